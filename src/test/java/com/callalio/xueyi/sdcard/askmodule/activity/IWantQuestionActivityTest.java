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
        java.io.File file = new java.io.File(ask.getCacheDir(), "photo.jpg");
        java.nio.file.Files.write(file.toPath(), photo);
        android.widget.GridView photos = (android.widget.GridView) ask.findViewById(R.id.noScrollgridview);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent camera = Shadows.shadowOf(ask).getNextStartedActivity();
        assertEquals(CameraAty.class.getName(), camera.getComponent().getClassName());
        Shadows.shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("file_path", file.getPath()));
    }

    /** Asks, as the logged-in student1, a maths question with one photo: the question the server holds. */
    public static Questions.Question ask(ServiceTest test, String text, byte[] photo, Intent from) throws Exception {
        test.install("UserID", "1001", "Username", "student1", "is_login", true);
        IWantQuestionActivity ask = Robolectric.buildActivity(IWantQuestionActivity.class, from).setup().get();
        type(ask, R.id.add_content, text);
        addPhoto(ask, photo);
        ((android.widget.RadioButton) ask.findViewById(R.id.rb_km_shuxue)).setChecked(true);
        ask.findViewById(R.id.btn_ok).performClick();
        ask.findViewById(R.id.btn_tw).performClick();
        assertTrue(waitFor(ask::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        return test.server.questions.questions.get(test.server.questions.questions.size() - 1);
    }

    @Test
    public void aQuestionWithAPhotoReachesTheServerAndShowsInMyQuestions() throws Exception {
        byte[] photo = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/choose_icon.png"));
        Questions.Question asked = ask(this, "这道圆的方程题怎么做？", photo, null);
        assertEquals("1001|student1|11|这道圆的方程题怎么做？", asked.userId + "|" + asked.userName + "|" + asked.bankId + "|" + asked.content);
        assertEquals(1, asked.images.size());
        assertArrayEquals(photo, server.files.get(new java.net.URL(asked.images.get(0)).getPath()));

        QuestionsAty mine = Robolectric.buildActivity(QuestionsAty.class).setup().get();
        assertTrue(waitFor(() -> textsIn(mine.getWindow().getDecorView()).contains("这道圆的方程题怎么做？")));
    }

    @Test
    public void anEmptyQuestionIsRefused() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        IWantQuestionActivity ask = Robolectric.buildActivity(IWantQuestionActivity.class).setup().get();
        ask.findViewById(R.id.btn_tw).performClick();
        assertEquals("请添加拍照图片或问题内容或语音！", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(server.questions.questions.isEmpty());
    }

    @Test
    public void aPhotoOpenedFromTheGridIsDeleted() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        org.robolectric.android.controller.ActivityController<IWantQuestionActivity> screen =
                Robolectric.buildActivity(IWantQuestionActivity.class).setup();
        IWantQuestionActivity ask = screen.get();
        addPhoto(ask, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/choose_icon.png")));
        screen.pause().resume();
        android.widget.GridView photos = (android.widget.GridView) ask.findViewById(R.id.noScrollgridview);
        assertEquals(2, photos.getAdapter().getCount()); // the photo, then the camera's cell

        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Intent shown = Shadows.shadowOf(ask).getNextStartedActivity();
        assertEquals(0, shown.getIntExtra("ID", -1));
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, shown).setup().get();
        photo.findViewById(R.id.photo_bt_del).performClick();
        assertTrue(photo.isFinishing());
        screen.pause().resume();
        assertEquals(1, photos.getAdapter().getCount());
    }
}
