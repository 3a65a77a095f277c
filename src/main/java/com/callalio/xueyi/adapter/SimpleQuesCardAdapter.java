/*
 * Fills the question card grid from ExamQuesHelper's flat question list in a single mode, with no
 * filtered variant. Each cell shows its 1-based number and is coloured by answer state. A tap is
 * handed to NavigateClickListener along with the value 153 and the cell position.
 */
package com.callalio.xueyi.adapter;

import android.content.Context;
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
import com.callalio.xueyi.listener.NavigateClickListener;
import com.callalio.xueyi.parse.QuesTextHelper;

public class SimpleQuesCardAdapter extends BaseAdapter {
	private Context context;

	public SimpleQuesCardAdapter(Context context) {
		this.context=context;
	}
	@Override
	public int getCount() {
		return ExamQuesHelper.getTotalCount();
	}

	@Override
	public Object getItem(int position) {
		return ExamQuesHelper.getFlatQues(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleCardViewHolder holder;
		// A new cell is inflated and its label looked up once; recycled cells take the holder back
		// from the view tag.
		if (convertView == null) {
			holder = new SimpleCardViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					XueyiLayoutIds.topics_card_gv_item, parent, false);
			holder.label = (TextView) convertView
					.findViewById(IdResources.topicsCardGVItemTV);
			convertView.setTag(holder);
		} else {
			holder = (SimpleCardViewHolder) convertView.getTag();
		}
		
		holder.label.setText(position+1 + "");
		// Option questions, meaning options containing "<xueyi>" with a letter right answer, are
		// judged here. A matching answer gives btn_right, a differing letter answer gives
		// btn_wrong, and no letter answer gives btn_normal.
		if (ExamQuesHelper.getFlatQues(position).getOptions()!=null&&ExamQuesHelper.getFlatQues(position).getOptions().contains("<xueyi>")&&QuesTextHelper.isAnswerLetters( ExamQuesHelper.getFlatQues(position).getAnswerRight())) {
			String content = ExamQuesHelper.getFlatQues(position).getAnswerContent();
			String answerRight = ExamQuesHelper.getFlatQues(position).getAnswerRight();
			if(content!=null&&content.equals(answerRight)){
				holder.label
						.setBackgroundResource(DrawableRes.btn_right);
				holder.label.setTextColor(Color.WHITE);
				}else if(content!=null&&QuesTextHelper.isAnswerLetters(content)&&!content.equals(answerRight)){
				holder.label
				.setBackgroundResource(DrawableRes.btn_wrong);
				holder.label.setTextColor(Color.WHITE);
				}else{
					holder.label.setBackgroundResource(DrawableRes.btn_normal);
				}
				} else if(ExamQuesHelper.getFlatQues(position).getY_OR_N()!=0){
				holder.label.setBackgroundResource(DrawableRes.btn_subjectivity_selected);
				holder.label.setTextColor(Color.WHITE);
				}else{
				holder.label
				.setBackgroundResource(DrawableRes.btn_exclude);
		}
		
		// A new listener is set on each bind so a recycled cell navigates to the position it now
		// shows.
		holder.label.setOnClickListener(new NavigateClickListener(context, 153, position));
		return convertView;
	}

}
