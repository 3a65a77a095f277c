/*
 * Carries a paper download's final outcome: a success flag plus message text.
 */
package com.callalio.xueyi.sdcard.paperdownload;

/**
 * 试卷下载结果回调
 */
public interface DownloadCallback {
    void onResult(boolean result, String msg);
}
