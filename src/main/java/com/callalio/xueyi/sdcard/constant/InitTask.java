/*
 * Runs exam module setup on the worker thread started from XyApplication.onCreate, so application
 * startup does not wait for it.
 */
package com.callalio.xueyi.sdcard.constant;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.sdcard.exam.SpecificExamQuesAty;
import com.callalio.xueyi.sdcard.exam.SpecificTranscriptsAty;
import com.callalio.xueyi.sdcard.paperload.PaperLoader;

class InitTask implements Runnable {

    final XyApplication app;

    InitTask(XyApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        // activityStack is passed by reference, so activities later added through
        // XyApplication.addActivity are visible to the module too.
        ExamModule.init(app, SpecificExamQuesAty.class,
                SpecificTranscriptsAty.class, XyApplication.activityStack, Paths.storageRoot, new PaperLoader());
    }

}
