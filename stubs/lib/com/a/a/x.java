/*
 * Stand-in under Volley's obfuscated name for Response.ErrorListener: a(ad) receives the failure,
 * converted from the real Volley's VolleyError by ad.of.
 */
package com.a.a;

public interface x {
    void a(ad error);
}
