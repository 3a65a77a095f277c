/*
 * Builds the home screen: a grid of icon buttons that open feature screens and log analytics
 * events, above a banner pager of slides. The slides start as built-in drawables and can be
 * replaced by entries parsed from an event XML. Login state is kept in the "SETTINGInfos"
 * preferences; openOrLogin and enterApp either open a screen straight away or start background
 * registration and status threads. Worker threads and parse methods report back by posting
 * Messages whose "type" int is read by messageHandler. After slideItems or slideCount change,
 * refreshSlides and refreshDots must run again so the views and dots match. The static
 * progressDialog and loginFailed are shared by every instance.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.activity.ExerciseRecordAty;
import com.callalio.xueyi.activity.KnowledgeListAty;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.DailyAty;
import com.callalio.xueyi.sdcard.activity.DownloadPaperFragAty;
import com.callalio.xueyi.sdcard.activity.HaoTiListActivity;
import com.callalio.xueyi.sdcard.activity.MoNiListFtagmentAty;
import com.callalio.xueyi.sdcard.activity.MyAdviceListAty;
import com.callalio.xueyi.sdcard.activity.ShiPinListFoldAty;
import com.callalio.xueyi.sdcard.activity.ZhenJuanListFtagmentAty;
import com.callalio.xueyi.sdcard.activity.ZhiShiGongGuListAty;
import com.callalio.xueyi.sdcard.askmodule.activity.QuestionsAty;
import com.callalio.xueyi.sdcard.bean.ImageInfo;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.customize.MyViewpager;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.CipherUtil;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.PaperFlashUpdater;
import com.callalio.xueyi.sdcard.tools.XmlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainFragment extends Fragment implements View.OnClickListener {

    /**
     * Opened in onCreateView on the "SETTINGInfos" file; holds UserID, Username, is_login,
     * quserid, apk_serial_number and the saveImageKey flag.
     */
    SharedPreferences preferences;
    MyViewpager viewPager;
    private LinearLayout dotLayout;
    RelativeLayout progressLayout;
    /**
     * The twelve grid buttons, all wired to this fragment's onClick in onCreateView.
     */
    private List<ImageView> iconViews = new ArrayList<>();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Banner page views, kept at 5 * slideCount entries by refreshSlides; view j shows slide j %
     * slideCount.
     */
    List<ImageView> slideImages = new ArrayList<>();
    private List<ImageView> dotViews = new ArrayList<>();
    ImageView showImage;
    /**
     * Slide data, indexed by slide number; refreshSlides reads entry j % slideCount, so it must
     * hold at least slideCount items.
     */
    List<ImageInfo> slideItems = new ArrayList<>();

    /**
     * Default banner size, replaced by the "count" value of a changed event XML and reset to 5 by
     * resetSlides.
     */
    int slideCount = 5;
    int slideIndex = 0;

    Context context;
    SlidePagerAdapter pagerAdapter;

    boolean firstLoad = true;

    Timer timer;
    TimerTask timerTask;

    public boolean active = true;

    String userIdUrl = "http://api.service.example/TiFen/GetUserIdNew.aspx";
    String questionCountUrl = "http://api.service.example/User/GetQuestionCount.aspx";

    private ScrollView scrollView;
    String questionCount = "";
    private String msgCount = "";

    boolean timerRunning = false;
    /**
     * Receives every status Message posted by this class and the helper threads, each keyed by an
     * integer "type".
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new PageMessageHandler(this);

    private String errorMessage;

    /**
     * Starts the banner timer at most once: timerRunning blocks a second Timer. The daemon Timer
     * first fires after 3500 ms, then every 3500 ms.
     */
    final void startTimer() {
        if (!timerRunning){
            timerRunning = true;
            timerTask = new AutoPageTimerTask(this);
            timer = new Timer(true);
            timer.schedule(timerTask, 3500, 3500);
        }
    }

    /**
     * Cancels and clears the task and the timer, then clears timerRunning so startTimer can
     * schedule again; a second call only resets the flag.
     */
    final void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerRunning = false;
    }

    /**
     * Static, so one dialog is shared by all instances; openOrLogin dismisses any earlier one
     * before replacing it.
     */
    public static ProgressDialog progressDialog;
    public static boolean loginFailed = false;
    /**
     * Chunk length in bytes used by the file decryption in onClick.
     */
    public static int chunkSize = 1000016;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // context and preferences are set first because the click, login and parse methods read
        // them later.
        context = getContext();
        preferences = getActivity().getSharedPreferences("SETTINGInfos",
                Activity.MODE_PRIVATE);
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        iconViews.add((ImageView) view.findViewById(R.id.main_fragment_moni_iv));
        iconViews.add((ImageView) view.findViewById(R.id.main_fragment_zhenti_iv));
        iconViews.add((ImageView) view.findViewById(R.id.main_fragment_chengjibiao_iv));
        iconViews.add((ImageView) view.findViewById(R.id.main_fragment_zhishidian_iv));
        iconViews.add((ImageView) view.findViewById(R.id.main_fragment_cuoti_iv));
        iconViews.add((ImageView) view.findViewById(R.id.main_fragment_dayi_iv));
        iconViews.add((ImageView) view.findViewById(R.id.main_fragment_download_iv));
        iconViews.add((ImageView) view.findViewById(R.id.main_fragment_goodQues_iv));
        iconViews.add((ImageView) view.findViewById(R.id.main_fragment_user_feedback));
        iconViews.add((ImageView) view.findViewById(R.id.main_fragment_online_video));
        iconViews.add((ImageView) view.findViewById(R.id.main_fragment_daily_iv));
        iconViews.add((ImageView) view.findViewById(R.id.main_fragment_shop));

        scrollView = (ScrollView) view.findViewById(R.id.svMain);
        showImage = (ImageView) view.findViewById(R.id.main_show_iv);

        // Posts a HeightAdjustTask 50 ms later, so it runs after this method has returned the
        // inflated view.
        scheduleInit();

        try {
            PaperFlashUpdater updater = new PaperFlashUpdater();
            // The paper update check runs only while online; a ParseException from it is printed
            // and does not stop view setup.
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                updater.checkUpdate(preferences);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        for (int i = 0; i < iconViews.size(); i++) {
            iconViews.get(i).setOnClickListener(this);
        }

        viewPager = (MyViewpager) view.findViewById(R.id.main_top_slideimage_viewpager);
        // The banner height is width * 256 / 640; a 1080 px wide screen gives 1080 * 256 / 640 =
        // 432 px.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.widthPixels * 256 / 640));
        dotLayout = (LinearLayout) view.findViewById(R.id.main_top_slideimage_imgdot_layout);
        progressLayout = (RelativeLayout) view.findViewById(R.id.main_top_slideimage_progressbar_layout);
        // The progress overlay gets the same width and height as the pager so it covers it
        // exactly.
        progressLayout.setLayoutParams(new RelativeLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.widthPixels * 256 / 640));
        pagerAdapter = new SlidePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PagerChangeListener(this));

        // Placeholder slides: entry 1 gets file name "4" and the others "-1", so slideItems has
        // slideCount items before refreshSlides reads it.
        for (int i = 0; i < slideCount; i++) {
            ImageInfo info = new ImageInfo();
            if (i == 1) {
                info.setFileName("4");
            } else {
                info.setFileName("-1");
            }
            slideItems.add(info);
        }
        Logger.logDebug("init", slideItems.size() + "???");

        refreshSlides(slideCount);
        refreshDots(slideCount, 0);
        // 5 * 4 * 100 = 2000 is a multiple of slideCount, so 2000 % slideCount is 0 and the first
        // page matches the dot that refreshDots(slideCount, 0) selects.
        viewPager.setCurrentItem(slideCount * 4 * 100);
        progressLayout.setVisibility(View.GONE);
        return view;
    }

    /**
     * Uses a new Handler on the calling thread, so HeightAdjustTask runs on the thread that
     * created the view.
     */
    public void scheduleInit() {
        Handler handler = new Handler();
        handler.postDelayed(new HeightAdjustTask(this), 50);
    }

    /**
     * Fast repeat taps are ignored through ClickThrottle. Each button opens its screen, or starts
     * login, and then sends the tracking event for that button.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        if (!ClickThrottle.isFastClick()) {
            switch (v.getId()) {
                case R.id.main_fragment_moni_iv:
                    openActivity(MoNiListFtagmentAty.class);
                    AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0003_mingXiaoMoNi");
                    SyncManager
                            .uploadControlEvent(XyApplication.getAppContext(), SettingsStore.getUserId(XyApplication.getAppContext()),
                                    SettingsStore.getUsername(XyApplication.getAppContext()), getClass().getName(),
                                    getString(R.string.MING_XIAO_SIMULATE_EVENT_ID), "名校模拟");
                    break;
                case R.id.main_fragment_zhenti_iv:
                    openActivity(ZhenJuanListFtagmentAty.class);
                    AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0002_gaoKaoZhenTi");
                    SyncManager.uploadControlEvent(XyApplication.getAppContext(), SettingsStore.getUserId(XyApplication.getAppContext()),
                            SettingsStore.getUsername(XyApplication.getAppContext()), getClass().getName(),
                            getString(R.string.KAO_SHI_EXAM_EVENT_ID),"考试真题");
                    break;
                case R.id.main_fragment_chengjibiao_iv:
                    startActivity(new Intent(getActivity(),
                            ExerciseRecordAty.class));
                    AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0004_chengJiDan");
                    SyncManager.uploadControlEvent(XyApplication.getAppContext(), SettingsStore.getUserId(XyApplication.getAppContext()),
                            SettingsStore.getUsername(XyApplication.getAppContext()), getClass().getName(),
                            getString(R.string.STUDENT_DIAGNOSE_EVENT_ID),"学情诊断");
                    break;
                case R.id.main_fragment_zhishidian_iv:
                    openActivity(ZhiShiGongGuListAty.class);
                    AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0005_zhiShiJianYan");
                    SyncManager.uploadControlEvent(XyApplication.getAppContext(), SettingsStore.getUserId(XyApplication.getAppContext()),
                            SettingsStore.getUsername(XyApplication.getAppContext()), getClass().getName(),
                            getString(R.string.KAO_DIAN_CPQ_EVENT_ID), "考点测评");

                    break;
                case R.id.main_fragment_cuoti_iv:
                    intent = new Intent(getActivity(), KnowledgeListAty.class);
                    intent.putExtra("mWhere", 32);
                    getActivity().startActivity(intent);
                    AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0006_cuoTiBen");
                    SyncManager.uploadControlEvent(XyApplication.getAppContext(), SettingsStore.getUserId(XyApplication.getAppContext()),
                            SettingsStore.getUsername(XyApplication.getAppContext()), getClass().getName(),
                            getString(R.string.CUO_TI_CONSOLIDATE_EVENT_ID),"错题巩固");
                    break;
                case R.id.main_fragment_dayi_iv:
                    // With a null class, openOrLogin calls enterApp once the user is known,
                    // instead of opening a screen.
                    openOrLogin(null);
                    AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0007_woYaoTiWen");
                    SyncManager.uploadControlEvent(XyApplication.getAppContext(), SettingsStore.getUserId(XyApplication.getAppContext()),
                            SettingsStore.getUsername(XyApplication.getAppContext()), getClass().getName(),
                            getString(R.string.ONLINE_ANSWER_EVENT_ID),"在线答疑");
                    break;
                case R.id.main_fragment_download_iv:
                    startActivity(new Intent(getActivity(),
                            DownloadPaperFragAty.class));
                    AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0008_lianWangXiaZai");
                    SyncManager.uploadControlEvent(XyApplication.getAppContext(), SettingsStore.getUserId(XyApplication.getAppContext()),
                            SettingsStore.getUsername(XyApplication.getAppContext()), getClass().getName(),
                            getString(R.string.ONLINE_DOWNLOAD_EVENT_ID),"在线下载");
                    break;
                case R.id.main_fragment_goodQues_iv:
                    openActivity(HaoTiListActivity.class);
                    AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0009_haoTiBen");
                    SyncManager.uploadControlEvent(XyApplication.getAppContext(), SettingsStore.getUserId(XyApplication.getAppContext()),
                            SettingsStore.getUsername(XyApplication.getAppContext()), getClass().getName(),
                            getString(R.string.GOOD_QUES_BOOK_EVENT_ID),"好题本");
                    break;
                case R.id.main_fragment_user_feedback:
                    openOrLogin(MyAdviceListAty.class);
                    AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0023_AdviceFeedback");
                    SyncManager.uploadControlEvent(XyApplication.getAppContext(), SettingsStore.getUserId(XyApplication.getAppContext()),
                            SettingsStore.getUsername(XyApplication.getAppContext()), getClass().getName(),
                            getString(R.string.IDEA_FEEDBACK_EVENT_ID),"意见反馈");
                    break;
                case R.id.main_fragment_daily_iv:
                    openActivity(DailyAty.class);
                    SyncManager
                            .uploadControlEvent(getActivity(), SettingsStore.getUserId(XyApplication.getAppContext()),
                                    SettingsStore.getUsername(XyApplication.getAppContext()), getClass().getName(),
                                    getString(R.string.HEART_COACH_EVENT_ID), "心里辅导");
                    break;
                case R.id.main_fragment_shop:
                    // This button opens no screen. It decrypts a local file chunk by chunk into a
                    // new output file, and any exception is printed and skipped.
                    try {
                        RandomAccessFile randomAccessFile = new RandomAccessFile("/storage/emulated/0/apk/XKWYLYW0117_1222.mp4", "r");
                        int length = (int) randomAccessFile.length();

                        // Number of chunks, rounded up: for a 2,500,000-byte file, (2,499,999 /
                        // 1,000,016) + 1 = 3.
                        int round = ((int)randomAccessFile.length()-1) / chunkSize + 1;

                        File file = new File("/storage/emulated/0/apk/AAA.mp4");
                        // The output is opened in append mode, so any old file is deleted first to
                        // keep earlier output out of it.
                        if (file.exists()){
                            file.delete();
                        }
                        FileOutputStream outputStream = new FileOutputStream(file, true);
                        // decrypt the source file chunk by chunk and append each chunk to the output
                        for (int i = 0; i < round; i++) {
                            int len = Integer.valueOf(chunkSize);
                            // The last chunk is whatever remains: 2,500,000 - 1,000,016 * 2 =
                            // 499,968 bytes in the example above.
                            if (i == round - 1){
                                len = Integer.valueOf((int) (randomAccessFile.length() - chunkSize*i));
                            }
                            byte[] bytes = new byte[len];

                            randomAccessFile.read(bytes, 0, bytes.length);
                            bytes = CipherUtil.decryptAes(bytes, "YOUR_AES_KEY_HEX");
                            // A null result from decryptAes is written as zero bytes, so that
                            // chunk is dropped from the output.
                            if (bytes == null) bytes = new byte[]{};
                            outputStream.write(bytes);
                        }
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SyncManager
                            .uploadControlEvent(XyApplication.getAppContext(), SettingsStore.getUserId(XyApplication.getAppContext()),
                                    SettingsStore.getUsername(XyApplication.getAppContext()), getClass().getName(),
                                    getString(R.string.INTEGRAL_SHOP_EVENT_ID), "积分商城");
                    break;
                case R.id.main_fragment_online_video:
                    openActivity(ShiPinListFoldAty.class);
                    AnalyticsHelper.trackEvent(XyApplication.getAppContext(), "0001_zhuanJiaTuiJian");
                    SyncManager.uploadControlEvent(XyApplication.getAppContext(), SettingsStore.getUserId(XyApplication.getAppContext()),
                            SettingsStore.getUsername(XyApplication.getAppContext()), getClass().getName(),
                            getString(R.string.STUDY_METHOD_EVENT_ID),"学考方法");
                    break;
                default:
                    break;
            }
        }
    }

    void openActivity(Class cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * If either UserID or Username is missing, the user is registered first; otherwise cls is
     * opened, or enterApp runs when cls is null.
     */
    private void openOrLogin(Class cls) {
        if (preferences.getString("UserID", null) == null || preferences.getString("Username", null) == null) {
            // Offline and not logged in, the method only shows a toast and opens nothing.
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                showToast("网络连接失败！请检查网络！");
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                loginFailed = false;
                // The dialog cannot be cancelled, so it stays up until the bind callback or
                // another path dismisses it.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("正在注册获取用户信息");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Registration needs a stored apk_serial_number. The SerialBindThread gets a
                // DismissResultCallback that carries cls, so the target can be opened after
                // binding.
                if (preferences.getString("apk_serial_number", null) != null) {
                    SerialBindThread bindThread = new SerialBindThread(this, preferences.getString("apk_serial_number", null));
                    bindThread.setCallback(new DismissResultCallback(this, cls));
                    bindThread.start();
                } else {
                    // With no serial number stored, the dialog is closed again and nothing else
                    // happens.
                    progressDialog.dismiss();
                }
            }
        } else {
            if (cls != null){
                openActivity(cls);
            } else {
                enterApp();
            }
        }
    }

    /**
     * Offline, it goes straight to QuestionsAty. Online, it copies UserID into the "quserid" int,
     * posts type 9 with "正在进入", and always starts a UserStatusLoadThread.
     */
    final void enterApp() {
        if (NetworkUtils.isNetworkConnected(getContext())) {
            try {
                // A UserID missing from preferences parses as "0"; a non-numeric one throws and is
                // reported below as a type 7 message carrying the exception text.
                int userId = Integer.parseInt(preferences.getString("UserID", "0")
                );
                preferences.edit().putInt("quserid", userId).apply();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                loginFailed = false;
                Message msg = new Message();
                msg.getData().putInt("type", 9);
                msg.getData().putString("msg", "正在进入");
                messageHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.getData().putInt("type", 7);
                msg.getData().putString("error", e.getMessage());
                messageHandler.sendMessage(msg);
            }
            UserStatusLoadThread statusLoadThread = new UserStatusLoadThread(this);
            statusLoadThread.start();
        } else {
            startActivity(new Intent(getActivity(), QuestionsAty.class));
        }
    }

    /**
     * Parses a question count reply read from the given stream. On response="error" it posts type
     * 7 with the msg text and returns false. Otherwise it stores the questioncount and msgcount
     * texts and returns true.
     */
    public boolean parseQuestionCount(InputStream is) {
        boolean result = false;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(is);
            Element root = document.getDocumentElement();
            String response = root.getAttribute("response");
            if (response.equals("error")) {
                Message msg = new Message();
                msg.getData().putInt("type", 7);
                msg.getData().putString("error", XmlUtils.getXmlNodeValue(root, "msg", 0));
                messageHandler.sendMessage(msg);
            } else {
                // getXmlText returns "" for a missing or blank tag, so either count can be an
                // empty string.
                questionCount = getXmlText(root, "questioncount", 0);
                msgCount = getXmlText(root, "msgcount", 0);
                Logger.logWarn("count", "questionCount==" + questionCount + ":::msgCount==" + msgCount);
                result = true;
            }
        } catch (DOMException e) {
            e.printStackTrace();
            Message message = new Message();
            message.getData().putInt("type", 7);
            message.getData().putString("error",
                    "查询服务器的详细数据出错（DOM）");
            messageHandler.sendMessage(message);
            return false;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            e.printStackTrace();
            Message message = new Message();
            message.getData().putInt("type", 7);
            message.getData().putString("error",
                    "查询服务器的详细数据出错（Parser）");
            messageHandler.sendMessage(message);
            return false;
        } catch (SAXException e) {
            e.printStackTrace();
            Message message = new Message();
            message.getData().putInt("type", 7);
            message.getData().putString("error",
                    "查询服务器的详细数据出错（SAX）");
            messageHandler.sendMessage(message);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Message message = new Message();
            message.getData().putInt("type", 7);
            message.getData().putString("error",
                    "查询服务器的详细数据出错（IO）");
            messageHandler.sendMessage(message);
            return false;
        }
        return result;
    }

    /**
     * loginFailed is set only when a progress dialog exists to dismiss; the error alert is always
     * shown.
     */
    void showServerError(String error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            loginFailed = true;
        }
        new AlertDialog.Builder(getActivity()).setIcon(R.drawable.icon_dialog)
                .setTitle("服务器出错")
                .setMessage(error)
                .setPositiveButton("确定", new DismissOnClickListener(this)).show();
    }

    /**
     * Parses a login reply. Unlike parseQuestionCount it posts no messages: failures leave their
     * text in errorMessage and return false, so callers must read errorMessage after a false
     * result.
     */
    public boolean parseUserLogin(InputStream is) {
        boolean result = true;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(is);
            Element root = document.getDocumentElement();
            String response = root.getAttribute("response");
            // An error reply keeps the server's msg text and returns before any preference is
            // written.
            if (response.equals("error")) {
                errorMessage = XmlUtils.getXmlNodeValue(root, "msg", 0);
                return false;
            } else {
                String userID = getXmlText(root, "UserID", 0);
                String name = getXmlText(root, "UserName", 0);
                Logger.logWarn("userID", "userID" + userID);
                // Each value is applied in its own edit, so UserID, Username and is_login are
                // stored one after another.
                preferences.edit().putString("UserID", userID).apply();
                preferences.edit().putString("Username", name).apply();
                preferences.edit().putBoolean("is_login", true).apply();
                //设置JPush别名
                XyApplication.getInstance().setJPushAlias(userID);
                // getActivity() is used here, so this branch needs the fragment to still be
                // attached to an activity.
                XyApplication application = (XyApplication) getActivity().getApplication();
                application.requestSignedMessage(userID);
                // The alias is also set through JPushInterface directly, with an
                // AliasRetryCallback that carries the same userID.
                JPushInterface.setAlias(getActivity(), userID, new AliasRetryCallback(this, userID));
            }
        } catch (DOMException e) {
            e.printStackTrace();
            result = false;
            errorMessage = "查询服务器的详细数据出错（DOM）";
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            result = false;
            errorMessage = "查询服务器的详细数据出错（Parser）";
        } catch (SAXException e) {
            e.printStackTrace();
            result = false;
            errorMessage = "查询服务器的详细数据出错（SAX）";
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
            errorMessage = "查询服务器的详细数据出错（IO）";
        }
        return result;
    }

    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is logged before the pause event, the reverse of the order in onResume.
        MobclickAgent.onPageEnd(getClass().getName());
        AnalyticsHelper.trackPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(getActivity());
        MobclickAgent.onPageStart(getClass().getName());
    }

    /**
     * Grows slideImages to 5 * slideCount views and trims any extra, then shows downloaded bitmaps
     * where a slide has one. The count argument is not read; slideCount decides the size.
     */
    void refreshSlides(int count) {
        for (int i = slideImages.size(); i < 5 * slideCount; i++) {
            ImageView iv = new ImageView(getActivity());
            iv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setBackgroundResource(R.drawable.bg_main_xueyi_runing);
            iv.setImageResource(R.drawable.image_furtrue);
            // Default drawables cycle with i % slideCount. With slideCount 5, views 1, 6, 11, 16
            // and 21 get image_big_exam, and views 0, 5, 10… keep image_furtrue.
            if (1 == i % slideCount) {
                iv.setImageResource(R.drawable.image_big_exam);
            } else if (2 == i % slideCount) {
                iv.setImageResource(R.drawable.image_easy_wrong);
            } else if (3 == i % slideCount) {
                iv.setImageResource(R.drawable.image_high_frequency);
            } else if (4 == i % slideCount) {
                iv.setImageResource(R.drawable.image_perpare_before_exam);
            }
            slideImages.add(iv);
        }

        int i = slideImages.size();
        if (i > 5 * slideCount) {
            // Removes from index 5 * slideCount each time, so only the tail is dropped. Shrinking
            // from 30 to 25 views removes five items, and the adapter is notified after each one.
            while (i > 5 * slideCount) {
                slideImages.remove(5 * slideCount);
                pagerAdapter.notifyDataSetChanged();
                i--;
            }
        }

        int k = 0;

        for (int j = 0; j < slideImages.size(); j++) {
            k = j % slideCount;
            // Only slides whose ImageInfo has a bitmap become clickable; placeholder views keep
            // their drawable and get no click listener.
            if (slideItems.get(k).getBitmap() != null) {
                slideImages.get(j).setImageBitmap(
                        slideItems.get(k).getBitmap());
                slideImages.get(j).setOnClickListener(new SpecialSubjectClickListener(this));
                pagerAdapter.notifyDataSetChanged();
            }
        }
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOnSingleTouchListener(new ModuleNavigateListener(this));
    }

    /**
     * Adds or removes dot views until there are exactly count, then checks the dot at index %
     * count. For count 5 and index 2002, dot 2 is checked.
     */
    final void refreshDots(int count, int index) {
        for (int i = dotViews.size(); i < count; i++) {
            Logger.logInfo("MainFragment", "==-->viewDot.size():=" + dotViews.size());
            ImageView iv = new ImageView(getContext());
            dotViews.add(iv);
            dotLayout.addView(iv);
        }
        int j = dotViews.size();
        if (dotViews.size() > count) {
            while (j > count) {
                // Removal always happens at position count, so the layout and dotViews drop the
                // same trailing dot and stay in step. A count of 0 removes every dot and skips the
                // marking loop.
                dotLayout.removeViewAt(count);
                dotViews.remove(count);
                j--;
            }
        }
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == index % (count)) {
                dotViews.get(i).setBackgroundResource(R.drawable.point_check);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.point_uncheck);
            }
        }

    }

    /**
     * loading allows only one EventListThread to start while the flag stays set.
     */
    final void fetchRunningData() {
        if (!loading) {
            loading = true;
            EventListThread thread = new EventListThread(this);
            thread.start();
        }
    }

    /**
     * Folder for the saved event XML (runningXmlName) and for the runningImageFolder subfolder;
     * deleteRunningFile removes the whole folder.
     */
    String runningDir = Paths.storageRoot + "/xueyi_tf_online/topRunningShow/";
    String runningImageFolder = "runningImage";
    private String runningXmlName = "topRunningXML.xy";

    String saveImageKey = "IsSaveImage";
    boolean saveImageEnabled = true;

    float slideRatio = 0.3f;
    /**
     * Last applied change flag. It starts at "0000", the same value that parseRunningXml treats as
     * no events.
     */
    String changeFlag = "0000";
    boolean updating = false;
    boolean isPendingLoad = false;

    /**
     * Posts a Message carrying only the type, for cases that need no extra text.
     */
    void sendMessageType(int type) {
        Message msg = new Message();
        msg.getData().putInt("type", type);
        messageHandler.sendMessage(msg);
    }

    /**
     * Parses the event XML. On response="success", it either reports no events, reports nothing
     * changed, or rebuilds slideItems from the recevents and parameter lists. Each parse stage
     * catches its own exceptions and returns false.
     */
    @SuppressLint("CommitPrefEdits")
    public boolean parseRunningXml(InputStream is) {
        boolean result = false;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            Logger.logPrint("文件解析:解析配置出错！");
            e.printStackTrace();
            return result;
        } catch (Exception e) {
            Logger.logPrint("文件解析:解析配置出错----------");
            e.printStackTrace();
            return result;
        }

        Document document;
        try {
            document = builder.parse(is);
        } catch (SAXException e) {
            Logger.logPrint("文件解析:SAX出错！");
            e.printStackTrace();
            return result;
        } catch (IOException e) {
            Logger.logPrint("文件解析:读写出错！");
            e.printStackTrace();
            return result;
        } catch (Exception e) {
            Logger.logPrint("文件解析:SAX出错----------");
            e.printStackTrace();
            return result;
        }
        Element root;
        String s;
        try {
            root = document.getDocumentElement();
            Logger.logPrint("root的名字-->" + root.getNodeName());

            s = root.getAttribute("response");
            Logger.logPrint("s的值-->" + s);

        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }

        switch (s) {
            case "success":
                String flag = getXmlText(root, "changeflag", 0);

                // Flag "0000" posts type 6, sets saveImageKey to true and returns true without
                // touching the slides.
                if (flag.equals("0000")) {
                    sendMessageType(6);
                    preferences.edit().putBoolean(saveImageKey, true).commit();
                    Logger.logDebug("没有活动", flag);
                    return true;
                }
                // A flag equal to the one already applied posts type -2 and returns, so the same
                // XML is not processed twice.
                if (flag.equals(changeFlag)) {
                    sendMessageType(-2);
                    Logger.logDebug("无需更新", flag);
                    return true;
                }

                // The document is written to local storage only after the first load.
                if (!firstLoad) {
                    saveRunningXml(document);
                }

                changeFlag = flag;
                // count must be a number; an empty or non-numeric value makes parseInt throw, and
                // nothing here catches it.
                slideCount = Integer.parseInt(getXmlText(root, "count", 0));

                // Event i is paired with parameter element i by position, so both lists must be in
                // the same order.
                NodeList eventList = root.getElementsByTagName("recevents");
                NodeList paramList = root.getElementsByTagName("parameter");

                int imageCount = slideItems.size();
                for (int i = 0; i < eventList.getLength(); i++) {
                    // Events beyond the current list length are added as new ImageInfo items;
                    // events inside it overwrite the existing entry in place.
                    if (imageCount < i + 1) {
                        String event = getXmlText((Element) eventList.item(i), "picurl", 0);
                        int pagetype = Integer.parseInt(getXmlText((Element) eventList.item(i), "pagetype", 0));
                        String requesturl = getXmlText((Element) eventList.item(i), "requesturl", 0);
                        ImageInfo item = new ImageInfo();
                        item.setPath(event);
                        item.setFileName(pagetype + "");
                        item.setMimeType(requesturl);
                        Element param = (Element) paramList.item(i);
                        // pagetype decides the extra fields: 6 stores dailyId as the caption; 2
                        // stores classid, specialid and page; 3 stores softid. Other types store
                        // only picurl, pagetype and requesturl.
                        switch (pagetype) {
                            case 6:
                                String dailLid = getXmlText(param, "dailyId", 0);
                                item.setCaption(dailLid);
                                break;
                            case 2:
                                String objid = getXmlText(param, "classid", 0);
                                item.setSizeLabel(objid);
                                String specialId = getXmlText(param, "specialid", 0);
                                item.setCreator(specialId);
                                String pvg = getXmlText(param, "page", 0);
                                item.setSource(pvg);
                                break;
                            case 3:
                                String actId = getXmlText(param, "softid", 0);
                                item.setExtra(actId);
                                break;
                            default:
                                break;
                        }
                        slideItems.add(item);
                    } else {
                        String event = getXmlText((Element) eventList.item(i), "picurl", 0);
                        int pagetype = Integer.parseInt(getXmlText((Element) eventList.item(i), "pagetype", 0));
                        String requesturl = getXmlText((Element) eventList.item(i), "requesturl", 0);
                        slideItems.get(i).setPath(event);
                        slideItems.get(i).setFileName(pagetype + "");
                        slideItems.get(i).setMimeType(requesturl);
                        Element param = (Element) paramList.item(i);
                        String pvg;
                        String objid;
                        String specialId;
                        String actId;
                        String dailLid;
                        switch (pagetype) {
                            case 6:
                                dailLid = getXmlText(param, "dailyId", 0);
                                slideItems.get(i).setCaption(dailLid);
                                break;
                            case 2:
                                objid = getXmlText(param, "classid", 0);
                                slideItems.get(i).setSizeLabel(objid);
                                specialId = getXmlText(param, "specialid", 0);
                                slideItems.get(i).setCreator(specialId);
                                pvg = getXmlText(param, "page", 0);
                                slideItems.get(i).setSource(pvg);
                                break;
                            case 3:
                                actId = getXmlText(param, "softid", 0);
                                slideItems.get(i).setExtra(actId);
                                break;
                            default:
                                break;
                        }
                    }
                }

                // The first load posts type 5 and later loads post type 3, so the handler can tell
                // them apart.
                if (!firstLoad) {
                    sendMessageType(3);
                } else {
                    sendMessageType(5);
                }
                if (!(preferences.getBoolean(saveImageKey, true))) {
                }
                result = true;
                break;
            // An error reply logs its code and msg. A missing code or msg element makes these
            // lookups throw, and nothing here catches that.
            case "error":
                Logger.logPrint("错误代码---->"
                        + root.getElementsByTagName("code").item(0).getFirstChild().getNodeValue());
                Logger.logPrint("错误信息---->"
                        + root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue());
                result = false;
                break;
        }
        // A response value that is neither success nor error matches no case and returns false.
        return result;
    }

    /**
     * Returns the text of the first child of the i-th element named tab. It returns "" if the
     * element or its text is missing, or if the text is only whitespace. Any exception, such as a
     * missing element, also yields "". Non-blank text is returned untrimmed.
     */
    private String getXmlText(Element root, String tab, int i) {
        String result;
        try {
            if (root.getElementsByTagName(tab).item(i).getFirstChild() != null) {
                if (root.getElementsByTagName(tab).item(i).getFirstChild().getNodeValue() != null &&
                        root.getElementsByTagName(tab).item(i).getFirstChild().getNodeValue().trim().length() != 0)
                    result = root.getElementsByTagName(tab).item(i).getFirstChild().getNodeValue();
                else
                    result = "";
            } else {
                result = "";
            }
            Logger.logDebug("解析xml", tab + ">>>" + result);
        } catch (Exception e) {
            Message message = new Message();
            message.getData().putInt("index", 6);
            Logger.logDebug("解析xml", ">>>出现异常");
            result = "";
        }
        return result;
    }

    /**
     * Starts one ImageLoadThread only while updating is false, then sets the flag, so repeat calls
     * do nothing until it is cleared.
     */
    final void fetchQuestionCount() {
        if (!updating) {
            updating = true;
            ImageLoadThread loadThread = new ImageLoadThread(this);
            loadThread.start();
        }
    }

    /**
     * Restores the five built-in slides. Here the file name "4" goes on entry 0, not entry 1 as in
     * onCreateView. It then rebuilds the views and dots, attaches a new adapter and jumps back to
     * page 2000.
     */
    final void resetSlides() {
        slideCount = 5;
        slideItems.clear();
        pagerAdapter = new SlidePagerAdapter(this);
        slideItems = new ArrayList<>();
        for (int i = 0; i < slideCount; i++) {
            ImageInfo info = new ImageInfo();
            if (i == 0) {
                info.setFileName("4");
            } else {
                info.setFileName("-1");
            }
            slideItems.add(info);
        }
        Logger.logDebug("init", slideItems.size() + "???");
        refreshSlides(slideCount);
        refreshDots(slideCount, 0);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(slideCount * 4 * 100);
    }

    /**
     * Deletes the whole running folder, including the saved XML and any images under it.
     */
    final void deleteRunningFile() {
        Logger.logDebug("deleteRuningFile", runningDir);
        FileUtil.deleteDir(runningDir);
    }

    boolean loading = false;

    /**
     * If no Transformer can be created, the parent folder is still made but no file is written.
     * Transform errors are printed and not reported to the caller.
     */
    private void saveRunningXml(Document document) {
        TransformerFactory transFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = transFactory.newTransformer();
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        }

        //本地保存xml文件
        Logger.logDebug("保存文档", "XML保存" + runningDir + runningXmlName);
        File newXmlFile = new File(runningDir + runningXmlName);
        if (!newXmlFile.getParentFile().exists()) {
            newXmlFile.getParentFile().mkdirs();
        }

        if (transformer != null) {
            transformer.setOutputProperty("encoding", "UTF-8");
            DOMSource domSource = new DOMSource(document);
            StreamResult xmlResult = new StreamResult(newXmlFile);
            try {
                transformer.transform(domSource, xmlResult);
            } catch (TransformerException e) {
                e.printStackTrace();
            }
        }
    }

    boolean timerLock = false;
    boolean slideLoaded = false;
}
