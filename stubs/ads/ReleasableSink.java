// Stand-in for the release callback EditorHelper implements: it is handed a resource to let go of.
package ads;

public interface ReleasableSink {
    void release(Object resource);
}
