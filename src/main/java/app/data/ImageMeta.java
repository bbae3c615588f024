/*
 * Plain mutable holder for an image's type, path, offset, length and enabled flag, with no checks
 * on any value.
 */
package app.data;

public final class ImageMeta {
    public int type;
    public String path;
    public int offset;
    public int length;
    public boolean enabled;

    public ImageMeta() {

    }

    public ImageMeta(int type, String path, int offset, int length, boolean enabled) {
        this.type = type;
        this.path = path;
        this.offset = offset;
        this.length = length;
        this.enabled = enabled;
    }
}
