package com.ralbetra.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that slowly zooms into its image and pans across it, back and forth.
 */
public class KenBurnsView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress;

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(10000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = 1f + 0.2f * progress;
        canvas.save();
        canvas.translate(-0.1f * getWidth() * progress, -0.05f * getHeight() * progress);
        canvas.scale(scale, scale);
        super.onDraw(canvas);
        canvas.restore();
    }
}
