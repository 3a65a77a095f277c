/*
 * Lazily creates one shared ImageLoader; synchronization makes concurrent first calls return the
 * same object.
 */
package com.renvoria.imageloader;

import android.content.Context;

/**
 * The album's single image loader.
 */
public class ImageLoader {
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }
}
