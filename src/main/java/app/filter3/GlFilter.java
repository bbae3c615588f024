/*
 * Draws a textured quad that fills the viewport, using a GLES 2.0 program built from a fixed
 * vertex shader and a fragment shader supplied by each subclass. The program is created lazily by
 * init or ensureInitialized and deleted by destroy. Attribute, uniform and texture-unit lookups
 * are cached per program and dropped whenever the program is found missing. useProgram must run
 * before bindTexture and draw, since both set uniforms on whichever program is current. draw binds
 * the optional target, calls the overridable applyUniforms, clears, sets the viewport and emits a
 * four-vertex triangle strip.
 */
package app.filter3;

import app.geometry.Bounds;
import app.gl.BindTarget;
import app.gl.GlMatrix;
import app.gl.GlTexture;
import gl.util.GlUtil;
import app.vertices.PositionVertices;
import app.vertices.TexCoordVertices;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;

import java.nio.Buffer;

import static android.opengl.GLES20.*;

public abstract class GlFilter {
    public final String tag = getClass().getSimpleName();

    /**
     * Positions are multiplied by uVertexMatrix. Texture coordinates are widened to (s, t, 0, 1),
     * multiplied by uTextureMatrix and cut back to xy, so the texture matrix can translate them as
     * well as scale or rotate them.
     */
    public final String vertexShader =
            "attribute vec4 position;\n" +
            "attribute vec2 inputTextureCoordinate;\n\n" +
            "uniform mat4 uVertexMatrix;\n" +
            "uniform mat4 uTextureMatrix;\n" +
            "varying vec2 textureCoordinate;\n\n" +
            "void main(){\n" +
            "    gl_Position = uVertexMatrix*position;\n" +
            "    textureCoordinate = (uTextureMatrix*vec4(inputTextureCoordinate,0,1)).xy;\n" +
            "}";
    public final String fragmentShader;

    public int program = 0;
    /**
     * Caches map each name to its location for the current program. A name the program lacks is
     * stored as -1, which reads back as a miss, so that name is queried again on each lookup.
     */
    public final Bundle uniformLocations = new Bundle();
    /**
     * Maps a sampler uniform location to the GL_TEXTUREi enum reserved for it, not to the plain
     * unit index.
     */
    public final SparseIntArray textureUnits = new SparseIntArray();
    public final Bundle attribLocations = new Bundle();

    public final PositionVertices triangleVertices;
    public final TexCoordVertices textureVertices;
    public final Bounds viewport = new Bounds();

    public final GlMatrix vertexMatrix;
    public final GlMatrix textureMatrix;

    public GlFilter(String frag) {
        fragmentShader = frag;

        triangleVertices = new PositionVertices();
        float[] positions = triangleVertices.coords;
        // Four clip-space corners as (x, y, z, w), in the order bottom-left, top-left,
        // bottom-right, top-right, so GL_TRIANGLE_STRIP covers the viewport with two triangles.
        // The buffer is rewound after the put because GL reads from its current position.
        positions[0] = -1; positions[1] = -1; positions[2] = 0; positions[3] = 1;
        positions[4] = -1; positions[5] = 1; positions[6] = 0; positions[7] = 1;
        positions[8] = 1; positions[9] = -1; positions[10] = 0; positions[11] = 1;
        positions[12] = 1; positions[13] = 1; positions[14] = 0; positions[15] = 1;
        ((Buffer) triangleVertices.buffer.put(positions)).position(0);

        textureVertices = new TexCoordVertices();
        float[] texCoords = textureVertices.coords;
        // Texture corners pair one-to-one with the positions above, so texel (0,0) lands at clip
        // (-1,-1) and the image fills the quad unflipped.
        texCoords[0] = 0; texCoords[1] = 0;
        texCoords[2] = 0; texCoords[3] = 1;
        texCoords[4] = 1; texCoords[5] = 0;
        texCoords[6] = 1; texCoords[7] = 1;
        ((Buffer) textureVertices.buffer.put(texCoords)).position(0);

        vertexMatrix = new GlMatrix();
        textureMatrix = new GlMatrix();
    }

    /**
     * glClear ignores the viewport, so when this is true the whole bound target is cleared to
     * transparent black.
     */
    public boolean clearBeforeDraw = true;
    /**
     * Uploads both matrices and points inputTextureCoordinate at textureVertices. glUniform calls
     * act on the current program, so useProgram must run first.
     */
    public void applyUniforms() {
        GlMatrix vertexMatrix = this.vertexMatrix;
        ((Buffer) vertexMatrix.matrixBuffer).position(0);
        if (getUniformLocation("uVertexMatrix")!=-1) {
            glUniformMatrix4fv(getUniformLocation("uVertexMatrix"), 1, false, vertexMatrix.matrixBuffer);
        }
        GlMatrix textureMatrix = this.textureMatrix;
        ((Buffer) textureMatrix.matrixBuffer).position(0);
        if (getUniformLocation("uTextureMatrix")!=-1) {
            glUniformMatrix4fv(getUniformLocation("uTextureMatrix"), 1, false, textureMatrix.matrixBuffer);
        }

        final int texLoc = getAttribLocation("inputTextureCoordinate");
        if (texLoc != -1) {
            glEnableVertexAttribArray(texLoc);
            ((Buffer) textureVertices.buffer).position(0);
            glVertexAttribPointer(texLoc, 2, GL_FLOAT, false, 0, textureVertices.buffer);
        }
    }
    /**
     * right and bottom hold width and height, not edge coordinates, because draw passes them
     * straight to glViewport.
     */
    public void setViewport(int x, int y, int width, int height) {
        viewport.left = x;
        viewport.top = y;
        viewport.right = width;
        viewport.bottom = height;
    }

