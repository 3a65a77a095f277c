/*
 * Applies answer-list updates on its Looper's thread from "index" codes posted by loader threads.
 * Code 3 attaches the footer and builds a fresh AnswerListAdapter over answerInfoList, and 7
 * appends a parsed page and advances pageIndex. Code 5 drops the footer and starts a one-time
 * completion step, 4 shows zwTextView and hides the footer, and 1 and 2 show the loading or
 * failure footer. All codes are ignored while flagAd is set.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.xueyi.sdcard.askmodule.answer.AnswerListAdapter;

class UiUpdateHandler extends Handler
{
    final QuestionDetailActivity activity;

    UiUpdateHandler(QuestionDetailActivity paramQuestionDetailActivity)
    {
        this.activity = paramQuestionDetailActivity;
    }

    public void handleMessage(Message paramMessage)
    {
        if (!this.activity.flagAd)
        {
            switch (paramMessage.getData().getInt("index"))
            {
                case 1:
                    this.activity.showLoadingFooter();
                    this.activity.footerView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    this.activity.showLoadFailedFooter();
                    this.activity.footerVisible = false;
                    break;
                case 3:
                    this.activity.showLoadingFooter();
                    // Added without data and not selectable, before setAdapter as older platform
                    // versions require; each code 3 builds a new adapter over the same
                    // answerInfoList.
                    this.activity.answerList.addFooterView(this.activity.footerView, null, false);
                    this.activity.answerAdapter = new AnswerListAdapter(this.activity.context, this.activity.answerInfoList, this.activity.answerInput,
                            this.activity.fromActivity, this.activity.questionUserId, this.activity, this.activity.questionId, this.activity.editLayout);
                    this.activity.answerList.setAdapter(this.activity.answerAdapter);
                    break;
                case 4:
                    // Code 4 ends loading without adding any rows.
                    this.activity.zwTextView.setVisibility(View.VISIBLE);
                    this.activity.footerView.setVisibility(View.GONE);
                    this.activity.loadingAnswers = false;
                    break;
                case 5:
                    if ((this.activity.answerList.getFooterViewsCount() > 0) && (this.activity.footerView != null))
                        this.activity.answerList.removeFooterView(this.activity.footerView);
                    // needRefresh is set by LoadCompleteThread, so only the first code 5 starts it
                    // until the flag is cleared elsewhere.
                    if (!this.activity.needRefresh)
                        new LoadCompleteThread(this).start();
                    break;
                case 7:
                    int n = this.activity.answerInfoArray != null ? this.activity.answerInfoArray.length : 0;
                    if (this.activity.chasingArray != null)
                    {
                        int chasingCount = this.activity.chasingArray.length;
                    }
                    if (this.activity.answerInfoArray != null)
                    {
                        // Null slots are skipped; for example, an array of 3 with one null adds 2
                        // rows, then pageIndex goes from 1 to 2.
                        for (int k = 0; k < n; k++)
                        {
                            if (this.activity.answerInfoArray != null && this.activity.answerInfoArray[k] != null && this.activity.answerInfoList != null)
                                this.activity.answerInfoList.add(this.activity.answerInfoArray[k]);
                        }
                    }
                    // Both arrays are cleared so the next page is parsed into fresh arrays;
                    // ListScrollListener also clears them before a load.
                    this.activity.answerInfoArray = null;
                    this.activity.chasingArray = null;
                    try
                    {
                        this.activity.answerAdapter.notifyDataSetChanged();
                    }
                    catch (Exception localException)
                    {
                        // An adapter failure is reported to mainHandler as code 6 with the
                        // exception text, and the page is still counted below.
                        localException.printStackTrace();
                        Message localMessage = new Message();
                        localMessage.getData().putInt("index", 6);
                        localMessage.getData().putString("error", localException.toString());
                        this.activity.mainHandler.sendMessage(localMessage);
                    }
                    this.activity.pageIndex = (1 + this.activity.pageIndex);
                    this.activity.footerView.setVisibility(View.GONE);
                    this.activity.loadingAnswers = false;
                    break;
                case 20:
                    // Code 20 comes from LoadCompleteThread.
                    this.activity.loadSupplementsFromExtras();
                    break;
                default:
                    break;
            }
        }

    }
}
