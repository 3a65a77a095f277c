/*
 * Small working replacement for the aigestudio downloader's task listener. DLManager calls
 * onConnect on the download's own thread and the others on the main thread; each method does
 * nothing unless overridden, and onConnect lets the download go on.
 */
package cn.aigestudio.downloader.interfaces;

import java.io.File;

public class DLTaskListener {
    public boolean onConnect(int fileSize, String saveFolder) {
        return true;
    }

    public void onStart(String fileName, String realUrl, int fileSize) {
    }

    public void onProgress(int progress) {
    }

    public void onStop(int progress) {
    }

    public void onFinish(File file) {
    }

    public void onError(int status, String error) {
    }
}
