/*
 * Lists provinces sorted by the pinyin of their first character, with a letter side bar, and sends
 * area-list requests through the application's shared request queue. onCreate finds views, wires
 * the letter-bar, nearby and search listeners, adds a floating letter overlay straight to the
 * window, then buildLetterIndex fills schools from two paired resource arrays, sorts them, maps
 * each letter to its first position and binds the adapter. Network replies and errors are handled
 * by separate listener classes that receive this activity. Because the overlay is added to the
 * WindowManager rather than the layout, onDestroy has to remove it.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.adapter.CityListAdapter;
import com.callalio.xueyi.sdcard.base.BaseSwipeBackActivity;
import com.callalio.xueyi.sdcard.bean.AreaBean;
import com.callalio.xueyi.sdcard.bean.CityBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.customize.MyEditText;
import com.callalio.xueyi.sdcard.customize.MyLetterListView;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.LocationUtil;
import com.callalio.xueyi.sdcard.tools.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceSchoolAty extends BaseSwipeBackActivity {

    public TextView searchDefaultText;
    public MyEditText searchBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_school_aty);
        initTitleBar();

        searchDefaultText = (TextView) findViewById(R.id.tv_choice_school_search_default);
        searchBox = (MyEditText) findViewById(R.id.edit_choice_school_search_box);

        schoolsA = new ArrayList<AreaBean>();
        schoolsB = new ArrayList<AreaBean>();
        schoolsC = new ArrayList<AreaBean>();

        schoolListView = (ListView) findViewById(R.id.lv_choice_school);

        letterListView = (MyLetterListView) findViewById(R.id.letterView_choice_school);
        letterListView.setOnTouchingLetterChangedListener(new ChoiceSchoolSelectListener(this));
        searchDefaultText.setOnClickListener(new ChoiceSchoolNearbyListener(this));

        searchBox.setOnEditorActionListener(new ChoiceSchoolSearchEditorListener(this));

        handler = new Handler();
        searchHelper = new HideLabelTask(this);
        // The overlay is added before the index is built, so overlayText already exists when the
        // list and side bar become usable.
        addOverlay();
        overlayHandler = new ChoiceSchoolSearchHandler(this);
        buildLetterIndex();

        // The location is only logged, and only when exactly two coordinates come back; it does
        // not affect the list.
        double[] gps = LocationUtil.getLocation(this);
        if (gps != null && gps.length == 2) {
            Logger.logDebug("GPS", gps[0] + ">>>" + gps[1]);
        }

    }

    private CityListAdapter schoolAdapter;

    /**
     * A null list leaves the current adapter in place; each non-null call replaces the adapter
     * instead of updating it.
     */
    final void showSchools(List<CityBean> cityBeans) {
        if (cityBeans != null) {
            schoolAdapter = new CityListAdapter(this, cityBeans);
            schoolListView.setAdapter(schoolAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A view added with WindowManager.addView is not part of the activity's view tree, so it
        // is removed here before super.onDestroy; nulling the field prevents a second removal.
        if (overlayText != null) {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlayText);
            overlayText = null;
        }
        super.onDestroy();
    }

    private MyLetterListView letterListView;
    /**
     * Maps each letter to the list position of the first entry starting with it, filled by
     * buildLetterIndex.
     */
    HashMap<String, Integer> letterIndexMap;
    String[] letters;
    Handler handler;
    private Handler overlayHandler;
    TextView overlayText;
    HideLabelTask searchHelper;

    public List<CityBean> schools = new ArrayList<CityBean>();
    ListView schoolListView;
    Comparator<Object> schoolComparator = new SchoolComparator(this);
    private List<AreaBean> schoolsA = null;
    private List<AreaBean> schoolsB = null;
    private List<AreaBean> schoolsC = null;

    final int requestFlagOne = 1;
    final int requestFlagTwo = 2;
    final int requestFlagThree = 3;

    public void requestPasswordChange(String url, int requestFlag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("isnew", "1");
        ApiClient apiClient = new ApiClient(this);
        url = apiClient.buildJsonUrl("http://cv3.service.example/user/ChangePassword.aspx", params);
        com.a.a.a.n request = new com.a.a.a.n(0, url, new ChoiceSchoolJsonListener(
                this), new ChoiceSchoolErrorListener(this));
        com.a.a.f policy = new com.a.a.f(10 * 1000, 0, 1.0f);
        request.a(policy);
        XyApplication.requestQueue.a(request);
    }

    /**
     * Results arrive later on ChoiceSchoolAreasListener, or ChoiceSchoolErrorListener2 on failure,
     * not as a return value.
     */
    public void loadAreaList(int schoolType, int provinceId, int countyId) {

        Map<String, String> params = new HashMap<String, String>();
        // A provinceId of 0 omits "provinceid", while "higherAreaId" and "type" are always sent;
        // loadDefaultAreas' call (0, 0, 0) sends only higherAreaId=0 and type=0.
        if (provinceId != 0) {
            params.put("provinceid", String.valueOf(provinceId));
        }
        params.put("higherAreaId", String.valueOf(countyId));
        params.put("type", String.valueOf(schoolType));

        ApiClient apiClient = new ApiClient(this);
        String url = apiClient.buildJsonUrl("http://cv3.service.example/User/GetAreaList.aspx", params);
        com.a.a.a.n request = new com.a.a.a.n(0, url,
                new ChoiceSchoolAreasListener(this), new ChoiceSchoolErrorListener2(this));
        com.a.a.f policy = new com.a.a.f(10 * 1000, 0, 1.0f);
        request.a(policy);
        XyApplication.requestQueue.a(request);
    }

    public void buildLetterIndex() {
        String[] provinces = getResources().getStringArray(R.array.Province);
        int[] provinceIdsInteger = getResources().getIntArray(R.array.arrayProvinceId);
        // The default area request goes out first but answers asynchronously, so the province list
        // below is built without waiting for it.
        loadDefaultAreas();
        // The two resource arrays are paired by index; if their lengths differ, schools keeps its
        // previous content (the initial empty list on the first call).
        if (provinceIdsInteger.length == provinces.length) {
            schools = new ArrayList<CityBean>();
            for (int i = 0; i < provinceIdsInteger.length; i++) {
                // Only the first character is converted, so the letter key reflects the first
                // character of each province name.
                CityBean bean = new CityBean(provinceIdsInteger[i], provinces[i], PinyinUtil.toPinyin(provinces[i].substring(
                        0, 1)));

                schools.add(bean);
                Logger.logDebug("GPS", bean.toString());
            }
            // Sorting makes equal letters contiguous, which the loop below needs because it
            // records an entry only where the letter changes.
            Collections.sort(schools, schoolComparator);

        }

        letterIndexMap = new HashMap<String, Integer>();

        letters = new String[schools.size()];
        for (int i = 0; i < schools.size(); i++) {
            String letter = schools.get(i).getLetter();
            // The first entry is compared with " ", so it always starts a group.
            String previousLetter = (i - 1 >= 0) ? schools.get(i - 1).getLetter() : " ";
            if (!previousLetter.equals(letter)) {
                letter = schools.get(i).getLetter();
                // Example: letters A, A, B give letterIndexMap {A:0, B:2} and letters [A, null,
                // B]; slots where the letter repeats stay null.
                letterIndexMap.put(letter, i);
                letters[i] = letter;
            }
        }

        for (CityBean lMember : schools) {
            Logger.logDebug("GPS", lMember.toString());
        }
        showSchools(schools);

    }

    private void loadDefaultAreas() {//请求地域
        loadAreaList(0, 0, 0);

    }

    private void addOverlay() {
        // Inflated without a parent and kept invisible until needed; FLAG_NOT_FOCUSABLE and
        // FLAG_NOT_TOUCHABLE let touches and keys reach the activity underneath.
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayText, params);
    }

}
