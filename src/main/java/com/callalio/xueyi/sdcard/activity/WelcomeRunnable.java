package com.callalio.xueyi.sdcard.activity;

/**
 * Task that asks WelcomeAty to request all permissions.
 */
class WelcomeRunnable implements Runnable {

    final WelcomeAty activity;

    WelcomeRunnable(WelcomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestAllPermissions();
    }
}
