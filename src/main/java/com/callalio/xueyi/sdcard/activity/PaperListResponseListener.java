/*
 * Hands the JSONObject given to a() to MainActivity.processPaperJson, together with the refresh
 * flag fixed at construction.
 */
package com.callalio.xueyi.sdcard.activity;

import com.a.a.y;

import org.json.JSONObject;

class PaperListResponseListener implements y<JSONObject> {

    private final MainActivity activity;
    private final boolean refresh;

    PaperListResponseListener(MainActivity activity,
                              boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }


    @Override
    public void a(final JSONObject response) {
        activity.processPaperJson(response, refresh);
    }
}
