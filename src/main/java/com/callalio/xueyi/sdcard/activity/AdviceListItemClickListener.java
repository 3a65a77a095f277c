/*
 * Opens the advice detail screen for the tapped list row, passing the advice's subject id as the
 * "id" extra.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AdviceListItemClickListener implements AdapterView.OnItemClickListener {
    final MyAdviceListAty activity;

    AdviceListItemClickListener(MyAdviceListAty activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // An empty list opens nothing, which guards the get call below.
        if (activity.allAdvices.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, MyAdviceInfoAty.class);
            // The position indexes allAdvices directly, so the list and the adapter rows must stay
            // in the same order.
            intent.putExtra("id", activity.allAdvices.get(position)
                    .getSubjectId());
            activity.startActivity(intent);
        }

    }
}
