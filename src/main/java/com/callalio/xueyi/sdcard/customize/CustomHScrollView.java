/*
 * Horizontal scroll view that nudges its content by whole item widths so scrolling settles on
 * items. Touch dispatch records the finger's X and scroll callbacks record the offset. snapToPage
 * and snapToNearest read that state and measure the single child container on first use, so they
 * should run after layout.
 */
package com.callalio.xueyi.sdcard.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.ScreenUtil;

/**
 * 横向滑动自动对其页的ScrollView
 */
public class CustomHScrollView extends HorizontalScrollView {
	/** 滑动到的坐标 */
	private int scrollPosition = 0;
	/** 子view的数量 */
	private int itemCount = -1;
	/** 当前页 */
	public int currentPage;
	/** X坐标是否有变化 */
	public boolean scrollChanged = true;
	/** 是否开启捕捉最近位置 */
	public boolean snapEnabled = true;

	/** 每个item的款度 */
	private int itemWidth = -1;
	/** HorizontalScrollView中内容控件的宽度 */
	private int contentWidth = -1;
	/** 可视区域宽度 */
	private int viewportWidth = -1;
	/** 半个可见区域的宽度 */
	private int halfViewport = -1;
	/** 最大滑动坐标 */
	private int maxScroll = -1;

	/** 手指的X坐标 */
	private float touchX;

	public CustomHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Keeps the larger of the old and new offsets, so while scrolling left the stored position
		// lags one step behind.
		scrollPosition = oldl > l ? oldl : l;
		scrollChanged = true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stored before dispatch so snapToNearest knows which half of the screen was last touched,
		// even when a child consumes the event.
		touchX = ev.getX();
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 获取索引位置子View的中心X坐标
	 */
	private int getItemCenter(int index) {
		// Expects one direct ViewGroup child; any other layout, or any exception, returns 0.
		try {
			int count = this.getChildCount();
			if (count == 1) {// 包含一个是视图
				View view = this.getChildAt(0);
				if (view instanceof ViewGroup) {
					return (((ViewGroup) view).getChildAt(index).getRight() + ((ViewGroup) view).getChildAt(index)
							.getLeft()) / 2;
				}
			}
		} catch (Exception e) {
			Logger.logError("WTF", e.toString());
		}
		return 0;
	}

	/**
	 * 滑动到指定页
	 * 
	 * @param page
	 *            从0开始
	 */
	public void snapToPage(int page) {
		if (itemWidth == -1)
			getChildParameter();
		if (contentWidth > viewportWidth) {
			if (scrollChanged) {
				if (getItemCenter(page) > viewportWidth / 2.0) {
					if (currentPage < page)
						this.smoothScrollBy(2 * itemWidth, 0);
					else if (currentPage > page && page < (itemCount - 3))
						this.smoothScrollBy(-itemWidth, 0);
				} else if (currentPage > page) {
					this.smoothScrollBy(-itemWidth, 0);
				}
			}
		}
	}

	/**
	 * 补齐，滑动到最近位置
	 */
	public void snapToNearest() {
		if (itemWidth == -1)
			getChildParameter();
		if (contentWidth > itemWidth) {
			if (snapEnabled) {
				// Right-half touches advance two items unless already at maxScroll; left-half
				// touches go back two unless at 0. Example: viewport 720 gives halfViewport 360,
				// so a touch at x=400 scrolls by +2*itemWidth.
				if (touchX >= halfViewport) {
					if (scrollPosition < maxScroll)
						this.smoothScrollBy(2 * itemWidth, 0);
				} else {
					if (scrollPosition > 0)
						this.smoothScrollBy(-2 * itemWidth, 0);
				}
			}
		}
	}

	private void getChildParameter() {
		ViewGroup group = (ViewGroup) getChildAt(0);
		if (group != null) {
			itemCount = group.getChildCount();
			if (itemCount > 0) {
				itemWidth = group.getChildAt(0).getMeasuredWidth();
				contentWidth = itemWidth * itemCount;
				// The viewport is the smaller screen dimension, not this view's own width.
				viewportWidth = ScreenUtil.getScreenWidth() > ScreenUtil
						.getScreenHeight() ? ScreenUtil.getScreenHeight()
						: ScreenUtil.getScreenWidth();
				halfViewport = (int) (viewportWidth / 2.0F);
				// Example: itemWidth 200, 5 items and viewport 720 give contentWidth 1000 and
				// maxScroll 280.
				maxScroll = contentWidth - viewportWidth;
			}
		}
	}
}
