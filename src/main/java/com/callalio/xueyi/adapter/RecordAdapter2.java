/*
 * List adapter for practice records that summarises each bean by how many times it was practised:
 * a single attempt shows either an unfinished note or the right count and accuracy, several
 * attempts show the attempt count and average accuracy. The backing list is the caller's own and
 * is changed in place by appendRecords and replaceRecords, each of which notifies the view. Rows
 * are recycled with a RecordHolder2 kept in the view tag.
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

public class RecordAdapter2 extends BaseAdapter {

    private List<SubjectRecordBean> records;
    private LayoutInflater inflater;


    public RecordAdapter2(List<SubjectRecordBean> records, Context context) {
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Appends in place, so the list given to the constructor must be mutable.
     */
    public void appendRecords(List<SubjectRecordBean> subjectRecordBeans) {
        records.addAll(subjectRecordBeans);
        this.notifyDataSetChanged();
    }


    public void replaceRecords(List<SubjectRecordBean> subjectRecordBeans) {
        // Clears and refills the same list instance, notifying after each step, so any other
        // holder of that list also sees the new contents.
        records.clear();
        this.notifyDataSetChanged();
        records.addAll(subjectRecordBeans);
        this.notifyDataSetChanged();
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
        RecordHolder2 holder;
        if (convertView == null) {
            holder = new RecordHolder2();
            convertView = inflater.inflate(XueyiLayoutIds.exe_record_ptrlv_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(IdResources.exeRecordItemTitleTV);
            holder.contentView = (TextView) convertView.findViewById(IdResources.exeRecordItemContentTV);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder2) convertView.getTag();
        }
        holder.titleView.setText(records.get(position).getTitle());
        StringBuilder contentBuilder = new StringBuilder();
        // Branches by record count: count 1 with isFinish 0 or 1 picks one of two texts, a count
        // above 1 ignores isFinish, and any other combination matches nothing and leaves the
        // content empty. E.g. count 3 with average 80 gives "共练习3次，平均正确率80%。".
        if (records.get(position).getRecordCount() == 1
                && records.get(position).getIsFinish() == 0) {
            contentBuilder.append(records.get(position).getRecordTime()).append("，共")
                    .append(records.get(position).getTotalCount()).append("道题，还未完成。");
        } else if (records.get(position).getRecordCount() == 1
                && records.get(position).getIsFinish() == 1) {
            contentBuilder.append(records.get(position).getRecordTime()).append("，共")
                    .append(records.get(position).getTotalCount()).append("道题，作对")
                    .append(records.get(position).getRightCount()).append("道题，正确率")
                    .append(records.get(position).getAverageAccuracy()).append("%。");
        } else if (records.get(position).getRecordCount() > 1) {
            contentBuilder.append("共练习").append(records.get(position).getRecordCount())
                    .append("次，平均正确率").append(records.get(position).getAverageAccuracy())
                    .append("%。");
        }
        holder.contentView.setText(contentBuilder.toString());

        return convertView;
    }

}
