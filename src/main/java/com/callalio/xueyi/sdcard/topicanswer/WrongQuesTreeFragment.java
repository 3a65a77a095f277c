/*
 * Shows the current subject's knowledge-point tree for wrong answers, with counts from the
 * "QuesAnswerWrong" statistics; filterMode, fixed at construction, switches the statistics flag
 * between "false" and "true". onAttach caches the activity and both database helpers, onCreate
 * opens the loading dialog, and onCreateView starts a PaperLoadThread with this fragment and
 * false. The handler field holds a WrongTreeMessageHandler. Once dataLoaded is true, each onResume
 * calls reloadTree, which starts the same thread with true.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.annotation.SuppressLint;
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

/**
 * 错题知识点树
 */
@SuppressLint("ValidFragment")
public class WrongQuesTreeFragment extends Fragment {
	
	/**
	 * Static, like appContext, and so shared by all instances; every attach reassigns it, and
	 * reloadTree fetches the helpers through it.
	 */
	public static Activity activity;
	
	public WrongQuesTreeFragment(int type) {
		super();
		this.filterMode = type;
	}

	private MainDatabaseHelper pointDao;
	private XueYiAssetsDbHelper quesStatDao;
	RelativeLayout treeContainer;
	ExamGridView treeView;
	List<TreeNode> treeItems;
	static Context appContext;
	private final int maxRetries = 3;
	boolean dataLoaded = false;
	private boolean reloadPending = false;
	/**
	 * A value of 0 queries the statistics with "false" and any other value with "true"; both are
	 * passed as strings.
	 */
	int filterMode = 0;
	/**
	 * Created with this fragment as its owner while the fragment is constructed, before onAttach
	 * runs.
	 */
	Handler handler = new WrongTreeMessageHandler(this);
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_zhishidian_tree, container, false);
		treeContainer = (RelativeLayout)view.findViewById(R.id.zhishidian_tree_layout);
		view.findViewById(R.id.top_title).setVisibility(View.GONE);
		
		try {
			// Passes false here, while reloadTree passes true for later refreshes.
			PaperLoadThread paperLoadThread = new PaperLoadThread(this, false);
			paperLoadThread.start();
		} catch (SQLiteException e) {
			//取消加载提示动画
			 if(CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
	        	CustomToast.dialog.dismiss();
	        	CustomToast.dialog = null;
			 }
			// Reached only if creating or starting the thread throws; each branch hides the shared
			// loading dialog, nulls it so later checks skip it, and reports a distinct error
			// number.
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
	
	/**
	 * Same as calling the constructor; type becomes filterMode.
	 */
	public static WrongQuesTreeFragment newInstance(int type) {
		return new WrongQuesTreeFragment(type);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs before onCreate, which needs appContext to show the loading dialog.
		this.activity = activity;
		this.appContext = activity;
		pointDao = MainDatabaseHelper.getInstance(this.activity);
		quesStatDao = XueYiAssetsDbHelper.getInstance(this.activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The dialog stays until CustomToast.dialog is dismissed and cleared, as the catch
		// branches in onCreateView and reloadTree do on failure.
		super.onCreate(savedInstanceState);
		//正在加载题库时动画提示
		CustomToast.showLoading(appContext, "正在加载离线数据，请稍候...");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 构建知识点树的数据
	 */
	final List<TreeNode> buildTreeItems() {
		// Walks the same three category levels as the good-question tree, but its counts come from
		// the wrong-answer statistics filtered by filterMode; a category is listed only when its
		// count is above zero.
		List<TopicBean> topicBeanList = pointDao.getQuesBanks();
		List<TreeNode> treeItems = new ArrayList<TreeNode>();
		List<ResultBean> knowledgeList = new ArrayList<ResultBean>();
		//查询知识点统计数据
		int[][] ques_stats = quesStatDao.getKnowledgeStats("QuesAnswerWrong", filterMode == 0 ? "false" : "true");
		while(knowledgeList == null) {
			
		}
		
		if(topicBeanList.size() > 0) {
			for(int i=0;i<topicBeanList.size();i++) {
				//选择了一门科目
				if (topicBeanList.get(i).getItemCount() == AccountHelper.getSubjectId(activity)) { //根据题库类标识获取题库指定知识树节点
					// If the string has no '$', split returns it whole as keys[0], which must then
					// be a plain integer id.
					String[] keys = topicBeanList.get(i).getImageUrl().split("\\$");
					List<ResultBean> categoryList = pointDao.getCategoriesByParentId(Integer.parseInt(keys[0])); //知识点一级
					if (categoryList != null && categoryList.size() > 0) {
						for(int j=0;j<categoryList.size();j++) {
							int total = ques_stats[categoryList.get(j).getScore()][0];
							while(total == -1) {
								
							}
							if(total > 0) {
								// Top-level nodes take "-1" as parent id, and deeper ones take
								// their parent's getScore() value; the label appends "||" and the
								// count, so a category named "Fractions" with 7 becomes
								// "Fractions||7".
								TreeNode treeItem = new TreeNode("-1", categoryList.get(j).getScore() + "", categoryList.get(j).getName() + "||" + total, "dfs", R.drawable.tree_list_line, 0, 0, true, null);
								treeItems.add(treeItem);
							}
							// Descends whatever the parent's count is, so deeper nodes with counts
							// still appear when their parent had none.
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
									// The third level is the deepest one walked; categories below
									// it are never read.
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
        // dataLoaded is assigned nowhere in this class, so a resume reloads only after another
        // class in the package has set it.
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
	public void reloadTree() {
		// Re-fetches the helpers through the static activity, so a refresh uses whichever activity
		// attached last.
		pointDao = MainDatabaseHelper.getInstance(activity);
		quesStatDao = XueYiAssetsDbHelper.getInstance(activity);
		try {
			// Passes true to request a refresh run; the catch branches below use the same error
			// numbers as onCreateView.
			PaperLoadThread paperLoadThread = new PaperLoadThread(this, true);
			paperLoadThread.start();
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
