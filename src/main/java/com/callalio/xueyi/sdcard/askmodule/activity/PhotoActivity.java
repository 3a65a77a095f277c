/*
 * Shows the bitmaps in the static PhotoStore.photos list as full-screen pages of a ViewPager over
 * a semi-transparent black layout. onCreate wraps each bitmap, in list order, in its own
 * ImageView. It hands those views to PhotoPagerAdapter and opens the page given by the "ID" extra,
 * which defaults to 0. Exit, delete and page-change handling live in listener classes that receive
 * this activity. onResume and onPause bracket the page for MobclickAgent analytics.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.callalio.xueyi.sdcard.askmodule.util.PhotoStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;

import java.util.ArrayList;

public class PhotoActivity extends Activity{
	int pageIndex;
	ViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	/**
	 * Created lazily by addPage, so it stays null if PhotoStore.photos is empty when onCreate
	 * runs, and the adapter then receives null.
	 */
	ArrayList<View> pages = null;
	RelativeLayout photoLayout;
	
	private ViewPager.OnPageChangeListener pageChangeListener =new PhotoPageChangeListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		
		XyApplication.getInstance().addActivity(this);
		
		//半透明黑色背景
		photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		photoLayout.setBackgroundColor(0x70000000);
		
		/* 退出 */
		((Button) findViewById(R.id.photo_bt_exit)).setOnClickListener(new PhotoExitClickListener(this));
		
		/* 删除 */
		((Button) findViewById(R.id.photo_bt_del)).setOnClickListener(new PhotoDeleteClickListener(this));
				
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		 // Page positions match PhotoStore.photos indices, which is why the "ID" extra can be used
		 // directly as the start page.
		 for(int i=0;i<PhotoStore.photos.size();i++){
		 addPage(PhotoStore.photos.get(i).getBitmap());
		 }

		pagerAdapter = new PhotoPagerAdapter(this, pages);
		viewPager.setAdapter(pagerAdapter);
		// 显示全屏照片页
		int index = getIntent().getIntExtra("ID", 0);
		viewPager.setCurrentItem(index);
	}

	private void addPage(Bitmap bitmap) {
		if (pages == null)
			pages = new ArrayList<View>();
		ImageView newview = new ImageView(this);
		newview.setBackgroundColor(0xFF000000);
		newview.setImageBitmap(bitmap);
		ViewGroup.LayoutParams myparam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		newview.setLayoutParams(myparam);
		pages.add(newview);
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}
	
	
}
