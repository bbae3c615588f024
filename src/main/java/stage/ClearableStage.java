package stage;

/**
 * A stage that frees what it holds when its owner lets it go.
 */
public interface ClearableStage {
    void clear();
}
