package com.callalio.xueyi.sdcard.constant;

import com.a.a.y;

import org.json.JSONObject;

final class SignResponseListener implements y<JSONObject> {
		final String userId;

		SignResponseListener(String userId) {
			this.userId = userId;
		}

		@Override
		public void a(JSONObject response) {
			// Without "success_response" the sign request is sent again; otherwise the raw user id
			// becomes the push alias.
			if (!response.has("success_response"))
				XyApplication.requestSignedMessage(userId);
			else {
				XyApplication.setJPushAlias(userId);
			}
		}
	}
