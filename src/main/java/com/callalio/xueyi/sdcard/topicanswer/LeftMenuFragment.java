/*
 * Main-screen left menu with nine subject buttons and a setup button. A button's position in
 * `menuViews` is the index passed to `MainActivity.selectSubject` and the index read back from the
 * `"subjec_index"` setting. Clicking a subject selects it and deselects all the others, while the
 * setup button opens `SetUpAty` and uploads a control event. After inflation a `LayoutAdjustTask`
 * is posted, which uses `hasNavigationBar` and `getStatusBarHeight` to fill the measurement
 * fields. `onAttach` stores the `MainActivity` that `onClick` and `selectSubject` use.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.MainActivity;
import com.callalio.xueyi.sdcard.activity.SetUpAty;
import com.callalio.xueyi.sdcard.online.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页左边菜单栏
 */
public class LeftMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Order is significant: indices 0–8 are the subject buttons and index 9 is the setup button.
     */
    private List<View> menuViews = new ArrayList<View>();

    /**
     * Set only by `hasNavigationBar` when `qemu.hw.mainkeys` is `"0"` and the dimension resolves;
     * otherwise it stays 0.
     */
    int bottomHeight;//底部虚拟键区域高度
    /**
     * This field and the two below are package-private so that `LayoutAdjustTask` can write them.
     */
    int screenHeight;//屏幕高度
    int titleHeight;//顶部标题栏高度
    DisplayMetrics dm;//屏幕像素
    MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup group,
                             Bundle savedInstance) {
        View contentView = inflate.inflate(R.layout.main_left_fragment, group,
                false);

        // Cleared because `onCreateView` can run again for a new view; without this the list would
        // keep stale views and the indices would shift.
        menuViews.clear();
        menuViews.add(contentView.findViewById(R.id.yuwenBtnLayout));
        menuViews.add(contentView.findViewById(R.id.shuxueBtnLayout));
        menuViews.add(contentView.findViewById(R.id.yingyuBtnLayout));
        menuViews.add(contentView.findViewById(R.id.wuliBtnLayout));
        menuViews.add(contentView.findViewById(R.id.huaxueBtnLayout));
        menuViews.add(contentView.findViewById(R.id.shengwuBtnLayout));
        menuViews.add(contentView.findViewById(R.id.zhengzhiBtnLayout));
        menuViews.add(contentView.findViewById(R.id.lishiBtnLayout));
        menuViews.add(contentView.findViewById(R.id.diliBtnLayout));

        menuViews.add(contentView.findViewById(R.id.setupBtnLayout));

        for (int x = 0; x < menuViews.size(); x++) {
            menuViews.get(x).setOnClickListener(this);
        }

        // A stored index outside 0–9, such as -1 or 12, falls back to the first subject. Index 9
        // is in range and marks the setup button as selected.
        int index = MainActivity.settings.getInt("subjec_index", 0);
        if (index >= 0 && index < menuViews.size()) {
            menuViews.get(index).setSelected(true);
        } else
            menuViews.get(0).setSelected(true);

        postLayoutAdjust(contentView);
        return contentView;
    }

    public void postLayoutAdjust(View contentView) {
        // `new Handler()` posts to the calling thread's looper. The 50 ms delay means the task
        // runs after this method returns, when the view has had a chance to be measured.
        new Handler().postDelayed(new LayoutAdjustTask(this, contentView), 50);
    }

    public int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        Window window = activity.getWindow();

        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        // This is the visible frame height minus the content view height; for example, 1794 − 1731
        // gives 63. If the content view has not been laid out and its height is 0, the whole frame
        // height is returned.
        int statusBarHeight = frame.height()
                - window.findViewById(Window.ID_ANDROID_CONTENT).getHeight();
        return statusBarHeight;
    }

    public boolean hasNavigationBar(Context mContext) {
        Resources resources = mContext.getResources();
        // `getIdentifier` returns 0 when the framework has no such resource, and in that case the
        // default stays `false`.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");

        boolean hasNavigationBar = false;
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            // Reads a system property through reflection. `"1"` forces `false`, while `"0"` forces
            // `true` and records the bar height in `bottomHeight`. Any other value, or any
            // reflection failure, leaves the resource-based answer in place.
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(c, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                Resources res = resources;
                try {
                    int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                    bottomHeight = res.getDimensionPixelSize(resourceId);
                    hasNavigationBar = true;
                } catch (Exception ex) {
                    hasNavigationBar = true;
                }
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    @Override
    public void onClick(View v) {
        // The setup button has its own case, so the `default` loop below is reached only by the
        // subject buttons.
        switch (v.getId()) {
            case R.id.setupBtnLayout: {
                startActivity(new Intent(mainActivity,
                        SetUpAty.class));

                SyncManager.uploadControlEvent(getContext(),
                        SettingsStore.getUserId(getContext()),
                        SettingsStore.getUsername(getContext()),
                        getClass().getName(),
                        getString(R.string.SETTING_EVENT_ID),
                        "设置");

                break;
            }
            default:
                // The matching button is selected and its list position is passed to
                // `selectSubject`; every other button, including setup, is deselected.
                for (int x = 0; x < menuViews.size(); x++) {
                    if (v.getId() == menuViews.get(x).getId()) {
                        menuViews.get(x).setSelected(true);
                        selectSubject(x);

                    } else {
                        menuViews.get(x).setSelected(false);
                    }
                }
                break;

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws `ClassCastException` if the host activity is not a `MainActivity`.
        mainActivity = (MainActivity) activity;
    }

    private void selectSubject(int index) {
        // Skips the callback when the fragment is no longer attached.
        if (getActivity() != null) {
            mainActivity.selectSubject(index);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        AnalyticsHelper.trackPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(getActivity());
        MobclickAgent.onPageStart(getClass().getName());
    }
}
