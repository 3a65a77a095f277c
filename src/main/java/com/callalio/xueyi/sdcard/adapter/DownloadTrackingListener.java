/*
 * Starts an offline paper download from a row's download button, as DownloadClickListener does,
 * and also reports the tap to analytics. A tap passes a shared one-second debounce and a throttle
 * check. Then, below the stored-paper limit, the row's paper fields are copied into the adapter, a
 * DownloadThread is started, and the handler is told to show the progress dialog.
 */
package com.callalio.xueyi.sdcard.adapter;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.online.R;

/** Download-button click listener that also reports the click to analytics. */
class DownloadTrackingListener implements android.view.View.OnClickListener {
  final UnifiedExamListAdapter adapter;
  final int position;

  DownloadTrackingListener(UnifiedExamListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(android.view.View arg0) {
    // The static lastClickTime is shared with the other row listeners. A tap 1000 ms or less after
    // the last one, for example at 3900 after 3000, returns early, skips even the analytics event,
    // and pushes the window forward.
    long currentTime = System.currentTimeMillis();
    if (UnifiedExamListAdapter.lastClickTime == 0) {
      UnifiedExamListAdapter.lastClickTime = currentTime;
    } else if (currentTime - UnifiedExamListAdapter.lastClickTime <= 1000L) {
      UnifiedExamListAdapter.lastClickTime = currentTime;
      return;
    }
    UnifiedExamListAdapter.lastClickTime = currentTime;

    if (!com.callalio.xueyi.sdcard.tools.ClickThrottle.isFastClick()) {
      if (UnifiedExamListAdapter.database.getAllPapers().size() < UnifiedExamListAdapter.maxPaperCount) {
        adapter.cancelled = false;
        // position must be set before the handler's later messages arrive, since they read the row
        // at adapter.position to save or look up the paper.
        adapter.position = position;
        adapter.prepareDownloadDir();

        Logger.logWarn("UnifiedExamListAdp", "点击了离线下载");
        adapter.paperId = adapter.paperList.get(position).getQuestion();
        adapter.paperName = adapter.paperList.get(position).getDifficulty();
        adapter.paperYear = adapter.paperList.get(position).getAnswer();
        adapter.paperTitle = adapter.paperList.get(position).getAnalysis();
        Logger.logWarn("UnifiedExamListAdp", "position2=" + position + "paperID="
            + adapter.paperId + "paperTitle=" + adapter.paperName + "paperYear="
            + adapter.paperYear + "province=" + adapter.paperTitle);

        adapter.subjectId = "" + com.callalio.xueyi.sdcard.topicanswer.PaperListFragment3.subjectId;

        new DownloadThread(adapter, 0,
            "" + com.callalio.xueyi.sdcard.topicanswer.PaperListFragment3.subjectId, adapter.paperId).start();

        android.os.Message msg = new android.os.Message();
        msg.getData().putInt("type", 0);
        adapter.handler.sendMessage(msg);
      } else {
        android.widget.Toast
            .makeText(
                adapter.context,
                "试卷过多，请删掉一些再试", android.widget.Toast.LENGTH_SHORT).show();
      }
    }

    // This is reached for every tap that passed the debounce, whether the download started, was
    // throttled or hit the paper limit.
    com.callalio.analytics.SyncManager.uploadControlEvent(
        adapter.context,
        com.callalio.xueyi.sdcard.activation.SettingsStore.getUserId(adapter.context),
        com.callalio.xueyi.sdcard.activation.SettingsStore.getUsername(adapter.context),
        getClass().getName(),
        adapter.context.getString(R.string.PAPER_COLLECTION_EVENT_ID), "下载按钮");
  }
}
