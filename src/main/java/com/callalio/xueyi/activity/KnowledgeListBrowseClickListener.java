/*
 * Switches the knowledge list into browse mode. The label is set before refreshOperationState, so
 * the refresh sees the new mode. The scan button then gets the coolBlue highlight, and the
 * exercise button is restored to its plain colors.
 */
package com.callalio.xueyi.activity;

import android.view.View;

import com.callalio.xueyi.ColorResources;

class KnowledgeListBrowseClickListener implements View.OnClickListener {
    private final KnowledgeListAty activity;

    KnowledgeListBrowseClickListener(KnowledgeListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.operationLabel = "浏览";
        activity.refreshOperationState();
        // The colors are the mirror image of KnowledgeListPracticeClickListener, so only the
        // chosen button is highlighted at a time.
        activity.scanBtn.setBackgroundColor(activity.getResources().getColor(ColorResources.coolBlue));
        activity.scanBtn.setTextColor(-1);
        activity.exerciseBtn.setBackgroundColor(activity.getResources().getColor(ColorResources.exeBeforeExamRim));
        activity.exerciseBtn.setTextColor(-16777216);
    }
}
