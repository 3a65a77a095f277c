/*
 * Base screen for a score report. initViews fills the summary text from the launching intent and
 * from ExamQuesHelper's shared state, and shows a question-card grid. It also wires buttons that
 * open analysis with mode 154 or 155, redo the exercise, or leave. For sources 3 and 4 it starts a
 * background load thread. showKnowledgeTree builds a tree of up to three levels of knowledge
 * points; each node shows a wrong-question count and, when the category database has a video for
 * that id, a play control. The handler is created in onCreate before initViews, so a load started
 * during initViews already has a message target.
 */
package com.callalio.xueyi.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.adapter.SimpleQuesCardAdapter;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.KnowledgeLevelBean;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.beans.VideoInfoBean;
import com.callalio.xueyi.customview.MyGridView;
import com.callalio.xueyi.db.QuesCategoryDbHelper;
import com.callalio.xueyi.listener.NavigateClickListener;
import com.callalio.xueyi.global.ExamQuesHelper;

import java.util.List;

public abstract class TranscriptsAty extends FragmentActivity {

	protected ProgressDialog progressDialog;
	/**
	 * Created in onCreate before initViews runs; sendHandlerMessage checks it for null.
	 */
	protected TranscriptsHandler handler;

	protected View bottomDivider;
	protected TextView wrongCountTV;
	protected LinearLayout knowledgeContainer;
	/**
	 * Read from the intent only when the source is 3 or 4; otherwise it stays 0.
	 */
	protected int gradeId = 0;
	protected int examId = 0;
	/**
	 * Set in initViews; showKnowledgeTree needs it, and the three views above, to be set first.
	 */
	LayoutInflater inflater;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logWarn("ExerciseRecordAty", "进入成绩单页面");
		setContentView(XueyiLayoutIds.transcripts_aty);
		handler = new TranscriptsHandler(this);
		initViews();
		ExamModule.addActivity(this);
	}

	/**
	 * Posts nothing when the handler is still null.
	 */
	protected void sendHandlerMessage(int what, Object obj) {
		if (handler != null) {
			Message message = Message.obtain();
			message.what = what;
			message.obj = obj;
			handler.sendMessage(message);
		}
	}

	/**
	 * 根据知识点统计所有错误的题目数目
	 */
	protected int countWrongByKnowledge(String levId) {
		// Counts members of the filtered list, so the result depends on what that list held when
		// the method was called.
		int count = 0;
		for (QuesInfo quesInfo : ExamQuesHelper.filteredQuesList) {
			// A split question adds the size of its whole sub-question list once any sub-question
			// carries the id. For example, 4 sub-questions where sub-question 2 matches add 4, and
			// the break stops sub-questions 3 and 4 from adding again.
			if (quesInfo.isShouldSplit()) {
				for (QuesInfo subQuesInfo : quesInfo.getQuesInfos()) {
					if (subQuesInfo.getKnowledgeIDs() != null) {
						if (subQuesInfo.getKnowledgeIDs().contains(levId)) {
							count += quesInfo.getQuesInfos().size();
							break;
						}
					}
				}
			} else {
				// A whole question adds 1 when its own id list contains the id; a null list never
				// counts.
				if (quesInfo.getKnowledgeIDs() != null) {
					if (quesInfo.getKnowledgeIDs().contains(levId)) {
						count++;
					}
				}
			}
		}
		return count;
	}

	protected abstract void onVideoSelected(VideoInfoBean videoInfo);

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void showKnowledgeTree(List<KnowledgeLevelBean> list) {
		// Looked up before the empty check, so even an empty call fetches the helper.
		QuesCategoryDbHelper categoryDbHelper = QuesCategoryDbHelper.getInstance(ExamModule
				.getApplication());
		// A null or empty list returns before the divider, count label and container are made
		// visible.
		if (null == list || list.size() <= 0) {
			return;
		}

		bottomDivider.setVisibility(View.VISIBLE);
		wrongCountTV.setVisibility(View.VISIBLE);
		knowledgeContainer.setVisibility(View.VISIBLE);
		// One first-level node per bean; its second-level children are nested into its container
		// layout.
		for (KnowledgeLevelBean bean : list) {
			// 创建一级知识点节点
			View level_1_Node = inflater.inflate(
					XueyiLayoutIds.animate_tv, null);
			TextView level_1_playTV = (TextView) level_1_Node
					.findViewById(IdResources.nodeOperationTV);
			level_1_playTV.setVisibility(View.VISIBLE);
			ImageView level_1_ivOperation = (ImageView) level_1_Node
					.findViewById(IdResources.ivOperation);
			level_1_ivOperation.setVisibility(View.GONE);
			level_1_playTV.setText("播放");
			// The tag holds the id and the name joined by a comma, the same format used for the
			// lower levels.
			level_1_playTV.setTag(bean.getHighestLevel() + "," + bean.getHighestLevelName());
			LinearLayout level_1_TopLayout = (LinearLayout) level_1_Node
					.findViewById(IdResources.nodeTopLayout);
			TextView level_1_ContentTV = (TextView) level_1_Node
					.findViewById(IdResources.nodeContentTV);
			TextView level_1_CountTV = (TextView) level_1_Node
					.findViewById(IdResources.nodeCountTV);
			level_1_CountTV.setText("错题数：" + countWrongByKnowledge(bean.getHighestLevel()));
			// 一级看讲解点击时间
			VideoInfoBean videoInfo = categoryDbHelper.getVideoInfo(bean.getHighestLevel());
			// Without a video for this id, the play text is hidden and gets no click listener.
			if (null == videoInfo) {
				level_1_playTV.setVisibility(View.GONE);
			} else {
				level_1_playTV.setOnClickListener(new PlayButtonClickListener(this,
						videoInfo));
			}
			ImageView level_1_ExpandBtn = (ImageView) level_1_Node
					.findViewById(IdResources.expandBTN);
			level_1_ExpandBtn
					.setImageResource(DrawableRes.unfold_btn_normal_lev1);
			level_1_ContentTV.setText(bean.getHighestLevelName());
			LinearLayout level_1_ContainerLayout = (LinearLayout) level_1_Node
					.findViewById(IdResources.nodeContainerLayout);
			int level_2_count = bean.getSecondLevelCounts();
			// Each container layout's tag starts as Boolean false.
			level_1_ContainerLayout.setTag(false);
			// With no second-level children, the icon changes to the no-expand variant, and the
			// fold listeners below are skipped.
			if (0 == level_2_count) {
				level_1_ExpandBtn.setImageResource(DrawableRes.kbtn_normal_lev1);
			}

			for (int j = 0; j < level_2_count; j++) {
				// 创建二级知识点节点
				View level_2_Node = inflater.inflate(
						XueyiLayoutIds.animate_tv, null);
				LinearLayout level_2_TopLayout = (LinearLayout) level_2_Node
						.findViewById(IdResources.nodeTopLayout);
				TextView level_2_playTV = (TextView) level_2_Node
						.findViewById(IdResources.nodeOperationTV);
				level_2_playTV.setText("播放");
				level_2_playTV.setVisibility(View.VISIBLE);
				ImageView level_2_ivOperation = (ImageView) level_2_TopLayout
						.findViewById(IdResources.ivOperation);
				level_2_ivOperation.setVisibility(View.GONE);
				// The id and name at index j may each pack several '--'-joined parts; they are
				// split below when the name contains '--'.
				String level_2_id = bean.getSecondLevelID(j);
				ImageView level_2_ExpandBtn = (ImageView) level_2_Node
						.findViewById(IdResources.expandBTN);
				level_2_ExpandBtn
						.setImageResource(DrawableRes.unfold_btn_normal_lev2);
				TextView level_2_CountTV = (TextView) level_2_Node
						.findViewById(IdResources.nodeCountTV);
				TextView level_2_ContentTV = (TextView) level_2_Node
						.findViewById(IdResources.nodeContentTV);
				String level_2_name = bean.getSecondName(j);
				LinearLayout level_2_ContainerLayout = (LinearLayout) level_2_Node
						.findViewById(IdResources.nodeContainerLayout);
				level_2_ContainerLayout.setTag(false);
				// Part 0 is the second-level node, and parts 1 onward are its third-level
				// children. For example, name A--B--C with id 10--11--12 gives node A with id 10,
				// holding children B (11) and C (12). The name must split into at least as many
				// parts as the id, since nameArr is indexed by the id's loop counter.
				if (level_2_name.contains("--")) {
					String[] level_2_nameArr = level_2_name.split("--");
					String[] level_2_idArr = level_2_id.split("--");
					level_2_id = level_2_idArr[0];
					level_2_name = level_2_nameArr[0];
					level_2_playTV.setTag(level_2_id + "," + level_2_name);
					level_2_TopLayout.setTag(level_2_id + "," + level_2_name);
					level_2_CountTV.setText("错题数：" + countWrongByKnowledge(level_2_id));
					// 二级看讲解点击事件
					VideoInfoBean videoInfo2 = categoryDbHelper.getVideoInfo(level_2_id);
					if (null == videoInfo2) {
						level_2_playTV.setVisibility(View.GONE);
					} else {
						level_2_playTV.setOnClickListener(new VideoRowClickListener(this, videoInfo2));
					}
					// k starts at 1 because part 0 is already the second-level node.
					for (int k = 1; k < level_2_idArr.length; k++) {
						// 创建三级知识点节点
						View level_3_Node = inflater.inflate(
								XueyiLayoutIds.animate_tv, null);
						LinearLayout level_3_TopLayout = (LinearLayout) level_3_Node
								.findViewById(IdResources.nodeTopLayout);
						TextView level_3_playTV = (TextView) level_3_Node
								.findViewById(IdResources.nodeOperationTV);
						level_3_playTV.setText("播放");
						level_3_playTV.setVisibility(View.VISIBLE);
						ImageView level_3_ExpandBtn = (ImageView) level_3_Node
								.findViewById(IdResources.expandBTN);
						level_3_ExpandBtn
								.setImageResource(DrawableRes.btn_normal_lev3);

						ImageView level_3_ivOperation = (ImageView) level_3_TopLayout
								.findViewById(IdResources.ivOperation);
						level_3_ivOperation.setVisibility(View.GONE);
						TextView level_3_ContentTV = (TextView) level_3_Node
								.findViewById(IdResources.nodeContentTV);
						TextView level_3_CountTV = (TextView) level_3_Node
								.findViewById(IdResources.nodeCountTV);
						ImageView level_3_ivBtn = (ImageView) level_3_Node
								.findViewById(IdResources.expandBTN);
						// Each third-level count and video lookup uses that child's own id part.
						level_3_CountTV.setText("错题数：" + countWrongByKnowledge(level_2_idArr[k]));
						VideoInfoBean videoInfo3 = categoryDbHelper.getVideoInfo(level_2_idArr[k]);
						if (null == videoInfo3) {
							level_3_playTV.setVisibility(View.GONE);
						} else {
							level_3_TopLayout.setOnClickListener(new VideoTitleClickListener(this, videoInfo3));
							level_3_playTV.setOnClickListener(new VideoThumbClickListener(this, videoInfo3));
						}
						level_3_ivBtn.setOnTouchListener(new TranscriptsConsumeTouchListener(this));
						level_3_ContentTV.setText(level_2_nameArr[k]);
						// The second-level fold listeners are set inside this loop, so they exist
						// only when at least one third-level child was added.
						level_2_ExpandBtn.setOnTouchListener(new TranscriptsFoldTouchListener(this, level_2_ContainerLayout, level_2_ExpandBtn));
						level_2_TopLayout.setOnTouchListener(new TranscriptsFoldToggleTouchListener(this, level_2_ContainerLayout, level_2_ExpandBtn));
						level_2_ContainerLayout.addView(level_3_Node);
					}
				} else {
					// A plain second-level node uses the leaf icon, and its expand button gets a
					// pass-through touch listener instead of fold handling.
					level_2_ExpandBtn
							.setImageResource(DrawableRes.btn_normal_lev2);
					level_2_ExpandBtn.setOnTouchListener(new TranscriptsPassTouchListener(this));
					level_2_playTV.setTag(level_2_id + "," + level_2_name);
					level_2_TopLayout.setTag(level_2_id + "," + level_2_name);
					level_2_CountTV.setText("错题数：" + countWrongByKnowledge(level_2_id));
					// 二级看讲解事件
					VideoInfoBean videoInfo4 = categoryDbHelper.getVideoInfo(level_2_id);
					if (null == videoInfo4) {
						level_2_playTV.setVisibility(View.GONE);
					} else {
						level_2_playTV.setOnClickListener(new TranscriptsVideoClickListener(this, videoInfo4));
						// Here both the play text and the whole top row respond to clicks with the
						// same video.
						level_2_TopLayout.setOnClickListener(new VideoPlayClickListener(this, videoInfo4));
					}
				}
				level_2_ContentTV.setText(level_2_name);
				level_1_ContainerLayout.addView(level_2_Node);
			}
			// Fold and expand touch handling on the first-level row is attached only when it has
			// second-level children.
			if (level_2_count > 0) {
				level_1_ExpandBtn.setOnTouchListener(new FoldToggleTouchListener(this, level_1_ContainerLayout, level_1_ExpandBtn));
			}
			if (level_2_count > 0) {
				level_1_TopLayout.setOnTouchListener(new ExpandToggleTouchListener(this, level_1_ContainerLayout, level_1_ExpandBtn));
			}
			knowledgeContainer.addView(level_1_Node);
		}
	}

	/**
	 * progressDialog is created in initViews, so these two methods need initViews to have run.
	 */
	protected void showProgressDialog() {
		progressDialog.show();
	}

	protected void dismissProgressDialog() {
		progressDialog.dismiss();
	}

	protected void initViews() {
		// Views and the inflater are looked up first, because showKnowledgeTree and the load
		// started at the end of this method use them.
		inflater = LayoutInflater.from(this);
		bottomDivider = findViewById(IdResources.transcriptsAtyBottomDiv);
		wrongCountTV = (TextView) findViewById(IdResources.transcriptsAtyWrongTV);
		knowledgeContainer = (LinearLayout) findViewById(IdResources.transcriptsAtyKnowledgeContainer);

		Intent intent = getIntent();
		// source decides both the redo target and whether data is loaded; when missing, it
		// defaults to 0.
		int gotoSource = intent.getIntExtra("source", 0);
		int sourceId = intent.getIntExtra("sourceId", 0);
		int bankId = intent.getIntExtra("bankId", 0);
		examId = intent.getIntExtra("id", 0);
		int usedTime = intent.getIntExtra("usedTime", 0);
		// The dialog cannot be cancelled, so it stays up until dismissProgressDialog is called.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("加载数据中");
		progressDialog.setCancelable(false);

		// usedTime is shown as whole seconds with the seconds suffix.
		String postfix = "秒";
		((TextView) findViewById(IdResources.transcriptsAtySpendTimeTV))
				.setText("" + usedTime + postfix);
		((TextView) findViewById(IdResources.transcriptsAtyAccuracyTV))
				.setText(intent.getStringExtra("accuracy") + "%");
		((TextView) findViewById(IdResources.transcriptsAtyDoCountTV))
				.setText("" + ExamQuesHelper.getAnsweredWithKeyCount());
		((TextView) findViewById(IdResources.transcriptsAtyARCountTV))
				.setText(intent.getStringExtra("rightCount"));

		((TextView) findViewById(IdResources.transcriptsAtyHandleTimeTV))
				.setText(intent.getStringExtra("handleTime"));
		((TextView) findViewById(IdResources.transcriptsAtyExeTypeTV))
				.setText(intent.getStringExtra("examName"));

		MyGridView gridView = (MyGridView) findViewById(IdResources.transcriptsAtyGV);
		SimpleQuesCardAdapter adapter = new SimpleQuesCardAdapter(this);
		gridView.setAdapter(adapter);

		((TextView) findViewById(IdResources.transcriptsAtyARTotalTV))
				.setText("道" + "/" + ExamQuesHelper.getTotalCount() + "道");
		// 154 and 155 are the same mode codes the exam pager reads; there, 154 selects the
		// filtered question list.
		findViewById(IdResources.transcriptsBtnParseWrong).setOnClickListener(
				new NavigateClickListener(this, 154));
		findViewById(IdResources.transcriptsBtnParseAll).setOnClickListener(
				new NavigateClickListener(this, 155));
		((RelativeLayout) findViewById(IdResources.exe_base_activity_common_top_back_layout))
				.setOnClickListener(new ClearAndFinishClickListener(this));

		// Posted so that it runs after the grid has been laid out.
		gridView.post(new ScrollToTopRunnable(this));

		findViewById(IdResources.transcriptsBtnReDo).setOnClickListener(new RedoClickListener(this, bankId, gotoSource, sourceId));

		// Only sources 3 and 4 load data here; other sources show just the summary.
		if (gotoSource == 3 || gotoSource == 4) {
			gradeId = intent.getIntExtra("gradeId", 0);
			startDataLoad();
		}
	}

	public void startDataLoad() {
		new TranscriptsQuestionLoadThread(this).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics resume and pause are reported in pairs over the visible lifetime.
		AnalyticsHelper.trackResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
