/*
 * Small working replacement for the SlidingMenu library's activity helper: once the activity is
 * created, it puts the activity's content view above the behind view inside a SlidingMenu.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {
    private final Activity activity;
    private SlidingMenu slidingMenu;
    private View aboveView;

    public SlidingActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        slidingMenu = new SlidingMenu(activity);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // With no content view registered, this returns quietly and never checks for a behind
        // view, whereas the library's helper throws IllegalStateException unless both views were
        // set.
        if (aboveView == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (aboveView.getParent() != null) {
            ((ViewGroup) aboveView.getParent()).removeView(aboveView);
        }
        slidingMenu.setContent(aboveView);
        content.addView(slidingMenu);
        if (savedInstanceState != null && savedInstanceState.getBoolean("SlidingActivityHelper.open")) {
            slidingMenu.a(false);
        }
    }

    public View findViewById(int id) {
        return slidingMenu == null ? null : slidingMenu.findViewById(id);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("SlidingActivityHelper.open", slidingMenu.b());
    }

    public void registerAboveContentView(View view, ViewGroup.LayoutParams params) {
        aboveView = view;
    }

    public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
        slidingMenu.setMenu(view, params);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.b()) {
            slidingMenu.a();
            return true;
        }
        return false;
    }
}
