/*
 * Keeps two arrow views in step with the scroll position, checking whenever the strip scrolls or
 * setup is called. It shows the left arrow when scrolled away from the start and the right one
 * while content remains past the right edge. Both arrows need the first child to be wider than the
 * strip itself. bindNavigation simply calls setup.
 */
package com.callalio.xueyi.sdcard.customize;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A scrolling tab strip whose left and right arrows show only while there are tabs further that
 * way.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View navLayout;
    private ImageView leftArrow;
    private ImageView rightArrow;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(RelativeLayout navLayout, ImageView leftArrow, ImageView rightArrow, Activity activity) {
        this.navLayout = navLayout;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        // Checked once at setup so the arrows are right before any scroll; before layout all
        // widths are zero, so both arrows start hidden.
        updateArrows();
    }

    public void bindNavigation(RelativeLayout navLayout, ImageView leftArrow, ImageView rightArrow, Activity activity) {
        setup(navLayout, leftArrow, rightArrow, activity);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateArrows();
    }

    private void updateArrows() {
        // Before setup there are no arrows to change, so scrolling then does nothing.
        if (leftArrow == null || rightArrow == null) {
            return;
        }
        View content = getChildAt(0);
        // A null child makes scrollable false, and the && then skips content.getWidth() on the
        // right arrow's line.
        boolean scrollable = content != null && content.getWidth() > getWidth();
        leftArrow.setVisibility(scrollable && getScrollX() > 0 ? View.VISIBLE : View.INVISIBLE);
        // For example, a view 300 wide, content 800 and scrollX 500 give 500 + 300 = 800, which is
        // not less, so the right arrow hides at the end.
        rightArrow.setVisibility(scrollable && getScrollX() + getWidth() < content.getWidth()
                ? View.VISIBLE : View.INVISIBLE);
    }
}
