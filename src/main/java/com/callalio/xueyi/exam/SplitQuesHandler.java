/*
 * Handles UI-thread messages for a SplitQuesFragment, held by weak reference so the handler itself
 * does not keep the fragment alive. Messages arriving after the fragment is gone or detached are
 * dropped. The message code selects one step: loading content, ending the loading screen,
 * advancing the progress bar, marking the page ready and styling the WebView, updating the clock,
 * starting the show-delay thread, restoring the page, or publishing the current sub-question.
 */
package com.callalio.xueyi.exam;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.global.ExamQuesHelper;

import java.lang.ref.WeakReference;

class SplitQuesHandler extends Handler {
    private WeakReference<SplitQuesFragment> pageRef;
    /**
     * Grows by 20 per tick without reset and is shown modulo 100: 20, 40, 60, 80, 0, 20.
     */
    private int progress = 0;

    public SplitQuesHandler(SplitQuesFragment pqf) {
        pageRef = new WeakReference<SplitQuesFragment>(pqf);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SplitQuesFragment page = pageRef.get();
        if (page == null || !page.attached) {
            return;
        }
        switch (msg.what) {
            case 0:
                page.loadQuesContent();
                break;
            // Ends loading: hides the progress bar and loading text, clears touchEnabled (which
            // stops RefreshThread's loop) and hides the cover.
            case 1:
                page.progressBar.setVisibility(View.GONE);
                page.rootView.findViewById(IdResources.splitFragmentLoadTV).setVisibility(View.GONE);
                page.touchEnabled = false;
                page.hideCoverLayout();
                break;
            case 2:
                progress += 20;
                page.progressBar.setProgress(progress % 100);
                break;
            case 3:
                // ready is set first, so QuesWebViewClient's isReadyToMeasure reports true once
                // styling runs.
                page.ready = true;
                page.webView.applyStyle();
                break;
            case 10:
                // Finds the sub-question from the fragment's index and the QuesInfo's location,
                // then updates the clock with its position.
                ExamQuesAty activity = ExamQuesAty.activity;
                int pos0 = page.index;
                int pos1 = page.quesInfo.getLocation();
                int pos = ExamQuesHelper.quesList.get(pos0).getQuesInfos().get(pos1).getPosition();
                activity.updateClock(pos);
                break;
            case 11:
                ShowDelayThread thread = new ShowDelayThread(page, page.userVisible);
                thread.start();
                break;
            case 12:
                page.restoreCurrentPage();
                break;
            // Type 154 uses filteredQuesList and other types use quesList. The sub-question at
            // currentPage gets the visibility flag and becomes the activity's current question;
            // lookup errors are only logged.
            case 13:
                if (page.quesType == 154) {
                    try {
                        ExamQuesHelper.filteredQuesList.get(page.index).getQuesInfos().get(page.currentPage).setIsShow(page.userVisible);
                        page.activity.setCurrentQues(ExamQuesHelper.filteredQuesList.get(page.index).getQuesInfos().get(page.currentPage));
                    } catch (Exception e) {
                        Logger.logError("SplitQuesFragment", e.toString());
                    }
                } else {
                    try {
                        ExamQuesHelper.quesList.get(page.index).getQuesInfos().get(page.currentPage).setIsShow(page.userVisible);
                        page.activity.setCurrentQues(ExamQuesHelper.quesList.get(page.index).getQuesInfos().get(page.currentPage));
                    } catch (Exception e) {
                        Logger.logWarn("SplitQuesFragment", e.toString());
                    }
                }
                break;
            default:
                break;
        }
    }
}
