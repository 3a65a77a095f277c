/*
 * Lists recommended papers for the saved subject and the province stored in SETTINGInfos, loaded
 * through XueYiAssetsDbHelper. onCreate shows dialog 0, whose ProgressDialog is kept in the static
 * progressDialog. It then loads the list, binds PaperListAdapter and PaperItemClickListener, and
 * posts message 1 to ZhuanTiListHandler. Later resumes and restarts refill the same adapter
 * through reloadData. ZhuanTiListToggleListener handles the province button, and the back key
 * removes views stacked on provinceLayout.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.callalio.xueyi.sdcard.adapter.PaperListAdapter;
import com.callalio.xueyi.sdcard.base.BaseActivityCommon;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.exercise.PaperItemClickListener;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家推荐试卷列表，按省份显示试卷信息供选择.
 * 
 */
public class ZhuanTilistAty extends BaseActivityCommon {
	
	/** 加载对话框*/
	public static ProgressDialog progressDialog;
	/**
	 * This flag is static, so every instance shares it. After the first onResume in the process it
	 * stays false, and even a new instance reloads on resume.
	 */
	public static boolean firstResume = true;
	
	private List<ExerciseBean> topicList;
	
	private PaperListAdapter topicAdapter;
	private Context context;
	
	/** 省份切换布局*/
	public FrameLayout provinceLayout;
	public SharedPreferences prefs;
	/** 省份布局的子View数超过该值时，返回键移除最上层的子View*/
	int keepViewCount = 300;
	
	/** 处理加载数据*/
	Handler handler = new ZhuanTiListHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper_list);
		
		initTopBar(this, false);
		setTitleText("专家推荐");
		// loadTopicList uses context for its failure toast, so this must be set before the load.
		context = this;
		
		ListView listView = (ListView) findViewById(R.id.paper_listv);
		
		// Must be set before loadTopicList, which reads province_zhuanti_id from these prefs.
		prefs = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		provinceLayout = (FrameLayout) findViewById(R.id.province_layout);
		
		rightButton.setVisibility(View.VISIBLE);
		// Shows the saved province name, or 全国 when none is stored.
		rightButton.setText(prefs.getString("province_zhuanti_name", "全国"));
		rightImage.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new ZhuanTiListToggleListener(this));
		
		// 显示加载中对话框
		showDialog(0);
		// The database query runs on the main thread. A query error yields an empty list, and the
		// screen still builds with it.
		topicList = loadTopicList();
		
		while (topicList == null) {}
		try {
			topicAdapter = new PaperListAdapter(this, topicList, 0);
			listView.setAdapter(topicAdapter);
			listView.setOnItemClickListener(new PaperItemClickListener(this, topicList, 0));
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
		
		// Message 1 is posted after setup whether or not binding the list succeeded.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	/**
	 * 捕获返回键，如果展开了省份列表则收起列表
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;
		// Only the key-up of back is intercepted; the key-down goes to the superclass. With 301
		// children, one press removes the last child and consumes the event. With 300 or fewer,
		// back behaves normally.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (keepViewCount < provinceLayout.getChildCount()) {
				provinceLayout.removeViewAt(provinceLayout.getChildCount() - 1);
			} else {
				flag = super.dispatchKeyEvent(event);
			}
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}
	
	/**
	 * 初始化列表，如果数据库查询出错，关闭加载对话框并提示
	 * 
	 * @return topicList 试题的实例List
	 */
	private List<ExerciseBean> loadTopicList() {
		
		// 获取科目ID
		int subjectId = SettingsStore.getSubjectId(this);
		List<ExerciseBean> topicList = new ArrayList<ExerciseBean>();
		XueYiAssetsDbHelper dbHelper = XueYiAssetsDbHelper.getInstance(this);
		try {
			// An unset province id gives -1, which is passed as the string "-1". 0 is the paper
			// type argument.
			topicList = dbHelper.getPapersByTypeAndProvince(subjectId, 0, String.valueOf(prefs.getInt("province_zhuanti_id", -1)));
		} catch (Exception e) {
			if (progressDialog != null && progressDialog.isShowing()) {
				dismissDialog(0);
				progressDialog = null;
			}
			CustomToast.show(context, context.getResources().getString(R.string.query_db_failed)
							+ "(1002)", 0);
		}
		return topicList;
	}
	
	/**
	 * 加载对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			// Kept in the static field so that loadTopicList and the lifecycle methods can check
			// and dismiss it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载离线数据，请稍候...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			return progressDialog;
		}
		return null;
	}
	
	/**
	 * 非首次进入时重新加载数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume skips this because onCreate has just loaded the list.
		if (!firstResume) {
			if (progressDialog != null && progressDialog.isShowing()) {
				dismissDialog(0);
			}
			reloadData();
		}
		firstResume = false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * OnRestart() - onStop()被调用后，程序返回，会调用onRestart()、onStart()、onResume()
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (progressDialog != null && progressDialog.isShowing()) {
			dismissDialog(0);
		}
		reloadData();
	}
	
	/**
	 * 重新加载数据
	 */
	public void reloadData() {
		topicList = null;
		topicList = loadTopicList();
		while (topicList == null) {}
		// Relies on topicAdapter from onCreate; the same adapter takes the new list and redraws.
		topicAdapter.setPapers(topicList);
		topicAdapter.notifyDataSetChanged();
	}
	
}
