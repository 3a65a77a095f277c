/*
 * Shows two wrong-question tabs, latest and history, as a radio-button strip above a ViewPager.
 * onCreate registers with the application, builds the top bar, sets the title, finds views, then
 * setupPager sizes the indicator and tabs to a quarter of the screen width and attaches the pager
 * adapter; bindListeners links page changes and tab checks through separate listener classes. The
 * order matters: setTitle needs titleText from initTopBar, setupPager needs the views from
 * findViews, and buildTabs needs itemWidth and inflater set earlier in setupPager.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.customize.SyncHorizontalScrollView;
import com.callalio.xueyi.sdcard.exercise.DialogBackListener;
import com.callalio.xueyi.sdcard.online.R;

@SuppressLint("InflateParams")
public class CuoTiListActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * buildTabs gives each button its index here as view id, so the tabs get ids 0 and 1.
     */
    public static String[] tabTitles = {"最新错题", "历史错题"};

    private RelativeLayout navLayout;
    SyncHorizontalScrollView navScrollView;
    RadioGroup navGroup;
    ImageView navIndicator;

    private ImageView leftArrow;

    private ImageView rightArrow;

    ViewPager viewPager;// 内容ViewPager

    private int itemWidth;// 每个标签的宽度

    private LayoutInflater inflater;

    private CuoTiPagerAdapter pagerAdapter;

    private RelativeLayout backLayout;

    private TextView titleText;

    private Button rightButton;

    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cuoti_list_main);
        XyApplication.getInstance().addActivity(this);

        // false is passed as isOnlineData, which DialogBackListener receives for the back button.
        initTopBar(this, false);
        setTitle("错题巩固");
        findViews();

        setupPager();
        // Listeners are bound after the adapter and tabs exist.
        bindListeners();

    }

    private void bindListeners() {
        viewPager.setOnPageChangeListener(new CuoTiPageChangeListener(this));
        navGroup.setOnCheckedChangeListener(new CuoTiTabCheckedListener(this));
    }

    private void setupPager() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division: e.g. a 1080px-wide screen gives 270px per tab, so the two tabs fill
        // half the strip.
        itemWidth = dm.widthPixels / 4;// 一个Item宽度为屏幕宽度的四分之一
        // The indicator is resized to one tab's width so it covers exactly one tab.
        ViewGroup.LayoutParams ivParms = navIndicator.getLayoutParams();
        ivParms.width = itemWidth;
        navIndicator.setLayoutParams(ivParms);
        navScrollView.setup(navLayout, leftArrow, rightArrow, this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Tabs are built after itemWidth and inflater are set, since each button's width and
        // inflation depend on them.
        buildTabs();

        pagerAdapter = new CuoTiPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    protected void initTopBar(Activity activity, boolean isOnlineData) {
        backLayout = (RelativeLayout) findViewById(R.id.base_activity_common_top_back_layout);
        titleText = (TextView) findViewById(R.id.base_activity_common_top_mid_textv);
        rightButton = (Button) findViewById(R.id.base_activity_common_top_right_btn);
        // Invisible rather than gone, so it still takes its space in the bar.
        rightButton.setVisibility(View.INVISIBLE);

        setBackListener(activity, isOnlineData);

    }

    private void setBackListener(Activity activity, boolean isOnlineData) {
        DialogBackListener l = new DialogBackListener(activity, isOnlineData);
        backLayout.setOnClickListener(l);
    }

    protected void setTitle(String title) {
        titleText.setText(title);
    }

    @SuppressWarnings("deprecation")
    private void buildTabs() {
        // Cleared first so a repeated call does not duplicate the tabs.
        navGroup.removeAllViews();
        for (int i = 0; i < tabTitles.length; i++) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);

            button.setId(i);
            button.setText(tabTitles[i]);
            ViewGroup.LayoutParams parems = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            button.setLayoutParams(parems);
            // Only the first tab starts checked, matching the pager's initial page 0.
            if (i == 0) {
                button.setChecked(true);
            }
            // Added in array order, so tab position equals its index in tabTitles.
            navGroup.addView(button);// 添加到RadioGroup中，实际就是一个LinearLayout
        }
    }

    private void findViews() {
        navLayout = (RelativeLayout) findViewById(R.id.rl_nav);

        navScrollView = (SyncHorizontalScrollView) findViewById(R.id.mHsv);

        navGroup = (RadioGroup) findViewById(R.id.rg_nav_content);

        navIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);

        leftArrow = (ImageView) findViewById(R.id.iv_nav_left);

        rightArrow = (ImageView) findViewById(R.id.iv_nav_right);

        viewPager = (ViewPager) findViewById(R.id.mViewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked in onResume and onPause as a pair so each visible period is bracketed.
        AnalyticsHelper.trackResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPause(this);

    }

}
