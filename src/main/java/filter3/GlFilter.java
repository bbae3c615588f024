/*
 * Base for single-pass GLES 2.0 effects: it compiles and links one vertex/fragment program and
 * owns what drawing a full-screen quad needs, namely vertex and texture-coordinate buffers, 4×4
 * vertex and texture matrices that start as identity, and the attribute and uniform locations. A
 * subclass passes shader code or asset names to the constructor, then per frame makes the program
 * current, binds textures, sets uniforms and calls render or draw, which uploads matrices and
 * attributes, draws a four-vertex triangle strip and unbinds the program. release deletes the
 * program.
 */
package filter3;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import app.text.ChipNameFormatter;
import gl.util.GlUtil;

/**
 * OpenGL shader.
 */
public class GlFilter implements Releasable {
    /**
     * 0 means no program; loadProgram only compiles when it is 0, and release resets it.
     */
    public int programId = 0;
    /**
     * Handle for draw rectangle.
     **/
    public FloatBuffer vertexBuffer;
    /**
     * Handle for texture rectangle.
     **/
    public float[] textureCoords;
    public FloatBuffer textureCoordBuffer;
    public FloatBuffer vertexMatrixBuffer;
    public FloatBuffer textureMatrixBuffer;

    /**
     * Shader variable locations.
     **/
    public int vertexMatrixLocation;
    public int textureMatrixLocation;
    public int positionLocation;
    public int textureCoordLocation;
    public int textureCoord2Location;

    /**
     * Transparent black, used by draw when clear is true.
     */
    public float[] clearColor = new float[]{0f, 0f, 0f, 0f};

    /**
     * One (s, t) pair per vertex in the same order as the quad's vertices, so the top-left vertex
     * (-1, 1) samples t = 1.
     */
    public static final float[] TEXTURE_COORDS = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    public GlFilter() {}

    /**
     * Initialize shader.
     *
     * @param vertexShader   vertex shader code or asset name
     * @param fragmentShader fragment shader code or asset name
     * @param shaderIsCode   whether the shaders are given as code
     */
    public GlFilter(String vertexShader, String fragmentShader, boolean shaderIsCode) {
        // Both paths end in loadProgram; the asset path reads files under "shader/".
        if (shaderIsCode) {
            loadProgram(vertexShader, fragmentShader);
        } else {
            loadProgramFromAssets(vertexShader, fragmentShader, "shader/");
        }
    }

