/*
 * Watches two sensor types for CameraAty and shares state through fields of the activity.
 * Orientation events (type 3) show a hint to hold the device in landscape. Accelerometer events
 * (type 1) compare each reading with the previous one. When focusPending is set and any axis has
 * changed by more than 0.5, a new focus run starts. focusPending is set again by
 * CameraAutoFocusCallback when that focus finishes.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;

class CameraSensorListener
  implements SensorEventListener
{
  final CameraAty activity;

  CameraSensorListener(CameraAty activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  @Override
  public void onSensorChanged(SensorEvent event)
  {
    if (event.sensor.getType() == 3)
    {
      float azimuth = event.values[0];
      float pitch = event.values[1];
      float roll = event.values[2];
      float absPitch = Math.abs(pitch);
      float absRoll = Math.abs(roll);
      // Angles are truncated to int before the test. For example, pitch 45 and roll 5 show the
      // hint and hide the mask, while pitch 20.9 truncates to 20 and fails the "> 20" test.
      if ((Math.abs((int)roll) < 20) && (Math.abs((int)pitch) <= 90) && (Math.abs((int)pitch) > 20))
      {
          activity.hintLayout.setVisibility(View.VISIBLE);
          activity.cameraMask.setVisibility(View.INVISIBLE);
          activity.hintText.setText("请横屏拍摄题目");
      }
      else
      {
          activity.hintLayout.setVisibility(View.GONE);
          activity.cameraMask.setVisibility(View.VISIBLE);
          activity.hintText.setText("");
      }
      // Only logs whether the device lies flat or stands upright, and changes no state.
      if ((absRoll + absPitch >= 80.0F) && (absPitch + absRoll <= 100.0F))
      {
        if (absRoll >= 80.0F)
          Logger.logDebug(Logger.version, "平直1");
        else
          Logger.logDebug(Logger.version, "垂直1");
      }
    }
    else if (event.sensor.getType() == 1)
    {
      if (activity.focusing)
      {
          activity.focusing = false;
      }
      float accelX = Math.abs(event.values[0]);
      float accelY = Math.abs(event.values[1]);
      float accelZ = Math.abs(event.values[2]);
      // The first reading seeds the previous values, so its deltas are all zero and it never
      // triggers a refocus.
      if (!activity.sensorInitialized)
      {
          activity.lastAccelX = accelX;
          activity.lastAccelY = accelY;
          activity.lastAccelZ = accelZ;
          activity.sensorInitialized = true;
      }
        float deltaX = Math.abs(activity.lastAccelX - accelX);
        float deltaY = Math.abs(activity.lastAccelY - accelY);
        float deltaZ = Math.abs(activity.lastAccelZ - accelZ);
      // Refocus once the device has moved noticeably since the last focus
      if ((activity.focusPending) && ((deltaX > 0.5D) || (deltaY > 0.5D) || (deltaZ > 0.5D)))
      {
          // Cleared before refocusing, so only one focus run starts per autofocus result. Readings
          // are absolute values, so a flip from -3 to 3 on one axis counts as no movement.
          activity.focusPending = false;
        Logger.logWarn("CameraAty", deltaX + "、" + deltaY + "、" + deltaZ);
          activity.cameraControl.switchModeInit(0);
      }
        // Updated on every event, so each delta compares two consecutive readings.
        activity.lastAccelX = accelX;
        activity.lastAccelY = accelY;
        activity.lastAccelZ = accelZ;
    }
  }
}
