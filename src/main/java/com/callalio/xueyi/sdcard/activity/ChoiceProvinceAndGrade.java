/*
 * Combines grade selection through three radio buttons with a province grid on one screen.
 * onCreate records the stored grade and province ids, checks the radio button for grade 4, 5 or 6,
 * and wires a shared click listener plus a ProvinceAdapter whose keep-open and finish-on-select
 * modes come from intent extras. On leaving, finish refreshes data: when opened from registration
 * it always refetches grade and area data and sets the init flag; otherwise it does so, and
 * returns result code 102, only if grade or province changed.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.adapter.ProvinceAdapter;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.school.GradeAreaLoader;

public class ChoiceProvinceAndGrade extends BasicAty {
    public RadioButton grade1Button;
    public RadioButton grade2Button;
    public RadioButton grade3Button;
    int originalGrade;
    int originalProvince;
    private boolean fromLoginActivity = false;
    boolean fromRegisterActivity = false;
    public boolean isMainAty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choice_province_grade_aty);



        fromRegisterActivity = getIntent().getBooleanExtra("fromRegisterActivity", false);

        initTitleBar();
        backLayout.setVisibility(View.INVISIBLE);
        rightLayout.setVisibility(View.INVISIBLE);
        titleText.setText("选择年级/地区");

        grade1Button = (RadioButton) findViewById(R.id.rb_grade_Gao_1);
        grade2Button = (RadioButton) findViewById(R.id.rb_grade_Gao_2);
        grade3Button = (RadioButton) findViewById(R.id.rb_grade_Gao_3);

        isMainAty = this.getIntent().getBooleanExtra("isMainAty", false);
        fromLoginActivity = this.getIntent().getBooleanExtra("fromLoginActivity", false);

        // The back button is shown and wired only when launched with "isMainAty"; otherwise the
        // title bar has no visible back control.
        if (isMainAty) {
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(new ChoiceProvinceAndGradeFinishListener(this));

        }

        // Snapshots read before any button or grid cell is touched; finish compares them with what
        // SettingsStore holds at that point.
        originalGrade = SettingsStore.getGradeId(this);
        originalProvince = SettingsStore.getProvinceId(this);
        // Stored id 4 checks the first button, 5 the second, 6 the third; any other value leaves
        // all three unchecked.
        switch (SettingsStore.getGradeId(this)) {
            case 4:

                grade1Button.setChecked(true);
                break;
            case 5:

                grade2Button.setChecked(true);
                break;
            case 6:

                grade3Button.setChecked(true);
                break;

            default:
                break;
        }
        grade1Button.setOnClickListener(gradeClickListener);
        grade2Button.setOnClickListener(gradeClickListener);
        grade3Button.setOnClickListener(gradeClickListener);

        GridView gridView = (GridView) findViewById(R.id.province_gridview);

        provinceAdapter = new ProvinceAdapter(this, null, -101);
        // Keep-open follows isMainAty and finish-on-select follows fromRegisterActivity, so the
        // same two intent extras also drive the adapter's behaviour.
        provinceAdapter.setKeepOpen(isMainAty);
        provinceAdapter.setFinishOnSelect(fromRegisterActivity);
        gridView.setAdapter(provinceAdapter);
    }

    /**
     * A field initializer runs during construction, before onCreate, so this listener is already
     * non-null when the three buttons are wired.
     */
    View.OnClickListener gradeClickListener = new ChoiceProvinceAndGradeClickListener(this);
    ProvinceAdapter        provinceAdapter;

    @Override
    public void finish() {
        // The registration path skips the change check entirely, so a user who keeps the defaults
        // still triggers the fetch and the init flag.
        if (fromRegisterActivity) {
            // Loader and settings use the application context rather than this activity, which is
            // finishing.
            GradeAreaLoader loader = new GradeAreaLoader(XyApplication.getInstance(), null);
            loader.fetchGradeAndArea(true);
            SettingsStore.setInitData(XyApplication.getInstance(), true);

        } else {
            // Either change is enough: e.g. grade 4 to 5 with the same province still sets result
            // 102 and refetches.
            if (originalGrade != SettingsStore.getGradeId(XyApplication.getInstance()) ||
                    originalProvince != SettingsStore.getProvinceId(XyApplication.getInstance())) {
                // Set before super.finish so the caller receives it; when nothing changed no
                // result is set here.
                setResult(102);

                GradeAreaLoader loader = new GradeAreaLoader(XyApplication.getInstance(), null);
                loader.fetchGradeAndArea(true);
                SettingsStore.setInitData(XyApplication.getInstance(), true);

            }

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
