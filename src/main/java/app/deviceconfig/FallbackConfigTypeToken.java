/*
 * Type token that parses the Config read from the cached config.json file.
 */
package app.deviceconfig;

import com.prilaren.deviceinfo.config.Config;

import json.TypeToken;

public final class FallbackConfigTypeToken extends TypeToken<Config> {
}
