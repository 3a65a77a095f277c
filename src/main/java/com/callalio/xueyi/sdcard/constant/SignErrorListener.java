/*
 * Error callback for the sign request; it ignores the error.
 */
package com.callalio.xueyi.sdcard.constant;

import com.a.a.ad;
import com.a.a.x;

final class SignErrorListener implements x {
		@Override
		public void a(ad error) {
		}
	}
