/*
 * Runs adapter.downloadPaper on a background thread. The code argument is stored as userId and
 * passed first.
 */
package com.callalio.xueyi.sdcard.adapter;

public class DownloadThread extends java.lang.Thread {
  final UnifiedExamListAdapter adapter;

  int mode = 0;

  String userId;

  String paperId;

  public DownloadThread(UnifiedExamListAdapter adapter,
                        int mode, String code, String paperId) {
    this.adapter = adapter;
    this.mode = mode;
    this.userId = code;
    this.paperId = paperId;
  }

  @Override
  public void run() {
    // errorOccurred doubles as an in-progress flag: a thread that finds it set does nothing. It is
    // cleared whether the download returns or throws, and active stays false meanwhile.
    if (!adapter.errorOccurred) {
      adapter.active = false;
      adapter.errorOccurred = true;
      try {
        adapter.downloadPaper(userId, paperId);
        // 如果正常下载完成，错误标志位改为false
        adapter.errorOccurred = false;

      } catch (java.lang.Exception e) {
        e.printStackTrace();
        // 如果出现异常则报错
        adapter.errorOccurred = false;
      }
      super.run();
      adapter.active = true;
    }
  }
}
