package com.michael.easydialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the EasyDialog library (com.michael.easydialog, not served here), with only the
 * members Take_break_subscreen1 calls: a full-screen transparent Dialog whose content sits next to
 * the attached view (below it for GRAVITY_BOTTOM, above otherwise), centred on it within the screen
 * margins, with optional translation animations. A tap outside the content dismisses it when asked.
 */
public class EasyDialog {

    public static final int GRAVITY_BOTTOM = 1;
    public static final int DIRECTION_X = 0;

    private final Dialog dialog;
    private final FrameLayout outsideBackground;
    private final LinearLayout contentLayout;
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent = true;
    private int marginLeft;
    private int marginRight;
    private boolean touchOutsideDismiss = true;
    private ObjectAnimator showAnimator;
    private ObjectAnimator dismissAnimator;

    public EasyDialog(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        outsideBackground = new FrameLayout(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        // Clickable, so taps on the content do not reach the outside background.
        contentLayout.setClickable(true);
        outsideBackground.addView(contentLayout);
        outsideBackground.setOnClickListener(v -> {
            if (touchOutsideDismiss) {
                dismiss();
            }
        });
        dialog.setContentView(outsideBackground);
    }

    public EasyDialog setLayout(View layout) {
        contentLayout.removeAllViews();
        contentLayout.addView(layout);
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** The content's background colour. */
    public EasyDialog setBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
        return this;
    }

    /** The colour of the screen around the content. */
    public EasyDialog setOutsideColor(int color) {
        outsideBackground.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View attachedView) {
        this.attachedView = attachedView;
        return this;
    }

    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        showAnimator = translation(direction, duration, values);
        return this;
    }

    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        dismissAnimator = translation(direction, duration, values);
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    /** Whether the content is as wide as the screen (less the margins) or as its layout. */
    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    /** In pixels. */
    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public EasyDialog show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginLeft;
        params.rightMargin = marginRight;
        contentLayout.setLayoutParams(params);
        dialog.show();
        // Placed once both the content and the screen are measured.
        outsideBackground.post(() -> {
            place();
            if (showAnimator != null) {
                showAnimator.start();
            }
        });
        return this;
    }

    private void place() {
        if (attachedView == null) {
            return;
        }
        int[] attached = new int[2];
        int[] outside = new int[2];
        attachedView.getLocationOnScreen(attached);
        outsideBackground.getLocationOnScreen(outside);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        if (!matchParent) {
            int center = attached[0] - outside[0] + attachedView.getWidth() / 2;
            int maxLeft = outsideBackground.getWidth() - marginRight - contentLayout.getWidth();
            params.leftMargin = Math.max(marginLeft, Math.min(center - contentLayout.getWidth() / 2, maxLeft));
        }
        // Any gravity other than GRAVITY_BOTTOM puts the content above the view, whereas the
        // library also has left and right gravities that place it beside the view.
        params.topMargin = gravity == GRAVITY_BOTTOM
                ? attached[1] - outside[1] + attachedView.getHeight()
                : attached[1] - outside[1] - contentLayout.getHeight();
        contentLayout.setLayoutParams(params);
    }

    private void dismiss() {
        if (dismissAnimator == null) {
            dialog.dismiss();
            return;
        }
        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        dismissAnimator.start();
    }

    private ObjectAnimator translation(int direction, int duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout,
                direction == DIRECTION_X ? "translationX" : "translationY", values);
        animator.setDuration(duration);
        return animator;
    }
}
