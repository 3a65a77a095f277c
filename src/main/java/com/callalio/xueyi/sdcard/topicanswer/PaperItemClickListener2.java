/*
 * Handles taps on rows of the paper list by checking connectivity through the owning fragment's
 * activity and opening the network settings when none is available.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class PaperItemClickListener2 implements AdapterView.OnItemClickListener {

    final PaperListFragment3 owner;

    PaperItemClickListener2(PaperListFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position and id are not read here.
        if (!NetworkUtils.isNetworkAvailable(owner.activity)) {
            NetworkUtils.openNetworkSettings(owner.activity);
        }
    }
}
