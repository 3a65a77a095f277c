/*
 * Caches Typefaces by asset path for the life of the process, creating each one from the
 * AssetManager on its first request; entries are never removed.
 */
package com.github.symeza.print;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

class FontCache {

    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    static Typeface loadTypeface(AssetManager assetManager, String path) {
        // Lookup and creation happen under one lock, so concurrent first calls for a path build
        // only one Typeface.
        synchronized (typefaceCache) {
            final Typeface typeface;
            if (typefaceCache.containsKey(path)) {
                typeface = typefaceCache.get(path);
            } else {
                typeface = Typeface.createFromAsset(assetManager, path);
                typefaceCache.put(path, typeface);
            }
            return typeface;
        }
    }
}
