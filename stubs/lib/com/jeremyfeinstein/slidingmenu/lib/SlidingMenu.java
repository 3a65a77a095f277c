/*
 * Small working replacement for the SlidingMenu library: a menu view behind the content, shown by
 * sliding the content aside and hidden by sliding it back. Under that library's obfuscated names,
 * a() shows the content, a(animate) toggles the menu and b() tells whether the menu is showing.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private boolean menuShowing;
    private int behindOffset;
    private OnOpenedListener openedListener;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(View.INVISIBLE);
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view, ViewGroup.LayoutParams params) {
        behind.removeAllViews();
        behind.addView(view, params);
    }

    /** Shows the content, hiding the menu. */
    public void a() {
        menuShowing = false;
        above.setTranslationX(0);
        behind.setVisibility(View.INVISIBLE);
    }

    /** Toggles the menu. */
    public void a(boolean animate) {
        if (menuShowing) {
            a();
        } else {
            menuShowing = true;
            behind.setVisibility(View.VISIBLE);
            // The content moves at once whether or not animate is set, where the library slides it
            // when animate is true.
            above.setTranslationX(Math.max(0, getResources().getDisplayMetrics().widthPixels - behindOffset));
            if (openedListener != null) {
                openedListener.onOpened();
            }
        }
    }

    /** Whether the menu is showing. */
    public boolean b() {
        return menuShowing;
    }

    /**
     * The mode is ignored and the menu always opens from the left, whereas the library also places
     * it on the right or both sides.
     */
    public void setMode(int mode) {
    }

    /** The content keeps this much of the screen while the menu shows, so the menu is as wide as the rest. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        behind.setPadding(0, 0, offset, 0);
    }

    public void setFadeDegree(float degree) {
    }

    public void setFadeEnabled(boolean enabled) {
    }

    public void setBehindScrollScale(float scale) {
    }

    /**
     * Ignored, so no swipe opens the menu here, while the library opens it on a swipe as this mode
     * says.
     */
    public void setTouchModeAbove(int mode) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setShadowWidth(int width) {
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }
}
