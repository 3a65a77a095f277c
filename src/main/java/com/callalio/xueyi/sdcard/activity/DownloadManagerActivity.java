/*
 * Downloads question banks for the grade stored in SettingsStore and writes them into the local
 * assets database. onCreate checks that Wi-Fi or mobile data is available, and loadSubjectList
 * then queues a request whose callbacks are built with a progress dialog. downloadSubject starts a
 * DLManager download into a per-grade directory and remembers the URL so onBackPressed can cancel
 * it. saveQuestions replaces a subject's rows for the current grade inside one transaction.
 * showProgressDialog shows a horizontal progress window that can only be closed through its cancel
 * button.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cn.aigestudio.downloader.bizs.DLManager;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.base.BaseActivityCommon;
import com.callalio.xueyi.sdcard.bean.ChapterInfo;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.bean.KnowledgePointBean;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManagerActivity extends BaseActivityCommon
{ 
  /**
   * Base folder for the grade subfolders built by getDownloadDir.
   */
  public static String questionDir = Paths.storageRoot + "/xueyi_tf_online/question/";
  /**
   * Deleted as a whole after a successful saveQuestions.
   */
  public static String downloadDbDir = Paths.storageRoot + "/xueyi_tf_online/question/download_db/";
  
  ListView listView;
  DownloadAdapter adapter;
  
  String downloadUrl;
  DLManager downloadManager;
  String savePath;
  List<ChapterInfo> questionList;
  List<KnowledgePointBean> knowledgeList;
  ProgressDialog progressDialog;
  XueYiAssetsDbHelper dbHelper;
  
  SharedPreferences prefs;
          // "语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理"
  String[] labels = {"语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理"};
  public String[] tableNames = { "YuWen", "ShuXue", "YingYu", "WuLi", "HuaXue", "ShengWu", "ZhengZhi", "LiShi", "DiLi" };
  
  boolean flagT = false;
  boolean flagS = false;
  boolean flagV = false;
  boolean flagU = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_manager);

		initTopBar(this, false);
		setTitleText("下载管理");
		  listView = (ListView)findViewById(R.id.subject_item);
		  prefs = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		    
		    dbHelper = XueYiAssetsDbHelper.getInstanceWithoutCheck(this);
		    
		    // Without either connection only a toast is shown, and no list request is made.
		    if (!NetworkUtils.isWifiAvailable(this) && !NetworkUtils.isMobileAvailable(this))
		    	ToastUtils.showToast(this, "请先打开网络", Toast.LENGTH_SHORT);
			else
			{
				loadSubjectList();
			}
	}
	
	private void loadSubjectList()
	{
		// The dialog is passed to both callbacks rather than stored in a field.
		ProgressDialog pd = ProgressDialog.show(this, null, "正在请求数据...");
		ApiClient client = new ApiClient(XyApplication.getAppContext());
		Map<String,String> request= new HashMap<String,String>();
		// The request carries only the grade id read from SettingsStore.
		request.put("gradeid", String.valueOf(SettingsStore.getGradeId(this)));
		String url = client.buildJsonUrl("http://api.service.example/product/KnowledgePointCheckVer.aspx", request);
		knowledgeList = new ArrayList<KnowledgePointBean>();
		com.a.a.a.n jr = new com.a.a.a.n(0, url, new DownloadBankListCallback(this, pd), new DownloadBankErrorCallback(this, pd));
		Logger.logInfo("Dev:url", jr.d());
		jr.a(new com.a.a.f(10000, 0, 1.0f));
	    XyApplication.requestQueue.a(jr);
	}
	
  public static String formatSize(long size) 
  {

    // Rounds up to two decimals, so 1572864 bytes gives 1.5M and 1048577 bytes gives 1.01M.
    // Exactly 1048576 bytes gives 1.0, which is not above 1, so it falls to the kilobyte branch
    // and returns 1024.0KB.
    BigDecimal bg = new BigDecimal(size);
    BigDecimal mb = new BigDecimal(1024 * 1024);
    float resultMB = bg.divide(mb, 2, BigDecimal.ROUND_UP).floatValue();
    if (resultMB > 1) 
    {
      return resultMB + "M";
    } 
    else
    {
      BigDecimal kb = new BigDecimal(1024);
      // For example, 512000 bytes gives 500.0KB.
      float resultKB = bg.divide(kb, 2, BigDecimal.ROUND_UP).floatValue();
      return resultKB + "KB";
    }
  }
  
  final void startDownload(int index, int indexDownload, String name, String savePath, List<ChapterInfo> list, DownloadItemViewHolder holder)
  {
	// The URL is kept so onBackPressed can cancel this same download.
	this.downloadUrl = name;
    downloadManager.dlStart(name, savePath, new DownloadTaskListener(this, list, indexDownload, index, holder));
  }
  
  void downloadSubject(int index, List<ChapterInfo> list, DownloadItemViewHolder holder)
  {
    downloadManager = DLManager.getInstance(this);
    String savePath = getDownloadDir();

    // The list must not be empty, because the first chapter's title is passed as the download URL,
    // with 0 as the starting download index.
    startDownload(index, 0, list.get(0).getTitle(), savePath, list, holder);
  }
  
  final String getDownloadDir()
  {
	  String result = "";
	  // Grades 4, 5 and 6 each map to questionDir plus the grade and a slash; for example, grade 5
	  // gives questionDir followed by "5/". Any other grade returns an empty string.
	  switch(SettingsStore.getGradeId(this))
	  {
	  	case 4:
	  		result = questionDir + SettingsStore.getGradeId(this) + "/";
	  		break;
	  	case 5:
	  		result = questionDir + SettingsStore.getGradeId(this) + "/";
	  		break;
	  	case 6:
	  		result = questionDir + SettingsStore.getGradeId(this) + "/";
	  		break;
	  	
	  }
	  
	  return result;
  }

  /**
   * Synchronized, so calls on this activity run one at a time. An empty list does nothing, and the
   * old rows stay.
   */
  public synchronized void saveQuestions(List<CourseBean> list, String insertTableName, int index)
  {
	  dbHelper = XueYiAssetsDbHelper.getInstanceWithoutCheck(this);
	  // Opened before the try, so a failure here reaches the caller instead of being logged.
	  SQLiteDatabase db = dbHelper.getWritableDatabase();
	  try
	  {
		  if(list.size()!=0)
		  {
			  int currentGradeId = SettingsStore.getGradeId(this);
			  db.beginTransaction();
			  // The delete targets tableNames[index] while the inserts go to insertTableName, and
			  // only rows of the current grade are removed.
			  db.execSQL("delete from " + tableNames[index] + " where LearnGradeId = " + currentGradeId);
			  Logger.logInfo("Dev:delete", "delete from " + tableNames[index]);
			  for(int i=0;i<list.size();i++)
			  {
			      ContentValues cv = new ContentValues();
			      cv.put("BankID", list.get(i).getBankId());
			      cv.put("QuesID", list.get(i).getQuesId());
			      cv.put("AddTime", list.get(i).getAddTime());
			      cv.put("Title", list.get(i).getTitle());
			      cv.put("QuesType", list.get(i).getQuesType());
			      cv.put("QuesRight", list.get(i).getQuesRight());
			      cv.put("QuesBody", list.get(i).getQuesBody());
			      cv.put("QuesTypeName", list.get(i).getQuesTypeName());
			      cv.put("QuesAnswer", list.get(i).getQuesAnswer());
			      cv.put("QuesDiffGrade", list.get(i).getQuesDiffGrade());
			      cv.put("KnowledgePoint", list.get(i).getKnowledgePoint());
			      cv.put("KnowledgePointID01", list.get(i).getKnowledgePointId01());
			      cv.put("KnowledgePointID02", list.get(i).getKnowledgePointId02());
			      cv.put("KnowledgePointID03", list.get(i).getKnowledgePointId03());
			      cv.put("KnowledgePointID01Name", list.get(i).getKnowledgePointId01Name());
			      cv.put("KnowledgePointID02Name", list.get(i).getKnowledgePointId02Name());
			      cv.put("KnowledgePointID03Name", list.get(i).getKnowledgePointId03Name());
			      cv.put("IsRight", list.get(i).getIsRight());
			      cv.put("IsGood", list.get(i).getIsGood());
			      // Each row is tagged with the current grade, so the next save for this grade
			      // deletes exactly these rows.
			      cv.put("LearnGradeId", currentGradeId);
			      
			      db.insert(insertTableName, null, cv);
			  }
			  
			  // Marked successful only after every insert. The download_db directory is deleted
			  // only on this path. If an exception occurs, the transaction ends unmarked and the
			  // delete and the inserts are rolled back.
			  db.setTransactionSuccessful();
			  Logger.logInfo("Dev:插入原始库", "成功");
			  FileUtil.deleteDir(downloadDbDir);
		  }
	  }
	  catch(Exception e)
	  {
		  e.printStackTrace();
		  Logger.logInfo("Dev:插入原始库", "失败");
	  }
	  finally
	  {
		  // endTransaction runs only if beginTransaction was reached, so the empty-list path ends
		  // nothing.
		  if(db.inTransaction())
			  db.endTransaction();
	  }
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
public void showProgressDialog(String fileName, final int proid)
  {
    //显示进度窗
    try
    {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(fileName);
		// proid becomes the maximum, and the number format shows progress and maximum as whole
		// megabytes.
		progressDialog.setMax(proid);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressNumberFormat("%1d MB/%2d MB");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// This button is the only way to close the dialog, since Back and outside touches are both
		// disabled on it.
		progressDialog.setButton("取消下载", new CancelDownloadListener(this));
		progressDialog.show();
	}
	catch(Exception e)
	{
		// Any failure while building or showing the dialog only dismisses it.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
  }
  
  @Override
  public void onBackPressed()
  {
	//关闭进度窗
  	if(progressDialog!=null)
		progressDialog.dismiss();
	
	//取消下载任务
  	if(downloadManager!=null)
	{
		// Cancels the download last started by startDownload; clearing the manager reference keeps
		// a second Back from cancelling again.
		downloadManager.dlCancel(downloadUrl);
		downloadManager = null;
	}
  	
  	super.onBackPressed();
  }
  
	@Override
	protected void onResume() {
		super.onResume();
		SessionCache.userId = null;
		// adapter is not assigned in this class's methods, hence the null guard.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
}
