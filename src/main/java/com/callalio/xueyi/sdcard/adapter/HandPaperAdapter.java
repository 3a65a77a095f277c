/*
 * Shows one numbered cell per entry of the shared SessionCache.countyList and picks each cell's
 * background from that entry's answer state, so the list must be filled before the cells are
 * bound. Rows reuse recycled views through a TreeItemHolder kept in the view tag. Every bind
 * attaches a PaperEnterClickListener carrying the row position and the showAnswer flag given at
 * construction.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.bean.QuestionInfoBean;
import com.callalio.xueyi.sdcard.exercise.PaperEnterClickListener;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;

public class HandPaperAdapter extends BaseAdapter{

	private final boolean showAnswer;
	private LayoutInflater inflater;
	private Context context ;
	public HandPaperAdapter(Context context,boolean showAnswer){
		this.context = context;
		this.showAnswer = showAnswer;
		inflater = LayoutInflater.from(context); 
	}
	
	@Override
	public int getCount() {
		// Reports zero rows while the shared list is null, so the adapter can be set before the
		// list is filled.
		return SessionCache.countyList!=null?SessionCache.countyList.size():0;
	}
	
	@Override
	public Object getItem(int position) {
		return SessionCache.countyList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeItemHolder holder;
		// Inflate and look up the three views only for a fresh row; a recycled row brings its
		// holder in the tag.
		if(convertView == null)
		{
			holder = new TreeItemHolder(this);
			convertView = inflater.inflate(R.layout.hand_paper_item, null);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.layout_answer_menu);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imv_answer_menu_bg);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_answer_num);
			convertView.setTag(holder);
		}else{
			holder = (TreeItemHolder) convertView.getTag();
		}
		// State 0 derives the icon from the entry's question infos; 1 and -1 set the right and
		// wrong backgrounds directly.
		int answerState = SessionCache.countyList.get(position).getExplanation();
		if(answerState == 0)
		{
			if(SessionCache.countyList.get(position).getQuestionInfos().size()>0)
			{
				// Non-null, equal names mark right and keep checking, a difference marks wrong and
				// stops, and a missing name marks not answered and keeps going. So any mismatch
				// wins, and otherwise the last question decides: equal then missing ends as not
				// answered.
				for(int i=0;i<SessionCache.countyList.get(position).getQuestionInfos().size();i++)
				{
					if(((QuestionInfoBean) SessionCache.countyList.get(position).getQuestionInfos().get(i)).getVersionName()!=null&&((QuestionInfoBean) SessionCache.countyList.get(position).getQuestionInfos().get(i)).getStageName()!=null)
					{
						if(((QuestionInfoBean) SessionCache.countyList.get(position).getQuestionInfos().get(i)).getVersionName().equals(
								((QuestionInfoBean) SessionCache.countyList.get(position).getQuestionInfos().get(i)).getStageName()))
						{
							holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.result_answer_right_selector));
							continue;
						}
						else
						{
							holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.result_answer_wrong_selector));
							break;
						}
					}else{
						holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.result_not_answer_selector));
					}
				}
			}else{
				holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.result_not_answer_selector));
			}
		}else if(answerState == 1){
			holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.result_answer_right_selector));
		}else if(answerState == -1){
			holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.result_answer_wrong_selector));
		}
		// Cells are numbered from 1, so position 0 shows "1".
		holder.titleView.setText(""+(position+1));
		// A new listener on each bind replaces the one a recycled view carried, so a tap always
		// uses this row's position.
		holder.contentLayout.setOnClickListener(new PaperEnterClickListener(context, 3,position ,showAnswer,""));
		return convertView;
	}
}
