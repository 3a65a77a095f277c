/*
 * Starts an offline paper download when a row's download button is tapped. A tap must pass a
 * shared one-second debounce and a second throttle check. Below the stored-paper limit, the row's
 * paper fields are copied into the adapter, a DownloadThread is started for them, and the
 * adapter's handler is asked to show the progress dialog.
 */
package com.callalio.xueyi.sdcard.adapter;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;

/** Download-button click listener used by the exam list. */
class DownloadClickListener implements android.view.View.OnClickListener {
  final UnifiedExamListAdapter adapter;
  final int position;

  DownloadClickListener(UnifiedExamListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(android.view.View arg0) {
    // lastClickTime is static, so this debounce is shared with the other row listeners. A tap
    // within 1000 ms of the previous one, for example at 4600 after 4000, is dropped but still
    // moves the timestamp, so steady rapid tapping stays blocked.
    long currentTime = System.currentTimeMillis();
    if (UnifiedExamListAdapter.lastClickTime == 0) {
      UnifiedExamListAdapter.lastClickTime = currentTime;
    } else if (currentTime - UnifiedExamListAdapter.lastClickTime <= 1000L) {
      UnifiedExamListAdapter.lastClickTime = currentTime;
      return;
    }
    UnifiedExamListAdapter.lastClickTime = currentTime;

    if (!com.callalio.xueyi.sdcard.tools.ClickThrottle.isFastClick()) {
      // A download starts only while fewer papers are stored than maxPaperCount. At the limit, a
      // toast asks the user to delete some.
      if (UnifiedExamListAdapter.database.getAllPapers().size() < UnifiedExamListAdapter.maxPaperCount) {
        adapter.cancelled = false;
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
  }
}
