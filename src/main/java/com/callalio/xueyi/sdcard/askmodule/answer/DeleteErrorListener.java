/*
 * Passed with DeleteResponseListener to the request built in MyQuestionAdapter.deleteQuestion.
 * When its a method is invoked, it turns the waiting dialog into the failure notice, leaving only
 * a confirm button.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.a.a.ad;
import com.a.a.x;

class DeleteErrorListener implements x {
	final MyQuestionAdapter thisOwner;
	final SweetAlertDialog sDialog;

	DeleteErrorListener(MyQuestionAdapter thisOwner, SweetAlertDialog sDialog) {
		this.thisOwner = thisOwner;
		this.sDialog = sDialog;
	}

	@Override
	public void a(ad error) {
		sDialog.setTitleText("删除失败!").setContentText("抱歉，删除操作失败！").setConfirmText(" 确定 ").showCancelButton(false).setConfirmClickListener(null)
				.changeAlertType(SweetAlertDialog.ERROR_TYPE);
	}

}
