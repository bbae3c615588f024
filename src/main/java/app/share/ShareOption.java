package app.share;

/** One entry of the share-type list; type is what a pick stores. */
public final class ShareOption {
    public final int type;

    public ShareOption(int type) {
        this.type = type;
    }
}
