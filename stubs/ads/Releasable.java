// Stand-in for the resource type EditorHelper.release lets go of.
package ads;

public interface Releasable {
    void release();
}
