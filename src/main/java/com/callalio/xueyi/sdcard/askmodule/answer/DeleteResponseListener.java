/*
 * Handles the JSON reply to a delete request started in MyQuestionAdapter.deleteQuestion. It keeps
 * the waiting dialog and row position from that call. It then turns the dialog into a success or
 * failure notice. Only on success does it broadcast the deleted row's position.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.a.a.y;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseListener implements y<JSONObject> {

	final MyQuestionAdapter thisOwner;
	final SweetAlertDialog sDialog;
	final int position;

	DeleteResponseListener(MyQuestionAdapter thisOwner, SweetAlertDialog sDialog, int position) {
		this.thisOwner = thisOwner;
		this.sDialog = sDialog;
		this.position = position;

	}

	@Override
	public void a(JSONObject response) {
		try {
			// org.json's getJSONObject throws when "success_response" is absent, so that case
			// reaches the catch below and shows the failure notice.
			JSONObject successResponse = response.getJSONObject("success_response");
			if (successResponse == null) {
				// 删除失败
				sDialog.setTitleText("删除失败!").setContentText("抱歉，删除操作失败！").setConfirmText(" 确定 ").showCancelButton(false).setConfirmClickListener(null)
						.changeAlertType(SweetAlertDialog.ERROR_TYPE);
			} else {
				// Success needs the "success" value to read exactly as the string "true"; any
				// other value, such as "false", shows the failure notice.
				if (!"true".equals(successResponse.getString("success"))) {
					// 删除失败
					sDialog.setTitleText("删除失败!").setContentText("抱歉，删除操作失败！").setConfirmText(" 确定 ").showCancelButton(false).setConfirmClickListener(null)
							.changeAlertType(SweetAlertDialog.ERROR_TYPE);
				} else {
					// 删除成功
					sDialog.setTitleText("删除成功!").setContentText("删除成功").setConfirmText(" 确定 ").showCancelButton(false).setConfirmClickListener(null)
							.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

					// 发送广播，刷新这个条目
					Intent intent = new Intent("MyQuestionshuaxin.broadcast.action");
					// The extras carry "or" set to "1" and the row index from the adapter; the
					// dialog stays open in success style until the user dismisses it.
					intent.putExtra("or", "1");
					intent.putExtra("position", position);
					thisOwner.context.sendBroadcast(intent);
				}
			}
		} catch (JSONException e) {
			// Any parse error, such as a missing "success" key, ends in the same failure notice as
			// a rejected delete.
			e.printStackTrace();
			sDialog.setTitleText("删除失败!").setContentText("抱歉，删除操作失败！").setConfirmText(" 确定 ").showCancelButton(false).setConfirmClickListener(null)
					.changeAlertType(SweetAlertDialog.ERROR_TYPE);
		}
	}

}
