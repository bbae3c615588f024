/*
 * Loads a list of CpuBean entries for a named category. The list comes from the newer of two
 * config.json copies: the packaged asset or a file in an app config directory. The directory path
 * is built once and kept in the shared ConfigStore. Both sources are read through
 * EncryptShaderUtil and parsed by JsonParser with a type token. When remote config is enabled, a
 * request for config.json is queued on a shared OkHttp client, and the local list is returned
 * without waiting for the response.
 */
package app.deviceconfig;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import appcontext.AppContextHolder;

import cdn.CdnResourceManager;

import com.applovin.exoplayer2.a.s0_2;
import com.prilaren.deviceinfo.config.Config;
import com.prilaren.deviceinfo.cpu.CpuBean;
import com.prilaren.utils.EncryptShaderUtil;

import network.AppNetwork;
import common.ConfigStore;
import common.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import json.TypeToken;

import network.ConfigCallback;
import net.jalvovia.HttpClientFactory;
import network.RequestCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import strings.StringBuilderUtil;

import tasks.ShaderLoadTask;

public final class DeviceConfigLoader {
    /**
     * Holder for the lazily created singleton: INSTANCE is built the first time InstanceHolder is
     * accessed.
     */
    public static final class InstanceHolder {
        public static final DeviceConfigLoader INSTANCE = new DeviceConfigLoader();
    }

    public List<CpuBean> cpuListA, cpuListB, cpuListC, cpuListD, cpuListE, cpuListF;
    public List<CpuBean> cpuListG, cpuListH, cpuListI, cpuListJ, cpuListK;
    /**
     * Set by loadCpuBeans to whichever Config, asset or cached, won the version comparison.
     */
    public Config currentConfig;

