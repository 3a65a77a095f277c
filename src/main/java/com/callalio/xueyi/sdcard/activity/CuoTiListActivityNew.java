/*
 * Hosts two WrongQuesTreeFragment pages, modes 0 and 1 titled latest and history, in a
 * CustomViewPager with a TabPageIndicator, and reloads both trees on every resume after the first.
 * onCreate resets ZhiShiGongGuListAty.knowledgeMode to 0, fills titles and fragments in the same
 * order, attaches the adapter and indicator, and installs a touch listener on the pager. The pager
 * is also exposed through a static field. The back key first removes views stacked on
 * contentLayout once it holds more than maxChildCount children.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.viewpagerindicator.TabPageIndicator;
import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.customview.CustomViewPager;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.topicanswer.WrongQuesTreeFragment;

import java.util.ArrayList;
import java.util.List;

public class CuoTiListActivityNew extends FragmentAty {
	public FrameLayout contentLayout;
	private TabPageIndicator tabIndicator;
	public SharedPreferences settings;
	List<String> titles = new ArrayList<String>();
	private CuoTiListNewPagerAdapter pagerAdapter = null;
	public static CustomViewPager viewPager = null;
	/**
	 * Threshold for dispatchKeyEvent: back removes views only when contentLayout holds more than
	 * this many children.
	 */
	private int maxChildCount = 300;
	List<WrongQuesTreeFragment> fragments = new ArrayList<WrongQuesTreeFragment>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.moni_list_fragaty);
		initTitleBar();
		ZhiShiGongGuListAty.knowledgeMode = 0;
		titleText.setText("错题巩固");
		titleText.setVisibility(View.VISIBLE);
		settings = this.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		contentLayout = (FrameLayout) findViewById(R.id.province_layout);
		rightLayout.setVisibility(View.GONE);
		backLayout.setOnClickListener(new CuoTiListNewCloseListener(this));
		titles.add("最新错题");
		// Each title is added right before its fragment, keeping index i of both lists on the same
		// page.
		fragments.add(WrongQuesTreeFragment.newInstance(0));
		titles.add("历史错题");
		fragments.add(WrongQuesTreeFragment.newInstance(1));
		viewPager = (CustomViewPager) findViewById(R.id.moni_list_viewpager);
		 // 初始化adapter
		pagerAdapter = new CuoTiListNewPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
        // The indicator is bound after the pager has its adapter, because TabPageIndicator reads
        // the adapter when setViewPager is called.
        tabIndicator  = (TabPageIndicator) findViewById(R.id.indicator);
		// 自动关联ViewPager
		tabIndicator.setViewPager(viewPager);
		setTouchListener();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts only on key release; with more than 300 children the last-added child is removed
		// and the event consumed, otherwise normal back handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP
				&& maxChildCount < contentLayout.getChildCount()) {
			contentLayout.removeViewAt(contentLayout.getChildCount() - 1);
			return true;
		}else{
			return super.dispatchKeyEvent(event);
		}
		
	}
	public void refreshFragments(){
		// Reloads every fragment, visible or not, in list order.
		for(int i=0;i<fragments.size();i++){
			fragments.get(i).reloadTree();
		}
		
	}

	 /**
	  * Skips the reload on the first onResume, which follows onCreate where the fragments were
	  * just created; every later resume, e.g. returning from another screen, reloads both trees.
	  */
	 boolean firstResume=true;
	@Override
	protected void onResume() {
		super.onResume();
		
    if (firstResume) {
			firstResume = false;
		} else {
			refreshFragments();
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();

	}
	public void setTouchListener(){
        viewPager.setOnTouchListener(new CuoTiListNewTouchListener(this));
    }
}
