/*
 * Binds one row per subject in the download manager list and decides that row's state from local
 * files and stored versions. For each position it checks the subject's .xy file and
 * QuestionParser.checkCache, then the saved version and update-version preferences. From these it
 * shows one of three states (download, update or exercise) with a matching icon and size. The
 * status text it sets is the state itself: DownloadItemClickListener compares that text with the
 * string resources to choose what to do.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.sdcard.bean.KnowledgePointBean;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.parse.QuestionParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DownloadAdapter extends BaseAdapter {
    final DownloadManagerActivity activity;
    private LayoutInflater inflater;
    List<KnowledgePointBean> items;

    /**
     * The position of each item also indexes activity.labels, activity.tableNames and
     * XyApplication.gradeCodes, so those arrays must be at least as long as items.
     */
    public DownloadAdapter(DownloadManagerActivity activity, Context context, List items) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean; the click listener reads adapter.items
        // instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DownloadItemViewHolder holder;
        // Every bind replaces the shared questionList with an empty list; the click listener later
        // fills it with the clicked row's download tasks.
        activity.questionList = new ArrayList<>();
        // 自定义视图
        if (convertView == null) {
            // A new view builds its holder once and stores it in the tag; recycled views reuse
            // that holder.
            holder = new DownloadItemViewHolder(activity);
            convertView = inflater.inflate(R.layout.download_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_size);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tv_state);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_subject);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_state_click);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivStateClick);
            convertView.setTag(holder);
        } else {
            holder = (DownloadItemViewHolder) convertView.getTag();
        }

        // 设置资源
        holder.titleView.setText(items.get(position).getTime());
        holder.timeView.setText(activity.labels[position]);
        // Paths of the base (.xy) and update (_1.xy) files for this subject under the current
        // grade's folder, passed to checkCache below.
        String upgradeName = DownloadManagerActivity.questionDir + SettingsStore.getGradeId(activity) + "/" + XyApplication.gradeCodes[position] + ".xy";//正式更新文件
        String updateName = DownloadManagerActivity.questionDir + SettingsStore.getGradeId(activity) + "/" + XyApplication.gradeCodes[position] + "_1.xy";//更新文件
        String protectedPath = ExamModule.getApplication().getFilesDir().getPath();
        // Built-in database path: the files directory with its last segment swapped, e.g.
        // /data/data/pkg/files gives /data/data/pkg/databases/xueyi_assets.db.
        String dbPath = ExamModule.getApplication().getFilesDir().getPath().substring(0, protectedPath.lastIndexOf("/")) + File.separator + "databases" + File.separator + "xueyi_assets.db";//内置数据库
        // Hidden, yet its text is still set below and read by the click listener; the icon shows
        // the state to the user.
        holder.statusView.setVisibility(View.GONE);
        File file = new File(DownloadManagerActivity.questionDir + SettingsStore.getGradeId(activity) + "/" + XyApplication.gradeCodes[position] + ".xy");
        // Both the base file and the cache check must pass; otherwise the row falls to the
        // download state.
        if (file.exists() && QuestionParser.checkCache(activity.tableNames[position], dbPath, updateName, upgradeName, XyApplication.gradeCodes[position])) {
            // The key is the table name in lower case + "_version_code_" + grade id, written by
            // DownloadTaskListener when a base download finishes. The default "0" means it never
            // finished, so the leftover file is deleted.
            if (activity.prefs.getString(activity.tableNames[position].toLowerCase() + "_version_code_" + SettingsStore.getGradeId(activity), "0").equals("0")) {
                file.delete();
                holder.scoreView.setText(R.string.unload);
                holder.statusView.setText(R.string.download);
                holder.iconView.setImageResource(R.drawable.btn_dl);
                // The download size covers base plus update, because a download also queues the
                // update files when one exists.
                holder.countView.setText(DownloadManagerActivity.formatSize(items.get(position).getSize() + items.get(position).getUpdateSize()));
            } else {
                // The row is up to date when the stored update version equals the item's, compared
                // as strings: stored "3" matches getUpdateVersion 3.
                if (activity.prefs.getString(activity.tableNames[position].toLowerCase() + "_update_version_code_" + SettingsStore.getGradeId(activity), "0").equals(items.get(position).getUpdateVersion() + "")) {
                    holder.scoreView.setText(R.string.load);
                    holder.statusView.setText(R.string.exercise);
                    holder.iconView.setImageResource(R.drawable.btn_exe);
                    holder.countView.setText(DownloadManagerActivity.formatSize(items.get(position).getSize() + items.get(position).getUpdateSize()));
                } else {
                    holder.scoreView.setText(R.string.you_update);
                    holder.statusView.setText(R.string.update);
                    holder.iconView.setImageResource(R.drawable.btn_update);
                    // 小版本的更新
                    holder.countView.setText(DownloadManagerActivity.formatSize(items.get(position).getUpdateSize()));
                }
            }
        } else {
            holder.scoreView.setText(R.string.unload);
            holder.statusView.setText(R.string.download);
            holder.iconView.setImageResource(R.drawable.btn_dl);
            holder.countView.setText(DownloadManagerActivity.formatSize(items.get(position).getSize() + items.get(position).getUpdateSize()));
        }
        // A new listener on each bind replaces the one on a recycled view, so it always carries
        // this row's position and holder.
        convertView.setOnClickListener(new DownloadItemClickListener(this, holder, position));


        return convertView;
    }
}
