/*
 * Base for the filters here: it holds a vertex and fragment shader pair, compiles and links it
 * lazily on the first draw, and draws the input texture as a four-vertex triangle strip,
 * optionally into an output texture attached as render target. Subclasses hook in through
 * setupLocations (look up uniforms once after linking), applyUniforms (set them on each draw),
 * afterDraw, releaseStage and releaseResources. process calls renderTo, which calls drawFrame, and
 * all of them need a current GL context on the calling thread.
 */
package filter4;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.prilaren.utils.EncryptShaderUtil;
import com.risingcabbage.hd.camera.R;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import app.quaratro.ShaderSourcePair;
import app.quaratro.VertexAttribute;
import app.media.MathUtils;
import shader.ShaderLoader;

import java.nio.FloatBuffer;

public class GlFilter {
    public ShaderSourcePair program;
    /**
     * Set only when the program is linked and setupLocations returned true; initProgram returns
     * early while it holds.
     */
    public boolean initialized;
    
    public int imageTextureLocation;
    public int frameWidth;
    public int frameHeight;
    public VertexAttribute positionAttrib;
    public VertexAttribute texCoordAttrib;
    
    public void updateParams(float[] params) {
    }
    
    /**
     * Renders into a new pooled texture of the input's size. On failure that texture is released
     * and the input comes back unchanged; on success the input goes back to the pool unless it is
     * marked ready, so chained process calls do not keep intermediates.
     */
    public GlTexture process(GlTexture input) {
        GlTexture result = GlContextUtil.getInstance().obtainTexture(input.width, input.height);
        if (!renderTo(input, result)) {
            result.releaseRef();
            return input;
        }
        if (!input.ready) {
            GlContextUtil.getInstance().releaseTexture(input);
        }
        return result;
    }

