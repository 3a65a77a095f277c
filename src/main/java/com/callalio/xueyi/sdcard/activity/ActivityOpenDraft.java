/*
 * Shows the draft images saved for one paper and question as swipeable pages, with a row of dots
 * under them, and lets the user delete the page on screen. onCreate builds the folder path from
 * the intent extras. initView wires the two buttons and calls initDraftData, which fills list
 * through searchPepers and then creates one image view and one dot per file before attaching the
 * pager adapter and the dot listener. If the folder holds no files, the activity finishes with a
 * toast. Deleting removes the file and restarts the activity with the same extras, so the pages
 * are rebuilt from the folder.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityOpenDraft extends Activity implements OnClickListener {
	private ViewPager pager;
	int loadedCount;
	private String quesionId;
	private String paperId;
	private String DRAFT_PATH;
	/**
	 * Holds only the most recently decoded bitmap, so the recycle in onClick reaches that one
	 * bitmap and not the others shown in the pager.
	 */
	private Bitmap curBitmap;
	private RelativeLayout iv_back;
	/**
	 * Keeps the raw listing in the same order as list, so pager position i names the same file in
	 * both.
	 */
	private File[] files;
	List<File> list = new ArrayList<File>();
	List<ImageView> views;
	LinearLayout dotLayout;// 小点布局,根据图片的数量动态添加底部小点
	private RelativeLayout iv_delete;
	private int curIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_draft);
		XyApplication.getInstance().addActivity(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			quesionId = bundle.getString("quesionId");
			paperId = bundle.getString("paperId");
		}
		// A missing extra becomes the text "null" in the path. For example, paperId "p1" with no
		// quesionId gives ".../Pictures/p1/null/".
		DRAFT_PATH = Paths.storageRoot+"/xueyi_tf_online/Pictures/"+ paperId+"/" + quesionId + "/";
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		iv_back = (RelativeLayout) findViewById(R.id.iv_open_back);
		iv_back.setOnClickListener(this);
		iv_delete = (RelativeLayout) findViewById(R.id.iv_open_photo_delete);
		iv_delete.setOnClickListener(this);
		dotLayout = (LinearLayout) findViewById(R.id.point_group);
		pager = (ViewPager) findViewById(R.id.viewpager);
		initDraftData();
	}

	/**
	 * 初始化草稿数据
	 */
	private void initDraftData() {
		// Clearing first keeps list equal to exactly one listing of the folder.
		list.clear();
		searchPepers();
		views = new ArrayList<ImageView>();
		if (list != null && list.size() != 0) {
			// curIndex is reused as the loop counter, so after the loop it equals list.size().
			for (curIndex = 0; curIndex < list.size(); curIndex++) {
				
				ImageView imageView = new ImageView(this);
				BitmapFactory.Options options = new BitmapFactory.Options();  
	            options.inPreferredConfig = Bitmap.Config.ARGB_4444;  
				// A sample size of 2 halves both sides, so a 2000x1500 draft is decoded as
				// 1000x750, a quarter of the pixels; ARGB_4444 is only a preferred config.
				options.inSampleSize=2;
				curBitmap = BitmapFactory.decodeFile(list.get(curIndex).getPath(),options);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				imageView.setImageBitmap(curBitmap);
				views.add(imageView);

				//新建小点
				ImageView dotView = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
				params.setMargins(20, 5, 20, 5); 
				dotView.setLayoutParams(params);
				dotView.setBackgroundResource(R.drawable.point_bg);
				// Only the first dot starts enabled, to match the pager's initial page 0.
				if (curIndex==0) {
					dotView.setEnabled(true);
				}else {
					dotView.setEnabled(false);
				}
				dotLayout.addView(dotView);
			}
			ImagePagerAdapter adapter = new ImagePagerAdapter(this, views);
			pager.setAdapter(adapter);
			pager.setOnPageChangeListener(new DotsPageChangeListener(ActivityOpenDraft.this));
		}else {
			// Reached when the folder is missing, empty or could not be listed; no adapter is set
			// in that case.
			finish();
			ToastUtils.showToast(this, "还没有草稿纸哦~", Toast.LENGTH_SHORT);
		}
	}
	/**
	 * 加载所有的草稿图片
	 */
	private void searchPepers() {
		File file = new File(DRAFT_PATH);
		// Creating the folder means a first visit lists an empty directory rather than a missing
		// one; if mkdirs fails, listFiles gives null and the null check leaves list empty.
		if (!file.exists()) {
			file.mkdirs();
		}
		files = file.listFiles();
		if (files != null && files.length != 0) {
			Collections.addAll(list, files);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_open_back:// 返回
				finish();
				break;
			case R.id.iv_open_photo_delete:// 删除草稿纸
				// The pager index is used directly into files, which relies on list having been
				// filled from files in the same order.
				int index =pager.getCurrentItem();
				FileUtil.deleteFile(files[index].getPath());
				ToastUtils.showToast(ActivityOpenDraft.this, "删除成功", Toast.LENGTH_SHORT);
				if (curBitmap != null) {
					curBitmap.recycle();
				}
				// The new instance rereads the folder; if the deleted file was the last one, it
				// finishes immediately with the empty-drafts toast.
				this.finish();

				Intent intent = new Intent(ActivityOpenDraft.this, ActivityOpenDraft.class);
				Bundle bundle = new Bundle();
				bundle.putString("quesionId", quesionId);
				bundle.putString("paperId", paperId);
				intent.putExtras(bundle);
				startActivity(intent);
				//上传事件
				SyncManager.uploadControlEvent(ActivityOpenDraft.this,
						SettingsStore.getUserId(this), SettingsStore.getUsername(this),
						ActivityOpenDraft.this.getClass().getName(),
						getString(R.string.DELETE_SCRATCH_PAPER_EVENT_ID), "删除草稿纸");
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
	}
}
