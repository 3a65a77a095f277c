/*
 * Dialog button listener that turns key handling back on through MainActivity's static flag, then
 * dismisses the fragment's shared static progress dialog when one exists.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.DialogInterface;

import com.callalio.xueyi.sdcard.activity.MainActivity;

class DismissOnClickListener implements
            DialogInterface.OnClickListener {
        final MainFragment fragment;

        DismissOnClickListener(MainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 打开按键事件
            MainActivity.keyEventsEnabled = true;
            // 关闭进度框
            if (MainFragment.progressDialog != null)
                MainFragment.progressDialog.dismiss();
        }
    }
