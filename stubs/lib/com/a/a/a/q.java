/*
 * Stand-in under Volley's obfuscated name for toolbox.StringRequest: hands the project's
 * listeners on to the real request; a(policy) sets the retry policy.
 */
package com.a.a.a;

import com.a.a.ad;
import com.a.a.f;
import com.a.a.x;
import com.a.a.y;
import com.android.volley.toolbox.StringRequest;

public class q extends StringRequest {
    public q(int method, String url, y<String> listener, x errorListener) {
        super(method, url, listener::a, error -> errorListener.a(ad.of(error)));
    }

    public q(String url, y<String> listener, x errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    public void a(f retryPolicy) {
        setRetryPolicy(retryPolicy);
    }
}