    public boolean renderTo(GlTexture input, GlTexture output) {
        // A null output draws into whatever framebuffer is bound; otherwise the output is attached
        // and cleared to transparent black, and the framebuffer is restored after the draw.
        if (output != null) {
            GlContextUtil.getInstance().attachTexture(output);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        boolean success = drawFrame(input);
        if (output != null) {
            GlContextUtil.getInstance().restoreFramebuffer();
        }
        return success;
    }

    public boolean drawFrame(GlTexture input) {
        // If compiling or linking fails nothing is drawn, and false travels back through renderTo
        // and process.
        if (!initProgram()) return false;
        frameWidth = input.width;
        frameHeight = input.height;
        GLES20.glUseProgram(program.handle);
        // Uniform calls affect the program in use, so applyUniforms must come after glUseProgram;
        // frameWidth and frameHeight are already updated for subclasses that read them here.
        applyUniforms();

        // A texture id of 0 or less binds nothing to unit 0.
        if (input.texture > 0) {
            input.bindToUnit(GLES20.GL_TEXTURE0);
            setIntUniform(imageTextureLocation, 0);
        }
        positionAttrib.enable();
        texCoordAttrib.enable();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        positionAttrib.disable();
        texCoordAttrib.disable();
        afterDraw();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        return true;
    }

    /**
     * Clears compiled and initialized, so the next drawFrame compiles again and looks up every
     * location anew.
     */
    public void release() {
        releaseStage();
        if (program != null) {
            GLES20.glDeleteProgram(program.handle);
            program.handle = 0;
            program.compiled = false;
        }
        releaseResources();
        this.initialized = false;
    }

    public boolean initProgram() {
        if (initialized) return true;
        ShaderSourcePair program = this.program;
        boolean compiled;
        // A pair already marked compiled skips straight to the location lookups.
        if (program.compiled) {
            compiled = true;
        } else {
            // Compile both shaders and link them; handle stays -1 on any failure.
            String vertexSource = program.vertexShader;
            String fragmentSource = program.fragmentShader;
            int handle = -1;
            try {
                int vertexShader = ShaderLoader.loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
                if (vertexShader != 0) {
                    int fragmentShader = ShaderLoader.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
                    if (fragmentShader != 0) {
                        int glCreateProgram = GLES20.glCreateProgram();
                        ShaderLoader.checkGlError("glCreateProgram");
                        if (glCreateProgram == 0) {
                            Log.e("GlUtil", "Could not create program");
                        }
                        GLES20.glAttachShader(glCreateProgram, vertexShader);
                        ShaderLoader.checkGlError("glAttachShader");
                        GLES20.glAttachShader(glCreateProgram, fragmentShader);
                        ShaderLoader.checkGlError("glAttachShader");
                        GLES20.glLinkProgram(glCreateProgram);
                        int[] linkStatus = new int[1];
                        GLES20.glGetProgramiv(glCreateProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
                        // On link failure the log is printed and the program deleted; the shaders
                        // are deleted either way, which for a linked program only flags them and
                        // leaves it usable.
                        if (linkStatus[0] != GLES20.GL_TRUE) {
                            Log.e("GlUtil", "Could not link program: ");
                            Log.e("GlUtil", GLES20.glGetProgramInfoLog(glCreateProgram));
                            GLES20.glDeleteProgram(glCreateProgram);
                        } else {
                            handle = glCreateProgram;
                        }
                        GLES20.glDeleteShader(fragmentShader);
                    }
                    GLES20.glDeleteShader(vertexShader);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            program.handle = handle;
            // Any failure leaves handle at -1, so compiled is false and the next initProgram tries
            // to compile again.
            compiled = handle > 0;
            program.compiled = compiled;
        }
        if (compiled) {
            int posLoc = getAttribLocation("position");
            int texLoc = getAttribLocation("inputTextureCoordinate");
            imageTextureLocation = getUniformLocation("inputImageTexture");
            positionAttrib = new VertexAttribute(posLoc, GlContextUtil.vertexBuffer);
            texCoordAttrib = new VertexAttribute(texLoc, GlContextUtil.texCoordBuffer);
            // If a subclass returns false, initialized stays false, drawing is refused and the
            // lookups run again on the next call.
            if (setupLocations()) {
                initialized = true;
                return true;
            }
        }
        return false;
    }

    public boolean setupLocations() {
        return true;
    }

    public void applyUniforms() {
    }

    public void afterDraw() {
    }

    public void releaseResources() {
    }

    public void releaseStage() {
    }

    /**
     * Pairs the given fragment shader with the shared base_vs vertex shader.
     */
    public GlFilter(String fragmentShader) {
        String vs = EncryptShaderUtil.instance.getShaderStringFromRaw(R.raw.base_vs);
        program = new ShaderSourcePair(vs, fragmentShader);
    }

    public GlFilter(String vertexShader, String fragmentShader) {
        program = new ShaderSourcePair(vertexShader, fragmentShader);
    }

    /**
     * With false no program is created, so the subclass must set program before initProgram reads
     * it.
     */
    public GlFilter(boolean defaultProgram) {
        if (!defaultProgram) return;
        String vs = EncryptShaderUtil.instance.getShaderStringFromRaw(R.raw.base_vs);
        String fs = EncryptShaderUtil.instance.getShaderStringFromRaw(R.raw.base_fs);
        program = new ShaderSourcePair(vs, fs);
    }

    public final boolean isValidLocation(int loc) {
        // GL returns -1 for a uniform the linked program lacks, and the setters below skip such
        // locations, so a shader without a given uniform simply ignores it.
        return loc > -1;
    }

    public final void setFloatUniform(int loc, float value) {
        if (isValidLocation(loc)) {
            GLES20.glUniform1f(loc, value);
        }
    }

    public final void setIntUniform(int loc, int value) {
        if (isValidLocation(loc)) {
            GLES20.glUniform1i(loc, value);
        }
    }

    public final void setVec2Uniform(int loc, float[] values) {
        if (isValidLocation(loc)) {
            GLES20.glUniform2fv(loc, 1, FloatBuffer.wrap(values));
        }
    }

    public final void setFloatArrayUniform(int loc, float[] values) {
        if (isValidLocation(loc)) {
            GLES20.glUniform1fv(loc, values.length, FloatBuffer.wrap(values));
        }
    }

    /**
     * Display width in pixels, or 0 when the app context is not set.
     */
    public final int getViewWidth() {
        Context context = MathUtils.appContext;
        return context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
    }

    public final int getUniformLocation(String uniformName) {
        return GLES20.glGetUniformLocation(program.handle, uniformName);
    }

    public final int getAttribLocation(String string) {
        return GLES20.glGetAttribLocation(program.handle, string);
    }
}
