package panorama;

/** A finished panorama: its JPEG bytes, or none when stitching failed. */
public final class PanoramaResult {
    public byte[] data;
}
