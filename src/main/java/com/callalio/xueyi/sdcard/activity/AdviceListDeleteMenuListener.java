/*
 * Adds a single delete entry with item id 8 to the context menu of the view it is attached to.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.ContextMenu;
import android.view.View;

class AdviceListDeleteMenuListener implements View.OnCreateContextMenuListener {
    final MyAdviceListAty activity;

    AdviceListDeleteMenuListener(MyAdviceListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Uses the same title as the id 7 entry, so any code reacting to the choice tells them
        // apart by id alone.
        menu.add(0, 8, 0, "删除");
    }
}
