/*
 * Downloads one exam paper on a background thread and reports progress and outcome through a
 * Handler bound to the constructing thread. run posts a show-dialog message. downloadPaper then
 * asks the paper service for an XML reply carrying either an error message or a download address,
 * streams that address into a file and posts a result code. DownloadHandler2 turns the codes into
 * UI and callback calls, and CancelClickListener sends cancellation back through the same handler.
 * The dialog, size counters, current file path and database helper are static, so all instances
 * share them.
 */
package com.callalio.xueyi.sdcard.paperdownload;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.FileUtils;
import com.callalio.xueyi.sdcard.tools.PaperLoader;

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

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

@SuppressLint("SimpleDateFormat")
public class PaperDownloader extends Thread {
	private int bankId;
	private int paperId;
	private int paperTypeId;// 卷子类型id
	int itemIndex;

	/**
	 * Byte counts shared with DownloadHandler2, which reads them to size the dialog; a cancel
	 * resets both to 0.
	 */
	static int totalSize = 0;// 下载文件大小
	static int downloadedSize = 0;// 已经下载好的大小
	public static final String ROOT_DIR = Paths.storageRoot
			+ "/xueyi_tf_online";

	/**
	 * Set only once downloadPaper reaches the download stage; the cancel handler treats null as
	 * nothing to clean up.
	 */
	String saveDir;
	public static ProgressDialog progressDialog;// 进度
	boolean cancelled = false;// 取消选项
	private String paperUrl = "http://download.example/TiFen/PaperOffineDownLoadNew.aspx";
	DownloadCallback2 callback;
	Context context;
	boolean running = false;
	int negativeButtonId = DialogInterface.BUTTON_NEGATIVE;// 对话框取消下载按钮的id
	private String serialNumber;
	private boolean useSavedProvince = false;
	private boolean recordAfterDownload = false;// 下载成功后是否交给 ParseXml 处理

	/**
	 * Must run on a thread with a Looper, because the handler field is created during
	 * construction; the stored serial number is read once here.
	 */
	public PaperDownloader(Context context, int bankId, int paperId,
			int paperTypeId, int itemIndex, boolean useSavedProvince,
			boolean recordAfterDownload) {
		this.context = context;
		this.bankId = bankId;
		this.paperId = paperId;
		this.paperTypeId = paperTypeId;
		this.itemIndex = itemIndex;
		this.useSavedProvince = useSavedProvince;
		this.recordAfterDownload = recordAfterDownload;
		// 创建下载试卷数据库相关辅助对象
		preDownloadResolver = XueYiAssetsDbHelper.getInstance(context);
		serialNumber = context.getSharedPreferences("SETTINGInfos",
				Context.MODE_PRIVATE).getString("apk_serial_number", "");
	}

	@Override
	public void run() {
		super.run();
		// The running guard skips the work if the flag is already set. Type 0 has the handler
		// build and show the progress dialog before any network work begins.
		if (!running) {
			running = true;
			try {
				Message m = new Message();
				m.getData().putInt("type", 0);
				handler.sendMessage(m);
				downloadPaper(bankId, paperId);
				running = false;
			} catch (Exception e) {
				e.printStackTrace();
				running = false;
			}
			super.run();
		}
		running = false;
	}

	/**
	 * Must be called before start, because every terminal handler message calls callback.onResult
	 * without a null check.
	 */
	public void setCallback(DownloadCallback2 callback) {
		this.callback = callback;
	}

	private static String currentFilePath;
	public static XueYiAssetsDbHelper preDownloadResolver;

