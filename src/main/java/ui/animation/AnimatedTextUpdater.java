package ui.animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Writes an animator's current value into a TextView with a number format such as "%.0f" or
 * "%.2f". The value may come from ofInt or ofFloat; it is formatted as a float either way.
 */
public final class AnimatedTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final TextView textView;
    private final String format;

    public AnimatedTextUpdater(TextView textView, String format) {
        this.textView = textView;
        this.format = format;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        textView.setText(String.format(format, ((Number) animation.getAnimatedValue()).floatValue()));
    }
}
