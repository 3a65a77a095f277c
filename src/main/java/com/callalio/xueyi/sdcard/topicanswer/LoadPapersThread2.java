/*
 * Background thread that fetches one page of papers for PaperListFragment2 and reports each stage
 * through the fragment's integer "index" messages. It first posts index 3 (first-load setup) or
 * index 1 (footer spinner), then checks the network, builds the query from the fragment's subject,
 * paper type, page and stored preferences, and hands the returned stream to parseResponse. Every
 * failure path posts an error status, clears loading so requestNextPage can start another thread,
 * and calls helper.clearCurrentThread().
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;

class LoadPapersThread2 extends Thread {
    final PaperListFragment2 fragment;

    LoadPapersThread2(PaperListFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        fragment.helper.currentThreadFlag();
        // 通知主线程更新视图
        if (fragment.firstLoad) {
            // firstLoad is set again by onFirstIndex, so only the first run after a reset posts
            // index 3, which creates the adapter and attaches the footer.
            fragment.firstLoad = false;
            Message msg = new Message();
            msg.getData().putInt("index", 3);
            fragment.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.getData().putInt("index", 1);
            fragment.sendMessage(msg);
        }
        boolean ok = NetworkUtils.isNetworkAvailable(fragment.activity);
        if (!ok) {
            fragment.showStatus(2, "");
            fragment.networkOk = false;
            fragment.loading = false;
            fragment.helper.clearCurrentThread();
        } else {
            fragment.networkOk = true;
            HashMap<String, String> params = new HashMap<String, String>();
            // subjectId is -1 when the "subjec_id" preference is missing, so no request is sent
            // until a subject is stored; the error status is posted instead.
            if (PaperListFragment2.subjectId> 0) {

                params.put("bankid", PaperListFragment2.subjectId+ "");
                params.put("papertypeid", fragment.paperType + "");
                params.put("provinceid", String.valueOf(fragment.preferences.getInt("province_download_id", AccountHelper.getAppVersion(fragment.activity))));
                params.put("curpage", fragment.page + "");
                // The page size must match the fixed 10 that parseResponse uses to detect the last
                // page.
                params.put("pagesize", "10");
                params.put("serialNumber",fragment.preferences.getString("apk_serial_number", ""));
                params.put("machineNumber", fragment.preferences.getString("apk_machine_code", ""));
                InputStream stream = new ApiClient(fragment.activity).fetchStream("http://papers.example/PaperQuery.aspx", params);
                // 请求网络成功
                if (stream != null) {
                    boolean result = fragment.parseResponse(stream);
                    // On success loading stays true here; it is cleared later by the handler's
                    // index 0 case, or by parseResponse itself when the total is zero.
                    if (!result) {
                        Message msg1 = new Message();
                        msg1.getData().putInt("index", 2);
                        fragment.sendMessage(msg1);
                        fragment.loading = false;
                    }
                    fragment.helper.clearCurrentThread();
                } else {
                    Message msg1 = new Message();
                    msg1.getData().putInt("index", 2);
                    fragment.sendMessage(msg1);
                    fragment.loading = false;
                    fragment.helper.clearCurrentThread();
                }
            } else {
                fragment.showStatus(2, "");
                fragment.loading = false;
                fragment.helper.clearCurrentThread();
            }
        }
    }
}
