/*
 * Opens PaperDetailFragmentAty for a paper whose questions are already held in SessionCache,
 * choosing what to show by paperType. After showing a loading dialog, types 3 and 5 copy every
 * countyList entry into a fresh provinceList, and type 4 keeps only the entries that
 * filterWrongQuestions selects. A type matching none of the three starts nothing. Before
 * launching, startPaperDetail sets PaperPageListener.adapterReady to true. The loading dialog is
 * closed here only for an empty type 4 result or an exception.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;

import java.util.ArrayList;
import java.util.List;

public class PaperEnterClickListener implements View.OnClickListener {
    private Context context;
    private int paperType;
    /**
     * Page the detail screen opens on. Type 5 overwrites this field with 0, so later clicks on the
     * same listener also send 0.
     */
    private int defaultItem;
    private String subjectsNumber;
    private boolean isPaper;

    public PaperEnterClickListener(Context context, int paperType, int defaultItem, boolean isPaper, String subjectsNumber) {
        this.context = context;
        this.paperType = paperType;
        this.defaultItem = defaultItem;
        this.isPaper = isPaper;
        this.subjectsNumber = subjectsNumber;
    }

    @Override
    public void onClick(View v) {
        CustomToast.showLoading(context,"正在进入，请稍候...");

        if (ClickThrottle.isFastClick()) {
            // Double click protection
            return;
        }
        try {
            if (TypeCodeChecker.isCode3(paperType)) {
                // Done before the copy, so the entries shared with provinceList (addAll copies
                // references, not objects) carry these positions too.
                resetIndexes();

                // A new list object is assigned rather than clearing the old one, so code still
                // holding the previous provinceList sees no change.
                SessionCache.provinceList = new ArrayList<CourseBean>();
                SessionCache.provinceList.addAll(SessionCache.countyList);

                startPaperDetail(context, SessionCache.countyList.size(), paperType, defaultItem, isPaper,subjectsNumber);

            } else if (TypeCodeChecker.isCode4(paperType)) {
                // 错题详情

                SessionCache.cityList = filterWrongQuestions(SessionCache.provinceList);

                // Type 4 filters the current provinceList, so that list must already hold the
                // paper's questions. An empty result dismisses the loading dialog and shows a toast.
                if (SessionCache.cityList.size() <= 0) {
                    if(CustomToast.dialog!=null&&CustomToast.dialog.isShowing()){
                        CustomToast.dialog.dismiss();
                        CustomToast.dialog=null;
                    }
                    ToastUtils.showToast(context, "您没有错题", Toast.LENGTH_SHORT);
                } else {

                    // provinceList is replaced only after the empty check, so when there are no
                    // matches the previous list stays in place.
                    SessionCache.provinceList = new ArrayList<CourseBean>();
                    SessionCache.provinceList.addAll(SessionCache.cityList);

                    startPaperDetail(context, SessionCache.countyList.size(), paperType, defaultItem, isPaper,subjectsNumber);
                }

            } else if (TypeCodeChecker.isCode5(paperType)) {

                resetIndexes();

                // Type 5 always opens on the first page, whatever value was passed to the
                // constructor.
                defaultItem = 0;

                SessionCache.provinceList = new ArrayList<CourseBean>();
                SessionCache.provinceList.addAll(SessionCache.countyList);

                startPaperDetail(context, SessionCache.countyList.size(), paperType, defaultItem, isPaper,subjectsNumber);

            }

        } catch (Exception e) {
            // Any exception only closes the loading dialog; no message is shown and no screen is
            // started.
            if(CustomToast.dialog!=null&&CustomToast.dialog.isShowing()){
                CustomToast.dialog.dismiss();
                CustomToast.dialog=null;

            }


        }

    }

    private void startPaperDetail(Context context, int quesNum, int paperType, int defaultItem, boolean isPaper,String subjectsNumber) {
        // PaperPageListener.addResultPage builds its result page only while this flag is false, so
        // setting it here keeps that method from adding a page.
        PaperPageListener.adapterReady = true;

        Intent intent;
        intent = new Intent(this.context, PaperDetailFragmentAty.class);
        intent.putExtra("defaultItem", defaultItem);
        intent.putExtra("where", paperType);
        intent.putExtra("quesNum", quesNum);
        // Both values travel as strings, e.g. true becomes "true" and a null subjectsNumber
        // becomes "null".
        intent.putExtra("isPaper",isPaper + "");
        intent.putExtra("mSubjectsNumber", subjectsNumber + "");

        context.startActivity(intent);
    }

    /**
     * 过滤试题列表
     */
    private List<CourseBean> filterWrongQuestions(List<CourseBean> listCourse) {
        // Returns a new list holding the same CourseBean objects. Each kept entry has its index in
        // the source list stored through setStudentTotal, e.g. matches at positions 1 and 4 keep 1
        // and 4, not 0 and 1.
        List<CourseBean> retList = new ArrayList<CourseBean>();
        for (int i = 0; i < listCourse.size(); i++) {
            CourseBean c = listCourse.get(i);
            // 根据enrolledCount判断是否是错题
            if (c.getEnrolledCount() == -1) {

                c.setStudentTotal(i);
                retList.add(c);
            }
        }
        return retList;
    }

    /**
     * Resets each question's index to its position in the list.
     */
    private void resetIndexes() {

        for (int i = 0; i < SessionCache.countyList.size(); i++) {
            SessionCache.countyList.get(i).setStudentTotal(i);
        }
    }

}
