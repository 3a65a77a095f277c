/*
 * Drives the free-question detail screen, and the screens it opens, against the stub question
 * server. The main test shows the server's answer, then from the conversation screen takes it as
 * best, rates it and asks again with a photo. It then checks that reloads show the answer once and
 * sends a complaint. A second test calls the ask-again screen's result handler directly for a lost
 * voice note, and a third checks the question's picture and reopenings after a follow-up. State
 * passes through server.questions and server.files, and each next screen is built from the intent
 * the previous one started, as read by nextScreen.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.callalio.stubs.server.Questions;
import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J28, a free question's detail: the question and the answer the server holds; rating, asking again, complaining. */
@RunWith(RobolectricTestRunner.class)
public class TopicAnswerFreeInfoFragmentAtyTest extends ServiceTest {

    /** The detail screen of the question, opened as the list opens it. */
    static org.robolectric.android.controller.ActivityController<TopicAnswerFreeInfoFragmentAty> open(Questions.Question q) {
        // Carries the extras the list passes; the id, bank, user, content and time come from the
        // question, the rest say there is no answer id, image, audio or video.
        Intent intent = new Intent().putExtra("id", q.id).putExtra("quesid", "0").putExtra("subjectid", q.bankId)
                .putExtra("quesUserName", q.userName).putExtra("answerID", "").putExtra("imageurl", "").putExtra("content", q.content)
                .putExtra("questionTime", q.time).putExtra("imgCount", "0").putExtra("imgFlag", "0").putExtra("audioFlag", "0").putExtra("videoFlag", "0");
        return Robolectric.buildActivity(TopicAnswerFreeInfoFragmentAty.class, intent).setup();
    }

