/*
 * A view Animation that rotates in 3D about the X or Y axis with a Camera. The angle moves
 * linearly from fromDegrees to toDegrees around a fixed pivot, and the view is scaled by what its
 * ScaleType computes from scale and the current time. The Camera is only created in initialize, so
 * applyTransformation needs initialize to have run first.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipRotateAnimation extends Animation {
    private int axis;
    private Camera camera;
    private final float fromDegrees;
    private final float pivotX;
    private final float pivotY;
    private float scale;
    private final ScaleType scaleType;
    private final float toDegrees;

    public FlipRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, float scale, ScaleType scaleType) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        // A scale outside the open range 0 to 1 falls back to 0.6, so 1.5 or 0 both become 0.6.
        this.scale = (scale <= 0.0f || scale >= 1.0f) ? 0.6f : scale;
        // A null scale type falls back to SCALE_CYCLE.
        this.scaleType = scaleType == null ? ScaleType.SCALE_CYCLE : scaleType;
        this.axis = 1;
    }

    public void setAxis(int axis) {
        this.axis = axis;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        float startDegrees = this.fromDegrees;
        // From 0 to 90 at interpolatedTime 0.5, this gives 45 degrees.
        float degrees = startDegrees + ((this.toDegrees - startDegrees) * interpolatedTime);
        float centerX = this.pivotX;
        float centerY = this.pivotY;
        Camera camera = this.camera;
        Matrix matrix = transformation.getMatrix();
        // Saving and restoring around the rotation keeps one frame's rotation from adding onto the
        // next frame's on the reused Camera.
        camera.save();
        // axis 0 flips around the X axis, otherwise around the Y axis
        if (this.axis == 0) {
            camera.rotateX(degrees);
        } else {
            camera.rotateY(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin and back makes the rotation turn about (pivotX, pivotY)
        // rather than the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        // The same factor is applied to x and y about the pivot, so the view shrinks or grows
        // evenly.
        matrix.preScale(this.scaleType.getScale(this.scale, interpolatedTime), this.scaleType.getScale(this.scale, interpolatedTime), centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }
}
