/*
 * Builds the config folder path again on each call, creating any missing directories first, and
 * returns it with a trailing separator so a caller can append a file name directly.
 */
package storage;

import app.assets.AssetLoader;

import java.io.File;

/**
 * Where downloaded device configs are kept: <files>/AppInnerFiles/.works/config/, made on first
 * use.
 */
public final class PathManager {
    public static final class Holder {
        public static final PathManager INSTANCE = new PathManager();
    }

    public static PathManager getInstance() {
        return Holder.INSTANCE;
    }

    public String getBasePath() {
        File dir = new File(AssetLoader.appContext.getFilesDir(), "AppInnerFiles/.works/config");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
