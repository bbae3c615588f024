package shader;

/** Joins strings: asset folder and shader file name, or a URL and its query. */
public final class ShaderAssetPath {

    public static String concat(String first, String second) {
        return first.concat(second);
    }

    public static String getPath(String dir, String file) {
        return concat(dir, file);
    }
}
