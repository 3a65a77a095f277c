/*
 * Shows the subject list for one question bank, with a list footer that shows loading, retry and
 * end states. On view creation it requests the list from the server when a network is available,
 * otherwise from the local exam database. Worker threads and request callbacks post results to a
 * SubjectFragmentHandler, which fills subjects and refreshes the adapter on the main thread. The
 * package-visible loading flag is set when a load starts and cleared by whichever worker or
 * callback ends it, so overlapping loads are skipped. bankId has to be set before onCreateView,
 * since the first load reads it there.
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

import com.a.a.a.q;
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

public class SpecialSubjectFragment extends Fragment{

    private View rootView;
    private ListView listView;
    private View footerView;
    private ProgressBar progressBar;
    private TextView footerText;
    private Button retryButton;
    /**
     * Shared load guard, written here and by the load threads and the error listener.
     */
    boolean loading = false;
    private ImageView noDataImage;
    private SubjectFragmentHandler handler;
    /**
     * Created in onCreate, before onCreateView builds the adapter with it; the handler appends
     * results here and then notifies the adapter.
     */
    List<SpecialSubjectBean> subjects;
    PaperListAdapter2 adapter;
    int bankId;
    private Activity hostActivity;

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created before the first load so its results have somewhere to go; the Handler is bound
        // to this (main) thread.
        handler = new SubjectFragmentHandler(this);
        rootView = inflater.inflate(R.layout.fragment_special_subejct, container, false);
        initViews(inflater);
        loadSubjects();
        return rootView;
    }

    private void initViews(LayoutInflater inflater) {
        footerView = inflater.inflate(R.layout.foot_item, null);
        listView = (ListView) rootView.findViewById(R.id.lvSSFragment);
        retryButton = (Button) footerView.findViewById(R.id.btnHIReLoad);
        progressBar = (ProgressBar) footerView.findViewById(R.id.pbHIReLoad);
        footerText = (TextView) footerView.findViewById(R.id.tvLDReLoad);
        listView.addFooterView(footerView);
        // An empty BitmapDrawable as the selector gives rows no visible press highlight.
        listView.setSelector(new BitmapDrawable());
        adapter = new PaperListAdapter2(getActivity(), subjects, 1);
        noDataImage = (ImageView) rootView.findViewById(R.id.ivNoDataSSF);
        listView.setAdapter(adapter);
        // The footer was just added, so showFooterLoading only sets visibilities and does not add
        // it a second time.
        showFooterLoading();
        retryButton.setOnClickListener(new RetryClickListener2(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subjects = new ArrayList<>();
        hostActivity = getActivity();
    }


    /**
     * Worker threads call this; the message is delivered on the handler's thread. It is silently
     * dropped before onCreateView or after onDetach, while handler is null.
     */
    final void sendUiMessage(int what, Object obj, int arg1, int arg2, Bundle data) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.obj = obj;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.setData(data);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the handler stops late worker results from reaching a fragment that has left
        // its activity.
        handler = null;
    }

    /**
     * Used when a load ends: the spinner, retry button and footer are all hidden, and
     * hideFooterLoading removes the footer from the list.
     */
    final void showFooterEnd() {
        hideFooterLoading();
        retryButton.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    final void showEmptyState() {
        hideFooterLoading();
        noDataImage.setVisibility(View.VISIBLE);
    }

    /**
     * Re-adds the footer if an end or empty state removed it, so a retry shows the spinner again.
     */
    final void showFooterLoading() {
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
    }

    private void hideFooterLoading() {
        progressBar.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }


    /**
     * With a network, queues one server request whose response is parsed on PaperListParseThread
     * and whose error posts MESSAGE_NO_DATA. That message leads to loadLocalSubjects. Without a
     * network it goes straight to the local database.
     */
    final void loadSubjects() {
        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            if (!loading) {
                loading = true;
                ApiClient client = new ApiClient(getContext());
                Map<String, String> params = new HashMap<>();
                params.put("bankid", "" + bankId);
                params.put("yearid", "2016");
                String url = client.buildJsonUrl("http://api.example/TiFen/SpotPaperList.aspx", params);
                // method 0 is a GET request
                q request = new q(0, url, new
                        SubjectListResponseListener(this), new SubjectListErrorListener(this));
                XyApplication.requestQueue.a(request);
            }
        } else {
            loadLocalSubjects();
        }
    }

    /**
     * Does nothing while loading is set, so senders of MESSAGE_NO_DATA clear the flag as part of
     * reporting the failure.
     */
    final void loadLocalSubjects() {
        if (!loading) {
            loading = true;
            new LocalPaperLoadThread(this, bankId).start();
        }
    }
}
