/*
 * Shows the image at the filePath extra in a zoomable TouchImageView under the BasicAty title bar,
 * with the right title area hidden. loadBitmap decodes the whole file at full size. A failure
 * leaves the view without an image rather than closing the screen. Taps on the image go to
 * ImageTouchClickListener, and the back area goes to ImageFinishListener.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.customize.TouchImageView;
import com.callalio.xueyi.sdcard.online.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ImageAty extends BasicAty {

    private TouchImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_aty);
        initTitleBar();
        image = (TouchImageView) this.findViewById(R.id.image_aty_iv);
        Intent intent = getIntent();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        // Any exception from loading or setting the image is swallowed, so the screen stays open
        // with an empty image view.
        try {
            Bitmap myBt = loadBitmap(intent.getStringExtra("filePath"));
            image.setImageBitmap(myBt);
        } catch (Exception e) {
        }

        image.setOnClickListener(new ImageTouchClickListener(this));
        rightLayout.setVisibility(View.GONE);
        backLayout.setOnClickListener(new ImageFinishListener(this));
    }


    /**
     * Returns null when the file cannot be opened, since the FileNotFoundException is only
     * printed. BitmapFactory.decodeStream also returns null for data it cannot decode.
     */
    public static Bitmap loadBitmap(String pathName) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(pathName));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
