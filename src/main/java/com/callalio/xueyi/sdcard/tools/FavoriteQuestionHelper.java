/*
 * Toggles a course item in the "QuesGood" table, matched by its cover URL. An item not yet stored
 * is inserted and the top bar's add button switches to its pressed image. A stored item opens a
 * delete confirmation instead.
 */
package com.callalio.xueyi.sdcard.tools;

import android.app.Activity;
import android.content.Context;
import android.database.SQLException;
import android.widget.ImageView;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;

import java.util.List;

public class FavoriteQuestionHelper {

    public static void addQuestionToFavorites(final Context context, XueYiAssetsDbHelper mAssetsDbHelper, List<CourseBean> courseList, int position) {
        try {
            // The helper fetched here replaces only the local parameter; the caller's reference
            // stays null.
            if (mAssetsDbHelper == null) {
                mAssetsDbHelper = XueYiAssetsDbHelper.getInstance(context);
            }
            final CourseBean courseBean = courseList.get(position);
            if (!mAssetsDbHelper.questionExists(courseBean.getCoverUrl(), "QuesGood")) { // 判断是否已经添加
                if (mAssetsDbHelper.insertQuestion(courseBean, "QuesGood")) {
                    // The context must be an Activity whose layout holds this button, or the cast
                    // or the setBackgroundResource call fails.
                    ImageView imageView = (ImageView) ((Activity) context).findViewById(R.id.base_activity_top_add_goodbook__btn);
                    imageView.setBackgroundResource(R.drawable.btn_base_top_add_goodbook_pressed);
                    ToastUtils.showToast(context, "成功添加到好题本", Toast.LENGTH_SHORT);
                } else {
                    CustomToast.show(context, "添加到好题本失败");
                }

            } else { // 如果题目已经添加，则询问是否删除
                CustomToast.showDeleteConfirm(context, "是否从好题本删除", courseBean.getCoverUrl(), "QuesGood", mAssetsDbHelper);
            }
        } catch (SQLException e) {
            CustomToast.show(context, "添加到好题本失败");
        }

    }
}
