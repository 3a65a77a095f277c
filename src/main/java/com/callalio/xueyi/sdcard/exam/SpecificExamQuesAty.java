/*
 * Adds a drawing draft pad and per-question video playback to ExamQuesAty through the methods it
 * overrides. The draft pad is a DraftView placed in draftContent. Its buttons clear it, close it,
 * save it as a JPEG under Paths.storageRoot, or open ActivityOpenDraft. Video playback starts in
 * onSubmit, which checks the shared QuestionOptionViews.videoIds list and calls
 * requestVideoFlashId. FlashIdListener and FlashErrorListener then write flashId and errorMessage
 * back into this activity and launch ActivityVideoOnlineYanQi. The two ask actions go through
 * askQuestion, and onDataReady can instead play a local file path.
 */
package com.callalio.xueyi.sdcard.exam;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.a.a.a.n;
import com.a.a.a.r;
import com.a.a.u;
import com.a.a.x;
import com.a.a.y;
import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.ActivityOpenDraft;
import com.callalio.xueyi.sdcard.activity.TopicErrorAddAty;
import com.callalio.xueyi.sdcard.askmodule.activity.IWantQuestionActivity;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.PaperFlashUpdater;
import com.callalio.xueyi.sdcard.tools.QuestionOptionViews;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.video.ActivityVideoOnlineYanQi;
import com.callalio.xueyi.sdcard.widget.DraftView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class SpecificExamQuesAty extends ExamQuesAty implements View.OnClickListener
{
    private static final String TAG = SpecificExamQuesAty.class.getSimpleName();

    /**
     * Created in setupListeners. Every draft action uses it, so it must exist before onPageReady
     * or any draft button click.
     */
    public DraftView draftCanvas;

    private MainDatabaseHelper draftStore;

    /**
     * Text of the last video error. requestVideoFlashId, FlashIdListener and FlashErrorListener
     * write it, and their toasts show it.
     */
    String errorMessage;

    /**
     * Flash id from the latest success_response. onSubmit clears it to empty, and FlashIdListener
     * sets it before any launch.
     */
    String flashId;

    /**
     * Question id whose video is being requested. An empty value lets onDataReady fall back to
     * pendingPath.
     */
    private String pendingQuesId;

    /**
     * Local video path last passed to onDataReady as a String. It is kept until another String
     * replaces it.
     */
    private String pendingPath;

    /**
     * The same object as this, set in setupListeners. The listener classes use it as the Context
     * for toasts, dialogs and startActivity.
     */
    SpecificExamQuesAty activity2;

    private String pendingVideo = "";

    @Override
    protected void setupListeners()
    {
        // The DraftView is added to draftContent here once; onPageReady only makes the container
        // visible.
        draftCanvas = new DraftView(this, null);
        draftContent.addView(draftCanvas);
        // videoIds is a static list shared by every instance, so the PaperFlashUpdater load runs
        // only while it is still null or empty.
        if (QuestionOptionViews.videoIds == null || QuestionOptionViews.videoIds.size() == 0)
            QuestionOptionViews.videoIds = new PaperFlashUpdater().loadPaperFlash();
        activity2 = this;
        draftStore = MainDatabaseHelper.getInstance(activity2);
        Logger.logWarn(TAG, "doInOnCreate");
    }

    @Override
    protected void onPageReady()
    {
        // Opens the draft overlay. The normal title is hidden, the draft title and container are
        // shown, and focus moves to the canvas so strokes go to it.
        AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0010_openDraft");
        findViewById(R.id.top_title).setVisibility(View.INVISIBLE);
        findViewById(R.id.draft_canvas_title).setVisibility(View.VISIBLE);
        draftContent.setVisibility(View.VISIBLE);
        draftCanvas.requestFocus();
        // #95FFFFFF is white with alpha 0x95 (149 of 255, about 58% opaque), so the question stays
        // visible under the pad.
        draftContent.setBackgroundColor(Color.parseColor("#95FFFFFF"));
    }

    @Override
    protected void openDraftHistory()
    {
        AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0011_previewDraft");
        Intent intent = new Intent(SpecificExamQuesAty.this, ActivityOpenDraft.class);
        Bundle b = new Bundle();
        b.putString("quesionId", currentQues.getQuesID());
        // Concatenating with an empty string turns the paper id into text, e.g. 12 becomes "12".
        b.putString("paperId", currentQues.getPaperID() + "");
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    protected void onStartData()
    {
        Logger.logWarn(TAG, "doInOnStart");
    }

    @Override
    protected void onPauseData()
    {
        Logger.logWarn(TAG, "doInOnPause");
    }

    @Override
    protected void onDestroyData()
    {
        Logger.logWarn(TAG, "doInOnDestroy");
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles its own ids first. The switch below only adds the draft-pad
        // buttons, and each one also reports a control event with the user id, username and this
        // class name.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.draft_canvas_paper:
                closeDraftCanvas();
                SyncManager.uploadControlEvent(this,
                        SettingsStore.getUserId(this),
                        SettingsStore.getUsername(this),
                        this.getClass().getName(),
                        "",
                        "关闭草稿纸");
                break;
            case R.id.draft_canvas_btn_clear:
                // Clearing only wipes the strokes; unlike closeDraftCanvas, the overlay stays
                // open.
                hideDraft();
                SyncManager.uploadControlEvent(this,
                        SettingsStore.getUserId(this),
                        SettingsStore.getUsername(this),
                        this.getClass().getName(),
                        "",
                        "清除草稿纸上内容");
                break;
            case R.id.draft_canvas_btn_save:
                saveDraft();
                SyncManager.uploadControlEvent(this,
                        SettingsStore.getUserId(this),
                        SettingsStore.getUsername(this),
                        this.getClass().getName(),
                        "",
                        "保存草稿纸内容");
                break;
            case R.id.draft_canvas_btn_set:
                openDraftHistory();
                SyncManager.uploadControlEvent(this,
                        SettingsStore.getUserId(this),
                        SettingsStore.getUsername(this),
                        this.getClass().getName(),
                        "",
                        "打开草稿纸历史");
                break;
            default:
                break;
        }
    }

    @Override
    protected void hideDraft()
    {
        draftCanvas.clear();
    }

    @Override
    protected void closeDraftCanvas()
    {
        // Wipes the strokes and restores the normal title, the same view changes saveDraft makes
        // after a successful save.
        draftCanvas.clear();
        findViewById(R.id.top_title).setVisibility(View.VISIBLE);
        findViewById(R.id.draft_canvas_title).setVisibility(View.INVISIBLE);
        draftContent.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void saveDraft()
    {
        // On failure the canvas and overlay are left as they are, so the drawing is kept and can
        // be saved again.
        boolean saveBmp = saveSignature(draftCanvas.getSignatureBitmap());
        if (saveBmp)
        {
            ToastUtils.showToast(this, "已保存到草稿纸", Toast.LENGTH_SHORT);
            findViewById(R.id.top_title).setVisibility(View.VISIBLE);
            findViewById(R.id.draft_canvas_title).setVisibility(View.INVISIBLE);
            draftContent.setVisibility(View.INVISIBLE);
            draftCanvas.clear();
        }
        else
        {
            ToastUtils.showToast(this, "保存失败", Toast.LENGTH_SHORT);
        }
    }

    public boolean saveSignature(Bitmap signature)
    {
        boolean result = true;
        try
        {
            // The path is relative to Paths.storageRoot, which createPictureDir prepends. For
            // paper 12 and question Q5 the folder is /xueyi_tf_online/Pictures/12/Q5.
            String sdcardPath = "/xueyi_tf_online/Pictures/" + currentQues.getPaperID() + "/"
                    + currentQues.getQuesID();
            File new_dir = createPictureDir(sdcardPath);
            // The millisecond timestamp keeps each save distinct, e.g. question Q5 saved at 1000
            // gives Q5Picture_1000.jpg.
            String filename = String.format(currentQues.getQuesID() + "Picture_%d.jpg", System.currentTimeMillis());
            File file = new File(new_dir, filename);
            writeBitmapToFile(signature, file);

            // The media scanner broadcast lets apps that list media files see the new picture
            // right away.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
        }
        catch (IOException e)
        {
            // Only an IOException, such as the output file failing to open, turns into a false
            // result; other exceptions leave the method.
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public void writeBitmapToFile(Bitmap src, File file) throws IOException
    {
        // The copy is filled white before the source is drawn over it because JPEG keeps no alpha,
        // so transparent parts of the strokes end up white in the file.
        Bitmap bmp2 = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmp2);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, 0, 0, null);
        OutputStream os = new FileOutputStream(file);
        bmp2.compress(Bitmap.CompressFormat.JPEG, 80, os);
        os.close();
    }

    public File createPictureDir(String picturePath)
    {
        File applicationDir = new File(Paths.storageRoot, picturePath);
        // mkdirs also returns false when the folder already exists, so this log appears on every
        // save after the first. The File is returned either way. A folder that truly could not be
        // made shows up as an IOException when writeBitmapToFile opens the file.
        boolean result = applicationDir.mkdirs();
        if (!result)
        {
            Logger.logError("画板", "画板文件夹不存在");
        }
        return applicationDir;
    }

    private void playLocalVideo(Context context, String videoPath)
    {
        File videoFile = new File(videoPath);
        // A missing file is ignored: no toast and no player.
        if (videoFile.exists())
        {
            Intent it;
            it = new Intent(activity2, ActivityVideoOnlineYanQi.class);
            Bundle b1 = new Bundle();
            b1.putString("videoPath", videoPath);
            it.putExtras(b1);
            try
            {
                // A failure to start the player becomes a toast instead of being thrown.
                context.startActivity(it);
            }
            catch (Exception e)
            {
                ToastUtils.showToast(context, "没有可以播放视频的应用", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void onSubmit()
    {
        Logger.logWarn(TAG, "achieveVideoInfo");
        // All pending video state is cleared first, so a throttled or rejected click leaves
        // nothing for onDataReady to replay.
        pendingQuesId = "";
        flashId = "";
        pendingVideo = "";

        if (ClickThrottle.isFastClick())
        {
            // 快速点击，不作处理
        }
        else
        {
            // currentQues must exist and be shown before any lookup, because the lookup needs its
            // question id.
            if (currentQues == null || !currentQues.isShow())
            {
                Toast.makeText(activity2, "数据加载中", Toast.LENGTH_SHORT).show();
            }
            else if (QuestionOptionViews.videoIds != null && QuestionOptionViews.videoIds.contains(currentQues.getQuesID()))
            {
                // pendingQuesId is set before requestVideoFlashId because that method reads it for
                // the ques parameter.
                pendingQuesId = currentQues.getQuesID();
                flashId = "";
                pendingVideo = "";
                requestVideoFlashId();
            }
            else
            {
                Toast.makeText(activity2, "该试题没有可播放视频", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onReset()
    {
        // onReset calls askQuestion with 1 (IWantQuestionActivity) and onRefresh calls it with 2
        // (TopicErrorAddAty).
        AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0013_testQuestionAnswering");
        if (!NetworkUtils.isNetworkConnected(this))
        {
            Toast.makeText(this, "提问问题前请连接网络！", Toast.LENGTH_SHORT).show();
        }
        else
        {
            askQuestion(1, currentQues);
        }
    }

    @Override
    protected void onRefresh()
    {
        if (!NetworkUtils.isNetworkConnected(this))
        {
            Toast.makeText(this, "提问问题前请连接网络！", Toast.LENGTH_SHORT).show();
        }
        else
        {
            askQuestion(2, currentQues);
        }
    }

    public void askQuestion(int viewId, QuesInfo mQuestionBean)
    {
        // askQuestion checks the network itself because it is public and can be called without
        // going through onReset or onRefresh.
        if (!NetworkUtils.isNetworkConnected(this))
        {
            Toast.makeText(this, "提问问题前请连接网络！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Any viewId other than 1 or 2 does nothing. The two targets get the same values under
        // different keys (bankID/bankid, quesID/quesid, quesTitle/title).
        switch (viewId)
        {
            case 1:
                Intent mIntentDoubt = new Intent(this, IWantQuestionActivity.class);
                mIntentDoubt.putExtra("bankID", mQuestionBean.getBankID());
                mIntentDoubt.putExtra("quesID", mQuestionBean.getQuesID());
                // A question that isNode uses the shared root body instead of its own; in both
                // cases the options text is appended.
                if (mQuestionBean.isNode())
                    mIntentDoubt.putExtra("quesBody", mQuestionBean.getRootBody() + mQuestionBean.getOptions());
                else
                    mIntentDoubt.putExtra("quesBody", mQuestionBean.getQuesBody() + mQuestionBean.getOptions());
                mIntentDoubt.putExtra("quesAnswer", mQuestionBean.getQuesAnswerKeys());
                mIntentDoubt.putExtra("quesTitle", mQuestionBean.getQuesTitle());
                // A null answerRight is sent as "Y".
                mIntentDoubt.putExtra("answerRight", mQuestionBean.getAnswerRight() == null ? "Y" : mQuestionBean.getAnswerRight());
                startActivity(mIntentDoubt);
                break;
            case 2:
                Intent mIntentError = new Intent(this, TopicErrorAddAty.class);
                mIntentError.putExtra("bankid", mQuestionBean.getBankID());
                mIntentError.putExtra("quesid", mQuestionBean.getQuesID());
                if (mQuestionBean.isNode())
                    mIntentError.putExtra("quesBody", mQuestionBean.getRootBody() + mQuestionBean.getOptions());
                else
                    mIntentError.putExtra("quesBody", mQuestionBean.getQuesBody() + mQuestionBean.getOptions());
                mIntentError.putExtra("quesAnswer", mQuestionBean.getQuesAnswerKeys());
                mIntentError.putExtra("title", mQuestionBean.getQuesTitle());
                mIntentError.putExtra("answerRight", mQuestionBean.getAnswerRight() == null ? "Y" : mQuestionBean.getAnswerRight());
                startActivity(mIntentError);
                break;
            default:
                break;
        }
    }

    @Override
	protected void onDataReady(Object arg)
    {
        // A non-String arg leaves pendingPath unchanged, so a path from an earlier call can still
        // be played below.
        if (arg instanceof String)
        {
            pendingPath = (String) arg;
        }

        // A pending question id takes priority over a local path. The local player is used only
        // when pendingQuesId is null or empty.
        if (pendingQuesId != null && pendingQuesId.length() > 0)
        {
            // The retry needs a connection. When offline only a toast appears and pendingQuesId
            // stays set.
            if (NetworkUtils.isNetworkConnected(activity2))
            {
                requestVideoFlashId();
            }
            else
            {
                ToastUtils.showToast(activity2, "请先打开网络", Toast.LENGTH_SHORT);
            }
        }
        else if (pendingPath != null)
        { // 播放本地视频
            playLocalVideo(activity2, pendingPath);
        }
    }

    private String requestVideoFlashId()
    {
        // When offline it returns null after the toast. Otherwise it returns this.flashId as it
        // stands once the request has been passed on. The ques parameter comes from pendingQuesId,
        // and String.valueOf turns a null into "null".
        String flashId = null;
        if (!NetworkUtils.isNetworkConnected(activity2))
        {
            errorMessage = "网络未连接，请连接网络";
            Toast.makeText(activity2, errorMessage, Toast.LENGTH_SHORT).show();
            return null;
        }
        ApiClient client = new ApiClient(activity2);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("ques", String.valueOf(pendingQuesId));
        String url = client.buildJsonUrl("http://api.example/TiFen/GetPaperFlashID.aspx", parameters);
        u requestQueue = r.a(activity2);
        // Both listeners hold this activity, so whatever they do later writes into errorMessage
        // and flashId here.
        y<JSONObject> responseListener = new FlashIdListener(this);
        x errorListener = new FlashErrorListener(this);
        n request = new n(0, url, responseListener, errorListener);
        Logger.logDebug("url", request.d());
        requestQueue.a(request);
        if (this.flashId != null)
        {
            flashId = this.flashId;
        }
        return flashId;
    }

    /**
     * 设置显隐视频图标
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onVideoMode()
    {
        // The ask text is enabled at full opacity only when the current question's id is in
        // videoIds. Otherwise, including when videoIds is null, it is half transparent and not
        // clickable. currentQues must be non-null whenever videoIds is set, and setAlpha needs API
        // 11, hence the TargetApi annotation.
        if (QuestionOptionViews.videoIds != null)
        {
            if (QuestionOptionViews.videoIds.contains(currentQues.getQuesID()))
            {
                topAskText.setAlpha(1f);
                topAskText.setClickable(true);
            }
            else
            {
                topAskText.setAlpha(0.5f);
                topAskText.setClickable(false);
            }
        }
        else
        {
            topAskText.setAlpha(0.5f);
            topAskText.setClickable(false);
        }
    }
}
