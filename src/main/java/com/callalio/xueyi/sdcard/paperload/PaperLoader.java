/*
 * Serves exam papers as a RecordHelper. validate checks the local download state, buildRecordText
 * starts a download thread whose outcome reaches the listener through PaperLoadCallback, and
 * convertParams asks the exam database for the question ids that are absent. Results of
 * buildRecordText come only through the listener, never through the return value.
 */
package com.callalio.xueyi.sdcard.paperload;

import android.content.Context;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.ParamBean;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.db.ExamDatabaseHelper;
import com.callalio.xueyi.record.RecordHelper;
import com.callalio.xueyi.record.RecordListener;
import com.callalio.xueyi.sdcard.paperdownload.LocalPaperChecker;
import com.callalio.xueyi.sdcard.paperdownload.PaperDownloadThread;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.util.List;

public class PaperLoader implements RecordHelper {

    @Override
    public boolean validate(String sourceId, int subjectId) {
        // sourceId must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException.
        return LocalPaperChecker.isDownloaded(subjectId, Integer.valueOf(sourceId));
    }

    @Override
    public String buildRecordText(Context context, SubjectRecordBean record,
                                  final RecordListener callback) {
        // Without a network the record is tagged at once and no thread is started.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onRecordTagged(record, "请打开网络连接后重试！");
        } else {
            PaperDownloadThread downloadThread = new PaperDownloadThread(context, record.getSubjectId(),
                    "" + record.getSourceId(), record.getProvinceId());
            // The callback is set before start so the thread has a listener from its first step.
            downloadThread.setCallback(new PaperLoadCallback(this, callback, record));
            downloadThread.start();
        }
        // Always returns null; no text is produced synchronously.
        return null;
    }

    @Override
    public List<String> convertParams(List<ParamBean> params) {
        return ExamDatabaseHelper.getInstance(ExamModule.getApplication()).findAbsentQuestionIds(params);
    }
}