	@SuppressWarnings("resource")
	private boolean downloadPaper(int bankID, int TestID) {
		boolean isok = true;
		if (!FileUtils.isSdcardMounted()) {
			Message m = new Message();
			m.getData().putInt("type", 7);
			handler.sendMessage(m);
			return false;
		}
		FileOutputStream fos = null;
		InputStream istream = null;
		InputStream downloadStream = null;
		try {
			try {
				SharedPreferences preferences = context
						.getSharedPreferences("SETTINGInfos",
								Context.MODE_PRIVATE);

				// 直接删除已经存在此试卷的解析文件并删除已有的备份文件
				FileUtil.deleteDir(PaperLoader.paperDir + "/" + TestID);
				FileUtil.deleteFile(PaperLoader.paperDir + "/" + TestID + ".zip");
				FileUtil.deleteFile(PaperLoader.paperDir + "/" + TestID + ".xml");
				HashMap<String, String> params = new HashMap<String, String>();

				String userProvinceName = SettingsStore
						.getProvinceName(context);
				// A null province id leaves -1; a non-numeric one throws and ends in the generic
				// type 4 error.
				String id = AccountHelper.getProvinceId(userProvinceName);
				int provinceId = -1;
				if (id != null) {
					provinceId = Integer.parseInt(id);
				}

				// 获取保存的省份ID
				int provinceDownloadID = preferences.getInt("province_download_id", -1);

				// 默认用登录者的省份；若保存了省份ID且需要使用保存的省份，则用保存的省份
				int selectProvinceId = provinceId;
				if (provinceDownloadID != -1 && useSavedProvince) {
					selectProvinceId = provinceDownloadID;
				}
				params.put("bankid", bankID + "");
				params.put("id", TestID + "");
				params.put("xytfver", "1");
				params.put("From", "TFXT");
				params.put("papertypeid", paperTypeId + "");
				params.put("cardProvinceId", provinceId + "");
				params.put("paperProvinceId", selectProvinceId + "");
				params.put("serialNumber", serialNumber + "");
				String paperIDS = "";
				// Example: login province 11, saved province 23 with useSavedProvince set, and a
				// nonzero paper type gives ids from the database for province 23; otherwise the
				// list stays empty.
				if (paperTypeId != 0 && provinceId != selectProvinceId) {
					paperIDS = preDownloadResolver.getPaperIdsJoined(bankID,
							selectProvinceId, paperTypeId);
				}

				params.put("preDownloadIds", URLEncoder.encode(paperIDS));
				Logger.logDebug("paperIDS", paperIDS + "paperIDS");

				ApiClient apiClient = new ApiClient(context);
				saveDir = ROOT_DIR + "/" + "download";
				File dir = new File(saveDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				istream = apiClient.fetchStream(paperUrl, params);
				String xmlFileName = "TFXT_1_" + bankID + "_" + TestID + "_xml.xy";// 解析文档的文件名
				currentFilePath = saveDir + "/" + xmlFileName;
				try {
					File currentFile = new File(currentFilePath);
					if (currentFile.exists())
						currentFile.delete();
					// Any existing file is deleted first, so append mode still starts from an
					// empty file.
					fos = new FileOutputStream(currentFile, true);
				} catch (Exception ex) {
					FileUtil.deleteFile(currentFilePath);
				}
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				try {
					// Disallowing DOCTYPE declarations keeps the parser from processing DTDs in
					// the server reply; parsers lacking the feature keep their defaults.
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
					// 解析器不支持该特性时按默认方式解析
				}
				DocumentBuilder builder = dbf.newDocumentBuilder();
				Document dom = builder.parse(istream);
				Element root = dom.getDocumentElement();
				// An error reply's text is the first child of the root's child at index 1; any
				// missing node falls back to a generic message, posted as type 8.
				if (root.getAttribute("response").equals("error")) {
					String error;
					try {
						error = root.getChildNodes().item(1).getFirstChild()
								.getNodeValue();
					} catch (Exception ex) {
						error = "获取数据失败";
					}
					Message m = new Message();
					m.getData().putInt("type", 8);
					m.getData().putString("error", error);
					handler.sendMessage(m);
					running = true;
				} else {
					// Otherwise the text of the root's first child is the address to download
					// from.
					String path = root.getChildNodes().item(0).getFirstChild()
							.getNodeValue();// 获得分配到下载服务器上的地址
					Logger.logWarn("UnifiedExamListAdp", "node==" + path);

					HttpURLConnection urlConnection = (HttpURLConnection) new URL(
							path).openConnection();
					urlConnection.setConnectTimeout(30000);
					urlConnection.setReadTimeout(30000);
					int responseCode = urlConnection.getResponseCode();
					if (responseCode == 200) {
						downloadStream = urlConnection.getInputStream();
					}
					// getContentLength returns -1 when no length is sent, which never equals the
					// byte count and so leads to the type 6 failure.
					int fileSize = urlConnection.getContentLength();
					totalSize = fileSize;
					Message m = new Message();
					m.getData().putInt("type", 1);
					handler.sendMessage(m);
					// 读写方式进行下载
					byte[] buffer = new byte[1024];

					downloadedSize = 0;
					int len = -1;

					// Reads 1 KB at a time and posts a type 2 progress message per chunk. A cancel
					// ends the loop at the next check and drops the chunk just read.
					while ((len = downloadStream.read(buffer)) != -1 && !cancelled) {
						// 写已经下载的文件
						fos.write(buffer, 0, len);
						downloadedSize += len;
						Message m1 = new Message();
						m1.getData().putInt("type", 2);
						handler.sendMessage(m1);
					}

					if (fos != null) {
						fos.flush();
						fos.close();
					}

					if (istream != null) {
						istream.close();
					}
					SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String d = df.format(new Date(System.currentTimeMillis()));
					// Success needs a nonzero length, a matching byte count and no cancel; when
					// both counts are 0 neither branch runs and no result message is posted.
					if (totalSize == downloadedSize && totalSize != 0 && !cancelled) {
						Message m1 = new Message();
						m1.getData().putInt("type", 3);
						handler.sendMessage(m1);
						Logger.logWarn("UnifiedExamListAdp", "下载成功---fileSize="
								+ totalSize + "downSize=" + downloadedSize);
						// When recordAfterDownload is set, unpacking runs on this download thread
						// after the success message is posted.
						if (recordAfterDownload) {
							ParseXml.unpackPaper(bankID, saveDir, null, null, TestID
									+ "");
						}
					} else if (totalSize != downloadedSize) {
						Message m1 = new Message();
						m1.getData().putInt("type", 6);
						handler.sendMessage(m1);
						Logger.logWarn("UnifiedExamListAdp", "下载失败---fileSize="
								+ totalSize + "downSize=" + downloadedSize);
					}
				}
			} finally {
				if (fos != null)
					fos.close();
				if (istream != null)
					istream.close();
			}

		} catch (org.xml.sax.SAXException e) {
			isok = false;
			e.printStackTrace();
			Message m = new Message();
			m.getData().putInt("type", 4);
			m.getData().putString("error", "数据解析出错，请重新下载（SAX）");
			handler.sendMessage(m);
		} catch (ParserConfigurationException pce) {
			isok = false;
			pce.printStackTrace();
			Message m = new Message();
			m.getData().putInt("type", 4);
			m.getData().putString("error", "下载出错，请重新下载");
			handler.sendMessage(m);
		} catch (IOException ioe) {
			isok = false;
			ioe.printStackTrace();
			Message m = new Message();
			m.getData().putInt("type", 4);
			m.getData().putString("error", "下载出错，请重新下载（IO）");
			handler.sendMessage(m);
		} catch (Exception e) {
			isok = false;
			e.printStackTrace();
			Message m = new Message();
			m.getData().putInt("type", 4);
			m.getData().putString("error", "下载出错，请重新下载");
			handler.sendMessage(m);
		}
		return isok;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new DownloadHandler2(this);

	/**
	 * Works on the static current path, so it removes the most recent download's file across all
	 * instances.
	 */
	final void deletePartialFile() {
		if (null != currentFilePath) {
			File f = new File(currentFilePath);
			if (f.exists()) {
				f.delete();
			}
		}
	}

	/**
	 * Called from the handler for type 0. Builds a new dialog each time and stores it in the
	 * static field that size and progress messages update.
	 */
	final void showProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			progressDialog.setProgressNumberFormat("%1d /%2d KB");
		}
		progressDialog.setTitle("下载试卷");
		progressDialog.setMessage("正在下载，请稍候...");
		progressDialog.setIcon(R.drawable.ic_launcher);
		progressDialog.setIndeterminate(false);
		// 取消按钮的监听
		progressDialog.setButton2("取消下载", new CancelClickListener(this));
		// With cancelable false the back key does not dismiss the dialog, so cancelling only goes
		// through the button.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
