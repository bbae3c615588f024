package app.camera.crop;

/** Holds the crop editor that handles the tool strip's clicks. */
public final class ToolOwner {
    public final Object owner;

    public ToolOwner(Object owner) {
        this.owner = owner;
    }
}
