/*
 * Coordinates the paper-content update. startCheck launches CheckThread to fetch and parse the
 * server's paper list, and the UpdateHandler turns that thread's typed messages into dialogs. Once
 * the user confirms, PaperDownloadThread calls downloadPaper for each paper. downloadPaper asks
 * the server for a descriptor XML, downloads the file it names into downloadDir/download, renames
 * it after a complete transfer, records it in the database and unpacks it. Threads, listeners and
 * the handler all share this object's flags and the static counters.
 */
package com.callalio.xueyi.sdcard.tools;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.paperdownload.ParseXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PaperDownloader {

    public static final String downloadDir = Paths.storageRoot + "/xueyi_tf_online";
    private String downloadPath;
    private static int downloadedBytes = 0;
    /**
     * Content-Length of the current file, -1 when the server sends none, so such a file never
     * counts as complete.
     */
    private int fileSize = 0;

    /**
     * When true, the caller's context is used, startCheck shows a check dialog, and UpdateHandler
     * copies the flag into its broadcasts.
     */
    boolean fromAbout = true;

    /**
     * completedSize sums getRetryCount of each finished paper and is compared with totalSize to
     * detect the end; completedCount counts finished papers for the progress bar. All three are
     * static and reset by UpdateHandler when a flow ends.
     */
    static int completedSize = 0;
    static int completedCount = 0;
    public static int totalSize = 0;
    /**
     * Set by the cancel listeners and by UpdateHandler cases 4, 5 and 12; the byte loop, the paper
     * loop and the error paths read it.
     */
    boolean cancelled = false;
    boolean updateInProgress = false;
    private String downloadUrl = "http://cv3.enet.callalio.com/TiFen/PaperOffineDownLoadNew.aspx";
    /**
     * Works as PaperDownloadThread's busy guard: a thread starts downloading only while it is
     * false.
     */
    boolean errorOccurred = false;
    Context context;
    ArrayList<ExerciseBean> papers;
    ProgressDialog progressDialog;
    public static ArrayList<ExerciseBean> pendingPapers;
    XueYiAssetsDbHelper paperStore = null; // 数据库
    static boolean running = false;

    boolean checkRunning = false;
    AlertDialog updateDialog;
    ProgressDialog checkDialog;

    public static boolean isRunning() {
        return running;
    }

    public boolean isChecking() {
        return checkRunning;
    }

    /**
     * Handler's no-argument constructor binds to the Looper of the thread creating this object, so
     * PaperDownloader must be built on a Looper thread, normally the main one; worker threads then
     * post Messages whose "type" int picks the UI action.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new UpdateHandler(this);

    public PaperDownloader(Context context, boolean fromAbout) {
        this.fromAbout = fromAbout;
        if (fromAbout) {
            this.context = context;
        } else {
            this.context = XyApplication.getMainActivity();
        }

    }

    /**
     * Replaces any showing check dialog with a new non-cancelable indeterminate one whose 取消
     * button cancels through CancelDownloadListener; if building or showing fails, whatever dialog
     * exists is dismissed.
     */
    private void showProgressDialog(String msg) {
        try {
            if (checkDialog != null && checkDialog.isShowing()) checkDialog.dismiss();
            checkDialog = new ProgressDialog(context);
            checkDialog.setMessage(msg);
            checkDialog.setButton("取消", new CancelDownloadListener(this));
            checkDialog.setIndeterminate(true);
            checkDialog.setCancelable(false);
            checkDialog.show();
        } catch (Exception e) {
            if (checkDialog != null && checkDialog.isShowing())
                checkDialog.dismiss();
        }
    }

    public void startCheck(boolean fromAbout) {
        this.fromAbout = fromAbout;
        running = true;
        checkRunning = true;
        if (fromAbout) {
            showProgressDialog("内容检查中，请稍后...");
        }

        new CheckThread(this).start();
    }

    /**
     * A list file of 3 records returns 3 and makes CheckThread post type 6; an empty one returns 0
     * and leads to type 7.
     */
    final int loadPapers() {
        papers = RecordFileReader.loadRecords(Paths.paperListFile);
        return papers.size();
    }

    /**
     * Downloads one paper in two steps: a POST with the paper's ids returns an XML descriptor
     * whose root attribute response separates error from success, and on success the first child's
     * text is the file URL. Returns true when no exception escapes, including after an error
     * response; each caught exception posts type 4 with its own text unless the user cancelled,
     * and returns false.
     */
    boolean downloadPaper(ExerciseBean exerciseBean) {
        InputStream input = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            Map<String, String> postData = new HashMap<String, String>();
            postData.put("bankid", exerciseBean.getExerciseId() + "");
            postData.put("id", exerciseBean.getQuestion());
            postData.put("xytfver", "1");
            postData.put("From", "TFXT");
            postData.put("papertypeid", exerciseBean.getTimeLimit() + "");

            ApiClient apiClient = new ApiClient(context);
            downloadPath = downloadDir + "/download";
            File packageDir = new File(downloadPath);

            // Old .zip and .xml copies of this question are removed from PaperLoader.paperDir
            // before the new file arrives.
            deleteDownloadedFiles(exerciseBean.getQuestion());
            if (!packageDir.exists())
                packageDir.mkdirs();
            try {
                inputStream = apiClient.fetchStream(downloadUrl, postData);
                String xmlName = "TFXT_1_" + exerciseBean.getExerciseId() + "_" + exerciseBean.getQuestion() + "_xml.tp";
                String savedName = "TFXT_1_" + exerciseBean.getExerciseId() + "_" + exerciseBean.getQuestion() + "_xml.xy";
                // Each name built from getQuestion must resolve inside downloadPath; a value such
                // as ../x fails the check and ends in the IOException handler, which posts type 4.
                if (!isWithin(downloadPath, downloadPath + "/" + xmlName)
                        || !isWithin(downloadPath, downloadPath + "/" + savedName)
                        || !isWithin(downloadPath, downloadPath + "/" + exerciseBean.getQuestion() + ".tp")) {
                    throw new IOException("Invalid paper file name: " + exerciseBean.getQuestion());
                }
                File file = null;

                try {
                    file = new File(downloadPath + "/" + xmlName);
                    // Any old partial file is deleted first, so opening in append mode still
                    // starts from an empty file.
                    if (file.exists()) file.delete();
                    fileOutputStream = new FileOutputStream(file, true);
                } catch (Exception e) {
                    file = new File(downloadPath + "/" + exerciseBean.getQuestion() + ".tp");
                    if (file.exists()) file.delete();
                }

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // 禁用外部实体，解析器不支持时忽略
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException e) {
                }
                DocumentBuilder db = factory.newDocumentBuilder();
                Document document = db.parse(inputStream);
                Element root = document.getDocumentElement();
                String response = root.getAttribute("response");

                if (response.equals("error")) {
                    String errorResponse = "";
                    try {
                        // The error text is the first text under the second child node; any
                        // failure to reach it falls back to a fixed message.
                        errorResponse = root.getChildNodes().item(1).getFirstChild().getNodeValue();
                    } catch (Exception e) {
                        errorResponse = "获取数据失败";
                    }

                    Message message = new Message();
                    message.getData().putInt("type", 8);
                    message.getData().putString("error", errorResponse);
                    handler.sendMessage(message);
                    // errorOccurred stays true, so a new PaperDownloadThread on this object
                    // returns at once.
                    errorOccurred = true;
                } else {
                    String node = root.getChildNodes().item(0).getFirstChild().getNodeValue();
                    Logger.logWarn("UnifiedExamListAdp", "node==" + node);
                    URL url = new URL(node);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    if (conn.getResponseCode() == 200) {
                        input = conn.getInputStream();
                    }

                    fileSize = conn.getContentLength();
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    downloadedBytes = 0;
                    // cancelled is tested after each read, so a cancel stops the copy within one
                    // 1024-byte chunk, and that chunk is not written.
                    while ((len = input.read(buffer)) != -1 && !cancelled) {
                        fileOutputStream.write(buffer, 0, len);
                        downloadedBytes += len;
                    }

                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    inputStream.close();
                    String downloadDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                    // Success needs the byte count to equal a nonzero Content-Length: 2048
                    // announced and 2048 read passes, while 1500 read, or no length (-1), does
                    // not.
                    if (fileSize == downloadedBytes && fileSize != 0 && !cancelled) {
                        file.renameTo(new File(downloadPath + "/" + savedName));
                        completedSize += exerciseBean.getRetryCount();
                        completedCount++;
                        if (paperStore != null) {
                            paperStore.markPaperDownloaded(exerciseBean);
                        }
                        //下载成功,发送消息更新界面

                        Message message = new Message();
                        message.getData().putInt("type", 2);
                        handler.sendMessage(message);
                        Logger.logWarn("UnifiedExamListAdp", "下载成功---fileSize=" + fileSize + "downSize=" + downloadedBytes);

                        ParseXml.unpackPaper(exerciseBean.getExerciseId(), downloadPath, null, null, exerciseBean.getQuestion());

                    } else {
                        // A cancelled transfer stays a .tp file and posts nothing; otherwise a
                        // size mismatch posts type 10.
                        if (fileSize != downloadedBytes && !cancelled) {
                            Message message = new Message();
                            message.getData().putInt("type", 10);
                            handler.sendMessage(message);
                            Logger.logError("if (fileSize != downSize)", "type, 10");
                            Logger.logWarn("UnifiedExamListAdp", "下载失败---fileSize=" + fileSize + "downSize=" + downloadedBytes);
                        }
                    }
                    // Completion is judged by size totals: with totalSize 300 and papers of 100
                    // and 200, type 3 goes out after the second one and errorOccurred is cleared
                    // for the next run.
                    if (completedSize == totalSize && !cancelled) {
                        Message message = new Message();
                        message.getData().putInt("type", 3);
                        handler.sendMessage(message);
                        errorOccurred = false;
                    }
                }
                return true;
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (SAXException e) {
            e.printStackTrace();
            if (!cancelled) {
                Message message = new Message();
                message.getData().putInt("type", 4);
                message.getData().putString("error", "数据解析出错，请重新下载（SAX）");
                handler.sendMessage(message);
            }
            return false;

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            if (!cancelled) {
                Message message = new Message();
                message.getData().putInt("type", 4);
                message.getData().putString("error", "下载出错，请重新下载");
                handler.sendMessage(message);
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            if (!cancelled) {
                Message message = new Message();
                message.getData().putInt("type", 4);
                message.getData().putString("error", "下载出错，请重新下载（IO）");
                handler.sendMessage(message);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            if (!cancelled) {
                Message message = new Message();
                message.getData().putInt("type", 4);
                message.getData().putString("error", "下载出错，请重新下载");
                handler.sendMessage(message);
            }
            return false;
        }
    }

    /**
     * Must run on the handler's thread, and UpdateHandler case 0 calls it; the 取消 button posts
     * type 5 through CancelUpdateListener.
     */
    final void showUpdateDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIcon(R.drawable.ic_launcher);
        progressDialog.setTitle("更新内容!");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        progressDialog.setButton2("取消", new CancelUpdateListener(this));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void deleteDownloadedFiles(String source) {
        String zipPath = PaperLoader.paperDir + "/" + source + ".zip";
        String xmlPath = PaperLoader.paperDir + "/" + source + ".xml";
        if (isWithin(PaperLoader.paperDir, zipPath)) {
            FileUtil.deleteFile(zipPath);
        }
        if (isWithin(PaperLoader.paperDir, xmlPath)) {
            FileUtil.deleteFile(xmlPath);
        }
    }

    /**
     * Compares canonical paths, so .. segments are resolved first. The base gets a trailing
     * separator so /data/dl2 is not taken as inside /data/dl, and the base itself is not inside.
     * Any IOException counts as outside.
     */
    private static boolean isWithin(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
