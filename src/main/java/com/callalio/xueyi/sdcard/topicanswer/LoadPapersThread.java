/*
 * Worker that loads one page of papers. It first tells the UI to show loading. When online and
 * given a positive subject id, it queries the server and passes the reply to
 * ExamListFragment.parsePapers. Failures send index 2 and clear loading, while after a success the
 * handler clears loading. Both exit paths call helper.clearCurrentThread.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

class LoadPapersThread extends Thread {

    final ExamListFragment fragment;

    LoadPapersThread(ExamListFragment examlistfragment) {
        fragment = examlistfragment;
    }

    @Override
    public void run() {
        fragment.helper.currentThreadFlag();
        // firstLoad selects index 3, which builds the footer and adapter, over index 1 for later
        // pages.
        if (fragment.firstLoad) {
            fragment.firstLoad = false;
            Message msg = new Message();
            msg.getData().putInt("index", 3);
            fragment.dispatchMessage(msg);
        } else {
            Message msg = new Message();
            msg.getData().putInt("index", 1);
            fragment.dispatchMessage(msg);
        }
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            fragment.networkOk = true;
            Map<String, String> params = new HashMap<String, String>();
            // A subject id of 0 or less sends the footer error and ends without a request.
            if(ExamListFragment.subjectId>0)
            {
            	params.put("bankid", ExamListFragment.subjectId + "");
            }
            else
            {
                fragment.sendIndexMessage(2, "");
                fragment.loading = false;
                fragment.helper.clearCurrentThread();
            	return;
            }
            params.put("papertypeid", fragment.paperSource+"");
            // Sends the stored download province, falling back to AccountHelper.getAppVersion.
            params.put("provinceid", String.valueOf(fragment.prefs.getInt("province_download_id", AccountHelper.getAppVersion(fragment.activity))));
            params.put("curpage", fragment.page+"");
            // Must match the 10 in the all-loaded check in parsePapers.
            params.put("pagesize", "10");
			params.put("serialNumber", fragment.prefs.getString("apk_serial_number", ""));
			params.put("machineNumber", fragment.prefs.getString("apk_machine_code", ""));
            String url = "http://papers.example/TiFen/PaperQueryForTFNew.aspx";
            ApiClient client = new ApiClient(fragment.activity);
            InputStream stream = client.fetchStream(url, params);
            if (stream == null) {
                Message msg1 = new Message();
                msg1.getData().putInt("index", 2);
                fragment.dispatchMessage(msg1);
                fragment.loading = false;
            } else if (!fragment.parsePapers(stream)) {
                Message msg1 = new Message();
                msg1.getData().putInt("index", 2);
                fragment.dispatchMessage(msg1);
                fragment.loading = false;
            }
        } else {
            fragment.sendIndexMessage(2, "");
            fragment.networkOk = false;
            fragment.loading = false;
        }
        fragment.helper.clearCurrentThread();
    }
}
