/*
 * Builds the tree items on a background thread and then sends the fragment's handler one message:
 * 3 when treeItems is null, otherwise 2 on a reload or 1 on a first load.
 */
package com.callalio.xueyi.sdcard.activity;

import android.database.SQLException;
import android.os.Message;

class LoadDataThread extends Thread {

    final ShiPinListFragmentAty fragment;
    private boolean reload = false;

    public LoadDataThread(ShiPinListFragmentAty fragment, boolean reload) {
        super();
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public void run() {
        super.run();
        try {
            // These three exceptions are swallowed, so a failed build leaves treeItems at its
            // previous value; if that value was null, message 3 follows.
            fragment.treeItems = fragment.buildTreeItems();
        } catch (SQLException e) {
        } catch (IndexOutOfBoundsException e) {
        } catch (NullPointerException e) {
        }
        if (fragment.treeItems != null) {
            if (reload) {
                Message message = new Message();
                message.what = 2;
                fragment.handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 1;
                fragment.handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = 3;
            fragment.handler.sendMessage(message);
        }
    }
}
