/*
 * Fetches one page of papers off the main thread. It first posts index 3 on the first load (footer
 * and adapter setup) or index 1 otherwise. It then checks connectivity, builds the form arguments
 * from the fragment's page, subject, paper type, province and stored serial and machine numbers,
 * fetches the reply with ApiClient and passes it to parseResponse. Each return path calls
 * helper.clearCurrentThread, and each failure posts index 2, the footer error state.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;

class PaperQueryThread extends Thread {

    final PaperListFragment3 owner;

    PaperQueryThread(PaperListFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.helper.currentThreadFlag();
        if (owner.isFirstLoad) {// 首次加载需要显示圈圈
            owner.isFirstLoad = false;
            Message msg = new Message();
            msg.getData().putInt("index", 3);
            owner.postMessage(msg);
        } else {
            Message msg = new Message();
            msg.getData().putInt("index", 1);
            owner.postMessage(msg);
        }
        // 如果当前网络状况不好
        boolean networkavailable = NetworkUtils
                .isNetworkAvailable(owner.activity);
        // Offline: the error footer is posted through postStatus and loading is cleared so a retry
        // can start another thread.
        if (!networkavailable) {
            owner.postStatus(2, "");
            owner.networkOk = false;
            owner.loading = false;
            owner.helper.clearCurrentThread();

        } else {
            owner.networkOk = true;
            HashMap<String, String> args = new HashMap<>();
            InputStream inbuf = null;
            // A subjectId of 0 or below ends the query with the error footer before any request is
            // made.
            if (PaperListFragment3.subjectId > 0) {
                args.put("bankid", PaperListFragment3.subjectId
                        + "");
            } else {
                owner.postStatus(2, "");
                owner.helper.clearCurrentThread();
                return;
            }

            args.put("papertypeid", "" + owner.paperType);

            // Province comes from the province_download_id preference, falling back to
            // AccountHelper.getAppVersion.
            args.put("provinceid", owner.prefs.getInt("province_download_id",
                    AccountHelper.getAppVersion(owner.activity)) + "");
            args.put("curpage", "" + owner.curPage);
            args.put("pagesize", "10");

            args.put("serialNumber", owner.prefs
                    .getString("apk_serial_number", ""));
            args.put("machineNumber", owner.prefs
                    .getString("apk_machine_code", ""));
            ApiClient httpclient = new ApiClient(
                    owner.activity);
            inbuf = httpclient.fetchStream(
                    "http://service.example/TiFen/PaperQueryForTFNew.aspx", args);
            // A null stream means the request failed; the error footer is shown and loading is
            // cleared.
            if (inbuf == null) {// 检查网络
                Message msg = new Message();
                msg.getData().putInt("index", 2);
                owner.postMessage(msg);
                owner.loading = false;
                owner.helper.clearCurrentThread();

                return;
            }
            boolean sucess = owner.parseResponse(inbuf); // 解析数据，分为成功和失败
            // 解析数据，并把数据显示到界面
            if (!sucess) { // 解析失败
                Message msg = new Message();
                msg.getData().putInt("index", 2);
                owner.postMessage(msg);
                owner.loading = false;
            }
            owner.helper.clearCurrentThread();
        }
    }
}
