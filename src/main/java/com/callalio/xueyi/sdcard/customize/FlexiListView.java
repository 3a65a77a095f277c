/*
 * List view that allows overscroll past its vertical ends, giving a rubber-band effect. Every
 * constructor computes the limit once from the display density, and it replaces the vertical
 * overscroll maximum the framework passes in.
 */
package com.callalio.xueyi.sdcard.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 修复listView没有弹性的问题
 */
public class FlexiListView extends ListView {
	private int overScrollDistance;
	private Context context;

	public FlexiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initOverScrollDistance();
	}

	public FlexiListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initOverScrollDistance();
	}

	public FlexiListView(Context context) {
		super(context);
		this.context = context;
		initOverScrollDistance();
	}

	private void initOverScrollDistance() {
		final float density = context.getResources().getDisplayMetrics().density;
		// 100 dp converted to pixels, e.g. 300 px at density 3.0.
		overScrollDistance = (int) (100 * density);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Only the vertical maximum is replaced; horizontal values pass through unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, overScrollDistance,
				isTouchEvent);
	}
}
