/*
 * Runs on a worker thread and saves each url under the name at the same index. Only successful
 * downloads add their full path, to owner.bestPaths for tag 2 and to owner.topPaths for any other
 * tag. One message is then posted whatever the outcome.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

import com.callalio.xueyi.sdcard.constant.Paths;

import java.io.File;
import java.util.List;

/**
 * Downloads an answer page's pictures into the image cache, then asks the fragment to show their
 * thumbnails: the question's (type 11) for tag 1, the best answer's (type 15) for tag 2.
 */
class PictureDownloadThread implements Runnable {
    final AnswerInfoFragment owner;
    final List<String> urls;
    final List<String> names;
    final String dir;
    final int fromTag;

    PictureDownloadThread(AnswerInfoFragment owner, List<String> urls, List<String> names, String dir, int fromTag) {
        this.owner = owner;
        this.urls = urls;
        this.names = names;
        this.dir = dir;
        this.fromTag = fromTag;
    }

    @Override
    public void run() {
        List<String> paths = fromTag == 2 ? owner.bestPaths : owner.topPaths;
        // Stops at the shorter list. A failed item is skipped, so paths can end up shorter than
        // urls.
        for (int i = 0; i < urls.size() && i < names.size(); i++) {
            // The file store puts the storage card's root before the folder it is given.
            if (FileDownloader.download(urls.get(i), dir.substring(Paths.storageRoot.length() + 1), names.get(i)) >= 0) {
                // The stored path keeps the full dir, storage root included.
                paths.add(new File(dir, names.get(i)).getPath());
            }
        }
        Message msg = new Message();
        msg.getData().putInt("type", fromTag == 2 ? 15 : 11);
        owner.resultHandler.sendMessage(msg);
    }
}
