/*
 * Downloads one exam paper on a worker thread. It first posts a request to the paper service and
 * parses the XML reply, which holds either an error text or the real file address. It then streams
 * that file into downloadRoot/download and posts numbered messages to a DownloadHandler, which
 * drives the progress dialog and the callback. The worker and the handler share the static
 * progressDialog, totalSize, downloadedSize and pendingFilePath, plus the instance flags running
 * and cancelled. Callers construct the thread on a looper thread, call setCallback, then start it.
 */
package com.callalio.xueyi.sdcard.paperdownload;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.tools.PaperLoader;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.FileUtils;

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
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The static fields are shared by every instance, so the most recent download to set them owns the
 * dialog, the byte counts and the pending file path.
 */
public class PaperDownloadThread extends Thread {
    public static ProgressDialog progressDialog;
    private static String pendingFilePath;
    /**
     * Holds the DialogInterface id of the button that showProgressDialog adds with setButton2, so
     * the handler can look that button up when the download completes.
     */
    int negativeButton;

    /**
     * These byte counts are written by the worker thread and read by DownloadHandler to scale the
     * dialog in kilobytes; the cancel case resets both to 0.
     */
    static int totalSize;
    static int downloadedSize;
    /**
     * downloadPaper sets this to downloadRoot + "/download" just before the request. It stays null
     * until then, which the cancel case checks.
     */
    String saveDir;
    Context context;
    private int paperId;
    private int paperTypeId;
    private int examType;
    private int bankId;
    private String serialNumber;
    private int cardProvinceId;
    DownloadCallback callback;

    /**
     * The cancel message sets this on the handler thread, and the copy loop on the worker thread
     * reads it to stop early.
     */
    boolean cancelled = false;
    private String paperDownloadUrl = "http://download.example/TiFen/PaperOffineDownLoadNew.aspx";
    public static final String downloadRoot = Paths.storageRoot + "/xueyi_tf_online";
    /**
     * Guards run against re-entry. run clears it when the work returns, and handler cases 3, 5 and
     * 6 clear it too.
     */
    boolean running = false;
    /**
     * These gate the stored province override and the call to ParseXml.unpackPaper; both start
     * false.
     */
    private boolean useProvince = false;
    private boolean reportEnabled = false;
    /**
     * Chooses which downloadPaper overload run uses: true from the String-id constructor, false
     * from the int one.
     */
    boolean idFromString;

    /**
     * The field initializer runs during construction, so the handler binds to the constructing
     * thread's looper, not to this worker thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new DownloadHandler(this);

    /**
     * Reads the device serial number from the "SETTINGInfos" preferences, defaulting to an empty
     * string; each request then sends it as serialNumber.
     */
    public PaperDownloadThread(Context context, int bankId, int paperId, int paperTypeId, int examType) {
        super();
        this.negativeButton = DialogInterface.BUTTON_NEGATIVE;
        this.context = context;
        this.bankId = bankId;
        this.paperId = paperId;
        this.paperTypeId = paperTypeId;
        this.examType = examType;
        SharedPreferences spref = context.getSharedPreferences("SETTINGInfos",
                Context.MODE_PRIVATE);
        serialNumber = spref.getString("apk_serial_number", "");
        idFromString = false;
    }

    /**
     * Parses paperId with Integer.valueOf, so a non-numeric string throws NumberFormatException
     * from the constructor. paperTypeId starts at 0 here and later serves as the request counter
     * for retries.
     */
    public PaperDownloadThread(Context context, int bankId, String paperId, int cardProvinceId) {
        super();
        this.negativeButton = DialogInterface.BUTTON_NEGATIVE;
        this.idFromString = true;
        this.context = context;
        this.bankId = bankId;
        this.paperId = Integer.valueOf(paperId);
        this.cardProvinceId = cardProvinceId;
    }

