/*
 * Result callback that closes the shared progress dialog if it is showing, then opens the given
 * activity class or, when none was given, enters the app; it ignores the success flag and message.
 */
package com.callalio.xueyi.sdcard.topicanswer;

class DismissResultCallback implements ResultCallback {
    final MainFragment fragment;
    final Class cls;

    DismissResultCallback(MainFragment fragment, Class cls) {
        this.fragment = fragment;
        this.cls = cls;
    }

    @Override
    public void onResult(boolean success, String message) {

        if (MainFragment.progressDialog != null && MainFragment.progressDialog.isShowing())
            MainFragment.progressDialog.dismiss();

        if (cls != null)
            fragment.openActivity(cls);
        else
            fragment.enterApp();
    }
}
