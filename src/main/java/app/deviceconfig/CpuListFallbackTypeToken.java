/*
 * Type token that parses a CpuBean list reread from assets when the first read yields nothing.
 */
package app.deviceconfig;

import com.prilaren.deviceinfo.cpu.CpuBean;

import java.util.List;

import json.TypeToken;

public final class CpuListFallbackTypeToken extends TypeToken<List<CpuBean>> {
}
