/*
 * Shows the paper list for one bank, fetched from a server when the network is up and by
 * PaperClassLoadThread otherwise. setBankId must be called before the view is created, because
 * onCreateView starts loading at once. Results travel back to the main thread through
 * sendHandlerMessage and SubjectMessageHandler. The package-level footer methods let the other
 * listeners set the footer to loading, hidden or no-data. The loading flag keeps a second load
 * from starting, and the footer's retry button calls back in through RetryClickListener4.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.adapter.PaperListAdapter2;
import com.callalio.xueyi.sdcard.bean.SpecialSubjectBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialSubjectFragment2 extends Fragment {

	// Fragment中的UI对象
	private View rootView;
	private ListView listView;
	private View footView;
	private Button reloadButton;
	private TextView reloadText;
	private ProgressBar progressBar;
	private ImageView noDataView;

	private Activity activity;
	private SubjectMessageHandler handler;

	int bankId;
	/**
	 * Both load paths set this before starting and skip work while it is true. Nothing in this
	 * class clears it.
	 */
	boolean loading = false;

	/**
	 * Created in onCreate, which runs before onCreateView, so initViews hands the adapter a
	 * non-null list.
	 */
	List<SpecialSubjectBean> items;
	PaperListAdapter2 adapter;

	public void setBankId(int bankId) {
		this.bankId = bankId;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		handler = new SubjectMessageHandler(this);
		rootView = inflater.inflate(R.layout.fragment_special_subejct, container, false);
		initViews(inflater);
		loadData();
		return rootView;
	}

	private void initViews(LayoutInflater inflater){
		footView = inflater.inflate(R.layout.foot_item, null);

		listView = (ListView) rootView.findViewById(R.id.lvSSFragment);
		reloadButton = (Button) footView.findViewById(R.id.btnHIReLoad);
		progressBar = (ProgressBar) footView.findViewById(R.id.pbHIReLoad);
		reloadText = (TextView) footView.findViewById(R.id.tvLDReLoad);
		// Added before setAdapter, which older ListView versions require for footer views.
		listView.addFooterView(footView);
		// An empty BitmapDrawable as selector shows no highlight on pressed rows.
		listView.setSelector(new BitmapDrawable());

		adapter = new PaperListAdapter2(getActivity(), items, 2);
		noDataView = (ImageView) rootView.findViewById(R.id.ivNoDataSSF);
		listView.setAdapter(adapter);
		showLoadingFooter();
		// reloadButton点击重新加载题目列表
		reloadButton.setOnClickListener(new RetryClickListener4(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes rows on return so changes made to items while paused appear.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化数据源
		items = new ArrayList<SpecialSubjectBean>();
		activity = getActivity();
	}

	/**
	 * 向主线程发送数据
	 */
	final void sendHandlerMessage(int what, Object obj, int arg1, int arg2, Bundle data) {
		// handler is null before onCreateView and after onDetach, so messages sent then are
		// dropped instead of reaching a detached fragment.
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = what;
			msg.obj = obj;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	// 在Fragment脱离Activity时
	@Override
	public void onDetach() {
		super.onDetach();
		handler = null;
	}

	// 隐藏loading界面
	final void hideFooter() {
		resetFooter();
		reloadButton.setVisibility(View.GONE);
		// The footer is removed from the list as well as hidden, so showLoadingFooter has to add
		// it back.
		footView.setVisibility(View.GONE);
	}

	// 显示没有数据视图
	final void showNoData() {
		resetFooter();
		noDataView.setVisibility(View.VISIBLE);
	}

	// 显示loading界面
	final void showLoadingFooter() {
		// resetFooter may already have removed the footer. Adding it only when the count is zero
		// keeps it from being added twice.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footView);
		}
		reloadButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		reloadText.setVisibility(View.VISIBLE);
		footView.setVisibility(View.VISIBLE);
	}

	private void resetFooter() {
		progressBar.setVisibility(View.GONE);
		reloadText.setVisibility(View.GONE);
		if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footView);
		}
	}

	/**
	 * 加载试卷列表
	 */
	final void loadData() {
		// 检查网络
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// Blocks duplicate requests, for example a retry tap while the first request is still
			// pending.
			if (!loading) {
				loading = true;
				ApiClient apiClient = new ApiClient(getContext());
				Map<String, String> params = new HashMap<String, String>();
				params.put("bankid", "" + bankId);
				params.put("yearid", "2016");
				// 试卷列表地址
				String url = apiClient.buildJsonUrl("http://paper.example/TF_Paper/DLKPaperList.aspx", params);
				// 封装请求
				com.a.a.a.q stringRequest = new com.a.a.a.q(0, url,
						new SubjectResponseListener(this), new SubjectErrorListener(this));
				XyApplication.requestQueue.a(stringRequest);
			}
		}
		// 没有网络的情况下加载本地目录
		else {
			// Offline path. loadDataAsync applies the same loading guard.
			loadDataAsync();
		}
	}

	final void loadDataAsync() {
		if (!loading) {
			loading = true;
			new PaperClassLoadThread(this, bankId).start();
		}
	}
}
