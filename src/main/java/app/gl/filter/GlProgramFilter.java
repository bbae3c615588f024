/*
 * Owns one GL program and the full-screen quad it draws. A constructor or loadShadersFromAssets
 * passes shader sources to createProgram, which builds the vertex, texture-coordinate and
 * identity-matrix buffers, links the program and caches its locations. Subclasses make the program
 * current, set samplers and uniforms through bindTexture and setUniform, then call draw, which
 * uploads the matrices, wires the attributes, draws a triangle strip and unbinds everything. Every
 * method issues GLES20 calls, so it must run where a GL context is current.
 */
package app.gl.filter;

import shader.ShaderAssetPath;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.prilaren.utils.EncryptShaderUtil;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.FloatBuffer;

import gl.util.GlUtil;

public class GlProgramFilter implements ReleasableFilter {

    /**
     * Zero means no program: createProgram compiles only while it is zero, and release sets it
     * back to zero.
     */
    public int programId = 0;
    public int vertexMatrixLocation;
    public int textureMatrixLocation;

    /**
     * Attribute locations; drawInternal skips any that is -1, as for aTextureCoord2 in shaders
     * that do not declare it.
     */
    public int positionLocation;
    public int textureCoordLocation;
    public int textureCoord2Location;

    /**
     * drawInternal rewinds each buffer to position 0 before passing it to GL, because GL reads
     * from the buffer's current position.
     */
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public FloatBuffer vertexMatrixBuffer;
    public FloatBuffer textureMatrixBuffer;

