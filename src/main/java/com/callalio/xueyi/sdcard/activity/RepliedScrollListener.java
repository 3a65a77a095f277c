/*
 * Passes index 0 to AdviceScrollListener, which supplies all the paging behaviour.
 */
package com.callalio.xueyi.sdcard.activity;

/**
 * The replied advice list's load-more listener (list 0).
 */
class RepliedScrollListener extends AdviceScrollListener {
	RepliedScrollListener(MyAdviceListAty activity) {
		super(activity, 0);
	}
}
