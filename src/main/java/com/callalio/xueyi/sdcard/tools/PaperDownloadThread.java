/*
 * Downloads a list of papers one after another on a background thread through
 * PaperDownloader.downloadPaper. The owner's errorOccurred flag works as a busy guard: it is set
 * on entry and cleared on cancel, on an exception, or when downloadPaper sees the size totals
 * complete. Without a mounted SD card the thread posts type 7 and returns.
 */
package com.callalio.xueyi.sdcard.tools;

import android.os.Message;

import com.callalio.xueyi.sdcard.bean.ExerciseBean;

import java.util.ArrayList;

public class PaperDownloadThread extends Thread {

    final PaperDownloader owner;
    ArrayList<ExerciseBean> papers;

    int startIndex = 0;


    public PaperDownloadThread(PaperDownloader downloader, int startIndex, ArrayList papersd) {
        super();
        this.owner = downloader;
        this.startIndex = startIndex;
        this.papers = papersd;

    }

    @Override
    public void run() {
        if (!owner.errorOccurred) {
            owner.errorOccurred = true;
            try {
                if (!FileUtils.isSdcardMounted()) {
                    Message message = new Message();
                    message.getData().putInt("type", 7);
                    owner.handler.sendMessage(message);
                    return;
                }
                // Type 1 sets the progress maximum to the owner's paper count before any paper is
                // reported.
                Message message1 = new Message();
                message1.getData().putInt("type", 1);
                owner.handler.sendMessage(message1);

                for (ExerciseBean exerciseBean : papers) {
                    // Cancellation is checked between papers; the byte loop inside downloadPaper
                    // stops a paper mid-file.
                    if (!owner.cancelled) {
                        owner.downloadPaper(exerciseBean);
                    } else {
                        owner.errorOccurred = false;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                owner.errorOccurred = false;
            }
            super.run();
        }
    }
}
