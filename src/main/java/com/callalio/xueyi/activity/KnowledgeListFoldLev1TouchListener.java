/*
 * Expands or collapses a first-level child layout each time a touch is released. It keeps the open
 * state as a Boolean in the layout's tag and swaps the level-one icon to match.
 */
package com.callalio.xueyi.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callalio.xueyi.DrawableRes;

class KnowledgeListFoldLev1TouchListener implements View.OnTouchListener {
    private final KnowledgeListAty activity;
    final LinearLayout layout;
    final ImageView icon;

    KnowledgeListFoldLev1TouchListener(KnowledgeListAty activity, LinearLayout layout, ImageView icon) {
        this.activity = activity;
        this.layout = layout;
        this.icon = icon;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP toggles, while down and move events are still consumed by returning true,
        // so the rest of the gesture keeps arriving here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The tag must already hold a Boolean: a null tag throws NullPointerException when
                // unboxed. For example, with tag false a release shows the layout and sets the tag
                // to true, and the next release hides it again.
                if (!(Boolean) layout.getTag()) {
                    icon.setImageResource(DrawableRes.contract_btn_normal_lev1);
                    layout.setVisibility(View.VISIBLE);
                    layout.setTag(true);
                } else {
                    icon.setImageResource(DrawableRes.unfold_btn_normal_lev1);
                    layout.setVisibility(View.GONE);
                    layout.setTag(false);
                }
                break;
        }
        return true;
    }
}
