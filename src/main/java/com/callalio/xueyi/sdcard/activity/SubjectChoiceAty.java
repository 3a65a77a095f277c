/*
 * Lets the user choose a subject and a class type. initViews puts nine subject layouts and their
 * name views into two parallel lists in a fixed order, math first and geography last. It gives
 * every subject layout the same click listener, built with this activity, and onCreate gives that
 * listener to the class-type layout too. onCreate then restores the class type saved under
 * subject_choice_wetch_rbtn in the SETTINGInfos preferences, which sets subjectMode and the class
 * button image. The back key closes the screen with an exit animation.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科目和班级的界面
 */
public class SubjectChoiceAty extends BasicAty {
	SharedPreferences preferences ;
	private LinearLayout choiceLayout;// 整体科目选择布局
	private RelativeLayout classLayout;// 整体班型选择布局

	/**
	 * selectFirstClass sets this to 1 and selectSecondClass sets it to 2.
	 */
	public int subjectMode =2; // 1为第一套班型信息 2为第二套班型信息
	int selectedIndex = 0;

	private ImageView classButton;// 班型选择的按钮

	private int defaultSelected = 0; // 标记已经默认选中的科目

	// 选择科目和名字的控件数组，方便遍历

	private List<LinearLayout> subjectLayouts = new ArrayList<LinearLayout>();// 选择科目的布局

	private List<TextView> subjectTexts = new ArrayList<TextView>();// 科目的名称

	int mathIndex = -1;// 标记数学科目
	int physicsIndex = -1;// 标记物理科目
	int unusedIndexD = 0;
	int unusedIndexE = 0;
	// 通过intent来传值
	Intent resultIntent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_choice_aty);
		// initViews must run first, because it assigns classButton, and both class-selection
		// methods use classButton.
		initViews();

		titleText.setText("选择学科");
		preferences  = getSharedPreferences("SETTINGInfos",
				MODE_PRIVATE);

		// A stored 1 or 2 picks the matching class type; any other value, including 0 when nothing
		// is saved, leaves subjectMode at 2 and the button image unchanged.
		if (preferences.getInt("subject_choice_wetch_rbtn", 0) == 1) {
			selectFirstClass();
		}
		if (preferences.getInt("subject_choice_wetch_rbtn", 0) == 2) {
			selectSecondClass();
		}
		backLayout.setOnClickListener(new SubjectChoiceBackListener(this));
		// 隐藏右侧按钮
		rightLayout.setVisibility(View.INVISIBLE);
		
		classLayout.setOnClickListener(itemClickListener);// 选择班型点击切换
		
	}

	/**
	 * 初始化控件的信息，实现控件必要的方法
	 */
	public void initViews() {
		initTitleBar();

		choiceLayout = (LinearLayout) findViewById(R.id.subject_choice_layout);

		// The order of the adds fixes each subject's index, and subjectTexts follows the same
		// order, so index i names the same subject in both lists.
		subjectLayouts
				.add((LinearLayout) findViewById(R.id.subject_choice_layout_math));
		subjectLayouts
				.add((LinearLayout) findViewById(R.id.subject_choice_layout_physics));
		subjectLayouts
				.add((LinearLayout) findViewById(R.id.subject_choice_layout_chemistry));
		subjectLayouts
				.add((LinearLayout) findViewById(R.id.subject_choice_layout_chinese));
		subjectLayouts
				.add((LinearLayout) findViewById(R.id.subject_choice_layout_english));
		subjectLayouts
				.add((LinearLayout) findViewById(R.id.subject_choice_layout_biology));
		subjectLayouts
				.add((LinearLayout) findViewById(R.id.subject_choice_layout_political));
		subjectLayouts
				.add((LinearLayout) findViewById(R.id.subject_choice_layout_history));
		subjectLayouts
				.add((LinearLayout) findViewById(R.id.subject_choice_layout_geography));

		subjectTexts.add((TextView) findViewById(R.id.subject_choice_text_math));
		subjectTexts
				.add((TextView) findViewById(R.id.subject_choice_text_physics));
		subjectTexts
				.add((TextView) findViewById(R.id.subject_choice_text_chemistry));
		subjectTexts
				.add((TextView) findViewById(R.id.subject_choice_text_chinese));
		subjectTexts
				.add((TextView) findViewById(R.id.subject_choice_text_english));
		subjectTexts
				.add((TextView) findViewById(R.id.subject_choice_text_biology));
		subjectTexts
				.add((TextView) findViewById(R.id.subject_choice_text_political));
		subjectTexts
				.add((TextView) findViewById(R.id.subject_choice_text_history));
		subjectTexts
				.add((TextView) findViewById(R.id.subject_choice_text_geography));

		// 为各科目布局添加点击监听
		for (int i = 0; i < subjectLayouts.size(); i++) {
			subjectLayouts.get(i).setOnClickListener(itemClickListener);
		}
		

		classButton = (ImageView) findViewById(R.id.btn_subject_choice_class);
		// The button is hidden, but selectFirstClass and selectSecondClass still change its
		// background image.
		classButton.setVisibility(View.GONE);
		
		classLayout = (RelativeLayout) findViewById(R.id.layou_choice_class);

	}

	// 选择学科及班型的点击监听
	private View.OnClickListener itemClickListener = new SubjectChoiceClickListener(this);

	/** 选择第一班型 */
	final void selectFirstClass() {
		classButton.setBackgroundResource(R.drawable.btn_choise_class01);
		subjectMode = 1;// 更新科目下载标记

	}

	/** 选择第二班型 */
	final void selectSecondClass() {
		classButton.setBackgroundResource(R.drawable.btn_choise_class02);

		subjectMode = 2;// 更新科目下载标记

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 返回键：关闭界面并播放退出动画
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			// The transition is overridden right after finish, so the exit uses these animations
			// instead of the default one.
			overridePendingTransition(R.anim.out_no_anim,
					R.anim.out_to_below);

			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	
}
