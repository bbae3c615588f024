/*
 * Keeps problem and choice-group data in a singleton and parses JSON asset files into a given
 * Jackson type.
 */
package app.uninstall;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.uninstall.bean.ChoiceGroup;
import com.prilaren.uninstall.bean.ProblemBean;

import java.io.InputStream;
import java.util.List;

import app.core.AppContext;
import util.FileUtils;
import util.JsonUtils;

public final class UninstallConfig {

    public List<ProblemBean> problems;
    public ChoiceGroup choiceGroup;

    public final static class UninstallConfigHolder {
        /**
         * Created on first access to the holder class, through JVM class initialisation.
         */
        public final static UninstallConfig INSTANCE = new UninstallConfig();
    }


    /**
     * Reads the asset as text and parses it with the given TypeReference; any failure, such as a
     * missing file or bad JSON, is logged and returns null, so callers must null-check and cast.
     */
    public static Object loadAssetConfig(final String file, final TypeReference tc) {
        try {
            final InputStream input = AppContext.context.getAssets().open(file);
            final String json = FileUtils.readStream(input);
            return JsonUtils.fromJsonType(json, tc);
        } catch (Exception e) {
            Log.e("UninstallConfigManager", "loadAssetConfig: ", e);
            return null;
        }
    }


}
