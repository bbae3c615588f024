package app.gl;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.HashMap;

import app.geometry.Size2;
import gl.util.GlUtil;

/**
 * A GL ES 2 program of one fragment shader over a textured quad. draw binds the output, sets the
 * viewport and input texture (unit 0, "inputImageTexture"), lets the subclass set its uniforms in
 * onDraw, and draws the four vertices as a strip.
 */
public abstract class GLDrawer {
    public static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
            "attribute vec2 inputTextureCoordinate;\n" +
            "uniform mat4 uVertexMatrix;\n" +
            "uniform mat4 uTextureMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = uVertexMatrix * position;\n" +
            "    textureCoordinate = (uTextureMatrix * vec4(inputTextureCoordinate, 0.0, 1.0)).xy;\n" +
            "}";

    public final String fragment;
    public final Size2 outputSize = new Size2();
    public final HashMap<String, Integer> locations = new HashMap<>();
    public int program;
    public int viewportX;
    public int viewportY;
    public Texture2D inputTexture;
    public boolean blend;

    public GLDrawer(String fragment) {
        this.fragment = fragment;
    }

    public abstract void onDraw();

    public abstract void onDrawEnd();

    /** The quad's positions, four floats a vertex; null draws nothing. */
    public FloatBuffer vertexBuffer() {
        return null;
    }

    /** Clears the input and viewport a previous draw left. */
    public void reset() {
        inputTexture = null;
        setViewport(0, 0, 0, 0);
    }

    public void resetFlags() {
        blend = false;
    }

    public void setViewport(int x, int y, int width, int height) {
        onOutputSizeChanged(x, y, width, height);
    }

    /** Takes the output area; subclasses may adjust it. */
    public void onOutputSizeChanged(int x, int y, int width, int height) {
        viewportX = x;
        viewportY = y;
        outputSize.width = width;
        outputSize.height = height;
    }

    public void setInputTexture(Texture2D texture) {
        inputTexture = texture;
    }

    public boolean isBound() {
        return program != 0;
    }

    /** Deletes the program; the next draw builds it again. */
    public void unbind() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        locations.clear();
    }

    public int getAttribLocation(String name) {
        return location(name, true);
    }

    public int getUniformLocation(String name) {
        return location(name, false);
    }

    public void setIntUniform(String name, int value) {
        int location = getUniformLocation(name);
        if (location != -1) {
            GLES20.glUniform1i(location, value);
        }
    }

    private int location(String name, boolean attrib) {
        if (program == 0) {
            return -1;
        }
        String key = (attrib ? "a:" : "u:") + name;
        Integer cached = locations.get(key);
        if (cached == null) {
            cached = attrib ? GLES20.glGetAttribLocation(program, name) : GLES20.glGetUniformLocation(program, name);
            locations.put(key, cached);
        }
        return cached;
    }

    /** Draws into out, or into whatever is bound when out is null. Does nothing if the program fails to build. */
    public void draw(FrameBufferHandle out) {
        if (program == 0) {
            program = GlUtil.createProgram(VERTEX_SHADER, fragment);
            if (program == 0) {
                return;
            }
        }
        if (out != null) {
            out.bind();
        }
        GLES20.glUseProgram(program);
        GLES20.glViewport(viewportX, viewportY, outputSize.width, outputSize.height);
        if (blend) {
            GLES20.glEnable(GLES20.GL_BLEND);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        if (inputTexture != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(inputTexture.getTarget(), inputTexture.texId[0]);
            setIntUniform("inputImageTexture", 0);
        }
        onDraw();
        FloatBuffer vertices = vertexBuffer();
        int position = getAttribLocation("position");
        if (vertices != null && position != -1) {
            vertices.position(0);
            GLES20.glEnableVertexAttribArray(position);
            GLES20.glVertexAttribPointer(position, 4, GLES20.GL_FLOAT, false, 0, vertices);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(position);
        }
        onDrawEnd();
        if (out != null) {
            out.unbind();
        }
    }
}
