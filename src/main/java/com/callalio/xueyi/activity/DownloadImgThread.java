/*
 * Background thread that passes its directory path to QuesJsonParser.cacheImages and, once that
 * call returns, sets the static downloadFinished flag.
 */
package com.callalio.xueyi.activity;

import com.callalio.xueyi.parse.QuesJsonParser;

import java.lang.ref.WeakReference;

public class DownloadImgThread extends Thread {

    WeakReference<ExamQuesAty> activityRef;

    protected String dirPath;
    /**
     * Static, so it is shared by every instance; ExamHandler resets it to false just before
     * starting each new download thread.
     */
    static boolean downloadFinished = false;


    public DownloadImgThread(ExamQuesAty activity, String dirPath) {
        this.activityRef = new WeakReference<>(activity);
        this.dirPath = dirPath;
    }


    @Override
    public void run() {
        super.run();
        QuesJsonParser.cacheImages(this.dirPath);
        downloadFinished = true;
    }

}
