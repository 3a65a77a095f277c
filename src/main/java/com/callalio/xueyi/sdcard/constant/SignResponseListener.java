package com.callalio.xueyi.sdcard.constant;

import com.a.a.y;

import org.json.JSONObject;

final class SignResponseListener implements y<JSONObject> {
		// How many times in a row the request was sent again for an answer without
		// "success_response"; a signed answer resets it.
		static int resent = 0;
		final String userId;

		SignResponseListener(String userId) {
			this.userId = userId;
		}

		@Override
		public void a(JSONObject response) {
			// Without "success_response" the sign request is sent again, once; otherwise the raw
			// user id becomes the push alias.
			if (!response.has("success_response")) {
				if (resent++ < 1)
					XyApplication.requestSignedMessage(userId);
			} else {
				resent = 0;
				XyApplication.setJPushAlias(userId);
			}
		}
	}
