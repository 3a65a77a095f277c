/*
 * Shows the 好题本 screen: four radio-button tabs in a SyncHorizontalScrollView above a ViewPager
 * backed by HaoTiPagerAdapter. onCreate resets the shared ZhiShiGongGuListAty.knowledgeMode to 0
 * and sets up the top bar. It then looks up the views, sizes and builds the tabs, attaches the
 * adapter and binds the page-change and tab-check listeners; each step uses fields set by the one
 * before. The top-left back area uses a DialogBackListener, and the top-right button is hidden.
 */
package com.callalio.xueyi.sdcard.activity;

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

public class HaoTiListActivity extends FragmentActivity implements
        View.OnClickListener {
    /**
     * The order of the titles fixes each tab's radio id, 0 to 3.
     */
    public static String[] tabTitles = {"考点测评", "专家推荐", "考试真题", "名校模拟"};
    SyncHorizontalScrollView navScrollView;
    RadioGroup navRadioGroup;
    ViewPager viewPager;
    ImageView navIndicator;// 横线图片
    private ImageView navLeftArrow, navRightArrow;
    private RelativeLayout navLayout;
    private LayoutInflater inflater;
    private HaoTiPagerAdapter pagerAdapter;
    private int tabWidth;
    int currentTab = 0;
    private RelativeLayout topBackLayout;
    private TextView titleView;
    private Button topRightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cuoti_list_main);
        // HandPagerPresentAty shows its submit hint on a back press only when knowledgeMode is 1,
        // so opening this screen turns that hint off.
        ZhiShiGongGuListAty.knowledgeMode = 0;
        XyApplication.getInstance().addActivity(HaoTiListActivity.this);
        initTopBar(this,false);
        setTopTitle("好题本");
        findViews();
        initNavAndPager();
        bindListeners();
    }

    private void bindListeners() {
        viewPager.setOnPageChangeListener(new HaoTiPageChangeListener(this));
        navRadioGroup
                .setOnCheckedChangeListener(new HaoTiTabCheckListener(this));
    }

    private void initNavAndPager() {
        // 导航bar 选项卡
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab gets a quarter of the screen width; for example, 1080 px gives 270 px. The
        // indicator line gets the same width, so it spans exactly one tab.
        tabWidth = dm.widthPixels / 4;// 每个tab页的宽
        // 获取布局参数
        ViewGroup.LayoutParams lp = navIndicator.getLayoutParams();
        lp.width = tabWidth;// 设置滚动条的宽
        navIndicator.setLayoutParams(lp);
        navScrollView.bindNavigation(navLayout, navLeftArrow, navRightArrow, this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        buildTabs();
        pagerAdapter = new HaoTiPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 设置topBar
     *
     * @param activity
     */
    protected void initTopBar(Activity activity, boolean changed) {
        topBackLayout = (RelativeLayout) findViewById(R.id.base_activity_common_top_back_layout);
        titleView = (TextView) findViewById(R.id.base_activity_common_top_mid_textv);
        topRightButton = (Button) findViewById(R.id.base_activity_common_top_right_btn);
        topRightButton.setVisibility(View.INVISIBLE);
        setBackListener(activity, changed);
    }

    private void setBackListener(Activity activity, boolean changed) {
        DialogBackListener backListener = new DialogBackListener(activity, changed);

        topBackLayout.setOnClickListener(backListener);
    }

    /**
     * 设置TopTitle文字
     */
    protected void setTopTitle(String title) {
        titleView.setText(title);
    }

    private void buildTabs() {
        // Removes any existing children, so only the inflated tab buttons remain and a rebuild
        // does not add duplicates.
        navRadioGroup.removeAllViews();
        for (int i = 0; i < tabTitles.length; i++) {
            RadioButton tempRb = (RadioButton) inflater.inflate(
                    R.layout.nav_radiogroup_item, null);
            // The id equals the tab's index in tabTitles, so a checked id gives the tab position
            // directly.
            tempRb.setId(i);

            tempRb.setText(tabTitles[i]);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            tempRb.setLayoutParams(params);
            // The first tab starts checked, matching currentTab 0.
            if (i == 0)
                tempRb.setChecked(true);
            navRadioGroup.addView(tempRb);
        }
    }

    /**
     * Must run before initNavAndPager, which uses navIndicator, navScrollView and viewPager.
     */
    private void findViews() {
        navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
        navScrollView = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        navRadioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        navIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        navLeftArrow = (ImageView) findViewById(R.id.iv_nav_left);
        navRightArrow = (ImageView) findViewById(R.id.iv_nav_right);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onClick(View arg0) {
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPause(this);
    }
}
