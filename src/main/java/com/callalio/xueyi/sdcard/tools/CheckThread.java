/*
 * Runs the update check off the UI thread. It downloads the server's paper list into
 * Paths.paperListFile, reloads pending papers from the local database, parses the list and reports
 * the outcome to the owner's handler. Type 6 means papers were found, type 7 means none, and type
 * 8 means the list download reported failure. While updateInProgress is true the thread does
 * nothing.
 */
package com.callalio.xueyi.sdcard.tools;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;

class CheckThread extends Thread {
    final PaperDownloader owner;

    CheckThread(PaperDownloader downloader) {
        this.owner = downloader;
    }

    @Override
    public void run() {
        if (!owner.updateInProgress) {
            ApiClient apiClient = new ApiClient(owner.context);
            boolean isDownloaded = false;
            try {
                isDownloaded = apiClient.downloadFile("http://cv3.enet.callalio.com/tifen/CheckPaperVer.aspx",
                        Paths.paperListFile);
            } catch (IllegalStateException e) {
                // An exception clears both running flags and ends the thread without posting any
                // message.
                e.printStackTrace();
                owner.checkRunning = false;
                PaperDownloader.running = false;
                return;
            } catch (Exception e) {
                owner.checkRunning = false;
                PaperDownloader.running = false;
                e.printStackTrace();
                return;
            }
            if (!isDownloaded) {
                Message message = new Message();
                message.getData().putInt("type", 8);
                owner.handler.sendMessage(message);
            } else {
                // If the helper is null, pendingPapers keeps its previous value.
                owner.paperStore = XueYiAssetsDbHelper.getInstanceWithoutCheck(owner.context);
                if (owner.paperStore != null)
                    PaperDownloader.pendingPapers = owner.paperStore.getAllPapers();
                // loadPapers replaces owner.papers with the records just written to the list file.
                int count = owner.loadPapers();

                if (count > 0) {
                    Message message = new Message();
                    message.getData().putInt("type", 6);
                    owner.handler.sendMessage(message);
                } else if (count == 0) {
                    Message message = new Message();
                    message.getData().putInt("type", 7);
                    owner.handler.sendMessage(message);

                    owner.checkRunning = false;
                    PaperDownloader.running = false;
                }
            }
        }
    }
}
