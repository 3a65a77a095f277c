/*
 * Two callbacks report a lens focus result; CameraContainer uses them to allow or block shots.
 */
package com.renvoria.camera.view;

/** Told whether a focus of the camera's lens succeeded. */
public interface FocusListener {
    void onFocusSuccess();

    void onFocusFailed();
}
