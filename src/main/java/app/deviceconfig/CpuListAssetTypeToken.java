/*
 * Type token that parses a CpuBean list from an asset when the asset config is chosen.
 */
package app.deviceconfig;

import com.prilaren.deviceinfo.cpu.CpuBean;

import java.util.List;

import json.TypeToken;

public final class CpuListAssetTypeToken extends TypeToken<List<CpuBean>> {
}
