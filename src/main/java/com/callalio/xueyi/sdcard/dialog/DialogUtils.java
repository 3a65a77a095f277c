/*
 * Builds alert dialogs that cannot be cancelled. The error dialog's negative button finishes the
 * given activity, and when a handler is given, an extra button posts message 101 to that handler.
 * The activation-error dialog shows the stored serial and machine code. The dialog parameter is
 * only reassigned locally, so callers never receive the created dialog.
 */
package com.callalio.xueyi.sdcard.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import com.callalio.xueyi.sdcard.online.R;

public class DialogUtils {

    /**
     * 显示提示信息对话框.
     * @param title 标题名称.
     * @param content 内容名称.
     * @param noText 返回标签.
     * @param activity 要关闭的界面Activity.
     */
    public static void showErrorDialog(AlertDialog dialog, Activity activity,String title,String content,String noText,Handler handler)
    {
        if(activity != null )
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setTitle(title);
            builder.setMessage(content);

            DialogInterface.OnClickListener listener = null;
            // Both branches finish the activity on click; only the label differs, and it falls
            // back to "返回" when noText is null or empty.
            if(noText != null && noText.length() > 0)
            {
                listener = new FinishActivityListener(activity);
            }
            else
            {
                noText = "返回";
                listener = new FinishActivityListener(activity);
            }
            builder.setNegativeButton(noText,
                    listener);
            // Without a handler there is no retry button, and the dialog cannot be cancelled, so
            // finishing the activity is the only way to leave it.
            if(handler != null)
            {
                builder.setNeutralButton("重新下载",new ResendMessageListener(handler));
            }
            builder.setCancelable(false);
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * 类似：“激活信息有误！” 这样的一些提示信息.
     */
    public static void showActivationError(AlertDialog dialog, Context context)
    {
        SharedPreferences mySharedPreferences = context.getSharedPreferences("SETTINGInfos", Activity.MODE_PRIVATE);
        if(context != null )
        {
            // A missing serial reads as "", so the length check decides: only a 16-character
            // serial is shown. The early return also skips the clearing at the end.
            if (mySharedPreferences.getString("apk_serial_number", "") == null
                    || mySharedPreferences.getString("apk_serial_number", "").length() != 16) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(R.drawable.ic_launcher) ;
            builder.setTitle("激活信息有误！");

            builder.setMessage("\n您的序列号：\n" + mySharedPreferences.getString("apk_serial_number", "") + "\n" +
                    "您的机器码：\n" + mySharedPreferences.getString("apk_machine_code", "")+"\n客服电话:\n"
                    +  context.getString(R.string.str_about_service_tel_content)
                    +"\n请与客服联系重新激活否则将无法正常使用！");

            builder.setNegativeButton("确定",new NoOpClickListener());
            builder.setCancelable(false);

            dialog = builder.create();
            dialog.show();

        }
        // Putting null removes the key, so a later call finds no 16-character serial and shows
        // nothing.
        mySharedPreferences.edit().putString("apk_serial_number",null).commit();
    }
}
