/*
 * Type token for the remote Config, passed with the load task to uriLoadCallback.
 */
package app.deviceconfig;

import com.prilaren.deviceinfo.config.Config;

import json.TypeToken;

public final class RemoteConfigTypeToken extends TypeToken<Config> {
}
