/*
 * Handles the next-page broadcast with actionCode 0, and only while the owning split fragment is
 * visible. If another sub-question follows in the quesList entry at owner.index, the inner pager
 * advances; otherwise the activity's outer pager moves on. For example, with three sub-questions
 * and currentPage 2, 3 is not below 3, so the outer pager advances. Other codes are ignored.
 */
package com.callalio.xueyi.exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.global.ExamQuesHelper;

class NextPageReceiver extends BroadcastReceiver {
    final SplitQuesFragment owner;

    NextPageReceiver(SplitQuesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int actionCode = intent.getIntExtra("actionCode", -1);
        if ("zxxk.intent.action.nextPage".equals(action)) {
            switch (actionCode) {
                case 0:
                    if (owner.userVisible) {
                        if (owner.currentPage + 1 < ExamQuesHelper.quesList.get(owner.index)
                                .getQuesInfos()
                                .size()) {
                            owner.viewPager.setCurrentItem(owner.currentPage + 1, true);
                        } else {
                            ExamQuesAty.viewPager.setCurrentItem(ExamQuesAty.viewPager.getCurrentItem() + 1,
                                    true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
