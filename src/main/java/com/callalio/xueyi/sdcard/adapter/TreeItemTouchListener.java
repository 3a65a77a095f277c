/*
 * Gives a tree row press feedback and turns a finished tap into expand/collapse, forwarding a tap
 * on a row without children to a nested view's click. It reads the adapter's context and its
 * shared holder, and calls toggleItem with the position it was built with.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.callalio.xueyi.sdcard.bean.TreeNode2;
import com.callalio.xueyi.sdcard.online.R;

class TreeItemTouchListener implements View.OnTouchListener {

    final TreeListAdapter adapter;
    final int position;
    final TreeNode2 item;

    TreeItemTouchListener(TreeListAdapter treeListAdapter, int i, TreeNode2 treenode2) {
        adapter = treeListAdapter;
        position = i;
        item = treenode2;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // Action 0 is down, 2 is move, 1 is up and 3 is cancel. Down and move hide the divider and
        // show the pressed background; cancel restores the plain colour.
        switch (motionevent.getAction()) {
            case 3: // '\003'
                view.setBackgroundColor(adapter.context.getResources().getColor(R.color.knowledge_list_item_bg));
                break;

            case 2: // '\002'
                adapter.holder.iconView.setVisibility(View.GONE);
                view.setBackgroundResource(R.drawable.listview_item_pressed);
                break;

            case 0: // '\0'
                adapter.holder.iconView.setVisibility(View.GONE);
                view.setBackgroundResource(R.drawable.listview_item_pressed);
                break;

            case 1: // '\001'
                adapter.toggleItem(position);
                adapter.holder.iconView.setVisibility(View.VISIBLE);
                view.setBackgroundColor(adapter.context.getResources().getColor(R.color.knowledge_list_item_bg));
                // Rows without children forward the tap to the second child of the view's second
                // child, which must be a RelativeLayout.
                if (item != null && (item.getChildren() == null || item.getChildren().size() <= 0)) {
                    RelativeLayout relativelayout = (RelativeLayout) view;
                    RelativeLayout relativelayout1 = (RelativeLayout) relativelayout.getChildAt(1);
                    View childView = relativelayout1.getChildAt(1);
                    childView.performClick();
                }
                break;
        }
        // Returning true consumes every event, so layoutTwo's own onTouchEvent and click handling
        // never run.
        return true;
    }
}
