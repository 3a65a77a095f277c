/*
 * Downloads one paper as a zip archive and unpacks it, running on its own thread and reporting
 * each stage as a "type" code in messages to messageHandler. The constructor captures the bank,
 * paper and type ids and reads the card serial number from settings. run() calls downloadPaper
 * once. downloadPaper clears any earlier copy, asks the paper service for an XML reply that holds
 * either an error text or the archive URL, streams the archive into a temporary file, and unpacks
 * it only when the byte count matches the reported length. The progress counters and temp path are
 * static, so every instance and the helpers in this package share them.
 */
package com.callalio.xueyi.sdcard.activity.download;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.paperdownload.ParseXml;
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
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@SuppressLint("SimpleDateFormat")
@Deprecated
public class PaperDownloader extends Thread {

    /**
     * Root folder for downloads; downloadPaper writes the temporary archive into its "download"
     * subfolder.
     */
    public static final String downloadDir = Paths.storageRoot + "/xueyi_tf_online";
    public static ProgressDialog progressDialog;
    public static XueYiAssetsDbHelper preDownloadStore;
    /**
     * Static so the progress handler can read them; downloadPaper updates them as it goes, and any
     * new download resets them.
     */
    static int totalSize = 0;
    static int downloadedSize = 0;
    /**
     * Static, so it holds the temp path most recently set by any instance, and deleteTempFile
     * removes that file.
     */
    private static String tempFilePath;
    Context context;
    String downloadPath;
    //下载状态、原因 监测
    boolean cancelled = false;
    //下载地址
    private String downloadUrl = "http://papers.example/TiFen/PaperOffineDownLoadNew.aspx";
    boolean running = false;
    /**
     * DialogInterface.BUTTON2 is the older name for the negative button, which showProgressDialog
     * uses for its cancel button.
     */
    int negativeButtonId = DialogInterface.BUTTON2;
    private Handler resultHandler;
    private String serialNumber;
    private boolean preferProvince = false;
    //下载消息处理
    @SuppressLint("HandlerLeak")
	Handler messageHandler = new PaperDownloadHandler(this);
    private int paperTypeId;
    private int bankId;
    private int paperId;

    //构造函数
    public PaperDownloader(Context context, Handler resultHandler, int bankId, int paperId, int paperTypeId, boolean preferProvince) {
        this.context = context;
        this.resultHandler = resultHandler;
        this.bankId = bankId;
        this.paperId = paperId;
        this.paperTypeId = paperTypeId;
        this.preferProvince = preferProvince;
        // Stored in a static field, so the latest instance's helper replaces any earlier one;
        // downloadPaper queries it for paper ids the device already holds.
        preDownloadStore = XueYiAssetsDbHelper.getInstance(context);
        SharedPreferences preferences = context.getSharedPreferences("SETTINGInfos", context.MODE_PRIVATE);
        // Falls back to an empty string when no serial was saved; downloadPaper uses it for both
        // the province lookup and the request.
        serialNumber = preferences.getString("apk_serial_number", "");
    }

    @Override
    public void run() {
        super.run();
        //重复点下载按钮时，直接返回
        if (running) {
            running = false;
        } else {
            running = true;
            try {
                // Type 0 marks the start, before any storage or network check.
                Message message = new Message();
                message.getData().putInt("type", 0);
                messageHandler.sendMessage(message);
                //下载试卷
                downloadPaper(bankId, paperId);
                running = false;

            } catch (Exception e) {
                e.printStackTrace();
                running = false;
            }

            super.run();
        }
    }

