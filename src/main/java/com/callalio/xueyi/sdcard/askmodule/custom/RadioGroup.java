/*
 * Makes itself the checked-change listener of every RadioButton added, finding them recursively
 * through nested groups. Each time a button is checked, it clears all the other RadioButtons
 * beneath it and then tells its own listener.
 */
package com.callalio.xueyi.sdcard.askmodule.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit in nested rows: checking any RadioButton inside it unchecks
 * the others.
 */
public class RadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private GroupCheckListener listener;
    /**
     * True while uncheckOthers runs, so the callbacks triggered by those unchecks are ignored.
     */
    private boolean updating;

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(GroupCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        watch(child);
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(this);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked || updating) return;
        updating = true;
        uncheckOthers(this, button);
        updating = false;
        // The listener is told after the others are cleared, with the id of the button just
        // checked; unchecks never reach it.
        if (listener != null) listener.onCheckedChanged(this, button.getId());
    }

    private void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
