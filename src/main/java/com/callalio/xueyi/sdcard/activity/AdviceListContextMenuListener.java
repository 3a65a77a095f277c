/*
 * Adds a single delete entry with item id 7 to the context menu of the view it is attached to.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.ContextMenu;
import android.view.View;

class AdviceListContextMenuListener implements View.OnCreateContextMenuListener {
    final MyAdviceListAty activity;

    AdviceListContextMenuListener(MyAdviceListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Item id 7 is the only thing that separates this entry from the one with id 8.
        menu.add(0, 7, 0, "删除");
    }
}
