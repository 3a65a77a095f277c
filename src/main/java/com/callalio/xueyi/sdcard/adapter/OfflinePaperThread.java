/*
 * Downloads one paper on a separate thread through PaperListAdapter.downloadPaper. It uses the
 * adapter's downloading and idle flags to mark that the work is in progress.
 */
package com.callalio.xueyi.sdcard.adapter;

public class OfflinePaperThread extends Thread {
    final PaperListAdapter adapter;
    int type = 0;
    String paperId;
    String bankId;

    public OfflinePaperThread(final PaperListAdapter adapter, final int type, final String sbId,
            final String pId) {
        this.adapter = adapter;
        this.type = type;
        bankId = sbId;
        paperId = pId;
    }

    @Override
    public void run() {
        // If the adapter is already downloading, the thread ends without doing anything.
        if (!adapter.downloading) {
            adapter.idle = false;
            adapter.downloading = true;
            try {
                adapter.downloadPaper(bankId, paperId);
                adapter.downloading = false;
            } catch (final Exception e) {
                e.printStackTrace();
                adapter.downloading = false;
            }
            super.run();
            adapter.idle = true;
        }
    }
}