    public final void useProgram() {
        glUseProgram(program);
    }
    /**
     * Throws when a live program exists. Returns false when GlUtil.createProgram yields 0, leaving
     * program at 0 so a later call can retry.
     */
    public final boolean init() {
        if (isInitialized()) throw new IllegalStateException("program has initialized.");
        program = GlUtil.createProgram(vertexShader, fragmentShader);
        return program != 0;
    }

    public final boolean ensureInitialized() {
        return isInitialized() || init();
    }

    /**
     * glIsProgram also rejects a handle the current context does not know, which makes the lookup
     * methods clear their caches.
     */
    public final boolean isInitialized() {
        return program!=0 && glIsProgram(program);
    }

    /**
     * Refuses to delete the program that is still current, so another program must be made current
     * first. The caches are cleared so no stale location outlives the program.
     */
    public final void destroy() {
        if (!isInitialized()) return;
        int[] currentProgram = {0};
        glGetIntegerv(GL_CURRENT_PROGRAM, currentProgram, 0);
        if (program != 0 && program == currentProgram[0])
            throw new IllegalStateException("program still in use");

        uniformLocations.clear();
        attribLocations.clear();
        textureUnits.clear();

        glDeleteProgram(program);
        program = 0;
        GlUtil.checkGlError("program destroyRes");
    }
    /**
     * Binds the texture to the unit reserved for the inputImageTexture sampler and gives the
     * sampler that unit's index. For example, the first sampler gets GL_TEXTURE0 and glUniform1i
     * receives 0.
     */
    public final void bindTexture(final GlTexture texture) {
        final int textureLocation = getUniformLocation("inputImageTexture");
        if (textureLocation == -1) {
            Log.e(tag, "glBindTexture: texture loc not found."+"inputImageTexture");
            return;
        }
        int texUnit = getTexUnit(textureLocation);
        if (texUnit == -1) {
            Log.e(tag, "glBindTexture: texture unit not available."+"inputImageTexture");
            return;
        }
        glActiveTexture(texUnit);
        glBindTexture(texture.getTarget(), texture.texId[0]);
        glUniform1i(textureLocation, texUnit-GL_TEXTURE0);
        GlUtil.checkGlError(getClass().getSimpleName()+" glBindTexture ");
    }
    /**
     * Returns the cached unit for this location, or reserves the lowest enum from GL_TEXTURE0 to
     * GL_TEXTURE15 that no other location holds. The loop relies on those enums being consecutive.
     * Returns -1 when the program is not live or all 16 units are taken.
     */
    private int getTexUnit(int location) {
        if (!isInitialized()) {
            Log.e(tag, "getTexUnit: not initialized");
            textureUnits.clear();
            return -1;
        }
        int u = textureUnits.get(location, -1);
        if (u != -1) return u;
        else {
            for (int i = GL_TEXTURE0; i <= GL_TEXTURE15; i++) {
                if (textureUnits.indexOfValue(i)<0) {
                    textureUnits.put(location, i);
                    return i;
                }
            }
            Log.e(tag, "getTexUnit: device may not support more than 16 texture unit.");
            return -1;
        }
    }
    /**
     * When the program is not live, clears the cache and returns -1, so callers skip the
     * attribute.
     */
    public final int getAttribLocation(String name) {
        if (!isInitialized()) {
            Log.e(tag, "getAttribLoc: not initialzed");
            attribLocations.clear();
            return -1;
        }
        int v = attribLocations.getInt(name, -1);
        if (v == -1) {
            v = glGetAttribLocation(program, name);
            attribLocations.putInt(name, v);
        }
        return v;
    }
    public final int getUniformLocation(String name) {
        if (!isInitialized()) {
            Log.e(tag, "getUniformLoc: not initialzed");
            uniformLocations.clear();
            return -1;
        }
        int v = uniformLocations.getInt(name, -1);
        if (v == -1) {
            v = glGetUniformLocation(program, name);
            uniformLocations.putInt(name, v);
        }
        return v;
    }

    /**
     * When target is non-null, it stays bound for the whole call. Both attributes are disabled
     * afterward, so a later draw with another program does not read stale arrays.
     */
    public final void draw(final BindTarget target) {
        System.currentTimeMillis();

        if (target != null) target.bind();

        applyUniforms();

        if (clearBeforeDraw) {
            glClearColor(0, 0, 0, 0);
            glClear(GL_COLOR_BUFFER_BIT);
        }
        glViewport(viewport.left, viewport.top, viewport.right, viewport.bottom);

        final int position = getAttribLocation("position");
        if (position == -1) {
            // A missing position attribute skips only the draw call; cleanup and unbind still run.
            Log.e("VPoints2D", "drawTriangleStrip: attrib loc not existed!");
        } else {
            glEnableVertexAttribArray(position);
            ((Buffer) triangleVertices.buffer).position(0);
            glVertexAttribPointer(position, 4, GL_FLOAT, false, 0, triangleVertices.buffer);
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
            glDisableVertexAttribArray(position);
        }


        final int texLoc = getAttribLocation("inputTextureCoordinate");
        if (texLoc != -1) {
            glDisableVertexAttribArray(texLoc);
        }

        if (target != null) target.unbind();
    }
}
