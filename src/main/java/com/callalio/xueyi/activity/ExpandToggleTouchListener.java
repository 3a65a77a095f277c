/*
 * Toggles a collapsible section when the finger lifts, keeping the open flag as a Boolean tag on
 * the layout and swapping the arrow image to match.
 */
package com.callalio.xueyi.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callalio.xueyi.DrawableRes;

class ExpandToggleTouchListener implements View.OnTouchListener {
    final TranscriptsAty activity;
    final LinearLayout layout;
    final ImageView arrowImage;

    ExpandToggleTouchListener(TranscriptsAty activity, LinearLayout layout, ImageView arrowImage) {
        this.activity = activity;
        this.layout = layout;
        this.arrowImage = arrowImage;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every action, ACTION_DOWN included, consumes the gesture so the later
        // ACTION_UP reaches this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The tag must already hold a Boolean before the first release; a null or
                // non-Boolean tag fails this cast.
                boolean show = (boolean) layout.getTag();
                if (!show) {
                    arrowImage.setImageResource(DrawableRes.contract_btn_normal_lev1);
                    layout.setVisibility(View.VISIBLE);
                    layout.setTag(true);
                } else {
                    arrowImage.setImageResource(DrawableRes.unfold_btn_normal_lev1);
                    layout.setVisibility(View.GONE);
                    layout.setTag(false);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
