/*
 * Downloads the given questions on a worker thread, ten ids per request, parses each JSON reply
 * into QuesInfo objects and saves them through the shared ExamDatabaseHelper. A horizontal
 * ProgressDialog tracks the work, and because run executes off the main thread, every later dialog
 * change is posted with runOnUiThread. The dialog's cancel button calls cancel, which sets the
 * cancelled flag that run and processBatch check between batches and between questions. After the
 * last batch the callback gets true unless notifyFailed ran; a cancelled run ends in notifyFailed
 * instead.
 */
package com.callalio.xueyi.parse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.db.ExamDatabaseHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下载试题的任务
 */
public class DownloadTask extends Thread {
	private final static String TAG = DownloadTask.class.getSimpleName();

	private static ExamDatabaseHelper dbHelper = null;
	/**
	 * 是否取消了
	 */
	private boolean cancelled = false;
	/**
	 * processedCount starts at 1 and counts questions across all batches for the title and the
	 * percentage; totalCount is the id count at construction.
	 */
	private int processedCount = 1, totalCount;
	/**
	 * Set once any batch has reported a failure.
	 */
	private volatile boolean batchFailed = false;
	private int sectionId;
	ProgressDialog progressDialog;
	private Activity activity;
	/**
	 * run consumes this list by removing ids from its front, so the caller's list is empty after a
	 * run that is not cancelled.
	 */
	private List<String> questionIds;
	SubjectRecordBean record;
	DownloadCallback callback;

	public DownloadTask(Activity ctx, List<String> questionIds,
			int sectionId, SubjectRecordBean record) {
		this.activity = ctx;
		if (dbHelper == null) {
			dbHelper = ExamDatabaseHelper.getInstance(ExamModule.getApplication());
		}
		this.questionIds = questionIds;
		totalCount = questionIds.size();
		this.sectionId = sectionId;
		this.record = record;
		initDialog(activity);
	}

	public void setCallback(DownloadCallback callback) {
		if (callback != null) {
			this.callback = callback;
		}
	}

