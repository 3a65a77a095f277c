/*
 * Applies list-loading and delete results for MyAdviceListAty on the handler's thread. The
 * activity keeps parallel per-tab arrays (dataLists, pageResults, totalCounts, hasMore, loading,
 * adapters, listViews, noDataTexts) indexed 0 to 2. Code 1 appends a tab's pageResults to its
 * dataLists, decides whether more pages remain, clears that tab's loading flag and wakes threads
 * waiting on activity.lock. Codes 7 and 8 close the progress dialog, and code 9 clears and reloads
 * tabs 2 and 1.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.online.R;

/**
 * msg.what picks the action. For codes 1 and 3, arg1 is the tab index (0 to 2) into the per-tab
 * arrays; code 7 reads arg2.
 */
@SuppressLint("HandlerLeak")
class MyAdviceListHandler extends Handler {
    final MyAdviceListAty activity;

    MyAdviceListHandler(MyAdviceListAty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 全部加载结束
                activity.showToast("全部加载完成。。。。。。");
                // Code 0 acts on currentTab and always refreshes allAdapter, whichever tab is
                // showing.
                activity.removeListFooter(activity.currentTab);
                activity.allAdapter.notifyDataSetChanged();
                break;
            // Merges the fetched page into that tab's data.
            case 1:// 加载添加数据
                activity.hideFoot(msg.arg1);
                Logger.logPrint("加载" + activity.pageResults[msg.arg1].size() + "个");
                activity.dataLists[msg.arg1].addAll(activity.pageResults[msg.arg1]);
                Logger.logPrint(activity.dataLists[msg.arg1].size() + "  "
                        + activity.totalCounts[msg.arg1]);
                // 已经加载完成--------------就去除footer
                if (activity.dataLists[msg.arg1].size() >= activity.totalCounts[msg.arg1]) {
                    activity.removeListFooter(msg.arg1);
                    activity.hasMore[msg.arg1] = false;
                }

                activity.adapters[msg.arg1].notifyDataSetChanged();
                // The condition text shows only the visible tab's total.
                if (msg.arg1 == activity.currentTab)
                    activity.conditionText.setText(String.format(
                            activity.getString(R.string.str_advice_condition),
                            activity.totalCounts[msg.arg1]));
                // A total of 0 shows the tab's no-data text, and this handler never hides it
                // again.
                if (activity.totalCounts[msg.arg1] == 0) {
                    activity.noDataTexts[msg.arg1].setVisibility(View.VISIBLE);
                }
                // AdviceListWaitRunnable waits until all three loading flags are false; it is woken to
                // check them again.
                activity.loading[msg.arg1] = false;
                // notifyAll has to run while holding activity.lock's monitor; without it, Java
                // throws IllegalMonitorStateException.
                synchronized (activity.lock) {
                    activity.lock.notifyAll();
                }
                break;
            case 2:// 加载错误
                activity.showLoadFailed(activity.currentTab);
                break;
            case 3:// 没数据
                // Code 3 hides that tab's list view entirely, and this handler never makes it
                // visible again.
                activity.listViews[msg.arg1].setVisibility(View.GONE);
                break;
            case 4:// 加载更多
                // Codes 4 and 5 both show the loading footer on currentTab.
                activity.showLoadingFoot(activity.currentTab);
                break;
            case 5:// 刷新
                activity.showLoadingFoot(activity.currentTab);
                break;
            case 7:// 删除成功
                activity.showToast("删除成功!");
                // Code 7 passes arg2 to refreshAfterDelete and does not read arg1.
                activity.refreshAfterDelete(msg.arg2);
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                    activity.progressDialog.dismiss();
                }
                break;
            case 8:// 删除失败
                activity.showToast("删除失败");
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                    activity.progressDialog.dismiss();
                }
                break;
            // Posted by AdviceListWaitRunnable. Tab 2 is cleared and reloaded before tab 1.
            case 9:// 重新加载全部和未回复的列表
                activity.clearAllList();
                // Each list is cleared just before it reloads, so old rows are not merged into the
                // new first page.
                activity.loadPage(2);
                activity.clearReplyingList();
                activity.loadPage(1);
                break;
            // Code 6 and unknown codes are ignored.
            default:
                break;
        }
    }
}
