/*
 * Retry handler for TopicAnswerInfoFragment. It reads the page url again from the host activity,
 * which must be a TopicAnswerFreeInfoFragmentAty or the cast throws. It then loads that url in the
 * web view, or shows the no-info text if there is none. For any questionType other than "0", it
 * also starts an AnswerLoadThread2 when the network is up.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeInfoFragmentAty;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class RetryClickListener3
    implements android.view.View.OnClickListener
{
    final TopicAnswerInfoFragment fragment;

    RetryClickListener3(TopicAnswerInfoFragment infoFragment)
    {
        fragment = infoFragment;
    }

    @Override
    public void onClick(View view)
    {
    	fragment.infoUrl = ((TopicAnswerFreeInfoFragmentAty)fragment.getActivity()).getImageUrl();
        if(fragment.infoUrl != null && fragment.infoUrl.trim().length() > 0)
        {
            Toast.makeText(fragment.context, "\u6CA1\u6709\u8BE6\u60C5\u4FE1\u606F\u54E6-_-", Toast.LENGTH_SHORT).show();
            fragment.retryButton.setEnabled(false);
            fragment.progressLayout.setVisibility(View.VISIBLE);
            fragment.retryButton.setVisibility(View.GONE);
            // Unlike onActivityCreated, the url is loaded exactly as given, without removing
            // "_micro".
            fragment.webView.loadUrl(fragment.infoUrl);
        } else
        {
            fragment.noInfoText.setVisibility(View.VISIBLE);
        }
        // questionType is set in onActivityCreated, and this equals call throws if it is still
        // null.
        if(!fragment.questionType.equals("0"))
        {
            if(!NetworkUtils.isNetworkAvailable(fragment.context))
            {
                Toast.makeText(fragment.context, "\u7F51\u7EDC\u9519\u8BEF\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u662F\u5426\u8FDE\u63A5", Toast.LENGTH_SHORT).show();
            } else
            {
                // The thread runs even after the web branch above has already shown progress, so
                // both loads can be in flight at once.
                fragment.retryButton.setVisibility(View.GONE);
                fragment.progressLayout.setVisibility(View.VISIBLE);
                (new AnswerLoadThread2(fragment, fragment.topicId, fragment.questionType)).start();
            }
        }
    }
}
