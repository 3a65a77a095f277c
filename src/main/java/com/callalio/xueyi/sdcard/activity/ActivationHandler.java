/*
 * Reacts to activation results posted from elsewhere by reading an int "type" from the message's
 * data Bundle rather than from msg.what. Type 1001 verifies the saved active code locally against
 * the serial number and machine code, stores the activation and moves on. Types 1000 and 1002 show
 * an error text from the Bundle, and any other type shows a generic retry message.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.SettingsStore;
import com.callalio.xueyi.sdcard.tools.XueYiCardActiveKey;

class ActivationHandler extends Handler {
    final ActiveGuideAty activity;

    ActivationHandler(ActiveGuideAty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message whose Bundle lacks "type" reads as 0 and lands in the default branch.
        switch (msg.getData().getInt("type")) {
            case 1000:
                activity.setActiveButtonEnabled(true);
                activity.setRunningFailed(true);
                String msgStr = msg.getData().getString("error");
                activity.errorTextView.setText(msgStr
                        + "，\n请确认信息无误后再尝试激活！");
                activity.showToast(msgStr == null ? "" : msgStr);
                break;
            case 1001:
                XueYiCardActiveKey activeKey = new XueYiCardActiveKey();
                // Only a compareKey result of 0 counts as a match; any other value takes the
                // verification-failed branch below.
                if (activeKey
                        .compareKey(activity.serialNumber, activity.machineCode, activity.savedActiveCode) == 0) {
                    Logger.logDebug(">>>>>>>>>>>", activity.serialNumber.substring(2, 4));
                    // The second check pairs the date read from the code with characters 2 and 3
                    // of the serial, so "AB1234" passes "12"; a serial shorter than four
                    // characters makes substring throw.
                    if (ActiveGuideAty.isSerialValid(
                            activeKey.getDate(activity.savedActiveCode),
                            activity.serialNumber.substring(2, 4))) {
                        activity.showToast("激活成功");
                        // Serial, code and activationState 2 are stored before any navigation so
                        // that whatever screen opens next already sees the activation.
                        activity.prefs.edit().putString("apk_serial_number", activity.serialNumber).apply();
                        activity.prefs.edit().putString("apk_active_code", activity.savedActiveCode).apply();
                        SettingsStore.saveInt("activationState", 2);

                        // The -2 default marks a province that was never chosen, so the picker
                        // opens first; otherwise a caller that came from registration gets
                        // RESULT_OK instead of a new main screen.
                        if (activity.prefs.getInt("province_id", -2) == -2) {
                            activity.startActivity(new Intent(activity, ChoiceProvinceAndGrade.class));
                        } else {
                            if (activity.fromRegister) {
                                activity.setResult(Activity.RESULT_OK);
                            } else {
                                activity.startActivity(new Intent(activity, MainActivity.class));
                            }
                        }
                        activity.finish();
                    } else {// 判断激活码是否以过期
                        activity.errorTextView.setText("序列号已过期，请联系客服重新激活！");
                        // Each failure path re-enables the button and flags the failed run so the
                        // user can try again.
                        activity.setActiveButtonEnabled(true);
                        activity.setRunningFailed(true);
                    }

                } else {
                    activity.errorTextView.setText("激活验证失败！，请重新输入！");
                    activity.setActiveButtonEnabled(true);
                    activity.setRunningFailed(true);
                }
                break;
            case 1002:
                activity.setActiveButtonEnabled(true);
                activity.setRunningFailed(true);
                msgStr = msg.getData().getString("error");
                activity.errorTextView.setText(msgStr);
                break;
            default:
                // Unlike the other branches, this one leaves the button state untouched.
                activity.errorTextView.setText("验证码错误，请重试！");
                break;
        }
    }

}
