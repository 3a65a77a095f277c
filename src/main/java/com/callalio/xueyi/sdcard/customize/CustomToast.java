/*
 * Wraps Toast for short and long messages, opens loading dialogs that the back key cannot close,
 * and asks for confirmation before deleting a question through the database helper. Each
 * showLoading or showLoadingDialog call builds a fresh dialog and overwrites its static slot. A
 * dialog still open under the old reference can then no longer be dismissed through the field.
 */
package com.callalio.xueyi.sdcard.customize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;

/**
 * Short messages and the shared loading dialogs. dialog is the one showLoading opens and
 * loadingDialog the one showLoadingDialog opens; callers dismiss and clear them.
 */
public class CustomToast {
    public static Dialog dialog;
    public static Dialog loadingDialog;

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * Same as the two-argument show; both use the short duration.
     */
    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Errors stay on screen for the long duration rather than the short one.
     */
    public static void showError(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLoading(Context context, String msg) {
        dialog = loading(context, msg);
    }

    public static void showLoadingDialog(Context context, String msg) {
        loadingDialog = loading(context, msg);
    }

    private static Dialog loading(Context context, String msg) {
        Dialog loading = new Dialog(context, R.style.progress_dialog);
        loading.setContentView(R.layout.dialog);
        // Clears the window background so only the layout's own drawing shows around the message.
        loading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) loading.findViewById(R.id.id_tv_loadingmsg)).setText(msg);
        // Back cannot close it, so it stays until code dismisses it through the field that holds
        // it.
        loading.setCancelable(false);
        loading.show();
        return loading;
    }

    /**
     * Asks whether to delete question quesId from table; on yes it is deleted and the result told.
     */
    public static void showDeleteConfirm(final Context context, String msg, final String quesId,
                                         final String table, final XueYiAssetsDbHelper db) {
        new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(R.string.dialog_positive_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The delete runs only when the positive button is pressed, and the toast
                        // reports deleteQuestion's boolean. The negative button passes null, so it
                        // just closes the dialog and nothing is deleted.
                        show(context, db.deleteQuestion(quesId, table) ? "删除成功" : "删除失败");
                    }
                })
                .setNegativeButton(R.string.dialog_negative_btn, null)
                .show();
    }
}
