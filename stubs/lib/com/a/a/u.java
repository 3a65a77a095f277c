/*
 * Stand-in under Volley's obfuscated name for RequestQueue: a(request) adds to the real queue.
 */
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class u {
    private final RequestQueue queue;

    public u(RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
