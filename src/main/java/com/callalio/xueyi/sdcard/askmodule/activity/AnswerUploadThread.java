/*
 * Sends one answer upload from QuestionDetailActivity on a background thread. It builds form
 * fields for the asking user, the answering user, the question and the answer, then posts them to
 * the activity's chasingAnswerUrl through ApiClient, with a local file or an upload URL attached.
 * Progress goes to the activity's uploadHandler as a Bundle int "type": 1 at start, 6 on failure,
 * -1 to refresh and 5 when done. The activity's recordFlag works as a busy flag: run does nothing
 * while it is set, sets it before sending, and clears it again once the outcome is known. The
 * server reply is read by activity.parseUploadResult.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AnswerUploadThread extends Thread
{
  /**
   * Chooses how the upload is sent: 1 posts filePath with annextypeid "2", 2 posts filePath with
   * "1", and any other value posts no file and passes uploadUrl instead.
   */
  int annexType = 0;

  /**
   * Passed to parseUploadResult. When it is true, a type -1 message is also posted after the reply
   * is parsed.
   */
  boolean notifyOnFinish = true;

  /**
   * "1" swaps the roles: the answerer comes from answerInput and the questioner is the logged-in
   * user. Any other value makes the logged-in user the answerer. The value is also sent as
   * "classid".
   */
  String classId = "";

  String fileName = "";

  /**
   * Local file sent when annexType is 1 or 2.
   */
  String filePath = "";

  /**
   * Passed in place of a file path when annexType is neither 1 nor 2.
   */
  String uploadUrl = "";


  /**
   * Screen whose fields this thread reads and writes from off the UI thread, including recordFlag,
   * uploadHandler and the user preferences.
   */
  final QuestionDetailActivity activity;

  /**
   * Only stores the arguments. Nothing is sent until start() runs run on a new thread.
   */
  public AnswerUploadThread(QuestionDetailActivity activity, String fileName, String filePath, int annexType, boolean notifyOnFinish, String uploadUrl, String classId)
  {
    this.activity = activity;
    this.filePath = filePath;
    this.fileName = fileName;
    this.annexType = annexType;
    this.notifyOnFinish = notifyOnFinish;
    this.uploadUrl = uploadUrl;
    this.classId = classId;
  }

  @Override
  public void run()
  {
    // A second thread started while an upload is in progress ends here without posting any
    // message.
    if (!activity.recordFlag)
    {
      this.activity.recordFlag = true;
      Message startMessage = new Message();
      startMessage.getData().putInt("type", 1);
      this.activity.uploadHandler.sendMessage(startMessage);
      Map params = new HashMap();
      // With classId "1", the answerer's id is answerInput's view id and the answerer's name is
      // its private IME options string. The questioner is taken from userPrefs.
      if ("1".equals(this.classId))
      {
        params.put("auserid", Integer.toString(this.activity.answerInput.getId()));
        // Names are URL-encoded only when non-null, and a null name is put as is. The
        // single-argument URLEncoder.encode uses the platform default charset.
        if (this.activity.answerInput.getPrivateImeOptions() == null)
          params.put("ausername", this.activity.answerInput.getPrivateImeOptions());
        else
          params.put("ausername", URLEncoder.encode(this.activity.answerInput.getPrivateImeOptions()));
        // Missing preferences fall back to "0" for the id and "游客" for the name.
        params.put("quserid", this.activity.userPrefs.getString("UserID", "0"));
        if (this.activity.userPrefs.getString("Username", "游客") == null)
          params.put("qusername", this.activity.userPrefs.getString("Username", "游客"));
        else
          params.put("qusername", URLEncoder.encode(this.activity.userPrefs.getString("Username", "游客")));
      }
      else
      {
        // In the other case the questioner comes from the question's stored owner and the answerer
        // is the logged-in user.
        params.put("quserid", Integer.toString(this.activity.questionUserId));
        if (this.activity.questionUserName == null)
          params.put("qusername", this.activity.questionUserName);
        else
          params.put("qusername", URLEncoder.encode(this.activity.questionUserName));
        params.put("auserid", this.activity.userPrefs.getString("UserID", "0"));
        if (this.activity.userPrefs.getString("Username", "游客") == null)
          params.put("ausername", this.activity.userPrefs.getString("Username", "游客"));
        else
          params.put("ausername", URLEncoder.encode(this.activity.userPrefs.getString("Username", "游客")));
      }
      params.put("questionid", this.activity.questionId);
      Logger.logDebug(Logger.version, this.activity.answerInput.getTag() + "<<<<<<<");
      // The tag is turned into text by concatenation, so a null tag is sent as "null".
      params.put("answerid", "" + this.activity.answerInput.getTag());
      params.put("classid", this.classId);
      // Logs the static QuestionDetailActivity.answerId, which is a different value from the
      // answerid put in params.
      Logger.logDebug(Logger.version, "answerid" + QuestionDetailActivity.answerId);
      try
      {
        ApiClient client = new ApiClient(this.activity);
        InputStream stream;
        if (this.annexType == 1)
        {
          params.put("annextypeid", "2");
          stream = client.postFileAndText(this.activity.chasingAnswerUrl, params, this.filePath, "");
        }
        else if (annexType == 2)
        {
          params.put("annextypeid", "1");
          stream = client.postFileAndText(this.activity.chasingAnswerUrl, params, this.filePath, "");
        }
        else
        {
          // An empty annextypeid is added only when uploadUrl is non-empty.
          if ((this.uploadUrl != null) && (!this.uploadUrl.equals("")))
            params.put("annextypeid", "");
          stream = client.postFileAndText(this.activity.chasingAnswerUrl, params, "", this.uploadUrl);
        }
        // A null stream means ApiClient could not get a reply. Its errorCode picks the text: 1
        // means the connection failed, 2 and 3 mean a timeout, 4 means a server error, and any
        // other value gets a generic message.
        if (stream == null)
        {
          Message errorMessage = new Message();
          errorMessage.getData().putInt("type", 6);
          if (client.errorCode == 1)
            errorMessage.getData().putString("error", "服务器连接失败，文件上传失败！");
          else if (client.errorCode == 3)
            errorMessage.getData().putString("error", "服务器连接超时，文件上传失败！");
          else if (client.errorCode == 2)
            errorMessage.getData().putString("error", "服务器连接超时，文件上传失败！");
          else if (client.errorCode == 4)
            errorMessage.getData().putString("error", "服务器返回错误，文件上传失败！");
          else
            errorMessage.getData().putString("error", "提交出错，文件上传失败！");
          // Cleared before the message is posted, so a new upload can start as soon as the handler
          // reacts.
          this.activity.recordFlag = false;
          this.activity.uploadHandler.sendMessage(errorMessage);
          return;
        }
        // A parsed success with notifyOnFinish true posts -1 here and then 5 at the end. A
        // rejected reply posts only -1 when notifyOnFinish is true, and only 5 otherwise.
        if (this.activity.parseUploadResult(stream, this.notifyOnFinish))
        {
          if (this.annexType == 1)
          {
          }
          if (this.notifyOnFinish)
          {
            Message refreshMessage = new Message();
            refreshMessage.getData().putInt("type", -1);
            this.activity.recordFlag = false;
            this.activity.uploadHandler.sendMessage(refreshMessage);
          }
          this.activity.recordFlag = false;
        }
        else
        {
          if (annexType == 1)
          {
          }
          this.activity.recordFlag = false;
          if (notifyOnFinish)
          {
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
      }
      catch (Exception e)
      {
        // Any exception from the request or the parsing ends with type 6 and no "error" text.
        e.printStackTrace();
        this.activity.recordFlag = false;
        Message failMessage = new Message();
        failMessage.getData().putInt("type", 6);
        this.activity.uploadHandler.sendMessage(failMessage);
        return;
      }
      // Reached only after a reply that was parsed as a success.
      Message doneMessage = new Message();
      doneMessage.getData().putInt("type", 5);
      this.activity.uploadHandler.sendMessage(doneMessage);
      this.activity.recordFlag = false;
      super.run();
    }
  }
}
