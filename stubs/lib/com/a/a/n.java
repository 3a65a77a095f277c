/*
 * Stand-in under Volley's obfuscated name for NetworkResponse: a is the HTTP status code, b the
 * response body.
 */
package com.a.a;

/**
 * Keeps only the status and body, whereas Volley's response also carries the headers.
 */
public class n {
    public final int a;
    public final byte[] b;

    public n(int statusCode, byte[] data) {
        this.a = statusCode;
        this.b = data;
    }
}
