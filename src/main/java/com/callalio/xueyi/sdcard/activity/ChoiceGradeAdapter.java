/*
 * Supplies the grade list rows: each row shows a grade name and a check icon marking the grade
 * stored in SettingsStore. Row count and items come from the owning ChoiceGradeAty's gradeValues,
 * row text from the names array passed in, and rows are recycled through a ChoiceGradeViewHolder
 * kept in the view tag.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 年级的 BaseAdapter
 */
class ChoiceGradeAdapter extends BaseAdapter {
        Context context;
        String[] gradeNames;
        int[] gradeValues;
        LayoutInflater inflater;
        final ChoiceGradeAty choiceGradeActivity;


        public ChoiceGradeAdapter(ChoiceGradeAty act, Context ctx,
                                  String[] gradeNames, int[] gradeValues)
        {
            super();
            this.choiceGradeActivity = act;
            this.context = ctx;
            this.gradeValues = gradeValues;
            this.gradeNames = gradeNames;

            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            // The count follows the activity's array, not the one passed to the constructor; the
            // modulo indexing below keeps name lookups in range if the two differ in length.
            return choiceGradeActivity.gradeValues.length;
        }

        @Override
        public Object getItem(int arg0) {
            return choiceGradeActivity.gradeValues[arg0 % choiceGradeActivity.gradeValues.length];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {

            ChoiceGradeViewHolder vh = null;

            // A null convertView means there is no row to recycle, so one is inflated and its two
            // child views are cached in the tag, letting later binds skip findViewById.
            if (arg1 == null) {
                arg1 = inflater.inflate(R.layout.choice_grade_item, null);
                vh = new ChoiceGradeViewHolder();

                vh.nameView = (TextView) arg1.findViewById(R.id.tv_choice_grade);
                vh.checkView = (ImageView) arg1.findViewById(R.id.iv_choice_duiGou);

                arg1.setTag(vh);
            } else {
                vh = (ChoiceGradeViewHolder) arg1.getTag();
            }

            // The name wraps by position modulo the names length. Below, the stored grade id
            // modulo 4 is compared with the position: id 5 gives 1, so only row 1 shows the
            // pressed icon and every other row the normal one.
            vh.nameView.setText(gradeNames[arg0 % gradeNames.length]);

            // 当前选中的年级显示选中图标
            if (SettingsStore.getGradeId(context) % 4 == arg0) {
                vh.checkView.setBackgroundResource(R.drawable.imv_choice_pressed);
            } else {
                vh.checkView.setBackgroundResource(R.drawable.imv_choice_normal);
            }
            return arg1;
        }
    }
