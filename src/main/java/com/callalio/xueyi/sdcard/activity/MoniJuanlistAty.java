/*
 * Lists the exam papers of type 2 for the account's current subject, read from the bundled assets
 * database through XueYiAssetsDbHelper, in a ListView backed by PaperListAdapter, with taps
 * handled by PaperItemClickListener. onCreate shows progress dialog 0 (built in onCreateDialog),
 * loads the papers on the main thread, binds them, then sends message 1 to the handler. The static
 * firstLoad flag makes onResume skip the reload on the first resume; later resumes and every
 * onRestart dismiss a showing dialog and refresh the existing adapter through reloadPapers.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.adapter.PaperListAdapter;
import com.callalio.xueyi.sdcard.base.BaseActivityCommon;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.exercise.PaperItemClickListener;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 名校模拟
 * 
 */
@SuppressWarnings("unchecked")
public class MoniJuanlistAty extends BaseActivityCommon {

	private PaperListAdapter adapter;
	private List<ExerciseBean> papers;
	public static ProgressDialog progressDialog;
	/**
	 * Static, so the flag is shared by every instance of this activity rather than kept per
	 * screen.
	 */
	public static boolean firstLoad = true;
	@SuppressWarnings("unused")
	private Context context = null;

	Handler handler = new DismissDialogHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper_list);
		initTopBar(this, false);
		this.setTitleText("名校模拟");
		ListView paperListv = (ListView) this.findViewById(R.id.paper_listv);
		showDialog(0);
		papers = loadPapers();
		while (papers == null) {
		}
		try {
			// The same value 2 is passed to the adapter, the click listener and the query's type
			// argument in loadPapers.
			adapter = new PaperListAdapter(this, papers, 2);
			paperListv.setAdapter(adapter);
			paperListv.setOnItemClickListener(new PaperItemClickListener(this,
					papers, 2));

		} catch (Exception e) {
			// If binding fails, message 1 is sent here and again after the try, so the handler
			// receives it twice on that path.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
		// Sent on every path, whether or not binding succeeded.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	private List<ExerciseBean> loadPapers() {
		int subjectId = AccountHelper.getSubjectId(this);
		List<ExerciseBean> papers = new ArrayList<ExerciseBean>();
		XueYiAssetsDbHelper assetsDBhelper = XueYiAssetsDbHelper
				.getInstance(this);
		try {

			// On any exception a toast with code 1004 is shown and the empty list created above is
			// returned, so the screen shows no rows instead of failing.
			papers = assetsDBhelper.getPapersByTypeAndProvince(subjectId, 2,
					"-1");
		} catch (Exception e) {
			CustomToast
					.show(this,
							getResources()
									.getString(R.string.query_db_failed)
									+ "(1004)", Toast.LENGTH_SHORT);
		}
		return papers;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载离线数据，请稍候...");
			progressDialog.setIndeterminate(true);
			// Not cancelable by the user; it only closes through dismissDialog(0) or whatever the
			// handler does with message 1.
			progressDialog.setCancelable(false);
			return progressDialog;
		default:
			return null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// By the Android lifecycle onRestart runs before onResume, so once firstLoad is false a
		// restart reloads twice: once in onRestart and again here.
		if (!firstLoad) {
			if (progressDialog != null && progressDialog.isShowing()) {
				dismissDialog(0);
			}
			reloadPapers();
		}
		firstLoad = false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (progressDialog != null && progressDialog.isShowing()) {
			dismissDialog(0);
		}
		reloadPapers();
	}

	/**
	 * 重新加载试卷
	 * 
	 */
	private void reloadPapers() {
		papers = null;
		papers = loadPapers();
		while (papers == null) {
		}
		// Relies on adapter having been set in onCreate; the list is swapped in place rather than
		// building a new adapter.
		adapter.setPapers(papers);
		adapter.notifyDataSetChanged();
	}

}
