/*
 * Shows a list of SubjectBean entries as rows and reuses inflated row views through a holder
 * stored in each view's tag. getView inflates the row layout only when it is not given a recycled
 * view. It then fills the title and second text view from the entry at that position. When
 * showStatus is set, the title is HTML with a bracketed status string from the activity's
 * resources in front of it. That prefix is red when hasImage() returns 1.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.bean.SubjectBean;
import com.callalio.xueyi.sdcard.online.R;

import java.util.List;

class AdviceListAdapter extends BaseAdapter {
	final MyAdviceListAty activity;
	/**
	 * The adapter keeps the caller's list rather than a copy, so getCount and getItem see any
	 * later change the caller makes to it.
	 */
	List<SubjectBean> data = null;
	LayoutInflater inflater = null;
	private boolean showStatus = false;


	public AdviceListAdapter(MyAdviceListAty activity, Context context, List<SubjectBean> data, boolean showStatus){
		super();
		this.activity = activity;
		this.data = data;
		inflater = LayoutInflater.from(context);
		this.showStatus = showStatus;

	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so it does not stay with an entry when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdviceViewHolder holder = null;
		if (convertView == null) {
			holder = new AdviceViewHolder(AdviceListAdapter.this);
			convertView = inflater.inflate(R.layout.my_advice_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_my_advice_icon);
			holder.title = (TextView) convertView.findViewById(R.id.text_my_advice_title);
			holder.time = (TextView) convertView.findViewById(R.id.text_my_advice_time);
			// Storing the holder as the tag lets the else branch recover the three child views
			// without another findViewById.
			convertView.setTag(holder);
		} else {
			holder = (AdviceViewHolder) convertView.getTag();
		}

		final SubjectBean entry = data.get(position);
		if (showStatus) {
			if(entry.hasImage()==1){
				// Html.fromHtml renders the font tag, so only the bracketed status is red and the
				// subject name after it keeps the default colour.
				holder.title.setText(Html.fromHtml("<font color=#ff0000>[" + activity.getString(R.string.str_advice_radio_replyed) + "]</font>" + entry.getSubjectName()));
			}else{
				holder.title.setText(Html.fromHtml("[" + activity.getString(R.string.str_advice_radio_replying) + "]" + entry.getSubjectName()));
			}
		}else {
			holder.title.setText(entry.getSubjectName());
		}
		// The second text view shows the entry's getTitle() string, not a value formatted here.
		holder.time.setText(entry.getTitle());

		return convertView;
	}
}
