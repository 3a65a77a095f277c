/*
 * Attached to each province picker that AddProvinceViewClickListener inflates. Its click handler
 * is empty, so taps on the picker itself do nothing.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class ProvinceViewClickListener implements View.OnClickListener {
    final AddProvinceViewClickListener owner;

    ProvinceViewClickListener(AddProvinceViewClickListener addprovinceviewclicklistener) {
        this.owner = addprovinceviewclicklistener;
    }

    @Override
    public void onClick(View view) {
    }
}
