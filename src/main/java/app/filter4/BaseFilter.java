/*
 * Base of every filter here: it holds a shader pair made of a shared vertex shader and a fragment
 * shader, compiles and links it on the first draw, and renders a four-vertex strip that samples
 * the input texture on unit 0. process and applyFilter send a texture into a pooled output, and
 * draw runs the program. Subclasses hook in through onInit for uniform lookup after linking,
 * onPrepareDraw for uploads while the program is in use, and onAfterDraw, onBeforeRelease and
 * onDestroy. The ShaderPair's linked flag and programId are shared state, so a pair that is
 * already linked is not rebuilt.
 */
package app.filter4;

import gl.GlContext;
import android.opengl.GLES20;
import android.util.Log;

import com.prilaren.utils.EncryptShaderUtil;

import java.nio.FloatBuffer;

import gl.ShaderPair;
import gl.GlTexture;
import gl.TexturePool;
import gl.VertexAttrib;
import gl.util.GlUtil;

public class BaseFilter {
    public ShaderPair program;
    public boolean initialized;

    public int inputTextureLoc;

    public VertexAttrib positionBuffer;
    public VertexAttrib texCoordBuffer;

    public int inputWidth;
    public int inputHeight;

    /**
     * glGetUniformLocation and glGetAttribLocation return -1 for a name the program lacks, so the
     * setters here skip any location below 0.
     */
    public static boolean isValidLocation(int location) {
        return location > -1;
    }

    public static void setFloat(int location, float value) {
        if (isValidLocation(location)) {
            GLES20.glUniform1f(location, value);
        }
    }

