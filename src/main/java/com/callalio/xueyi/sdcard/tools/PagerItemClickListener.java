/*
 * Click handler for one list position that, at click time, looks up that item's grade in
 * SessionCache.provinceList and hands it, with the pager and page range, to
 * QuestionOptionViews.submitAnswer.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.callalio.xueyi.sdcard.state.SessionCache;

final class PagerItemClickListener implements View.OnClickListener {
    final Context context;
    final int position;
    final ViewPager viewPager;
    final int startPage;
    final int endPage;

    /**
     * @param position 列表中条目的索引
     */
    PagerItemClickListener(Context context, int position, ViewPager viewPager, int startPage, int endPage) {
        this.context = context;
        this.position = position;
        this.viewPager = viewPager;
        this.startPage = startPage;
        this.endPage = endPage;
    }

    @Override
    public void onClick(View view) {
        // provinceList is read when clicked, not when constructed, so position must still be in
        // range at that moment.
        QuestionOptionViews.submitAnswer(context, SessionCache.provinceList.get(position).getGrade(), viewPager, 0, startPage, endPage);
    }
}
