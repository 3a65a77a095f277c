/*
 * The adapter attaches one instance to each row's delete layout. A click opens a warning dialog
 * asking for confirmation, and its two buttons route to CancelDeleteListener and
 * ConfirmDeleteListener.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.view.View;
import android.view.View.OnClickListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DeleteClickListener implements OnClickListener {

	final MyQuestionAdapter thisOwner;
	/**
	 * Row index captured when the row was bound; ConfirmDeleteListener reads it to pick the
	 * question.
	 */
	final int position;

	DeleteClickListener(MyQuestionAdapter thisOwner, int position) {
		this.thisOwner = thisOwner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		new SweetAlertDialog(thisOwner.context, SweetAlertDialog.WARNING_TYPE).setTitleText("确定删除?").setContentText("删除后该问题将消失!")
				.showCancelButton(true).setConfirmText("是的，删除!").setCancelText("取消，点错了").setCancelClickListener(new CancelDeleteListener(this))
				.setConfirmClickListener(new ConfirmDeleteListener(this)).show();
	}

}
