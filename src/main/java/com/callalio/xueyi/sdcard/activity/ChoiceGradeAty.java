/*
 * Lets the user pick one of three senior-high grades from a list and, on leaving, flags the stored
 * settings for re-initialisation if the grade then stored differs from the one read at start-up.
 * onCreate hides both title-bar buttons, shows the right one only when the launching intent sets
 * "isMainAty", and hands the grade arrays and this activity to the adapter and item-click
 * listener.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.base.BaseSwipeBackActivity;
import com.callalio.xueyi.sdcard.online.R;

@SuppressLint("NewApi")
public class ChoiceGradeAty extends BaseSwipeBackActivity {

    ListView       gradeListView;
    ChoiceGradeAdapter gradeAdapter;
    /**
     * Kept parallel with gradeValues by index and both are passed to the adapter together; the ids
     * 4, 5 and 6 are the same ones ChoiceProvinceAndGrade switches on.
     */
    String[] gradeNames = {"高一", "高二", "高三"};
    int[] gradeValues = {4, 5, 6};
    public boolean isMainAty = false;
    private boolean isMainAtyCopy = false;

    /**
     * Snapshot of the stored grade id taken in onCreate, before any selection; finish compares
     * against it.
     */
    int originalGrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_grade_list_aty);
        initTitleBar();
        rightLayout.setVisibility(View.INVISIBLE);
        backLayout.setVisibility(View.INVISIBLE);
        titleText.setText("选择年级");

        isMainAty = getIntent().getBooleanExtra("isMainAty", false);
        isMainAtyCopy = getIntent().getBooleanExtra("isMainAty", false);

        if (isMainAty) {
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setOnClickListener(new ChoiceGradeFinishClickListener(this));

        } else {
            if (isMainAtyCopy) {
                rightLayout.setVisibility(View.VISIBLE);
                rightLayout.setOnClickListener(new ChoiceGradeCancelClickListener(this));
            }
        }
        originalGrade = SettingsStore.getGradeId(this);
        gradeListView = (ListView) findViewById(R.id.lv_choice_grade);
        gradeAdapter = new ChoiceGradeAdapter(this, this, gradeNames, gradeValues);
        gradeListView.setAdapter(gradeAdapter);
        gradeListView.setOnItemClickListener(new ChoiceGradeItemClickListener(this));

    }

    @Override
    public void finish() {
        // Only a changed id sets the init flag, so backing out or re-picking the same grade (e.g.
        // 5 then 5) leaves it untouched.
        if (originalGrade != SettingsStore.getGradeId(this)) {
            SettingsStore.setInitData(this, true);

        }
        super.finish();
    }


    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
