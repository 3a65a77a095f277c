/*
 * Turns the outcome of a paper download into a RecordListener callback. Success reports the record
 * as saved, and failure tags it with a fixed network-check message.
 */
package com.callalio.xueyi.sdcard.paperload;

import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.record.RecordListener;
import com.callalio.xueyi.sdcard.paperdownload.DownloadCallback;

class PaperLoadCallback implements DownloadCallback {
    final PaperLoader owner;
    final RecordListener callback;
    final SubjectRecordBean bean;

    PaperLoadCallback(PaperLoader owner, RecordListener callback, SubjectRecordBean bean) {
        this.owner = owner;
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onResult(boolean success, String message) {
        // The message argument is not used; every failure gets the same text.
        if (success) {
            callback.onRecordSaved(bean);
        } else {
            callback.onRecordTagged(bean, "获取试题数据失败，请检查设备网络是否畅通");
        }
    }
}