    /**
     * Matches the vertex order top-left, top-right, bottom-left, bottom-right, so (0,1) lands at
     * the top left and (1,0) at the bottom right. textureCoords starts out referring to this
     * array.
     */
    public static final float[] TEXTURE_COORDS = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f,};
    public float[] textureCoords;

    /**
     * Only the three-argument constructor sets this, to transparent black.
     */
    public float[] clearColor;

    /**
     * Sets nothing up: createProgram or loadShadersFromAssets, plus clearColor, must be provided
     * before draw.
     */
    public GlProgramFilter() {

    }

    public GlProgramFilter(String vertexShader, String fragmentShader, boolean isStringSource) {
        clearColor = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
        // When true the strings are shader sources; when false they are file names loaded from the
        // "shader/" asset folder.
        if (isStringSource) {
            createProgram(vertexShader, fragmentShader);
        } else {
            loadShadersFromAssets(vertexShader, fragmentShader, "shader/");
        }
    }

    @Override
    public final void release() {
        // Zeroing the id lets a later createProgram build a new program.
        GLES20.glDeleteProgram(programId);
        programId = 0;
    }

    /**
     * Looks the uniform up by name on each call and applies it to the current program, so call it
     * after glUseProgram(programId). v must be an Integer for "1i", a Float for "1f" and a float[]
     * for the other forms, or the cast throws ClassCastException. An unknown functionName does
     * nothing.
     */
    public final void setUniform(String name, String functionName, Serializable v) {
        switch (functionName) {
            case "1i":
                GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, name), (int) v);
                break;
            case "1f":
                GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, name), (float) v);
                break;

            case "1fv":
                int location = GLES20.glGetUniformLocation(programId, name);
                float[] floats = (float[]) v;
                // The array length sets the uniform array size, so 9 floats fill a float[9]
                // uniform.
                GLES20.glUniform1fv(location, floats.length, floats, 0);
                break;

            case "2f":
                int uniformLocation2f = GLES20.glGetUniformLocation(programId, name);
                float[] sizes2f = (float[]) v;

                GLES20.glUniform2f(uniformLocation2f, sizes2f[0], sizes2f[1]);
                break;
            case "2fv":
                // With a count of 1, only the first two floats are sent; the "3fv" case likewise
                // sends three.
                GLES20.glUniform2fv(GLES20.glGetUniformLocation(programId, name), 1, (float[]) v, 0);
                break;

            case "3f":
                int uniformLocation3f = GLES20.glGetUniformLocation(programId, name);
                float[] sizes3f = (float[]) v;
                GLES20.glUniform3f(uniformLocation3f, sizes3f[0], sizes3f[1], sizes3f[2]);
                break;

            case "3fv":
                GLES20.glUniform3fv(GLES20.glGetUniformLocation(programId, name), 1, (float[]) v, 0);
                break;


            case "4f":
                int uniformLocation4f = GLES20.glGetUniformLocation(programId, name);
                float[] sizes4f = (float[]) v;
                GLES20.glUniform4f(uniformLocation4f, sizes4f[0], sizes4f[1], sizes4f[2], sizes4f[3]);
                break;


            default:
                break;
        }
    }

    public final void bindTexture(String name, int textureId, int textureIndex) {
        // The sampler receives the unit index, not the texture id: index 1 selects GL_TEXTURE1.
        int textureLocation = GLES20.glGetUniformLocation(programId, name);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureIndex);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, textureIndex);
    }

    public final void setTexture(String name, int textureId, int textureIndex) {
        bindTexture(name, textureId, textureIndex);
    }

    public final void draw() {
        drawInternal(true, false);
    }

    /**
     * useBlend enables GL_ONE / GL_ONE_MINUS_SRC_ALPHA blending, the premultiplied-alpha form, for
     * this call only.
     */
    public final void drawInternal(boolean clearBuffer, boolean useBlend) {
        if (clearBuffer) {
            GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        if (useBlend) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }

        // Making the same program current keeps the uniforms the caller set on it.
        GLES20.glUseProgram(programId);
        ((Buffer) vertexMatrixBuffer).position(0);
        GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, vertexMatrixBuffer);
        ((Buffer) textureMatrixBuffer).position(0);
        GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, textureMatrixBuffer);

        ((Buffer) vertexBuffer).position(0);
        if (positionLocation != -1) {
            // Two floats per vertex give a stride of 8 bytes.
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
            GLES20.glEnableVertexAttribArray(positionLocation);
        }

        ((Buffer) texCoordBuffer).position(0);
        if (textureCoordLocation != -1) {
            GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
            GLES20.glEnableVertexAttribArray(textureCoordLocation);
        }

        if (textureCoord2Location != -1) {
            // The second coordinate set is rebuilt from the textureCoords array on each draw.
            GLES20.glVertexAttribPointer(textureCoord2Location, 2, GLES20.GL_FLOAT, false, 8, GlUtil.toFloatBuffer(textureCoords));
            GLES20.glEnableVertexAttribArray(textureCoord2Location);
        }

        // Four vertices in strip order form two triangles that cover clip space from -1 to 1.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disabling the attributes and unbinding the program lets the next filter start without
        // stale state.
        if (positionLocation != -1) {
            GLES20.glDisableVertexAttribArray(positionLocation);
        }
        if (textureCoordLocation != -1) {
            GLES20.glDisableVertexAttribArray(textureCoordLocation);
        }
        if (textureCoord2Location != -1) {
            GLES20.glDisableVertexAttribArray(textureCoord2Location);
        }
        if (useBlend) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        GLES20.glUseProgram(0);
    }

    public final void setVertexMatrix(float[] vertexMatrix) {
        vertexMatrix.clone();
        // drawInternal uploads this buffer on the next draw.
        vertexMatrixBuffer = GlUtil.toFloatBuffer(vertexMatrix);

    }

    public final void createProgram(String vertexShader, String fragmentShader) {
        float[] vertex = {-1.0f, 1.0f,  // 0 top left
                1.0f, 1.0f,  // 1 top right
                -1.0f, -1.0f,  // 2 bottom left
                1.0f, -1.0f}; // 3 bottom right

        // The quad and matrix buffers are rebuilt on every call, even when a program already
        // exists.
        vertexBuffer = GlUtil.toFloatBuffer(vertex);
        texCoordBuffer = GlUtil.toFloatBuffer(TEXTURE_COORDS);
        this.textureCoords = TEXTURE_COORDS;
        float[] vertexMatrix = new float[16];
        Matrix.setIdentityM(vertexMatrix, 0);
        vertexMatrixBuffer = GlUtil.toFloatBuffer(vertexMatrix);

        float[] textureMatrix = new float[16];
        Matrix.setIdentityM(textureMatrix, 0);
        textureMatrixBuffer = GlUtil.toFloatBuffer(textureMatrix);

        // A failed vertex compile skips the fragment shader, and a failed link deletes the handle
        // and leaves programId at 0.
        if (programId == 0) {
            programId = 0;
            int vertexShaderId = GlUtil.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
            if (vertexShaderId != 0) {
                int fragShaderId = GlUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
                if (fragShaderId != 0) {
                    int glHandle = GLES20.glCreateProgram();
                    GlUtil.checkGlError("glCreateProgram");
                    if (glHandle == 0) {
                        Log.e("GlUtil", "Could not create program");
                    }
                    GLES20.glAttachShader(glHandle, vertexShaderId);
                    GlUtil.checkGlError("glAttachShader");
                    GLES20.glAttachShader(glHandle, fragShaderId);
                    GlUtil.checkGlError("glAttachShader");
                    GLES20.glLinkProgram(glHandle);
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(glHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    if (linkStatus[0] != GLES20.GL_TRUE) {
                        Log.e("GlUtil", "Could not link program: ");
                        Log.e("GlUtil", GLES20.glGetProgramInfoLog(glHandle));
                        GLES20.glDeleteProgram(glHandle);
                        programId = 0;
                    } else {
                        programId = glHandle;
                    }
                }
                // Linked shaders are no longer needed on their own; GL ignores a delete of 0 after
                // a failed fragment compile.
                GLES20.glDeleteShader(fragShaderId);
                GLES20.glDeleteShader(vertexShaderId);
            }
        }

        // A name the program lacks yields -1, which the later calls treat as absent.
        vertexMatrixLocation = GLES20.glGetUniformLocation(programId, "vertexMatrix");
        textureMatrixLocation = GLES20.glGetUniformLocation(programId, "textureMatrix");
        positionLocation = GLES20.glGetAttribLocation(programId, "position");
        textureCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        textureCoord2Location = GLES20.glGetAttribLocation(programId, "aTextureCoord2");
    }

    public final void loadShadersFromAssets(String vsFile, String fsFile, String assetDir) {

        // The vertex path is plain concatenation, for example "shader/" + "a.glsl"; the fragment
        // path comes from ShaderAssetPath.getPath.
        String vs = assetDir.concat(vsFile);
        String fs = ShaderAssetPath.getPath(assetDir, fsFile);

        String vss = EncryptShaderUtil.instance.getShaderStringFromAsset(vs);
        String fss = EncryptShaderUtil.instance.getShaderStringFromAsset(fs);

        createProgram(vss, fss);
    }

    /**
     * Null changes nothing. A different length allocates a new buffer; the same length overwrites
     * the existing buffer in place and rewinds it. The array is held by reference and also feeds
     * aTextureCoord2 on the next draw.
     */
    public final void setTextureCoords(float[] textureCoords) {
        if (textureCoords == null) {
            return;
        }

        if (this.textureCoords.length != textureCoords.length) {
            this.textureCoords = textureCoords;
            texCoordBuffer = GlUtil.toFloatBuffer(textureCoords);
        } else {
            this.textureCoords = textureCoords;
            ((Buffer) texCoordBuffer).clear();
            ((Buffer) texCoordBuffer.put(textureCoords)).position(0);
        }
    }


}
