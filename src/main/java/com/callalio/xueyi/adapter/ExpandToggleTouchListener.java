/*
 * Touch listener that expands or collapses a knowledge-tree child container when a touch ends. The
 * open state lives as a Boolean in the container's tag, and the level-2 arrow icon is swapped to
 * match.
 */
package com.callalio.xueyi.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callalio.xueyi.DrawableRes;

class ExpandToggleTouchListener implements View.OnTouchListener {

    final KnowledgeTreeAdapter adapter;
    final LinearLayout container;
    final ImageView toggleIcon;


    ExpandToggleTouchListener(KnowledgeTreeAdapter adapter, LinearLayout container, ImageView toggleIcon) {
        super();
        this.adapter = adapter;
        this.container = container;
        this.toggleIcon = toggleIcon;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Action 1 is MotionEvent.ACTION_UP, so one tap toggles once; down and move events are
            // still consumed by the return below.
            case 1:
                // The tag must already hold a Boolean; KnowledgeTreeAdapter sets it to false
                // before attaching this listener, and a null tag would fail on unboxing.
                if (!(Boolean) this.container.getTag()) {
                    this.toggleIcon.setImageResource(DrawableRes.contract_btn_normal_lev2);
                    this.container.setVisibility(View.VISIBLE);
                    this.container.setTag(true);
                } else {
                    this.toggleIcon.setImageResource(DrawableRes.unfold_btn_normal_lev2);
                    this.container.setVisibility(View.GONE);
                    this.container.setTag(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

}
