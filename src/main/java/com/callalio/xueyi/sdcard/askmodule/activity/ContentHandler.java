/*
 * Runs on its Looper's thread and turns "index" codes from loader threads into footer and
 * question-view updates on the QuestionDetailActivity. Codes 1 and 3 show the loading footer, and
 * 2 shows the failure footer. Code 0 renders the fetched question HTML, and codes 0 and 4 clear
 * loadingSupplements so another question load may start.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;

class ContentHandler extends Handler
{
    final QuestionDetailActivity activity;

    ContentHandler(QuestionDetailActivity paramQuestionDetailActivity)
    {
        this.activity = paramQuestionDetailActivity;
    }

    public void handleMessage(Message paramMessage)
    {
        // While flagAd is set, every message is dropped, including the ones that would clear
        // loadingSupplements.
        if (!this.activity.flagAd)
            switch (paramMessage.getData().getInt("index"))
            {
                default:
                    return;
                case 1:
                    this.activity.showLoadingFooter();
                    return;
                case 2:
                    this.activity.showLoadFailedFooter();
                    // Clearing footerVisible stops ListScrollListener from starting more page
                    // loads after a failure.
                    this.activity.footerVisible = false;
                    return;
                case 3:
                    this.activity.showLoadingFooter();
                    return;
                case 0:

                    Logger.logError("-------quesinfo-------","-------quesinfo-------aaa:"+this.activity.questionInfo);

                    // An empty questionInfo leaves the web view with its earlier content and
                    // visibility.
                    if (!this.activity.questionInfo.equals(""))
                    {

                        Logger.logError("-------quesinfo-------","-------quesinfo-------bbb:"+this.activity.questionInfo);

                        this.activity.questionWebView.loadDataWithBaseURL("", this.activity.questionInfo, "text/html", "UTF-8", "");
                        this.activity.questionWebView.setVisibility(View.VISIBLE);
                    }
                    this.activity.loadingSupplements = false;
                    return;
                case 4:
                    this.activity.loadingSupplements = false;
                    return;
            }
    }
}
