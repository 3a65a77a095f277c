/*
 * Passes index 1 to AdviceScrollListener, which supplies all the paging behaviour.
 */
package com.callalio.xueyi.sdcard.activity;

/**
 * The replying advice list's load-more listener (list 1).
 */
class ReplyingScrollListener extends AdviceScrollListener {
	ReplyingScrollListener(MyAdviceListAty activity) {
		super(activity, 1);
	}
}
