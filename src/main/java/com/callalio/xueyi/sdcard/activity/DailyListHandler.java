/*
 * Main-thread receiver for DailyListLoadThread's results. Message 1 appends pendingItems to
 * dailyItems and refreshes the adapter, and message 2 shows the footer error. Both clear loading.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

class DailyListHandler extends Handler
{
    final DailyAty dailyAty;

    DailyListHandler(DailyAty paramDailyAty)
    {
        dailyAty = paramDailyAty;
    }

    public void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
        case 1:
            dailyAty.loading = false;
            dailyAty.dailyItems.addAll(dailyAty.pendingItems);
            // Once allCount is reached, e.g. 40 items shown of 40, the footer is hidden and
            // isRefreshing set, which stops further scroll loads.
            if ((dailyAty.allCount > 0) && (dailyAty.allCount <= dailyAty.dailyItems.size()))
            {
                dailyAty.isRefreshing = true;
            	dailyAty.hideFooter();
            }
            else 
            	dailyAty.showFooterLoading();
            
            dailyAty.adapter.notifyDataSetChanged();
            break;
        case 2:
            dailyAty.loading = false;
            dailyAty.showFooterError();
            break;
        default:
            break;
        }
    }
}
