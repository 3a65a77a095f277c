/*
 * Runnable that keeps a WelcomeAty and calls its requestAllPermissions each time it runs, so
 * posting it defers the request.
 */
package com.callalio.xueyi.sdcard.activity;

/**
 * Task that asks WelcomeAty to request all permissions.
 */
class PermissionRequestRunnable implements Runnable {

    final WelcomeAty activity;

    PermissionRequestRunnable(WelcomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestAllPermissions();
    }
}
