/*
 * Tracks a pull through the touch listener on the inner view. ACTION_DOWN records where the finger
 * went down, but only while isAtTop holds, and ACTION_UP compares the distance travelled with
 * PULL_DISTANCE. Subclasses build the inner view in createRefreshableView and report reaching its
 * end through onReachedEnd.
 */
package com.callalio.xueyi.sdcard.askmodule.pullrefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a label above a scrolling view. Dragging down while the view is at its
 * top asks for a refresh; reaching its end, when scroll loading is on, asks for more.
 */
public abstract class PullRefreshView<T extends View> extends LinearLayout implements View.OnTouchListener {
    /** How far, in pixels, a pull must go to refresh. */
    private static final int PULL_DISTANCE = 120;
    /**
     * Added first, so it sits above the scrolling view; setLastUpdatedLabel writes its text.
     */
    private final TextView label;
    private final T refreshableView;
    private PullRefreshCallback<T> callback;
    private boolean pullLoadEnabled = true;
    private boolean scrollLoadEnabled;
    /**
     * Y of the ACTION_DOWN that started a pull, or -1 when no pull is in progress.
     */
    private float downY = -1;

    protected PullRefreshView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // createRefreshableView is called from this constructor, before the subclass's own fields
        // are initialised.
        refreshableView = createRefreshableView(context);
        refreshableView.setOnTouchListener(this);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** True when the view shows its first row from the top. */
    protected abstract boolean isAtTop();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(PullRefreshCallback<T> callback) {
        this.callback = callback;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public void setLastUpdatedLabel(CharSequence text) {
        label.setText(text);
    }

    /** Subclasses call this when the view has scrolled to its end. */
    protected void onReachedEnd() {
        if (scrollLoadEnabled && callback != null) callback.onLoadMore(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = isAtTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Example: a down at y=40 and an up at y=200 travel 160 pixels, more than 120, so
                // onRefresh runs. An up at y=150 travels only 110 and does nothing.
                if (downY >= 0 && event.getY() - downY > PULL_DISTANCE && callback != null) {
                    callback.onRefresh(this);
                }
                downY = -1;
                break;
            default:
                break;
        }
        // Returning false lets the inner view handle the event as well, so scrolling still works.
        return false;
    }
}
