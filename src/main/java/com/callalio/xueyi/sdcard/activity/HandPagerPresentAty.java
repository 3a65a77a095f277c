/*
 * Shows the hand-in review page. It renders every cached question whose rank is "Y" in a WebView,
 * together with its trimmed answer and Y/N buttons. The submit button goes to a
 * HandPaperClickListener built from the launching intent's extras. buildPaperHtml reads the shared
 * SessionCache.provinceList and returns null when no entry qualifies, and the WebView is then
 * hidden. Each question's links carry a choice and a 1-based list position, the same "Y,3" form
 * that saveChoice parses back into provinceList. Back presses are routed through handleBackPress,
 * which depends on whether a paperDetail extra was supplied and on
 * ZhiShiGongGuListAty.knowledgeMode.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.exercise.HandPaperClickListener;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;

import java.util.Timer;

@SuppressLint("SetJavaScriptEnabled")
public class HandPagerPresentAty extends BasicAty {
    /**
     * Static, so this flag is shared by every instance of this screen. The first back press sets
     * it, and a later press while it is still true finishes the activity.
     */
    static Boolean isCancel = false;
    private WebView mWebView;
    private Button HandPaperPresent;
    /**
     * Starts true and is cleared at the end of onCreate when the intent has no paperDetail extra.
     * handleBackPress uses it to choose between the double-press exit and the submit dialog.
     */
    private boolean isFromExercise = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_paper_present);
        initTitleBar();
        mWebView = (WebView) this.findViewById(R.id.hand_paper_present_webview);
        HandPaperPresent = (Button) this.findViewById(R.id.hand_paper_present);
        backLayout.setOnClickListener(new HandPagerClickListener(this));
        titleText.setText("交卷");
        rightLayout.setVisibility(View.GONE);
        String html = null;
        // JavaScript is needed for the choose() script that buildPaperHtml embeds; it swaps the
        // Y/N images when one is tapped.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new HandPagerWebViewClient(this));
        mWebView.setLongClickable(false);
        mWebView.setOnLongClickListener(new HandPagerLongClickListener(this));
        Intent getIntentData = getIntent();
        // Without a paperTitle extra there is nothing to submit, so the screen shows an error
        // toast and finishes.
        if (getIntentData != null && getIntentData.getStringExtra("paperTitle") != null) {
            String paperTitle = getIntentData.getStringExtra("paperTitle");
            ExerciseBean ebn = null;
            if ((ExerciseBean) getIntentData.getSerializableExtra("paperDetail") != null) {
                ebn = (ExerciseBean) getIntentData.getSerializableExtra("paperDetail");
            }
            // When the extras are absent, PaperType defaults to -1 and mStartTime to 0. ebn stays
            // null if there is no paperDetail extra.
            HandPaperClickListener handPagerPresentClickListener = new HandPaperClickListener(
                    this, paperTitle, getIntentData.getIntExtra("PaperType", -1),
                    ebn, getIntentData.getLongExtra("mStartTime", 0)
                    , false, "");
            html = buildPaperHtml();
            if (html != null) {
                mWebView.setLongClickable(false);
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadDataWithBaseURL(
                        "",
                        html.replace("\"/data/data", "\"file:///data/data")
                                .replace("\"/storage", "\"file:///storage")
                                .replace("<xytf>", "<table>").replace("</xytf>", "</table>"),
                        "text/html", "utf-8", null);
            } else {
                // A null result means no cached question has rank "Y", so the page area is hidden.
                mWebView.setVisibility(View.GONE);
            }
            HandPaperPresent.setOnClickListener(handPagerPresentClickListener);
        } else {
            Toast.makeText(HandPagerPresentAty.this, "提交信息出错", Toast.LENGTH_SHORT)
                    .show();
            finish();
        }
        ExerciseBean ebn = null;
        if ((ExerciseBean) getIntentData.getSerializableExtra("paperDetail") != null) {
            ebn = (ExerciseBean) getIntentData.getSerializableExtra("paperDetail");
        }
        if (ebn == null)
            isFromExercise = false;

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key is consumed; the press itself still goes to the default
        // dispatch. Because the release never reaches the default handling, leaving the screen
        // with the back key always goes through handleBackPress.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            handleBackPress();
            return true;
        } else
            return super.dispatchKeyEvent(event);
    }

    final void handleBackPress() {
        if (isFromExercise) {
            if (!isCancel) {
                isCancel = true;
                Toast.makeText(HandPagerPresentAty.this, "再按返回取消交卷！",
                        Toast.LENGTH_SHORT).show();
                // Schedules a ResetPagerFlagTask 2000 ms later on a new Timer thread. A second
                // press before the flag is cleared finishes the screen.
                new Timer().schedule(new ResetPagerFlagTask(this), 2000);
            } else {
                finish();
            }
        } else {
            // When the screen was not opened from an exercise and knowledgeMode is anything but 1,
            // the back press does nothing. HaoTiListActivity sets knowledgeMode to 0.
            if (ZhiShiGongGuListAty.knowledgeMode == 1) {
                showSubmitHint(this,
                        "辛辛苦苦作答的答案，别浪费哦，交卷即可查看结果。");
            }
        }

    }

    /**
     * The dialog is cancelable, so it can be dismissed without choosing either button. An
     * exception from show() is only printed, and the activity keeps running without the dialog.
     */
    public void showSubmitHint(Context mContext, String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(str);
        builder.setCancelable(true);
        builder.setPositiveButton("交卷",
                new HandPagerSubmitListener(this, mContext));
        builder.setNegativeButton("直接退出",
                new HandPagerExitListener(this, mContext));
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String buildPaperHtml() {
        StringBuilder temp = new StringBuilder();
        temp.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /><meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0, maximum-scale=2.0\" /><title></title><style type=\"text/css\">"
                + "body,td,th{font-family: \"Microsoft YaHei\",\"微软雅黑\",\"SimHei\",\"黑体\",\"Arial\", \"Helvetica\", \"sans-serif\";}"
                + "body{"
                + "background:#dbdbdb;"
                + "padding:0px;"
                + "margin:0px;"
                + "}" + "a{" + "color:#464646;" + "text-decoration:none;}"
                + ".title{" + "color:#464646;"
                + "  text-align:center;}" + ".bar{"
                + "margin-left:0px;"
                + "padding-left:2px;"
                + "margin-right:0px;"
                + "padding-right:2px;"
                + "  background-color:#7fa7f7;"
                + " height:45px;}" + ".quesbody{"
                + "color:#464646;"
                + "line-height:25px;"
                + " background-color:#ffffff;"
                + "margin-left:0px;"
                + "margin-right:0px;"
                + "padding:10px;"
                + "}" + ".lefttitle{" + "float:left; "
                + " line-height:45px;  "
                + "background-color:#7fa7f7;" + "color:#ffffff; "
                + "height:45px;" + "margin-left:5px;" + "margin-right:5px;}"
                + ".righttitle{" + "float:right; "
                + "line-height:45px;  background-color:#7fa7f7;"
                + "color:#ffffff; "
                + "height:45px;" + "margin-left:5px;" + "margin-right:5px;}"
                + ".chooseanswer{" + "color:#464646;"
                + "line-height:45px;"
                + "background-color:#ffffff;"
                + "margin-left:0px;"
                + "padding:2px 2px 10px 2px;"
                + "margin-right:0px;"
                + "height:45px;"
                + "}</style>"

                + "<script language=\"javascript\" type=\"text/javascript\">function choose(i,obj){if (i==0){obj.innerHTML=obj.innerHTML.replace('y.png','ys.png');obj.parentNode.childNodes[1].innerHTML=obj.parentNode.childNodes[1].innerHTML.replace('ns.png','n.png'); }else{obj.innerHTML=obj.innerHTML.replace('n.png','ns.png');obj.parentNode.childNodes[0].innerHTML=obj.parentNode.childNodes[0].innerHTML.replace('ys.png','y.png'); }return false;}</script>"

                + "</head><body><p class=\"title\">请根据答案确定您的回答结果！</p>");
        // Counts the rendered questions. It is used only to decide whether any HTML is returned.
        int quesrank = 0;
        for (int i = 0; i < SessionCache.provinceList.size(); i++) {
            String quesbody = SessionCache.provinceList.get(i).getDifficulty();
            // An entry is rendered only if getDifficulty() holds its body text and its rank is
            // exactly "Y". All other entries are skipped but still take up a list position.
            if (quesbody != null
                    && isYesAnswer(SessionCache.provinceList.get(i)
                            .getRank())) {
                quesrank++;
                String quesparsed = quesbody.replaceAll("\"/data/data",
                        "\"file:///data/data");

                String qanswer = SessionCache.provinceList.get(i)
                        .getExerciseId();
                qanswer = qanswer.replaceAll("\"/data/data",
                        "\"file:///data/data");

                Logger.logDebug("answer", qanswer);
                // {quesNo} is i + 1, the position in the whole provinceList rather than among the
                // shown questions. So the third list entry gets the links "xueyi-app:Y,3" and
                // "xueyi-app:N,3" even when earlier entries were skipped. {openDraft} becomes "1,"
                // plus that entry's score and attempts, comma-separated.
                temp.append(("<div class=\"bar\"><div class=\"lefttitle\">题目</div><div class=\"righttitle\">{quesNo}</div></div>"
                        + "<div class=\"quesbody\">{quesBody}</div>"
                        + "<div class=\"bar\"><div class=\"lefttitle\">答案</div></div>"
                        + "<div class=\"quesbody\">{quesAnswer}</div>"
                        + "<div class=\"chooseanswer\">"
                        + "<a  href=\"xueyi-app:Y,{quesNo}\" onclick=\"choose(0,this)\"><img id=\"y1\" src=\"file:///android_asset/image/ys.png\" height=\"45\"  align=\"absmiddle\"  /></a>"
                        + "<a  href=\"xueyi-app:N,{quesNo}\" onclick=\"choose(1,this)\"><img src=\"file:///android_asset/image/n.png\"  height=\"45\"  align=\"absmiddle\" /></a>"
                        + "<a  href=\"xueyi-app:{openDraft}\"><img src=\"file:///android_asset/image/paper.png\"  height=\"35\"  align=\"absmiddle\" /></a>"

                        + "</div>")
                        .replace("{quesNo}", (i + 1) + "")
                        .replace("{openDraft}", "1," + SessionCache.provinceList.get(i).getScore() + "," + SessionCache.provinceList.get(i).getAttempts())
                        .replace("{quesBody}",
                                quesparsed.replace("", "")).replace(
                                        "{quesAnswer}", trimAnswerSection(qanswer)));
            }
        }
        String html = null;
        // Returns null, not an empty page, when nothing was rendered; onCreate relies on this to
        // hide the WebView.
        if (quesrank != 0) {
            Logger.logDebug("html", temp.toString());
            html = temp.toString();
        }
        return html;
    }

    /**
     * Keeps the text from the answer marker up to, but excluding, the "试题分析" after it, with the
     * marker included. Example: "…试题答案：A 试题分析：…" gives "试题答案：A ". Text without a "试题分析"
     * after the marker is returned unchanged.
     */
    public static String trimAnswerSection(String answer) {
        if (answer.contains("试题答案") && answer.indexOf("试题分析", answer.indexOf("试题答案")) > 0) {
            return answer.substring(answer.indexOf("试题答案"), answer.indexOf("试题分析", answer.indexOf("试题答案")));
        } else if (answer.contains("答案：") && answer.indexOf("试题分析", answer.indexOf("答案：")) > 0) {
            return answer.substring(answer.indexOf("答案："), answer.indexOf("试题分析", answer.indexOf("答案：")));
        } else {
            return answer;
        }
    }

    /**
     * True only for the exact string "Y"; null, empty or any other value gives false.
     */
    public static boolean isYesAnswer(String rank) {
        return rank != null && rank.length() > 0 && rank.equals("Y");
    }

    /**
     * For example, "Y,3" splits into "Y" and "3" and sets choice "Y" on provinceList index 2. If
     * the input has no comma, a position that is not a number, or a position out of range, the
     * exception is swallowed and the list is left unchanged.
     */
    public void saveChoice(String str) {
        // str Y,1
        String[] strs = str.split(",");
        try {
            Logger.logDebug("strs", strs[0] + "," + strs[1]);
            SessionCache.provinceList.get(Integer.parseInt(strs[1]) - 1)
                    .setChoice(strs[0]); // save choice
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
