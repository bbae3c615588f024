/*
 * Type token that parses the Config read from the packaged config.json asset.
 */
package app.deviceconfig;

import com.prilaren.deviceinfo.config.Config;

import json.TypeToken;

public final class ConfigTypeToken extends TypeToken<Config> {
}
