/*
 * Stand-in under Volley's obfuscated name for toolbox.JsonObjectRequest: hands the project's
 * listeners on to the real request. a(policy) sets the retry policy, d() gives the URL.
 */
package com.a.a.a;

import com.a.a.ad;
import com.a.a.f;
import com.a.a.x;
import com.a.a.y;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class n extends JsonObjectRequest {
    public n(int method, String url, y<JSONObject> listener, x errorListener) {
        super(method, url, (JSONObject) null, listener::a, error -> errorListener.a(ad.of(error)));
    }

    public void a(f retryPolicy) {
        setRetryPolicy(retryPolicy);
    }

    public String d() {
        return getUrl();
    }
}
