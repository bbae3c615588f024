/*
 * Holds the settings for one export setup. ExportSetupTask copies them into VideoExportEnv.
 * drawFrame reads rotation in degrees (0, 90, 180, 270), and scale goes to the crop-rectangle
 * calculation.
 */
package videoexport;

public final class RenderParams {
    public int width;

    public int height;

    public int rotation;

    public float scale;

    public boolean mirrored;

    public boolean frontFacing;

    public RenderParams(int width, int height, int rotation, float scale, boolean mirrored, boolean frontFacing) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.scale = scale;
        this.mirrored = mirrored;
        this.frontFacing = frontFacing;
    }
}
