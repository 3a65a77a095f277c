package com.renvoria.camera.view;

/**
 * Paths of the picture just taken or picked and of its thumbnail, shared between the screens
 * that take, edit and send it.
 */
public class CameraContainer {
    private static String imagePath;
    private static String thumbnailPath;

    public static String getImagePath() {
        return imagePath;
    }

    public static void setImagePath(String path) {
        imagePath = path;
    }

    public static String getThumbnailPath() {
        return thumbnailPath;
    }

    public static void setThumbnailPath(String path) {
        thumbnailPath = path;
    }
}
