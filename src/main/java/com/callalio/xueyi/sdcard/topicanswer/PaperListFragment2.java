/*
 * Fragment that shows a paged list of exam papers for the stored subject and the paper type passed
 * in its arguments, loaded from a web query on a background thread. requestNextPage starts
 * LoadPapersThread2, which calls parseResponse to turn the XML reply into ExerciseBean rows held
 * in pendingPapers. Both post Bundle messages with an integer "index" code through sendMessage to
 * PaperMessageHandler, which appends the rows to papers, advances page and updates the footer. The
 * loading flag keeps requests from overlapping, and onFirstIndex resets all paging state and
 * starts again from page 1.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.DownloadPaperFragAty;
import com.callalio.xueyi.sdcard.adapter.UnifiedExamListAdapter;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.base.ReceiverFragment;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PaperListFragment2 extends ReceiverFragment {
    /**
     * Set in onAttach to the most recently attached fragment; being static, it is shared by every
     * instance.
     */
    public static PaperListFragment2 instance;
    /**
     * Static subject id read by loadConfig and sent as bankid by the loader thread; -1 when the
     * preference is missing.
     */
    public static int subjectId;
    DownloadPaperFragAty activity;
    /**
     * Static, so the handler and listeners reach it through the class; each onCreateView replaces
     * it.
     */
    public static ListView resultListView;
    /**
     * One-based page to request next; the handler increments it after each successful page and
     * onFirstIndex resets it to 1.
     */
    int page = 1;

    /**
     * Total count stored by the handler from a message's allCount; parseResponse falls back to it
     * when allCount has no text.
     */
    int totalCount = 0;

    /**
     * While true, the next load posts index 3, which builds the adapter and attaches the footer.
     */
    boolean firstLoad = true;

    /**
     * Set once the rows fetched so far reach the total count.
     */
    boolean loadedAll = false;

    boolean networkOk = true;

    /**
     * Cleared on an error footer or an empty result, and set again by the reload button and
     * onFirstIndex.
     */
    boolean hasMore = true;
    View footerView;
    private Button footerButton;
    private ProgressBar footerProgressBar;
    private TextView footerText;
    private ImageView footerImage;
    SharedPreferences preferences;
    private MainDatabaseHelper manager;
   private  int regionId;
    TextView tipsText;
    Button adviseButton;
    public UnifiedExamListAdapter adapter;
    List<ExerciseBean> papers;
    /**
     * Rows parsed on the loader thread, waiting for the handler to append them to papers; the
     * handler resets it to null afterwards.
     */
    ExerciseBean[] pendingPapers;
    private String keyword = "";
    /**
     * True while a load is in flight; requestNextPage starts no new thread until this is cleared.
     */
    protected boolean loading = false;
    /**
     * Taken from the "From" argument and sent as papertypeid.
     */
    int paperType = 0;
    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the fragment; all list and footer changes from the loader thread go through it.
     */
    private Handler handler = new PaperMessageHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to be a DownloadPaperFragAty; any other host throws
        // ClassCastException.
        this.activity = (DownloadPaperFragAty) activity;
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unified_exam_list_test, container, false);

        resultListView = (ListView) view.findViewById(R.id.listExamListResult);
        tipsText = (TextView) view.findViewById(R.id.textExamListTips);
        adviseButton = (Button) view.findViewById(R.id.btnExamListAdvise);
        registerReceiver();
        initFooter();
        // Requires non-null arguments; a missing "From" key gives paperType 0.
        paperType = getArguments().getInt("From");
        preferences = activity.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        manager = MainDatabaseHelper.getInstance(activity.getApplicationContext());
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // papers must exist before the first load, because the handler's index 3 case wraps this
        // list in the adapter.
        papers = new ArrayList<>();
        resultListView.setOnScrollListener(new TabPagerAdapter(this));
        resultListView.setOnItemClickListener(new PaperItemClickListener(this));
        // loadConfig must run before requestNextPage so subjectId is set when the thread builds
        // its query.
        loadConfig();
        requestNextPage();

    }

    @Override
    public void onFirstIndex() {
        // Resets helper flags and every paging field, then loads page 1 again; because loading is
        // forced to false, a new thread starts even if an earlier one has not finished.
        helper.setAllFlags(false);
        page = 1;
        hasMore = true;
        loadedAll = false;
        firstLoad = true;
        loading = false;
        papers.clear();
        // adapter is created by the handler's index 3 case, so this needs a first load to have
        // reached the handler already.
        adapter.notifyDataSetInvalidated();
        resultListView.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.GONE);
        loadConfig();
        requestNextPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics times each visible period of this page.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadConfig() {

        regionId =AccountHelper.getAppVersion(activity);
        // Read again on every onFirstIndex, so a subject stored elsewhere is picked up on the next
        // reset.
        subjectId = preferences.getInt("subjec_id", -1);

    }

    /**
     * 请求网络，请求的是第page页的数据
     */
    final void requestNextPage() {
        // loading is set on the calling thread before the worker starts, so a second call made
        // before the thread finishes is ignored.
        if (!loading) {
            loading = true;
            new LoadPapersThread2(PaperListFragment2.this).start();
        }
    }
    /**
     * 解析试卷列表的XML数据
     */
    public boolean parseResponse(InputStream stream) {
        boolean result = false;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        // 禁止DOCTYPE声明，防止外部实体注入
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // 解析器不支持该特性时忽略
        }
        try {
            // Any failure to build the parser or parse the stream returns false, and
            // LoadPapersThread2 then posts the error footer (index 2).
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e1) {
            Logger.logPrint("文件解析:解析配置出错！");
            e1.printStackTrace();
            return false;
        }
        catch (Exception e) {
            Logger.logPrint("文件解析:解析配置出错----------");
            e.printStackTrace();
            return false;
        }
        Document doc = null;
        try {
            doc = builder.parse(stream);
        } catch (SAXException e) {
            Logger.logPrint("文件解析:SAX出错！");
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            Logger.logPrint("文件解析:读写出错！");
            e.printStackTrace();
            return false;
        }
        catch (Exception e) {
            Logger.logPrint("文件解析:SAX出错----------");
            e.printStackTrace();
            return false;
        }
        Element root;
        String s;
        try {
            root = doc.getDocumentElement();
            Logger.logPrint("root的名字-->" + root.getNodeName());
            // The root's response attribute picks the branch: "success", "error", or any other
            // value, which skips both and returns false.
            s = root.getAttribute("response");
            Logger.logPrint("s的值-->" + s);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (s.equals("success")) {
            result = true;
            // tmpCount starts from the previous total, so an allCount element with no text keeps
            // the old value.
            int tmpCount = totalCount;
            if (root.getElementsByTagName("allCount").item(0).getFirstChild() != null) {
                tmpCount = Integer.parseInt(root.getElementsByTagName("allCount").item(0).getFirstChild().getNodeValue());
            }
            // A total of zero means nothing matched: loading and hasMore are cleared and index 4
            // replaces the list with the empty tips.
            if (tmpCount != 0) {
                if (root.getElementsByTagName("curPage").item(0).getFirstChild() != null) {
                    int realPage = Integer.parseInt(root.getElementsByTagName("curPage").item(0).getFirstChild().getNodeValue());
                }
                Logger.logPrint("当前页---->" + page);
                int count = 0;
                // count is the number of rows on this page; row i is built from the i-th element
                // of each field tag, so every tag must appear once per paper and in the same
                // order.
                if (root.getElementsByTagName("curCount").item(0).getFirstChild() != null) {
                    count = Integer.parseInt(root.getElementsByTagName("curCount").item(0).getFirstChild().getNodeValue());
                }
                ExerciseBean[] tmpPapers = null;
                // With count 0, tmpPapers stays null, the loop does not run, and pendingPapers is
                // left as it was.
                if (count > 0) {
                    tmpPapers = new ExerciseBean[count];
                }
                for (int i = 0; i < count; i++) {
                    ExerciseBean ri = new ExerciseBean();
                    String str1;
                    // Text fields default to an empty string and numeric ones to 0 when the
                    // element has no text child.
                    if (root.getElementsByTagName("paperid").item(i).getFirstChild() != null) {
                        str1 = root.getElementsByTagName("paperid").item(i).getFirstChild().getNodeValue();
                        if (str1 != null) {
                            ri.setQuestion(str1);
                        } else {
                            ri.setQuestion("");
                        }
                    } else {
                        ri.setQuestion("");
                    }
                    String str2;
                    if (root.getElementsByTagName("papername").item(i).getFirstChild() != null) {
                        str2 = root.getElementsByTagName("papername").item(i).getFirstChild().getNodeValue();
                        if (str2 != null) {
                            ri.setDifficulty(str2);
                        } else {
                            ri.setDifficulty("");
                        }
                    } else {
                        ri.setDifficulty("");
                    }

                    //试卷类型
                    String str4;
                    if (root.getElementsByTagName("papertypeid").item(i).getFirstChild() != null) {
                        str4 = root.getElementsByTagName("papertypeid").item(i).getFirstChild().getNodeValue();
                        if (str4 != null) {
                            // Numeric fields go through Integer.parseInt, so a non-numeric value
                            // throws NumberFormatException, which this method does not catch.
                            ri.setTimeLimit(Integer.parseInt(str4));
                        } else {
                            ri.setTimeLimit(0);
                        }
                    } else {
                        ri.setTimeLimit(0);
                    }

                    String str6;
                    if (root.getElementsByTagName("versioncode").item(i).getFirstChild() != null) {
                        str6 = root.getElementsByTagName("versioncode").item(i).getFirstChild().getNodeValue();
                        if (str6 != null) {
                            ri.setAttempts(Integer.parseInt(str6));
                        } else {
                            ri.setAttempts(0);
                        }
                    } else {
                        ri.setAttempts(0);
                    }

                    String str9;
                    if (root.getElementsByTagName("provinceid").item(i).getFirstChild() != null) {
                        str9 = root.getElementsByTagName("provinceid").item(i).getFirstChild().getNodeValue();
                        if (str9 != null) {
                            ri.setAnalysis(str9);
                        } else {
                            ri.setAnalysis("");
                        }
                    } else {
                        ri.setAnalysis("");
                    }

                    //学科
                    if (root.getElementsByTagName("bankid").item(i).getFirstChild() != null) {
                        String str = root.getElementsByTagName("bankid").item(i).getFirstChild().getNodeValue();
                        if (str != null) {
                            ri.setExerciseId(Integer.parseInt(str));
                        } else {
                            // bankid defaults to -1 rather than 0.
                            ri.setExerciseId(-1);
                        }
                    } else {
                        ri.setExerciseId(-1);
                    }

                    //时间
                    if (root.getElementsByTagName("papertime").item(i).getFirstChild() != null) {
                        String str = root.getElementsByTagName("papertime").item(i).getFirstChild().getNodeValue();
                        if (str != null) {
                            // Only the text before the first space is kept, so "A B" gives "A".
                            String[] str_time = str.split(" ");
                            ri.setAnswer(str_time[0]);
                        } else {
                            ri.setAnswer("");
                        }
                    } else {
                        ri.setAnswer("");
                    }
                    if (tmpPapers != null) {
                        tmpPapers[i] = ri;
                    } else {
                        break;
                    }
                }
                // Rows are published only while helper.currentThreadFlag() returns true, checked
                // under helper's lock; otherwise this page's rows are dropped.
                synchronized (helper) {
                    if (helper.currentThreadFlag() && tmpPapers != null) {
                        pendingPapers = tmpPapers;
                    }
                }
                // Last-page test with the fixed page size of 10: on page 3 with 5 rows and a total
                // of 25, (3-1)*10+5 = 25 >= 25, so loadedAll is set and index 5 removes the
                // footer; page is still the page just fetched, since the handler increments it
                // later.
                if ((page - 1) * 10 + count >= tmpCount) {
                    loadedAll = true;
                    Message msg = new Message();
                    msg.getData().putInt("index", 5);
                    sendMessage(msg);
                }
                // Queued after index 5, so the handler appends rows and stores allCount after the
                // footer is removed.
                Message msg = new Message();
                msg.getData().putInt("index", 0);
                msg.getData().putInt("allCount", tmpCount);
                sendMessage(msg);
            } else {
                loading = false;
                hasMore = false;
                Message msg = new Message();
                msg.getData().putInt("index", 4);
                msg.getData().putInt("allCount", tmpCount);
                sendMessage(msg);
            }
        } else if (s.equals("error")) {
            Logger.logPrint("错误代码---->" + root.getElementsByTagName("code").item(0).getFirstChild().getNodeValue());
            Logger.logPrint("错误信息---->" + root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue());
            if (XmlUtils.getXmlNodeValue(root, "code", 0).equals("501")) {
                Message msg = new Message();
                msg.getData().putInt("index", -1);
                sendMessage(msg);
            }
            Message msg = new Message();
            msg.getData().putInt("index", 2);
            sendMessage(msg);
        }
        return result;
    }

    /**
     * 发送状态
     */
    final void showStatus(int index, String msg) {
        // The "msg" text travels with the index, though the handler's switch reads only the index
        // and allCount.
        Message tmpMsg = new Message();
        tmpMsg.getData().putInt("index", index);
        tmpMsg.getData().putString("msg", msg);
        sendMessage(tmpMsg);
    }

    protected void sendMessage(Message msg) {
        // A thread registered in helper under its id delivers only while
        // helper.currentThreadFlag() is true; a thread not registered always delivers.
        if (helper.hasFlag(Thread.currentThread().getId())) {
            if (helper.currentThreadFlag()) {
                handler.sendMessage(msg);
            }
        } else {
            handler.sendMessage(msg);
        }
    }



    public void initFooter() {
        // Inflated with no parent and made not clickable; it joins the list only in the handler's
        // index 3 case, as a non-selectable footer.
        footerView = LayoutInflater.from(activity).inflate(R.layout.listfoot, null);
        footerView.setClickable(false);
        footerButton = (Button) footerView.findViewById(R.id.listfoot_btn);

        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.listfoot_progressbar);
        footerText = (TextView) footerView.findViewById(R.id.listfoot_text);
        footerImage = (ImageView) footerView.findViewById(R.id.listfoot_img);
        // The footer button reloads the next page.
        footerButton.setOnClickListener(new ReloadClickListener(this));
    }

    public void showFooterLoading() {
        // Loading state: progress bar visible, retry button and image hidden.
        footerView.setVisibility(View.VISIBLE);
        footerButton.setVisibility(View.GONE);
        footerImage.setVisibility(View.GONE);
        footerProgressBar.setVisibility(View.VISIBLE);
        footerText.setText("正在加载");
    }

    public void showFooterError() {
        // Error state: the retry button and image are shown so the user can reload through
        // ReloadClickListener.
        footerView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        footerButton.setVisibility(View.VISIBLE);
        footerImage.setVisibility(View.VISIBLE);
        footerText.setText("加载失败!");
    }
}
