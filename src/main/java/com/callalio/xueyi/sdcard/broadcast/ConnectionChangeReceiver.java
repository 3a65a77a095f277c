/*
 * Reacts to connectivity broadcasts: when a mobile or Wi-Fi network is connected, it joins locally
 * recorded answer outcomes into one string and starts BehaviorUploadThread to send it. The thread
 * reads context, prefs, behaviorDao and behaviorStr straight from this object and reports a 501
 * reply through ReceiverHandler, which then calls showDialog on the thread the handler was created
 * on. onReceive has to run first, because it stores the context that every other step uses.
 */
package com.callalio.xueyi.sdcard.broadcast;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.ActiveGuideAty;
import com.callalio.xueyi.sdcard.activity.LoginActivity;
import com.callalio.xueyi.sdcard.activity.RegisterActivity;
import com.callalio.xueyi.sdcard.activity.WelcomeAty;
import com.callalio.xueyi.sdcard.bean.PairBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.RecordGoodOrNoQuesDao;
import com.callalio.xueyi.sdcard.dialog.DialogUtils;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.util.List;

/**
 * 网络状态改变广播接收器
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
    /**
     * Set on every onReceive; uploadBehaviors, showDialog and the upload thread read this field
     * instead of taking a parameter.
     */
    Context context;
    /**
     * Accumulates records as key$value pairs separated by commas; records (a, 1) and (b, 2) become
     * a$1,b$2, and the thread sends the whole string.
     */
    String behaviorStr = "";
    /**
     * 弹窗
     */
    AlertDialog dialog;
    /**
     * 本地Behavior数据库对象
     */
    RecordGoodOrNoQuesDao behaviorDao;
    /**
     * 本地Sharedpreference配置类
     */
    public SharedPreferences prefs;
    /**
     * 广播接收Handler
     */
    Handler handler = new ReceiverHandler(ConnectionChangeReceiver.this);

    /**
     * 上传答题情况
     */
    private void uploadBehaviors() {

        //查看当前是否为启动wizard
        if (XyApplication.getInstance() != null
                && XyApplication.getInstance().getTopActivity() != null
                && !XyApplication.getInstance().getTopActivity().getClass()
                .toString().contains("WelcomeAty")) {
            //检测网络是否正常链接
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Assigned before the thread starts, because the thread reads the serial and
                // machine numbers from it.
                prefs = context.getSharedPreferences("SETTINGInfos",
                        Context.MODE_PRIVATE);
                // A new DAO for each upload, kept on the field so the thread can clear the records
                // after a true reply. If openDatabase returns null, nothing is sent until the next
                // connectivity broadcast.
                behaviorDao = new RecordGoodOrNoQuesDao(context);
                //若本地数据库可连接性良好
                if (behaviorDao.openDatabase() != null) {
                    //查询本地保存的答题情况
                    List<PairBean> pairs = behaviorDao.getAllRecords();
                    // A null or empty record list starts no thread.
                    if (pairs != null && pairs.size() > 0) {
                        for (PairBean pair : pairs) {
                            // The first pair is written without a separator; each later pair gets
                            // a leading comma.
                            if (behaviorStr.length() == 0) {
                                behaviorStr = pair.getKey() + "$" + pair.getValue();
                            } else {
                                behaviorStr += "," + pair.getKey() + "$" + pair.getValue();
                            }
                        }
                        Logger.logDebug("broadcaset", behaviorStr);
                        //开启线程发送本机器答题情况
                        new BehaviorUploadThread(this).start();
                    }
                }
            }
        }
    }


    /**
     * Called through ReceiverHandler when an upload reply is 501.
     */
    public void showDialog() {
        // Shows the activation error only when no dialog is held or the held one is not showing,
        // so dialogs do not stack.
        if (dialog == null || !dialog.isShowing()) {
            DialogUtils.showActivationError(dialog, context);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        this.context = context;
        // Either network type being connected is enough; a broadcast reporting a disconnect does
        // nothing.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null on a device without that network type, hence the null
        // checks before isConnected.
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        //检测WiFi或2G/3G连接可用状态
        if ((mobNetInfo != null && mobNetInfo.isConnected())
                || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
            //每当有可用网络状态资源开启，上传答题情况
            uploadBehaviors();
            //检查当前Activity
            checkCurrentActivity();
        }
    }

    /**
     * 检查当前Activity是否为启动、引导、登录、注册或离线激活页面
     */
    public void checkCurrentActivity() {
        if (XyApplication.getInstance() != null
                && XyApplication.getInstance().getTopActivity() != null
                && !XyApplication.getInstance().getTopActivity().getClass()
                .toString().contains("WelcomeAty")
                && !XyApplication.getInstance().getTopActivity().getClass()
                .toString().contains(WelcomeAty.class.getName())
                && !XyApplication.getInstance().getTopActivity().getClass()
                .toString().contains(ActiveGuideAty.class.getName())
                && !XyApplication.getInstance().getTopActivity().getClass()
                .toString().contains("ActiveGuideAty")
                && !XyApplication.getInstance().getTopActivity().getClass()
                .toString().contains(LoginActivity.class.getName())
                && !XyApplication.getInstance().getTopActivity().getClass()
                .toString().contains(RegisterActivity.class.getName())
                && XyApplication.getInstance().getTopActivity().getClass()
                .toString().contains("ActiveOfflineAty")) {

        }
    }

}
