/*
 * Shows a cancelable two-button AlertDialog with the given message. A nonzero finishType switches
 * the labels to the save/no-save pair and makes the positive button finish the Activity. The
 * negative button clears the saved question number and finishes. The static prefs field is filled
 * by ClearPrefsAndExitListener when its button is clicked.
 */
package com.callalio.xueyi.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.callalio.xueyi.ResourceIds;

public class DialogHelper {
    static SharedPreferences prefs;

    public static void showDialog(Context context, String variableMsg,
                                  int finishType) {
        String btnOkStr, btnCancelStr;
        btnOkStr = context.getResources().getString(ResourceIds.dialog_positive_btn);
        btnCancelStr = context.getResources().getString(ResourceIds.dialog_negative_btn);
        // Any nonzero finishType selects the save/no-save labels; 0 keeps the default pair.
        if (finishType != 0) {
            btnOkStr = context.getResources().getString(ResourceIds.dialog_positive_btnsave);
            btnCancelStr = context.getResources().getString(ResourceIds.dialog_negative_btnnosave);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(variableMsg);
        builder.setCancelable(true);
        // The label held in btnOkStr goes on the negative button and btnCancelStr on the positive
        // one. The clearing listener therefore sits under the first label.
        builder.setNegativeButton(btnOkStr, new ClearPrefsAndExitListener(context));
        builder.setPositiveButton(btnCancelStr, new FinishOnCancelListener(finishType, context));
        // Exceptions from show() are printed and swallowed, so callers get no signal that the
        // dialog was not shown.
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
