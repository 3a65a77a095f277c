/*
 * Stand-in under Volley's obfuscated name for ServerError (see ad.of).
 */
package com.a.a;

import com.android.volley.VolleyError;

public class ab extends ad {
    public ab(VolleyError cause) {
        super(cause);
    }
}
