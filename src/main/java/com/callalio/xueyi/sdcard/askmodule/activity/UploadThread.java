/*
 * Uploads an answer attachment or a text answer for activity.questionId and reports progress to
 * uploadHandler with "type" codes. It posts 1 at start and 6 on a transport failure or exception,
 * -1 when notify is set, and 5 when done or when a non-notify parse fails. recordFlag acts as a
 * busy flag, set at start, so a run that finds it already set does nothing. typeId and extra
 * decide between the file form and the text form.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;

public class UploadThread extends Thread {
    final QuestionDetailActivity activity;
    /**
     * Text body sent when typeId is neither 1 nor 2; file uploads pass an empty text.
     */
    String extra = "";
    String filePath;
    String fileName;
    boolean notify;
    /**
     * 1 uploads the file with annextypeid "2", 2 uploads it with annextypeid "1", and any other
     * value sends extra as text.
     */
    int typeId;

    public UploadThread(QuestionDetailActivity QuestionDetailActivity, String paramString1, String audiopath,
                        int paramInt, boolean paramBoolean, String paramString2) {
        this.activity = QuestionDetailActivity;
        this.filePath = audiopath;
        this.fileName = paramString1;
        this.typeId = paramInt;
        this.notify = paramBoolean;
        this.extra = paramString2;
    }

    public void run() {
        HashMap<String, String> localHashMap;


        // An upload started while another is in flight returns at once without posting any
        // message.
        if (!this.activity.recordFlag) {
            this.activity.recordFlag = true;
            Message localMessage = new Message();
            localMessage.getData().putInt("type", 1);
            this.activity.uploadHandler.sendMessage(localMessage);
            localHashMap = new HashMap<String, String>();
            localHashMap.put("auserid", this.activity.userPrefs.getString("UserID", "0"));
            // The name is URL-encoded with the single-argument encoder, which uses the platform
            // default charset; a missing name falls back to a fixed default.
            localHashMap.put("ausername", URLEncoder.encode(this.activity.userPrefs.getString("Username", "游客")));
            localHashMap.put("questionid", this.activity.questionId);


            try {
                ApiClient localCommonHttpProxy = new ApiClient(this.activity);
                InputStream localInputStream;
                if (this.typeId == 1) {

                    localHashMap.put("annextypeid", "2");
                    localInputStream = localCommonHttpProxy.postFileAndText(this.activity.attachmentAddUrl, localHashMap, this.filePath, "");

                } else if (this.typeId == 2) {


                    localHashMap.put("annextypeid", "1");
                    localInputStream = localCommonHttpProxy.postFileAndText(this.activity.attachmentAddUrl, localHashMap, this.filePath, "");

                } else {


                    // With a non-empty extra the form carries an empty annextypeid; with an empty
                    // extra the field is left out, and neither case posts a file path.
                    if ((this.extra != null) && (!this.extra.equals(""))) {
                        localHashMap.put("annextypeid", "");
                        localInputStream = localCommonHttpProxy.postFileAndText(this.activity.attachmentAddUrl, localHashMap, "", this.extra);

                    }
                    else {
                        localInputStream = localCommonHttpProxy.postFileAndText(this.activity.attachmentAddUrl, localHashMap, "", this.extra);
                    }


                }

                // The client's errorCode picks the message text: 1 a connection failure, 2 and 3
                // the same timeout text, 4 a server error, and anything else a generic one.
                if (localInputStream == null) {
                    Message localMessage2 = new Message();
                    localMessage2.getData().putInt("type", 6);
                    if (localCommonHttpProxy.errorCode == 1) {
                        localMessage2.getData().putString("error", "服务器连接失败，文件上传失败！");
                    } else if (localCommonHttpProxy.errorCode == 3) {
                        localMessage2.getData().putString("error", "服务器连接超时，文件上传失败！");
                    } else if (localCommonHttpProxy.errorCode == 2) {
                        localMessage2.getData().putString("error", "服务器连接超时，文件上传失败！");
                    } else if (localCommonHttpProxy.errorCode == 4) {
                        localMessage2.getData().putString("error", "服务器返回错误，文件上传失败！");
                    } else {
                        localMessage2.getData().putString("error", "提交出错，文件上传失败！");
                    }
                    this.activity.uploadHandler.sendMessage(localMessage2);


                    return;
                } else {
                    // parseUploadResult also receives notify; on false this thread reports -1 for
                    // notify uploads or 5 otherwise, then returns.
                    if (!this.activity.parseUploadResult(localInputStream, this.notify)) {

                        if (this.typeId == 1) ;
                        this.activity.recordFlag = false;
                        if (this.notify) {
                            Message localMessage3 = new Message();
                            localMessage3.getData().putInt("type", -1);
                            this.activity.recordFlag = false;
                            this.activity.uploadHandler.sendMessage(localMessage3);
                            return;
                        } else {
                            Message localMessage1 = new Message();
                            localMessage1.getData().putInt("type", 5);
                            this.activity.recordFlag = false;
                            this.activity.uploadHandler.sendMessage(localMessage1);
                            return;
                        }

                    } else if (this.typeId == 1) ;
                    // On success with notify, -1 is posted here and the code 5 below follows, so
                    // the handler receives both.
                    if (this.notify) {
                        Message localMessage4 = new Message();
                        localMessage4.getData().putInt("type", -1);
                        this.activity.recordFlag = false;
                        this.activity.uploadHandler.sendMessage(localMessage4);
                    }
                    this.activity.recordFlag = false;
                }
            } catch (Exception localException) {
                // Any exception, including one thrown while posting, is reported as code 6 without
                // an error string, unlike the null-stream case.
                localException.printStackTrace();
                this.activity.recordFlag = false;
                Message localMessage5 = new Message();
                localMessage5.getData().putInt("type", 6);
                this.activity.uploadHandler.sendMessage(localMessage5);
                return;

            }

            Message localMessage6 = new Message();
            localMessage6.getData().putInt("type", 5);
            // Only the success message carries isReward, copied from the activity's rewardFlag at
            // this point.
            localMessage6.getData().putString("isReward", this.activity.rewardFlag);
            this.activity.uploadHandler.sendMessage(localMessage6);
            this.activity.recordFlag = false;

            super.run();
        }
    }
}
