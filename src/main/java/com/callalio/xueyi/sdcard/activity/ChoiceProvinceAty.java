/*
 * Shows a province grid for choosing the user's region and, on leaving, sets the init flag only
 * when the stored province id differs from the one read in onCreate. The right title-bar button
 * gets a finish listener when "isMainAty" is set, otherwise a cancel listener when the register
 * extra is set, otherwise it stays hidden. The same two flags set the adapter's keep-open and
 * finish-on-select modes.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.adapter.ProvinceAdapter;
import com.callalio.xueyi.sdcard.base.BaseSwipeBackActivity;
import com.callalio.xueyi.sdcard.online.R;

@SuppressLint("NewApi")
public class ChoiceProvinceAty extends BaseSwipeBackActivity {

    ProvinceAdapter provinceAdapter;

    int originalGrade;
    int originalProvince;

    private boolean fromRegisterActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_province);
        initTitleBar();
        rightLayout.setVisibility(View.INVISIBLE);
        backLayout.setVisibility(View.INVISIBLE);
        titleText.setText("选择地域");
        isMainAty = getIntent().getBooleanExtra("isMainAty", false);
        fromRegisterActivity = getIntent().getBooleanExtra("formRegisterActivity", false);
        // isMainAty takes precedence: with both extras true the finish listener is attached and
        // the cancel listener never is.
        if (isMainAty) {
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setOnClickListener(new ChoiceProvinceFinishListener(this));

        } else if (fromRegisterActivity) {
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setOnClickListener(new ChoiceProvinceCancelListener(this));
        }
        originalGrade = SettingsStore.getGradeId(this);
        // Read before the grid exists, so it reflects the province stored before this screen.
        originalProvince = SettingsStore.getProvinceId(this);
        GridView gridView = (GridView) findViewById(R.id.province_gridview);
        provinceAdapter = new ProvinceAdapter(this, null, -101);
        provinceAdapter.setKeepOpen(isMainAty);
        provinceAdapter.setFinishOnSelect(fromRegisterActivity);
        gridView.setAdapter(provinceAdapter);

    }

    /**
     * Declared below onCreate but initialised at construction, so it reads false until onCreate
     * assigns it from the intent.
     */
    public boolean isMainAty = false;

    @Override
    public void finish() {
        // Only the province is compared here, so a grade change alone does not set the init flag.
        if (originalProvince != SettingsStore.getProvinceId(this)) {
            SettingsStore.setInitData(this, true);

        }
        super.finish();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
