/*
 * Fragment that shows one exam question: a WebView with the question body above an inner ViewPager
 * of sub-questions, under a cover layer that hideCoverLayout removes. onCreate picks the question
 * from ExamQuesHelper by index and type. onCreateView inflates only a shell and starts
 * RefreshThread and ShowDelayThread, and the stubbed views are built later by loadQuesContent. The
 * listener and thread classes in this package read and write its package-private fields directly.
 * The nextPage receiver is registered once the fragment is visible and unregistered in
 * onDestroyView.
 */
package com.callalio.xueyi.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.AnimRes;
import com.callalio.xueyi.DimenResources;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.ResourceIds;
import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.adapter.QuesPagerAdapter;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.customview.CustomWebView;
import com.callalio.xueyi.customview.OnViewHeightChangeListener;

public class SplitQuesFragment extends Fragment {
	/**
	 * Set in onCreate and null before it; setUserVisibleHint checks for null before registering
	 * the receiver.
	 */
	ExamQuesAty activity;



	CustomWebView webView;
	ViewPager viewPager;
	private QuesPagerAdapter adapter;
	ProgressBar progressBar;
	QuesInfo quesInfo;
	private RelativeLayout imgContainer;
	RelativeLayout coverLayout;
	/**
	 * Lets WebViewHeightCallback size the WebView only once; onDestroyView sets it again so that a
	 * re-created view gets measured anew.
	 */
	boolean needMeasure = true;
	/**
	 * WebViewHeightCallback measures only once this is true, and once it is true
	 * setUserVisibleHint starts a CheckStateThread instead of posting message 11.
	 */
	boolean ready = false;
	/**
	 * Pixel size read in loadQuesContent; WebViewHeightCallback subtracts it from the container
	 * height to get maxContainerHeight.
	 */
	int imageHeight = 0;
	LinearLayout container;
	private SplitQuesHandler messageHandler;

	/**
	 * Starts true, stays true from onAttach, and becomes false in onDetach.
	 */
	boolean attached = true;
	/**
	 * Guards against registering nextPageReceiver twice and against unregistering it when it was
	 * never registered.
	 */
	private boolean receiverRegistered = false;
	private NextPageReceiver nextPageReceiver = new NextPageReceiver(this);
	private boolean pendingLoad = true;

	private OnViewHeightChangeListener heightListener = new WebViewHeightCallback(this);

	/**
	 * Type 154 switches every list lookup to ExamQuesHelper.filteredQuesList, and type 3 makes
	 * restoreCurrentPage reselect currentPage.
	 */
	int quesType = 0;
	/**
	 * Inner pager position, kept current by QuesPageChangeListener.
	 */
	int currentPage = 0;
	private int location = 0;
	/**
	 * Position in the chosen question list; it is also compared with the outer pager's current
	 * item.
	 */
	int index = 0;
	boolean delayPending = false;
	/**
	 * WebView height in pixels; WebViewHeightCallback sets it first, and WebViewDragListener then
	 * changes it.
	 */
	int webViewHeight = 0;

	private String subjectId;

	private String examId;

	/**
	 * Read in configureWebView; WebViewTouchListener uses it as the per-move distance that turns a
	 * tap into a drag.
	 */
	float scale = 0;
	boolean touchEnabled = true;
	boolean userVisible = false;
	/**
	 * Drag limits for the WebView: the measured content height, and the container height minus
	 * imageHeight.
	 */
	float maxHeight = 0;
	float maxContainerHeight = 0;

	/**
	 * The no-argument constructor, which the system uses to re-create the fragment, leaves type,
	 * ids and index at their defaults until onCreate reads them back from the saved state.
	 */
	public SplitQuesFragment(int type, int quesIndexInGroup, String subjectId,
			String examId) {
		super();
		this.quesType = type;
		this.subjectId = subjectId;
		this.examId = examId;
		index = quesIndexInGroup;
	}

