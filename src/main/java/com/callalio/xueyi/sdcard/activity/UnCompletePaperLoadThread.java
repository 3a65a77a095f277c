/*
 * Builds the unfinished-paper tree on a worker thread and reports to the activity's handler: code
 * 1 after a first load, 2 after a reload, 3 when the tree list is null.
 */
package com.callalio.xueyi.sdcard.activity;

import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Message;

class UnCompletePaperLoadThread extends Thread {

    final UnCompletePaperListAty activity;
    /**
     * Chooses between code 2 and code 1 when a tree list is present.
     */
    private boolean reload = false;

    public UnCompletePaperLoadThread(UnCompletePaperListAty activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void run() {
        super.run();
        // Database, index and null-pointer errors are swallowed and treeNodes keeps its previous
        // value; if that value is null, the handler gets code 3.
        try {
            activity.treeNodes = activity.buildTreeList();
        } catch (SQLiteException e) {

        } catch (SQLException e) {
        } catch (IndexOutOfBoundsException e) {
        } catch (NullPointerException e) {
        }
        if (activity.treeNodes != null) {
            if (reload) {
                Message msg = new Message();
                msg.what = 2;
                activity.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 3;
            activity.handler.sendMessage(msg);
        }
    }
}