    /**
     * Returns false when storage is missing or an exception was caught; returns true otherwise,
     * including when the server answered with an error or the size check failed, since those cases
     * only post a message.
     */
    private boolean downloadPaper(int bankId, int paperID) {

        if (!FileUtils.isSdcardMounted()) {
            Message message = new Message();
            message.getData().putInt("type", 7);
            messageHandler.sendMessage(message);
            return false;
        }
        FileOutputStream fos = null;
        InputStream is = null;
        InputStream stream = null;
        try {
            try {
                // Removes the folder, zip and xml from any earlier download of the same paper, so
                // an unpack never mixes old and new files.
                FileUtil.deleteDir(PaperLoader.paperDir + "/" + paperID);
                FileUtil.deleteFile(PaperLoader.paperDir + "/" + paperID + ".zip");
                FileUtil.deleteFile(PaperLoader.paperDir + "/" + paperID + ".xml");
                HashMap<String, String> params = new HashMap<String, String>();

                String provinceName = AccountHelper.findProvinceEntry(serialNumber);
                int cardProvinceId = -1;
                if (provinceName != null) {
                    // The province entry is comma separated and its second field is the numeric
                    // id, so an entry like "name,3" gives 3; when there is no entry the id stays
                    // -1.
                    cardProvinceId = Integer.parseInt(provinceName.split(",")[1]);
                }

                SharedPreferences preferences = context.getSharedPreferences("SETTINGInfos", context.MODE_PRIVATE);
                int provinceId = preferences.getInt("province_download_id", -1);
                int paperProvinceId = provinceId != -1 ? provinceId : cardProvinceId;
                // The saved province is used only when one is set and preferProvince is true. For
                // example, with saved 12 and card 3, the request asks for 12 if preferProvince is
                // true and for 3 otherwise.
                if (provinceId == -1 || !preferProvince) {
                    paperProvinceId = cardProvinceId;
                }
                params.put("bankid", "" + bankId);
                params.put("id", "" + paperID);
                params.put("xytfver", "1");
                params.put("From", "TFXT");
                params.put("papertypeid", "" + paperTypeId);
                params.put("cardProvinceId", "" + cardProvinceId);
                params.put("paperProvinceId", "" + paperProvinceId);
                params.put("serialNumber", "" + serialNumber);
                String paperIDS = "";
                // Already downloaded ids are sent only for a typed paper (paperTypeId not 0) from
                // a province other than the card's; otherwise an empty list goes up.
                if (paperTypeId != 0 && cardProvinceId != paperProvinceId) {
                    paperIDS = preDownloadStore.getPaperIdsJoined(bankId, paperProvinceId, paperTypeId);
                }
                params.put("preDownloadIds", URLEncoder.encode(paperIDS)); // 已下载的paperIds
                Logger.logDebug("paperIDS", paperIDS + "paperIDS");
                ApiClient apiClient = new ApiClient(context);
                downloadPath = downloadDir + "/download";
                File pathDir = new File(downloadPath);
                if (!pathDir.exists())
                    pathDir.mkdirs();
                stream = apiClient.fetchStream(downloadUrl, params);
                String tempFileName = "TFXT_1_" + bankId + "_" + paperID + "_xml.xy";
                tempFilePath = downloadPath + "/" + tempFileName;

                try {
                    File xmlFile = new File(downloadPath + "/" + tempFileName);
                    if (xmlFile.exists()) {
                        xmlFile.delete();
                    }
                    // The file was deleted just before, so opening it in append mode still starts
                    // from an empty file.
                    fos = new FileOutputStream(xmlFile, true);

                } catch (Exception e) {
                    FileUtil.deleteFile(tempFilePath);
                }


                // 将字符串转换成xml
                DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
                DocumentBuilder dombuilder = domfac.newDocumentBuilder();
                // The service reply is XML and is parsed straight from the response stream; a
                // malformed reply throws SAXException, reported as type 4.
                Document doc = dombuilder.parse(stream);
                Element root = doc.getDocumentElement();
                // 如果返回的信息是错误信息，则弹出提示并跳过解析
                if (root.getAttribute("response").equals("error")) {
                    String message = "";
                    try {
                        NodeList node = root.getChildNodes();
                        // An error reply carries its text in the second child node; if that node
                        // is missing, the generic fallback message below is shown.
                        message = node.item(1).getFirstChild().getNodeValue();
                    } catch (Exception e) {
                        message = "获取数据失败";
                    }
                    Message msg = new Message();
                    msg.getData().putInt("type", 8);
                    msg.getData().putString("error", message);
                    messageHandler.sendMessage(msg);
                    running = true;
                } else {
                    // 从xml中获取下载路径,并连接
                    NodeList returnvalues = root.getChildNodes();

                    // A successful reply puts the archive URL as the text of its first child node.
                    String loadPaperUrl = returnvalues.item(0).getFirstChild().getNodeValue();
                    Logger.logWarn("UnifiedExamListAdp", "node==" + loadPaperUrl);

                    //下载压缩试卷文件
                    URL url = new URL(loadPaperUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        is = conn.getInputStream();
                    }
                    // getContentLength returns -1 when the server sends no length, and then the
                    // check after the loop fails and reports type 6.
                    totalSize = conn.getContentLength();
                    //下载准备完成
                    Message msg = new Message();
                    msg.getData().putInt("type", 1);
                    messageHandler.sendMessage(msg);

                    byte[] buf = new byte[1024];
                    downloadedSize = 0;
                    int len = 0;
                    // Each 1 KB chunk is written to the temp file and posts a type 2 progress
                    // message; setting cancelled stops the loop before the next write.
                    while ((len = is.read(buf)) != -1) {
                        if (cancelled) {
                            break;
                        }
                        fos.write(buf, 0, len);
                        downloadedSize += len;
                        Message msg1 = new Message();
                        msg1.getData().putInt("type", 2);
                        messageHandler.sendMessage(msg1);
                        // 下载进度
                    }
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    stream.close();
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy/MM/dd HH:mm:ss");
                    long downTime = System.currentTimeMillis();
                    String downDateTime = formatter.format(new Date(downTime));
                    // The archive is unpacked only when the full reported length arrived without
                    // cancellation. A cancelled download whose counts still match posts nothing.
                    if (totalSize == downloadedSize && totalSize != 0 && !cancelled) {
                        //解压
                        ParseXml.unpackPaper(bankId, downloadPath, null, null, "" + paperID);
                        //下载完成
                        Message m1 = new Message();
                        m1.getData().putInt("type", 3);
                        messageHandler.sendMessage(m1);

                        Logger.logWarn("UnifiedExamListAdp", "下载成功---fileSize=" + totalSize
                                + "downSize=" + downloadedSize);

                    } else if (totalSize != downloadedSize) {
                        //下载失败
                        Message m1 = new Message();
                        m1.getData().putInt("type", 6);
                        messageHandler.sendMessage(m1);
                        Logger.logWarn("UnifiedExamListAdp", "下载失败---fileSize=" + totalSize
                                + "downSize=" + downloadedSize);
                    }

                }
            } finally {
                // Closes the streams on every path, including the error reply and exceptions.
                if (fos != null) {
                    fos.close();
                }
                if (stream != null) {
                    stream.close();
                }
            }

        } catch (SAXException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 4);
            msg.getData().putString("error", "数据解析出错，请重新下载（SAX）");
            messageHandler.sendMessage(msg);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 4);
            msg.getData().putString("error", "下载出错，请重新下载（IO）");
            messageHandler.sendMessage(msg);
            return false;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 4);
            msg.getData().putString("error", "下载出错，请重新下载");
            messageHandler.sendMessage(msg);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 4);
            msg.getData().putString("error", "下载出错，请重新下载");
            messageHandler.sendMessage(msg);
            return false;
        }
        return true;
    }

    final void deleteTempFile() {
        // Does nothing until a download has set the shared temp path.
        if (tempFilePath != null) {
            File file = new File(tempFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    void notifyResult(int what, String info) {
        if (resultHandler != null) {
            Message message = new Message();
            message.getData().putInt("type", what);
            message.getData().putString("info", info);
            // The code goes both into what and into the "type" extra, so the receiver can read
            // either one.
            message.what = what;
            this.resultHandler.sendMessage(message);
        }
    }

    final void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // setProgressNumberFormat exists only from Honeycomb on, so older devices keep the
            // dialog's default counter format.
            progressDialog.setProgressNumberFormat("%1d /%2d KB");
        }
        progressDialog.setTitle("下载试卷");
        progressDialog.setMessage("正在下载，请稍候...");
        progressDialog.setIcon(R.drawable.ic_launcher);
        progressDialog.setIndeterminate(false);
        progressDialog.setButton2("取消下载", new CancelDownloadListener(this));
        // The dialog cannot be dismissed with the back key, so the cancel button is the only way
        // to close it early.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

}