    /**
     * Returns a path that joins ConfigStore's config directory with str, for example the directory
     * plus config.json.
     */
    public final String getCacheDir(String str) {
        StringBuilder sb2 = new StringBuilder();
        // Double-checked creation under the class lock, so concurrent first callers end up sharing
        // one ConfigStore.
        if (ConfigStore.instance == null) {
            synchronized (ConfigStore.class) {
                if (ConfigStore.instance == null) {
                    ConfigStore.instance = new ConfigStore();
                }
            }
        }
        ConfigStore store = ConfigStore.instance;
        String configDir = store.configDir;
        // The base path is computed only while configDir is null or empty; later calls reuse the
        // stored value.
        if (configDir == null || configDir.equals("")) {
            Context context = AppContextHolder.context;
            File externalFilesDir = context.getExternalFilesDir("");
            boolean useExternal;
            // External storage is chosen only when its state is "mounted" and getExternalFilesDir
            // returned non-null; otherwise the internal files directory is used.
            if (Environment.getExternalStorageState().equals("mounted")) {
                useExternal = externalFilesDir != null;
            } else {
                useExternal = false;
            }
            Environment.getExternalStorageDirectory().getAbsolutePath();
            if (useExternal) {
                String absolutePath2 = context.getExternalFilesDir("").getAbsolutePath();
                String str2 = File.separator;
                store.innerDir = androidx.fragment.app.a_2.b(new StringBuilder().append(absolutePath2), str2, "AppInnerFiles", str2);
            } else {
                String absolutePath3 = context.getFilesDir().getAbsolutePath();
                String str3 = File.separator;
                store.innerDir = androidx.fragment.app.a_2.b(new StringBuilder().append(absolutePath3), str3, "AppInnerFiles", str3);
            }
            // configDir is innerDir with .works/config/ appended beneath it.
            store.configDir = StringBuilderUtil.append(new StringBuilder(), store.innerDir, ".works/config/");
            File file = new File(store.configDir);
            try {
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The directory is recreated on every call in case it was removed after the path was
        // stored. Exceptions are printed, and the path is still returned.
        try {
            File file = new File(store.configDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return StringBuilderUtil.append(sb2, store.configDir, str);
    }

    /**
     * Fetches the URL stored for key and replaces each literal "null" substring, and each
     * non-empty device id A and B, with "a_deviceinfo". For example, a path segment /null/ becomes
     * /a_deviceinfo/. A null or empty lookup is returned as it is.
     */
    public final String maskDeviceInfo(String key) {
        String rawConfig = CdnResourceManager.getInstance().getResourceUrl(key);
        if (!TextUtils.isEmpty(rawConfig)) {
            rawConfig = rawConfig.replace("null", "a_deviceinfo");
            String deviceIdA = CdnResourceManager.getInstance().deviceIdA;
            if (!TextUtils.isEmpty(deviceIdA)) {
                rawConfig = rawConfig.replace(deviceIdA, "a_deviceinfo");
            }
            String deviceIdB = CdnResourceManager.getInstance().deviceIdB;
            if (!TextUtils.isEmpty(deviceIdB)) {
                rawConfig = rawConfig.replace(deviceIdB, "a_deviceinfo");
            }
        }
        return rawConfig;
    }

    /**
     * Any exception from the asset read or the parse is printed and turned into null, so callers
     * must handle null.
     */
    public final <T> T readAssetJson(String name, TypeToken<T> typeToken) {
        try {
            String shaderStringFromAsset = EncryptShaderUtil.instance.getShaderStringFromAsset(name);
            return JsonParser.parse(shaderStringFromAsset, typeToken);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the file bytes with the platform default charset before parsing; an empty string or
     * any exception yields null.
     */
    public final <T> T readFileJson(String path, TypeToken<T> typeToken) {
        try {
            byte[] binFromFullPath = EncryptShaderUtil.instance.getBinFromFullPath(path);
            String json = new String(binFromFullPath);
            if (!TextUtils.isEmpty(json)) {
                return JsonParser.parse(json, typeToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty list when the asset config.json cannot be read or parsed, whatever the
     * cached copy holds.
     */
    public final List<CpuBean> loadCpuBeans(String category) {
        List<CpuBean> arrayList;
        List<CpuBean> arrayList2;
        arrayList = new ArrayList<>();
        String cacheDir = getCacheDir("config.json");
        boolean useAsset;
        Config assetConfig = readAssetJson("config.json", new ConfigTypeToken());
        Config fileConfig = readFileJson(cacheDir, new FallbackConfigTypeToken());
        if (assetConfig == null) {
            return arrayList;
        }
        String s2 = getCacheDir(category);
        // The cached copy wins only when it parsed and its version is strictly greater. For
        // example, cached 5 against asset 4 reads the cached category file, while 4 against 4
        // keeps the asset.
        if (fileConfig != null && fileConfig.getVersion() > assetConfig.getVersion()) {
            useAsset = false;
        } else {
            useAsset = true;
        }
        if (useAsset) {
            currentConfig = assetConfig;
            arrayList2 = readAssetJson(category, new CpuListAssetTypeToken());
        } else {
            currentConfig = fileConfig;
            arrayList2 = readFileJson(s2, new CpuListTypeToken());
        }
        // A null or empty list from the chosen source falls back to the asset copy of the
        // category, and that read may itself return null.
        if (arrayList2 == null || arrayList2.size() == 0) {
            arrayList2 = readAssetJson(category, new CpuListFallbackTypeToken());
        }

        // Without remote config the local result returns at once; with it, the request below runs
        // asynchronously and does not change the returned list.
        if (!AppContextHolder.remoteConfigEnabled) {
            return arrayList2;
        }
        String maskDeviceInfo;

        maskDeviceInfo = maskDeviceInfo("config.json");
        RemoteConfigTypeToken remoteConfigTypeToken = new RemoteConfigTypeToken();
        // The load task gets this loader, the category and the cached category path, and is paired
        // with the remote token in uriLoadCallback.
        ShaderLoadTask shaderLoadTask = new ShaderLoadTask(this, category, s2);
        s0_2 uriLoadCallback = new s0_2(shaderLoadTask, remoteConfigTypeToken);
        RequestCallback requestCallback = new RequestCallback();
        try {
            AppNetwork appNetwork = AppNetwork.getInstance();
            // The shared client is created lazily on first use
            if (appNetwork.client == null) {
                appNetwork.client = HttpClientFactory.create();
            }
            OkHttpClient httpClient = appNetwork.client;
            // The request fetches the masked config.json URL with the CDN user agent and a GX-OS
            // header of 2. A null or malformed URL makes Request.Builder.url throw, which lands in
            // the catch below.
            Request request = new Request.Builder().url(maskDeviceInfo).get().addHeader("User-Agent", CdnResourceManager.getInstance().getUserAgent()).addHeader("GX-OS", "2").build();
            httpClient.newCall(request).enqueue(new ConfigCallback(maskDeviceInfo, uriLoadCallback, requestCallback));
        } catch (Exception e) {
            Objects.toString(e);
            // The exception is discarded and uriLoadCallback.a is called with null; the local list
            // is still returned.
            uriLoadCallback.a(null);
        }
        return arrayList2;
    }
}
