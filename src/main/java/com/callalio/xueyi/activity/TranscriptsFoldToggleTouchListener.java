/*
 * Expands or collapses a LinearLayout when a touch is released on the bound view. The layout's tag
 * serves as a Boolean "shown" flag, and the ImageView switches between the unfold and contract
 * icons to match.
 */
package com.callalio.xueyi.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callalio.xueyi.DrawableRes;

class TranscriptsFoldToggleTouchListener implements View.OnTouchListener {
    final TranscriptsAty activity;
    final LinearLayout layout;
    final ImageView imageView;

    TranscriptsFoldToggleTouchListener(TranscriptsAty activity, LinearLayout layout, ImageView imageView) {
        this.activity = activity;
        this.layout = layout;
        this.imageView = imageView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // The tag must already hold a Boolean, because a null tag throws on unboxing. true
                // means the layout is shown, so it collapses to GONE.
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
        // Returns true for every action, including ACTION_DOWN, which keeps the rest of the
        // gesture, and so ACTION_UP, coming to this listener.
        return true;
    }
}
