/*
 * Callback set through RadioGroup.setOnCheckedChangeListener.
 */
package com.callalio.xueyi.sdcard.askmodule.custom;

/**
 * Told when another button of a RadioGroup is checked.
 */
public interface GroupCheckListener {
    /**
     * checkedId is the id of the button that was just checked.
     */
    void onCheckedChanged(RadioGroup group, int checkedId);
}
