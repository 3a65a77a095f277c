/*
 * Sends a supplement to a question from QuestionDetailActivity on a background thread. It posts
 * the logged-in user and the question id, with a local file or an upload URL, to the activity's
 * suppQuestionUrl through ApiClient. Progress goes to uploadHandler as a Bundle int "type": 1 at
 * start, 6 on failure, -1 to refresh and 5 when done. recordFlag keeps uploads one at a time: run
 * does nothing while it is set, sets it before sending, and clears it once the outcome is known.
 * The reply is read by activity.parseUploadResult.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class QuestionUploadThread extends Thread {
    /**
     * 1 sends filePath with annextypeid "2", 2 sends it with "1", and any other value sends
     * uploadUrl instead of a file.
     */
    int annexType = 0;

    /**
     * Forwarded to parseUploadResult. When it is true, a type -1 message is also posted after
     * parsing.
     */
    boolean notifyOnFinish = true;

    String classId = "";

    String fileName = "";

    String filePath = "";

    String uploadUrl = "";

    /**
     * Screen whose recordFlag, uploadHandler, preferences and URLs this thread uses from off the
     * UI thread.
     */
    final QuestionDetailActivity activity;

    /**
     * Only stores the arguments. The upload starts when start() runs run on a new thread.
     */
    public QuestionUploadThread(QuestionDetailActivity activity, String fileName, String filePath, int annexType, boolean notifyOnFinish, String uploadUrl, String classId) {
        this.activity = activity;
        this.filePath = filePath;
        this.fileName = fileName;
        this.annexType = annexType;
        this.notifyOnFinish = notifyOnFinish;
        this.uploadUrl = uploadUrl;
        this.classId = classId;
    }

    @Override
    public void run() {
        // An upload already in progress makes this thread end without posting anything.
        if (!activity.recordFlag) {
            this.activity.recordFlag = true;
            Message message = new Message();
            message.getData().putInt("type", 1);
            this.activity.uploadHandler.sendMessage(message);
            Map<String, String> params = new HashMap<>();
            // Only the asking user is sent, taken from userPrefs with fallbacks "0" and "游客". The
            // name goes through the single-argument URLEncoder.encode, which uses the platform
            // default charset.
            params.put("quserid", this.activity.userPrefs.getString("UserID", "0"));
            params.put("qusername", URLEncoder.encode(this.activity.userPrefs.getString("Username", "游客")));
            params.put("questionid", this.activity.questionId);
            try {
                ApiClient client = new ApiClient(this.activity);
                InputStream stream;
                if (this.annexType == 1) {
                    params.put("annextypeid", "2");
                    stream = client.postFileAndText(this.activity.suppQuestionUrl, params, this.filePath, "");
                } else if (annexType == 2) {
                    params.put("annextypeid", "1");
                    stream = client.postFileAndText(this.activity.suppQuestionUrl, params, this.filePath, "");
                } else {
                    // An empty annextypeid is added only when uploadUrl is non-empty. uploadUrl
                    // then takes the place of the file path.
                    if (this.uploadUrl != null && !this.uploadUrl.equals("")) {
                        params.put("annextypeid", "");
                    }
                    stream = client.postFileAndText(this.activity.suppQuestionUrl, params, "", this.uploadUrl);
                }
                // A null stream means no reply was received. errorCode 1 means the connection
                // failed, 2 and 3 mean a timeout, 4 means a server error, and any other value gets
                // a generic message.
                if (stream == null) {
                    Message errorMessage = new Message();
                    errorMessage.getData().putInt("type", 6);
                    if (client.errorCode == 1) {
                        errorMessage.getData().putString("error", "服务器连接失败，文件上传失败！");
                    } else if (client.errorCode == 3) {
                        errorMessage.getData().putString("error", "服务器连接超时，文件上传失败！");
                    } else if (client.errorCode == 2) {
                        errorMessage.getData().putString("error", "服务器连接超时，文件上传失败！");
                    } else if (client.errorCode == 4) {
                        errorMessage.getData().putString("error", "服务器返回错误，文件上传失败！");
                    } else {
                        errorMessage.getData().putString("error", "提交出错，文件上传失败！");
                    }
                    // Cleared before posting, so the handler can start another upload right away.
                    this.activity.recordFlag = false;
                    this.activity.uploadHandler.sendMessage(errorMessage);
                    return;
                }
                // A parsed success with notifyOnFinish true posts -1 and then 5 at the end. A
                // rejected reply posts -1 alone when notifyOnFinish is true, and 5 alone
                // otherwise.
                if (this.activity.parseUploadResult(stream, this.notifyOnFinish)) {
                    if (this.annexType == 1) {
                    }
                    if (this.notifyOnFinish) {
                        Message refreshMessage = new Message();
                        refreshMessage.getData().putInt("type", -1);
                        this.activity.recordFlag = false;
                        this.activity.uploadHandler.sendMessage(refreshMessage);
                    }
                    this.activity.recordFlag = false;
                } else {
                    if (annexType == 1) {
                    }
                    this.activity.recordFlag = false;
                    if (notifyOnFinish) {
                        Message refreshMessage = new Message();
                        refreshMessage.getData().putInt("type", -1);
                        this.activity.recordFlag = false;
                        this.activity.uploadHandler.sendMessage(refreshMessage);
                        return;
                    }
                    Message doneMessage = new Message();
                    doneMessage.getData().putInt("type", 5);
                    this.activity.recordFlag = false;
                    this.activity.uploadHandler.sendMessage(doneMessage);
                    return;
                }
            } catch (Exception e) {
                // Any exception from the request or the parsing reports type 6 without an "error"
                // text.
                e.printStackTrace();
                this.activity.recordFlag = false;
                Message failMessage = new Message();
                failMessage.getData().putInt("type", 6);
                this.activity.uploadHandler.sendMessage(failMessage);
                return;
            }
            // Reached only after a successful parse.
            Message doneMessage = new Message();
            doneMessage.getData().putInt("type", 5);
            this.activity.uploadHandler.sendMessage(doneMessage);
            this.activity.recordFlag = false;
            super.run();
        }
    }
}
