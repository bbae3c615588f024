/*
 * Parses JSON configuration text into a type chosen by the caller, using Jackson and reading the
 * text either from an app asset or from a file path through EncryptShaderUtil. Both loaders set
 * the shared mapper to ignore unknown properties before reading. loadCpuBeanList fixes the target
 * type to a list of CpuBean.
 */
package config;

import android.text.TextUtils;
import android.util.Log;

import app.storage.JsonUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilaren.deviceinfo.cpu.CpuBean;
import com.prilaren.utils.EncryptShaderUtil;

import java.io.File;
import java.util.List;

/**
 * Reads JSON configs through the shared JsonUtils mapper. Both loaders return null instead of
 * throwing.
 */
public final class ConfigLoader {

    /**
     * Holder idiom: INSTANCE is built only when this nested class is first initialized, and class
     * initialization makes that happen once.
     */
    public static final class SingletonHolder {
        public static final ConfigLoader INSTANCE = new ConfigLoader();
    }

    public List<CpuBean> tiCpuBeanList;
    public List<CpuBean> cpuBeanList10;
    public List<CpuBean> cpuBeanList9;
    public List<CpuBean> cpuBeanList8;
    public List<CpuBean> cpuBeanList7;
    public List<CpuBean> cpuBeanList6;
    public List<CpuBean> samsungCpuBeanList;
    public List<CpuBean> spreadtrumCpuBeanList;
    public List<CpuBean> qualcommCpuBeanList;
    public List<CpuBean> rockchipCpuBeanList;
    public List<CpuBean> cpuBeanList1;
    
    public static Object loadAssetConfig(final String path, final TypeReference typeRef) {
        try {
            final String shaderStringFromAsset = EncryptShaderUtil.instance.getShaderStringFromAsset(path);
            final ObjectMapper mapper = JsonUtils.MAPPER;
            // This changes the shared JsonUtils.MAPPER itself, so every later user of that mapper
            // also skips JSON fields that the target type lacks.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            return mapper.readValue(shaderStringFromAsset, typeRef);
        }
        catch (final Exception ex) {
            Log.e("ConfigManager", "loadAssetConfig: ", ex);
            return null;
        }
    }
    
    public static Object loadLocalConfig(final String fullPath, final TypeReference typeRef) {
        try {
            if (new File(fullPath).exists()) {
                // The bytes are turned into text with the platform default charset.
                final String s = new String(EncryptShaderUtil.instance.getBinFromFullPath(fullPath));
                // A missing file or empty content falls through to the null return at the end
                // without logging anything.
                if (!TextUtils.isEmpty(s)) {
                    final ObjectMapper mapper = JsonUtils.MAPPER;
                    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                    return mapper.readValue(s, typeRef);
                }
            }
        }
        catch (final Exception ex) {
            Log.e("ConfigManager", "loadLocalConfig: ", ex);
        }
        return null;
    }
    
    public static List loadCpuBeanList(final String path) {
        // The anonymous TypeReference subclass keeps the generic type List<CpuBean>, so Jackson
        // builds CpuBean elements rather than plain maps.
        return (List) loadAssetConfig(path, new TypeReference<List<CpuBean>>() {});
    }
}
