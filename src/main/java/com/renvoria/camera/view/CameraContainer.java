/*
 * Ties the back camera's lifetime to the surface: surfaceCreated opens the camera, shows the
 * preview upright and starts a focus, and surfaceDestroyed stops and releases it. The focused flag
 * gates picture taking, and only onFocusSuccess sets it. switchModeInit and takePicture both clear
 * the flag, so every shot needs a new successful focus. Whoever owns the AutoFocusCallback must
 * report the focus result through FocusListener.
 */
package com.renvoria.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera view: a live preview of the back camera, opened while its surface exists, focused
 * again on switchModeInit and taking a picture once the lens has focused. It also keeps the paths
 * of the picture just taken or picked and of its thumbnail, shared between the screens that take,
 * edit and send it.
 */
public class CameraContainer extends SurfaceView implements SurfaceHolder.Callback, FocusListener {
    /**
     * Static, so any screen reads what another screen set, for as long as the process lives; null
     * until first set.
     */
    private static String imagePath;
    private static String thumbnailPath;

    private Camera camera;
    private Camera.AutoFocusCallback focusCallback;
    private boolean focused;

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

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

    /** Where each focus of the lens is reported. */
    public void setAutoFocusCallback(Camera.AutoFocusCallback callback) {
        focusCallback = callback;
    }

    /** Back to the picture mode (0, the only one), focusing the lens again. */
    public void switchModeInit(int mode) {
        // With no open camera or no callback, nothing happens and the focused flag keeps its
        // value.
        if (camera != null && focusCallback != null) {
            focused = false;
            camera.autoFocus(focusCallback);
        }
    }

    /** Takes a picture for the callback, once the lens has focused. */
    public void takePicture(Camera.PictureCallback callback) {
        // Ignored before a successful focus. The flag is cleared before the shot, so a second tap
        // before the next focus takes no further picture.
        if (camera == null || !focused) return;
        focused = false;
        camera.takePicture(null, null, callback);
    }

    @Override
    public void onFocusSuccess() {
        focused = true;
    }

    @Override
    public void onFocusFailed() {
        focused = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            // The screen is upright and the camera's picture lies on its side.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            switchModeInit(0);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            surfaceDestroyed(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
