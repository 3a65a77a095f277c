/*
 * Lists exam papers from a given ExerciseBean list. For each row it checks the local
 * XueYiAssetsDbHelper and shows either an open icon for a downloaded paper or a download button.
 * downloadPaper asks the paper server for an XML descriptor, follows the file URL inside it and
 * streams the file to storage, reporting start, progress, success and failure as typed messages on
 * handler. The progress dialog, database helper, click time and byte counters are static and
 * shared by all instances. onDownloadFinished refreshes whichever fragment's list matches
 * listType.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.base.ReceiverFragment;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.FileUtils;
import com.callalio.xueyi.sdcard.topicanswer.ExamListFragment;
import com.callalio.xueyi.sdcard.topicanswer.PaperListFragment2;
import com.callalio.xueyi.sdcard.topicanswer.PaperListFragment3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class UnifiedExamListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	List<ExerciseBean> paperList;

	/**
	 * Static so that onDownloadFinished can dismiss the dialog showDownloadDialog created; it
	 * stays null until that call.
	 */
	public static ProgressDialog progressDialog;

	/* 数据库控制器 */
	public static XueYiAssetsDbHelper database;

	Context context;

	/**
	 * Expected length from the file response, paired with the bytes written so far; both are
	 * static and shared by every instance.
	 */
	static int fileSize = 0;

	static int downloadedSize = 0;

	public static final String storageDir = Paths.storageRoot + "/xueyi_tf_online";

	/**
	 * Row of the paper being downloaded; onDownloadFinished reads it instead of taking a
	 * parameter.
	 */
	int position;

	/**
	 * Must hold a decimal number whenever downloadPaper sends previous ids, because it is parsed
	 * with Integer.parseInt.
	 */
	String subjectId;

	static int timeoutMillis = 20000;

	/** Offline papers kept at most; a download past it asks the user to delete some. */
	static final int maxPaperCount = 50;

	String downloadPath; // SD卡上的存放目录

	boolean errorOccurred = false;

	boolean active = true;

	/**
	 * Checked before each chunk is written; once set, downloadPaper stops writing and skips the
	 * success message.
	 */
	boolean cancelled = false;

	private String paperImageDir;

	int listType; // 点击列表的类型（0、1、2），用于下载不同的试卷

	private String userId;

	static long lastClickTime = 0;

	String paperId, paperTitle, paperName, paperYear;

	int downloadState = -2;

	private String serialNumber = "";

	/**
	 * Receives every typed message posted by downloadPaper, queryPaper and savePaper.
	 */
	Handler handler = new DownloadHandler(this);
	
	public UnifiedExamListAdapter(Context context, List<ExerciseBean> paperList,
			int pager, int listType) {
		this.listType = listType;
		this.context = context;
		this.paperList = paperList;
		// Stores the helper in the static field used by queryPaper and savePaper; both preference
		// reads below default to an empty string.
		database = XueYiAssetsDbHelper.getInstance(context);
		userId = context.getSharedPreferences("SETTINGInfos",
				Activity.MODE_PRIVATE).getString("UserID", "");
		serialNumber = context.getSharedPreferences("SETTINGInfos",
				Activity.MODE_PRIVATE).getString("apk_serial_number", "");
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return paperList.size();
	}

	@Override
	public Object getItem(int position) {
		return paperList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.unified_exam_list_item,
					null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.textUnifiedExamListItemTitle);
			holder.yearText = (TextView) convertView
					.findViewById(R.id.textUnifiedExamListItemYear);
			holder.downloadButton = (ImageView) convertView
					.findViewById(R.id.paper_collection);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.paper_training);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (paperList.get(position).getDifficulty() != null) {
			holder.titleText.setText(paperList.get(position).getDifficulty());
		} else {
			holder.titleText.setText("");
		}

		if (paperList.get(position).getAnswer() != null) {
			holder.yearText.setText(paperList.get(position).getAnswer());
		} else {
			holder.yearText.setText("");
		}

		// One database lookup per bound row; a null result, including one from a failed query,
		// makes the row show as not downloaded.
		ExerciseBean paper = queryPaper(paperList.get(position).getQuestion());// 查询试卷是否在数据库中
		if (paper != null) {// 试卷已下载
			// Copies the stored score onto the list entry, and the other branch resets it to 0, so
			// a stale score is not kept across binds.
			paperList.get(position).setScore(paper.getScore());
			holder.downloadButton.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.VISIBLE);
			bindDownloadClicks(holder.statusIcon, position, convertView);
		} else {// 试卷未下载
			paperList.get(position).setScore(0);
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.statusIcon.setVisibility(View.GONE);
			bindOpenClicks(holder.downloadButton, position, convertView);
		}

		return convertView;
	}

	/**
	 * For downloaded rows, the icon opens the paper through PaperItemClickListener and the whole
	 * row uses PaperOpenListener.
	 */
	private void bindDownloadClicks(ImageView downloadButton,
			final int positions, View convertView) {
		downloadButton.setOnClickListener(new PaperItemClickListener(this, positions));
		convertView.setOnClickListener(new PaperOpenListener(this, positions));
	}

	/**
	 * For rows not yet downloaded, the button gets a DownloadTrackingListener and the row a
	 * DownloadClickListener, both given the row position.
	 */
	private void bindOpenClicks(ImageView downloadButton, int position,
			View convertView) {
		downloadButton.setOnClickListener(new DownloadTrackingListener(this, position));

		convertView.setOnClickListener(new DownloadClickListener(this, position));
	}

	/**
	 * 下载试卷
	 * 
	 * @param bankId
	 *            试卷所属bankid
	 * @param paperID
	 *            试卷的ID
	 */
	final boolean downloadPaper(String bankId, String paperID) {
		// Does blocking network and file I/O, so it must run off the main thread. It returns true
		// whenever the server answered, even with an error or a short file, and false only when no
		// SD card is mounted or an exception was caught.
		boolean result = false;
		// Without external storage it posts type 7 and returns before any request is sent.
		if (!FileUtils.isSdcardMounted()) {// 确认有SD卡
			Message msg = new Message();
			msg.getData().putInt("type", 7);
			handler.sendMessage(msg);
			result = false;
		} else {
			try {
				Map<String, String> values = new HashMap<String, String>();

				String serialInfo = AccountHelper
						.findProvinceEntry(serialNumber);

				// The card province is the second comma-separated field of the serial entry: an
				// entry "a,12" gives 12. It stays -1 when there is no entry.
				int cardProvinceId = -1;
				if (serialInfo != null) {
					String[] infos = serialInfo.split(",");
					cardProvinceId = Integer.parseInt(infos[1]);
				}
				// 试卷省份Id
				int provinceId = context.getSharedPreferences("SETTINGInfos",
						Activity.MODE_PRIVATE).getInt("province_download_id",
						-1);
				// A saved province_download_id overrides the card province; when none is saved,
				// the card province is used.
				if (provinceId == -1) {
					provinceId = cardProvinceId;
				}

				values.put("bankid", bankId);
				values.put("id", paperID);
				values.put("xytfver", "1");
				values.put("From", "TFXT");
				values.put("papertypeid", "" + listType);
				values.put("cardProvinceId", "" + cardProvinceId);
				values.put("paperProvinceId", "" + provinceId);
				values.put("serialNumber", serialNumber + "");

				String preDownloadIds = "";
				// Ids of papers already stored are sent only for list types other than 0, and only
				// when the paper province differs from the card province; otherwise an empty
				// string is sent.
				if (listType != 0) {
					if (cardProvinceId != provinceId) {
						preDownloadIds = database.getPaperIdsJoined(
								Integer.parseInt(subjectId), provinceId,
								listType);
					}
				}
				values.put("preDownloadIds", URLEncoder.encode(preDownloadIds));

				Logger.logDebug("paperIDS", preDownloadIds + "paperIDS");

				ApiClient client = new ApiClient(context);
				/*
				 * 请求试卷配置并获取输入流
				 */
				downloadPath = storageDir + "/download";
				File fileDir = new File(downloadPath);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}

				InputStream inputStream = client.fetchStream(downloadUrl,
						values);
				InputStream inStream = null;

				/************ 封装试卷的配置文件信息 ************/

				FileOutputStream output = null;
				String sdCardDir = "";
				// Name of the local file: bank 5 and paper 9 give TFXT_1_5_9_xml.xy under
				// storageDir/download.
				String xmlName = "TFXT" + "_1" + "_" + bankId + "_" + paperID
						+ "_xml.xy";
				try {
					File file = new File(downloadPath + "/" + xmlName);
					if (file.exists()) { // 文件配置文件存在，则删除
						file.delete();
					}
					sdCardDir = Environment.getExternalStorageState();
					if (sdCardDir.equals(Environment.MEDIA_MOUNTED)) {
						Logger.logDebug("youquanxian", "dddd:" + sdCardDir);
					}
					// Any older file was deleted just before, so opening in append mode still
					// starts an empty file.
					output = new FileOutputStream(file, true);
				} catch (Exception e) {
					File file = new File(downloadPath + "/" + paperID + ".xy");
					if (file.exists()) { // 文件配置文件存在，则删除
						file.delete();
					}
				}
				try {

					/* 定义：xml文件解析器， DocumentBuilder解析对象 */
					DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					/* 开始解析xml文件，返回Document对象 */
					String error = "";
					Document docTest = builder.parse(inputStream);
					Element rootTest = docTest.getDocumentElement();// 获取根节点

					// An error response ends here with type 8 and sets errorOccurred. The message
					// is the text under the root's second child, or a fixed fallback when that
					// node path is missing.
					if (rootTest.getAttribute("response").equals("error")) {
						try {
							error = rootTest.getChildNodes().item(1)
									.getFirstChild().getNodeValue();
						} catch (Exception ee) {
							error = "获取数据失败";
						}
						Message msg = new Message();
						msg.getData().putInt("type", 8);
						msg.getData().putString("error", error);
						handler.sendMessage(msg);
						errorOccurred = true;
						return true;
					}
					/* 文件配置信息 */
					Node attrTest = rootTest.getChildNodes().item(0)
							.getFirstChild();
					String strURLTest = attrTest.getNodeValue();

					Logger.logWarn("UnifiedExamListAdp", "node==" + strURLTest);

					URL url = new URL(strURLTest);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(30 * 1000);
					conn.setReadTimeout(30 * 1000);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						inStream = conn.getInputStream();
					}

					// This is -1 when the server sends no length; the byte count is never
					// negative, so such a download ends with type 6.
					fileSize = conn.getContentLength();// 获取文件的总长度

					// Type 1 marks the start, and one type 2 message follows each chunk of up to
					// 1024 bytes, so a 10,000-byte file posts at least 10 of them.
					Message msg = new Message();
					msg.getData().putInt("type", 1);
					handler.sendMessage(msg);

					int btsRead;

					byte[] bytes = new byte[1024];

					downloadedSize = 0;

					while ((btsRead = inStream.read(bytes)) != -1) { // 开始读取数据，直到返回-1
						if (!cancelled) {
							output.write(bytes, 0, btsRead);
							downloadedSize += btsRead;// 统计已下载的文件大小
							msg = new Message();
							msg.getData().putInt("type", 2);
							handler.sendMessage(msg);
						} else
							break;
					}

					if (output != null) {
						output.flush();
						output.close();
					}
					inputStream.close();// 关闭输入流
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy/MM/dd HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());
					formatter.format(curDate);
					// Type 3 needs a known, fully received length and no cancel. Any shortfall,
					// including a cancel mid-file, posts type 6, while a cancel after the last
					// byte posts nothing.
					if (fileSize == downloadedSize && fileSize != 0
							&& !cancelled) {
						msg = new Message();
						msg.getData().putInt("type", 3);
						handler.sendMessage(msg);
						Logger.logWarn("UnifiedExamListAdp", "下载成功---fileSize="
								+ fileSize + "downSize=" + downloadedSize);
					} else if (fileSize != downloadedSize) {
						msg = new Message();
						msg.getData().putInt("type", 6);
						handler.sendMessage(msg);
						Logger.logWarn("UnifiedExamListAdp", "下载失败---fileSize="
								+ fileSize + "downSize=" + downloadedSize);
					}
					return true;

				} finally {
					// Closes both streams again on every exit, including the early error return.
					if (output != null) {
						output.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}
				}

			} catch (SAXException e) {
				// Every caught failure posts type 4 with a message naming its kind and returns
				// false.
				e.printStackTrace();
				result = false;
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error",
						"数据解析出错，请重新下载（SAX）");
				handler.sendMessage(msg);
				result = false;
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error",
						"下载出错，请重新下载（IO）");
				handler.sendMessage(msg);
				result = false;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				result = false;
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "下载出错，请重新下载");
				handler.sendMessage(msg);
				result = false;
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "下载出错，请重新下载");
				handler.sendMessage(msg);
				result = false;
			}
		}
		return result;
	}
	/**
	 * 创建paper_image文件夹
	 */
	final void prepareDownloadDir() {
		// Builds storageRoot/xueyi_tf_online/<UserID>paper_image/ from the app-wide context, so
		// user 42 gives .../xueyi_tf_online/42paper_image/. The folder is created with any missing
		// parents.
		paperImageDir = Paths.storageRoot + "/xueyi_tf_online/" + 
				ReceiverFragment.appContext.getSharedPreferences("SETTINGInfos",
				Activity.MODE_PRIVATE).getString("UserID", "") + "paper_image/";
		
		File folder = new File(paperImageDir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

	/**
	 * 下载完成之后的操作，根据下载的类型判断
	 * 
	 * @param file
	 */
	void onDownloadFinished(File file) {

		// The fragment that holds the row depends on listType: 0 is PaperListFragment3, 1 is
		// PaperListFragment2 and 2 is ExamListFragment. Each gets its list refreshed, and when the
		// row view and the file both exist, its download button is made unclickable.
		int position = this.position; // 获取点击的位置
		if (listType == 0) {
			PaperListFragment3.instance.adapter.notifyDataSetChanged();
			if (PaperListFragment3.listView.getChildAt(position) != null) {
				if (file.exists()) {
					((ViewHolder) PaperListFragment3.listView.getChildAt(position)
							.getTag()).downloadButton.setClickable(false);
					PaperListFragment3.instance.adapter.notifyDataSetChanged();
				}
			}
		} else if (listType == 1) {
			PaperListFragment2.instance.adapter.notifyDataSetChanged();
			if (PaperListFragment2.resultListView.getChildAt(position) != null) {
				if (file.exists()) {
					((ViewHolder) PaperListFragment2.resultListView.getChildAt(position)
							.getTag()).downloadButton.setClickable(false);
					PaperListFragment2.instance.adapter.notifyDataSetChanged();
				}
			}

		} else if (listType == 2) {
			ExamListFragment.instance.adapter.notifyDataSetChanged();
			if (ExamListFragment.resultList.getChildAt(position) != null) {
				if (file.exists()) {
					((ViewHolder) ExamListFragment.resultList
							.getChildAt(position).getTag()).downloadButton
							.setClickable(false);
					ExamListFragment.instance.adapter.notifyDataSetChanged();
				}
			}
		}
		// Needs showDownloadDialog to have run first, since the dialog field starts null; the
		// toast is skipped after a cancel.
		progressDialog.dismiss(); // ProgressDialog关闭
		if (!cancelled)
			Toast.makeText(context, paperName + "下载完成!",
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示下载试卷时弹出的ProgressDialog
	 */
	final void showDownloadDialog() {
		// Built on ReceiverFragment.appContext and kept in the static field so that
		// onDownloadFinished can close it.
		progressDialog = new ProgressDialog(ReceiverFragment.appContext);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条风格为水平进度条
		progressDialog.setTitle("下载试卷");// 提示标题
		progressDialog.setMessage(paperName + "正在下载，请稍候...");// 提示内容
		progressDialog.setIcon(R.drawable.ic_launcher);// 提示图标
		progressDialog.setIndeterminate(false);
		progressDialog.setButton2("取消下载", new CancelDownloadListener(this));
		// Back presses can't close it, so it stays up until the cancel button or
		// onDownloadFinished dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * 根据试卷的ID，在本地数据库中查询相应的试卷对象
	 * 
	 * @param paperId
	 *            试卷ID
	 * @return ExerciseBean 类型的对象;
	 */
	public ExerciseBean queryPaper(String paperId) {
		// Returns null both when the paper is absent and when the query throws; a failed query
		// also posts type 4.
		ExerciseBean paper = null;

		try {
			paper = database.getPaperById(paperId);// 查询数据库
		} catch (Exception e) {
			Message msg = new Message();
			msg.getData().putInt("type", 4);
			msg.getData()
					.putString("error", "查询数据库的详细数据出错（database）");
			handler.sendMessage(msg);
		}

		return paper;
	}

	/**
	 * 将试卷对象插入到本地数据库
	 */
	public boolean savePaper(ExerciseBean paper) {
		boolean result = false;

		// Inserts only papers not already stored, so a duplicate returns false; true means the
		// insert reported success.
		if (queryPaper(paper.getQuestion()) == null) {// 查询数据库看该试卷是否存在
			try {

				if (database.insertPaper(paper))
					result = true;
			} catch (Exception e) {
				Message msg = new Message();
				msg.getData().putInt("type", 4);
				msg.getData().putString("error", "将试卷入库出错（database）");
				handler.sendMessage(msg);
			}
		}

		return result;
	}

	/**
	 * Endpoint that downloadPaper sends its request values to.
	 */
	private String downloadUrl = "http://papers.example/TiFen/PaperOffineDownLoadNew.aspx";
}
