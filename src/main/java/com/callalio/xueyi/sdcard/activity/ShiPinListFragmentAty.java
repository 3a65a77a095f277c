/*
 * Builds a knowledge-point tree for the current subject from two local databases and labels each
 * node with its correct and total counts. onCreate gets both database helpers and starts a
 * LoadDataThread that is given this activity. buildTreeItems walks from the question banks down
 * through three category levels and looks up each node's statistics in one int table fetched at
 * the start. progressDialog and isLoading are static, so every instance shares them; finish and
 * onDestroy reset isLoading, and onResume and onRestart dismiss dialogs that are still showing.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.base.BaseActivityCommon;
import com.callalio.xueyi.sdcard.bean.ResultBean;
import com.callalio.xueyi.sdcard.bean.TopicBean;
import com.callalio.xueyi.sdcard.bean.TreeNode;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.customize.TreeView;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class ShiPinListFragmentAty extends BaseActivityCommon{

	RelativeLayout treeLayout;//树形图布局
	TreeView treeView; // 树形图
	List<TreeNode> treeItems; // 树形图所需数据集

	private MainDatabaseHelper knowledgeDao;//数据库表操作类
	private XueYiAssetsDbHelper knowledgeStatDao;//数据库表操作类
	/**
	 * Static so the dialog made in onCreateDialog can be checked and dismissed from any lifecycle
	 * method; onDestroy nulls it for every instance.
	 */
	public static ProgressDialog progressDialog; // 圆形进度条
	/**
	 * Shared across instances; finish and onDestroy set it back to false, and onResume dismisses
	 * dialogs only while it is true.
	 */
	static boolean isLoading=false;//是否正在加载数据

	/**
	 * 创建Handler实例
	 */
	 Handler handler = new FragmentListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shi_pin_list_fragment_aty);

		initTopBar(this, false);
		setTitleText("视频列表");
		treeLayout=(RelativeLayout)findViewById(R.id.shipin_tree_layout);
		knowledgeDao=MainDatabaseHelper.getInstance(this);
		knowledgeStatDao= XueYiAssetsDbHelper.getInstance(this);

		try {
			new LoadDataThread(this,false).start();// 异步加载树形控件
		} catch (SQLiteException e) {
			if (this.progressDialog != null && this.progressDialog.isShowing())
				dismissDialog(0);
			CustomToast.showToast(this, "获取知识点数据失败（10060）");// 错误编码
		} catch (SQLException e) {
			if (this.progressDialog != null && this.progressDialog.isShowing())
				dismissDialog(0);
			CustomToast.showToast(this, "获取知识点数据失败（10039）");// 错误编码
		} catch (IndexOutOfBoundsException e) {
			if (this.progressDialog != null && this.progressDialog.isShowing())
				dismissDialog(0);
			CustomToast.showToast(this, "获取知识点数据失败（10040）");// 错误编码
		} catch (NullPointerException e) {
			if (this.progressDialog != null && this.progressDialog.isShowing())
				dismissDialog(0);
			CustomToast.showToast(this, "获取知识点数据失败（10041）");// 错误编码
		}
	}

	/* 填充树形控件 */
	final List<TreeNode> buildTreeItems() {
		// Nodes are appended in pre-order: each first-level node is followed by its second-level
		// children, and each of those by its third-level children, so a parent always comes before
		// its descendants.
		List<TopicBean> questionBanks = knowledgeDao.getQuesBanks();// 取得题库列表

		List<ResultBean> category = null;
		List<ResultBean> secondCategory = null;
		List<ResultBean> thridCategory = null;

		List<TreeNode> dataList = new ArrayList<TreeNode>();
		knowledgeStatDao.initSubjectTable(this);
		ArrayList count = new ArrayList();
		/* 获取知识点统计数据（一级、二级、三级知识点count） */
		int[][] mapKnowledgeStat =null;
		// Each row is indexed directly by a category id, with column 0 the subject count, 1 the
		// done count and 2 the correct count; an id outside the table's bounds throws
		// ArrayIndexOutOfBoundsException.
		mapKnowledgeStat = knowledgeStatDao.getKnowledgeStats(XueYiAssetsDbHelper.subjectTable, null);
		while (count == null) {
			continue;
		}
		for (int j = 0; j < questionBanks.size(); j++) {// 左边第一列的题库类型变量
			double CorrectRatio, DoneRatio;
			// 只处理当前学科的题库
			if (questionBanks.get(j).getItemCount() == AccountHelper.getSubjectId(this)) {// 取得题库类型
				// split takes a regex, so '$' is escaped, and only the first segment is parsed;
				// "12$x" gives bank id 12, and a non-numeric first segment throws
				// NumberFormatException.
				String[] questionTreeId = questionBanks.get(j).getImageUrl().split("\\$");// 第一段为题库id
				category = knowledgeDao.getCategoriesByParentId(Integer.parseInt(questionTreeId[0]));// 获取某个题库类型下的知识点树
				while (category == null) {
					continue;
				}
				if (category.size() > 0) {
					for (int i = 0; i < category.size(); i++) {
						// 获取某个知识点结点下的subjectcount,correctcount对比统计
						int id = category.get(i).getScore();// 知识点结点ID
						int subjectCount = mapKnowledgeStat[id][0];
						int CorrectCount = mapKnowledgeStat[id][2];
						int DoneCount = mapKnowledgeStat[id][1];
						// This continue ends the whole iteration, so a first-level node with -1
						// statistics drops its entire subtree, not just itself.
						if (CorrectCount == -1 || subjectCount == -1) {// 统计数据为-1时跳过该结点
							continue;
						}
						// 计算正确率及做题率
						if (DoneCount != -1 && DoneCount > 0) {
							// Ratios are computed only when the done count is positive, otherwise
							// CorrectRatio becomes 0.0; either way, the node label shows the raw
							// counts from the table.
							CorrectRatio = (MathUtils.divide2(DoneCount, CorrectCount, 2)) * 100;// 正确率
							DoneRatio = (MathUtils.divide2(CorrectCount, subjectCount, 4)) * 100;// 做题率
						} else {
							CorrectRatio = 0.0;
						}

						while (CorrectRatio == -1) {// 正确率为-1时在此等待
							continue;
						}
						// 一级知识点
						dataList.add(new TreeNode("-1", category.get(i).getScore() + "", category.get(i).getName() + "||"
								+ CorrectCount + "/" + subjectCount, "dfs", R.drawable.tree_list_line, "" + category.get(i)
								.getMessage(), true));
						try {
							// On the very first first-level node the carried-over list is still
							// null, so a failing query there adds no second-level nodes.
							secondCategory = knowledgeDao.getCategoriesByParentId(category.get(i).getScore());// 获取某个一级分类下的下属分类
							while (secondCategory == null) {
								continue;
							}
						} catch (NullPointerException e) {
							// 查询出错时不等待，沿用原有的下级分类
						}
						if (secondCategory != null && secondCategory.size() > 0) {
							for (int s = 0; s < secondCategory.size(); s++) {
								// 获取某个知识点结点下的subjectcount,correctcount对比统计
								int secondid = secondCategory.get(s).getScore();// 知识点结点ID
								int secondsubjectCount = mapKnowledgeStat[secondid][0];
								int secondCorrectCount = mapKnowledgeStat[secondid][2];
								int secondDoneCount = mapKnowledgeStat[secondid][1];
								// As at the first level, a -1 subject or correct count skips this
								// node together with all of its third-level children.
								if (secondCorrectCount == -1 || secondsubjectCount == -1) {// 统计数据为-1时跳过该结点
									continue;
								}
								// 计算正确率及做题率
								if (secondDoneCount != -1 && secondDoneCount > 0) {
									double secondCorrectRatio = (MathUtils.divide2(secondDoneCount, secondCorrectCount, 2)) * 100;// 正确率
									double secondDoneRatio = (MathUtils.divide2(secondCorrectCount, secondsubjectCount, 2)) * 100;// 做题率
								}
								while (CorrectRatio == -1) {// 检查的是一级知识点的正确率
									continue;
								}
								// The parent id is the first-level id here, the second-level id
								// for third-level nodes, and "-1" for first-level nodes; a label
								// joins name, "||", correct count, "/" and subject count, so name
								// A with counts 3 and 10 gives "A||3/10".
								dataList.add(new TreeNode(category.get(i).getScore() + "", secondCategory.get(s)
										.getScore()
										+ "", secondCategory.get(s).getName()
										+ "||"
										+ secondCorrectCount
										+ "/"
										+ secondsubjectCount, "dfs", R.drawable.tree_list_line, "" + secondCategory.get(s)
										.getMessage(), true));

								try {
									// thridCategory is shared by every second-level node of every
									// branch, so a list carried over after a failed query may come
									// from another branch.
									thridCategory = knowledgeDao.getCategoriesByParentId(secondCategory.get(s)
											.getScore());// 获取某个二级分类下的下属分类
									while (thridCategory == null) {
										continue;
									}
								} catch (NullPointerException e) {
									// 查询出错时不等待，沿用原有的下级分类
								}
								if (thridCategory != null && thridCategory.size() > 0) { // 判断三级分类是否为空
									for (int k = 0; k < thridCategory.size(); k++) { // 三级知识点的数据加载
										// 获取某个知识点结点下的subjectcount,correctcount对比统计
										int thridid = thridCategory.get(k).getScore();// 知识点结点ID
										int thridsubjectCount = mapKnowledgeStat[thridid][0];
										int thridCorrectCount = mapKnowledgeStat[thridid][2];
										int thridDoneCount = mapKnowledgeStat[thridid][1];
										if (thridCorrectCount == -1 || thridsubjectCount == -1) {// 统计数据为-1时跳过该结点
											continue;
										}
										// 计算正确率及做题率
										double thridCorrectRatio;
										if (thridDoneCount != -1 && thridDoneCount > 0) {
											thridCorrectRatio = (MathUtils.divide2(thridDoneCount, thridCorrectCount, 2)) * 100;// 正确率
											double thridDoneRatio = (MathUtils.divide2(thridCorrectCount, thridsubjectCount, 2)) * 100;// 做题率
										} else {
											thridCorrectRatio = 0.00;
										}
										while (thridCorrectRatio == -1) {// 正确率为-1时在此等待
											continue;
										}
										dataList.add(new TreeNode(secondCategory.get(s).getScore() + "", thridCategory
												.get(k).getScore()
												+ "", thridCategory.get(k).getName()
												+ "||"
												+ thridCorrectCount
												+ "/"
												+ thridsubjectCount, "dfs", R.drawable.tree_list_line, "" + thridCategory
												.get(k).getMessage(), true));

									}
								}
							}
						}
					}
				}
			}
		}
		return dataList;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:// progress dialog
			// Id 0 is the only dialog this method creates; it is cached in the static field so
			// that finish, onResume and onRestart can reach it, and the user can cancel it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载离线数据，请稍候...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			return progressDialog;
		default:
			return null;
		}
	}
	@Override
	public void finish(){
		super.finish();
		// dismissDialog(0) expects the dialog to have been shown through showDialog(0) on this
		// activity.
		if (progressDialog != null && progressDialog.isShowing())
			dismissDialog(0);
		isLoading = false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		progressDialog = null;
		knowledgeDao=null;
		knowledgeStatDao=null;
		isLoading = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unlike onRestart, this path calls dismiss() directly and then nulls both the toast
		// dialog and the progress dialog.
		if (isLoading) {
			Logger.logWarn("onResume()", "执行了onResume()");
			if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
				CustomToast.dialog.dismiss();
				CustomToast.dialog = null;
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs on every return from the stopped state, whatever isLoading is; the progress dialog
		// is dismissed through dismissDialog(0), and its field stays set.
		if (CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
			CustomToast.dialog.dismiss();
			CustomToast.dialog = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			dismissDialog(0);
		}
	}
}
