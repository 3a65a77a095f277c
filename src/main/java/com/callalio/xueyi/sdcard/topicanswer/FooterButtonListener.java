/*
 * Handles the footer button at the bottom of AnswerInfoFragment's list. It hides the footer view,
 * records whether the network is up and marks that the footer asked for a load. It then restarts
 * loading according to loadMode: 1 starts a QuestionLoadThread and 2 reloads the answer list.
 * Finally it logs a control event through SyncManager.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class FooterButtonListener
    implements android.view.View.OnClickListener
{
    final AnswerInfoFragment owner;

    FooterButtonListener(AnswerInfoFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if(owner.layoutFoot.getChildCount() > 0 && owner.footView != null)
            owner.footView.setVisibility(View.GONE);
        // networkAvailable is only ever set to true here. When the network is down, the old value
        // stays and a toast appears, but the load below still goes ahead.
        if(NetworkUtils.isNetworkAvailable(AnswerInfoFragment.context))
            owner.networkAvailable = true;
        else
            Toast.makeText(AnswerInfoFragment.context, "\u7F51\u7EDC\u9519\u8BEF\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u662F\u5426\u8FDE\u63A5", Toast.LENGTH_SHORT).show();
        owner.footRequested = true;
        if(owner.loadMode == 1)
            (new QuestionLoadThread(owner, AnswerInfoFragment.questionId)).start();
        if(owner.loadMode == 2)
            owner.loadAnswerList();
        SyncManager.uploadControlEvent(AnswerInfoFragment.context, SettingsStore.getUserId(AnswerInfoFragment.context), SettingsStore.getUsername(AnswerInfoFragment.context), getClass().getName(), owner.getString(R.string.LIST_FOOT_BUTTON_EVENT_ID), "\u6ED1\u52A8\u5230\u5E95\u90E8\u7684\u6309\u94AE");
    }
}
