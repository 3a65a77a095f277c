/*
 * GridView whose height comes from the total question count rather than from its children: rows of
 * five, each one button height tall.
 */
package com.callalio.xueyi.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.global.ExamQuesHelper;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 stays within the size bits of a MeasureSpec, so super can measure
		// every row; its height is then replaced below.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		
        // 每行5个，按行数计算总高度
        int length = ExamQuesHelper.getTotalCount();
        // Rounds up to whole rows. For example, 12 questions give 2 full rows plus 1 partial row,
        // which makes 3.
        int mod = length % 5;
        int height = length / 5;
        if(mod>0){
        	height++;
        }
        float screenHeight = height * ExamModule.getButtonHeight() ;

        super.onMeasure(widthMeasureSpec, expandSpec);

        // The height truncates rows times button height to an int; the width is the width spec as
        // received.
        setMeasuredDimension(widthMeasureSpec, (int)(screenHeight));
	}
}
