/*
 * Shows a paged list of videos for the stored grade and subject. Online, onCreate builds the
 * footer and adapter and requests page 1. Offline, it first tries videos cached in the local
 * assets database and falls back to the network path if none are cached. loadPage is guarded by
 * loading, attaches a footer showing progress, and queues one request per page. Replies, errors
 * and scroll paging go through listener classes and VideoListHandler, which hold this activity.
 * The footer helpers switch one footer view between loading, error-with-retry, hidden and removed
 * states.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.base.BaseActivityCommon;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.video.VideoDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShiPinListAty extends BaseActivityCommon {

	protected TextView footerText;
	protected ImageView footerImage;
	protected Button footerButton;
	protected ProgressBar footerProgress;
	protected View footerView;
	public VideoDownloader videoPlayer;
	int pageNumber;
	/**
	 * loadPage sets loading but never clears it, so later loads are ignored until something resets
	 * it.
	 */
	boolean loading = false;
	boolean hasMore = true;
	protected String currentPage;
	ProgressDialog loadingDialog;
	List<ShiPinBean> videoList;
	VideoListAdapter listAdapter;
	ListView listView;
	/**
	 * A load that finds no network clears both hasMore and canLoad.
	 */
	boolean canLoad = true;

	boolean firstLoad = false;
	Handler handler = new VideoListHandler(this);
	/**
	 * Filled from the local database only when onCreate runs offline.
	 */
	List<ShiPinBean> cachedList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipin_list);
		initViews();
		if (NetworkUtils.isNetworkAvailable(this)) {
			initFooter();
			initList();
			loadFirstPage();
		} else {
			// 离线时读取本地缓存的视频数据
			if (cachedList == null) {
				cachedList = XueYiAssetsDbHelper.getInstance(this).getVideoBeans();
				// A non-empty cache is shown through an adapter with no footer and no scroll
				// listener, so no further pages load.
				if (cachedList.size() > 0) {
					listAdapter = new VideoListAdapter(this,
							this,cachedList);
					listView.setAdapter(listAdapter);

				} else {
					initFooter();
					initList();
					loadFirstPage();
				}
			}
		}

	}

	private void initViews() {
		initTopBar(this, false);
		setTitleText("视频列表");
		listView = (ListView) findViewById(R.id.shipin_list_view);
		pageNumber = 0;

	}
	
	/**
	 * 初始化Footer View
	 */
	public void initFooter() {
		footerView = LayoutInflater.from(this).inflate(R.layout.listfoot,
				null);
		footerButton = (Button) footerView.findViewById(R.id.listfoot_btn);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listfoot_progressbar);
		footerText = (TextView) footerView.findViewById(R.id.listfoot_text);
		footerImage = (ImageView) footerView.findViewById(R.id.listfoot_img);

		footerButton.setOnClickListener(new ListFootRetryListener(this,this));
	}

	/**
	 * 显示footer view
	 */
	public void attachFooter() {
		// The footer is added only once; the adapter is set here only if the list has none yet.
		if (listView.getFooterViewsCount() <= 0 && footerView != null) {
			listView.addFooterView(footerView, null, false);
		}
		if (listView.getAdapter() == null) {
			listView.setAdapter(listAdapter);
		}

		// 显示正在加载
		showFooterLoading();
	}

	/**
	 * 显示footer加载
	 */
	public void showFooterLoading() {
		footerView.setVisibility(View.VISIBLE);
		// The child views are looked up again each time, so the fields always match the current
		// footerView.
		footerButton = (Button) footerView.findViewById(R.id.listfoot_btn);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listfoot_progressbar);
		footerText = (TextView) footerView.findViewById(R.id.listfoot_text);
		footerImage = (ImageView) footerView.findViewById(R.id.listfoot_img);

		footerButton.setVisibility(View.GONE);
		footerImage.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载");
	}

	/**
	 * 移除footer view
	 */
	public void detachFooter() {
		if (listView.getFooterViewsCount() > 0 && footerView != null) {
			listView.removeFooterView(footerView);
		}
	}

	/**
	 * 显示footer错误信息
	 */
	public void showFooterError() {
		footerView.setVisibility(View.VISIBLE);
		footerButton = (Button) footerView.findViewById(R.id.listfoot_btn);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listfoot_progressbar);
		footerText = (TextView) footerView.findViewById(R.id.listfoot_text);
		footerImage = (ImageView) footerView.findViewById(R.id.listfoot_img);

		footerProgress.setVisibility(View.GONE);
		footerButton.setVisibility(View.VISIBLE);
		footerImage.setVisibility(View.VISIBLE);
		footerText.setText("加载失败!");
	}

	/**
	 * 隐藏footer
	 */
	public void hideFooter() {
		// INVISIBLE keeps the footer's space in the list, while detachFooter removes the footer
		// completely.
		footerView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 加载首页视频数据
	 */
	final void loadFirstPage() {
		// The page is kept as a string because it goes straight into the pageIndex parameter;
		// reloadPage sends the same value again.
		currentPage = 1 + "";
		// 从网络请求数据
		loadPage(currentPage);
		loadingDialog = ProgressDialog.show(this, null, "正在请求数据...");
	}

	/**
	 * 重新加载页面
	 */
	final void reloadPage() {
		loadPage(currentPage);
	}

	/**
	 * 分页加载视频列表
	 * 
	 * @param page
	 */
	public void loadPage(String page) {
		if (!loading) {
			loading = true;
			attachFooter();
			// Offline, message 2 goes to the handler and paging is turned off through hasMore and
			// canLoad, while loading stays true.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				handler.obtainMessage(2).sendToTarget();
				hasMore = false;
				canLoad = false;
			} else {
				ApiClient client = new ApiClient(this);
				Map<String, String> params = new HashMap<String, String>();

				String url = "";
				params.put("gradeid", String.valueOf(SettingsStore
						.getGradeId(this)));
				// The subject ID comes from the subjec_id key in SETTINGInfos and defaults to 11
				// when that key is missing.
				params.put("bankid",
						"" + XyApplication.getAppContext()
								.getSharedPreferences("SETTINGInfos",
										Activity.MODE_PRIVATE)
								.getInt("subjec_id", 11));
				params.put("pageIndex", page);

				url = client.buildJsonUrl(
						"http://api.example/TiFen/KnowledgePointVideoList.aspx",
						params);
				Logger.logWarn("dev", url);
				
				com.a.a.a.n request = new com.a.a.a.n(
						0, url, new VideoPageResponseListener(
								this), new VideoPageErrorListener(this));
				com.a.a.f retryPolicy = new com.a.a.f(10 * 1000, 0,
						1.0f);
				request.a(retryPolicy);

				XyApplication.requestQueue.a(request);

			}
		}
	}

	/**
	 * 初始化列表 Adapter
	 */
	public void initList() {
		videoList = new ArrayList<ShiPinBean>();
		listAdapter = new VideoListAdapter(this, this,videoList);
		listView.setAdapter(listAdapter);
		// The scroll listener is attached only here, so scroll paging exists only on the network
		// path.
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
	}

	@Override
	protected void onStop() {
		videoPlayer.cancelDownload();
		super.onStop();
	}

}
