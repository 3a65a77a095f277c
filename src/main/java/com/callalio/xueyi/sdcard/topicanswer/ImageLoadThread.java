/*
 * Background thread that downloads each slide image into the fragment's running folder and uses a
 * bundled background image for any slide whose download fails. A failure also clears the
 * fragment's saveImageEnabled flag and marks that slide unselected. After the loop the flag is
 * committed to preferences under saveImageKey, message type 1 is posted and updating is cleared.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.callalio.xueyi.sdcard.bean.ImageInfo;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.BitmapUtils2;

class ImageLoadThread extends Thread {
    final MainFragment fragment;

    ImageLoadThread(MainFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void run() {

        for (int i = 0; i < fragment.slideItems.size(); i++) {
            Bitmap bmp = null;
            boolean enabled = true;
            try {
                // 下载图片
                bmp = BitmapUtils2.downloadBitmap(fragment.slideItems.get(i).getPath(), fragment.runningDir, fragment.runningImageFolder + i + ".png");
                // Covers the case where the list no longer has an entry at i after the download; a
                // new ImageInfo carrying the bitmap is then appended.
                if (fragment.slideItems.size() <= i) {
                    ImageInfo info = new ImageInfo();
                    info.setBitmap(bmp);
                    fragment.slideItems.add(info);
                } else
                    fragment.slideItems.get(i).setBitmap(bmp);
                if (bmp == null) {
                    enabled = false;
                    fragment.saveImageEnabled = false;
                    fragment.slideItems.get(i).setBitmap(BitmapFactory.decodeResource(
                            fragment.getResources(), R.drawable.bg_main_xueyi_runing));
                }
            } catch (Exception e) {
                // An exception is treated like a failed download.
                e.printStackTrace();
                enabled = false;
                fragment.saveImageEnabled = false;
                fragment.slideItems.get(i).setBitmap(BitmapFactory.decodeResource(
                        fragment.getResources(), R.drawable.bg_main_xueyi_runing));
            }
            // Selected records whether slide i holds its real downloaded image, so it is false
            // after a null result and after an exception.
            fragment.slideItems.get(i).setSelected(enabled);
        }
        // 保存标识
        SharedPreferences.Editor editor = fragment.preferences.edit();
        editor.putBoolean(fragment.saveImageKey, fragment.saveImageEnabled);
        // commit writes synchronously and returns only after the write, which is acceptable
        // because this runs off the main thread.
        editor.commit();
        fragment.sendMessageType(1);
        fragment.updating = false;
    }
}
