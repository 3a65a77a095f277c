/*
 * Supplies the numbered cells of the question card grid from ExamQuesHelper's static question
 * lists. When ExamQuesAty.where is 154, the count and items come from the filtered lookups;
 * otherwise they come from the flat list. Each cell's background and text colour follow the
 * question's answer state, with a separate scheme when ExamQuesAty.isVideoMode() is true. Every
 * cell gets a CardClickListener that broadcasts its position.
 */
package com.callalio.xueyi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.parse.QuesTextHelper;

public class QuesCardAdapter extends BaseAdapter {

    /**
     * Package-visible so that CardClickListener can use it to send its broadcast.
     */
    Context context;

    /**
     * Captured once from the first inflated label, so the non-video branch can restore recycled
     * labels that were earlier turned white or red.
     */
    private ColorStateList defaultTextColors;

    public QuesCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // getCount, getItem and CardClickListener all switch on the same where value, so their
        // index mappings must stay consistent.
        return ExamQuesAty.where == 154 ? ExamQuesHelper.getWrongCount() : ExamQuesHelper.getTotalCount();
    }

    @Override
    public Object getItem(int position) {
        return ExamQuesAty.where == 154 ? ExamQuesHelper.getFilteredQuesAt(position) : ExamQuesHelper.getFlatQues(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        // Only a fresh cell is inflated and searched for its label; a recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new CardViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    XueyiLayoutIds.topics_card_gv_item, parent, false);
            holder.label = (TextView) convertView
                    .findViewById(IdResources.topicsCardGVItemTV);
            if (defaultTextColors == null) {
                defaultTextColors = holder.label.getTextColors();
            }
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        if (ExamQuesAty.isVideoMode()) {
            // In video mode outside the 154 case, a recorded answer equal to the right answer
            // gives btn_right. A differing letter answer gives btn_wrong, an unanswered option
            // question gives btn_normal, a nonzero Y_OR_N gives btn_subjectivity_selected, and
            // anything else gives btn_exclude.
            if (ExamQuesAty.where != 154) {
                String answer = ExamQuesHelper.getFlatQues(position).getAnswerContent();
                String rightAnswer = ExamQuesHelper.getFlatQues(position).getAnswerRight();
                if (answer != null && answer.equals(rightAnswer)) {
                    holder.label.setBackgroundResource(DrawableRes.btn_right);
                    holder.label.setTextColor(Color.WHITE);
                } else if (answer != null && QuesTextHelper.isAnswerLetters(answer) && !answer.equals(rightAnswer)) {
                    holder.label.setBackgroundResource(DrawableRes.btn_wrong);
                    holder.label.setTextColor(Color.WHITE);
                } else if (ExamQuesHelper.getFlatQues(position).getOptions() != null && ExamQuesHelper.getFlatQues(position).getOptions().contains("<xueyi>") && QuesTextHelper.isAnswerLetters(ExamQuesHelper.getFlatQues(position).getAnswerRight())) {
                    holder.label.setBackgroundResource(DrawableRes.btn_normal);
                } else if (ExamQuesHelper.getFlatQues(position).getY_OR_N() != 0) {
                    holder.label.setBackgroundResource(DrawableRes.btn_subjectivity_selected);
                } else {
                    holder.label.setBackgroundResource(DrawableRes.btn_exclude);
                }
                holder.label.setText(position + 1 + "");

            } else {
                // In the 154 case every cell is drawn as wrong. Its label is the question's own
                // index from getPositionAt plus one; for example, grid cell 0 mapped to index 7
                // shows "8".
                holder.label.setBackgroundResource(DrawableRes.btn_wrong);
                holder.label.setTextColor(Color.WHITE);
                int index = ExamQuesHelper.getPositionAt(position);
                holder.label.setText(index + 1 + "");
            }


        } else {

            // Labels are 1-based, so position 0 shows "1".
            holder.label.setText(position + 1 + "");
            holder.label.setTextColor(defaultTextColors);

            // Outside video mode, option questions are not judged for correctness: any letter
            // answer shows btn_press, and no letter answer shows btn_normal.
            if (ExamQuesHelper.getFlatQues(position).getOptions() != null && ExamQuesHelper.getFlatQues(position).getOptions().contains("<xueyi>") && QuesTextHelper.isAnswerLetters(ExamQuesHelper.getFlatQues(position).getAnswerRight())) {
                String answer = ExamQuesHelper.getFlatQues(position).getAnswerContent();
                if (QuesTextHelper.isAnswerLetters(answer)) {
                    holder.label.setBackgroundResource(DrawableRes.btn_press);
                    holder.label.setTextColor(Color.WHITE);
                } else {
                    holder.label.setBackgroundResource(DrawableRes.btn_normal);
                }
            } else if (ExamQuesHelper.getFlatQues(position).getY_OR_N() != 0) {
                holder.label.setTextColor(Color.WHITE);
                holder.label.setBackgroundResource(DrawableRes.btn_subjectivity_selected);
            } else {
                holder.label.setBackgroundResource(DrawableRes
                        .btn_exclude);
            }

            // Red is applied last, so it overrides the white or default colour chosen above for
            // any question flagged isShouldCheck.
            if (ExamQuesHelper.getFlatQues(position).isShouldCheck()) {

                holder.label.setTextColor(Color.RED);
            }

        }

        // A new listener is attached on every bind, so a recycled label always reports the
        // position it currently shows.
        holder.label.setOnClickListener(new CardClickListener(this, position));
        return convertView;
    }

}
