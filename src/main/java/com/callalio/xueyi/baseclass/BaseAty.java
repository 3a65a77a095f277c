/*
 * Base activity that registers itself with ExamModule when created and reports each pause and
 * resume to AnalyticsHelper. It also offers helpers for a shared title bar. A subclass must set a
 * content view that contains the title-bar views and call findViews before it calls
 * setTitleRightImage, setRightClickListener, setBackClickListener or setMidView, because each of
 * these uses fields that findViews fills.
 */
package com.callalio.xueyi.baseclass;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.app.ExamModule;

public class BaseAty extends FragmentActivity {

    protected RelativeLayout backLayout, midLayout, rightLayout;
    protected Button titleRightButton;
    protected TextView titleText;
    protected ImageView titleRightImage;
    protected RelativeLayout extraLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ExamModule.addActivity(this);

    }

    protected void setTitleRightImage() {
        titleRightImage.setImageResource(DrawableRes.transform_book);

    }

    /**
     * Each lookup returns null when the current layout lacks that id, and the helpers that later
     * use the null field throw a NullPointerException.
     */
    protected void findViews() {
        backLayout = (RelativeLayout) findViewById(IdResources.exe_base_activity_common_top_back_layout);
        midLayout = (RelativeLayout) findViewById(IdResources.exe_base_activity_common_top_mid_layout);
        rightLayout = (RelativeLayout) findViewById(IdResources.exe_base_activity_common_top_right_layout);
        titleRightButton = (Button) findViewById(IdResources.exe_base_activity_common_top_right_btn);
        titleRightImage = (ImageView) findViewById(IdResources.exe_basic_imv_title_right_text);
    }

    /**
     * The same listener goes on both the button and the image, so a tap on either right-hand
     * control runs the same action.
     */
    protected void setRightClickListener(View.OnClickListener onClick) {
        titleRightButton.setOnClickListener(onClick);
        titleRightImage.setOnClickListener(onClick);
    }

    protected void setBackClickListener(View.OnClickListener onClick) {
        backLayout.setOnClickListener(onClick);
    }

    /**
     * All existing children are removed before v is added, so repeated calls replace the middle
     * view instead of stacking views. The layout is made visible in case it starts hidden.
     */
    protected void setMidView(View v) {
        int count = midLayout.getChildCount();
        midLayout.removeViews(0, count);
        midLayout.setVisibility(View.VISIBLE);
        midLayout.addView(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.trackPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(this);
    }
}
