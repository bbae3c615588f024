/*
 * Keeps a config JSON up to date by version. upgradeConfigInternal compares a remote JSON against
 * the stored config, or against the bundled asset when nothing is stored. A newer remote version
 * starts a DownloadManager2 download, and its ConfigCallback leads through handleDownloadResult to
 * writeConfigOnSuccess, which writes the remote JSON over the stored one. Every file path is the
 * PathManager base path plus a key. The byte helpers read a config from local storage or from the
 * app assets, and prefer local storage only when its version is higher.
 */
package com.prilaren.deviceinfo.config;

import cdn.CdnResourceManager;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.assets.AssetLoader;
import app.deviceinfo.upload.ConfigFetcher;
import app.download.DownloadManager2;
import download.DownloadState2;

import config.ConfigLoader;

import app.storage.FileUtils;
import app.storage.JsonUtils;

import storage.PathManager;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CUtil {

    /**
     * Resolves the keys to CDN URLs and hands them to ConfigFetcher. Any exception is
     * swallowed, so a failed fetch never reaches the caller.
     */
    public static void test(String lowKey, String highKey, String filePath) {
        try {
            String lowK = CdnResourceManager.getInstance().getResourceUrl(lowKey);
            String highK = CdnResourceManager.getInstance().getResourceUrl(filePath);
            ConfigFetcher.fetchConfig(lowK, new ConfigParams(lowKey, highKey, filePath, highK));
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Reads the asset fully in 1000-byte chunks. An IOException is printed and gives an empty
     * array, which is the same result as an empty asset.
     */
    private static byte[] readAssetBytes(String assetPath) {
        try {
            InputStream is = AssetLoader.appContext.getAssets().open(assetPath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            int count;
            while ((count = is.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            is.close();
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * Reads basePath + assetPath from app storage. A missing file and a read error both give an
     * empty array, and loadConfigBytes treats that as the cue to use the asset copy.
     */
    private static byte[] readLocalConfigBytes(String assetPath) {
        try {
            String localConfigPath = PathManager.getInstance().getBasePath() + assetPath;
            File localConfigFile = new File(localConfigPath);
            if(!localConfigFile.exists()){
                return new byte[0];
            }
            FileInputStream fis = new FileInputStream(localConfigPath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            int count;
            while ((count = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            fis.close();
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }


    public static void upgradeConfig(String originKey, String assetPath, String key, String configUrl, String configJson) {
        upgradeConfigInternal(originKey, assetPath, key, configUrl, configJson);
    }

    /**
     * Does nothing when configJson is empty. The remote JSON is parsed as a Config and compared by
     * version with the config stored at basePath + originKey, or with the bundled asset of that
     * name when none is stored. Only a strictly higher remote version starts a download: stored 3
     * against remote 4 downloads, while 4 against 4 does not. If neither local copy loads, nothing
     * happens.
     */
    private static void upgradeConfigInternal(String originKey, String assetPath, String key, String configUrl, String configJson) {
        String localConfigPath, localFileDir, decryptedConfigPath;
        Config localConfig, downloadedConfig;

        if (!TextUtils.isEmpty(configJson)) {
            try {

                localConfigPath = PathManager.getInstance().getBasePath() + originKey;
                 localFileDir = PathManager.getInstance().getBasePath();
                 decryptedConfigPath = PathManager.getInstance().getBasePath() + key;

                localConfig = (Config) ConfigLoader.loadLocalConfig(localConfigPath, new TypeReference<Config>() {
                });
                if (localConfig == null) {
                    localConfig = (Config) ConfigLoader.loadAssetConfig(originKey, new TypeReference<Config>() {
                    });
                }
                if (localConfig != null) {
                    TypeReference<Config> typeRef = new TypeReference<Config>() {
                    };
                    ObjectMapper mapper = JsonUtils.MAPPER;
                    // Unknown fields in the remote JSON are ignored, so new keys do not break
                    // parsing. This changes the shared static mapper for every user of JsonUtils.
                    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                    downloadedConfig = mapper.readValue(configJson, typeRef);
                    if (null != downloadedConfig && downloadedConfig.getVersion() > localConfig.getVersion()) {
                        // The instance is created once under the class lock. The inner null check
                        // stops a second thread that also saw null from creating another instance.
                        if (DownloadManager2.instance == null) {
                            synchronized (DownloadManager2.class) {
                                if (DownloadManager2.instance == null) {
                                    DownloadManager2.instance = new DownloadManager2();
                                }
                            }
                        }
                        // The file at configUrl is saved to basePath + key. The callback carries
                        // the JSON and the stored-config path so that the completion step can
                        // replace the stored config.
                        DownloadManager2.instance.download(configUrl, decryptedConfigPath, new ConfigCallback(configJson, localConfigPath, downloadedConfig));
                    }
                }
            } catch (IOException e) {
                // keep the current config
            }
        }
    }

    /**
     * Called from ConfigCallback when the download ends. It passes an empty fileName through to
     * writeConfigOnSuccess.
     */
    public static void handleDownloadResult(String configJson, String localConfigPath, Config downloadedConfig, long totalBytes, long downloadedBytes, DownloadState2 status) {
        String config = configJson;
        String localPath = localConfigPath;
        Config config2 = downloadedConfig;
        String fileName = "";
        writeConfigOnSuccess(config, localPath, config2, fileName, totalBytes, downloadedBytes, status);
    }

    /**
     * Only a SUCCESS status writes configJson over localConfigPath, which is the first path
     * upgradeConfigInternal reads, so the newer version becomes the stored config. Any other
     * status leaves the stored config unchanged.
     */
    private static void writeConfigOnSuccess(String configJson, String localConfigPath, Config downloadedConfig, String fileName, long totalBytes, long downloadedBytes, DownloadState2 status) {
        if (status == DownloadState2.SUCCESS) {
            FileUtils.writeFile(configJson, localConfigPath);
            int configVersion = downloadedConfig.getVersion();
        }
    }

    /**
     * Decides where to read assetPath from by comparing the versions of the local and asset copies
     * of device_v_config.json. Local bytes are returned only when both copies load, the local
     * version is strictly higher and the local file is non-empty. Every other case, including a
     * failed load of either copy, returns the asset bytes. Example: local 5 and asset 4 with the
     * file present gives local, while local 4 and asset 4 gives asset.
     */
    private static byte[] loadConfigBytes(String assetPath) {
        Config localConfig;
        Config assetConfig;
        localConfig = (Config) ConfigLoader.loadLocalConfig(PathManager.getInstance().getBasePath() + "device_v_config.json", new TypeReference<Config>() {
        });
        assetConfig = (Config) ConfigLoader.loadAssetConfig("device_v_config.json", new TypeReference<Config>() {
        });

        if (localConfig != null && assetConfig != null) {
            if (localConfig.getVersion() > assetConfig.getVersion()) {
                byte[] localConfigBytes = readLocalConfigBytes(assetPath);
                if (localConfigBytes.length > 0) {
                    return localConfigBytes;
                } else {
                    return readAssetBytes(assetPath);
                }
            }
            return readAssetBytes(assetPath);
        }
        return readAssetBytes(assetPath);
    }

}
