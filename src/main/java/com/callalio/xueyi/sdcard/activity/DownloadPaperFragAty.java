/*
 * Hosts a three-page screen for topic, real-exam and mock paper lists. onCreate builds one
 * fragment per page, gives each a "From" argument of 0, 1 or 2 in tab order, and hands them to a
 * ViewPager. The pager's adapter, page listener and tab listener all receive this activity. The
 * radio tabs and the pager are kept in step through selectTab, which checks one radio button and
 * marks only that one as selected. The title bar's right side shows the saved download province
 * and is wired to AddProvinceViewClickListener. The back key can remove views stacked in
 * provinceLayout, and refreshFragments sends the real-exam and mock pages back to their first
 * index.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.callalio.xueyi.sdcard.adapter.UnifiedExamListAdapter;
import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.dialog.DialogUtils;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.DeviceInfo;
import com.callalio.xueyi.sdcard.topicanswer.ExamListFragment;
import com.callalio.xueyi.sdcard.topicanswer.PaperListFragment2;
import com.callalio.xueyi.sdcard.topicanswer.PaperListFragment3;

// 这个activity是专题、真题和模拟的页面
public class DownloadPaperFragAty extends FragmentAty {
	PaperListFragment3 topicFragment;// 专题的那一页的fragment
	PaperListFragment2 examFragment;// 真题的那一页的fragment
	ExamListFragment mockFragment;// 模拟页面的Fragment
	ViewPager viewPager;// 对应所有的页面
	private RadioGroup tabGroup;// 对应每个按钮的单选按钮
	/**
	 * Back-key threshold: only while provinceLayout holds more than this many children does a back
	 * press remove its top child instead of leaving the screen.
	 */
	int maxProvinceViews = 300;
	public FrameLayout provinceLayout;
	public SharedPreferences settings;
	AlertDialog progressDialog;

	/**
	 * 重写的OnCreate方法，下载界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downpager_fragmet_aty);
		// The first tab starts marked selected so its look matches the first page; selectTab keeps
		// this flag in step afterwards.
		RadioButton rb = (RadioButton) findViewById(R.id.downPaper_frag_radioButton_zhuanti);
		rb.setSelected(true);
		initTitleBar();
		titleText.setText(getResources().getString(R.string.main_lianwang));
		topicFragment = new PaperListFragment3();//创建专题的fragment
		Bundle bundle1 = new Bundle();
		bundle1.putInt("From", 0);
		topicFragment.setArguments(bundle1);
		examFragment = new PaperListFragment2();//创建真题的fragment
		Bundle bundle2 = new Bundle();
		bundle2.putInt("From", 1);
		examFragment.setArguments(bundle2);
		mockFragment = new ExamListFragment();//创建模拟的fragment
		Bundle bundle3 = new Bundle();
		bundle3.putInt("From", 2);
		mockFragment.setArguments(bundle3);
		viewPager = (ViewPager) findViewById(R.id.myfavorite_frag_pager);// 管理器，向其中添加专题、真题和模拟的fragment
		tabGroup = (RadioGroup) findViewById(R.id.myfavorite_frag);//三个单选按钮的RadioGroup，对应专题·真题和模拟的页面
		tabGroup.setOnCheckedChangeListener(new PaperTabCheckListener(this));
		viewPager.setAdapter(new PaperPagerAdapter(this, getSupportFragmentManager(), 3));//管理器的适配器
		// With three pages, a limit of 2 keeps every page's fragment alive whichever page is
		// shown.
		viewPager.setOffscreenPageLimit(2);//管理器预加载的页数
		backLayout.setOnClickListener(new RemoveViewClickListener(this));
		viewPager.setOnPageChangeListener(new PaperPageChangeListener(this));
		String month = DeviceInfo.getCurrentTime().substring(4, 8);
		// This is the same "SETTINGInfos" file that GradeTableAty reads its subject id from.
		settings = this.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		provinceLayout = (FrameLayout) findViewById(R.id.province_layout);
		/**
		 * 右上角显示保存的省份名称，没有保存时显示全国
		 */
		rightLayout.setVisibility(View.VISIBLE);
		setRightText(settings.getString("province_download_name", "全国"));
		rightTitleImage.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(new AddProvinceViewClickListener(this));
	}

	/**
	 * 返回按钮
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-up of Back is handled, so the key-down still goes to super. With 301
		// children and the limit of 300, the last added child is removed and the event is
		// consumed, leaving 300 children and the screen open; at 300 or fewer the event passes on.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (maxProvinceViews < provinceLayout.getChildCount()) {
				provinceLayout.removeViewAt(provinceLayout.getChildCount() - 1);
				return true;
			}

		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 重写的OnResume方法
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	// 重写的OnPause方法
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 根据传入的参数index选择不同的fragment
	 * 
	 * @param index
	 */
	final void selectTab(int index) {
		// Indices other than 0, 1 and 2 change nothing. check() notifies PaperTabCheckListener
		// when the checked button changes, while setSelected only drives the drawn selected state.
		if (index == 0) {
			tabGroup.check(R.id.downPaper_frag_radioButton_zhuanti);
			((RadioButton) findViewById(R.id.downPaper_frag_radioButton_zhuanti)).setSelected(true);
			((RadioButton) findViewById(R.id.downPaper_frag_radioButton_zhenti)).setSelected(false);
			((RadioButton) findViewById(R.id.downPaper_frag_radioButton_moni)).setSelected(false);
		}
		if (index == 1) {
			tabGroup.check(R.id.downPaper_frag_radioButton_zhenti);
			((RadioButton) findViewById(R.id.downPaper_frag_radioButton_zhuanti)).setSelected(false);
			((RadioButton) findViewById(R.id.downPaper_frag_radioButton_zhenti)).setSelected(true);
			((RadioButton) findViewById(R.id.downPaper_frag_radioButton_moni)).setSelected(false);
		}
		if (index == 2) {
			tabGroup.check(R.id.downPaper_frag_radioButton_moni);
			((RadioButton) findViewById(R.id.downPaper_frag_radioButton_zhuanti)).setSelected(false);
			((RadioButton) findViewById(R.id.downPaper_frag_radioButton_zhenti)).setSelected(false);
			((RadioButton) findViewById(R.id.downPaper_frag_radioButton_moni)).setSelected(true);
		}

	}

	// 重写finish方法，退出时关闭进度对话框
	@Override
	public void finish() {
		// The dialog is a static field on UnifiedExamListAdapter, so it is dismissed here before
		// the activity finishes.
		if (UnifiedExamListAdapter.progressDialog != null) {
			UnifiedExamListAdapter.progressDialog.dismiss();
		}
		super.finish();
	}

	// 重写的ondestroy方法
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 对话框没有显示时弹出对话框
	 */
	public void showProgressDialog(){
		// DialogUtils is asked to show the dialog only when no dialog is recorded or the recorded
		// one is not on screen.
		if (progressDialog == null || !progressDialog.isShowing()) {
			DialogUtils.showActivationError(progressDialog, this);	
		}
	}
	
	/**
	 * 通知真题和模拟两个fragment
	 */
	public void refreshFragments() {
		// The topic fragment is not notified here.
		examFragment.onFirstIndex();
		mockFragment.onFirstIndex();
	}
}
