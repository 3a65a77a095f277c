/*
 * List adapter showing one row per SubjectRecordBean with a title and a one-line summary. Finished
 * records show time, total, right count and accuracy percentage; others show time, total and an
 * unfinished note. Rows are recycled through convertView with a RecordHolder kept in the view's
 * tag, so view lookups happen only when a row is first inflated.
 */
package com.callalio.xueyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.beans.SubjectRecordBean;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

    /**
     * Stored as the caller's own list, so changes made to it by the caller show after the next
     * refresh.
     */
    private List<SubjectRecordBean> records;
    private LayoutInflater inflater;


    public RecordAdapter(List<SubjectRecordBean> records, Context context) {
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return records.size();
    }


    @Override
    public Object getItem(int position) {
        return records.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        if (convertView == null) {
            holder = new RecordHolder();
            convertView = inflater.inflate(XueyiLayoutIds.exe_record_ptrlv_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(IdResources.exeRecordItemTitleTV);
            holder.contentView = (TextView) convertView.findViewById(IdResources.exeRecordItemContentTV);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        holder.titleView.setText(records.get(position).getTitle());
        StringBuilder contentBuilder = new StringBuilder();
        // Only getIsFinish() == 1 counts as finished; any other value takes the unfinished text,
        // e.g. time "10:00", 20 questions, 15 right and accuracy 75 give
        // "10:00，共20道题，作对15道题，正确率75%。".
        if (records.get(position).getIsFinish() == 1) {
            contentBuilder.append(records.get(position).getRecordTime()).append("，共")
                    .append(records.get(position).getTotalCount()).append("道题，作对")
                    .append(records.get(position).getRightCount()).append("道题，正确率")
                    .append(records.get(position).getAverageAccuracy()).append("%。");
        } else {
            contentBuilder.append(records.get(position).getRecordTime()).append("，共")
                    .append(records.get(position).getTotalCount()).append("道题，还未完成。");
        }
        holder.contentView.setText(contentBuilder.toString());

        return convertView;
    }

}
