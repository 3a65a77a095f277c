/*
 * Switches the knowledge list into practice mode. The label is set first so that
 * refreshOperationState sees it. The exercise button then gets the coolBlue highlight, and the
 * scan button is restored to its plain colors.
 */
package com.callalio.xueyi.activity;

import android.view.View;

import com.callalio.xueyi.ColorResources;

class KnowledgeListPracticeClickListener implements View.OnClickListener {
    private final KnowledgeListAty activity;

    KnowledgeListPracticeClickListener(KnowledgeListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.operationLabel = "练习";
        activity.refreshOperationState();
        // This mirrors KnowledgeListBrowseClickListener with the buttons swapped, so exactly one
        // of the two shows the highlight.
        activity.exerciseBtn.setBackgroundColor(activity.getResources().getColor(ColorResources.coolBlue));
        activity.exerciseBtn.setTextColor(-1);
        activity.scanBtn.setBackgroundColor(activity.getResources().getColor(ColorResources.exeBeforeExamRim));
        activity.scanBtn.setTextColor(-16777216);
    }
}
