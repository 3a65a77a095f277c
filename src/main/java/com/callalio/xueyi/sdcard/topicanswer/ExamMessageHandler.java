/*
 * Applies the worker's results to ExamListFragment on the handler's thread. Each message's "index"
 * code picks one UI step, such as installing the footer and adapter, appending a parsed page,
 * showing the empty tip or showing the footer error. Any allCount value is copied into totalCount
 * before the switch.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.xueyi.sdcard.adapter.UnifiedExamListAdapter;

class ExamMessageHandler extends Handler {

    final ExamListFragment fragment;

    ExamMessageHandler(ExamListFragment examlistfragment) {
        fragment = examlistfragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // -1 is the default for a missing key, so messages without allCount leave totalCount
        // unchanged.
        if (msg.getData().getInt("allCount", -1) != -1) {
            fragment.totalCount = msg.getData().getInt("allCount");
        }
		switch (msg.getData().getInt("index")) {
        case 2: // '\002'
            fragment.showFooterError();
            fragment.hasResult = false;
            break;

        case 5: // '\005'
            if (ExamListFragment.resultList.getFooterViewsCount() <= 0 || fragment.footerView == null)
                break;
            ExamListFragment.resultList.removeFooterView(fragment.footerView);
            break;

        case 3: // '\003'
            fragment.showFooterLoading();
            // The footer is added once, and before setAdapter, which older ListView versions
            // require.
            if (ExamListFragment.resultList.getFooterViewsCount() == 0) {
                ExamListFragment.resultList.addFooterView(fragment.footerView, null, false);
            }
            // The adapter wraps fragment.papers itself, so entries appended by index 0 appear
            // after notifyDataSetChanged.
            fragment.adapter = new UnifiedExamListAdapter(fragment.activity, fragment.papers, 1, 2);
            ExamListFragment.resultList.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetInvalidated();
            break;
        
        case -1: 
             fragment.activity.showProgressDialog();
           break;

        case 4: // '\004'
           ExamListFragment.resultList.setVisibility(View.GONE);
           fragment.tipsText.setVisibility(View.VISIBLE);
           fragment.tipsText.setText("亲，木有找到你想要的信息。 ");
           fragment.adviseButton.setOnClickListener(new EmptyResultClickListener(this));
           break;

        case 0: // '\0'
            int count = 0;
            if (fragment.pendingPapers != null) {
                count = fragment.pendingPapers.length;
            }
            // On page 1 the list is emptied first, so a restarted listing replaces the earlier
            // entries instead of following them.
            if(fragment.page == 1){
            fragment.papers.clear();
            }
            for (int i = 0; i < count; i++) {
                fragment.papers.add(fragment.pendingPapers[i]);
            }
            fragment.pendingPapers = null;
            fragment.adapter.notifyDataSetChanged();
            // Advancing page and clearing loading here lets the next fetchPapers request the
            // following page.
            fragment.page++;
            fragment.footerView.setVisibility(View.GONE);
            fragment.loading = false;
            break;

        case 1: // '\001'
            fragment.showFooterLoading();
            fragment.footerView.setVisibility(View.VISIBLE);
            break;
        }
    }
}
