/*
 * Background thread that builds a GoodQuesTreeFragment's knowledge-point tree and reports the
 * outcome to that fragment's handler by message code: 1 after a first load, 2 after a refresh, and
 * 3 when the built list is null.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

/**
 * 加载知识点树数据
 */
class TreeLoadThread
        extends Thread {
    final GoodQuesTreeFragment owner;
    private boolean refresh = false;

    public TreeLoadThread(GoodQuesTreeFragment fragment, boolean isRefresh) {
        super();
        owner = fragment;
        refresh = isRefresh;
    }

    @Override
    public void run() {
        super.run();
        // Stores the list in the shared field before sending the message, so the handler finds the
        // finished list when it handles the message.
        owner.treeItems = owner.buildTreeItems();
        if (owner.treeItems != null) {
            if (refresh) {
                Message msg = new Message();
                msg.what = 2;
                owner.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 1;
                owner.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 3;
            owner.handler.sendMessage(msg);
        }
    }
}
