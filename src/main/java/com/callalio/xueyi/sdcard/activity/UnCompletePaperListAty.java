/*
 * Lists the current subject's unfinished papers as tree nodes grouped under three category
 * headers. A non-cancelable loading dialog is shown first, and UnCompletePaperLoadThread is
 * started with this activity, with false on first load and true on reload. UnCompletePaperHandler
 * is created with the activity, and the static loadingDialog and instance fields stay set from
 * onCreate until onDestroy clears them. onResume reloads only when the static needReload flag is
 * set, while onRestart always reloads. finish and onDestroy both reset needReload.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.base.BaseActivityCommon;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.bean.TreeNode;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.customize.ExamGridView;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;

import java.util.ArrayList;
import java.util.List;

public class UnCompletePaperListAty extends BaseActivityCommon {
	Context context;
	List<TreeNode> treeNodes;
	ExamGridView progressView;
	RelativeLayout treeLayout;
	private MainDatabaseHelper sectionDao;
	private XueYiAssetsDbHelper knowledgeDao;
	/**
	 * Static, so a value set while another activity is in front is still seen here in onResume.
	 */
	static boolean needReload = false;
	public static ProgressDialog loadingDialog;
	public static UnCompletePaperListAty instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhishidian_tree);

		// showDialog(0) calls onCreateDialog(0) on first use, which stores the dialog in
		// loadingDialog.
		showDialog(0);
		context = this;
		instance = this;
		initTopBar(this, false);
		setTitleText(getString(R.string.main_uncompletepaper));
		treeLayout = (RelativeLayout) findViewById(R.id.zhishidian_tree_layout);

		sectionDao = MainDatabaseHelper.getInstance(this);
		knowledgeDao = XueYiAssetsDbHelper.getInstance(this);

		// Only exceptions thrown while creating or starting the thread reach these handlers;
		// exceptions inside the thread's run happen on the other thread.
		try {
			new UnCompletePaperLoadThread(this, false).start();
		} catch (SQLiteException e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				dismissDialog(0);
			}
			CustomToast.show(this, "获取知识点数据失败（10060）");
		} catch (SQLException e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				dismissDialog(0);
			}
			CustomToast.show(this, "获取知识点数据失败（10039）");
		} catch (IndexOutOfBoundsException e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				dismissDialog(0);
			}
			CustomToast.show(this, "获取知识点数据失败（10040）");
		} catch (NullPointerException e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				dismissDialog(0);
			}
			CustomToast.show(this, "获取知识点数据失败（10041）");
		}
	}

	Handler handler = new UnCompletePaperHandler(this);

	/**
	 * Makes one pass per paper type: 0, then 1, then 2. Each group's header node (parent "-1", id
	 * equal to the type) is added just before that group's first paper. Each paper node has the
	 * type as its parent id and carries its ExerciseBean. Types [1,0,1] give: header 0, paper,
	 * header 1, paper, paper. Other types are skipped, and an empty query result gives an empty
	 * list.
	 */
	final List<TreeNode> buildTreeList() {
		List<ExerciseBean> exerciseBeanTree = XueYiAssetsDbHelper.getInstance(
				this).getIncompletePapers(
				AccountHelper.getSubjectId(UnCompletePaperListAty.this));
		List<TreeNode> nodeList = new ArrayList<TreeNode>();
		boolean isRecommended = false;
		for (ExerciseBean exerciseBean : exerciseBeanTree) {
			if (exerciseBean.getPaperType() == 0) {
				if (!isRecommended) {
					isRecommended = true;
					nodeList.add(new TreeNode("-1", "0", "专家推荐", "",
							R.drawable.tree_list_line, 0, 0, true, null));
				}

				nodeList.add(new TreeNode("0", exerciseBean.getPaperId(), exerciseBean
						.getPaperName(), "0", R.drawable.tree_list_line, 0, 0, true,
						exerciseBean));
			}
		}
		boolean isExerciseTree = false;
		for (ExerciseBean exerciseBean : exerciseBeanTree) {
			if (exerciseBean.getPaperType() == 1) {
				if (!isExerciseTree) {
					isExerciseTree = true;
					nodeList.add(new TreeNode("-1", "1", "考试真题", "hello",
							R.drawable.tree_list_line, 0, 0, true, null));

				}
				nodeList.add(new TreeNode("1", exerciseBean.getPaperId(), exerciseBean
						.getPaperName(), "0", R.drawable.tree_list_line, 0, 0, true,
						exerciseBean));

			}
		}
		boolean isSchoolPaper = false;
		for (ExerciseBean exerciseBean : exerciseBeanTree) {
			if (exerciseBean.getPaperType() == 2) {
				if (!isSchoolPaper) {
					isSchoolPaper = true;
					nodeList.add(new TreeNode("-1", "2", "名校模拟", "hello",
							R.drawable.tree_list_line, 0, 0, true, null));

				}
				nodeList.add(new TreeNode("2", exerciseBean.getPaperId(), exerciseBean
						.getPaperName(), "0", R.drawable.tree_list_line, 0, 0, true,
						exerciseBean));

			}
		}

		return nodeList;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			// Kept in a static field so code outside the activity can check or dismiss the loading
			// dialog.
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("正在加载离线数据，请稍候...");
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(false);

			return loadingDialog;

		default:
			// Only id 0 is defined; any other id produces no dialog.
			return null;
		}

	}

	public void finish() {
		super.finish();
		// The managed dialog is dismissed through dismissDialog(0) so the activity's dialog record
		// stays consistent.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			dismissDialog(0);
		}
		this.needReload = false;
	}

	protected void onDestroy() {
		super.onDestroy();
		UnCompletePaperListAty.loadingDialog = null;
		UnCompletePaperListAty.instance = null;
		sectionDao = null;
		knowledgeDao = null;
		this.needReload = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.needReload) {
			Logger.logWarn("onResume()", "执行了onResume()");
			// Here the dialogs are dismissed directly and the fields cleared, unlike onRestart,
			// which goes through dismissDialog(0).
			if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
				CustomToast.dialog.dismiss();
				CustomToast.dialog = null;
			}
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			reloadData();
		}
	}

	public void onPause() {
		super.onPause();
	}

	protected void onRestart() {
		super.onRestart();
		if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
			CustomToast.dialog.dismiss();
			CustomToast.dialog = null;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			dismissDialog(0);
		}
		reloadData();
	}

	private void reloadData() {
		sectionDao = MainDatabaseHelper.getInstance(this);
		knowledgeDao = XueYiAssetsDbHelper.getInstance(this);

		try {
			new UnCompletePaperLoadThread(this, true).start();
		} catch (SQLiteException e) {
			dismissDialog(0);
			CustomToast.show(this, "获取知识点数据失败（10060）");
		} catch (SQLException e) {
			dismissDialog(0);
			CustomToast.show(this, "获取知识点数据失败（10039）");
		} catch (IndexOutOfBoundsException e) {
			dismissDialog(0);
			CustomToast.show(this, "获取知识点数据失败（10040）");
		} catch (NullPointerException e) {
			dismissDialog(0);
			CustomToast.show(this, "获取知识点数据失败（10041）");
		}
	}
}
