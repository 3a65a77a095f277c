/*
 * Click listener that PaperListHandler attaches to the advise button when a query finds no papers.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;

class NoResultButtonListener implements View.OnClickListener {

    final PaperListHandler owner;

    NoResultButtonListener(PaperListHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
