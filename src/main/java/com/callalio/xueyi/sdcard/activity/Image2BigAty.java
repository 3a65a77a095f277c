/*
 * Shows one local image full screen in a DragImageView. onCreate reads the imgPath extra and
 * decodes the file scaled against the screen size. It finishes at once if the file does not exist
 * or the decode gives no bitmap. Once the bitmap is set, an Image2BigLayoutListener is registered
 * on the view's tree observer, and taps on the surrounding layout go to Image2BigCloseListener.
 * This activity owns the bitmap field and recycles it in onDestroy.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.customize.DragImageView;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class Image2BigAty extends Activity {
    DragImageView dragImageView;
    int screenWidth;
    int screenHeight;
    Image2BigAty thisActivity;
    private Bitmap bitmap = null;
    int spareInt;
    private ViewTreeObserver vto;
    private RelativeLayout imgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image2_big_aty);
        XyApplication.getInstance().addActivity(Image2BigAty.this);
        thisActivity = this;
        XyApplication.getInstance().addActivity(thisActivity);
        WindowManager wm = this.getWindowManager();
        // The screen width and height are passed to BitmapUtils.decodeFileScaled as decode bounds.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        dragImageView = (DragImageView) findViewById(R.id.div_main);
        imgLayout = (RelativeLayout) findViewById(R.id.imgView_layout);

        try {
            String imgPath = getIntent().getStringExtra("imgPath");
            File file = new File(imgPath);
            if (!file.exists()) {
                Image2BigAty.this.finish();
                return;
            } else {

                try {
                    bitmap = BitmapUtils.decodeFileScaled(this, imgPath,
                            screenWidth, screenHeight);
                } catch (FileNotFoundException e) {
                    // The toast shows error code 10051.
                    ToastUtils.showToast(this,
                            "图片未找到（10051）", Toast.LENGTH_SHORT);
                } catch (OutOfMemoryError e) {
                    if (bitmap != null){
                        bitmap.recycle();
                    }
                    Logger.logError("oom", "oom");
                }
                // Both failure branches leave bitmap null, so either one ends in finish().
                if (bitmap == null) {
                    Image2BigAty.this.finish();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dragImageView.setImageBitmap(bitmap);
        dragImageView.setmActivity(Image2BigAty.this);
        vto = dragImageView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new Image2BigLayoutListener(this));
        imgLayout.setOnClickListener(new Image2BigCloseListener(this));
    }

    /**
     * The bitmap is recycled on destroy, once the view no longer draws it, and nulled so it is
     * never recycled twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(Image2BigAty.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPause(Image2BigAty.this);
    }
}
