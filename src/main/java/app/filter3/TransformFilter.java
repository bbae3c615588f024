/*
 * Draws the texture as a box laid out in viewport pixels, rotated about a pivot and seen through a
 * perspective camera. setLayout and setLighting only store values. applyUniforms rebuilds the
 * quad, the model, view and projection matrices and the texture vertices on each call, then hands
 * off to the base upload. Layout coordinates have their origin at the viewport's top-left, with y
 * pointing down.
 */
package app.filter3;

import app.gl.GlMatrix;

import android.opengl.Matrix;

import java.nio.Buffer;

public final class TransformFilter extends Texture2DFilter {

    public float left, top, boxWidth, boxHeight;
    public float rotation, pivotX, pivotY;

    public float lightX, lightY, lightZ, ambientR, ambientG, ambientB, diffuseR, diffuseG, diffuseB;

    /**
     * degree is in degrees and turns the box about the z axis. The pivot uses the same top-left
     * pixel space as left and top.
     */
    public final void setLayout(float left, float top, float boxWidth, float boxHeight, float degree, float pivotX, float pivotY) {
        this.left = left;
        this.top = top;
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;

        this.rotation = degree;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    public final void setLighting(float lightX, float lightY, float lightZ, float ambientR, float ambientG, float ambientB, float diffuseR, float diffuseG, float diffuseB) {
        this.lightX = lightX;
        this.lightY = lightY;
        this.lightZ = lightZ;

        this.ambientR = ambientR;
        this.ambientG = ambientG;
        this.ambientB = ambientB;

        this.diffuseR = diffuseR;
        this.diffuseG = diffuseG;
        this.diffuseB = diffuseB;
    }

    @Override
    public final void applyUniforms() {
        // Both matrices are reset at the start of every call and rebuilt here. super.applyUniforms
        // uploads them at the end, so it must come last.
        vertexMatrix.reset();
        textureMatrix.reset();
        float l = left;
        float t = top;
        float b = top+boxHeight;
        float r = left+boxWidth;
        float[] positions = triangleVertices.coords;
        // b is larger than t, so these corners follow the base strip order (bottom-left, top-left,
        // bottom-right, top-right) in a y-down space.
        positions[0] = l; positions[1] = b; positions[2] = 0; positions[3] = 1;
        positions[4] = l; positions[5] = t; positions[6] = 0; positions[7] = 1;
        positions[8] = r; positions[9] = b; positions[10] = 0; positions[11] = 1;
        positions[12] = r; positions[13] = t; positions[14] = 0; positions[15] = 1;
        ((Buffer) triangleVertices.buffer.put(positions)).position(0);

        // Runs before super.applyUniforms, which points inputTextureCoordinate at
        // textureVertices.buffer.
        textureVertices.set(lightX, lightY, lightZ,
                ambientR, ambientG, ambientB,
                diffuseR, diffuseG, diffuseB);

        final float width = viewport.right, height = viewport.bottom;

        // android.opengl.Matrix calls post-multiply, so the steps act on a vertex in reverse
        // order: rotations about pivots first, then centering, then the y flip. For a 1080 by 1920
        // viewport, pixel (0, 0) becomes (-540, -960) and then (-540, 960), the top-left corner in
        // a y-up world.
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.scaleM(modelMatrix, 0, 1f, -1, 1);
        Matrix.translateM(modelMatrix, 0, -width/2, -height/2, 0);

        float degreeZ = rotation, pivotZx = pivotX, pivotZy = pivotY;
        Matrix.translateM(modelMatrix, 0, pivotZx, pivotZy, 0);
        Matrix.rotateM(modelMatrix, 0, degreeZ, 0, 0, 1);
        Matrix.translateM(modelMatrix, 0, -pivotZx, -pivotZy, 0);

        // degreeX and degreeY are 0, so these rotations are identities and each pair of
        // translations cancels, leaving the matrix unchanged.
        float degreeX = 0, pivotXx = 0, pivotXy = top+boxHeight/2;
        Matrix.translateM(modelMatrix, 0, pivotXx, pivotXy, 0);
        Matrix.rotateM(modelMatrix, 0, degreeX, 1, 0, 0);
        Matrix.translateM(modelMatrix, 0, -pivotXx, -pivotXy, -0);

        float degreeY = 0, pivotYx = left+boxWidth/2, pivotYy = 0;
        Matrix.translateM(modelMatrix, 0, pivotYx, pivotYy, 0);
        Matrix.rotateM(modelMatrix, 0, degreeY, 0, 1, 0);
        Matrix.translateM(modelMatrix, 0, -pivotYx, -pivotYy, -0);

        // shear around the rotation pivot; skipped while both factors are zero
        float xd = 0, yd = 0;
        if (Math.abs(xd) > 0.01f || Math.abs(yd) > 0.01f) {
            double degreeRadianX = Math.PI*xd, degreeRadianY = Math.PI*yd;
            float shearXFactor = (float) Math.tan(degreeRadianX);
            float shearYFactor = (float) Math.tan(degreeRadianY);
            float shearPivotX = pivotZx, shearPivotY = pivotZy;
            Matrix.setIdentityM(GlMatrix.matrixPool[0], 0);
            float[] shearM = GlMatrix.matrixPool[0];
            shearM[4] = shearXFactor;
            shearM[1] = shearYFactor;
            float[] tmpTransform2 = GlMatrix.matrixPool[3];
            Matrix.translateM(modelMatrix, 0, shearPivotX, shearPivotY, 0);
            // multiplyMM gives undefined results when the result array overlaps an input, so the
            // model matrix is copied out first.
            System.arraycopy(modelMatrix, 0, tmpTransform2, 0, 16);
            Matrix.multiplyMM(modelMatrix, 0, tmpTransform2, 0, shearM, 0);
            Matrix.translateM(modelMatrix, 0, -shearPivotX, -shearPivotY, 0);
        }

        vertexMatrix.multiplyBy(modelMatrix);

        // camera distance at which a 45 degree field of view spans the viewport height
        float cameraZ = (float) (height/2 / Math.tan(Math.toRadians(45f/2)));
        // The eye sits on the +z axis, looking at the origin with y up. For a height of 1920,
        // cameraZ is 960 / tan(22.5°) ≈ 2317.6, so one world unit on the z = 0 plane covers one
        // pixel.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, cameraZ, 0f, 0f, -1f, 0f, 1.0f, 0.0f);
        vertexMatrix.multiplyBy(viewMatrix);

        Matrix.setIdentityM(projectionMatrix, 0);
        // The near and far planes, cameraZ/10 and 2·cameraZ (about 232 and 4635 in that example),
        // bracket the z = 0 plane. The aspect ratio is viewport width over height.
        Matrix.perspectiveM(projectionMatrix, 0, 45f, (width * 1f / height), cameraZ / 10, cameraZ * 2);
        vertexMatrix.multiplyBy(projectionMatrix);

        super.applyUniforms();
    }

    /**
     * Scratch matrices overwritten on each applyUniforms call. As instance fields, they belong to
     * each filter separately.
     */
    public final float[] modelMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
}
