/*
 * Binds a list of TopicAnswerInfo records to list rows. Each row is inflated once and its child
 * views are cached in a TopicAnswerViewHolder stored as the row's tag. getView fills the title,
 * state icon, reply badge, thumbnail or audio icon, formatted time and subject name from the
 * record at that position. It then attaches a fresh TopicAnswerItemListener that changes the row
 * background while the row is pressed. The showStatus flag set at construction decides whether the
 * state, badge and media parts are filled at all.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.callalio.xueyi.sdcard.bean.TopicAnswerInfo;
import com.callalio.xueyi.sdcard.customize.TopicAnswerFragmentItem;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ImageLoaderHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class TopicAnswerAdapter extends BaseAdapter {

    List<TopicAnswerInfo> items;
    Context context;
    /**
     * When false, a row shows only analysisImg as its title, plus the time and subject; when true,
     * the state icon, reply badge and media icons are set as well.
     */
    boolean showStatus;
    /**
     * Parallel to subjectNames: index i pairs a subject id with its display name.
     */
    private int[] subjectIds;
    String[] subjectNames;

    public TopicAnswerAdapter(Context context, List<TopicAnswerInfo> items, boolean showStatus) {
        this.items = items;
        this.context = context;
        this.showStatus = showStatus;
        // The inflater and image settings are built once and shared by every row; thumbnails show
        // the same placeholder while loading or for an empty URI, are cached in memory and on
        // disk, and are drawn with corners rounded by 5.
        inflater = LayoutInflater.from(context);
        //是否设置默认图片

        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_image_no)
                .showImageForEmptyUri(R.drawable.icon_image_no)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(5))
                .build();
        imageHelper = ImageLoaderHelper.getInstance(context);
    }

    LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private ImageLoaderHelper imageHelper;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        TopicAnswerViewHolder holder;
        // A recycled convertView carries its holder as its tag, so any view not set on every path
        // below keeps whatever the previous row put there.
        if (convertView == null) {
            holder = new TopicAnswerViewHolder();
            convertView = inflater.inflate(
                    R.layout.topic_answer_fragment_item,
                    null);
            // The subject tables are reread on each inflation; the first call always inflates, so
            // they are loaded before the lookup near the end of this method runs.
            subjectNames = context.getResources().getStringArray(
                    R.array.arraySubject);
            subjectIds = context.getResources().getIntArray(R.array.arraySubjectId);
            holder.titleView = ((TextView) convertView
                    .findViewById(R.id.topic_answer_fragment_item_text_tetle));
            holder.timeView = ((TextView) convertView
                    .findViewById(R.id.topic_answer_fragment_item_text_time));
            holder.imgTitleView = ((ImageView) convertView
                    .findViewById(R.id.topic_answer_fragment_item_img_title));
            holder.audioTitleView = ((ImageView) convertView
                    .findViewById(R.id.topic_answer_fragment_item_audio_title));
            holder.stateView = ((ImageView) convertView
                    .findViewById(R.id.topic_answer_fragment_item_state));
            holder.bankView = ((TextView) convertView
                    .findViewById(R.id.topic_answer_fragment_item_bank));
            holder.msgCountView = ((TextView) convertView.findViewById(R.id.topic_answer_fragment_item_msgCount));
            holder.bgView = ((RelativeLayout) convertView.findViewById(R.id.topic_answer_fragment_item_bg));
            convertView.setTag(holder);
        } else {
            holder = (TopicAnswerViewHolder) convertView.getTag();
        }
        String  title = items.get(position).getQuesTitle();
        if (!showStatus){
            holder.titleView.setText(items.get(position).getAnalysisImg());
        }else{
            // The draft holds comma-separated replies, and the badge shows how many there are:
            // "a,b,c" gives 3, while split drops trailing empty pieces, so "a,b," gives 2.
            String answerImg=items.get(position).getDraft();
            if (answerImg!=null&&!answerImg.equals("")) {
                holder.msgCountView.setVisibility(View.VISIBLE);
                String[] replys=answerImg.split(",");
                int replyCount=replys.length;
                holder.msgCountView.setText(replyCount+"");
                holder.bgView.setBackgroundResource(R.drawable.have_new_msg);
            }else{
                holder.msgCountView.setVisibility(View.GONE);
                holder.bgView.setBackgroundResource(R.drawable.ques_general_background);
            }
        //已解答
        if (items.get(position).getQuesState().equals("3")) {
            // State "3" shows the resolved icon, "2" the unsolved icon and "1" hides the icon; in
            // each case an empty question title falls back to the analysisImg text.
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setBackgroundResource(R.drawable.ques_resolved);
            if (title.equals("")) {
                holder.titleView.setText(items.get(position).getAnalysisImg());
            } else {
                holder.titleView.setText(title);
            }

        }
        //未解答
        if (items.get(position).getQuesState().equals("2")) {
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setBackgroundResource(R.drawable.ques_unsolved);
            if (title.equals("")) {
                holder.titleView.setText(items.get(position).getAnalysisImg());
            } else {
                holder.titleView.setText(title);
            }
        }
        if (items.get(position).getQuesState().equals("1")) {

            holder.stateView.setVisibility(View.GONE);
            if (title.equals("")) {
                holder.titleView.setText(items.get(position).getAnalysisImg());
            } else {
                holder.titleView.setText(title);
            }
        }
        items.get(position).getImgFlag();
        String audioFlag = items.get(position).getAudioFlag();
        items.get(position).getVideoFlag();
        items.get(position).getImgcount();
        // With a thumbnail path, the image loads through the shared helper and the audio icon
        // follows audioFlag; without one, the audio icon follows audioFlag only if analysisImg has
        // text, and is shown otherwise.
        String firstImagePath = items.get(position).getImgpath();
        // 判断是否有图片
        if (!firstImagePath.equals("")) {
            holder.imgTitleView.setVisibility(View.VISIBLE);
            holder.audioTitleView.setVisibility(View.GONE);
            imageHelper.displayImage(firstImagePath,
                    holder.imgTitleView, imageOptions);

            if (audioFlag.equals("true")) {
                holder.audioTitleView.setVisibility(View.VISIBLE);
                holder.audioTitleView
                        .setImageResource(R.drawable.icon_audio_question);
            } else {
                holder.audioTitleView.setVisibility(View.GONE);
            }
        } else { // 无图片情况
            holder.imgTitleView.setVisibility(View.GONE);

            if (!items.get(position).getAnalysisImg().equals("")) {
                if (audioFlag.equals("true")) {
                    holder.audioTitleView.setVisibility(View.VISIBLE);
                    holder.audioTitleView
                            .setImageResource(R.drawable.icon_audio_question);
                } else {
                    holder.audioTitleView.setVisibility(View.GONE);
                }

            } else {
                holder.audioTitleView.setVisibility(View.VISIBLE);
                holder.audioTitleView
                        .setImageResource(R.drawable.icon_audio_question);
            }

        }
    }

    // The time is expected as yyyy/MM/dd HH:mm:ss and shown as yyyy-MM-dd HH:mm, so seconds are
    // dropped and slashes become dashes; if parsing fails, the text is set to an empty string.
    SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    String strTime = items.get(position).getQuesTime().toString();// 试题获取到的时间
    Date date;
    String timeResult = "";
    try {
        date = f.parse(strTime);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        timeResult = sf.format(date);
        timeResult = timeResult.replace('/', '-');
    } catch (ParseException e) {
        e.printStackTrace();
    }
    holder.timeView.setText(timeResult);

    // bankId must be a decimal integer string, or parseInt throws; with duplicate ids the last
    // matching name wins, and with no match the subject text is left unchanged.
    int bankId = Integer.parseInt(items.get(position).getBankId());
    for (int i = 0; i < subjectIds.length; ++i) {
        if (subjectIds[i] == bankId) {

            holder.bankView.setText(subjectNames[i]);
        }
    }

    // The bg id is the same view held as holder.bgView, here cast to its custom type; a new
    // listener is attached on every bind so press feedback uses this position's draft.
    TopicAnswerFragmentItem item = (TopicAnswerFragmentItem) convertView.findViewById(R.id.topic_answer_fragment_item_bg);

    final String answerImg = items.get(position).getDraft();
    item.setTopicAnswerFragmentItemInterface(new TopicAnswerItemListener(this, answerImg, item));
    return convertView;
    }

}