	public SplitQuesFragment() {
		super();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = (ExamQuesAty) getActivity();
		// The presence of "index" tells a restored instance apart from a first start, where the
		// constructor's values stay in effect.
		if (savedInstanceState != null && savedInstanceState.containsKey("index")) {
			quesType = savedInstanceState.getInt("quesType");
			index = savedInstanceState.getInt("index");
			subjectId = savedInstanceState.getString("subjectId");
			examId = savedInstanceState.getString("examId");
		}
		// Index must be valid in the chosen list, or get throws IndexOutOfBoundsException.
		if (quesType != 154) {
			quesInfo = ExamQuesHelper.quesList.get(index);

		} else {
			quesInfo = ExamQuesHelper.filteredQuesList.get(index);

		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Only the shell is inflated here; the ViewStub with the WebView and pager is inflated
		// later in initViews.
		this.rootView = inflater.inflate(XueyiLayoutIds.split_ques_fragment,
				container, false);

		// The handler is created here, so any sendHandlerMessage call made before onCreateView is
		// dropped.
		messageHandler = new SplitQuesHandler(this);
		coverLayout = (RelativeLayout) rootView
				.findViewById(IdResources.splitFragment_CoverLayout);

		if (ExamModule.getDisplayMode().equals("night")) {
			coverLayout.setBackgroundColor(Color.parseColor(this.getResources()
					.getString(ResourceIds.nightBGColor)));
		}
		progressBar = (ProgressBar) rootView
				.findViewById(IdResources.splitQuesFragmentProgress);
		new RefreshThread(this).start();
		// The constructor sets delayPending right away with the current visibility, before any
		// later setUserVisibleHint call checks it.
		new ShowDelayThread(this, userVisible).start();
		return rootView;
	}

	/**
	 * Builds the deferred content. It inflates and wires the views, makes an adapter sized by the
	 * sub-question count, loads the question HTML with no base URL, registers the receiver if the
	 * fragment is visible, and attaches the adapter. webView, viewPager and quesInfo must be
	 * usable here, so it has to run after onCreate and onCreateView.
	 */
	final void loadQuesContent() {
		initViews();
		setTouchListener();
		location = quesInfo.getLocation();
		adapter = new QuesPagerAdapter(getChildFragmentManager(),
				quesInfo.getQuesInfos().size(), quesType, subjectId, examId,
				index);
		if (quesType != 154) {
			webView.loadDataWithBaseURL(null, quesInfo.getQuesBody(),
					"text/html", "UTF-8", null);

		} else {
			webView.loadDataWithBaseURL(null,
					quesInfo.getQuesBody(), "text/html", "UTF-8", null);
		}
		float density = activity.getResources().getDimension(
				DimenResources.splitFragmentImageHeight);
		// getDimension returns pixels as a float; the cast truncates, so 120.6 becomes 120.
		imageHeight = (int) (density);
		// This covers a fragment that became visible before onCreate set activity, when
		// setUserVisibleHint had to skip registration.
		if (userVisible && !receiverRegistered) {
			activity.registerReceiver(nextPageReceiver, new IntentFilter(
					"zxxk.intent.action.nextPage"));
			receiverRegistered = true;
		}

		setAdapterIfNeeded();
	}

	private void setAdapterIfNeeded() {

		// The adapter is set only once per pager, and the page is restored right after the adapter
		// is set.
		if (viewPager.getAdapter() == null) {
			viewPager.setAdapter(adapter);
			restoreCurrentPage();

		}
	}

	/**
	 * When ExamQuesHelper.isLoaded is set and this fragment is the outer pager's current item, it
	 * jumps to the sub-question that pageIndex maps to. It then resets pageIndex to -1 and
	 * isLoaded to false, so only one fragment takes that jump. Otherwise, a type 3 fragment goes
	 * back to currentPage.
	 */
	final void restoreCurrentPage() {
		if (ExamQuesHelper.isLoaded
				&& index == ExamQuesAty.viewPager.getCurrentItem()) {
			int position = 0;
			if (quesType != 154) {
				position = ExamQuesHelper
						.getSplitOffset(ExamQuesHelper.pageIndex);
			} else {
				position = ExamQuesHelper
						.getIndexInGroup(ExamQuesHelper.pageIndex);
			}
			viewPager.setCurrentItem(position, true);
			ExamQuesHelper.pageIndex = -1;
			ExamQuesHelper.isLoaded = false;

		} else if (quesType == 3) {
			viewPager.setCurrentItem(currentPage, true);

		}
	}

	/**
	 * Vertical drags on the image container resize the WebView through WebViewDragListener.
	 */
	private synchronized void setTouchListener() {

		imgContainer
				.setOnTouchListener(new WebViewDragListener(SplitQuesFragment.this));
	}

	// 初始化View
	private void initViews() {
		((ViewStub) this.rootView.findViewById(IdResources.splitFragmentViewStub)).inflate();
		// These lookups work only after the stub above is inflated, since all four views live in
		// its layout.
		webView = (CustomWebView) rootView
				.findViewById(IdResources.splitFragment_webView);

		viewPager = (ViewPager) rootView
				.findViewById(IdResources.splitFragmentViewPager);
		imgContainer = (RelativeLayout) rootView
				.findViewById(IdResources.splitFragmentImgContainer);
		container = (LinearLayout) rootView
				.findViewById(IdResources.splitFragmentContainer);

		// configureWebView uses webView, so it must come after the lookups.
		this.configureWebView();
		this.viewPager.setOnPageChangeListener(new QuesPageChangeListener(
				SplitQuesFragment.this));

	}

	@SuppressLint({ "AddJavascriptInterface", "SetJavaScriptEnabled" })
	private void configureWebView() {
		scale = webView.getScale() * 1;
		WebSettings settings = webView.getSettings();
		webView.setScrollContainer(false);

		webView.setScrollbarFadingEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setVisibility(View.VISIBLE);

		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		DisplayMetrics metrics = new DisplayMetrics();

		this.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		int density = metrics.densityDpi;
		// Default zoom is chosen only for low, medium and high density; any other density keeps
		// the WebView default.
		if (density == DisplayMetrics.DENSITY_LOW) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (density == DisplayMetrics.DENSITY_MEDIUM) {

			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (density == DisplayMetrics.DENSITY_HIGH) {

			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(true);

		// Each callback holds this fragment and acts on its fields directly.
		webView.setOnTouchListener(new WebViewTouchListener(
				SplitQuesFragment.this));
		webView.setWebChromeClient(new ProgressChromeClient(
				SplitQuesFragment.this));
		webView.setOnViewHeightChangeListener(heightListener);
		webView.setWebViewClient(new QuesWebViewClient(SplitQuesFragment.this));
		webView.setOnLongClickListener(new NoOpLongClickListener(
				SplitQuesFragment.this));

	}

	/**
	 * When the fragment is not visible, the cover goes at once and CoverFadeOutListener's
	 * bookkeeping is skipped. When it is visible, the fade runs and the listener hides the cover
	 * and publishes the sub-question at the end.
	 */
	final void hideCoverLayout() {
		if(!userVisible){
			coverLayout.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
			
		}else{
			final Animation fadeOut = AnimationUtils.loadAnimation(activity,
					AnimRes.coverlayout_fade_out);
			coverLayout.setAnimation(fadeOut);
			fadeOut.setAnimationListener(new CoverFadeOutListener(this));
			fadeOut.start();

		}

	}

	/**
	 * Posts an empty message with the given code, and drops it while the handler does not yet
	 * exist. Background threads call this too, which Handler allows.
	 */
	final void sendHandlerMessage(int i) {
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(i);
		}
	}

	@Override
	public void onAttach(Context activity) {
		this.attached = true;
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.userVisible = isVisibleToUser;
		if (isVisibleToUser) {
			if (this.activity != null && !receiverRegistered) {
				activity.registerReceiver(nextPageReceiver, new IntentFilter(
						"zxxk.intent.action.nextPage"));
				receiverRegistered = true;
			}
		}
		// Message 11 is posted only when the view exists, no delay is pending and the content is
		// not ready; once it is ready, CheckStateThread does the checking instead.
		if (rootView != null && !delayPending && !ready) {
			this.sendHandlerMessage(11);
		}
		if (ready) {
			new CheckStateThread(this).start();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate restores these four keys, and quesType with index picks the question.
		outState.putInt("quesType", quesType);
		outState.putInt("index", index);
		outState.putString("subjectId", subjectId);
		outState.putString("examId", examId);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		if (activity != null && receiverRegistered) {
			// The flag is cleared so that a later visibility change on a new view can register the
			// receiver again.
			this.receiverRegistered = false;
			activity.unregisterReceiver(nextPageReceiver);

		}
		// Lets WebViewHeightCallback measure the next view.
		needMeasure=true;
		super.onDestroyView();
	}

	/**
	 * Null until onCreateView; setUserVisibleHint checks it before posting message 11.
	 */
	View rootView;

	@Override
	public void onDetach() {
		this.attached = false;
		super.onDetach();
		Logger.logWarn("SplitQuesFragment", "onDetach()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