	private void showTitle(final String title) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.setTitle(title);
			}
		});
	}

	/**
	 * 取消
	 */
	final void cancel() {
		// Called from the dialog's button on the UI thread. The callback hears false right away,
		// while the worker stops only at its next check of cancelled.
		Logger.logDebug(TAG, "手动停止");
		cancelled = true;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
			}
		});
		if (callback != null) {
			callback.onComplete(false, record);
		}
		try {
			interrupt();
		} catch (Exception e) {
			Logger.logError(TAG, e.toString());
		}
	}

	private void showDialog() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.show();
			}
		});
	}

	/**
	 * 获取试题
	 *
	 * @param questionIds
	 * @return
	 */
	private String fetchQuestions(List<String> questionIds) {
		// Joins the ids with commas and drops the last one, so ["12", "34"] becomes "12,34" and is
		// sent URL-encoded as "12%2C34". The batch must hold at least one id, which run
		// guarantees, because an empty builder would give a substring end of -1.
		StringBuilder baseBuilder = new StringBuilder();
		HashMap<String, String> params = new HashMap<String, String>();
		StringBuilder builder = new StringBuilder();
		for (String id : questionIds) {
			builder.append(id).append(",");
		}
		String quesIds = builder.toString().substring(0, builder.length() - 1);
		params.put("quesids", URLEncoder.encode(quesIds));
		final InputStream result = new ApiClient(activity)
				.fetchStream("http://api.example/TF_Ques/GetQuesListByQueIds.aspx", params);
		if (result == null) {
			Logger.logError(TAG, "获取到的流是空");
			return null;
		}

		// Read as characters in the platform default charset; an IOException midway returns
		// whatever text was read before it.
		char[] buffer = new char[1024];
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(result));
			int readLength;
			while ((readLength = reader.read(buffer)) != -1) {
				baseBuilder.append(new String(buffer, 0, readLength));
			}
			reader.close();
		} catch (IOException e) {
			Logger.logError(TAG, e.toString());
		}
		return baseBuilder.toString();

	}

	/**
	 * Runs the callback on the UI thread with true only if no batch called notifyFailed, then
	 * closes the dialog.
	 */
	private void notifyDone() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onComplete(!batchFailed, record);
				}
				progressDialog.dismiss();
			}
		});
	}

	private void initDialog(Activity ctx) {
		progressDialog = new ProgressDialog(ctx);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIcon(DrawableRes.ic_launcher);
		progressDialog.setMax(100);
		progressDialog.setTitle("正在获取试题数据中！");
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancel();
					}
				});
		// The dialog is not cancelable, so the back key cannot close it; the only way to stop is
		// the negative button, which runs cancel.
		progressDialog.setCancelable(false);
	}

	private void updateProgress(final int value) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.setProgress(value);
			}
		});
	}

	/**
	 * Marks the task as failed for the final callback and closes the dialog with a toast. It does
	 * not end run's loop, which still fetches the remaining batches.
	 */
	private void notifyFailed() {
		batchFailed = true;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				ExamModule.showToast("获取试题失败，请重新获取");
			}
		});
	}

	private void processBatch(List<String> questionIds) {
		String quesDatas = fetchQuestions(questionIds);

		// A reply without the success_response key is rejected before JSON parsing; null means no
		// stream could be fetched.
		if (quesDatas == null || !quesDatas.contains("success_response")) {
			notifyFailed();
			return;
		}

		try {
			JSONObject json = new JSONObject(quesDatas);
			JSONArray quesArr = json.optJSONArray("success_response");
			if (quesArr == null || quesArr.length() <= 0) {
				notifyFailed();
				return;
			}
			final int quesCount = quesArr.length();
			if (cancelled) {
				notifyFailed();
				return;
			}

			for (int i = 0; i < quesCount; i++) {
				if (cancelled) {
					notifyFailed();
					return;
				}
				// Integer percentage of questions handled: with totalCount 25, question 1 gives
				// 1*100/25 = 4 and question 25 gives 100. totalCount is never 0 here, because run
				// skips an empty list.
				final int progress = processedCount * 100 / totalCount;
				updateProgress(progress);
				final String message = "正在处理" + (processedCount++) + "/"
						+ totalCount + "道题。";
				showTitle(message);
				JSONObject quesObj = quesArr.optJSONObject(i);
				JSONArray categoriesArr = quesObj.optJSONArray("categories");
				String knowledgeIds = collectKnowledgeIds(categoriesArr);
				JSONObject quesTypeObj = quesObj.optJSONObject("quesType");
				final int quesType = quesTypeObj.optInt("id");
				String quesTypeDesc = quesTypeObj.optString("value");
				JSONObject quesDiffObj = quesObj.optJSONObject("quesdiff");
				String quesDiff = quesDiffObj.optString("id");
				int quesId = quesObj.optInt("id");
				String options = quesObj.optString("options");
				String quesAnswer = quesObj.optString("quesAnswer");
				String quesBody = quesObj.optString("quesBody");
				// Unlike the opt calls, getString throws when quesParse is absent. That and any
				// other exception in this block is only logged, so the batch's later questions go
				// unsaved and batchFailed is not set.
				String quesParse = quesObj.getString("quesParse");
				String quesTime = quesObj.optString("time");
				String easyWrong = quesObj.optString("easyWrong");
				int rightCount = quesObj.optInt("rightCount");
				int wrongCount = quesObj.optInt("wrongCount");
				QuesInfo bean = QuesParseUtils
						.parseQuesInfo(
								3,
								-1,
								3,
								quesTypeDesc,
								quesType,
								"",
								quesDiff,
								quesAnswer,
								quesBody,
								options,
								quesAnswer,
								quesId,
								quesTime,
								quesParse,
                                sectionId, knowledgeIds
						);

				// A null result fails the batch; questions of this batch that were saved earlier
				// stay in the database.
				if (bean == null) {
					notifyFailed();
					Logger.logError(TAG, "获取quesId = " + quesId + " 失败！"
							+ "是第" + i + "道题。");
					return;
				}
				bean.setWrongCount(wrongCount);
				bean.setRightCount(rightCount);
				bean.setEasyWrong(easyWrong);
				if (!bean.isShouldSplit()) {
					dbHelper.saveQuestion(bean);
				} else {
					List<QuesInfo> list = bean.getQuesInfos();
					for (QuesInfo temp : list) {
						dbHelper.saveQuestion(temp);
					}
				}
			}

		} catch (Exception e) {
			Logger.logError(TAG, e.toString());
		}

	}

	@Override
	public void run() {
		super.run();
		showDialog();
		updateProgress(1);
		showTitle("获取试题数据中！");
		// Each pass moves up to 10 ids from the front into a batch, so 23 ids give batches of 10,
		// 10 and 3.
		while (questionIds.size() > 0) {
			if (cancelled) {
				notifyFailed();
				return;
			}
			List<String> subList = new ArrayList<String>();
			// 10个请求一次
			for (int i = 0; i < 10; i++) {
				if (questionIds.size() > 0) {
					subList.add(questionIds.remove(0));
				}
			}
			if (cancelled) {
				notifyFailed();
				return;
			}

			processBatch(subList);
		}

		// 全部处理完毕
		if (cancelled) {
			notifyFailed();
		} else {
			updateProgress(100);
			showTitle("解析全部试题成功！");
			notifyDone();
		}
	}

	/**
	 * Gathers the id of every categories[].item[].category[] object into one '$'-separated string
	 * without repeats; one list holding 5, 7 and 5 yields "5$7". Null or empty input gives "", and
	 * so does any exception, which discards the ids gathered so far.
	 */
	private String collectKnowledgeIds(JSONArray categoriesArr) {
		StringBuilder builder = new StringBuilder();
		try {
			if (categoriesArr == null
					|| categoriesArr.length() <= 0) {
				Logger.logWarn(TAG, "处理后的知识点是 " + builder.toString());
				return "";
			}

			Logger.logWarn(TAG, "处理后的知识点是 "
					+ categoriesArr.toString());
			for (int i = 0, length = categoriesArr.length(); i < length; i++) {
				JSONObject categoryObj = categoriesArr.optJSONObject(i);
				if (categoryObj == null) {
					continue;
				}
				JSONArray itemsArr = categoryObj.optJSONArray("item");
				if (itemsArr == null) {
					continue;
				}
				// 取出来item里面的一个个知识点数组
				for (int j = 0, itemLength = itemsArr.length(); j < itemLength; j++) {
					JSONObject itemObj = itemsArr.optJSONObject(j);
					if (itemObj == null) {
						continue;
					}
					JSONArray categoryArr = itemObj.optJSONArray("category");
					if (categoryArr == null) {
						continue;
					}
					for (int k = 0, categoryLength = categoryArr.length(); k < categoryLength; k++) {
						// Duplicates are found by matching whole ids between "$" separators, so
						// 12 after 123 is still kept.
						if (("$" + builder + "$").indexOf("$" + categoryArr.optJSONObject(k).getString("id") + "$") == -1) {
							builder.append(categoryArr.optJSONObject(k)
									.getString("id"));
							// 使用$符号做分隔
							if (k < categoryLength - 1
									&& builder
											.lastIndexOf(",") != builder
											.length() - 1) {
								builder.append("$");
							}
						}
					}
					if (j < itemLength - 1
							&& builder.lastIndexOf("$") != builder.length() - 1) {
						builder.append("$");
					}
				}
				// Removes a trailing '$' left when the last id in a list was a repeat and was
				// skipped: 5, 7, 5 builds "5$7$" and ends as "5$7".
				if (builder.lastIndexOf("$") == builder.length() - 1) {
					builder.delete(builder.length() - 1, builder.length());
				}
			}
		} catch (Exception e) {
			Logger.logError(TAG, e.toString());
			return "";
		}
		Logger.logWarn(TAG, "处理后的知识点是 " + builder.toString());
		return builder.toString();
	}

}
