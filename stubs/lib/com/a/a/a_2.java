/*
 * Stand-in under Volley's obfuscated name for AuthFailureError (see ad.of).
 */
package com.a.a;

import com.android.volley.VolleyError;

public class a_2 extends ad {
    public a_2(VolleyError cause) {
        super(cause);
    }
}
