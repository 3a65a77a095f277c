/*
 * Builds one ExamQuesFragment per page of a pager over a single question group;
 * FragmentStatePagerAdapter saves and discards fragments as pages leave. The page count, mode,
 * paper fields and group are fixed at construction. In mode 154, each page's stored location is
 * read from ExamQuesHelper.filteredQuesList for the group. In any other mode, the page offset
 * inside the group is converted to a flat question index.
 */
package com.callalio.xueyi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.exam.ExamQuesFragment;

public class QuesPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Mode value compared with 154 in getItem and otherwise passed through to the fragment
     * unchanged.
     */
    private int type = 0;
    private int count = 0;
    private String paperId;
    private String paperTitle;

    private int groupIndex;

    public QuesPagerAdapter(FragmentManager fragmentManager, int pageCount,
                            int mode, String paperId, String paperTitle, int groupIndex) {
        super(fragmentManager);
        count = pageCount;
        this.type = mode;
        this.paperId = paperId;
        this.paperTitle = paperTitle;
        this.groupIndex = groupIndex;
    }

    @Override
    public Fragment getItem(int index) {
        ExamQuesFragment fragment = new ExamQuesFragment();
        if (type != 154) {

            // The page index is relative to groupIndex; for example, page 2 becomes the flat index
            // of that group's third question.
            int nodeIndex = ExamQuesHelper.getFlatIndexOfOffset(groupIndex, index);

            fragment.setQuesState(type, count, nodeIndex, paperId, paperTitle, true);
        } else {

            // Requires filteredQuesList to hold group groupIndex with at least count questions, or
            // get throws IndexOutOfBoundsException.
            int location = ExamQuesHelper.filteredQuesList.get(groupIndex).getQuesInfos().get(index).getLocation();

            fragment.setQuesPosition(type, groupIndex, location, index, true);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

}
