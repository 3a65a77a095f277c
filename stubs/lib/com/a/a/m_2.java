/*
 * Stand-in under Volley's obfuscated name for NoConnectionError (see ad.of).
 */
package com.a.a;

import com.android.volley.VolleyError;

public class m_2 extends ad {
    public m_2(VolleyError cause) {
        super(cause);
    }
}
