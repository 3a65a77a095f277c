/*
 * Forwards every size change to one listener, new size first and then old.
 */
package com.callalio.xueyi.sdcard.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that tells its listener when its size changes, as when the soft keyboard opens.
 */
public class ResizeLayout extends RelativeLayout {
    private OnLayoutChangedListener listener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnLayoutChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after the superclass has recorded the new size; if no listener is set, nothing
        // happens. The first layout also arrives here, with old sizes of zero.
        if (listener != null) {
            listener.onLayoutChanged(w, h, oldw, oldh);
        }
    }
}
