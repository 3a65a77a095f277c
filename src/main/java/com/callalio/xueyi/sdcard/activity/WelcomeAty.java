/*
 * Runs the launch screen. It requests user info by machine code, hands permission work to a
 * background thread on Android 6.0 and later, and shows one of two screens. When the stored
 * "GuideWelcome" value differs from the app version it shows a swipeable guide; otherwise it shows
 * a logo whose delayed animation acts as a timer. At the same time prepareDatabase checks the
 * bundled assets database and decides a copy mode. The mode goes to DbInitThread when the database
 * is missing, lacks the QuesAnswerWrong table, or the stored update code is not 5; otherwise
 * dataReady is set. Unzip progress is posted as messages to the WelcomeHandler field, and
 * navigateAfterWelcome picks the next screen from saved login, registration, province and grade
 * settings.
 */
package com.callalio.xueyi.sdcard.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.adapter.LoopImagePagerAdapter;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.UpdateDbHelper;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.AppInfo;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ScreenUtil;
import com.callalio.xueyi.sdcard.tools.SettingsStore;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 闪屏页 欢迎页面
 */
public class WelcomeAty extends Activity {
    /**
     * Progress dialog for the copy work. It is created by showCopyProgress and dismissed in finish
     * or after an out-of-memory failure in prepareDatabase.
     */
    public ProgressDialog copyDialog;
    public ProgressDialog updateDialog;
    private Button startButton;


    /**
     * 引导页图片
     */
    private final int[] loopImages = {
            R.drawable.loop_1,
            R.drawable.loop_2,
            R.drawable.loop_3,
            R.drawable.loop_4
    };
    int pageIndex;
    LinearLayout pointGroup;


    ImageView logoView;

    /**
     * Paired by index with loopImages; both arrays hold four entries and are passed together to
     * LoopImagePagerAdapter.
     */
    int[] loopBackgrounds = {R.drawable.loop_1_background_1,
            R.drawable.loop_2_background_2,
            R.drawable.loop_3_background_3,
            R.drawable.loop_4_background_4
    };
    /**
     * True only when onCreate chose the guide layout; navigateAfterWelcome does nothing while this
     * is false.
     */
    boolean isGuidePage = false;
    private boolean loginChecked = false;

    private static String imageZipName = "ques_image.zip";

    /**
     * Holds the "update_code" preference read in prepareDatabase; any value other than 5 widens an
     * XUEYIASSET copy to ALLNEED.
     */
    private int updateCode = 0;

    XueYiAssetsDbHelper database = null;
    UpdateDbHelper dbManager = null;
    String guideVersion;
    String userInfoUrl;
    SharedPreferences prefs;
    Context context;
    private boolean pendingPermission = false;
    private final int permissionRequestCode = 124; // 申请权限
    private boolean assetsChecked = false;
    /**
     * Set true only by prepareDatabase, and only when no copy is needed; the copy path leaves it
     * false.
     */
    boolean dataReady = false;
    private boolean copyStarted = false;
    String machineCode;
    String appVersion;
    String userId;
    String username;
    String modifyPasswordFlag;
    /**
     * Copy mode decided in prepareDatabase, starting from NONEED. It can rise to XUEYIASSET and
     * then to ALLNEED, and the final value is passed to DbInitThread.
     */
    InitMode copyState = InitMode.NONEED;


    List<CourseBean> itemList = new ArrayList<CourseBean>();

