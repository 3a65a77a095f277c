/*
 * Stand-in under Volley's obfuscated name for VolleyError: a is the network response, if any.
 * of() converts the real Volley's error into this class or the subclass of its kind.
 */
package com.a.a;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class ad extends Exception {
    public final n a;

    public ad(VolleyError cause) {
        super(cause.getMessage(), cause);
        NetworkResponse response = cause.networkResponse;
        this.a = response == null ? null : new n(response.statusCode, response.data);
    }

    public static ad of(VolleyError error) {
        if (error instanceof TimeoutError) {
            return new ac(error);
        } else if (error instanceof NoConnectionError) {
            return new m_2(error);
        } else if (error instanceof ServerError) {
            return new ab(error);
        } else if (error instanceof AuthFailureError) {
            return new a_2(error);
        }
        // ParseError and NetworkErrors other than NoConnectionError, which are separate subclasses
        // in Volley, arrive here as a plain ad.
        return new ad(error);
    }
}
