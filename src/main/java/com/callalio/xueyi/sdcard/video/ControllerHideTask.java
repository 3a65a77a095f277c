/*
 * Runnable whose only work is to call toggleControls on the ActivityVideoOnline it was built with.
 */
package com.callalio.xueyi.sdcard.video;

class ControllerHideTask
    implements Runnable
{

    final ActivityVideoOnline activity;

    ControllerHideTask(ActivityVideoOnline activityvideoonline)
    {
        activity = activityvideoonline;
    }

    public void run()
    {
        activity.toggleControls();
    }
}
