/*
 * Lets the user pick a school, either by drilling through province, city and county lists read
 * from a local area database in a dialog, or by a keyword search against a remote school list.
 * onCreate reads two intent flags, builds the views, prepares and opens the area database, then
 * opens the area dialog at once. requestSchools empties the shared schoolItems list and queues a
 * network request, and records its mode in searchMode so that submitSchool later knows whether to
 * send the chosen province, city and county IDs or zeros. confirmSelect asks for confirmation;
 * saveSchool stores the choice, submits it and finishes the screen. Back is blocked while either
 * intent flag is set.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.baseclass.BaseAty;
import com.callalio.xueyi.parse.SettingsPrefs;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.adapter.SchoolAreaAdapter;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.AreaDatabase;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ScreenUtil;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSchoolAty extends BaseAty {

    /**
     * Backing list for schoolAdapter; requestSchools and showAreaDialog clear this same instance
     * in place, so the adapter must be notified after each change.
     */
    List<SchoolEntry> schoolItems;
    List<AreaBean> cityList;
    List<AreaBean> areaList;
    List<AreaBean> provinceList;

    SchoolAdapter schoolAdapter;
    SchoolAreaAdapter provinceAdapter;
    SchoolAreaAdapter cityAdapter;
    SchoolAreaAdapter areaAdapter;

    EditText searchInput;
    private TextView notFoundText;
    private Button searchButton;
    private LinearLayout layoutResult;
    private ProgressBar progressBar;
    private ListView schoolListView;
    private View barView;

    /**
     * screenWidth holds the shorter and screenLong the longer of the screen's width and height, so
     * the dialog size does not depend on orientation; screenShort is the title bar height from
     * resources, not a screen side.
     */
    private int screenWidth, screenLong, screenShort;
    private LayoutInflater inflater;
    /**
     * 是否正在发起请求
     */
    private boolean requesting = false;
    /**
     * 是否是从注册按钮进入
     */
    boolean fromRegister = false;
    /**
     * 是否是离线验证
     */
    boolean offlineCheck = false;

    /**
     * countyId is stored only by an area search (mode 0); searchMode stays -1 until the first
     * requestSchools call, then holds 0 for area search or 1 for keyword search.
     */
    private int countyId = -1;
    private int searchMode = -1;

    private boolean unused = false;
    /**
     * 是否正在提交学校信息
     */
    private boolean submitting = false;

    /**
     * Opened in onCreate; loadProvinces, loadCities and loadAreas all read from it, so none of
     * them may run before onCreate sets it.
     */
    public AreaDatabase schoolCache;
    /**
     * Reset to -1 each time showAreaDialog opens; submitSchool sends these values when searchMode
     * is 0.
     */
    int cityId = -1;
    int provinceId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        fromRegister = getIntent().getBooleanExtra("fromRegisterActivity",
                false);
        offlineCheck = getIntent().getBooleanExtra("offlineCheck", false);
        initViews();
        // The copy step runs before getInstance and before showAreaDialog, which reads the
        // provinces from schoolCache straight away.
        AreaDatabase.copyAreaDatabase(this);
        schoolCache = AreaDatabase.getInstance(this);
        showAreaDialog();
    }

    private void initViews() {
        schoolItems = new ArrayList<SchoolEntry>();
        schoolAdapter = new SchoolAdapter(schoolItems, this);
        notFoundText = (TextView) findViewById(R.id.tvNotFoundSSAty);

        inflater = LayoutInflater.from(this);
        // On a 1080x1920 screen, screenWidth becomes 1080 and screenLong 1920 in portrait and in
        // landscape alike.
        screenWidth = ScreenUtil.getScreenWidth() > ScreenUtil
                .getScreenHeight() ? ScreenUtil.getScreenHeight() : ScreenUtil
                .getScreenWidth();
        screenLong = ScreenUtil.getScreenWidth() > ScreenUtil
                .getScreenHeight() ? ScreenUtil.getScreenWidth() : ScreenUtil
                .getScreenHeight();
        screenShort = getResources().getDimensionPixelOffset(
                R.dimen.main_title_height);

        searchButton = (Button) findViewById(R.id.btnSearchSSAty);
        searchInput = (EditText) findViewById(R.id.etSearchSSAty);
        progressBar = (ProgressBar) findViewById(R.id.pbGetSchoolSSAty);
        schoolListView = (ListView) findViewById(R.id.lvSchoolSSAty);

        findViews();

        barView = findViewById(R.id.barSelectSchoolAty);
        layoutResult = (LinearLayout) findViewById(R.id.layoutResultSSAty);

        titleText = (TextView) findViewById(R.id.exe_base_activity_common_top_mid_textv);
        extraLayout = (RelativeLayout) findViewById(R.id.exe_base_activity_common_top_back_layout);

        titleText.setText("选择学校");

        extraLayout.setOnClickListener(new SelectSchoolBackListener(this));
        titleText.setOnClickListener(new TopTitleClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));

        if (schoolAdapter != null)
            schoolListView.setAdapter(schoolAdapter);
        notFoundText.setOnClickListener(new NotFoundClickListener(this));

        schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));

        ImageView downImage = (ImageView) findViewById(R.id.iv_base);
        downImage.setImageResource(R.drawable.iv_down);
        downImage.setVisibility(View.VISIBLE);
        downImage.setOnClickListener(new DownArrowClickListener(this));
    }

    /**
     * 获取学校列表
     *
     * @param provinceId
     * @param cityId
     * @param countyId
     * @param keyword
     * @param mode
     */
    final void requestSchools(int provinceId, int cityId, int countyId, String keyword, int mode) {
        // With no network only a toast is shown; no flag, list or field changes.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The progress bar is shown even if a request is already running; such a second call
            // does nothing more.
            progressBar.setVisibility(View.VISIBLE);
            if (!requesting) {
                requesting = true;
                // Old results are cleared before the new request is queued, so they do not stay on
                // screen while the new query runs.
                schoolItems.clear();
                schoolAdapter.notifyDataSetChanged();

                ApiClient client = new ApiClient(this);
                HashMap<String, String> params = new HashMap<String, String>();
                // A mode other than 0 or 1 puts nothing into the map, but it is still stored in
                // searchMode and still requested.
                switch (mode) {
                    case 0:
                        // 按地区搜索
                        params.put("provinceid", "" + provinceId);
                        params.put("cityid", "" + cityId);
                        params.put("CountyID", "" + countyId);
                        // Only an area search updates countyId, so a keyword search leaves the
                        // previous county in the field.
                        this.countyId = countyId;
                        params.put("issearch", "" + mode);
                        break;
                    case 1:
                        // 关键词搜索
                        params.put("keywords", URLEncoder.encode(keyword));
                        params.put("issearch", "" + mode);
                        break;
                }
                searchMode = mode;
                String url = client.buildJsonUrl("http://api.example/User/GetAreaSchoolList.aspx", params);
                Logger.logDebug("SelectSchoolAty", "url = " + url);
                // The reply and the error go to SchoolListResponseListener and
                // SchoolListErrorListener. Only finishRequest clears requesting, so later searches
                // are ignored until it runs.
                XyApplication.requestQueue.a(
                        new com.a.a.a.q(0, url,
                                new SchoolListResponseListener(this),
                                new SchoolListErrorListener(this)));
            }
        } else {
            ToastUtils.showToast(this, "请打开网络连接重试", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 终止请求过程
     */
    final void finishRequest() {
        // This also shows the result layout, whether or not any schools came back.
        requesting = false;
        progressBar.setVisibility(View.GONE);
        layoutResult.setVisibility(View.VISIBLE);
    }

    /**
     * 提交学校
     *
     * @param schoolId
     */
    private void submitSchool(int schoolId) {
        // While submitting is true, further calls do nothing.
        if (!submitting) {
            submitting = true;
            Map<String, String> param = new HashMap<String, String>();
            param.put("SchoolID", schoolId + "");
            // The grade and user IDs come from stored settings, not from this screen.
            param.put("GradeID", SettingsStore.getGradeId(XyApplication
                    .getInstance()) + "");
            param.put("UserID",
                    SettingsPrefs.getUserId(XyApplication.getInstance()));
            // Area IDs are sent only after an area search. After a keyword search (searchMode 1),
            // or before any search (searchMode -1), all three are sent as 0.
            if (searchMode == 0) {
                param.put("ProvinceID", provinceId + "");
                param.put("CityID", cityId+ "");
                param.put("CountyID", countyId + "");
            } else {
                param.put("ProvinceID", 0 + "");
                param.put("CityID", 0 + "");
                param.put("CountyID", 0 + "");
            }
            String uri = new ApiClient(this).buildJsonUrl(
                    "http://api.example/User/SubmitUserInfoForGKBB.aspx", param);
            com.a.a.a.q request = new com.a.a.a.q(0, uri,
                    new SubmitSchoolSuccessListener(this), new SubmitSchoolErrorListener(
                    this));
            // The request is only queued here; saveSchool goes on to finish the activity without
            // waiting for the reply.
            XyApplication.requestQueue.a(request);
        }
    }

    /**
     * 显示地区选择弹框
     */
    final void showAreaDialog() {
        // Each time the dialog opens, the chosen province and city are reset and the school list
        // is emptied, so results from an earlier choice are not shown.
        provinceId = -1;
        cityId = -1;
        schoolItems.clear();
        schoolAdapter.notifyDataSetChanged();
        final Dialog dialog = new Dialog(this, R.style.MyDialog);

        View view = inflater.inflate(R.layout.pw_select_area, null);
        view.findViewById(R.id.exe_base_activity_common_top_back_layout)
                .setOnClickListener(new DialogDismissClickListener(this, dialog));
        TextView textView = (TextView) view.findViewById(R.id.exe_base_activity_common_top_mid_textv);
        final ListView provinceListView = (ListView) view
                .findViewById(R.id.lvProvince);
        final ListView cityListView = (ListView) view
                .findViewById(R.id.lvCity);
        final ListView areaListView = (ListView) view
                .findViewById(R.id.lvArea);
        final ProgressBar provinceBar = (ProgressBar) view
                .findViewById(R.id.pbProvince);
        final ProgressBar cityBar = (ProgressBar) view.findViewById(R.id.pbCity);
        final ProgressBar areaBar = (ProgressBar) view.findViewById(R.id.pbArea);
        ImageView upImage = (ImageView) view.findViewById(R.id.iv_base);

        upImage.setImageResource(R.drawable.iv_up);
        upImage.setVisibility(View.VISIBLE);
        upImage.setOnClickListener(new DialogDismissSecondClickListener(this, dialog));
        textView.setOnClickListener(new DialogDismissThirdClickListener(this, dialog));

        textView.setText("选择地区");

        dialog.setContentView(view);
        // The window is pinned to the top edge with the short side as its width and 80% of the
        // long side as its height; with screenLong 1920 the height is 1536 pixels.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP);
        params.x = 0;
        params.y = 0;
        params.width = screenWidth;
        params.height = (int) (screenLong * 0.8);

        window.setAttributes(params);
        dialog.show();

        // Each callback receives the progress bar and list it serves; the county-level callback
        // also receives provinceBar.
        final SchoolListLoadCallback areaListCallback = new SchoolListLoadCallback(
                this, provinceBar, areaBar, areaListView);
        final SecondarySchoolListCallback cityListCallback = new SecondarySchoolListCallback(
                this, cityBar, cityListView);
        final SchoolLoadCallbackImpl provinceListCallback = new SchoolLoadCallbackImpl(
                this, provinceBar, provinceListView);
        // Each list's click listener receives the next level's progress bar and callback, which
        // chains province to city to county. The county list's listener receives the dialog
        // instead.
        provinceListView
                .setOnItemClickListener(new RegionClickListener(this, cityBar, cityListCallback));
        cityListView
                .setOnItemClickListener(new SubRegionClickListener(this, areaBar, areaListCallback));
        areaListView.setOnItemClickListener(new SchoolPickClickListener(this, dialog));

        // 加载省份列表
        loadProvinces(provinceListCallback);
    }

    /**
     * 从本地地区库加载下级地区列表
     *
     * @param cityId
     * @param provinceId
     * @param callback
     */
    final void loadCities(int cityId, int provinceId, SchoolLoadCallback callback) {
        // The lookup runs on the calling thread and always reports success to the callback, even
        // when the list is empty.
        List<AreaBean> list = schoolCache.getChildAreas(cityId, provinceId);
        callback.onResult(true, list);
    }

    /**
     * 从本地地区库加载下级地区列表
     *
     * @param countryId
     * @param cityId
     * @param callback
     */
    final void loadAreas(int countryId, int cityId, SchoolLoadCallback callback) {
        // Works like loadCities one level down: the result goes straight to the callback, flagged
        // as a success.
        List<AreaBean> list = schoolCache.getChildAreas(countryId, cityId);
        callback.onResult(true, list);
    }

    /**
     * 加载省级列表
     */
    private void loadProvinces(SchoolLoadCallback callback) {

        // The callback runs before showAreaDialog returns, so the province list is filled while
        // the dialog opens.
        List<AreaBean> list = schoolCache.getProvinces();
        callback.onResult(true, list);

    }

    /**
     * Clears the search box, then asks for confirmation. Only the positive button acts, through
     * SchoolPickDialogListener with the name and ID; Cancel has no listener and just closes the
     * dialog.
     */
    final void confirmSelect(final String schoolName, final int schoolId) {

        searchInput.setText("");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("确定选择" + schoolName + "吗？");
        dialogBuilder.setPositiveButton("确定", new SchoolPickDialogListener(
                this, schoolName, schoolId)).setNegativeButton("取消", null);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

    }

    /**
     * Stores the name and ID locally before the submit request is queued, so they stay stored
     * whatever the reply is. Both branches finish the activity; when the screen was reached from
     * registration, the activation guide is started first with fromRegisterActivity set.
     */
    final void saveSchool(String schoolName, int schoolId) {
        com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("schoolName", schoolName);
        com.callalio.xueyi.sdcard.tools.SettingsStore.saveInt("schoolId", schoolId);
        // 提交保存学校的请求
        submitSchool(schoolId);
        if (fromRegister) {// 从注册进入，保存学校后直接跳转
            Intent intent = new Intent(SelectSchoolAty.this,
                    ActiveGuideAty.class);
            intent.putExtra("fromRegisterActivity", true);
            startActivity(intent);
            this.finish();
        } else {
            this.finish();
        }
    }

    /**
     * While fromRegister or offlineCheck is set, Back is consumed with a toast, so the user cannot
     * leave without choosing a school. Otherwise finish is called and the key event still passes
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromRegister) {
                ToastUtils.showToast(
                        this,"请选择学校以后退出哦！", Toast.LENGTH_SHORT);
                return true;
            }
            if (offlineCheck) {
                ToastUtils.showToast(
                        this,"请选择学校以后退出哦！", Toast.LENGTH_SHORT);
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
