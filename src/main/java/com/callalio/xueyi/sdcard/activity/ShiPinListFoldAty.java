/*
 * Hosts a VideoListFragment in the fragment container of the online-video layout, under a title
 * bar that reads "video list" and has its right-hand button hidden; back presses close the whole
 * screen.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.topicanswer.VideoListFragment;

public class ShiPinListFoldAty extends FragmentAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_video);
        setupToolbar();

        VideoListFragment fragment = new VideoListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The replace is put on the back stack, but onBackPressed below finishes the activity
        // instead of popping it.
        ft.addToBackStack(null);
        ft.replace(R.id.fragment, fragment).commit();
    }

    private void setupToolbar() {
        initTitleBar();

        titleText.setText("视频列表");
        rightLayout.setVisibility(View.GONE);
        backLayout.setOnClickListener(new ShiPinListFoldBackListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
