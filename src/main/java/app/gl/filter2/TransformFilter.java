/*
 * Places a textured rectangle in output pixel coordinates and projects it with perspective, so it
 * can be rotated about three axes, skewed and mirrored. setLayout and setTextureRegion only store
 * values. onDraw turns them into state for the next draw. It resets both matrices, mirrors the
 * texture matrix, rewrites the quad's corners from the crop rectangle, sets the texture region and
 * builds the model, view and projection matrices into vertexMatrix. Only then does it call the
 * AntiAliasedFilter draw, which uploads those matrices and the filter uniforms.
 */
package app.gl.filter2;

import android.opengl.Matrix;

import app.vertices.TexCoordVertices;
import app.vertices.PositionVertices;
import app.geometry.Size2;
import app.gl.GlMatrix;

public final class TransformFilter extends AntiAliasedFilter {
    public float pivotX;
    public float pivotY;

    public float cropX;
    public float cropY;
    public float cropWidth;
    public float cropHeight;

    public float rotationZ;
    public float rotationX;
    public float rotationY;
    public float skewX;
    public float skewY;

    public boolean mirrorX;
    public boolean mirrorY;

    public float texWidth;
    public float texHeight;
    public float texRegionX;
    public float texRegionY;
    public float texRegionWidth;
    public float texRegionHeight;
    public float texRotation;
    public float texPivotX;
    public float texPivotY;

