/*
 * Contract for building a subject record's text, converting parameter beans to strings, and
 * validating a topic id against a type.
 */
package com.callalio.xueyi.record;

import android.content.Context;

import com.callalio.xueyi.beans.ParamBean;
import com.callalio.xueyi.beans.SubjectRecordBean;

import java.util.List;

public interface RecordHelper {

	String buildRecordText(Context context, SubjectRecordBean recordBean, RecordListener listener);
	List<String> convertParams(List<ParamBean> params);
	boolean validate(String topicId, int type);

}
