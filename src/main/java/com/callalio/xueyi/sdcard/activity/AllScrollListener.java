/*
 * Fixes the index at 2 and inherits the load-more check unchanged.
 */
package com.callalio.xueyi.sdcard.activity;

/**
 * The whole advice list's load-more listener (list 2).
 */
class AllScrollListener extends AdviceScrollListener {
	AllScrollListener(MyAdviceListAty activity) {
		super(activity, 2);
	}
}
