/*
 * Handles the confirm button of the delete-confirmation dialog opened by DeleteClickListener, and
 * starts the deletion through the owning adapter.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class ConfirmDeleteListener implements OnSweetClickListener {

	final DeleteClickListener thisOwner;

	ConfirmDeleteListener(DeleteClickListener thisOwner) {
		this.thisOwner = thisOwner;
	}

	/**
	 * The dialog first switches to a waiting state with both buttons hidden, so it cannot be
	 * confirmed twice while the request runs. Then the question id at the clicked row's position
	 * is read from the adapter's list and passed to deleteQuestion, together with the dialog that
	 * the response listeners later update.
	 */
	@Override
	public void onClick(SweetAlertDialog sDialog) {
		// 切换为正在删除的dialog
		sDialog.setTitleText("正在删除!").setContentText("…………").setConfirmText(" 请稍等…… ")
				.showCancelButton(false).showConfirmButton(false).setConfirmClickListener(null)
				.changeAlertType(SweetAlertDialog.WARNING_TYPE);
		// 删除问题
		thisOwner.thisOwner.deleteQuestion(thisOwner.thisOwner.questions.get(thisOwner.position).getQuestionId(), sDialog, thisOwner.position);
	}

}
