/*
 * Gives a knowledge-tree row its own press feedback and tap handling in place of the list's. Down
 * and move events show the pressed drawable and hide the divider on adapter.viewHolder. An up
 * event toggles the node through TreeAdapter.toggleNode and restores the row's look; for a leaf it
 * also clicks a view inside the row and reports the tap.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.TreeNode2;
import com.callalio.xueyi.sdcard.online.R;

/**
 * Touch handler for one TreeAdapter row. It draws the pressed state itself and always returns
 * true, so the row never gets a normal click.
 */
class TouchListenerStub implements View.OnTouchListener {

    final TreeAdapter adapter;
    /**
     * The tree node this row shows; its children decide whether an up event counts as a leaf tap.
     */
    final TreeNode2 item;
    /**
     * Row index passed to toggleNode on every up event.
     */
    final int position;

    TouchListenerStub(TreeAdapter treeadapter, int i, TreeNode2 treenode2) {
        this.adapter = treeadapter;
        this.position = i;
        this.item = treenode2;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // Raw action codes: 0 down, 1 up, 2 move, 3 cancel. Cancel restores the background but
        // does not show the divider again.
        switch (motionevent.getAction()) {
            case 3: // '\003'
                view.setBackgroundColor(adapter.context.getResources().getColor(R.color.knowledge_list_item_bg));
                break;

            // A move does not cancel the press, so an up after any amount of movement still
            // toggles the node.
            case 2: // '\002'
                adapter.viewHolder.divider.setVisibility(View.GONE);
                view.setBackgroundResource(R.drawable.listview_item_pressed);
                break;

            case 0: // '\0'
                adapter.viewHolder.divider.setVisibility(View.GONE);
                view.setBackgroundResource(R.drawable.listview_item_pressed);
                break;

            case 1: // '\001'
                // The node is toggled before the leaf check; for a leaf, the tap is then forwarded
                // below.
                adapter.toggleNode(position);
                adapter.viewHolder.divider.setVisibility(View.VISIBLE);
                view.setBackgroundColor(adapter.context.getResources().getColor(R.color.knowledge_list_item_bg));
                // Only a node without children forwards the tap. The casts require the row to be a
                // RelativeLayout whose second child is a RelativeLayout with at least four
                // children.
                if(item.getChildren() == null || item.getChildren().size() <= 0) {
                    RelativeLayout relativelayout = (RelativeLayout)view;
                    RelativeLayout relativelayout1 = (RelativeLayout)relativelayout.getChildAt(1);
                    View childView = relativelayout1.getChildAt(3);
                    // performClick runs that view's own click listener, if it has one, before the
                    // tap is reported.
                    childView.performClick();
                    // Reports the leaf tap with the current user id and name; the context supplies
                    // the event id.
                    SyncManager.uploadControlEvent(adapter.context, SettingsStore.getUserId(adapter.context), SettingsStore.getUsername(adapter.context), getClass().getName(), adapter.context.getString(R.string.CONVERT_PAPER_LIST_EVENT_ID), "填充的子布局");
                }
                break;
        }
        // Returning true consumes the down event, so this listener goes on to receive the move, up
        // and cancel events of the same gesture.
        return true;
    }
}
