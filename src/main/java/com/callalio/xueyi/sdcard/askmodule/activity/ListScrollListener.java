/*
 * Starts loading the next answer page as the list nears its end, and hides the soft keyboard
 * whenever the scroll state changes.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class ListScrollListener
        implements AbsListView.OnScrollListener
{
    final QuestionDetailActivity activity;

    ListScrollListener(QuestionDetailActivity paramQuestionDetailActivity)
    {
        this.activity = paramQuestionDetailActivity;
    }

    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
    {
        // Loads when fewer than half a screen of rows remain below the visible ones. For example,
        // 20 items with the first at 12 and 6 visible gives 2 < 3, so a load starts if the footer
        // shows, a first load succeeded, no load is running and not all pages are loaded.
        if ((paramInt3 - paramInt1 - paramInt2 < paramInt2 / 2) && (this.activity.footerVisible) && (this.activity.firstLoad) && (!this.activity.loadingAnswers) && (!this.activity.allLoaded))
        {
            this.activity.answerInfoArray = null;
            this.activity.chasingArray = null;
            this.activity.startLoadAnswers();
        }
    }

    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
    {
        ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.answerInput.getWindowToken(), 0);
    }
}
