/*
 * Runs one list-page request off the UI thread. The activity first fills the request parameters
 * for this index, then ApiClient fetches the stream, and the activity parses it. This thread posts
 * a message only on failure, and it carries the page index as arg1 so the handler can tell which
 * page failed.
 */
package com.callalio.xueyi.sdcard.base;

import android.content.Context;

import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Fetches one page of list index from requestName, with the parameters handleData puts in, and
 * hands the reply to parseResponse. A missing or failed reply sends message 2 for the list.
 */
public class PageLoadThread extends Thread {
	final ListHandleAty activity;
	final Context context;
	final int index;

	public PageLoadThread(ListHandleAty activity, Context context, int index) {
		this.activity = activity;
		this.context = context;
		this.index = index;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		activity.handleData(params, index);
		InputStream is = new ApiClient(context).fetchStream(activity.requestName, params);
		if (is == null || !activity.parseResponse(is, index)) {
			activity.handler.obtainMessage(2, index, 0).sendToTarget();
		}
	}
}
