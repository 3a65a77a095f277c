/*
 * Second listener that SpecificExamQuesAty.requestVideoFlashId hands to n. Its a method, given an
 * ad, stores a fixed network-error text in the activity's errorMessage and shows it as a short
 * toast through activity2.
 */
package com.callalio.xueyi.sdcard.exam;

import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;

class FlashErrorListener implements x
{

    final SpecificExamQuesAty activity;

    FlashErrorListener(SpecificExamQuesAty activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void a(ad error)
    {
        activity.errorMessage = "网络连接异常,请检查网络设置";
        Toast.makeText(activity.activity2, activity.errorMessage, Toast.LENGTH_SHORT).show();
    }
}
