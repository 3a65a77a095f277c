package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.activity.WatchImgAty;
import com.callalio.xueyi.sdcard.askmodule.activity.TouchImageViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** J32: each image viewer shows the image it is given; the watching one saves a copy. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewersTest extends ServiceTest {

    /** The width of the picture the image view shows, or -1 when it shows none. */
    private static int shownWidth(Activity screen) {
        for (android.view.View view : descendants(screen.getWindow().getDecorView())) {
            if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap() != null) {
                return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth();
            }
        }
        return -1;
    }

    @Test
    public void eachViewerShowsItsImageAndTheWatchingOneSavesIt() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/choose_icon.png"));
        int width = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length).getWidth();
        File picture = new File(app.getCacheDir(), "question/picture.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), png);

        WatchImgAty watch = Robolectric.buildActivity(WatchImgAty.class, new Intent().putExtra("imgPath", picture.getPath())).setup().get();
        assertEquals(width, shownWidth(watch));
        watch.findViewById(com.callalio.xueyi.IdResources.watchImgAty_SaveImgBtn).performClick();
        File saved = new File(com.callalio.xueyi.app.ExamModule.sdCardPath, "xueyi_tifenOnline_images/question_picture.png");
        assertTrue(waitFor(saved::exists));
        assertEquals(png.length, saved.length());

        assertEquals(width, shownWidth(Robolectric.buildActivity(ImageAty.class, new Intent().putExtra("filePath", picture.getPath())).setup().get()));
        Image2BigAty big = Robolectric.buildActivity(Image2BigAty.class, new Intent().putExtra("imgPath", picture.getPath())).setup().get();
        assertTrue(shownWidth(big) > 0);
        // Dragged twice the screen's size to the right and down, the big image stays on the screen.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE}) {
            int by = action == 0 ? 0 : 2;
            big.dragImageView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 10 + by * big.screenWidth, 10 + by * big.screenHeight, 0));
        }
        float movedX = big.dragImageView.getTranslationX(), movedY = big.dragImageView.getTranslationY();
        // Drawn the screen's width, it keeps its place across; down, it goes as far as the screen's foot.
        assertTrue(movedX + "," + movedY, movedX == 0 && 0 < movedY && movedY + big.dragImageView.getHeight() <= big.screenHeight);

        // The question's picture the service serves.
        server.files.put("/question/picture.png", png);
        Activity touch = Robolectric.buildActivity(TouchImageViewActivity.class, new Intent().putExtra("image", "http://qa.example/question/picture.png")).setup().get();
        assertTrue(waitFor(() -> shownWidth(touch) == width));
    }
}
