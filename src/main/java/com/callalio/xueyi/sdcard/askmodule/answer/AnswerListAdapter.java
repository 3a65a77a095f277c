/*
 * Binds a list of QuestionDetail answers to answer_list_item rows and decides, per row, which
 * follow-up, best-answer and badge controls appear. The rules compare the "UserID" stored in the
 * "SETTINGInfos" preferences with each answer's subject and with the question owner's id. They
 * also depend on sourceTag and on the first answer's audio value, where "2" marks the question
 * resolved. Image paths are split on '^' and loaded through ImageLoader, and nested follow-ups are
 * inflated into each row. The package's click listeners receive the adapter and a position and
 * read its package-private fields; setBestAnswer runs SatisfactionUpdater on a new thread, and
 * AnswerHandler reports the result.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.askmodule.activity.QuestionDetailActivity;
import com.callalio.xueyi.sdcard.askmodule.bean.QuestionDetail;
import com.callalio.xueyi.sdcard.askmodule.listener.ImageLoadListener;
import com.callalio.xueyi.sdcard.askmodule.util.AnswerCacheManager;
import com.callalio.xueyi.sdcard.online.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AnswerListAdapter extends BaseAdapter {
    LayoutInflater inflater = null;
    String placeholderText = "";
    Context context;
    /**
     * Holder of the row most recently bound by getView. It is overwritten on every call, and
     * AnswerHandler and the click listeners read it, so they reach that row's views rather than
     * the clicked row's.
     */
    AnswerViewHolder viewHolder = null;
    List<QuestionDetail> answers;
    /**
     * Built with the no-argument Handler constructor, so it dispatches on the Looper of the thread
     * that constructs the adapter.
     */
    Handler handler = new AnswerHandler(this);
    EditText replyInput;
    RelativeLayout replyContainer;
    /**
     * Replaced by each setBestAnswer call; an earlier thread is not stopped.
     */
    private Thread workerThread = null;
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener imageLoadingListener = new ImageLoadListener();
    String questionId;
    /**
     * Created by SetBestClickListener before the update thread starts, and dismissed by
     * AnswerHandler for results 5, 6 and 7.
     */
    Dialog progressDialog;
    // 列表的界面来源标示
    private String sourceTag;
    QuestionDetailActivity activity;
    // 提问用户id
    private int questionUserId;
    SharedPreferences preferences;
    /**
     * Assigned a new instance by VoiceClickListener on each voice click.
     */
    AnswerCacheManager voicePlayer;

    /**
     * Stores the views and ids that getView and the listeners use. The "SETTINGInfos" preferences
     * loaded here supply the "UserID" that decides which controls each row shows; it defaults to
     * "0" when absent.
     */
    public AnswerListAdapter(Context context, List<QuestionDetail> answers,
                             EditText replyInput, String sourceTag, int questionUserId,
                             QuestionDetailActivity activity, String questionId,
                             RelativeLayout replyContainer) {
        this.replyInput = replyInput;
        this.questionId = questionId;
        this.answers = answers;
        this.questionUserId = questionUserId;
        this.context = context;
        this.sourceTag = sourceTag;
        this.replyContainer = replyContainer;
        this.activity = activity;
        // 使用context
        inflater = LayoutInflater.from(context);

        // imageloader 的参数
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_error)
                // 显示图片地址为空，url错误等设置
                .cacheInMemory(true).cacheOnDisk(true)
                // 内存缓存和磁盘缓存
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // 支持图片的质量压缩
        preferences = context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
    }

    /**
     * 供同包中的其他类调用xml解析
     */
    static boolean isSuccessResponse(AnswerListAdapter adapter, InputStream xmlIs) {
        // Lets same-package classes reach the private parser. The result is true only when the
        // root element's response attribute is exactly "success".
        return adapter.parseSuccessResponse(xmlIs);
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list index, so it changes if the list is reordered.
        return position;
    }

    // 分隔传过来的图片url
    public static String[] splitImageUrls(String imagePaths) {
        // 创建一个StringTokenizer对象使其能够分隔str
        StringTokenizer stringTokenizer = new StringTokenizer(imagePaths, "^");

        // 定义一个字符串数组保存分隔后的路径
        String tempaths[] = new String[stringTokenizer.countTokens()];

        // 初始化下标为0
        int i = 0;

        // 把字符串里的路径分离出来，并把它们保存到数组里
        while (stringTokenizer.hasMoreTokens()) {
            tempaths[i] = stringTokenizer.nextToken();
            i++;
        }

        // StringTokenizer skips empty tokens, so "a^^b" gives two entries and "^^^" gives an empty
        // array. Because the array is sized by countTokens before the loop, it is filled exactly.
        // A null argument throws NullPointerException.
        return tempaths;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // View lookups are inflated and cached only for a new row; a recycled row reuses the
        // holder stored as its tag. Every visibility set below must therefore be reset explicitly,
        // or it carries over from the previous answer.
        if (convertView == null) {
            viewHolder = new AnswerViewHolder();
            convertView = inflater.inflate(R.layout.answer_list_item, null);
            viewHolder.followUpContainer = (LinearLayout) convertView.findViewById(R.id.ll_zdandzw);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.userNameText = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.firstImage = (ImageView) convertView.findViewById(R.id.iv_qusimg_1);
            viewHolder.secondImage = (ImageView) convertView.findViewById(R.id.iv_qusimg_2);
            viewHolder.thirdImage = (ImageView) convertView.findViewById(R.id.iv_qusimg_3);
            viewHolder.answerBadge = (RelativeLayout) convertView.findViewById(R.id.rl_answer);
            viewHolder.followUpIcon = (ImageView) convertView.findViewById(R.id.iv_zd);
            viewHolder.followUpText = (TextView) convertView.findViewById(R.id.tv_zw);
            viewHolder.voiceText = (TextView) convertView.findViewById(R.id.tv_yy);
            viewHolder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.ll_zw_record2);
            viewHolder.recommendedBadge = (RelativeLayout) convertView.findViewById(R.id.rl_tuijian_answer);
            // Draws the follow-up icon and label above any overlapping siblings in the item
            // layout.
            viewHolder.followUpIcon.bringToFront();
            viewHolder.followUpText.bringToFront();
            viewHolder.bestAnswerButton = (ImageView) convertView.findViewById(R.id.iv_bestanswer);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (AnswerViewHolder) convertView.getTag();
        }

        // Listeners are recreated on every bind, so a recycled view's clicks refer to the current
        // position.
        viewHolder.followUpText.setOnClickListener(new AnswerReplyClickListener(this, position));
        // 语音播放
        viewHolder.voiceLayout.setOnClickListener(new VoiceClickListener(this, position));

        viewHolder.firstImage.setOnClickListener(new FirstImageClickListener(this, position));

        viewHolder.secondImage.setOnClickListener(new SecondImageClickListener(this, position));

        viewHolder.thirdImage.setOnClickListener(new ThirdImageClickListener(this, position));
        // When the current user wrote this answer, the follow-up controls are shown. The static
        // currentAnswerUserId is also set, and a "shuaxin.broadcast.action" broadcast with
        // isanswer=true is sent, on every bind of the row.
        if (answers.get(position).getSubject().equals(preferences.getString("UserID", "0"))) {
            QuestionDetailActivity.currentAnswerUserId = answers.get(position).getUserId();

            Intent intent = new Intent("shuaxin.broadcast.action");
            intent.putExtra("isanswer", "true");
            context.sendBroadcast(intent);
            viewHolder.followUpText.setVisibility(View.VISIBLE);
            viewHolder.followUpIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.followUpText.setVisibility(View.GONE);
            viewHolder.followUpIcon.setVisibility(View.GONE);
            // For these four sources, the activity's add-question button is hidden whenever a row
            // the current user did not write is bound.
            if (sourceTag.equals("RaceAnswerFragment")
                    || sourceTag.equals("MyAnswerFragment")
                    || sourceTag.equals("MyQusFragment")
                    || sourceTag.equals("SkipActivity")) {
                if (activity.addQuestionButton != null)
                    activity.addQuestionButton.setVisibility(View.GONE);
            }
        }

        // In MyQusFragment or SkipActivity, while the question is unresolved, the follow-up
        // controls are shown to the answer's author and to the question owner. For the owner, the
        // label becomes "追问".
        if (sourceTag != null
                && (sourceTag.equals("MyQusFragment") || sourceTag.equals("SkipActivity"))) {
            if (!answers.get(0).getAudio().equals("2")) {

                // A subject that is not an integer throws NumberFormatException here, which
                // propagates out of getView.
                Integer.parseInt(answers.get(position).getSubject());
                if (questionUserId == Integer
                        .parseInt(preferences.getString("UserID", "0"))) {
                    viewHolder.followUpText.setText("追问");
                }
                // Set on every bind in this branch, so it ends up holding the user id of the last
                // row bound.
                QuestionDetailActivity.currentAnswerUserId = answers.get(position).getUserId();

                if (answers.get(position).getSubject().equals(
                        preferences.getString("UserID", "0"))) {
                    viewHolder.followUpText.setVisibility(View.VISIBLE);
                    viewHolder.followUpIcon.setVisibility(View.VISIBLE);
                }
                if (String.valueOf(questionUserId).equals(
                        preferences.getString("UserID", "0"))) {
                    viewHolder.followUpText.setVisibility(View.VISIBLE);
                    viewHolder.followUpIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        viewHolder.followUpIcon.setOnClickListener(new QuestionReplyClickListener(this, position));
        // A first-answer audio value of "2" marks the whole question resolved. It overrides, for
        // every row, the follow-up visibility set above.
        if (answers.get(0).getAudio().equals("2")) {
            // 已解决问题
            viewHolder.followUpText.setVisibility(View.GONE);
            viewHolder.followUpIcon.setVisibility(View.GONE);
            if (activity.addQuestionButton != null)
                activity.addQuestionButton.setVisibility(View.GONE);
        }

        // Both badges are cleared first because the holder may come from another answer.
        viewHolder.answerBadge.setBackgroundResource(0);
        viewHolder.answerBadge.setVisibility(View.GONE);
        viewHolder.recommendedBadge.setVisibility(View.GONE);
        // The row's own audio value picks the badge: "2" means best answer and also hides
        // follow-ups, "1" means recommended, and any other value shows none. An empty value keeps
        // the cleared state.
        if (!answers.get(position).getAudio().equals("")) {
            if (answers.get(position).getAudio().equals("2")) {// 最佳回答
                viewHolder.answerBadge.setVisibility(View.VISIBLE);
                viewHolder.answerBadge.setBackgroundResource(R.drawable.answer_good);
                viewHolder.followUpText.setVisibility(View.GONE);
                viewHolder.followUpIcon.setVisibility(View.GONE);
                if (activity.addQuestionButton != null)
                    activity.addQuestionButton.setVisibility(View.GONE);
            } else if (answers.get(position).getAudio().equals("1")) {// 推荐回答
                viewHolder.recommendedBadge.setVisibility(View.VISIBLE);
                viewHolder.recommendedBadge.setBackgroundResource(R.drawable.recommended_title);
            } else {
                viewHolder.answerBadge.setBackgroundResource(0);
                viewHolder.answerBadge.setVisibility(View.GONE);
            }
        }
        // Visibility depends on the first answer. When its audio is "2", the button is hidden;
        // otherwise the button is shown to the question owner, including when the audio is empty.
        if (sourceTag != null
                && (sourceTag.equals("MyQusFragment") || sourceTag.equals("SkipActivity"))) {
            if (!answers.get(0).getAudio().equals("")) {
                if (answers.get(0).getAudio().equals("2")) {
                    viewHolder.bestAnswerButton.setVisibility(View.GONE);
                    viewHolder.followUpText.setVisibility(View.GONE);
                    viewHolder.followUpIcon.setVisibility(View.GONE);
                    if (activity.addQuestionButton != null)
                        activity.addQuestionButton.setVisibility(View.GONE);
                } else if (preferences.getString("UserID", "0").equals(
                        String.valueOf(questionUserId))) {
                    viewHolder.bestAnswerButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (preferences.getString("UserID", "0").equals(
                        String.valueOf(questionUserId))) {
                    viewHolder.bestAnswerButton.setVisibility(View.VISIBLE);
                }
            }
            // The set-best listener is attached only for these two sources.
            viewHolder.bestAnswerButton.setOnClickListener(new SetBestClickListener(this, position));
        }

        // time stays empty when the answer time cannot be parsed.
        String time = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // 打印查看数据
        Logger.logDebug(Logger.version, "1   " + answers.size());
        Logger.logDebug(Logger.version, "2   " + position);
        String atime = answers.get(position).getTime();
        String apicpath = answers.get(position).getPicPath();

        try {
            // Parsing and then formatting with the same pattern normalizes the text.
            // DateFormat.parse reads only a leading match, so characters after the seconds are
            // dropped. A value not in yyyy/MM/dd HH:mm:ss form throws ParseException.
            Date date1 = sdf1.parse(atime);
            time = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"))
                    .format(date1);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // The picture path is parsed with the date pattern and the result is discarded.
            // Because time is assigned before this, a ParseException raised here for a URL leaves
            // the formatted time intact.
            sdf.format(sdf.parse(apicpath));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.timeText.setText(time);
        // The body text comes from getUserName, rendered as HTML, and the name label comes from
        // getGrade.
        viewHolder.contentText.setText(Html.fromHtml(answers.get(position).getUserName()));
        viewHolder.userNameText.setText(answers.get(position).getGrade());
        // The voice bar appears only when getContent is non-empty; VoiceClickListener plays that
        // same value.
        if (answers.get(position).getContent() != null && !answers.get(position).getContent().equals("")) {
            viewHolder.voiceLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.voiceLayout.setVisibility(View.GONE);
        }

        Logger.logDebug(Logger.version,
                "************" + answers.get(position).getPicPath());
        // All three image views are hidden first and re-shown only for URLs that exist, since a
        // recycled row may have shown more images.
        if (answers.get(position).getPicPath() != null && !answers.get(position).getPicPath().equals("")) {
            viewHolder.firstImage.setVisibility(View.GONE);
            viewHolder.secondImage.setVisibility(View.GONE);
            viewHolder.thirdImage.setVisibility(View.GONE);
            // With '^' present, up to three tokens go to the three views in order. For example,
            // "a^b" shows the first two views and leaves the third hidden. Tokens beyond three are
            // not shown, and "^^" yields no tokens, so no view is shown. Each view's tag holds the
            // URL it displays.
            if (answers.get(position).getPicPath().contains("^")) {
                if (splitImageUrls(answers.get(position).getPicPath()).length >= 1) {
                    viewHolder.firstImage.setVisibility(View.VISIBLE);
                    viewHolder.firstImage.setTag(splitImageUrls(answers.get(position).getPicPath())[0]);
                    if (viewHolder.firstImage.getTag() != null
                            && viewHolder.firstImage
                            .getTag()
                            .equals(splitImageUrls(answers.get(position)
                                    .getPicPath())[0])) {
                        ImageLoader.getInstance().displayImage(
                                (splitImageUrls(answers.get(position)
                                        .getPicPath())[0]), viewHolder.firstImage,
                                displayOptions, imageLoadingListener);
                    }
                }
                if (splitImageUrls(answers.get(position).getPicPath()).length >= 2) {
                    viewHolder.secondImage.setVisibility(View.VISIBLE);
                    viewHolder.secondImage.setTag(splitImageUrls(answers.get(position).getPicPath())[1]);
                    if (viewHolder.secondImage.getTag() != null
                            && viewHolder.secondImage
                            .getTag()
                            .equals(splitImageUrls(answers.get(position)
                                    .getPicPath())[1])) {
                        ImageLoader.getInstance().displayImage(
                                (splitImageUrls(answers.get(position)
                                        .getPicPath())[1]), viewHolder.secondImage,
                                displayOptions, imageLoadingListener);
                    }
                }
                if (splitImageUrls(answers.get(position).getPicPath()).length >= 3) {
                    viewHolder.thirdImage.setVisibility(View.VISIBLE);
                    viewHolder.thirdImage.setTag(splitImageUrls(answers.get(position).getPicPath())[2]);
                    if (viewHolder.thirdImage.getTag() != null
                            && viewHolder.thirdImage
                            .getTag()
                            .equals(splitImageUrls(answers.get(position)
                                    .getPicPath())[2])) {
                        ImageLoader.getInstance().displayImage(
                                (splitImageUrls(answers.get(position)
                                        .getPicPath())[2]), viewHolder.thirdImage,
                                displayOptions, imageLoadingListener);
                    }
                }

            } else {
                // Without '^', the whole path is the single token, so the first view shows it and
                // the other two stay hidden.
                viewHolder.firstImage.setVisibility(View.VISIBLE);
                viewHolder.secondImage.setVisibility(View.GONE);
                viewHolder.thirdImage.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(answers.get(position).getPicPath(), viewHolder.firstImage,
                        displayOptions, imageLoadingListener);
                viewHolder.firstImage.setTag(splitImageUrls(answers.get(position).getPicPath())[0]);
                if (viewHolder.firstImage.getTag() != null
                        && viewHolder.firstImage.getTag().equals(
                        splitImageUrls(answers
                                .get(position).getPicPath())[0])) {
                    ImageLoader.getInstance().displayImage(
                            (splitImageUrls(answers.get(position).getPicPath())[0]),
                            viewHolder.firstImage, displayOptions, imageLoadingListener);
                }
            }

        } else {
            viewHolder.firstImage.setVisibility(View.GONE);
            viewHolder.secondImage.setVisibility(View.GONE);
            viewHolder.thirdImage.setVisibility(View.GONE);
        }
        // Clearing the container keeps a previous answer's follow-ups from remaining in a recycled
        // row.
        viewHolder.followUpContainer.removeAllViews();
        if (answers.get(position).getAnswers().size() > 0) {
            // Each follow-up gets a freshly inflated view. The holder's followUp fields are
            // overwritten on each iteration and end up pointing at the last follow-up. The
            // listeners receive the row position and the follow-up index i.
            for (int i = 0; i < answers.get(position).getAnswers().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.answer_list_zw_item,
                        null);
                viewHolder.followUpLabel = (TextView) view.findViewById(R.id.tv_zw_text);
                viewHolder.followUpContent = (TextView) view.findViewById(R.id.tv_zw_content);
                viewHolder.followUpImage = (ImageView) view.findViewById(R.id.iv_zw_image);
                viewHolder.followUpImage.setOnClickListener(new ImageClickListener(this, position, i));
                viewHolder.followUpVoiceLayout = (LinearLayout) view.findViewById(R.id.ll_zw_record);
                viewHolder.followUpVoiceText = (TextView) view.findViewById(R.id.tv_yy2);
                viewHolder.followUpVoiceLayout.setOnClickListener(new TextClickListener(this, position, i,
                        viewHolder.followUpVoiceText));
                // A follow-up whose answer text trims to empty is still added, using the layout's
                // default visibility. Otherwise, "2" labels it 【追答】 in yellow, and any other value
                // labels it 【追问】 in green.
                if (answers.get(position).getAnswers() != null && !answers.get(position).getAnswers().get(i).getAnswerText().trim().equals("")) {
                    if (answers.get(position).getAnswers().get(i).getAnswerText().equals("2")) {
                        viewHolder.followUpLabel.setText("【追答】");
                        viewHolder.followUpLabel.setTextColor(context.getResources().getColor(R.color.yellow));
                        viewHolder.followUpLabel.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.followUpLabel.setText("【追问】");
                        viewHolder.followUpLabel.setTextColor(context.getResources().getColor(R.color.green));
                        viewHolder.followUpLabel.setVisibility(View.VISIBLE);
                    }

                    // getAnswerId supplies the HTML body, getAnswerer the image URL, and
                    // getAnswerTime the voice value, which is stored as the record layout's tag.
                    // Each part is shown only when it is non-blank.
                    if (answers.get(position).getAnswers().get(i).getAnswerId() != null && !answers.get(position).getAnswers().get(i).getAnswerId().toString().trim().equals("")) {
                        viewHolder.followUpContent.setText(Html.fromHtml(answers.get(position).getAnswers().get(i).getAnswerId()));
                        viewHolder.followUpContent.setVisibility(View.VISIBLE);
                    }
                    // 设置追问的图片
                    if (answers.get(position).getAnswers().get(i).getAnswerer() != null && !answers.get(position).getAnswers().get(i).getAnswerer().toString().trim().equals("")) {
                        viewHolder.followUpImage.setVisibility(View.VISIBLE);
                        viewHolder.followUpImage.setTag(answers.get(position).getAnswers().get(i).getAnswerer());
                        ImageLoader.getInstance().displayImage(
                                answers.get(position).getAnswers().get(i)
                                        .getAnswerer(), viewHolder.followUpImage, displayOptions,
                                imageLoadingListener);
                    }
                    // 设置追问的录音

                    if (answers.get(position).getAnswers().get(i).getAnswerTime() != null && !answers.get(position).getAnswers().get(i).getAnswerTime().toString().trim().equals("")) {
                        viewHolder.followUpVoiceLayout.setVisibility(View.VISIBLE);
                        viewHolder.followUpVoiceLayout.setTag(answers.get(position).getAnswers().get(i)
                                .getAnswerTime());
                    }
                }
                viewHolder.followUpContainer.addView(view);
            }
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 开始设置最佳回答的线程
     */
    final void setBestAnswer(String qid, String uid, String aid, int position) {
        // Each call starts a new thread running SatisfactionUpdater. The updater receives uid,
        // then qid, then aid, an order different from this method's parameters.
        workerThread = new Thread(new SatisfactionUpdater(this, uid, qid, aid,
                position));
        workerThread.start();
    }

    /**
     * 判断xml根节点的response属性是否为success
     *
     * @param xmlIs xml
     */
    private boolean parseSuccessResponse(InputStream xmlIs) {
        boolean retVal = false; // initially
        Document doc = null;
        // get XML Document
        DocumentBuilderFactory docFactory = DocumentBuilderFactory
                .newInstance();
        // 禁止DOCTYPE，防止外部实体注入
        try {
            // The feature rejects any DOCTYPE. If the parser does not support it, the exception is
            // only logged and parsing continues without the feature.
            docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        DocumentBuilder docBuilder = null;
        try {
            docBuilder = docFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If no builder could be made, docBuilder is null and the parse call throws
        // NullPointerException, which the final catch logs. doc then stays null and the method
        // returns false.
        try {
            doc = docBuilder.parse(xmlIs);
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (doc == null) {
            return retVal;
        }
        // get root element
        Element rootElement = doc.getDocumentElement();
        // getAttribute returns an empty string for a missing attribute, so only the exact value
        // "success" gives true; "error" and every other value give false.
        String returnValueText = rootElement.getAttribute("response");
        if (returnValueText.equals("success")) {
            retVal = true;
        } else if (returnValueText.equals("error")) {
            retVal = false;
        }
        return retVal;
    }

}
