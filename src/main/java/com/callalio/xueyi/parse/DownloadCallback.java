/*
 * Reports a DownloadTask's outcome together with the record it was started with.
 */
package com.callalio.xueyi.parse;

import com.callalio.xueyi.beans.SubjectRecordBean;

public interface DownloadCallback {

	void onComplete(boolean result, SubjectRecordBean bean);

}
