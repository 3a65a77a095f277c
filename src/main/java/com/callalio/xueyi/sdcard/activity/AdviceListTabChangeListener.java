/*
 * Switches the advice list screen among its three tabs: replied, awaiting reply and all. It sets
 * the tab host and currentTab, loads a tab's first page the first time that tab is shown and
 * rewrites the condition text with that tab's total count. Each switch is also logged to
 * analytics.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.RadioGroup;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

class AdviceListTabChangeListener implements
        RadioGroup.OnCheckedChangeListener {
    final MyAdviceListAty activity;

    AdviceListTabChangeListener(MyAdviceListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Tab 0 never triggers a load here, so its data must already be loaded elsewhere.
            case R.id.radbtnReplyed:
                activity.tabHost.setCurrentTab(0);
                activity.currentTab = 0;
                // totalCounts is indexed by currentTab, so it needs at least three entries;
                // picking the all tab sets currentTab to 2 and formats totalCounts[2].
                activity.conditionText.setText(String.format(
                        activity.getString(R.string.str_advice_condition),
                        activity.totalCounts[activity.currentTab]));
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                        SettingsStore.getUsername(activity), getClass().getName(),
                        activity.getString(R.string.RETURN_ALREADY_EVENT_ID), "已回复");
                break;
            case R.id.radbtnReplying:
                activity.tabHost.setCurrentTab(1);
                activity.currentTab = 1;
                // The flag is cleared before loadPage, so selecting the tab again does not start a
                // second load even if the first one is still running.
                if (activity.replyingNeedsLoad) {
                    activity.replyingNeedsLoad = false;
                    activity.loadPage(activity.currentTab);
                }
                activity.conditionText.setText(String.format(
                        activity.getString(R.string.str_advice_condition),
                        activity.totalCounts[activity.currentTab]));
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                        SettingsStore.getUsername(activity), getClass().getName(),
                        activity.getString(R.string.RETURN_NOT_EVENT_ID), "未回复");
                break;
            case R.id.radbtnReplyAll:
                activity.tabHost.setCurrentTab(2);
                activity.currentTab = 2;
                // Tab 2 loads lazily the same way, keyed on allNeedsLoad.
                if (activity.allNeedsLoad) {
                    activity.allNeedsLoad = false;
                    activity.loadPage(activity.currentTab);
                }
                activity.conditionText.setText(String.format(
                        activity.getString(R.string.str_advice_condition),
                        activity.totalCounts[activity.currentTab]));
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity),
                        SettingsStore.getUsername(activity), getClass().getName(),
                        activity.getString(R.string.RETURN_ALL_EVENT_ID), "全部");
                break;

            // Ids from other buttons change nothing.
            default:
                break;
        }

    }

}
