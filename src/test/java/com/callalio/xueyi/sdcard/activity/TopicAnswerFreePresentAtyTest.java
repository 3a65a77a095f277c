package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.callalio.stubs.server.Questions;
import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J28, asking a free question: its text, photo and subject go to the service. */
@RunWith(RobolectricTestRunner.class)
public class TopicAnswerFreePresentAtyTest extends ServiceTest {

    /** Asks, as the logged-in student1, a free maths question: the question the server holds. */
    public static Questions.Question askFree(ServiceTest test, String text) throws Exception {
        test.install("UserID", "1001", "Username", "student1", "is_login", true);
        TopicAnswerFreePresentAty ask = Robolectric.buildActivity(TopicAnswerFreePresentAty.class).setup().get();
        type(ask, R.id.topic_answer_free_edit_userques, text);
        return present(test, ask);
    }

    /** Presents the question, choosing maths on the subject screen that opens: the question the server holds. */
    private static Questions.Question present(ServiceTest test, TopicAnswerFreePresentAty ask) throws Exception {
        // Without a subject the subject screen opens; the subject chosen there is asked with.
        ask.findViewById(R.id.topic_answer_free_btn_present).performClick();
        Intent subjects = Shadows.shadowOf(ask).getNextStartedActivity();
        assertEquals(SubjectChoiceAty.class.getName(), subjects.getComponent().getClassName());
        Shadows.shadowOf(ask).receiveResult(subjects, Activity.RESULT_OK, new Intent().putExtra("subjectID", 11));
        assertTrue(waitFor(ask::isFinishing));
        return test.server.questions.questions.get(test.server.questions.questions.size() - 1);
    }

    @Test
    public void aFreeQuestionReachesTheServer() throws Exception {
        Questions.Question asked = askFree(this, "等差数列的前n项和公式怎么推导？");
        assertEquals("1001|student1|11|等差数列的前n项和公式怎么推导？", asked.userId + "|" + asked.userName + "|" + asked.bankId + "|" + asked.content);
    }

    @Test
    public void anEmptyQuestionIsRefused() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        TopicAnswerFreePresentAty ask = Robolectric.buildActivity(TopicAnswerFreePresentAty.class).setup().get();
        ask.findViewById(R.id.topic_answer_free_btn_present).performClick();
        assertEquals("请添加拍照图片或问题内容", ShadowToast.getTextOfLatestToast());
    }

    /** The back camera as a phone's works: Robolectric's takes empty pictures, this one the picture a test sets. */
    @Implements(Camera.class)
    public static class BackCamera extends ShadowCamera {
        public static byte[] picture;
        @RealObject Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(picture, camera);
        }
    }

    @Test
    @Config(shadows = BackCamera.class)
    public void aFreeQuestionWithAPhotoFromTheCameraReachesTheServer() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // A picture of the size the scan screen sets, 800 by 600, as the camera takes it.
        java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        BackCamera.picture = picture.toByteArray();

        ActivityController<TopicAnswerFreePresentAty> asking = Robolectric.buildActivity(TopicAnswerFreePresentAty.class).setup();
        TopicAnswerFreePresentAty ask = asking.get();
        type(ask, R.id.topic_answer_free_edit_userques, "这道题怎么做？");
        ask.findViewById(R.id.topic_answer_free_img_add_layout).performClick();
        TopicAnswerScanAty camera = Robolectric.buildActivity(TopicAnswerScanAty.class, Shadows.shadowOf(ask).getNextStartedActivity()).setup().get();
        // The preview's surface is made and the lens focuses; the picture taken is cut to the box.
        camera.cameraPreview.surfaceChanged(camera.cameraPreview.getHolder(), 0, camera.screenWidth, camera.screenHeight);
        Shadows.shadowOf(camera.cameraPreview.camera).invokeAutoFocusCallback(true, camera.cameraPreview.camera);
        camera.takePicButton.performClick();
        ShadowLooper.idleMainLooper();
        camera.screenshotButton.performClick();
        // A drag that starts in line with the box's left edge but below the box, drawn, moves no edge.
        camera.overlayView.draw(new android.graphics.Canvas(Bitmap.createBitmap(camera.screenWidth, camera.screenHeight, Bitmap.Config.ARGB_8888)));
        int left = camera.cropX, width = camera.cropWidth, below = camera.cropY + camera.cropHeight + 60;
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
            camera.overlayView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, left + (action == 0 ? 0 : 40), below, 0));
        }
        assertEquals(left + "|" + width, camera.cropX + "|" + camera.cropWidth);
        camera.cancelButton.performClick();
        assertTrue(camera.isFinishing());
        ShadowCamera.clearCameraInfo();

        // Back on the question, the photo is added and sent with it: the picture halved (the scale
        // its size sets), turned upright, 300 by 400, and cut to the box the screen shows over it.
        asking.pause().resume();
        Questions.Question asked = present(this, ask);
        assertEquals("这道题怎么做？", asked.content);
        byte[] sent = server.files.get(new java.net.URL(asked.images.get(0)).getPath());
        Bitmap photo = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals("270x281", photo.getWidth() + "x" + photo.getHeight());
    }
}
