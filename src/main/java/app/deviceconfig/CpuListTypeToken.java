/*
 * Type token that parses a CpuBean list from the category file in the config directory.
 */
package app.deviceconfig;

import com.prilaren.deviceinfo.cpu.CpuBean;

import java.util.List;

import json.TypeToken;

public final class CpuListTypeToken extends TypeToken<List<CpuBean>> {
}
