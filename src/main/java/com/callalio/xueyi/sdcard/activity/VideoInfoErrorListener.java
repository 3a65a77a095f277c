/*
 * Listener for one row whose a method, whatever ad it receives, falls back to playing that row's
 * video through adapter.playLocal.
 */
package com.callalio.xueyi.sdcard.activity;

import com.a.a.ad;
import com.a.a.x;

class VideoInfoErrorListener implements x {

    final VideoListAdapter adapter;
    final int position;

    VideoInfoErrorListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void a(ad error) {
        adapter.playLocal(position);
    }
}
