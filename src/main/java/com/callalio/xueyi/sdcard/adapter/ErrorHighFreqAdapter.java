/*
 * Lists error-prone and high-frequency exam papers (ExerciseBean) with their question count, the
 * number of finished practices and a download or practice icon. Each row gets a
 * PaperClickListener2, which either downloads the paper or opens it. Downloads run on
 * PaperDownloadThread and report through DownloadFinishListener, which calls openExam. The bean's
 * weight acts as the download flag shared by these classes: 0 shows the download icon and becomes
 * 1 once the files are present.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.db.ExamDbHelper;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.paperdownload.PaperDownloadThread;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.parse.QuesParseUtils;

import java.util.List;

/**
 * 易错点，高频考点 适配器ErrorHighFreqAdapter.java
 * 
 */
@SuppressLint("SdCardPath")
public class ErrorHighFreqAdapter extends BaseAdapter {

	private List<ExerciseBean> items = null;
	private LayoutInflater inflater;

	/**
	 * Package-visible so the click and download listeners can reach the activity for dialogs,
	 * database access and runOnUiThread.
	 */
	Activity activity;
	/**
	 * Picks the exam title prefix in openExam: 2 gives the high-frequency prefix, any other value
	 * gives the error-point prefix.
	 */
	private int mode;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 * @param items
	 * @param mode
	 */
	public ErrorHighFreqAdapter(Activity activity, List<ExerciseBean> items,
			int mode) {
		this.items = items;

		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaperItemHolder holder = null;
		if (convertView == null) {
			holder = new PaperItemHolder(this);
			// 创建元素对象
			convertView = inflater.inflate(R.layout.item_ss_paper, parent,
					false);
			// 隐藏分割线
			convertView.findViewById(R.id.divSSPaper).setVisibility(View.GONE);
			holder.paperNameView = (TextView) convertView
					.findViewById(R.id.tvPNItemSSPaper);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tvDataItemSS);
			holder.exerciseCountView = (TextView) convertView
					.findViewById(R.id.tvExeCountItemSS);
			holder.downloadButton = (ImageView) convertView
					.findViewById(R.id.ivBtnDLItemSS);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.layoutSSPaper);
			holder.divider = convertView.findViewById(R.id.divSSPaper);
			// 添加到视图
			convertView.setTag(holder);
		} else {
			holder = (PaperItemHolder) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike, so each row's text, icon, colour and
		// listeners match its current position.
		bindView(holder, position);
		return convertView;
	}

	void showDialog(String message, Activity activity) {
		new AlertDialog.Builder(activity)
				.setPositiveButton("确定", null).setTitle(message).create()
				.show();
	}

	private void bindView(PaperItemHolder holder, int position) {
		ExerciseBean paper = (ExerciseBean) getItem(position);

		// 隐藏列表分割线
		holder.divider.setVisibility(View.GONE);
		holder.paperNameView.setText(paper.getDifficulty());
		holder.dateView.setVisibility(View.GONE);

        // 根据易错点、高频考点IDs取得完成练习的次数
        int exerciseCount = ExamDbHelper.getInstance(XyApplication.getAppContext())
                .countFinished(paper.getExerciseId(), paper.getQuestion());
		
		// The finished count is read from ExamDbHelper on every bind. For 10 questions and 3
		// finishes the text reads 共10道题    已练习3次.
		String total = "共" + paper.getPageNo() + "道题" + "    已练习" + exerciseCount + "次";
		
		holder.exerciseCountView.setText(total);
		// 根据下载状态设置文件状态标识

		int id = paper.getWeight() == 0 ? R.drawable.btn_dl : R.drawable.btn_exe;
		holder.downloadButton.setImageResource(id);
		
		
		// 奇偶行交替背景色
		int bgColor = position % 2 == 0 ? activity.getResources().getColor(R.color.white)
				: activity.getResources().getColor(R.color.div);
		// Even positions get white and odd positions the div colour, so rows 0, 2 and 4 are white.
		holder.layout.setBackgroundColor(bgColor);

		// 点击按钮
		PaperClickListener2 docClickListener = new PaperClickListener2(this, paper);
		holder.layout.setOnClickListener(docClickListener);
		// 下载按钮的监听事件
		holder.downloadButton.setOnClickListener(docClickListener);

	}

	final void openExam(ExerciseBean paper) {
		// 启动解析方法传递试卷题目题目数
		try {
			// The title reaches the exam screen through the static QuesParseUtils.titleOverride.
			// If the launch throws, it is reset to null rather than left set.
			String exerciseName = (mode == 2 ? "【高频考点突击】"
					: "【易错点揭密】")
					+ paper.getDifficulty();
			QuesParseUtils.titleOverride = exerciseName;
			// Integer.valueOf throws NumberFormatException when getQuestion is not a decimal
			// integer; the catch below only logs it.
			ExamQuesAty.launch(activity, 3, Integer.valueOf(paper.getQuestion()), ExamQuesAty.mapCode(3), 
					paper.getExerciseId(), 0, 0);
		} catch (Exception e) {
			Logger.logError("EWAndHFAdapter", e.toString());
			QuesParseUtils.titleOverride = null;
		}

	}

	/**
	 * 根据试卷获取需要下载的文件包
	 * 
	 * @param docCode
	 *            文件码
	 * @param isUpdate
	 *            是否是更新试卷
	 * @param paper
	 *            试卷信息
	 */
	final void startDownload(int docCode, int isUpdate, ExerciseBean paper) {
		// Here a non-numeric getQuestion value throws before the thread exists, and nothing
		// catches it.
		PaperDownloadThread thread = new PaperDownloadThread(
				activity, paper.getExerciseId(), 
				Integer.valueOf(paper.getQuestion()), docCode, isUpdate);
		// The callback is set before start, so the thread's result reaches DownloadFinishListener.
		thread.setCallback(new DownloadFinishListener(this, paper));
		thread.start();
	}
}
