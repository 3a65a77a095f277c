/*
 * Opens PaperDetailFragmentAty for the tapped row, after the same one-second debounce that the
 * download listeners use.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.Intent;

import com.callalio.xueyi.sdcard.bean.ExerciseBean;

import java.io.Serializable;

/** Opens the paper detail screen for a list row. */
class PaperOpenListener implements android.view.View.OnClickListener {
  final UnifiedExamListAdapter adapter;
  final int position;

  PaperOpenListener(UnifiedExamListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(android.view.View v) {
    // A tap within 1000 ms of any earlier row tap, whether a download or an open, is ignored and
    // restarts the window.
    long currentTime = System.currentTimeMillis();
    if (UnifiedExamListAdapter.lastClickTime == 0) {
      UnifiedExamListAdapter.lastClickTime = currentTime;
    } else if (currentTime - UnifiedExamListAdapter.lastClickTime <= 1000L) {
      UnifiedExamListAdapter.lastClickTime = currentTime;
      return;
    }
    UnifiedExamListAdapter.lastClickTime = currentTime;

    // The row's getQuestion() value is sent as paperID and getDifficulty() as paperTitle, matching
    // how the download listeners fill adapter.paperId and paperName. The whole bean is sent too,
    // so it must be Serializable or the cast throws.
    String paperID = adapter.paperList.get(position).getQuestion();
    Intent openPaper = new Intent(adapter.context,
        com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty.class);
    openPaper.putExtra("paperID", paperID);
    openPaper.putExtra("position", position);
    openPaper.putExtra("where", adapter.listType);
    openPaper.putExtra("paperTitle", adapter.paperList.get(position).getDifficulty());
    openPaper.putExtra("paperObject", (Serializable) adapter.paperList.get(position));
    openPaper.putExtra("isPaper", "true");
    adapter.context.startActivity(openPaper);
  }
}
