/*
 * Runs after `LeftMenuFragment.postLayoutAdjust` posts it with a 50 ms delay. When a navigation
 * bar is reported, it stores the screen height and title height in the fragment's fields. If the
 * inflated menu view is taller than the screen, it shrinks the menu layout to fit.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;

class LayoutAdjustTask implements Runnable {
    final LeftMenuFragment fragment;
    final View view;

    LayoutAdjustTask(LeftMenuFragment leftmenufragment, View view1) {
        fragment = leftmenufragment;
        view = view1;
    }

    public void run() {
        try {
            // 是否有虚拟导航栏
            if (fragment.hasNavigationBar(XyApplication.getAppContext())) {
                // `dm` is created once and then reused on later runs.
                if (fragment.dm == null) {
                    fragment.dm = new DisplayMetrics();
                }

                fragment.getActivity().getWindowManager().getDefaultDisplay()
                        .getMetrics(fragment.dm);
                fragment.screenHeight = fragment.dm.heightPixels;

                Rect r = new Rect();
                fragment.getActivity().getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(r);
                fragment.titleHeight = fragment.getStatusBarHeight(fragment.getActivity());
                // Only shrinks, never grows: with `screenHeight` 1920 and a view height of 2000,
                // the layout becomes 1870.
                if (fragment.screenHeight < view.getHeight()) {
                    RelativeLayout contentView = (RelativeLayout) view
                            .findViewById(R.id.main_left_fragment_layout);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                    params.height = fragment.screenHeight - 50;
                    contentView.setLayoutParams(params);
                }
                Logger.logDebug("测试", "screenH" + fragment.screenHeight + "bottomH"
                        + fragment.bottomHeight + "titleH" + fragment.titleHeight + ">>"
                        + view.getHeight());
            }
        } catch (Exception e) {
            // Catches anything thrown here, including a null `getActivity()` once the fragment is
            // detached, so a late-running task does not crash.
            e.printStackTrace();
        }
    }

}
