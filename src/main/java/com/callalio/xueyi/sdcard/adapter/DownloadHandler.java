/*
 * Turns the integer "type" in each message's data bundle into UI work for a paper download. That
 * work covers showing the progress dialog and updating its maximum and progress from the adapter's
 * static fileSize and downloadedSize. It also covers finishing or cancelling, and showing failure
 * toasts or alert dialogs. It shares the adapter's errorOccurred and cancelled flags with the
 * download thread and the click listeners. Warning and server-error dialogs are suppressed once
 * cancelled is set, and types without a case are ignored.
 */
package com.callalio.xueyi.sdcard.adapter;

import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.online.R;

class DownloadHandler extends android.os.Handler {
  final UnifiedExamListAdapter adapter;

  DownloadHandler(UnifiedExamListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void handleMessage(android.os.Message msg) {
    int type = msg.getData().getInt("type");
    switch (type) {
      case 0:
        adapter.showDownloadDialog();
        break;
      case 1:
        // The message carries no size. The value is read from the static field at the moment the
        // message is handled, and case 2 does the same with downloadedSize.
        UnifiedExamListAdapter.progressDialog.setMax(UnifiedExamListAdapter.fileSize);
        break;
      case 2:
        UnifiedExamListAdapter.progressDialog.setProgress(UnifiedExamListAdapter.downloadedSize);
        break;
      case 3:
        // Clearing errorOccurred lets a later DownloadThread.run go ahead with another download.
        adapter.errorOccurred = false;
        adapter.savePaper(adapter.paperList.get(adapter.position));

        // 下载完以后，按钮不可用
        UnifiedExamListAdapter.progressDialog
            .getButton(adapter.downloadState).setClickable(false);

        java.io.File apkFile = new java.io.File(adapter.downloadPath);
        adapter.onDownloadFinished(apkFile);
        break;
      case 5: {// 停止下载，这是点击下载以后，在下载过程中，点击了停止下载按钮这个事件
        adapter.errorOccurred = false;
        adapter.cancelled = true;
        // Zeroing both sizes resets the progress state that types 1 and 2 read.
        UnifiedExamListAdapter.fileSize = 0;
        UnifiedExamListAdapter.downloadedSize = 0;
        // All cleanup below runs only when a file exists at downloadPath, including dismissing the
        // dialog and showing the toast. Otherwise the cancel only sets the flags and sizes.
        if (adapter.downloadPath != null && new java.io.File(adapter.downloadPath).exists()) {
          // The stored record for the row at adapter.position is looked up by its getQuestion()
          // value. The click listeners copied that same value into adapter.paperId when the
          // download began.
          if (adapter
              .queryPaper((adapter.paperList.get(adapter.position))
                  .getQuestion()) != null) {
            UnifiedExamListAdapter.database.deletePaper(
                adapter.paperId);

            // listType picks which fragment's list holds the row: 0 is PaperListFragment3's
            // listView, 1 is PaperListFragment2's resultListView, and 2 is ExamListFragment's
            // resultList. In each case the row's download button is made clickable again and that
            // fragment's adapter is refreshed.
            if (adapter.listType == 0) {
              // 恢复按钮状态
              if (com.callalio.xueyi.sdcard.topicanswer.PaperListFragment3.instance.listView
                  .getChildAt(adapter.position) != null) {
                ((ViewHolder) com.callalio.xueyi.sdcard.topicanswer.PaperListFragment3.instance.listView
                    .getChildAt(adapter.position).getTag()).downloadButton
                    .setClickable(true);
                com.callalio.xueyi.sdcard.topicanswer.PaperListFragment3.instance.adapter
                    .notifyDataSetChanged();
              }
            } else if (adapter.listType == 1) {
              // getChildAt returns null for an index outside the list's current child views, so
              // such a row is skipped without restoring its button.
              if (com.callalio.xueyi.sdcard.topicanswer.PaperListFragment2.instance.resultListView
                  .getChildAt(adapter.position) != null) {
                ((ViewHolder) com.callalio.xueyi.sdcard.topicanswer.PaperListFragment2
                    .resultListView
                    .getChildAt(adapter.position).getTag()).downloadButton
                    .setClickable(true);
                com.callalio.xueyi.sdcard.topicanswer.PaperListFragment2.instance.adapter
                    .notifyDataSetChanged();
              }
            } else if (adapter.listType == 2) {
              if (com.callalio.xueyi.sdcard.topicanswer.ExamListFragment.resultList
                  .getChildAt(adapter.position) != null) {
                ((ViewHolder) com.callalio.xueyi.sdcard.topicanswer.ExamListFragment.resultList
                    .getChildAt(adapter.position).getTag()).downloadButton
                    .setClickable(true);
                com.callalio.xueyi.sdcard.topicanswer.ExamListFragment.instance.adapter
                    .notifyDataSetChanged();
              }
            }
          }
          UnifiedExamListAdapter.progressDialog.dismiss();
          android.widget.Toast.makeText(adapter.context, "取消下载!",
              android.widget.Toast.LENGTH_SHORT).show();
        }
        break;
      }
      case 6:
        adapter.errorOccurred = false;
        UnifiedExamListAdapter.progressDialog.dismiss();
        android.widget.Toast.makeText(
            com.callalio.xueyi.sdcard.base.ReceiverFragment.appContext, "下载失败!",
            android.widget.Toast.LENGTH_LONG).show();
        break;
      case 7:
        android.widget.Toast.makeText(adapter.context, "您没有安装SD卡",
            android.widget.Toast.LENGTH_SHORT).show();
        break;
      case 8:
        // Types 8 and 4 both take their text from the "error" key. They differ only in icon, title
        // and the listener that records the OK tap.
        String warning = msg.getData().getString("error");
        if (!adapter.cancelled) {
          android.app.AlertDialog.Builder b3 = new android.app.AlertDialog.Builder(
              adapter.context).setIcon(R.drawable.ic_launcher)
              .setTitle("温馨提示").setMessage(warning).setPositiveButton(
                  "确定", new WarningDialogListener(this));
          b3.show();
        }
        break;
      case 4:
        String error = msg.getData().getString("error");
        if (!adapter.cancelled) {
          android.app.AlertDialog.Builder b3 = new android.app.AlertDialog.Builder(
              adapter.context)
              .setIcon(R.drawable.icon_dialog)
              .setTitle("服务器出错").setMessage(error)
              .setPositiveButton("确定", new ErrorDialogListener(this));
          b3.show();
        }
        break;
    }
  }
}
