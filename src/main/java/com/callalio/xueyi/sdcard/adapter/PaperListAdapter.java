/*
 * Backs a list of exam papers and downloads one of them on request. getView binds each
 * ExerciseBean row: it colours an accuracy bar and, based on LocalPaperChecker, makes the row's
 * button either download the paper or open it. downloadPaper asks a server for an XML reply
 * holding a file link, streams that file into ONLINE_DIR/download and reports every stage as a
 * Message with an int "type" to a ProgressHandler, which drives the static progressDialog. The
 * static fileSize and downloadedSize counters and the cancelled flag are the state shared between
 * the download and the handler.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.paperdownload.LocalPaperChecker;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.FileUtils;
import com.callalio.xueyi.sdcard.tools.ScreenUtils;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;
import com.callalio.xueyi.sdcard.tools.WindowUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 试卷列表adapter.
 */
public class PaperListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /** 数据源 */
    List<ExerciseBean> items = null;
    /**
     * Root folder for the paper files. downloadPaper writes into its "download" subfolder and
     * prepareImageDir builds a per-user image folder under it.
     */
    public static final String ONLINE_DIR = Paths.storageRoot
            + "/xueyi_tf_online";

    /**
     * Static so ProgressHandler and DialogDismissListener can reach it. Each showProgressDialog
     * call replaces it, so only the latest dialog is tracked.
     */
    public static ProgressDialog progressDialog;
    /**
     * Byte count taken from the file's Content-Length. downloadPaper sets it before any progress
     * message, ProgressHandler uses it as the dialog maximum, and a cancel resets it to 0.
     */
    static int fileSize = 0;
    /**
     * Running total of bytes written, raised after each chunk and shown by ProgressHandler as
     * progress; it is compared with fileSize to decide success.
     */
    static int downloadedSize = 0;
    /**
     * Built on the thread that creates the adapter, so handleMessage runs on that thread's looper
     * whichever thread calls downloadPaper.
     */
    Handler handler = new ProgressHandler(this);
    Context context;
    /**
     * Queried by downloadPaper with bankid, id, version, source and type parameters; the code
     * expects its XML reply to carry the file link.
     */
    private String downloadUrl =
            "http://download.example/TiFen/PaperOffineDownLoadNew.aspx";
    private String imageDir;
    /**
     * Paper id that markDownloaded writes to the database. The local of the same name in getView
     * does not touch this field.
     */
    String paperId;
    String downloadedFlag = null; //本地数据库中的是否已经下载的标识位
    String paperName, saveDir;
    /** 类型 */
    int type;
    /** 科目 */
    int subjectId;
    /**
     * ProgressHandler sets it false on finish, cancel or an incomplete file; downloadPaper sets it
     * true when the server replies with an error.
     */
    boolean downloading = false; // 记录下载/暂停状态的变量
    boolean idle = true; // 下载线程是否空闲，当前线程没有任务的时候为true
    /**
     * Row whose button background onDownloadComplete restores; while it is null that step is
     * skipped.
     */
    RelativeLayout currentItemLayout = null;
    /**
     * position indexes items when ProgressHandler flags the finished paper. negativeButtonId -2
     * equals DialogInterface.BUTTON_NEGATIVE, the button that setButton2 adds in
     * showProgressDialog.
     */
    int position, negativeButtonId = -2; // ，记录下载ListItem中的position
    /**
     * Once true, the download loop stops at its next chunk, error alerts are suppressed and the
     * completion toast is skipped. ProgressHandler sets it on message type 5.
     */
    boolean cancelled = false;

    public PaperListAdapter(final Context context, final List<ExerciseBean> items,
            final int type) {
        this.items = items;
        this.context = context;
        this.type = type;

        inflater = LayoutInflater.from(context);
        // The subject id is read once here, yet getView asks AccountHelper again for its
        // downloaded check.
        subjectId = AccountHelper.getSubjectId(context);
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must do that for the rows
     * to redraw.
     */
    public void setPapers(final List<ExerciseBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        // Always null; rows read items directly by position instead.
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        // A recycled view brings its ExamViewHolder as its tag, so initViews, with its layout
        // changes for the 10–15 type codes, runs once per inflated row. All listeners are rebuilt
        // on every call because a view can move between positions.
        ExamViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ExamViewHolder(this);
            convertView =
                    inflater.inflate(R.layout.paper_list_item, null);
            convertView = initViews(convertView, viewHolder, position);
        } else {
            viewHolder = (ExamViewHolder) convertView.getTag();
        }
        // Sets the bar colour and fill from the rank. bindTexts then reads the bar's visibility,
        // which an earlier binding of this recycled view may have set.
        updateAccuracy(context, viewHolder, items.get(position).getRank(), items.get(position).getQuestion());
        bindTexts(viewHolder, items, position, context);
        final ExerciseBean exercise = items.get(position);
        viewHolder.itemLayout.setOnClickListener(new ExamItemClickListener(this, position));

        // A tap anywhere on the row reaches enter_layout, which carries the ExamItemClickListener
        // set just above.
        convertView.setOnClickListener(new EnterLayoutClickListener(this));

        // The accuracy layout is highlighted and clickable only for a wrong count of 1 or -1 when
        // type is outside both TypeCodeChecker ranges; for example, wrongCount 0 gets the normal
        // background and takes no clicks.
        if((1 == items.get(position).getWrongCount() || -1 == items.get(position).getWrongCount()) && !(TypeCodeChecker
                .isCodeIn10To12(type) || TypeCodeChecker.isCodeIn13To15(type))){
            viewHolder.expandLayout.setBackgroundResource(R.drawable.paper_item_accurylayout_bg);
            viewHolder.expandLayout.setClickable(true);
        }else{
            viewHolder.expandLayout.setBackgroundResource(R.drawable.paper_item_accurylayout_bg_normal);
            viewHolder.expandLayout.setClickable(false);
        }

        // 查看本地标识，确定按钮样式
        String paperId = items.get(position).getQuestion();
        // The question field serves as the numeric paper id; a non-numeric value makes parseInt
        // throw NumberFormatException during binding.
        boolean isDowloaded = LocalPaperChecker.isDownloaded(AccountHelper.getSubjectId(context), Integer.parseInt(paperId));

        // A paper not yet stored gets a download button for this row; a stored one gets a button
        // that opens it through openPaper.
        if(!isDowloaded){
            viewHolder.downloadButton.setBackgroundResource(R.drawable.btn_dl);
            viewHolder.downloadButton.setOnClickListener(new PaperListDownloadClickListener(this, paperId, position));
        }else{
            viewHolder.downloadButton.setBackgroundResource(R.drawable.btn_exe);
            viewHolder.downloadButton.setOnClickListener(new ExamClickListener(this, position, paperId));
        }
        return convertView;
    }

    void openPaper(final int position, final String paperCode){
        // Only types 1 and 2 launch ExamQuesAty, passing 3 or 4 with ExamQuesAty.mapCode of the
        // same number. Any other type launches nothing, but the control event below is still
        // uploaded.
        if(type == 1){
            ExamQuesAty.launch(context, 3, Integer.valueOf(paperCode),
                    ExamQuesAty.mapCode(3), items.get(position).getExerciseId(),
                    0, 0);
        }else if(type == 2){
            ExamQuesAty.launch(context, 4, Integer.valueOf(paperCode),
                    ExamQuesAty.mapCode(4), items.get(position).getExerciseId(),
                    0, 0);
        }

        SyncManager.uploadControlEvent(context,
                SettingsStore.getUserId(context),
                SettingsStore.getUsername(context), getClass().getName(),
                context.getString(R.string.DOWNLOADED_BTN_EVENT_ID),
                "笔按钮，已经下载");
    }

    /**
     * Finds the row's views, stores them in the holder and sets the holder as the tag. For type
     * codes accepted by either TypeCodeChecker range, enter_layout becomes a right-aligned strip,
     * 60 dp wide when its tag reads "large" and 30 dp otherwise, and the name, bar, status and
     * new-flag views are hidden.
     */
    private View initViews(View convertView, final ExamViewHolder viewHolder, final int position) {
        viewHolder.nameText =
                (TextView) convertView.findViewById(R.id.paper_list_item_year);
        viewHolder.countText =
                (TextView) convertView.findViewById(R.id.paper_list_item_title);
        viewHolder.dateText =
                (TextView) convertView
                        .findViewById(R.id.paper_list_item_accuracy_text);
        viewHolder.progressBar =
                (ProgressBar) convertView
                        .findViewById(R.id.paper_list_item_accuracy_progress);
        viewHolder.statusText =
                (TextView) convertView.findViewById(R.id.paper_list_item_studay_num);
        viewHolder.downloadButton = (Button)convertView.findViewById(R.id.enter_btn);

        final ExerciseBean exercise = items.get(position);
        viewHolder.expandLayout = (LinearLayout)convertView
                .findViewById(R.id.paper_list_item_accuracy_layout);
        viewHolder.itemLayout =
                (RelativeLayout) convertView
                        .findViewById(R.id.enter_layout);
        viewHolder.downloadIcon =
                (ImageView) convertView.findViewById(R.id.new_flag);

        if(TypeCodeChecker.isCodeIn10To12(type) || TypeCodeChecker.isCodeIn13To15(type)){
            Object obj = viewHolder.itemLayout.getTag();

            RelativeLayout.LayoutParams lp;
            if(null != obj && obj.toString().toString().equals("large")){
                lp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 60),
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }else{
                lp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 30),
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);

            viewHolder.itemLayout.setLayoutParams(lp);

            viewHolder.nameText.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.downloadIcon.setVisibility(View.GONE);
        }

        convertView.setTag(viewHolder);
        return convertView;
    }

    private void updateAccuracy(final Context context, final ExamViewHolder viewHolder, int p,
            final String examTime) {
        // A rank of 0 is raised to 1 before colouring and filling.
        if (p == 0) {
            p = 1;
        }
        // The bar is a third of the display wide, with a 10 px left margin.
        int screenWidth = WindowUtil.getDisplayWidth(context);

        LinearLayout.LayoutParams lParams =
                new LinearLayout.LayoutParams(screenWidth / 3,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER_VERTICAL;
        lParams.setMargins(10, 0, 0, 0);
        viewHolder.progressBar.setLayoutParams(lParams);
        // Colour bands: 0–59 red, 60–79 yellow, 80–100 green, so 75 picks yellow. A value outside
        // 0–100 matches no band and keeps the drawable the recycled bar already had.
        boolean red = p >= 0 && p <= 59 ? true : false;
        boolean yellow = p >= 60 && p <= 79 ? true : false;
        boolean green = p >= 80 && p <= 100 ? true : false;
        if (red) {
            viewHolder.progressBar
                    .setProgressDrawable(context.getResources()
                            .getDrawable(
                                    R.drawable.paper_accuracy_progressbar_red));
        } else if (yellow) {
            viewHolder.progressBar.setProgressDrawable(context.getResources()
                    .getDrawable(R.drawable.paper_accuracy_progressbar_yellow));
        } else if (green) {
            viewHolder.progressBar.setProgressDrawable(context.getResources()
                    .getDrawable(R.drawable.paper_accuracy_progressbar_green));
        }

        viewHolder.progressBar.setProgress(p);
    }

    private void bindTexts(final ExamViewHolder viewHolder, final List<ExerciseBean> items, final int position, Context context) {
        viewHolder.nameText.setText(items.get(position).getAnswer());
        viewHolder.countText.setText(items.get(position).getDifficulty());
        // With the bar hidden, the text shows the page count followed by 道; otherwise it shows the
        // accuracy.
        if (viewHolder.progressBar.getVisibility() == View.GONE) {
            viewHolder.dateText.setText(items.get(position).getPageNo() + "道");
        } else {
            viewHolder.dateText.setText("正确率：" + items.get(position).getRank()
                    + "%");
        }
        // Outside the 10–15 type codes, wrongCount overrides the choice above: 0 shows 未完成 and
        // hides the bar, and any other value shows the bar and the accuracy.
        if(!(TypeCodeChecker.isCodeIn10To12(type) || TypeCodeChecker.isCodeIn13To15(type))){
            if (items.get(position).getWrongCount() == 0) {
                viewHolder.dateText.setText("未完成");
                viewHolder.progressBar.setVisibility(View.GONE);
            } else {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.dateText.setText("正确率：" + items.get(position).getRank()
                        + "%");
            }
        }

        viewHolder.statusText.setText("已学习" + items.get(position).getScore()
                + "次");
        // The new-flag icon is shown only when correctFlag equals "true".
        if (items.get(position).getCorrectFlag().equals("true")) {
            viewHolder.downloadIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.downloadIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 下载试卷
     */
    boolean downloadPaper(final String soureid, final String id) {
        // Without mounted storage it posts type 7, the no-SD toast, and returns false before any
        // network work.
        if (!FileUtils.isSdcardMounted()) {
            Message msg = new Message();
            msg.getData().putInt("type", 7);
            handler.sendMessage(msg);
            return false;
        }
        InputStream stream = null;
        FileOutputStream dst = null;
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("bankid", soureid);
            map.put("id", id);
            map.put("xytfver", "1");
            map.put("From", "TFXT");
            map.put("papertypeid", type + "");
            ApiClient apiClient = new ApiClient(context);
            // Kept in a field because ProgressHandler reads it on completion and on cancel.
            saveDir = ONLINE_DIR + "/download";
            File directory = new File(saveDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            try {
                stream =
                        apiClient.fetchStream(
                                downloadUrl, map);
                // The name joins the bank id and the paper id, so soureid 12 with id 34 gives
                // TFXT_1_12_34_xml.xy. An old copy is deleted first, so the append-mode stream
                // starts from an empty file.
                String fileName = "TFXT_1" + "_" + soureid + "_" + id + "_" + "xml.xy";
                try {
                    File file = new File(saveDir, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    String stage = Environment.getExternalStorageState();
                    if (stage.equals(Environment.MEDIA_MOUNTED)) {
                        Logger.logDebug("youquanxian", "dddd:" + stage);
                    }
                    dst = new FileOutputStream(file, true);
                } catch (Exception e) {
                    // If the output stream cannot be opened, a file named after id with an .xy
                    // ending is deleted instead, and dst stays null.
                    File file = new File(saveDir, id + ".xy");
                    if (file.exists()) {
                        file.delete();
                    }
                }

                DocumentBuilderFactory factory =
                        DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(stream);
                Element docEle = doc.getDocumentElement();
                // A root attribute response of "error" posts type 4 and returns true with
                // downloading set to true.
                if (docEle.getAttribute("response").equals("error")) {
                    Message msg = new Message();
                    msg.getData().putInt("type", 4);
                    msg.getData().putString("error", "获取数据失败");
                    handler.sendMessage(msg);
                    downloading = true;
                    return true;
                }
                // The file link is read as the text under the root's first child node.
                NodeList nl = docEle.getChildNodes();
                Node node = nl.item(0);
                Node child = node.getFirstChild();

                String nodeValue = child.getNodeValue();
                Logger.logWarn("UnifiedExamListAdp", "node==" + nodeValue);
                URL url = new URL(nodeValue);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // The file is fetched from that link with 30-second connect and read timeouts. Its
                // Content-Length becomes fileSize, and type 1 sets the dialog maximum before any
                // progress message.
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(30 * 1000);
                InputStream is = null;
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                }
                fileSize = conn.getContentLength();
                Message msg = new Message();
                msg.getData().putInt("type", 1);
                handler.sendMessage(msg);
                byte[] b = new byte[1024];
                int count = 0;
                downloadedSize = 0;

                // Copies 1024-byte chunks and posts type 2 after each one. cancelled is checked
                // after every read, so a cancel stops the copy at the next chunk.
                while ((count = is.read(b)) != -1 && !cancelled) {
                    dst.write(b, 0, count);
                    downloadedSize += count;
                    Message msg2 = new Message();
                    msg2.getData().putInt("type", 2);
                    handler.sendMessage(msg2);
                }
                if (dst != null) {
                    dst.flush();
                    dst.close();
                }
                stream.close();
                SimpleDateFormat formatter =
                        new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String date = formatter.format(curDate);
                // Success needs every byte and a nonzero size: 5000 of 5000 posts type 3. Stopping
                // at 2048 of 5000, even through a cancel, posts type 6, as does an unknown length
                // of -1; 0 of 0 posts nothing.
                if (fileSize == downloadedSize && fileSize != 0 && !cancelled) {
                    Message msg2 = new Message();
                    msg2.getData().putInt("type", 3);
                    handler.sendMessage(msg2);
                    Logger.logWarn("UnifiedExamListAdp", "下载成功---fileSize="
                            + fileSize + "downSize=" + downloadedSize);
                } else if (fileSize != downloadedSize) {
                    Message msg2 = new Message();
                    msg2.getData().putInt("type", 6);
                    handler.sendMessage(msg2);
                    Logger.logWarn("UnifiedExamListAdp", "下载失败---fileSize="
                            + fileSize + "downSize=" + downloadedSize);
                }
                // true means the transfer loop ran to its end, whatever the result; the SD check
                // and every caught exception return false.
                return true;
            } finally {
                // Runs on every exit, including the early return on a server error, so both
                // streams get closed.
                if (dst != null) {
                    dst.close();
                }
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (SAXException e) {
            // Each kind of failure posts type 4 with its own message, which ProgressHandler shows
            // in an alert unless the user cancelled; the method then returns false.
            e.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 4);
            msg.getData().putString("error", "数据解析出错，请重新下载（SAX）");
            handler.sendMessage(msg);
            return false;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 4);
            msg.getData().putString("error", "下载出错，请重新下载");
            handler.sendMessage(msg);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 4);
            msg.getData().putString("error", "下载出错，请重新下载（IO）");
            handler.sendMessage(msg);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.getData().putInt("type", 4);
            msg.getData().putString("error", "下载出错，请重新下载");
            handler.sendMessage(msg);
            return false;
        }
    }

    final void prepareImageDir() {
        // The image folder path adds the UserID stored in the SETTINGInfos preferences, and the
        // folder is created when missing.
        imageDir = ONLINE_DIR + "/"
                + context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE)
                        .getString("UserID", "") + "paper_image/";
        File fileDir = new File(imageDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    final void markDownloaded() {
        // ProgressHandler calls this on type 3. It writes the flag for the paperId field and does
        // nothing if getInstance yields null.
        XueYiAssetsDbHelper dbHelper =
                XueYiAssetsDbHelper.getInstance(context);
        if (dbHelper != null) {
            dbHelper.updatePaperDownload(paperId, "true");
        }
    }

    /**
     * 下载完成处理...
     */
    void onDownloadComplete(final File file) {
        // Restores the enter button's background, closes the dialog and, unless the user
        // cancelled, shows a toast with the paper name.
        if (currentItemLayout != null) {
            final Button downloadButton =
                    (Button) currentItemLayout
                            .findViewById(R.id.enter_btn);
            downloadButton
                    .setBackgroundResource(R.drawable.paper_list_item_enter_btn);
        }
        progressDialog.dismiss();
        if (!cancelled) {
            Toast.makeText(context, paperName + "下载完成!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示下载进度窗口
     */
    final void showProgressDialog() {
        // Builds a fresh determinate horizontal dialog that cannot be cancelled, so the negative
        // 取消下载 button, wired to PaperListCancelDownloadListener, is the only way to close it
        // early. ProgressHandler case 3 disables that button through negativeButtonId.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("下载试卷");
        progressDialog.setMessage(paperName + "正在下载，请稍候...");
        progressDialog.setIcon(R.drawable.ic_launcher);
        progressDialog.setIndeterminate(false);
        progressDialog.setButton2("取消下载", new PaperListCancelDownloadListener(this));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