    /**
     * Uploads v as a single vec2, so v needs at least two elements.
     */
    public static void  setVec2(int location, float[] v) {
        if (isValidLocation(location)) {
            GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(v));
        }
    }

    /**
     * The uniform count is v.length, so a seven-element array fills seven uniform slots.
     */
    public static void setFloatArray(int location, float[] v) {
        if (isValidLocation(location)) {
            GLES20.glUniform1fv(location, v.length, FloatBuffer.wrap(v));
        }
    }

    public BaseFilter(String fs) {
        init(fs);
    }

    // Leaves the shader program unset.
    public BaseFilter(int fs) {
    }

    /**
     * Only pairs the shared vertex shader with the given fragment source; compiling waits for
     * initProgram.
     */
    private void init(String fs) {
        String vs = EncryptShaderUtil.instance.getShaderStringFromRaw(2131689474);
        program = new ShaderPair(vs, fs);
    }

    /**
     * Uses the shared vertex shader with a default fragment shader; DefaultFilter draws with this
     * pair.
     */
    public BaseFilter() {
        String vs = EncryptShaderUtil.instance.getShaderStringFromRaw(2131689474);
        String fs = EncryptShaderUtil.instance.getShaderStringFromRaw(2131689472);
        program = new ShaderPair(vs, fs);
    }

    /**
     * The hooks run in order: onBeforeRelease while the program still exists, then the delete,
     * then onDestroy. Clearing initialized makes the next initProgram relink, because linked is
     * now false, and look up every location again.
     */
    public void release() {
        onBeforeRelease();
        if (program != null) {
            GLES20.glDeleteProgram(program.programId);
            // The id and linked flag are cleared so any other holder of this ShaderPair does
            // not reuse a deleted id.
            program.programId = 0;
            program.linked = false;
        }
        onDestroy();
        initialized = false;
    }

    /**
     * On failure the pooled output is released and the input is passed on unchanged. On success an
     * input whose loaded flag is false goes back to the context, so callers must not reuse it.
     */
    public GlTexture process(GlTexture input) {
        GlTexture output = GlContext.getCurrent().obtainTexture(input.width, input.height);
        boolean res = applyFilter(input, output);
        if (!res) {
            output.release();
            return input;
        } else {
            if (!input.loaded) {
                GlContext.getCurrent().releaseTexture(input);
            }
            return output;
        }
    }

    public final int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(program.programId, name);
    }

    /**
     * Returns early once initialized. Otherwise both shaders are compiled, attached and linked,
     * then deleted, which GL allows because an attached shader lives on until its program is
     * deleted. Any failure leaves programId at -1, so onInit is never called.
     */
    public boolean initProgram() {
        if (initialized) {
            return true;
        }
        ShaderPair program = this.program;
        boolean linked;
        if (program.linked) {
            linked = true;
        } else {
            String vs = program.vertexSource;
            String fs = program.fragmentSource;
            int programId = -1;
            try {
                int vertexShader = GlUtil.compileShader(GLES20.GL_VERTEX_SHADER, vs);
                if (vertexShader != 0) {
                    int fragmentShader = GlUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, fs);
                    if (fragmentShader != 0) {
                        int newProgram = GLES20.glCreateProgram();
                        GlUtil.checkGlError("glCreateProgram");
                        if (newProgram == 0) {
                            Log.e("GlUtil", "Could not create program");
                        }
                        GLES20.glAttachShader(newProgram, vertexShader);
                        GlUtil.checkGlError("glAttachShader");
                        GLES20.glAttachShader(newProgram, fragmentShader);
                        GlUtil.checkGlError("glAttachShader");
                        GLES20.glLinkProgram(newProgram);
                        int[] linkStatus = new int[1];
                        GLES20.glGetProgramiv(newProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
                        if (linkStatus[0] != GLES20.GL_TRUE) {
                            Log.e("GlUtil", "Could not link program: ");
                            Log.e("GlUtil", GLES20.glGetProgramInfoLog(newProgram));
                            GLES20.glDeleteProgram(newProgram);
                        } else {
                            programId = newProgram;
                        }
                        GLES20.glDeleteShader(fragmentShader);
                    }
                    GLES20.glDeleteShader(vertexShader);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            program.programId = programId;
            // A program id of 0 counts as a failure, as does the -1 left by a failed compile or an
            // exception.
            linked = programId > 0;
            program.linked = linked;
        }
        if (!linked) {
            return false;
        }
        // These lookups run on every fresh init, including after release, because they belong to
        // the current program id.
        int aPosLoc = GLES20.glGetAttribLocation(this.program.programId, "position");
        int aTxtCoordLoc = GLES20.glGetAttribLocation(this.program.programId, "inputTextureCoordinate");
        inputTextureLoc = getUniformLocation("inputImageTexture");

        positionBuffer = new VertexAttrib(aPosLoc, GlContext.texCoords);
        texCoordBuffer = new VertexAttrib(aTxtCoordLoc, GlContext.flippedTexCoords);
        // initialized is set only when the subclass hook succeeds, so a false onInit makes each
        // later draw call initProgram again, without relinking.
        if (onInit()) {
            initialized = true;
            return true;
        } else {
            return false;
        }
    }

    public boolean onInit() {
        return true;
    }

    public void onDestroy() {

    }

    public void onAfterDraw() {

    }

    public void onPrepareDraw() {

    }

    public void onBeforeRelease() {

    }

    /**
     * Returns false without drawing if the program cannot be built. inputWidth and inputHeight are
     * stored before onPrepareDraw so subclasses can read the current size there.
     */
    public boolean draw(GlTexture input) {
        if (!initProgram()) {
            return false;
        }
        inputWidth = input.width;
        inputHeight = input.height;

        GLES20.glUseProgram(program.programId);
        // Runs after glUseProgram because glUniform calls apply to the program in use.
        onPrepareDraw();
        // An id of 0 or less skips the bind, so the shader samples whatever is already bound on
        // unit 0.
        if (input.id > 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(input.target, input.id);
            if (isValidLocation(inputTextureLoc)) {
                GLES20.glUniform1i(inputTextureLoc, 0);
            }
        }
        positionBuffer.enableVertexPointer();
        texCoordBuffer.enableVertexPointer();

        // Four vertices as a strip form the two triangles of one quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        positionBuffer.disableAttrib();
        texCoordBuffer.disableAttrib();

        onAfterDraw();

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glUseProgram(0);

        return true;
    }

    /**
     * With a non-null output, the output is attached through the context and cleared to
     * transparent black before drawing. Afterwards GlContext.bindFramebuffer is called whether or
     * not the draw succeeded.
     */
    public boolean applyFilter(GlTexture input, GlTexture output) {
        if (output != null) {
            GlContext.getCurrent().attachTexture(output);
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        boolean res = draw(input);
        if (output != null) {
            GlContext.getCurrent().bindFramebuffer();
        }
        return res;
    }

    public void setParams(float[] params) {

    }
}
