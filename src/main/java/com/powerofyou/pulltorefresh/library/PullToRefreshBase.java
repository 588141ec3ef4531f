/*
 * Base for the pull-to-refresh containers: a subclass supplies the inner view through
 * createRefreshableView, the constructor nests it in a SwipeRefreshLayout inside this FrameLayout,
 * and the refresh gesture is routed to whichever single listener was set last. The three-argument
 * addView override sends every later child inward, which is why the constructor attaches the
 * wrapper with super.addView.
 */
package com.powerofyou.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A view that refreshes on a pull down. It wraps its refreshable view in a SwipeRefreshLayout,
 * which handles the gesture and shows the spinner until onRefreshComplete(). There is only the
 * pull-down gesture, so OnRefreshListener2.onPullUpToRefresh is never called.
 * The refreshable view is built from the same XML attributes (so e.g. numColumns on a
 * PullToRefreshGridView tag reach the GridView), without the tag's id, background, padding and
 * visibility, which stay with this view.
 * Children declared inside the tag go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final SwipeRefreshLayout swipeRefreshLayout;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from this base constructor, before the subclass's field initialisers have run, so
        // implementations must not depend on their own fields.
        refreshableView = createRefreshableView(context, attrs);
        // Cleared because the view is built from the tag's attributes, which would give it the
        // tag's id as well; the id then finds only this wrapper, and background and padding are
        // not applied twice.
        refreshableView.setId(View.NO_ID);
        refreshableView.setBackground(null);
        refreshableView.setPadding(0, 0, 0, 0);
        // Forced visible, so a tag that starts hidden shows its content as soon as the wrapper
        // itself is made visible.
        refreshableView.setVisibility(View.VISIBLE);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // When neither listener is set, the pull still shows the spinner but nothing is notified,
        // so it keeps spinning until onRefreshComplete is called.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            } else if (onRefreshListener2 != null) {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        });
        // super.addView skips the override below, which would otherwise put the wrapper inside the
        // refreshable view; index -1 appends it.
        super.addView(swipeRefreshLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Setting one kind of listener clears the other, so at most one is called on each refresh.
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        // Clears the single-method listener, for the same reason as above.
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Hides the spinner. */
    public final void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /** Children (e.g. from the layout) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }
}
