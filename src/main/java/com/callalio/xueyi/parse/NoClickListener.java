/*
 * Handles the No button of a yes/no question at one position. It stores "N" as the answer and 2 as
 * the Y_OR_N value on the question from ExamQuesHelper, then restyles both buttons in rootView so
 * No shows the pressed background with white text and Yes shows the normal blue look.
 */
package com.callalio.xueyi.parse;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.callalio.xueyi.ColorResources;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.global.ExamQuesHelper;

final class NoClickListener implements View.OnClickListener {
	final int position;
	final Context context;
	final View rootView;

	NoClickListener(int position, Context context, View root) {
		this.position = position;
		this.context = context;
		this.rootView = root;
	}

	@Override
	public void onClick(View v) {

		ExamQuesHelper.getFlatQues(position).setAnswerContent("N");

		// Runs before the two buttons are restyled below, so the settings made here win over any
		// that call makes to the same buttons.
		QuesViewManager.setSubjectBtnBg(context, position);

		View btnY = rootView.findViewById(IdResources.subjectivityBtnY);
		btnY.setBackgroundResource(DrawableRes.btn_normal_blue);
		((TextView) rootView.findViewById(IdResources.subjectivityBtnY))
				.setTextColor(context.getResources().getColor(ColorResources.lightBlue));

		View btnN = rootView.findViewById(IdResources.subjectivityBtnN);
		btnN.setBackgroundResource(DrawableRes.btn_press);
		((TextView) rootView.findViewById(IdResources.subjectivityBtnN))
				.setTextColor(0xFFFFFFFF);

		ExamQuesHelper.getFlatQues(position).setY_OR_N(2);
	}

}
