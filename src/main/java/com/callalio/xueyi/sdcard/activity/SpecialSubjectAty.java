/*
 * Builds a row of nine subject tabs inside a custom horizontal scroll view above a ViewPager of
 * subject pages, with one tab highlighted. Each tab keeps a SpecialSubjectTabHolder in its view
 * tag. The one-element selectedHolders array remembers the highlighted holder, so selectSubject
 * can reset that tab's colors before it highlights the new one. Tab clicks and page changes go to
 * listeners that are given this activity.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.customize.CustomHScrollView;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ScreenUtil;

public class SpecialSubjectAty extends FragmentAty{
    CustomHScrollView scrollView;
    ViewPager viewPager;
    private LinearLayout containerLayout;
    private String[] subjectNames;
    int[] subjectIds;
    int pressedTextColor;
    int normalSubjectColor;
    int normalDivColor;
    int pressDivColor;
    /**
     * Holds exactly one element, set to tab 0 in initViews, so selectSubject always finds a former
     * holder to reset.
     */
    SpecialSubjectTabHolder[] selectedHolders;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_subject);
        subjectNames = getResources().getStringArray(R.array.Subject);
        subjectIds = getResources().getIntArray(R.array.arraySubjectId_GaoZhong);
        selectedHolders=new SpecialSubjectTabHolder[1];
        initViews();
    }

    private void initColors() {
        normalDivColor = getResources().getColor(R.color.normalDiv);
        pressDivColor = getResources().getColor(R.color.pressDiv);
        pressedTextColor = getResources().getColor(R.color.pressSubject);
        normalSubjectColor = getResources().getColor(R.color.normalSubject);
    }

    private void initViews() {
        RelativeLayout subjectTab;
        TextView subjectName;
        SpecialSubjectTabHolder tagHolder;
        View indicator;
        LayoutInflater inflater = LayoutInflater.from(this);
        initTitleBar();
        findViewById(R.id.basic_img_titlebar).setVisibility(View.GONE);
        findViewById(R.id.barTopSSAty).setBackgroundColor(getResources().getColor(R.color.newBlue));
        // The colors are read before the tab loop, because the loop uses pressedTextColor,
        // pressDivColor and normalDivColor.
        initColors();
        backLayout.setOnClickListener(new SpecialSubjectBackListener(this));
        containerLayout= (LinearLayout) inflater.inflate(R.layout.layout_csv_container,null);
        scrollView = (CustomHScrollView) findViewById(R.id.csvSSATy);
        viewPager = (ViewPager) findViewById(R.id.vpSSAty);
        scrollView.addView(containerLayout);
        titleText.setText("2016原创押题预测卷");
        titleText.setMaxWidth(ScreenUtil.getScreenWidth());

        // The count is fixed at nine, so the Subject and arraySubjectId_GaoZhong arrays each need
        // at least nine entries, or the indexing throws.
        for (int i = 0; i < 9; i++) {
            subjectTab = (RelativeLayout) inflater.inflate(R.layout.btn_subject, null);
            subjectName = (TextView) subjectTab.findViewById(R.id.tvSubjectBS);
            indicator = subjectTab.findViewById(R.id.divSubject);
            subjectName.setText(subjectNames[i]);
            tagHolder = new SpecialSubjectTabHolder(this);
            tagHolder.background = subjectTab;
            tagHolder.label = subjectName;
            // The holder's normalColor receives the subject id from the integer array, not a color
            // value.
            tagHolder.normalColor = subjectIds[i];
            tagHolder.indicator = indicator;
            tagHolder.pageIndex = i;
            // The tag lets selectSubject get the holder back from the container's child view; tabs
            // are added in loop order, so child index i matches pageIndex i.
            subjectTab.setTag(tagHolder);
            if (i == 0) {
                selectedHolders[0] = tagHolder;
                subjectName.setTextColor(pressedTextColor);
                indicator.setBackgroundColor(pressDivColor);
            } else {
                indicator.setBackgroundColor(normalDivColor);
            }
            subjectTab.setOnClickListener(itemClickListener);
            containerLayout.addView(subjectTab);
        }
        viewPager.setAdapter(new SpecialSubjectPagerAdapter(this, getSupportFragmentManager()));
        // A limit of nine keeps every other page alive once it has been created, so switching
        // among the nine pages never destroys one.
        viewPager.setOffscreenPageLimit(9);
        viewPager.addOnPageChangeListener(new SpecialSubjectPageChangeListener(this));
    }

    /**
     * Field initializers run during construction, before onCreate, so this listener already exists
     * when the tab loop attaches it.
     */
    private View.OnClickListener itemClickListener = new SpecialSubjectTabClickListener(this);

    /**
     * id is a child index in containerLayout. If it names the tab that is already selected, former
     * and current are the same holder, and that tab stays highlighted because the pressed colors
     * are set after the normal ones.
     */
    public void selectSubject(int id){
        SpecialSubjectTabHolder former=selectedHolders[0];
        SpecialSubjectTabHolder current=(SpecialSubjectTabHolder) containerLayout
                .getChildAt(id).getTag();
        former.label.setTextColor(normalSubjectColor);
        former.indicator.setBackgroundColor(normalDivColor);
        current.label.setTextColor(pressedTextColor);
        current.indicator.setBackgroundColor(pressDivColor);
        selectedHolders[0]=current;
    }

}
