/*
 * Loads all questions of one type from the QuestionDatabase at the given location on a background
 * thread. It hands them to the activity with the page index, then posts a list refresh back to the
 * UI thread.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.database.QuestionDatabase;

import java.util.List;

class PaperLoadThread extends Thread {
    private String url;
    private int pageIndex;
    private String type;
    final DownloadManagerActivity activity;

    public PaperLoadThread(DownloadManagerActivity activity, String url, String type, int page) {
        super();
        this.activity = activity;
        this.url = url;
        this.type = type;
        this.pageIndex = page;
    }

    @Override
    public void run() {
        super.run();
        // The query runs here, off the UI thread, so reading a large database does not block the
        // screen.
        QuestionDatabase db = new QuestionDatabase(this.activity, url);
        db.getInstance(activity, url);
        List list = db.queryAll(type);
        this.activity.saveQuestions(list, type, pageIndex);
        Logger.logWarn("Dev:原始库", list.size() + "");
        // The adapter can only be touched on the UI thread, so the refresh is posted there after
        // saveQuestions has stored the list.
        this.activity.runOnUiThread(new PaperLoadDoneRunnable(this));
    }
}
