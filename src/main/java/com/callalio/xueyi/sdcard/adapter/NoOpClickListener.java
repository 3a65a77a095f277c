/*
 * Click listener that does nothing; getView sets it on the buttons of deeper rows, replacing the
 * toggle listener.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final TreeListAdapter adapter;

    public void onClick(View view) {
    }

    NoOpClickListener(TreeListAdapter treeListAdapter) {
        adapter = treeListAdapter;
    }
}
