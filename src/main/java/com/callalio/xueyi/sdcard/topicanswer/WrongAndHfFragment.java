/*
 * Lists papers for one bank and type, fetched from the server when a network is connected and from
 * EwAndHfDatabase otherwise. loadData sends a request built with WrongResponseListener and
 * WrongErrorListener, while loadLocal starts LocalPaperLoadThread2. Results come back through
 * sendMessage to WrongPaperMessageHandler, which appends to papers and switches the footer between
 * its progress, list and empty states. The package-visible loading flag is shared with those
 * threads and listeners and blocks a second load while one is running. setBankAndType must be
 * called before onCreateView, because the first load starts there.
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
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.adapter.ErrorHighFreqAdapter;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WrongAndHfFragment extends Fragment {
	ErrorHighFreqAdapter adapter;

	private View contentView;
	private ListView listView;
	private Activity activity;
	private View footView;
	private Button reloadButton;
	private ProgressBar progressBar;
	private ImageView noDataView;
	private TextView reloadText;
	/**
	 * Created in onCreate, which runs before onCreateView, so the adapter is given a non-null
	 * list; the message handler appends to it.
	 */
	List<ExerciseBean> papers;
	int type;
	int bankId;
	
	public void setBankAndType(int bankId,int type){
		this.bankId = bankId;
		this.type = type;
	}

	/**
	 * Created in onCreateView and cleared in onDetach, so sendMessage drops results that arrive
	 * after detach.
	 */
	private WrongPaperMessageHandler handler;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		handler = new WrongPaperMessageHandler(this);
		contentView = inflater.inflate(R.layout.fragment_special_subejct, container, false);
		initViews(inflater);
		loadData();
		return contentView;
	}

	private void initViews(LayoutInflater inflater) {
		footView = inflater.inflate(R.layout.foot_item, null);
		listView = (ListView) contentView.findViewById(R.id.lvSSFragment);

		listView.setDividerHeight(0);
		reloadButton = (Button) footView.findViewById(R.id.btnHIReLoad);
		progressBar = (ProgressBar) footView.findViewById(R.id.pbHIReLoad);
		reloadText = (TextView) footView.findViewById(R.id.tvLDReLoad);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footView);

		listView.setSelector(new BitmapDrawable());
		adapter = new ErrorHighFreqAdapter(getActivity(), papers,type);
		noDataView = (ImageView) contentView.findViewById(R.id.ivNoDataSSF);
		listView.setAdapter(adapter);
		showReload();
		reloadButton.setOnClickListener(new ReloadClickListener2(this));
	}
	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		papers = new ArrayList<>();
		activity = getActivity();
	}

	// 发送消息到Handler
	final void sendMessage(int what, Object object, int arg1, int arg2, Bundle data) {
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = what;
			msg.obj = object;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Set when a load starts and cleared by the background thread or error listener that finishes
	 * it; loadData and loadLocal return early while it is true.
	 */
	boolean loading = false;

	@Override
	public void onDetach() {
		super.onDetach();
		handler = null;
	}
	
	/**
	 * 显示列表
	 */
	final void showList() {
		// Also removes the footer from the list through hideLoading.
		hideLoading();
		reloadButton.setVisibility(View.GONE);
		footView.setVisibility(View.GONE);
	}
	
	/**
	 * 显示空数据
	 */
	final void showEmpty() {
		hideLoading();
		noDataView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示重新加载视图
	 */
	final void showReload() {
		// hideLoading removes the footer, so it is put back before being shown again.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footView);
		}
		reloadButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		reloadText.setVisibility(View.VISIBLE);
		footView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏加载显示
	 */
	private void hideLoading() {
		progressBar.setVisibility(View.GONE);
		reloadText.setVisibility(View.GONE);
		if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footView);
		}
	}
	
	/**
	 * 加载对应专题数据
	 */
	final void loadData() {
		// 判断是否连接网络
		if (NetworkUtils.isConnected(activity)) {
			// A call made while a load is in flight is ignored.
			if (!loading) {
				loading = true;
				String url = "";
				ApiClient client = new ApiClient(getContext());
				Map<String, String> params = new HashMap<String, String>();
				params.put("bankid", "" + bankId);
				// type 2 queries HFKDSpecialList.aspx with only bankid; any other type queries
				// FallibleQuesSpecialList.aspx and adds yearid.
				if(type==2){
					url = client.buildJsonUrl("http://papers.example/TF_Paper/HFKDSpecialList.aspx", params);
				}else{
					params.put("yearid", "2016");
					url = client.buildJsonUrl("http://papers.example/TF_Paper/FallibleQuesSpecialList.aspx", params);
				}
				
				Logger.logWarn("EWAndHFFragment", url);
				
				// The request carries WrongResponseListener and WrongErrorListener; the latter
				// sends message 4, which falls back to loadLocal.
				com.a.a.a.q stringRequest = new com.a.a.a.q(0, url, new WrongResponseListener(this),
				new WrongErrorListener(this));
				XyApplication.requestQueue.a(stringRequest);
				
			}
		} else {
			// 加载本地数据
			loadLocal();
		}
	}
	
	/**
	 * 加载本地数据
	 **/
	final void loadLocal() {
		if (!loading) {
			loading = true;
			new LocalPaperLoadThread2(this, bankId, type).start();
		}
	}
}
