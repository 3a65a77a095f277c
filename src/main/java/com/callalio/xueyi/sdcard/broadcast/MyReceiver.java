/*
 * Acts on the integer index extra: 1 shows msg as a toast under the same checks as
 * MyContentReceiver, 2 only logs a forced-update notice, and 3 opens the package installer on the
 * file at filePath and then ends this process.
 */
package com.callalio.xueyi.sdcard.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;

import java.io.File;

/**
 * 硬更新广播接收器
 */
public class MyReceiver extends BroadcastReceiver {

    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int index = intent.getExtras().getInt("index");
        Logger.logDebug("index", intent.getExtras().getInt("index") + "");
        if (index == 1) {
            if (null != intent.getExtras().getString("msg"))
                if (intent.getExtras().getBoolean("fromAbout", true))
                    Toast.makeText(XyApplication.getTopActivity(), intent.getExtras().getString("msg"), Toast.LENGTH_SHORT).show();
        } else if (index == 2) {//硬更新
            Logger.logPrint("硬更新");
        } else if (index == 3) {
            File file = new File(intent.getExtras().getString("filePath"));
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package MIME type makes the system route this view intent to the installer.
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            if (XyApplication.getTopActivity() != null) {
                XyApplication.getTopActivity().startActivity(i);
            }
            // Ends this app's process right after asking for the install, so nothing after this
            // line runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
