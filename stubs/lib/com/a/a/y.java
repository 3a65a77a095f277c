/*
 * Stand-in under Volley's obfuscated name for Response.Listener: a(T) receives the parsed
 * response. The requests in com.a.a.a hand it on to the real Volley (com.android.volley).
 */
package com.a.a;

public interface y<T> {
    void a(T response);
}
