/*
 * Backs the answer-sheet grid of the grade table screen. Each cell shows a question number and a
 * background chosen from the item's answer-state string. Tapping a cell hands off to
 * AnswerMenuItemClickListener, which opens that question through the owning activity.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.online.R;

class AnswerMenuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private String[] items;
	/**
	 * Kept so the click listeners created per cell can reach the activity's gradeItems and
	 * currentIndex.
	 */
	final GradeTableAty activity;

	public AnswerMenuAdapter(GradeTableAty aty, Context context, String[] items) {
		this.activity = aty;
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int i) {
		return items[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		AnswerMenuViewHolder holder = null;
		// The view-holder pattern inflates hand_paper_item only for a fresh cell. Recycled cells
		// reuse the child views stored in the tag, so every lookup after the first skips
		// findViewById.
		if (view == null) {
			holder = new AnswerMenuViewHolder(this);
			view = inflater.inflate(R.layout.hand_paper_item, null);
			holder.layout = ((RelativeLayout) view.findViewById(R.id.layout_answer_menu));
			holder.imageView = ((ImageView) view.findViewById(R.id.imv_answer_menu_bg));
			holder.textView = ((TextView) view.findViewById(R.id.tv_answer_num));
			view.setTag(holder);
		} else {
			holder = (AnswerMenuViewHolder) view.getTag();
		}
		String answer = this.items[i];
		// The state string maps as follows: "1" is right, "-1" is wrong, and null, empty or any
		// other value falls back to the not-answered background. For example, an item of "0" shows
		// as not answered.
		if ((answer == null) || (answer.equals(""))) {
			holder.imageView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.result_not_answer_selector));
		} else if (answer.equals("-1")) {
			holder.imageView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.result_answer_wrong_selector));
		} else if (answer.equals("1")) {
			holder.imageView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.result_answer_right_selector));
		} else {
			holder.imageView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.result_not_answer_selector));
		}
		// Labels are 1-based, so position 0 shows "1".
		holder.textView.setText(i + 1 + "");
		// A new listener is attached on every bind. This way a recycled cell carries the position
		// it currently shows, not the one it was first created for.
		holder.layout.setOnClickListener(new AnswerMenuItemClickListener(this,i));

		return view;
	}

}
