/*
 * Scrolls the owner's scroll view smoothly down to the height it recorded, and does nothing when
 * that height is 0 or less.
 */
package com.callalio.xueyi.sdcard.exercise;

class ScrollRunnable implements Runnable {
	final ParseClickListener owner;
	
	ScrollRunnable(ParseClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if(owner.scrollHeight > 0){
			owner.scrollView.smoothScrollTo(0, owner.scrollHeight);
		}
	}
}
