package app.gl;

/**
 * Pairs a texture target with the query that reads its current binding.
 */
public interface TextureTarget {
    /**
     * gl texture target
     * @return gl target type
     */
    int getTarget();

    /**
     * the {@link android.opengl.GLES20#glGetIntegerv(int, int[], int)} query value to query the target
     * @return binding query
     */
    int getBindingQuery();
}
