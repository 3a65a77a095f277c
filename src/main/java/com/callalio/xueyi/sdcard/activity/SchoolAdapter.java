/*
 * Shows each SchoolEntry's name in an item_select_school row. The adapter reads straight from the
 * list it was built with, so changes to that list appear after notifyDataSetChanged.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.online.R;

import java.util.List;

// 学校列表适配器
class SchoolAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied.
     */
    private List<SchoolEntry> schools;

    SchoolAdapter(List<SchoolEntry> schools, Context context) {
        this.schools = schools;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolViewHolder holder;
        // A row is inflated only when there is no view to recycle, and its views are cached in a
        // SchoolViewHolder on the tag. Recycled rows reuse that holder and only rebind the title.
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the row's layout params while leaving
            // attachment to the ListView.
            convertView = inflater.inflate(R.layout.item_select_school, parent, false);
            holder = new SchoolViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tvArea);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.layoutItemSS);
            convertView.setTag(holder);
        } else {
            holder = (SchoolViewHolder) convertView.getTag();
        }
        SchoolEntry item = (SchoolEntry) getItem(position);
        holder.titleView.setText(item.name);
        return convertView;
    }
}
