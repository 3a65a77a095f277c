/*
 * Tests the ask screen against the stub server through its photo grid, text box, subject radio
 * buttons, send buttons and record button. addPhoto and ask are shared steps: a photo enters by
 * answering the camera intent from the grid's last cell with a file path. Asking types text, adds
 * that photo, chooses maths and sends, returning the server's newest question. Other tests cover
 * the refusal of an empty question and deleting a photo from the viewer. They also cover a voice
 * note from a scripted microphone, and a photo taken in the camera screen under the BackCamera
 * shadow with orientation sensors added.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.callalio.stubs.server.Questions;
import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** J27, asking: a question with its subject, text and a photo goes to the teacher's service. */
@RunWith(RobolectricTestRunner.class)
public class IWantQuestionActivityTest extends ServiceTest {

    /** Adds a photo through the photo grid's last cell, which opens the camera; it hands back the photo it took. */
    static void addPhoto(IWantQuestionActivity ask, byte[] photo) throws Exception {
        // The bytes go to a file in the screen's cache, because the camera's result hands back a
        // path, not the photo.
        java.io.File file = new java.io.File(ask.getCacheDir(), "photo.jpg");
        java.nio.file.Files.write(file.toPath(), photo);
        android.widget.GridView photos = (android.widget.GridView) ask.findViewById(R.id.noScrollgridview);
        // With no photo yet, cell 0 is the camera cell, the grid's last; once a photo is added it
        // is the photo, as the delete test shows.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent camera = Shadows.shadowOf(ask).getNextStartedActivity();
        assertEquals(CameraAty.class.getName(), camera.getComponent().getClassName());
        // The camera screen is never run here; its result, a file_path extra, is delivered
        // straight to the ask screen.
        Shadows.shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("file_path", file.getPath()));
    }

    /** Asks, as the logged-in student1, a maths question with one photo: the question the server holds. */
    public static Questions.Question ask(ServiceTest test, String text, byte[] photo, Intent from) throws Exception {
        test.install("UserID", "1001", "Username", "student1", "is_login", true);
        // from may be null, as in the first test, for a screen opened without extras.
        IWantQuestionActivity ask = Robolectric.buildActivity(IWantQuestionActivity.class, from).setup().get();
        type(ask, R.id.add_content, text);
        addPhoto(ask, photo);
        ((android.widget.RadioButton) ask.findViewById(R.id.rb_km_shuxue)).setChecked(true);
        // Maths is checked and btn_ok pressed before btn_tw sends, and every sending test here
        // keeps that order.
        ask.findViewById(R.id.btn_ok).performClick();
        ask.findViewById(R.id.btn_tw).performClick();
        assertTrue(waitFor(ask::isFinishing));
        // The success toast is checked after the screen finishes, as the last toast shown.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest question in the server's list is the one just asked.
        return test.server.questions.questions.get(test.server.questions.questions.size() - 1);
    }

    @Test
    public void aQuestionWithAPhotoReachesTheServerAndShowsInMyQuestions() throws Exception {
        // An image from the app's drawables, found by a path relative to the directory the tests
        // run in.
        byte[] photo = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/choose_icon.png"));
        Questions.Question asked = ask(this, "这道圆的方程题怎么做？", photo, null);
        assertEquals("1001|student1|11|这道圆的方程题怎么做？", asked.userId + "|" + asked.userName + "|" + asked.bankId + "|" + asked.content);
        assertEquals(1, asked.images.size());
        // The upload matches the file byte for byte, so this path sends the photo without
        // re-encoding it.
        assertArrayEquals(photo, server.files.get(new java.net.URL(asked.images.get(0)).getPath()));

        QuestionsAty mine = Robolectric.buildActivity(QuestionsAty.class).setup().get();
        // The my-questions screen's texts are polled until the question's text shows among them.
        assertTrue(waitFor(() -> textsIn(mine.getWindow().getDecorView()).contains("这道圆的方程题怎么做？")));
    }

    @Test
    public void anEmptyQuestionIsRefused() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        IWantQuestionActivity ask = Robolectric.buildActivity(IWantQuestionActivity.class).setup().get();
        ask.findViewById(R.id.btn_tw).performClick();
        assertEquals("请添加拍照图片或问题内容或语音！", ShadowToast.getTextOfLatestToast());
        settle();
        // settle lets any pending send finish first, so the empty list shows that nothing went
        // out.
        assertTrue(server.questions.questions.isEmpty());
    }

    @Test
    public void aPhotoOpenedFromTheGridIsDeleted() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        org.robolectric.android.controller.ActivityController<IWantQuestionActivity> screen =
                Robolectric.buildActivity(IWantQuestionActivity.class).setup();
        IWantQuestionActivity ask = screen.get();
        addPhoto(ask, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/choose_icon.png")));
        // Pausing and resuming lets the grid show the added photo.
        screen.pause().resume();
        android.widget.GridView photos = (android.widget.GridView) ask.findViewById(R.id.noScrollgridview);
        assertEquals(2, photos.getAdapter().getCount()); // the photo, then the camera's cell

        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent shown = Shadows.shadowOf(ask).getNextStartedActivity();
        // The viewer is opened with ID 0, the position of the clicked photo.
        assertEquals(0, shown.getIntExtra("ID", -1));
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, shown).setup().get();
        photo.findViewById(R.id.photo_bt_del).performClick();
        assertTrue(photo.isFinishing());
        // Deleting closed the viewer; resuming the ask screen redraws the grid with only the
        // camera cell, so the count falls from 2 to 1.
        screen.pause().resume();
        assertEquals(1, photos.getAdapter().getCount());
    }

    @Test
    public void aHeldRecordButtonSendsItsVoiceNoteWithTheQuestion() throws Exception {
        // The microphone, as a device's delivers: a tone, 10 ms of it a read.
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    // Each read takes 10 ms of real time, as a device waits for samples, so
                    // recording time passes while the test polls.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupted read returns 0 samples.
                    return 0;
                }
                // A sine of amplitude 8000, well inside the short range, with one cycle every 2π·5
                // ≈ 31 samples. The index restarts at 0 on each read, so every buffer holds the
                // same wave.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (8000 * Math.sin(i / 5.0));
                return size;
            }
        });
        install("UserID", "1001", "Username", "student1", "is_login", true);
        IWantQuestionActivity ask = Robolectric.buildActivity(IWantQuestionActivity.class).setup().get();
        android.view.View record = ask.findViewById(R.id.ib_ly);
        // ACTION_DOWN at (1, 1) on the record button starts recording; the button is held until
        // recordSeconds reaches 1, then ACTION_UP ends it.
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(waitFor(() -> ask.recordSeconds >= 1));
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(2, ask.recordState); // a voice note ready to send

        ((android.widget.RadioButton) ask.findViewById(R.id.rb_km_shuxue)).setChecked(true);
        ask.findViewById(R.id.btn_ok).performClick();
        ask.findViewById(R.id.btn_tw).performClick();
        assertTrue(waitFor(ask::isFinishing));
        Questions.Question asked = server.questions.questions.get(0);
        // The audio on the server equals, byte for byte, the voice file the screen recorded, read
        // from its path.
        assertArrayEquals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(ask.getVoiceFilePath())),
                server.files.get(new java.net.URL(asked.audio).getPath()));
        // Over 16000 bytes shows the file holds recorded sound and is not nearly empty.
        assertTrue(server.files.get(new java.net.URL(asked.audio).getPath()).length > 16000);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.callalio.xueyi.sdcard.activity.TopicAnswerFreePresentAtyTest.BackCamera.class)
    public void aPhotoTakenInTheCameraScreenIsSentWithTheQuestion() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, picture);
        // The BackCamera shadow from the free-question test hands this empty 400 by 300 JPEG to
        // the camera screen's picture callback.
        com.callalio.xueyi.sdcard.activity.TopicAnswerFreePresentAtyTest.BackCamera.picture = picture.toByteArray();
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        // Orientation and accelerometer sensors are added; the orientation sensor is kept so
        // events can be sent through it.
        android.hardware.Sensor orientation = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ORIENTATION);
        Shadows.shadowOf(sensors).addSensor(orientation);
        Shadows.shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));

        org.robolectric.android.controller.ActivityController<IWantQuestionActivity> screen =
                Robolectric.buildActivity(IWantQuestionActivity.class).setup();
        IWantQuestionActivity ask = screen.get();
        type(ask, R.id.add_content, "这道题的图在这里");
        android.widget.GridView photos = (android.widget.GridView) ask.findViewById(R.id.noScrollgridview);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        // The camera was started for a result, and its intent is kept so the result can be matched
        // back to it.
        Intent opened = Shadows.shadowOf(ask).getNextStartedActivityForResult().intent;
        CameraAty camera = Robolectric.buildActivity(CameraAty.class, opened).setup().get();

        // Held upright, the phone is told to be turned sideways; turned, the hint goes.
        Shadows.shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(orientation, new float[] {0, 60, 5}).build());
        assertEquals("请横屏拍摄题目|" + android.view.View.VISIBLE, camera.hintText.getText() + "|" + camera.hintLayout.getVisibility());
        // Roll 85 is the phone on its side, and the hint is hidden.
        Shadows.shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(orientation, new float[] {0, 5, 85}).build());
        assertEquals(android.view.View.GONE, camera.hintLayout.getVisibility());

        // The preview's surface made, the shutter waits for the lens to focus, then takes the picture.
        camera.cameraControl.surfaceCreated(camera.cameraControl.getHolder());
        camera.findViewById(R.id.ask_camera_shutter).performClick();
        // Before focus the shutter does nothing the test can see: the screen stays open.
        assertTrue(!camera.isFinishing());
        // A focus callback for this screen reports success, with no camera passed; after it the
        // shutter takes the picture and the screen finishes.
        new CameraAutoFocusCallback(camera).onAutoFocus(true, null);
        camera.findViewById(R.id.ask_camera_shutter).performClick();
        assertTrue(camera.isFinishing());
        // The camera screen's result code and intent are delivered to the ask screen as its
        // answer.
        Shadows.shadowOf(ask).receiveResult(opened, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
        org.robolectric.shadows.ShadowCamera.clearCameraInfo();

        // Resumed, the ask screen shows the photo, then the camera cell.
        screen.pause().resume();
        assertEquals(2, photos.getAdapter().getCount()); // the photo, then the camera's cell
        ((android.widget.RadioButton) ask.findViewById(R.id.rb_km_shuxue)).setChecked(true);
        ask.findViewById(R.id.btn_ok).performClick();
        ask.findViewById(R.id.btn_tw).performClick();
        assertTrue(waitFor(ask::isFinishing));
        byte[] sent = server.files.get(new java.net.URL(server.questions.questions.get(0).images.get(0)).getPath());
        // The photo is sent at the picture's own 400 by 300, unlike the free-question screen,
        // which halves and crops it.
        assertEquals("400x300", android.graphics.BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth() + "x"
                + android.graphics.BitmapFactory.decodeByteArray(sent, 0, sent.length).getHeight());
    }
}
