package com.callalio.xueyi.sdcard.topicanswer;

/**
 * Downloads one page file into the cache folder, then tells the page handler to hide the footer
 * (message 4) or, when the download fails, to show the footer's error (message 2). The handler
 * passes 0 as the last argument, which marks the first page and changes nothing here.
 */
class PageDownloadTask implements Runnable {
    final AnswerInfoFragment owner;
    final String fileName;
    final String url;
    final String dir;

    PageDownloadTask(AnswerInfoFragment owner, String fileName, String url, String dir, int flag) {
        this.owner = owner;
        this.fileName = fileName;
        this.url = url;
        this.dir = dir;
    }

    @Override
    public void run() {
        boolean ok = FileDownloader.download(url, dir, fileName) >= 0;
        owner.sendIndexMessage(ok ? 4 : 2, "");
    }
}
