/*
 * Click listener fixed to one row position that expands or collapses that row through
 * TreeListAdapter.toggleItem.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;

class ToggleClickListener2 implements View.OnClickListener {

    final TreeListAdapter adapter;
    final int position;

    ToggleClickListener2(TreeListAdapter treeListAdapter, int i) {
        adapter = treeListAdapter;
        position = i;
    }

    public void onClick(View view) {
        adapter.toggleItem(position);
    }
}