    @Test
    public void theAnswerShowsAndIsTakenAsBestRatedAskedAgainAndComplainedAbout() throws Exception {
        // The question is first asked through the free-question screen, then answered on the
        // server by teacher 2001, so the detail has one answer to show.
        Questions.Question asked = TopicAnswerFreePresentAtyTest.askFree(this, "等差数列的前n项和公式怎么推导？");
        Questions.Answer answer = server.questions.answer(asked.id, "2001", "王老师", "倒序相加。");
        org.robolectric.android.controller.ActivityController<TopicAnswerFreeInfoFragmentAty> detailScreen = open(asked);
        TopicAnswerFreeInfoFragmentAty detail = detailScreen.get();
        // The answer's text and its answerer's name must appear next to each other in the screen's
        // texts.
        assertTrue(waitFor(() -> textsIn(detail.getWindow().getDecorView()).contains("|倒序相加。|王老师|")));

        // The answer's conversation opens; there the answer is taken as the best and rated.
        descendants(detail.getWindow().getDecorView()).stream().filter(v -> v.getId() == R.id.topic_answer_info_item_seeAll)
                .findFirst().get().performClick();
        Intent conversation = nextScreen(detail);
        assertEquals(TopicAnswerAskActivity.class.getName(), conversation.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<TopicAnswerAskActivity> talk = Robolectric.buildActivity(TopicAnswerAskActivity.class, conversation).setup();
        TopicAnswerAskActivity ask = talk.get();
        ask.findViewById(R.id.set_best_answer).performClick();
        // Polls because the best-answer request finishes off the main thread; answer.best is the
        // server's record of it.
        assertTrue(waitFor(() -> answer.best));
        // Taking the best answer opens a rating dialog; four stars confirmed with its positive
        // button must reach the server as score "4".
        android.app.AlertDialog rating = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) rating.findViewById(R.id.topic_answer_info_item_ratingbar)).setRating(4);
        rating.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "4".equals(answer.score)));

        // Asking the answerer again.
        ask.findViewById(R.id.ask_btn).performClick();
        Intent again = nextScreen(ask);
        org.robolectric.android.controller.ActivityController<TopicAnswerAskToAnswerAgainAty> againScreen =
                Robolectric.buildActivity(TopicAnswerAskToAnswerAgainAty.class, again).setup();
        TopicAnswerAskToAnswerAgainAty askAgain = againScreen.get();
        // A photo, as the scan screen saves and marks it, joins the ask-again; tapped, it is previewed.
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        // A back-facing camera is registered only while checkCameraAndScan runs, so the scan
        // screen is started and later code sees no camera.
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        askAgain.checkCameraAndScan();
        Intent scan = org.robolectric.Shadows.shadowOf(askAgain).getNextStartedActivity();
        org.robolectric.shadows.ShadowCamera.clearCameraInfo();
        // The photo is written where the scan screen would save it, its name taken from the index
        // extra of the scan intent.
        java.io.File photo = new java.io.File(TopicAnswerFreePresentAty.appDirPath, "freeQuestion" + scan.getStringExtra("index") + ".jpg");
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A 120-pixel-wide bitmap, so the preview can be recognised by its width.
            android.graphics.Bitmap.createBitmap(120, 90, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // cameraPending together with a pause and resume makes the ask-again screen take up the
        // saved photo as if returning from the scan.
        TopicAnswerFreePresentAty.cameraPending = true;
        againScreen.pause().resume();
        askAgain.findViewById(R.id.topic_answer_free_present_imgitem_pic).performClick();
        ImageAty preview = Robolectric.buildActivity(ImageAty.class, nextScreen(askAgain)).setup().get();
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) preview.findViewById(R.id.image_aty_iv)).getDrawable();
        assertEquals(120, ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getWidth());
        type(askAgain, R.id.topic_answer_ask_again_edit_userques, "首项和末项怎么配对？");
        // The toast count is taken before sending, so after settle exactly one more toast shows
        // that the success is reported once.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        askAgain.findViewById(R.id.topic_answer_ask_again_btn_present).performClick();
        assertTrue(waitFor(() -> answer.followUps.contains("1|首项和末项怎么配对？")));
        // Its photo reaches the service under the ask-again, which then ends as accepted, once.
        assertTrue(waitFor(() -> answer.followUpFiles.values().stream().anyMatch(files -> files.size() == 1 && files.get(0).endsWith(".jpg"))));
        assertTrue(waitFor(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("追问成功")));
        settle();
        assertEquals(toasts + 1, org.robolectric.shadows.ShadowToast.shownToastCount());
        // Back in the conversation, which had no follow-ups, the ask-again shows; back in the
        // detail, the answer shows again from the first page.
        talk.pause().resume();
        assertTrue(waitFor(() -> textsIn(ask.getWindow().getDecorView()).contains("我 ： 首项和末项怎么配对？")));
        detailScreen.pause().resume();
        assertTrue(waitFor(() -> textsIn(detail.getWindow().getDecorView()).contains("|倒序相加。|王老师|")));
        // A second reload while the first one's page waits to be shown leaves that page whole, shown once.
        settle();
        // refreshPending makes the fragment's onResume reload the answers. The loop then waits up
        // to 30 seconds for every AnswerListLoadThread to end, so the page has been posted but not
        // run.
        com.callalio.xueyi.sdcard.topicanswer.AnswerInfoFragment.refreshPending = true;
        detail.answerStore.onResume();
        // Its page is read and posted; the main looper is not run, so the page waits.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getClass().getSimpleName().equals("AnswerListLoadThread")); ) Thread.sleep(20);
        // With questionLoaded set, a second onResume starts another reload while the first page
        // still waits. The final check that the first and last index of the answer are equal
        // proves it shows once.
        TopicAnswerFreeInfoFragmentAty.questionLoaded = true;
        detail.answerStore.onResume();
        assertTrue(waitFor(() -> textsIn(detail.getWindow().getDecorView()).contains("|倒序相加。|王老师|")));
        settle();
        String answers = textsIn(detail.getWindow().getDecorView());
        assertEquals(answers, answers.indexOf("|倒序相加。|王老师|"), answers.lastIndexOf("|倒序相加。|王老师|"));

        // Complaining about the answer, with a reason.
        ask.findViewById(R.id.question_complaint_btn).performClick();
        // The complaint is sent from the conversation screen kept from earlier, and the server
        // records its reason.
        TopicAnswerComplainAty complain = Robolectric.buildActivity(TopicAnswerComplainAty.class, nextScreen(ask)).setup().get();
        type(complain, R.id.topic_answer_complain_edt, "答案不完整");
        complain.findViewById(R.id.topic_answer_complain_btn).performClick();
        assertTrue(waitFor(() -> answer.complaints.contains("答案不完整")));
    }

    @Test
    public void anAskAgainWhoseVoiceNoteIsLostGoesOnToItsPictures() throws Exception {
        TopicAnswerAskToAnswerAgainAty askAgain = Robolectric.buildActivity(TopicAnswerAskToAnswerAgainAty.class, new Intent()
                .putExtra("questionID", "1").putExtra("answerId", "1").putExtra("aUserId", "2001").putExtra("aUserName", "王老师")).setup().get();
        // A voice note was recorded, but its file is gone when the upload reaches it.
        askAgain.voiceState = 2;
        android.os.Message next = new android.os.Message();
        next.getData().putInt("type", 5);
        askAgain.resultHandler.handleMessage(next);
        assertEquals("语音文件丢失！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(-1, askAgain.voiceState);
    }

    @Test
    public void theQuestionShowsWithItsPictureAndReopensAfterAnAskAgainWithEachAnswerOnce() throws Exception {
        Questions.Question asked = TopicAnswerFreePresentAtyTest.askFree(this, "这个图形的面积是多少？");
        // The stub serves the png at the path the question's image URL names, so the detail can
        // fetch it.
        server.files.put("/attachments/" + asked.id + "/q.png", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/choose_icon.png")));
        asked.images.add("http://qa.example/attachments/" + asked.id + "/q.png");
        Questions.Answer answer = server.questions.answer(asked.id, "2001", "王老师", "先求底和高。");
        server.questions.answer(asked.id, "2002", "李老师", "用割补法。");
        TopicAnswerFreeInfoFragmentAty detail = open(asked).get();
        // The question is its picture, shown in the thumbnails once fetched, and saved where they show it from.
        assertTrue(waitFor(() -> descendants(detail.getWindow().getDecorView()).stream()
                .anyMatch(v -> v.getId() == R.id.topic_answer_thumbnailsWindows && v.isShown() && ((android.view.ViewGroup) v).getChildCount() == 1
                        && ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) ((android.view.ViewGroup) v).getChildAt(0)).getDrawable()).getBitmap() != null)));
        // The fetched picture is cached under its URL's file name, q.png.
        assertTrue(new java.io.File(com.callalio.xueyi.sdcard.constant.Paths.storageRoot + "/xueyi_tf_online/1001image_cache/q.png").exists());

        // A follow-up is added to the first answer directly on the server.
        answer.followUps.add("1|底是多少？");
        // Three fresh detail screens each wait for the second answer, then settle. They must show
        // the first answerer's name once, so reopening never lists an answer twice.
        for (int i = 0; i < 3; i++) {
            TopicAnswerFreeInfoFragmentAty again = open(asked).get();
            assertTrue(waitFor(() -> textsIn(again.getWindow().getDecorView()).contains("|用割补法。|李老师|")));
            settle();
            String shown = textsIn(again.getWindow().getDecorView());
            assertEquals(shown, shown.indexOf("王老师"), shown.lastIndexOf("王老师"));
            // The first answer's conversation holds the ask-again.
            descendants(again.getWindow().getDecorView()).stream().filter(v -> v.getId() == R.id.topic_answer_info_item_seeAll && v.isShown())
                    .findFirst().get().performClick();
            TopicAnswerAskActivity talk = Robolectric.buildActivity(TopicAnswerAskActivity.class, nextScreen(again)).setup().get();
            assertTrue(waitFor(() -> textsIn(talk.getWindow().getDecorView()).contains("底是多少？")));
        }
    }
}