    /**
     * Must be called before start, because every ending message except type 7 calls
     * callback.onResult on the handler thread.
     */
    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        // Only the first entry does any work; if running is already true, the method just clears
        // it and returns.
        if (!this.running) {
            this.running = true;
            try {
                Message msg = new Message();
                Bundle bd = msg.getData();
                // Type 0 goes first so showProgressDialog creates the dialog before any type 1 or
                // 2 message uses it; messages sent from one thread are handled in send order.
                bd.putInt("type", 0);// 0提醒用户正在下载中
                handler.sendMessage(msg);
                // The boolean result of either overload is ignored; the outcome reaches the caller
                // only through handler messages.
                if (this.idFromString) {
                    downloadPaper(this.bankId, this.paperId, this.idFromString);
                } else {
                    downloadPaper(this.bankId, this.paperId);
                }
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
     * The String-id variant clears old local copies, requests the real file address using the card
     * province id, and retries on an error reply before streaming the file. It returns true once
     * the reply has been parsed and handled. It returns false when the SD card is missing or when
     * an exception was turned into a type 4 message.
     */
    private boolean downloadPaper(int bankid, int paperID, boolean versionFlag) {
        FileOutputStream fos = null;
        InputStream input = null;
        InputStream downloadStream = null;
        // Without a mounted card, only a type 7 toast is posted and no callback fires.
        if (!FileUtils.isSdcardMounted()) {
            Message msg = new Message();
            Bundle bd = msg.getData();
            bd.putInt("type", 7);
            handler.sendMessage(msg);
        } else {
            try {
                // Removes any earlier copy of this paper under PaperLoader.paperDir: the directory
                // named by paperID, and its .zip and .xml files.
                FileUtil.deleteDir(PaperLoader.paperDir + "/" + paperID);
                FileUtil.deleteFile(PaperLoader.paperDir + "/" + paperID + ".zip");
                FileUtil.deleteFile(PaperLoader.paperDir + "/" + paperID + ".xml");

                String paperIDS = "";

                Map<String, String> params = new HashMap<>();
                int paperProvinceId;
                // Looks up the numeric province id from the stored province name, falling back to
                // -1 when no id is found. A stored province_download_id replaces it only when
                // useProvince is true.
                String provinceStr = SettingsStore.getProvinceName(context);
                String provinceid = AccountHelper.getProvinceId(provinceStr);
                if (provinceid != null) {
                    paperProvinceId = Integer.parseInt(provinceid);
                } else {
                    paperProvinceId = -1;
                }

                SharedPreferences spref = context.getSharedPreferences(
                        "SETTINGInfos", Context.MODE_PRIVATE);
                int ret = spref.getInt("province_download_id", -1);
                if (ret != -1 && this.useProvince) {
                    paperProvinceId = ret;
                }

                params.put("bankid", bankid + "");
                params.put("id", paperID + "");
                params.put("xytfver", "1");
                params.put("From", "TFXT");
                params.put("papertypeid", this.paperTypeId + "");
                // 每次请求计数，用于出错重试
                this.paperTypeId++;
                params.put("cardProvinceId", cardProvinceId + "");
                params.put("paperProvinceId", cardProvinceId + "");
                params.put("serialNumber", serialNumber + "");
                params.put("preDownloadIds", URLEncoder.encode(""));
                Logger.logDebug("paperIDS", paperIDS + "paperIDS");
                ApiClient client = new ApiClient(context);
                // Creates downloadRoot/download if needed. saveDir is assigned here so the cancel
                // and failure cases can find the partial file.
                this.saveDir = downloadRoot + "/download";
                File dirs = new File(this.saveDir);
                if (!dirs.exists()) {
                    dirs.mkdirs();
                }
                // fetchStream returns the service's XML reply, not the paper itself; the paper's
                // real address comes from parsing that reply below.
                input = client.fetchStream(paperDownloadUrl, params);

                try {
                    try {
                        // For example, bank 3 and paper 1205 give TFXT_1_3_1205_xml.xy. The static
                        // pendingFilePath records this name so deletePendingFile can later remove
                        // a partial download.
                        String fileName = "TFXT_" + "1_" + bankid + "_" + paperID
                                + "_xml.xy";
                        pendingFilePath = this.saveDir + "/" + fileName;
                        File file = new File(pendingFilePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        // Any existing file was deleted just before, so opening in append mode
                        // still starts from an empty file.
                        fos = new FileOutputStream(file, true);
                    } catch (Exception e) {
                        FileUtil.deleteFile(pendingFilePath);
                    }
                    // 解析字符串
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder db = factory.newDocumentBuilder();
                    Document document = db.parse(input);
                    Element datasetnode = document.getDocumentElement();
                    // The root element's response attribute selects the branch: "error" means an
                    // error text follows, and any other value means the first child carries the
                    // download address.
                    String attr = datasetnode.getAttribute("response");
                    String node;
                    if (attr.equals("error")) {
                        // Worked example: with paperTypeId starting at 0, the first three requests
                        // send 0, 1 and 2 and leave it at 3. An error reply therefore triggers two
                        // retries, and the third error reply is reported as type 8.
                        if (this.paperTypeId < 3) {
                            // 重试下载
                            downloadPaper(bankid, paperID, versionFlag);
                            return false;
                        }
                        try {
                            // The error text is the first child of the root's second child node.
                            // If any node is missing, a fixed failure message is used instead; the
                            // handler shows it in a warning dialog and passes it to the callback.
                            Node errornode = datasetnode.getChildNodes()
                                    .item(1).getFirstChild();
                            node = errornode.getNodeValue();
                        } catch (Exception e) {
                            node = "获取数据失败";
                        }
                        Message msg = new Message();
                        Bundle bd = msg.getData();
                        bd.putInt("type", 8);
                        bd.putString("error", node);
                        handler.sendMessage(msg);
                        this.running = true;

                    } else {
                        // The text in the root's first child's first child must be an absolute
                        // URL. Otherwise new URL throws MalformedURLException, which is an
                        // IOException and ends as a type 4 message.
                        Node datanode = datasetnode.getChildNodes().item(0);
                        Node urinode = datanode.getFirstChild();
                        node = urinode.getNodeValue();
                        Logger.logWarn("UnifiedExamListAdp", "node==" + node);
                        URL ul = new URL(node);
                        HttpURLConnection conn = (HttpURLConnection) ul
                                .openConnection();
                        // Connecting, and each later read, give up after 30 seconds with an
                        // IOException, which ends as a type 4 message.
                        conn.setConnectTimeout(30 * 1000);
                        conn.setReadTimeout(30 * 1000);

                        // 连接状态
                        int code = conn.getResponseCode();
                        if (code == 200) {
                            downloadStream = conn.getInputStream();
                        }

                        // 文件实际长度
                        totalSize = conn.getContentLength();
                        // 通知开始下载
                        Message msg1 = new Message();
                        // getContentLength returns -1 when the server sends no length; the dialog
                        // maximum then becomes 0 and the counts never match at the end.
                        Bundle bd1 = msg1.getData();
                        bd1.putInt("type", 1);
                        handler.sendMessage(msg1);
                        byte buf[] = new byte[1024];
                        int numread = 0;
                        downloadedSize = 0;
                        // Copies in 1 KB blocks and posts one type 2 message per block, so a
                        // 2,560,000 byte file posts 2500 progress messages. The block read right
                        // after a cancel is dropped without being written.
                        while ((numread = downloadStream.read(buf)) != -1) {
                            if (this.cancelled) {
                                break;
                            }
                            fos.write(buf, 0, numread);
                            downloadedSize += numread;

                            Message msg2 = new Message();
                            Bundle bd2 = msg2.getData();
                            bd2.putInt("type", 2);
                            handler.sendMessage(msg2);
                        }
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }

                        if (input != null) {
                            input.close();
                        }
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat format = new SimpleDateFormat(
                                "yyyy/MM/dd HH:mm:ss");
                        format.format(date);
                        // Success needs a non-zero length that matches the bytes read, with no
                        // cancel. For example, 2048 reported and 2048 read posts type 3, and 2048
                        // reported with 1024 read posts type 6. When both counts are 0, neither
                        // message is posted.
                        if ((totalSize == downloadedSize) && (totalSize != 0)
                                && !this.cancelled) {
                            // 下载成功
                            Message msg3 = new Message();
                            Bundle bd3 = msg3.getData();
                            bd3.putInt("type", 3);
                            handler.sendMessage(msg3);
                            Logger.logWarn("UnifiedExamListAdp", "下载成功---fileSize="
                                    + totalSize + "downSize=" + downloadedSize);
                            // When reportEnabled is set, the saved file's directory is handed to
                            // ParseXml.unpackPaper together with the paper id as text.
                            if (this.reportEnabled) {
                                ParseXml.unpackPaper(bankid, this.saveDir, null,
                                        null, paperID + "");
                            }
                        } else {
                            if ((totalSize != downloadedSize)) {
                                Message msg6 = new Message();
                                Bundle bd6 = msg6.getData();
                                bd6.putInt("type", 6);
                                handler.sendMessage(msg6);
                                Logger.logWarn(
                                        "UnifiedExamListAdp",
                                        "下载失败---fileSize=" + totalSize
                                                + "downSize=" + downloadedSize);
                            }
                        }

                    }

                    return true;
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                }

            } catch (SAXException e2) {
                e2.printStackTrace();
                Message msg = new Message();
                Bundle bd = msg.getData();
                bd.putInt("type", 4);
                bd.putString("error", "数据解析出错，请重新下载（SAX）");
                handler.sendMessage(msg);
            } catch (IOException e3) {
                e3.printStackTrace();
                Message msg = new Message();
                Bundle bd = msg.getData();
                bd.putInt("type", 4);
                bd.putString("error", "下载出错，请重新下载（IO）");
                handler.sendMessage(msg);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                Message msg = new Message();
                Bundle bd = msg.getData();
                bd.putInt("type", 4);
                bd.putString("error", "下载出错，请重新下载");
                handler.sendMessage(msg);
            } catch (Exception e4) {
                e4.printStackTrace();
                Message msg = new Message();
                Bundle bd = msg.getData();
                bd.putInt("type", 4);
                bd.putString("error", "下载出错，请重新下载");
                handler.sendMessage(msg);
            }
        }
        return false;
    }

    /**
     * The int-id variant follows the same flow as the String-id overload but without retries. Its
     * card province id is the looked-up province, while the paper province id may be replaced by
     * the stored override.
     */
    private boolean downloadPaper(int bankid, int paperID) {
        FileOutputStream fos = null;
        InputStream input = null;
        InputStream downloadStream = null;
        if (!FileUtils.isSdcardMounted()) {
            Message msg = new Message();
            Bundle bd = msg.getData();
            bd.putInt("type", 7);
            handler.sendMessage(msg);
        } else {
            try {
                FileUtil.deleteDir(PaperLoader.paperDir + "/" + paperID);
                FileUtil.deleteFile(PaperLoader.paperDir + "/" + paperID + ".zip");
                FileUtil.deleteFile(PaperLoader.paperDir + "/" + paperID + ".xml");

                String paperIDS = "";

                Map<String, String> params = new HashMap<>();
                int paperProvinceId;
                String provinceStr = SettingsStore.getProvinceName(context);
                String provinceid = AccountHelper.getProvinceId(provinceStr);
                if (provinceid != null) {
                    paperProvinceId = Integer.parseInt(provinceid);
                } else {
                    paperProvinceId = -1;
                }
                // This local copy shadows the cardProvinceId field and captures the looked-up
                // province id before the useProvince override below.
                int cardProvinceId = paperProvinceId;
                SharedPreferences spref = context.getSharedPreferences(
                        "SETTINGInfos", Context.MODE_PRIVATE);
                int ret = spref.getInt("province_download_id", -1);
                if (ret != -1 && this.useProvince) {
                    paperProvinceId = ret;
                }

                params.put("bankid", "" + bankid);
                params.put("id", "" + paperID);
                params.put("xytfver", "1");
                params.put("From", "TFXT");
                // Here paperTypeId is the value passed to the constructor and does not change
                // between requests.
                params.put("papertypeid", "" + paperTypeId);
                params.put("cardProvinceId", "" + cardProvinceId);
                params.put("paperProvinceId", "" + paperProvinceId);
                params.put("serialNumber", serialNumber + "");
                params.put("preDownloadIds", URLEncoder.encode(""));
                Logger.logDebug("paperIDS", paperIDS + "paperIDS");
                ApiClient client = new ApiClient(context);
                this.saveDir = downloadRoot + "/download";
                File dir = new File(this.saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                input = client.fetchStream(paperDownloadUrl, params);

                try {
                    try {
                        String fileName = "TFXT_" + "1_" + bankid + "_" + paperID
                                + "_xml.xy";
                        pendingFilePath = this.saveDir + "/" + fileName;
                        File file = new File(pendingFilePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        fos = new FileOutputStream(file, true);
                    } catch (Exception e) {
                        FileUtil.deleteFile(pendingFilePath);
                    }
                    // 解析字符串
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder db = factory.newDocumentBuilder();
                    Document document = db.parse(input);
                    Element datasetnode = document.getDocumentElement();
                    String attr = datasetnode.getAttribute("response");
                    String node;
                    // In this overload an error reply is reported once as type 8, with no retry.
                    if (attr.equals("error")) {
                        try {
                            Node errornode = datasetnode.getChildNodes().item(1).getFirstChild();
                            node = errornode.getNodeValue();
                        } catch (Exception e) {
                            node = "获取数据失败";
                        }
                        Message msg = new Message();
                        Bundle bd = msg.getData();
                        bd.putInt("type", 8);
                        bd.putString("error", node);
                        handler.sendMessage(msg);
                        running = true;

                    } else {
                        Node datanode = datasetnode.getChildNodes().item(0);
                        Node urinode = datanode.getFirstChild();
                        node = urinode.getNodeValue();
                        Logger.logWarn("UnifiedExamListAdp", "node==" + node);
                        URL ul = new URL(node);
                        HttpURLConnection conn = (HttpURLConnection) ul
                                .openConnection();
                        conn.setConnectTimeout(30 * 1000);
                        conn.setReadTimeout(30 * 1000);

                        // 连接状态
                        int code = conn.getResponseCode();
                        if (code == 200) {
                            downloadStream = conn.getInputStream();
                        }

                        // 文件实际长度
                        totalSize = conn.getContentLength();
                        // 通知开始下载
                        Message msg1 = new Message();
                        Bundle bd1 = msg1.getData();
                        bd1.putInt("type", 1);
                        handler.sendMessage(msg1);
                        byte buf[] = new byte[1024];
                        int numread = 0;
                        downloadedSize = 0;
                        // The copy loop and the completion checks below match the String-id
                        // overload, including the 1 KB blocks and the per-block cancel check.
                        while ((numread = downloadStream.read(buf)) != -1) {
                            if (this.cancelled) {
                                break;
                            }
                            fos.write(buf, 0, numread);
                            downloadedSize += numread;

                            Message msg2 = new Message();
                            Bundle bd2 = msg2.getData();
                            bd2.putInt("type", 2);
                            handler.sendMessage(msg2);
                        }
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }

                        if (input != null) {
                            input.close();
                        }
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat format = new SimpleDateFormat(
                                "yyyy/MM/dd HH:mm:ss");
                        format.format(date);
                        if ((totalSize == downloadedSize) && (totalSize != 0)
                                && !this.cancelled) {
                            // 下载成功
                            Message msg3 = new Message();
                            Bundle bd3 = msg3.getData();
                            bd3.putInt("type", 3);
                            handler.sendMessage(msg3);
                            Logger.logWarn("UnifiedExamListAdp", "下载成功---fileSize="
                                    + totalSize + "downSize=" + downloadedSize);
                            if (this.reportEnabled) {
                                ParseXml.unpackPaper(bankid, this.saveDir, null,
                                        null, paperID + "");
                            }
                        } else {
                            if ((totalSize != downloadedSize)) {
                                Message msg6 = new Message();
                                Bundle bd6 = msg6.getData();
                                bd6.putInt("type", 6);
                                handler.sendMessage(msg6);
                                Logger.logWarn(
                                        "UnifiedExamListAdp",
                                        "下载失败---fileSize=" + totalSize
                                                + "downSize=" + downloadedSize);
                            }
                        }

                    }

                    return true;
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                }

            } catch (SAXException e2) {
                e2.printStackTrace();
                Message msg = new Message();
                Bundle bd = msg.getData();
                bd.putInt("type", 4);
                bd.putString("error", "数据解析出错，请重新下载（SAX）");
                handler.sendMessage(msg);
            } catch (IOException e3) {
                e3.printStackTrace();
                Message msg = new Message();
                Bundle bd = msg.getData();
                bd.putInt("type", 4);
                bd.putString("error", "下载出错，请重新下载（IO）");
                handler.sendMessage(msg);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                Message msg = new Message();
                Bundle bd = msg.getData();
                bd.putInt("type", 4);
                bd.putString("error", "下载出错，请重新下载");
                handler.sendMessage(msg);
            } catch (Exception e4) {
                e4.printStackTrace();
                Message msg = new Message();
                Bundle bd = msg.getData();
                bd.putInt("type", 4);
                bd.putString("error", "下载出错，请重新下载");
                handler.sendMessage(msg);
            }
        }
        return false;
    }

    /**
     * Removes whatever file pendingFilePath last named; because the field is static, that may be
     * the most recent download of any instance. The handler calls this on cancel, failure and
     * server warnings.
     */
    final void deletePendingFile() {
        if (pendingFilePath != null) {
            File file = new File(pendingFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Runs on the handler thread for type 0 and replaces the static dialog, which later messages
     * and both dismiss listeners use.
     */
    final void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // setProgressNumberFormat exists only from API 11 on. With it, a dialog at 1000 of 2500
        // reads "1000 /2500 KB"; older devices keep the default number text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            progressDialog.setProgressNumberFormat("%1d /%2d KB");
        }
        progressDialog.setTitle("下载试卷");
        progressDialog.setMessage("正在下载，请稍候...");
        progressDialog.setIcon(R.drawable.ic_launcher);
        progressDialog.setIndeterminate(false);// 是否模糊
        // setButton2 installs the negative button, the one that negativeButton names, and wires it
        // to CancelDownloadListener.
        progressDialog.setButton2("取消下载",
                new CancelDownloadListener(this));
        progressDialog.setCancelable(false);// 点击进度条外边是否取消
        progressDialog.show();
    }
}
