/*
 * Animates a card flip around the vertical axis, rotating the view through 180 degrees over 1.5
 * seconds. At the halfway point it hides the front view and shows the back. A Camera projects the
 * rotation around the view's centre. Both the Camera and the centre are set in initialize, which
 * must run before applyTransformation.
 */
package com.ralbetra.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

    public Camera camera;

    public View frontView;
    public View backView;

    public float centerX;
    public float centerY;
    /**
     * True by default; the sign of the angle is flipped, so the card turns the other way.
     */
    public boolean reverseDirection = true;

    public FlipAnimation(View front, View back) {
        frontView = front;
        backView = back;

        setDuration(1500);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.centerX = width / 2;
        this.centerY = height / 2;
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Multiplying by PI and dividing by PI cancel, so this is interpolatedTime times 180; for
        // example, 0.25 gives 45 degrees.
        float degrees = (float) (interpolatedTime * Math.PI * 180.0 / Math.PI);

        if (interpolatedTime >= .5f) {
            // The shift makes 0.75 give -45, so the back view comes round to 0 and faces forward
            // at the end.
            degrees -= 180.0F;
            frontView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
        }

        if (reverseDirection) {
            degrees = -degrees;
        }

        final Matrix matrix = transformation.getMatrix();

        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // The rotation pivots on the top-left corner by default, so the matrix is moved to the
        // centre and back.
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
    }

}
