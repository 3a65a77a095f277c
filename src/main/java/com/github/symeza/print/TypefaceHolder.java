/*
 * Lazily creates one shared TypefaceHolder on the first getInstance call; the holder keeps a
 * Typeface and records whether that Typeface is non-null.
 */
package com.github.symeza.print;

import android.graphics.Typeface;

public class TypefaceHolder {

    static TypefaceHolder getInstance() {
        if (instance == null) {
            instance = new TypefaceHolder();
        }
        return instance;
    }

    private static TypefaceHolder instance;

    private final Typeface typeface;
    private final boolean loaded;

    /**
     * This path passes null, so the instance returned by getInstance reports isLoaded false.
     */
    private TypefaceHolder() {
        this(null);
    }

    private TypefaceHolder(Typeface typeface) {
        this.typeface = typeface;
        loaded = typeface != null;
    }

    Typeface getTypeface() {
        return typeface;
    }

    boolean isLoaded() {
        return loaded;
    }
}
