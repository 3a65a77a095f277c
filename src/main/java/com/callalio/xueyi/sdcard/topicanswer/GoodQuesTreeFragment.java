/*
 * Shows the current subject's knowledge-point tree inside a RelativeLayout, with each point
 * labelled by its count from the "QuesGood" statistics. onAttach caches the activity and both
 * database helpers, onCreate opens a loading dialog, and onCreateView starts a TreeLoadThread that
 * calls buildTreeItems off the main thread and stores the result in treeItems. The thread then
 * messages this fragment's TreeMessageHandler, which adds an ExamGridView on the first load and
 * sets dataLoaded. After that, each onResume calls reloadTree, and the handler swaps the rebuilt
 * list into the existing adapter.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.Activity;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.callalio.xueyi.sdcard.bean.ResultBean;
import com.callalio.xueyi.sdcard.bean.TopicBean;
import com.callalio.xueyi.sdcard.bean.TreeNode;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.customize.ExamGridView;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodQuesTreeFragment extends Fragment {
	/**
	 * Static, so all instances share these fields, and each onAttach overwrites them with the
	 * activity attached last; TreeMessageHandler reads appContext when it builds the grid view.
	 */
	public static Activity activity;
	static Context appContext;
	private MainDatabaseHelper pointDao;
	private XueYiAssetsDbHelper quesStatDao;
	ExamGridView treeView;
	/**
	 * TreeLoadThread writes this on its worker thread just before posting its message, so the
	 * handler reads the list from the most recent build.
	 */
	List<TreeNode> treeItems;
	RelativeLayout treeContainer;
	private final int maxRetries = 3;
	/**
	 * Only TreeMessageHandler sets this, after the grid view is first added; until then onResume
	 * skips reloading, so no refresh starts alongside the first load from onCreateView.
	 */
	boolean dataLoaded = false;
	private boolean reloadPending = false;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that constructs this
	 * fragment, so handleMessage runs there and may touch views while TreeLoadThread only posts
	 * messages.
	 */
	Handler handler = new TreeMessageHandler(this);
	
	/**
	 * 构造函数
	 */
	public GoodQuesTreeFragment() {
		super();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreate, so appContext is set by the time onCreate passes it to
		// the loading dialog.
		this.activity = activity;
		this.appContext = activity;
		pointDao = MainDatabaseHelper.getInstance(this.activity);
		quesStatDao = XueYiAssetsDbHelper.getInstance(this.activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The loading dialog stays up until TreeMessageHandler dismisses it on message 1 or 3, or
		// until a catch branch below does.
		super.onCreate(savedInstanceState);
		//正在加载题库时动画提示
		CustomToast.showLoading(appContext, "正在加载离线数据，请稍候...");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.activity_zhishidian_tree, container, false);
		treeContainer = (RelativeLayout)view.findViewById(R.id.zhishidian_tree_layout);
		view.findViewById(R.id.top_title).setVisibility(View.GONE);
		try {
			// Passing false makes the thread send message 1, so the handler creates and adds the
			// grid view instead of refreshing one.
			TreeLoadThread treeLoadThread = new TreeLoadThread(this, false);
			treeLoadThread.start();
			
		} catch (SQLiteException e) {
			//取消加载提示动画
			 if(CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
	        	CustomToast.dialog.dismiss();
	        	CustomToast.dialog = null;
	         }
			// Each catch covers only creating and starting the thread; it closes the shared
			// dialog, nulls it so later checks skip it, and shows an error whose number differs
			// per exception type.
			CustomToast.showError(activity, "获取知识点数据失败（10060）");
		} catch (SQLException e) {
			 //取消加载提示动画
			 if(CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
		        CustomToast.dialog.dismiss();
		        CustomToast.dialog = null;
			}
			CustomToast.showError(activity, "获取知识点数据失败（10039）");
		} catch (IndexOutOfBoundsException e) {
			 //取消加载提示动画
			 if(CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
		        	CustomToast.dialog.dismiss();
		        	CustomToast.dialog = null;
			}
			CustomToast.showError(activity, "获取知识点数据失败（10040）");
		} catch (NullPointerException e) {
			 //取消加载提示动画
			 if(CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
		        	CustomToast.dialog.dismiss();
		        	CustomToast.dialog = null;
			}
			CustomToast.showError(activity, "获取知识点数据失败（10041）");
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 构建知识点树的数据
	 */
	final List<TreeNode> buildTreeItems() {
		// Runs on TreeLoadThread's worker thread and always returns a new list, which is empty
		// when no bank matches; the three nested loops emit a flat, parent-linked list in
		// depth-first order.
		List<TopicBean> topicBeanList = pointDao.getQuesBanks();
		List<TreeNode> treeItems = new ArrayList<TreeNode>();
		List<ResultBean> knowledgeList = new ArrayList<ResultBean>();
		//查询知识点统计数据
		int[][] ques_stats = quesStatDao.getKnowledgeStats("QuesGood", null);
		while(knowledgeList == null) {
			
		}
		
		// The stats table is indexed by the getScore() value, which also becomes the node id;
		// column 0 is the displayed count, and an id past the table's length throws
		// ArrayIndexOutOfBoundsException.
		if(topicBeanList.size() > 0) {
			for(int i=0;i<topicBeanList.size();i++) {
				//选择了一门科目
				if (topicBeanList.get(i).getItemCount() == AccountHelper.getSubjectId(activity)) { //根据题库类标识获取题库指定知识树节点
					// The part before the first '$' is parsed as the root id, so for "12$…" the
					// first-level categories are the children of 12; a non-numeric part throws
					// NumberFormatException.
					String[] keys = topicBeanList.get(i).getImageUrl().split("\\$");
					List<ResultBean> categoryList = pointDao.getCategoriesByParentId(Integer.parseInt(keys[0])); //知识点一级
					if (categoryList != null && categoryList.size() > 0) {
						for(int j=0;j<categoryList.size();j++) {
							int total = ques_stats[categoryList.get(j).getScore()][0];
							while(total == -1) {
								
							}
							if(total > 0) {
								// For example, a category with getScore() 35, the name "Algebra"
								// and ques_stats[35][0] = 4 becomes a top node with parent "-1",
								// id "35" and label "Algebra||4".
								TreeNode treeItem = new TreeNode("-1", categoryList.get(j).getScore() + "", categoryList.get(j).getName() + "||" + total, "dfs", R.drawable.tree_list_line, 0, 0, true, null);
								treeItems.add(treeItem);
							}
							// Children are walked even when this category's count is 0, so a
							// second-level node can be added while its parent was left out.
							List<ResultBean> subCateList = pointDao.getCategoriesByParentId(categoryList.get(j).getScore()); //知识点二级
							if (subCateList != null && subCateList.size() > 0) {
								for(int k=0;k<subCateList.size();k++) {
									int kTotal = ques_stats[subCateList.get(k).getScore()][0];
									while(kTotal == -1) {
										
									}
									if(kTotal > 0) {
										TreeNode treeItem = new TreeNode(categoryList.get(j).getScore() + "", subCateList.get(k).getScore() + "", subCateList.get(k).getName() + "||" + kTotal, "dfs", R.drawable.tree_list_line, 0, 0, true, null);
										treeItems.add(treeItem);
									}
									List<ResultBean> subCateList2 = pointDao.getCategoriesByParentId(subCateList.get(k).getScore()); //知识点三级
									if (subCateList2 != null && subCateList2.size() > 0) {
										for(int l=0;l<subCateList2.size();l++) {
											int kkTotal = ques_stats[subCateList2.get(l).getScore()][0];
											while(kkTotal == -1) {
												
											}
											if(kkTotal > 0) {
												TreeNode treeItem = new TreeNode(subCateList.get(k).getScore() + "", subCateList2.get(l).getScore() + "", subCateList2.get(l).getName() + "||" + kkTotal, "dfs", R.drawable.tree_list_line, 0, 0, true, null);
												treeItems.add(treeItem);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return treeItems;
	}
	
	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName()); 
        com.callalio.analytics2.AnalyticsHelper.trackResume(getActivity());
        // True only once the grid view exists, so every later resume rebuilds the tree from the
        // databases.
        if(dataLoaded) {
        	//刷新知识点树数据
        	reloadTree();
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName()); 
		com.callalio.analytics2.AnalyticsHelper.trackPause(getActivity());
	}
	
	/**
	 * 刷新知识点树数据
	 */
	private void reloadTree() {
		// Fetches the helpers again through the static activity before the refresh thread reads
		// them.
		pointDao = MainDatabaseHelper.getInstance(activity);
		quesStatDao = XueYiAssetsDbHelper.getInstance(activity);
		try {
			// Passing true makes the thread send message 2, so the new list goes into the existing
			// adapter and no second view is added.
			TreeLoadThread treeLoadThread = new TreeLoadThread(this, true);
			treeLoadThread.start();
		} catch (SQLiteException e) {
			//取消加载提示动画
			 if(CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
	        	CustomToast.dialog.dismiss();
	        	CustomToast.dialog = null;
			 }
			CustomToast.showError(activity, "获取知识点数据失败（10060）");
		} catch (SQLException e) {
			//取消加载提示动画
			 if(CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
		        CustomToast.dialog.dismiss();
		        CustomToast.dialog = null;
			}
			CustomToast.showError(activity, "获取知识点数据失败（10039）");
		} catch (IndexOutOfBoundsException e) {
			//取消加载提示动画
			 if(CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
		        	CustomToast.dialog.dismiss();
		        	CustomToast.dialog = null;
			}
			CustomToast.showError(activity, "获取知识点数据失败（10040）");
		} catch (NullPointerException e) {
			//取消加载提示动画
			 if(CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
		        	CustomToast.dialog.dismiss();
		        	CustomToast.dialog = null;
			}
			CustomToast.showError(activity, "获取知识点数据失败（10041）");
		}
		
	}
}
