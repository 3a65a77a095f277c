/*
 * Background check that CheckStateThread runs once a ready fragment's visibility changes. It posts
 * handler message 10, 12 or 13 according to the fragment's visibility, its inner pager and the
 * outer pager. The fragment is held weakly, so a collected fragment gets no messages.
 */
package com.callalio.xueyi.exam;

import com.callalio.xueyi.activity.ExamQuesAty;

import java.lang.ref.WeakReference;

class CheckStateThread extends Thread {
	WeakReference<SplitQuesFragment> fragmentRef;
	public CheckStateThread(SplitQuesFragment f){
		fragmentRef=new WeakReference<SplitQuesFragment>(f);
	}
	@Override
	public void run() {
		super.run();
		SplitQuesFragment fragment = fragmentRef.get();
		if(fragment!=null){
			if(!fragment.userVisible){
				if (!ExamQuesAty.isVideoMode()) {
					fragment. sendHandlerMessage(10);
				}
				
			}
			if (fragment.userVisible && fragment.viewPager != null
					&& fragment.viewPager.getAdapter() != null) {
				fragment. sendHandlerMessage(12);
			}
			
			if (fragment.userVisible) {
				// Message 13 goes only when this fragment's index equals the outer pager's current
				// item.
				if (fragment. index == ExamQuesAty.viewPager.getCurrentItem()) {
					fragment. sendHandlerMessage(13);
					
				}
				
				
			}
		}
		
	}
}
