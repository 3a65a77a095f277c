/*
 * Callbacks that receive a record bean when it is saved or tagged with an id.
 */
package com.callalio.xueyi.record;

import com.callalio.xueyi.beans.SubjectRecordBean;

public interface RecordListener {

	void onRecordSaved(SubjectRecordBean recordBean);
	void onRecordTagged(SubjectRecordBean recordBean, String tagID);

}
