/*
 * Passes the camera's autofocus result to CameraAty's focusListener. Whether focus succeeded or
 * failed, it then sets focusPending, which lets CameraSensorListener start a new focus once the
 * device moves.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.hardware.Camera;

class CameraAutoFocusCallback
  implements Camera.AutoFocusCallback
{
  final CameraAty activity;

  CameraAutoFocusCallback(CameraAty activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera)
  {
    if (success)
    {
        this.activity.focusListener.onFocusSuccess();
        activity.focusPending = true;
    }
    else
    {
        activity.focusListener.onFocusFailed();
        activity.focusPending = true;
    }
  }
}
