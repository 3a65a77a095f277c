/*
 * Turns the welcome screen's user-info reply into stored settings and then lets the screen move
 * on. The user id and name go both into WelcomeAty fields and into SettingsStore. The
 * modify-password flag is saved as an int, whatever the reply held.
 */
package com.callalio.xueyi.sdcard.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.callalio.xueyi.sdcard.tools.SettingsStore;

/**
 * Handles the user-info response on the welcome screen. It stores the user id and name, then the
 * modify-password flag, then navigates.
 */
class UserInfoResponseListener implements com.a.a.y<JSONObject> {

    final WelcomeAty activity;

    UserInfoResponseListener(WelcomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject response) {
        if (response.has("success_response")) {
            try {
                // success_response is looked up again for each field. The first missing key
                // throws, which skips the later fields and both saves, while earlier fields keep
                // their new values.
                activity.userId = response.getJSONObject("success_response").getString("userid");
                activity.username = response.getJSONObject("success_response")
                        .getString("username");
                activity.modifyPasswordFlag = response.getJSONObject("success_response")
                        .getString("ismodifypassword");
                SettingsStore.saveString("UserID", activity.userId);
                SettingsStore.saveString("Username", activity.username);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without success_response the flag falls back to "0".
            activity.modifyPasswordFlag = "0";
        }
        // The flag must be an integer string. After a JSONException it keeps whatever value it had
        // before.
        SettingsStore.saveInt("ismodifypassword",
                Integer.valueOf(activity.modifyPasswordFlag));
        // Runs after the flag is saved, for success replies and fallback replies alike.
        activity.navigateAfterWelcome();
    }
}
