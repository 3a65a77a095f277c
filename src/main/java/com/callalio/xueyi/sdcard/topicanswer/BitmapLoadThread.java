/*
 * Loads one bitmap per slide on a background thread from the PNG files `0.png`, `1.png`, … under
 * `runningDir` + `runningImageFolder`. A missing image is replaced by a bundled drawable, and
 * `fetchQuestionCount` is asked for new data. Each bitmap goes into `MainFragment.slideItems` at
 * its slide index. At the end the thread calls `sendMessageType(1)`, the type that
 * `PageMessageHandler` handles as its slide refresh.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.ImageInfo;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.BitmapUtils2;

class BitmapLoadThread extends Thread {
    final PageMessageHandler handler;

    BitmapLoadThread(PageMessageHandler pagemessagehandler) {
        super();
        handler = pagemessagehandler;
    }

    public void run() {
        for (int i = 0; i < handler.mainFragment.slideCount; i++) {
            Bitmap bitmap = BitmapUtils2.loadBitmap(handler.mainFragment.runningDir
                    + handler.mainFragment.runningImageFolder + i + ".png");
            // A null result means the PNG could not be loaded, so the slot gets the placeholder
            // drawable and is never left empty.
            if (bitmap == null) {
                Logger.logDebug("init", handler.mainFragment.slideItems.size()
                        + ">>>>>>>>>>>>>" + i);
                bitmap = BitmapFactory.decodeResource(
                        handler.mainFragment.getResources(),
                        R.drawable.bg_main_xueyi_runing);
                handler.mainFragment.fetchQuestionCount();
            }
            // Existing entries are updated in place, and new ones are appended. Because `i` rises
            // from 0, an append always lands at index `i`: with 3 items and `i` = 3, the new item
            // becomes index 3.
            if (handler.mainFragment.slideItems.size() > i) {
                handler.mainFragment.slideItems.get(i).setBitmap(bitmap);
            } else {
                ImageInfo image = new ImageInfo();
                image.setBitmap(bitmap);
                handler.mainFragment.slideItems.add(image);
            }
            Logger.logDebug("msg>>>>1", "????");
        }

        handler.mainFragment.sendMessageType(1);
    }
}