    @SuppressWarnings("static-access")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        context = this;
        // The user-info request runs asynchronously, so its listeners are called later, after
        // onCreate has set prefs and the layout.
        loadUserInfo();
        prefs = getSharedPreferences("SETTINGInfos", MODE_PRIVATE);
        // Runtime permissions exist only from API 23, so the permission work is handed to
        // PermissionRequestRunnable on a new thread while onCreate carries on with the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 在Android 6.0上检查是否要申请权限
            new Thread(new PermissionRequestRunnable(this)).start();
        }

        ScreenUtil.initDisplayMetrics(this);

        String currentVersionName = AppInfo
                .getVersionName(this);
        // The guide appears when the stored "GuideWelcome" value differs from the version name.
        // For example, the default "1.1" against a version "2.0" shows the guide; a match shows
        // the logo screen.
        if (!currentVersionName.equals(prefs.getString("GuideWelcome", "1.1"))) {
            setContentView(R.layout.welcome1);
            isGuidePage = true;
            initGuidePages();
        } else {
            setContentView(R.layout.welcome);
            initLogoView();
        }

        XyApplication.getInstance().addActivity(this);

        // Called for its side effect: the platform creates the app's external files directory if
        // it is missing. The returned path is not kept.
        getExternalFilesDir(null);

        // 准备基础组件数据
        prepareDatabase();

    }

    /**
     * Inserts one contact in a single batch. The first operation creates a raw contact with no
     * account; the second adds its display name and uses a back reference to result 0 to get the
     * new raw contact id. Remote or batch failures are only logged.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addDummyContact() {

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(
                2);

        operations.add(ContentProviderOperation
                .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        operations
                .add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                0)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                "__DUMMY CONTACT from runtime permissions sample")
                        .build());

        ContentResolver resolver = getContentResolver();

        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.logDebug("Contacts",
                    "Could not add a new contact: " + e.getMessage());
        }
    }

    /**
     * Collects each listed permission not yet granted and requests them all at once with code 124.
     * When nothing is missing, which is always so below API 23 because addPermissionIfMissing adds
     * nothing there, it inserts the dummy contact instead.
     */
    final void requestAllPermissions() {
        List<String> permissions = new ArrayList<String>();
        addPermissionIfMissing(permissions, Manifest.permission.CAMERA);
        addPermissionIfMissing(permissions, Manifest.permission.RECORD_AUDIO);

        addPermissionIfMissing(permissions, Manifest.permission.READ_PHONE_STATE);
        addPermissionIfMissing(permissions, Manifest.permission.ACCESS_WIFI_STATE);
        addPermissionIfMissing(permissions, Manifest.permission.CHANGE_WIFI_STATE);
        addPermissionIfMissing(permissions, Manifest.permission.INTERNET);
        addPermissionIfMissing(permissions, Manifest.permission.WAKE_LOCK);
        addPermissionIfMissing(permissions, Manifest.permission.READ_PHONE_STATE);
        addPermissionIfMissing(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            addPermissionIfMissing(permissions, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        addPermissionIfMissing(permissions, Manifest.permission.WRITE_SETTINGS);
        addPermissionIfMissing(permissions, Manifest.permission.VIBRATE);
        addPermissionIfMissing(permissions, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        addPermissionIfMissing(permissions, Manifest.permission.ACCESS_NETWORK_STATE);
        addPermissionIfMissing(permissions, Manifest.permission.ACCESS_WIFI_STATE);
        addPermissionIfMissing(permissions, Manifest.permission.SYSTEM_ALERT_WINDOW);
        addPermissionIfMissing(permissions, Manifest.permission.ACCESS_COARSE_LOCATION);
        addPermissionIfMissing(permissions, Manifest.permission.CHANGE_WIFI_STATE);
        addPermissionIfMissing(permissions, Manifest.permission.ACCESS_FINE_LOCATION);
        addPermissionIfMissing(permissions, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        addPermissionIfMissing(permissions, Manifest.permission.CHANGE_NETWORK_STATE);
        addPermissionIfMissing(permissions, Manifest.permission.GET_TASKS);
        if (permissions.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        permissionRequestCode);
            }

        } else {
            addDummyContact();
        }
    }

    /**
     * Adds the permission only on API 23 and later, and only when it is not granted. Returns false
     * just when it was added and no rationale should be shown; every other case returns true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermissionIfMissing(List<String> permissionsList,
                                           String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Only forwards to the superclass; the outcome of the request made with code 124 is not
     * handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends the device machine code as the "machinecode" parameter in a URL built by
     * ApiClient.buildJsonUrl, then enqueues the request on the application's shared queue.
     * UserInfoResponseListener or UserInfoErrorListener, both given this activity, handle the
     * reply later.
     */
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("machinecode", com.callalio.xueyi.sdcard.activation.SettingsStore.getApkMachineCode(this));
        ApiClient client = new ApiClient(this);
        String baseUrl = "http://api.example/tifen/OnLineGetUserInfoByMachineCode.aspx";
        final com.a.a.a.n request = new com.a.a.a.n(
                0, client.buildJsonUrl(baseUrl, params),
                new UserInfoResponseListener(this), new UserInfoErrorListener(this));
        Logger.logWarn("welcome", "获取用户名：" + request.d());
        request.a(new com.a.a.f(
                10000, 0, 1.0F));
        XyApplication.requestQueue.a(request);
    }

    /**
     * Chooses the next screen once the guide is done. It acts only when this launch showed the
     * guide and the stored "GuideWelcome" value now matches the current version, so that value
     * must be saved before this call; otherwise it returns without navigating.
     */
    final void navigateAfterWelcome() {

        if (isGuidePage) {
            if (AppInfo.getVersionName(this).equals(prefs.getString("GuideWelcome", "1.1"))) {
                // Offline launches go straight to LoginActivity and skip the password and login
                // checks below.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    startActivity(new Intent(WelcomeAty.this, LoginActivity.class));
                    finish();
                    return;
                }
                // A value of -1 re-requests the user info and returns without navigating, and a
                // value of 1 routes to AlertActivity. Any other value falls through to the login
                // checks.
                if (SettingsStore.getInt2("ismodifypassword") == -1) {
                    loadUserInfo();
                    return;
                } else if (SettingsStore.getInt2("ismodifypassword") == 1) {//1修改过密码的
                    startActivity(new Intent(WelcomeAty.this, AlertActivity.class));
                    finish();
                    return;
                }
                // Logged-in users are routed by saved state. A failed registration goes to
                // R2Activity with fromRegisterActivity set; a province id of -2 or a grade id of
                // -1 goes to ChoiceProvinceAndGrade; anything else goes to LoginActivity. Every
                // branch finishes this activity.
                boolean isLogin = SettingsStore.getBoolean2("is_login",false);
                if (isLogin){
                    boolean  isRegisterSuccess = SettingsStore.getBoolean2("isRegisterSuccess", true);
                    if (!isRegisterSuccess) {//注册没成功
                        Intent intent = new Intent(WelcomeAty.this,R2Activity.class);
                        intent.putExtra("fromRegisterActivity", true);
                        startActivity(intent);
                        finish();
                    } else if (com.callalio.xueyi.sdcard.activation.SettingsStore.getProvinceId(WelcomeAty.this) == -2
                            || com.callalio.xueyi.sdcard.activation.SettingsStore.getGradeId(WelcomeAty.this) == -1) {//未选择过省份或年级
                        startActivity(new Intent(WelcomeAty.this, ChoiceProvinceAndGrade.class));
                    } else {
                        startActivity(new Intent(WelcomeAty.this, LoginActivity.class));
                    }
                    finish();
                }else {
                    startActivity(new Intent(WelcomeAty.this, LoginActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * 初始化欢迎页logo及动画
     */
    private void initLogoView() {
        logoView = (ImageView) findViewById(R.id.welcome_img_logo);
        startLogoAnimation();

    }

    /**
     * 初始化欢迎页面
     */
    private void initGuidePages() {
        startButton = (Button) findViewById(R.id.btn_start);
        startButton.setOnClickListener(new WelcomeExperienceListener(
                this));
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pointGroup = (LinearLayout) findViewById(R.id.point_group);
        // One indicator dot per guide image, 20 by 20 pixels with 20 horizontal and 5 vertical
        // margins. Only the first dot is enabled, so it marks page 0 at start.
        for (int i = 0; i < loopImages.length; i++) {
            ImageView imgView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            lp.setMargins(20, 5, 20, 5);
            imgView.setLayoutParams(lp);
            imgView.setBackgroundResource(R.drawable.point_bg);
            if (i == 0) {
                imgView.setEnabled(true);
            } else {
                imgView.setEnabled(false);
            }
            pointGroup.addView(imgView);
        }

        LoopImagePagerAdapter adapter = new LoopImagePagerAdapter(this, loopImages, loopBackgrounds);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new WelcomePageChangeListener(
                this));
    }

    /**
     * 准备数据
     */
    private void prepareDatabase() {
        // Example on a fresh install: the database is not copied, so the state becomes XUEYIASSET.
        // update_code then reads 0, which is not 5, so the state becomes ALLNEED and DbInitThread
        // starts with ALLNEED.
        try {
            database = XueYiAssetsDbHelper
                    .getInstanceWithoutCheck(this);
            // 判断是否复制了xueyi_assets.db
            if (!XueYiAssetsDbHelper.isDatabaseCopied()) {
                // Only NONEED or XUEYIASSET is set to XUEYIASSET, so a wider mode set earlier is
                // kept.
                if (copyState == InitMode.NONEED
                        || copyState == InitMode.XUEYIASSET) {
                    copyState = InitMode.XUEYIASSET;
                }

            } else {
                // 判断一个表是否存在，不存在则删除数据库重新复制
                if (!database.tableExists("QuesAnswerWrong")) {
                    // A copied database without the QuesAnswerWrong table is deleted at its
                    // app-data path and the helper reference dropped, so it is copied again. If no
                    // file is found at that path, copyState stays as it was.
                    File dbFile = new File(
                            "/data/data/com.callalio.xueyi.sdcard.online/databases/xueyi_assets.db");
                    if (dbFile.exists()) {
                        dbFile.delete();
                        database = null;
                        if (copyState == InitMode.NONEED
                                || copyState == InitMode.XUEYIASSET) {
                            copyState = InitMode.XUEYIASSET;
                        }
                    }
                } else {
                    // The table is present, so nothing from the assets database needs copying.
                    copyState = InitMode.NONEED;
                }

            }
            updateCode = prefs.getInt("update_code", 0);
            dbManager = UpdateDbHelper.getInstance(context);

            // Only XUEYIASSET is widened to ALLNEED when update_code is not 5. A NONEED state
            // stays NONEED whatever the code is.
            if (updateCode != 5) {
                if (copyState != InitMode.NONEED) {
                    if (copyState == InitMode.XUEYIASSET) {
                        copyState = InitMode.ALLNEED;
                    }
                }
            }

            if (copyState != InitMode.NONEED) {
                final DbInitThread thread = new DbInitThread(this, copyState);
                thread.start();
            } else {
                // 初始化完成
                dataReady = true;
            }

        } catch (OutOfMemoryError e) {
            // On running out of memory during setup, any showing copy dialog is closed before the
            // activity finishes and a long toast with code 10070 appears.
            if (copyDialog != null && copyDialog.isShowing()) {
                copyDialog.dismiss();
                copyDialog = null;
            }
            finish();
            ToastUtils.showToast(this, "数据库复制失败，请重试(10070)", Toast.LENGTH_LONG);
        }
    }

    private void showToast(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 开始logo的动画
     */
    final void startLogoAnimation() {
        // Works as a delay rather than a visible effect. Alpha runs from 1 to 1 for 1 ms after a
        // 3000 ms start offset, so StartAnimationListener is told about three seconds after the
        // logo appears.
        AnimationSet animationSet = new AnimationSet(false);
        Animation alphaAnimation = new AlphaAnimation(1, 1);
        alphaAnimation.setDuration(1);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setStartOffset(3000);
        animationSet.setFillAfter(true);

        alphaAnimation.setAnimationListener(new StartAnimationListener(this));
        // logoView is found only on the logo layout; when it is null no animation starts and the
        // listener is never called.
        if (logoView != null)
            logoView.startAnimation(animationSet);
    }

    /**
     * Replaces copyDialog with a new horizontal progress dialog that cannot be cancelled, titled
     * with the given text. Like any dialog, it must be shown from the main thread.
     */
    @SuppressWarnings("deprecation")
    final void showCopyProgress(String title) {

        if (copyDialog != null) {
            copyDialog = null;
        }

        copyDialog = new ProgressDialog(context);
        copyDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        copyDialog.setTitle("复制" + title);
        copyDialog.setMessage("正在复制" + title + "，请稍候...");
        copyDialog.setIcon(R.drawable.ic_launcher);
        copyDialog.setIndeterminate(false);
        copyDialog.setCancelable(false);
        copyDialog.show();
    }

    /**
     * After finishing, it also closes any showing copy dialog, so no dialog window stays attached
     * to the finishing activity.
     */
    @Override
    public void finish() {
        super.finish();

        Logger.logWarn("copydb", "finish()关闭页面");
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
            copyDialog = null;
        }
    }

    /**
     * 有参数解压到目录
     *
     * @param targetDir 目标文件夹路径
     * @param zipName   zip包路径
     */
    public void unzipAssets(String targetDir, String zipName) {

        // Entries are read from the bundled asset ques_image.zip. zipName is used only for the
        // start log line and as the file deleted at the end.
        try {

            InputStream is;
            File zipFile = new File(zipName);

            is = getAssets().open(imageZipName);
            ZipInputStream zis = new ZipInputStream(is);
            ZipEntry entry;
            int i = 0;
            Logger.logDebug(Logger.version, "开始解压:" + zipFile.getName() + "...");

            // Each file entry is written under targetDir at its entry path, creating parent
            // folders first, and bytes are copied one at a time until the entry ends. Directory
            // entries only create the folder.
            while ((entry = zis.getNextEntry()) != null) {
                FileOutputStream fos;
                String zipEntryName = entry.getName();
                Logger.logDebug(Logger.version, "开始解压:entry.getName()" + entry.getName() + "...");
                try {
                    if (!entry.isDirectory()) {
                        File ent = new File(targetDir + File.separator
                                + zipEntryName);
                        if (!ent.exists()) {
                            ent.getParentFile().mkdirs();
                            ent.createNewFile();
                        }

                        fos = new FileOutputStream(ent);
                        int ch = 0;
                        while ((ch = zis.read()) != -1) {
                            fos.write(ch);
                        }
                        fos.close();
                    } else {
                        // 如果是目录则只要在本地创建同样的目录就可以了
                        File ent = new File(targetDir + File.separator
                                + zipEntryName);
                        if (!ent.exists()) {
                            ent.mkdirs();
                        }
                    }
                    Logger.logDebug(Logger.version, "成功解压:" + zipEntryName);
                    // After each entry, a message with what 9 carries a "name" text of the count
                    // so far over 9126, for example "0/9126" for the first entry. The
                    // post-increment means the log line after it already shows 1.
                    Message msg = new Message();
                    Bundle data = msg.getData();
                    data.putString("name", "" + (i++) + "/" + 9126);
                    msg.what = 9;
                    handler.sendMessage(msg);
                    Logger.logDebug(Logger.version, "开始解压:" + i + "...");
                } catch (Exception e) {
                    Logger.logDebug(Logger.version, "解压" + zipEntryName + "失败");
                }
            }
            zis.close();
            is.close();

            // Reached only after the whole archive has been read. The "isUnzip" flag is committed,
            // the zipName file is deleted and a message with what 7 is sent.
            prefs.edit().putBoolean("isUnzip", true).commit();
            Logger.logDebug(Logger.version, "解压结束");
            FileUtil.deleteFile(zipName);

            Message msg = new Message();
            msg.what = 7;
            handler.sendMessage(msg);

        } catch (Exception e) {
            showToast("文件解压出错！");
            e.printStackTrace();
        }
    }

    /**
     * handler异步处理结果
     */
    Handler handler = new WelcomeHandler(this);

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsHelper.trackResume(this);
        JPushInterface.onResume(this);

    }

    @Override
    public void onPause() {

        // Pauses analytics and push tracking before the superclass onPause, while onResume calls
        // them after its superclass call.
        AnalyticsHelper.trackPause(this);
        JPushInterface.onPause(this);
        super.onPause();

    }

}
