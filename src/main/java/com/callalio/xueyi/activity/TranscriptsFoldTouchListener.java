/*
 * Shows or hides a LinearLayout on each released touch, flipping a Boolean kept in the layout's
 * tag and setting the matching unfold or contract icon on the ImageView.
 */
package com.callalio.xueyi.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callalio.xueyi.DrawableRes;

class TranscriptsFoldTouchListener implements View.OnTouchListener {
    final TranscriptsAty activity;
    final LinearLayout layout;
    final ImageView imageView;

    TranscriptsFoldTouchListener(TranscriptsAty activity, LinearLayout layout, ImageView imageView) {
        this.activity = activity;
        this.layout = layout;
        this.imageView = imageView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // A missing or non-Boolean tag makes this cast or unboxing throw, so the caller
                // must set the tag first.
                if ((Boolean) layout.getTag()) {
                    imageView.setImageResource(DrawableRes.unfold_btn_normal_lev2);
                    layout.setVisibility(View.GONE);
                    layout.setTag(false);
                } else {
                    imageView.setImageResource(DrawableRes.contract_btn_normal_lev2);
                    layout.setVisibility(View.VISIBLE);
                    layout.setTag(true);
                }
                break;
            }
        }
        // Consuming ACTION_DOWN as well is what lets the later ACTION_UP reach this listener.
        return true;
    }
}
