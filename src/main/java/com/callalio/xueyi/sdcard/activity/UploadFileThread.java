/*
 * Uploads one attachment on a background thread and reports to the activity through
 * messageHandler, guarded by the uploadInProgress flag it shares with SubmitUserInfoThread. It
 * sends a type 1 message, posts action, targetId (the activity's questionId) and fileName to
 * attachmentAddUrl, and lets parseUploadResponse judge the reply. The outcome is written to the
 * activity, in voiceState or in the image item's visibility, before any result message is sent.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;

import com.callalio.xueyi.sdcard.bean.ImageItem;
import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one attachment for the current question. uploadType 1 puts filePath in the second file
 * slot of postQuestionWithImages and updates voiceState; any other type uses the first slot and the image item
 * at itemIndex.
 */
public class UploadFileThread extends Thread {

    final TopicAnswerFreePresentAty activity;

    String filePath;

    int uploadType;

    String fileName;

    /**
     * Passed to parseUploadResponse; when true, the thread also sends a type -1 message after
     * either outcome.
     */
    boolean notifyResult;

    /**
     * Index into activity.imageList, read only when uploadType is not 1. An out-of-range index
     * throws inside the try and ends as a type 6 message.
     */
    int itemIndex;

    public UploadFileThread(TopicAnswerFreePresentAty aty, String fileName,
            String filePath, int uploadType, boolean notifyResult, int itemIndex) {
        super();
        activity = aty;
        this.filePath = filePath;
        this.fileName = fileName;
        this.uploadType = uploadType;
        this.notifyResult = notifyResult;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        // A thread that finds the flag set returns at once, so its upload is dropped rather than
        // queued.
        if (activity.uploadInProgress) {
            return;
        }
        activity.uploadInProgress = true;

        Message msg = new Message();
        msg.getData().putInt("type", 1);
        activity.messageHandler.sendMessage(msg);

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "question");
        params.put("targetId", activity.questionId);
        params.put("fileName", fileName);

        InputStream inStream;
        try {
            ApiClient apiClient = null;
            apiClient = new ApiClient(activity);
            if (uploadType == 1) {
                inStream = apiClient.postQuestionWithImages(
                        activity.attachmentAddUrl, params, null, filePath,
                        activity.pendingText, activity.contentText);
            } else {
                inStream = apiClient.postQuestionWithImages(
                        activity.attachmentAddUrl, params, filePath, null,
                        activity.pendingText, activity.contentText);
            }
            // errorCode is mapped as in submission: 1 is a connection failure, 2 and 3 a timeout,
            // 4 a server error, anything else a generic error. Each message adds that the file
            // upload failed, and the flag is cleared before sending.
            if (inStream == null) {
                Message msg2 = new Message();
                msg2.getData().putInt("type", 6);
                if (apiClient.errorCode == 1) {
                    msg2.getData().putString("error", "服务器连接失败，文件上传失败！");
                } else if (apiClient.errorCode == 3) {
                    msg2.getData().putString("error", "服务器连接超时，文件上传失败！");
                } else if (apiClient.errorCode == 2) {
                    msg2.getData().putString("error", "服务器连接超时，文件上传失败！");
                } else if (apiClient.errorCode == 4) {
                    msg2.getData().putString("error", "服务器返回错误，文件上传失败！");
                } else {
                    msg2.getData().putString("error", "提交出错，文件上传失败！");
                }
                activity.uploadInProgress = false;
                activity.messageHandler.sendMessage(msg2);
                return;
            }
            // On success the image item is shown, or voiceState is set to 0; on failure the item
            // is hidden, or voiceState is set to -1.
            if (activity.parseUploadResponse(inStream, notifyResult)) {
                if (uploadType == 1) {
                    activity.voiceState = 0;
                } else {
                    activity.imageList.get(itemIndex).setVisible(true);
                }

                // This -1 message is followed by the type 5 message at the end of run. A
                // successful upload with notifyResult true therefore sends both -1 and 5, while
                // one without it sends only 5.
                if (notifyResult) {
                    Message msg3 = new Message();
                    msg3.getData().putInt("type", -1);
                    activity.uploadInProgress = false;
                    activity.messageHandler.sendMessage(msg3);
                }
                activity.uploadInProgress = false;
            } else {
                if (uploadType == 1) {
                    activity.voiceState = -1;
                } else {
                    activity.imageList.get(itemIndex).setVisible(false);
                }
                activity.uploadInProgress = false;

                // After a failed parse exactly one message follows: -1 when notifyResult is true,
                // otherwise 5.
                if (notifyResult) {
                    Message msg3 = new Message();
                    msg3.getData().putInt("type", -1);
                    activity.uploadInProgress = false;
                    activity.messageHandler.sendMessage(msg3);
                    return;
                }
                Message msg3 = new Message();
                msg3.getData().putInt("type", 5);
                activity.uploadInProgress = false;
                activity.messageHandler.sendMessage(msg3);
                return;
            }
        } catch (Exception e) {
            // Exceptions, including one from imageList.get, clear the flag and send a type 6
            // message with no error string.
            e.printStackTrace();

            activity.uploadInProgress = false;
            Message msg2 = new Message();
            msg2.getData().putInt("type", 6);
            activity.messageHandler.sendMessage(msg2);
            return;
        }

        // Reached only after parseUploadResponse returned true.
        Message msg3 = new Message();
        msg3.getData().putInt("type", 5);
        activity.messageHandler.sendMessage(msg3);
        activity.uploadInProgress = false;
        super.run();
    }

}