    public final void setUniform(String name, String type, Object data) {
        // The type string picks the glUniform call and data must match it: a Float for "1f", an
        // Integer for "1i", a float[] otherwise; any other type string does nothing. The location
        // is looked up on every call, and the program must already be current.
        switch (type) {
            case "1f":
                GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, name), (Float) data);
                break;
            case "1i":
                GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, name), (Integer) data);
                break;
            case "2f":
                GLES20.glUniform2f(GLES20.glGetUniformLocation(programId, name), ((float[]) data)[0], ((float[]) data)[1]);
                break;
            case "3f":
                GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, name), ((float[]) data)[0], ((float[]) data)[1], ((float[]) data)[2]);
                break;
            case "4f":
                GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, name), ((float[]) data)[0], ((float[]) data)[1], ((float[]) data)[2], ((float[]) data)[3]);
                break;
            case "1fv":
                final float[] a = (float[]) data;
                // Uploads a.length floats as an array uniform, while the 2fv and 3fv cases upload
                // a single vector.
                GLES20.glUniform1fv(GLES20.glGetUniformLocation(programId, name), a.length, a, 0);
                break;
            case "2fv":
                GLES20.glUniform2fv(GLES20.glGetUniformLocation(programId, name), 1, (float[]) data, 0);
                break;
            case "3fv":
                GLES20.glUniform3fv(GLES20.glGetUniformLocation(programId, name), 1, (float[]) data, 0);
                break;
            default:
                break;
        }
    }

    public final void bindTexture(String textureName, int textureId, int textureIndex) {
        final int textureLocation = GLES20.glGetUniformLocation(programId, textureName);
        // The sampler uniform receives the texture unit index, not the texture id; binding is to
        // GL_TEXTURE_2D, so external OES textures need their own binding.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureIndex);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, textureIndex);
    }

    public final void render() {
        draw(true, false);
    }

    public final void draw(boolean clear, boolean blend) {
        if (clear) {
            GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        if (blend) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }

        // Uniforms set earlier stay in the program's state, so making it current again here keeps
        // them.
        GLES20.glUseProgram(programId);

        ((Buffer) vertexMatrixBuffer).position(0);
        // Each buffer is rewound before upload because GL reads from the buffer's current
        // position.
        GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, vertexMatrixBuffer);

        ((Buffer) textureMatrixBuffer).position(0);
        GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, textureMatrixBuffer);

        ((Buffer) vertexBuffer).position(0);
        if (positionLocation != -1) {
            // A stride of 8 bytes is two tightly packed floats per vertex; a location of -1,
            // meaning the shader has no such attribute, is skipped here and when disabling.
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
            GLES20.glEnableVertexAttribArray(positionLocation);
        }

        ((Buffer) textureCoordBuffer).position(0);
        if (textureCoordLocation != -1) {
            GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 8, textureCoordBuffer);
            GLES20.glEnableVertexAttribArray(textureCoordLocation);
        }

        if (textureCoord2Location != -1) {
            // Builds a buffer from the current textureCoords array on every draw, so the second
            // coordinate set follows setTextureCoords.
            GLES20.glVertexAttribPointer(textureCoord2Location, 2, GLES20.GL_FLOAT, false, 8, GlUtil.createFloatBuffer(textureCoords));
            GLES20.glEnableVertexAttribArray(textureCoord2Location);
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        if (positionLocation != -1) {
            GLES20.glDisableVertexAttribArray(positionLocation);
        }
        if (textureCoordLocation != -1) {
            GLES20.glDisableVertexAttribArray(textureCoordLocation);
        }
        if (textureCoord2Location != -1) {
            GLES20.glDisableVertexAttribArray(textureCoord2Location);
        }

        if (blend) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        // Leaves no program bound, so callers must call glUseProgram again before setting
        // uniforms.
        GLES20.glUseProgram(0);
    }

    /**
     * Step1::Compile and link the shaders. <br></br>
     * Step2::Get the attach handle.<br></br>
     *
     * @param vertexShader   vertex shader code
     * @param fragmentShader fragment shader code
     */
    public final void loadProgram(String vertexShader, String fragmentShader) {
        // vertex coordinates
        final float[] VERTEX_COORDS = {-1.0f, 1.0f,
                1.0f, 1.0f,
                -1.0f, -1.0f,
                1.0f, -1.0f,};
        // Buffers and identity matrices are reset on every call, even when the program already
        // exists.
        vertexBuffer = GlUtil.createFloatBuffer(VERTEX_COORDS);
        textureCoords = TEXTURE_COORDS;
        textureCoordBuffer = GlUtil.createFloatBuffer(textureCoords);
        vertexMatrixBuffer = GlUtil.createFloatBuffer(GlUtil.createIdentityMatrix());
        textureMatrixBuffer = GlUtil.createFloatBuffer(GlUtil.createIdentityMatrix());

        if (programId == 0) {
            int programId = 0;
            int vertexShader1 = GlUtil.loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
            if (vertexShader1 != 0) {
                int pixelShader = GlUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
                if (pixelShader != 0) {
                    programId = GLES20.glCreateProgram();
                    GlUtil.checkGlError("glCreateProgram");
                    if (programId == 0) {
                        Log.e("GlUtil", "Could not create program");
                    }
                    GLES20.glAttachShader(programId, vertexShader1);
                    GlUtil.checkGlError("glAttachShader");
                    GLES20.glAttachShader(programId, pixelShader);
                    GlUtil.checkGlError("glAttachShader");
                    GLES20.glLinkProgram(programId);
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    if (linkStatus[0] != GLES20.GL_TRUE) {
                        Log.e("GlUtil", "Could not link program: ");
                        Log.e("GlUtil", GLES20.glGetProgramInfoLog(programId));
                        GLES20.glDeleteProgram(programId);
                        // A link failure logs the info log, deletes the program and leaves
                        // programId at 0.
                        programId = 0;
                    }
                }
                // Linked shaders are only flagged for deletion; GL frees them when the program
                // holding them is deleted.
                GLES20.glDeleteShader(pixelShader);
                GLES20.glDeleteShader(vertexShader1);
            }
            this.programId = programId;
        }

        // Reads this.programId, since the local declared above is out of scope here; names missing
        // from the shader give -1.
        vertexMatrixLocation = GLES20.glGetUniformLocation(programId, "vertexMatrix");
        textureMatrixLocation = GLES20.glGetUniformLocation(programId, "textureMatrix");
        positionLocation = GLES20.glGetAttribLocation(programId, "position");
        textureCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        textureCoord2Location = GLES20.glGetAttribLocation(programId, "aTextureCoord2");
    }

    public final void loadProgramFromAssets(String vsPath, String fsPath, String base) {
        String vertexShader = ChipNameFormatter.concat(base, vsPath);
        String fragmentShader = ChipNameFormatter.concat(base, fsPath);
        vertexShader = GlUtil.loadShaderSource(vertexShader);
        fragmentShader = GlUtil.loadShaderSource(fragmentShader);
        loadProgram(vertexShader, fragmentShader);
    }

    public final void setTextureCoords(float[] coords) {
        if (coords == null) {
            return;
        }
        // A new length needs a new buffer; the same length rewrites the existing one in place and
        // rewinds it. The array reference is kept either way and is what draw uses for the second
        // attribute.
        if (textureCoords.length != coords.length) {
            textureCoords = coords;
            textureCoordBuffer = GlUtil.createFloatBuffer(coords);
        } else {
            textureCoords = coords;
            ((Buffer) textureCoordBuffer).clear();
            ((Buffer) textureCoordBuffer.put(coords)).position(0);
        }
    }

    /**
     * Matrix
     *
     * @param matrix matrix
     */
    public final void setTextureMatrix(float[] matrix) {
        matrix.clone();
        // draw uploads one 4×4 matrix from this buffer, so 16 floats in column-major order are
        // expected.
        textureMatrixBuffer = GlUtil.createFloatBuffer(matrix);
    }

    public final void setVertexMatrix(float[] matrix) {
        matrix.clone();
        vertexMatrixBuffer = GlUtil.createFloatBuffer(matrix);
    }

    /**
     * Delete the program.
     */
    @Override
    public final void release() {
        // programId returns to 0, so a later loadProgram builds a new program.
        GLES20.glDeleteProgram(programId);
        programId = 0;
    }
}
