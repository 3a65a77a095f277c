/*
 * Stand-in under Volley's obfuscated name for toolbox.Volley: a(context) makes a started queue.
 */
package com.a.a.a;

import android.content.Context;

import com.a.a.u;
import com.android.volley.toolbox.Volley;

public class r {
    public static u a(Context context) {
        return new u(Volley.newRequestQueue(context));
    }
}
