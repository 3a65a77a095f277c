/*
 * Stand-in under Volley's obfuscated name for TimeoutError (see ad.of).
 */
package com.a.a;

import com.android.volley.VolleyError;

public class ac extends ad {
    public ac(VolleyError cause) {
        super(cause);
    }
}
