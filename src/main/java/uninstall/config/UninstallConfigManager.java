/*
 * Loads uninstall configuration from JSON files in the app assets and caches the parsed choice
 * group, with one instance reached through Holder. getChoiceGroup parses choice_config.json on
 * first use via loadConfig and hands out the instanceCopy of the cached group instead of the
 * cached object.
 */
package uninstall.config;

import android.util.Log;

import util.DeferredCodec;
import app.storage.FileUtils;
import app.storage.JsonUtils;

import com.prilaren.uninstall.bean.ChoiceGroup;
import com.prilaren.uninstall.bean.ProblemBean;

import java.io.InputStream;
import java.util.List;

import com.fasterxml.jackson.core.type.TypeReference;

public final class UninstallConfigManager {

    public List<ProblemBean> problems;
    public ChoiceGroup choiceGroup;

    public final ChoiceGroup getChoiceGroup() {
        // A failed load leaves the cache null, so the next call tries the asset again.
        if (null == choiceGroup) {
            choiceGroup = this.loadConfig("choice_config.json", new ChoiceGroupType());
        }
        if (null != choiceGroup) {
            return choiceGroup.instanceCopy();
        }
        return null;
    }


    public final <T> T loadConfig(String assetName, TypeReference<T> typeToken) {
        try {
            // Any failure, from a missing asset to JSON that does not match the type token, is
            // logged and turned into a null result.
            final InputStream is = DeferredCodec.appContext.getAssets().open(assetName);
            final String text = FileUtils.readStream(is);
            return JsonUtils.parseJsonType(text, typeToken);
        } catch (Exception e) {
            Log.e("UninstallConfigManager", "loadAssetConfig: ", e);
            return null;
        }
    }

    public static final class Holder {
        public static final UninstallConfigManager INSTANCE = new UninstallConfigManager();
    }
}
