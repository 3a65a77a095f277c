/*
 * Background thread that uploads one attachment for the owning activity and records the outcome on
 * it. It posts the file with ApiClient.postQuestionWithImages to owner.attachmentUrl and lets
 * owner.parseUploadResultWithFlag judge the response. It then updates either owner.voiceState or
 * the visibility of the matching picItems entry. Like AnswerSubmitThread, it shares
 * owner.submitEnabled as an in-progress guard, so an upload started while another submit or upload
 * is running does nothing.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.bean.ImageItem;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AnswerUploadThread extends Thread {
    final TopicAnswerAskToAnswerAgainAty owner;

    String filePath;
    String fileName;
    /**
     * uploadType 1 ties the upload to owner.voiceState and passes the file as the fourth argument
     * of postQuestionWithImages; any other value ties it to picItems at position and passes the
     * file as the third argument.
     */
    int uploadType;
    /**
     * When true, an extra type -1 message is sent after parsing, on both the rejected and the
     * accepted outcome.
     */
    boolean showProgress;
    /**
     * Index into owner.picItems; it is read only when uploadType is not 1.
     */
    int position;

    public AnswerUploadThread(TopicAnswerAskToAnswerAgainAty owner, String fileName, String filePath, int uploadType, boolean showProgress, int position) {
        super();
        this.owner = owner;


        this.filePath = filePath;
        this.fileName = fileName;
        this.uploadType = uploadType;
        this.showProgress = showProgress;
        this.position = position;
    }


    @Override
    public void run() {
        if (!this.owner.submitEnabled) {
            this.owner.submitEnabled = true;
            Message msg = new Message();
            msg.getData().putInt("type", 1);
            this.owner.resultHandler.sendMessage(msg);
            Map<String, String> postPairs = new HashMap<String, String>();
            postPairs.put("action", "question");
            // owner.answerText is read when run executes, not when the thread is constructed, so
            // later edits to it before start are picked up.
            postPairs.put("targetId", owner.answerText);
            postPairs.put("fileName", fileName);
            try {
                ApiClient client = new ApiClient(this.owner);
                InputStream is;
                if (uploadType == 1) {
                    is = client.postQuestionWithImages(this.owner.attachmentUrl,
                            postPairs, null, filePath,
                            "", owner.questionContent);
                } else {
                    is = client.postQuestionWithImages(this.owner.attachmentUrl,
                            postPairs, filePath, null,
                            "", owner.questionContent);
                }

                if (is == null) {
                    this.owner.submitEnabled = false;
                    msg = new Message();
                    msg.getData().putInt("type", 6);

                    msg.getData().putString("error", "");
                    this.owner.resultHandler.sendMessage(msg);

                }

                boolean isContinue = owner.parseUploadResultWithFlag(is, showProgress);
                if (!isContinue) {
                    msg = new Message();
                    msg.getData().putInt("type", 6);
                    msg.getData().putString("error", "");
                    this.owner.resultHandler.sendMessage(msg);


                    // On a rejected upload the voice state becomes -1 or the picture item is
                    // hidden; on the accepted path below it becomes 0 or the item is shown.
                    if (uploadType == 1) {
                        owner.voiceState = -1;
                    } else {
                        owner.picItems.get(this.position).setVisible(false);

                    }

                    if (showProgress) {
                        msg = new Message();
                        msg.getData().putInt("type", -1);
                        this.owner.resultHandler.sendMessage(msg);
                    }
                    this.owner.submitEnabled = false;
                    return;
                } else {

                    if (uploadType == 1) {
                        owner.voiceState = 0;
                    } else {
                        owner.picItems.get(this.position).setVisible(true);

                    }

                    if (showProgress) {
                        msg = new Message();
                        msg.getData().putInt("type", -1);
                        this.owner.submitEnabled = false;
                        this.owner.resultHandler.sendMessage(msg);
                    }
                    this.owner.submitEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.owner.submitEnabled = false;
                msg = new Message();
                msg.getData().putInt("type", 6);
                this.owner.resultHandler.sendMessage(msg);
                return;
            }
            // Type 5 is sent only on the accepted path; the rejected and exception paths return
            // before reaching it.
            msg = new Message();
            msg.getData().putInt("type", 5);
            this.owner.resultHandler.sendMessage(msg);
            this.owner.submitEnabled = false;
            super.run();

        }

    }


}
