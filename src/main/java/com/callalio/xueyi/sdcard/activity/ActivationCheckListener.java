/*
 * Reads the reply to LoginActivity's user-status check, copies four success_response fields into
 * the activity and into the tools SettingsStore, then branches on the activation state. States 1
 * and 2 lead to the main screen or to an activation prompt. States 0, 3 and 4 clear input, show a
 * toast and dismiss the loading dialog, and 3 and 4 also open ActiveGuideAty. A reply without
 * success_response is shown as its error_response msg.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.widget.Toast;

import com.a.a.y;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ActivationCheckListener implements y<JSONObject> {
    private final LoginActivity activity;

    ActivationCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject response) {
        if (response.has("success_response")) {
            try {
                // retryCount takes activationstate, the value the switch branches on; any missing
                // key throws and jumps to the catch, keeping the fields already set.
                activity.retryCount = response
                        .getJSONObject("success_response").getInt(
                                "activationstate");

                // activationCode holds isfirstlogin, which case 1 compares with "1".
                activity.activationCode = response
                        .getJSONObject("success_response").getString(
                                "isfirstlogin");
                activity.pendingCount = response
                        .getJSONObject("success_response").getInt(
                                "trialsurplusdays");
                activity.pendingMessage = response.getJSONObject("success_response").getString("trialtime");
                Logger.logWarn("WTF", "checkIsActive() activationState = " + activity.retryCount);
                // These are saved before the switch, so the values persist whatever state follows,
                // including states that fall to default.
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveInt("activationState", activity.retryCount);
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveInt("trialdays", activity.pendingCount);
                com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("tryStartTime", activity.pendingMessage);

                switch (activity.retryCount) {

                    // State 0: the logged-in account differs from the bound one, so both input
                    // fields are cleared.
                    case 0:
                        activity.showToast("当前登陆的账号与激活绑定的账号不符~");
                        activity.messageView.setText("当前登陆的账号与激活绑定的账号不符~");
                        activity.usernameView.setText("");
                        activity.passwordView.setText("");
                        activity.loadingDialog.dismiss();
                        break;

                    case 1:
                        // With isfirstlogin "1" the user is asked whether to activate, but only
                        // while the activity is not finishing; any other value goes straight to
                        // the main screen.
                        if (activity.activationCode.equals("1")) {
                            if (!activity.isFinishing()){
                                activity.showActivateDialog("您的账号现在为试用状态，是否激活？");
                            }
                        } else {
                            activity.proceedToMain();
                        }
                        // Runs in both branches of state 1, with the stored user id.
                        XyApplication.requestSignedMessage(SettingsStore
                                .getUserId(activity));
                        break;

                    case 2:
                        // State 2 stores the activationcode and serialnumber in the activation
                        // SettingsStore, a different class from the tools SettingsStore used
                        // above.
                        SettingsStore
                                .setApkActiveCode(activity, response
                                        .getJSONObject("success_response")
                                        .getString("activationcode"));
                        SettingsStore.setApkSerialNumber(activity, response
                                .getJSONObject("success_response").getString(
                                        "serialnumber"));
                        XyApplication.requestSignedMessage(SettingsStore
                                .getUserId(activity));
                        activity.proceedToMain();

                        break;

                    // States 3 and 4 differ only in their message, and both pass "0" instead of
                    // the user id.
                    case 3:
                        activity.passwordView.setText("");
                        activity.showToast("您的账号试用已到期，请激活后在使用~");
                        activity.startActivity(new Intent(activity,
                                ActiveGuideAty.class));
                        XyApplication.requestSignedMessage("0");
                        activity.loadingDialog.dismiss();
                        break;

                    case 4:
                        activity.passwordView.setText("");
                        activity.showToast("您的序列号已到期，请重新激活后在使用~");
                        activity.startActivity(new Intent(activity,
                                ActiveGuideAty.class));
                        XyApplication.requestSignedMessage("0");
                        activity.loadingDialog.dismiss();
                        break;

                    // Unknown states leave the loading dialog shown.
                    default:
                        break;
                }
            } catch (JSONException e) {

                // A missing or wrongly typed field ends here, with a retry message and the dialog
                // closed.
                activity.messageView.setText("请求失败，请稍后再试..");

                ToastUtils.showToast(activity, "请求失败，请稍后再试..", Toast.LENGTH_LONG);
                e.printStackTrace();
                activity.loadingDialog.dismiss();
            }

        } else {
            try {
                // If error_response or msg is missing nothing is shown, but the dialog is still
                // dismissed below.
                ToastUtils.showToast(activity, response
                        .getJSONObject("error_response").getString("msg"), Toast.LENGTH_LONG);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.loadingDialog.dismiss();
        }
        Logger.logWarn("devlog", response.toString());
    }
}
