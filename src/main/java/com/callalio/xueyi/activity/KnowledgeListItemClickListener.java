/*
 * Handles a pick from the list. It stores the position in the static tabIndex, retitles the screen
 * with the book kind and the subject name, reloads knowledge on a LoadKnowledgeThread for the
 * subject id, and closes the drawer.
 */
package com.callalio.xueyi.activity;

import android.view.View;
import android.widget.AdapterView;

class KnowledgeListItemClickListener implements AdapterView.OnItemClickListener {
    private final KnowledgeListAty activity;

    KnowledgeListItemClickListener(KnowledgeListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showLoading();
        // tabIndex is written before getSubjectName and getSubjectId are called below.
        KnowledgeListAty.tabIndex = position;
        // A where of 31 gives the 好题本 title; any other value, 32 included, gives 错题本.
        if (KnowledgeListAty.where == 31) {
            activity.titleView.setText(String.format("%s | %s", "好题本", KnowledgeListAty.getSubjectName()));
        } else {
            activity.titleView.setText(String.format("%s | %s", "错题本", KnowledgeListAty.getSubjectName()));
        }
        new LoadKnowledgeThread(activity, KnowledgeListAty.getSubjectId()).start();
        activity.drawerLayout.closeDrawer(5);
    }
}
