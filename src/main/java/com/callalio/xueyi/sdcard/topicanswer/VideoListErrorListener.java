/*
 * Error listener for VideoListFragment's video-list request. It shows the retry view and dismisses
 * the progress dialog without reading the error object.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;

class VideoListErrorListener implements com.a.a.x {
    final VideoListFragment fragment;

    VideoListErrorListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.a.a.ad error) {
        fragment.failView.setVisibility(View.VISIBLE);
        if (fragment.progressDialog != null){
            fragment.progressDialog.dismiss();
        }
    }
}