    public final float[] modelMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];

    @Override
    public final void onDraw() {
        vertexMatrix.reset();

        textureMatrix.reset();
        // Mirroring happens about the texture center: shift by 0.5, flip, then shift back, so u
        // 0.2 maps to 0.8 rather than to -0.2.
        if (mirrorX) {
            textureMatrix.translate(0.5f, 0.5f);
            textureMatrix.flipX();
            textureMatrix.translate(-0.5f, -0.5f);
        }
        if (mirrorY) {
            textureMatrix.translate(0.5f, 0.5f);
            textureMatrix.flipY();
            textureMatrix.translate(-0.5f, -0.5f);
        }

        {
            // Corners are in output pixels with y growing downward; crop (100, 200, 300, 400)
            // spans x 100 to 400 and y 200 to 600. The model matrix later turns these pixels into
            // centered, y-up units.
            float top = cropY;
            float left = cropX;
            float bottom = cropY + cropHeight;
            float right = cropX + cropWidth;
            PositionVertices vertexCoords = this.vertexCoords;
            {
                float[] body = vertexCoords.coords;

                body[0] = left;
                body[1] = bottom;
                body[2] = 0.0f;
                body[3] = 1.0f;

                body[4] = left;
                body[5] = top;
                body[6] = 0.0f;
                body[7] = 1.0f;

                body[8] = right;
                body[9] = bottom;
                body[10] = 0.0f;
                body[11] = 1.0f;

                body[12] = right;
                body[13] = top;
                body[14] = 0.0f;
                body[15] = 1.0f;

                vertexCoords.buffer.put(body).position(0);
            }
        }

        TexCoordVertices textureCoords = this.textureCoords;
        {
            // Called on every draw, so a region stored by setTextureRegion reaches the texture
            // coordinates before they are bound.
            textureCoords.set(texWidth, texHeight, texRegionX,
                    texRegionY, texRegionWidth, texRegionHeight,
                    texRotation, texPivotX, texPivotY);
        }

        // The matrices must be complete before super.onDraw, because the base draw uploads
        // vertexMatrix and textureMatrix as uniforms.
        this.onModelViewProjectionBase();
        super.onDraw();
    }

    private void onModelViewProjectionBase() {
        Size2 outputSize = this.outputSize;
        int width = outputSize.width;
        int height = outputSize.height;

        // translateM, rotateM and scaleM multiply on the right, so a vertex goes through these
        // steps in reverse call order: skew first, then the Y, X and Z rotations, then the shift
        // by half the output size, then the y flip. With output 1080 by 1920, pixel (0,0) becomes
        // (-540,-960) and then (-540,960), the top left in y-up space.
        Matrix.setIdentityM(this.modelMatrix, 0);

        Matrix.scaleM(this.modelMatrix, 0, 1, -1, 1);
        Matrix.translateM(this.modelMatrix, 0, -width / 2.0f, -height / 2.0f, 0);

        Matrix.translateM(this.modelMatrix, 0, this.pivotX, this.pivotY, 0);
        // Angles are in degrees; rotationZ turns the rectangle in the screen plane about (pivotX,
        // pivotY), given in pixel coordinates.
        Matrix.rotateM(this.modelMatrix, 0, this.rotationZ, 0, 0, 1);
        Matrix.translateM(this.modelMatrix, 0, -pivotX, -pivotY, 0);

        // rotationX tilts about a horizontal line through the crop rectangle's vertical center,
        // and rotationY below turns about a vertical line through its horizontal center.
        Matrix.translateM(this.modelMatrix, 0, 0, this.cropY + this.cropHeight / 2.0f, 0.0f);
        Matrix.rotateM(this.modelMatrix, 0, this.rotationX, 1, 0, 0);
        Matrix.translateM(this.modelMatrix, 0, 0, -(this.cropY + this.cropHeight / 2.0f), -0.0f);

        Matrix.translateM(this.modelMatrix, 0, this.cropX + this.cropWidth / 2.0f, 0, 0.0f);
        Matrix.rotateM(this.modelMatrix, 0, this.rotationY, 0, 1, 0);
        Matrix.translateM(this.modelMatrix, 0, -(this.cropX + this.cropWidth / 2.0f), 0, -0.0f);

        // Shear around the pivot
        if (Math.abs(this.skewX - 0) > 0.01f || Math.abs(this.skewY - 0) > 0.01f) {
            // Skews under 0.01 degrees on both axes skip this block. The shear matrix is
            // column-major: index 4 gives x' = x + tan(skewX)*y and index 1 gives y' = y +
            // tan(skewY)*x. For example, skewX 45 gives tan 1, so a point at y 100 moves 100
            // pixels in x.
            Matrix.translateM(this.modelMatrix, 0, this.pivotX, this.pivotY, 0);

            float skewRadX = (float) Math.tan(this.skewX / 180.0f * Math.PI);
            float skewRadY = (float) Math.tan(this.skewY / 180.0f * Math.PI);

            // Slots 0 and 3 of the shared GlMatrix.matrixPool are overwritten as scratch. The
            // model matrix is copied into slot 3 first, because Matrix.multiplyMM gives undefined
            // results when the result array overlaps an input.
            float[][] temp = GlMatrix.matrixPool;
            Matrix.setIdentityM(temp[0], 0);
            temp[0][4] = skewRadX;
            temp[0][1] = skewRadY;

            System.arraycopy(this.modelMatrix, 0, temp[3], 0, 16);
            Matrix.multiplyMM(this.modelMatrix, 0, temp[3], 0, temp[0], 0);

            Matrix.translateM(this.modelMatrix, 0, -this.pivotX, -this.pivotY, 0);
        }

        // vertexMatrix was reset at the start of onDraw and now receives the model, view and
        // projection matrices, in that order, through multiplyBy.
        this.vertexMatrix.multiplyBy(this.modelMatrix);

        // Eye distance at which the full height fits a 45 degree field of view
        float fovyBase = 45.0f;
        float fovy22 = fovyBase / 2.0f;
        // With output height 1920, tan(22.5 degrees) is about 0.414 and eyeZ about 2318; the
        // visible height at z 0 is then 1920 units, so one unit is one output pixel on the
        // untilted plane. A height of 0 makes eyeZ 0, and the aspect ratio below then divides by
        // zero.
        float eyeZ = (float) ((height / 2.0f) / Math.tan(Math.toRadians(fovy22)));
        // The camera sits on the z axis looking toward negative z with y up, so the centered model
        // lies straight ahead of it.
        Matrix.setLookAtM(this.viewMatrix, 0, 0, 0, eyeZ,
                0, 0, -1,
                0, 1, 0);
        this.vertexMatrix.multiplyBy(this.viewMatrix);

        Matrix.setIdentityM(projectionMatrix, 0);
        // The far plane at twice eyeZ keeps content tilted up to eyeZ behind the plane visible.
        // The near plane at a tenth of eyeZ keeps content tilted toward the camera visible.
        Matrix.perspectiveM(projectionMatrix, 0, fovyBase, width * 1.0f / height, eyeZ / 10.0f, eyeZ * 2);
        this.vertexMatrix.multiplyBy(this.projectionMatrix);
    }

    public final void setLayout(float cropX, float cropY, float cropWidth, float cropHeight, float rotationZ, float pivotX, float pivotY) {
        this.cropX = cropX;
        this.cropY = cropY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.rotationZ = rotationZ;
        // Tilts and skew are reset to 0, so a layout set here is a flat, unskewed rectangle turned
        // only by rotationZ.
        this.rotationX = 0.0f;
        this.rotationY = 0;
        this.skewX = 0.0f;
        this.skewY = 0.0f;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    public final void setTextureRegion(float texWidth, float texHeight, float texRegionX,
                                       float texRegionY, float texRegionWidth, float texRegionHeight,
                                       float texRotation, float texPivotX, float texPivotY) {
        // Only stored here; TexCoordVertices.set consumes these values on the next onDraw.
        this.texWidth = texWidth;
        this.texHeight = texHeight;
        this.texRegionX = texRegionX;
        this.texRegionY = texRegionY;
        this.texRegionWidth = texRegionWidth;
        this.texRegionHeight = texRegionHeight;
        this.texRotation = texRotation;
        this.texPivotX = texPivotX;
        this.texPivotY = texPivotY;
    }
}
