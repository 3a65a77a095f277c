/*
 * Handles the cancel button of the delete-confirmation dialog. It rewrites that same dialog into
 * an error-styled notice that the deletion was withdrawn, hides the cancel button and clears both
 * click listeners, so no deletion request is sent.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class CancelDeleteListener implements OnSweetClickListener {

	final DeleteClickListener thisOwner;

	CancelDeleteListener(DeleteClickListener thisOwner) {
		this.thisOwner = thisOwner;
	}

	@Override
	public void onClick(SweetAlertDialog sDialog) {
		sDialog.setTitleText("已取消!").setContentText("已撤回删除操作").setConfirmText(" 确定 ").showCancelButton(false)
				.setCancelClickListener(null).setConfirmClickListener(null)
				.changeAlertType(SweetAlertDialog.ERROR_TYPE);
	}

}
