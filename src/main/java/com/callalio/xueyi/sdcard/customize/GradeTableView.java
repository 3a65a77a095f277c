/*
 * Draws a bar chart of percentage values with a left axis strip, horizontal grid lines and
 * percentage labels, and lets the user drag the bars sideways and tap one to select it. Callers
 * fill the public values list with numbers from 0 to 100. onDraw places every bar from columnWidth
 * and scrollOffsetX, and onTouchEvent updates scrollOffsetX, pressedIndex and selectedIndex for
 * the next draw. Taps reach the click listener only after setCanClick(true).
 */
package com.callalio.xueyi.sdcard.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图，用于成绩分析页面
 */
public class GradeTableView extends View {

	OnClickPointListener onClickPointListener;
	private Paint gridPaint = new Paint();
	private Paint textPaint = new Paint();
	private Paint axisPaint = new Paint();
	private Paint highlightPaint = new Paint();
	private Paint selectedPaint = new Paint();
	private Paint columnPaint = new Paint();
	private Paint barPaint = new Paint();

	private boolean canClick = false;

	/**
	 * Labels run from 100% down in 20-point steps, so rowCount and that step must change together.
	 */
	private int rowCount = 6;
	private int padding = 20;
	private float chartHeight = 0;
	private float chartWidth = 0;
	private int columnWidth = 50;
	private int scrollOffsetX = 0;
	public List<Float> values = new ArrayList<Float>();
	private int selectedIndex = -1;
	private float cellHeight;

	private int pressedIndex = 0;
	private boolean fitToWidth = true;
	private boolean pressed = false;
	private boolean isDragging = false;
	private int dragOffset;
	private Point downPoint = new Point();

	public GradeTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		density = ScreenUtils.getDensity(context);
		// Converts the 50 dp default to pixels with rounding, e.g. 150 px at density 3.0.
		columnWidth = (int) (columnWidth * density + 0.5);
		Logger.logDebug("密度1", density + "》》》" + columnWidth);
	}

	public GradeTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		density = ScreenUtils.getDensity(context);
		columnWidth = (int) (columnWidth * density + 0.5);
		Logger.logDebug("密度2", density + "》》》" + columnWidth);
	}

	public GradeTableView(Context context) {
		super(context);
		this.context = context;
		density = ScreenUtils.getDensity(context);
		columnWidth = (int) (columnWidth * density + 0.5);
		Logger.logDebug("密度3", density + "》》》" + columnWidth);
	}

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}

	Context context;
	float density;

	@Override
	protected void onDraw(Canvas canvas) {
		gridPaint.setARGB(255, 140, 155, 150);
		gridPaint.setStrokeWidth(2);
		textPaint.setARGB(255, 140, 155, 150);
		textPaint.setStrokeWidth(2);
		textPaint.setTextSize((int) (16 * density + 0.5f));
		textPaint.setAntiAlias(true);
		columnPaint.setARGB(100, 40, 140, 255);
		columnPaint.setStrokeWidth(4);
		columnPaint.setAntiAlias(true);
		barPaint.setARGB(200, 26, 130, 255);
		barPaint.setStrokeWidth(8);
		barPaint.setAntiAlias(true);
		barPaint.setAntiAlias(true);
		axisPaint.setARGB(220, 255, 255, 255);
		highlightPaint.setARGB(200, 255, 255, 0);
		selectedPaint.setARGB(200, 255, 255, 0);

		// 1. 计算通用大小
		chartHeight = getHeight() - (padding * 2);
		chartWidth = getWidth();
		cellHeight = chartHeight / rowCount;

		// 调整左侧显示的第一个列
		if (fitToWidth
				&& (((columnWidth * (values.size()) + scrollOffsetX + columnWidth)) >= chartWidth)) {
			// 列超出视图宽度时，首次绘制让最后一列靠右显示
			scrollOffsetX = (int) (chartWidth - (columnWidth * (values.size()) + columnWidth));
			fitToWidth = false;
		}
		// 4. 画水平线
		for (int i = 0; i < rowCount; i++) {
			canvas.drawLine(0, (i + 1) * cellHeight, chartWidth - 10,
					(i + 1) * cellHeight, gridPaint);
		}

		for (int i = 0; i < values.size(); i++) {
			// Before any selection, or while clicking is disabled, the last bar is highlighted.
			if (selectedIndex == -1 || !canClick) {
				selectedIndex = values.size() - 1;
			}
			if (i == selectedIndex) {
				canvas.drawRect(getColumnX(i), getBarTop(i), getColumnX(i)
						+ (columnWidth * 3 / 4), rowCount * cellHeight,
						highlightPaint);
			} else {
				canvas.drawRect(getColumnX(i), getBarTop(i), getColumnX(i)
						+ (columnWidth * 3 / 4), rowCount * cellHeight,
						barPaint);
			}
		}

		// The opaque strip is drawn after the bars so bars scrolled left slide under it and the
		// labels stay readable.
		canvas.drawRect(0, 0, columnWidth - 5, getHeight(), axisPaint);

		// 7. 画百分比
		for (int i = 0; i < rowCount; i++) {
			canvas.drawText((100 - i * 20) + "%", 10, cellHeight * (i + 1) - 2,
					textPaint);
		}
	}

	/**
	 * 通过所示映射的X坐标
	 */
	private float getColumnX(int index) {
		// Column 0 starts one columnWidth right of the left edge, past the axis strip, then shifts
		// by the drag offset.
		return (columnWidth * (index + 1)) + scrollOffsetX;
	}

	/**
	 * 通过索引获取人柱子的起始位置Y坐标
	 */
	private float getBarTop(int index) {
		// A zero value gets a 2 px sliver at the bottom. Otherwise 100% reaches the first grid
		// line and 0% the bottom line; e.g. cellHeight 50 and value 60 give 50 + 0.4 * 5 * 50 =
		// 150.
		if (values.get(index) == 0) {
			return cellHeight * rowCount - 2;
		} else {
			return cellHeight
					+ ((100 - values.get(index)) / 100) * (rowCount - 1)
					* cellHeight;
		}
	}

	private VelocityTracker velocityTracker = null;
	private float xVelocity = 0;
	private float yVelocity = 0;

	/**
	 * flag为false时，则请求拦截器请求不拦截toucher事件
	 */
	private void setParentCanSliding(boolean flag) {
		// true lets the parent intercept the gesture; false keeps it in this view.
		if (flag) {
			this.getParent().requestDisallowInterceptTouchEvent(false);
		} else {
			this.getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int touchY = (int) event.getY();

		// 找到被按下的bar的索引
		int pos = findColumnAt(x, touchY);

		if (pos != -1) {
			pressedIndex = pos;
			pressed = true;
			this.invalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Remembers where in the content the finger landed, so later moves shift the content
			// by the same amount.
			dragOffset = x - scrollOffsetX;
			downPoint.x = x;
			downPoint.y = touchY;

			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);

		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			isDragging = true;
			velocityTracker.addMovement(event);
			if (columnWidth * (values.size() + 1) > chartWidth) { // 假如表格的宽度大于可以展现的屏幕的宽度则允许拖动表格

				// 移动内容并抓住页面
				scrollOffsetX = x - dragOffset;

				// Clamps the drag so the last bar cannot end left of chartWidth - 10 and the first
				// column cannot move right of offset 0.
				if (columnWidth * (values.size() + 1) + scrollOffsetX < (chartWidth - 10)) {
					scrollOffsetX = (int) (chartWidth - 10 - columnWidth
							* (values.size() + 1));
				} else if ((scrollOffsetX) > 0) {
					scrollOffsetX = 0;
				}
				this.invalidate();
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isDragging) {
				// A release more than 5 px from the down point counts as a drag and restores the
				// previous selection; less movement is a tap on the pressed bar.
				if ((x - downPoint.x) > 5) {
					pressedIndex = selectedIndex;
				} else if ((downPoint.x - x) > 5) {
					pressedIndex = selectedIndex;
				} else {
					selectedIndex = pressedIndex;
					onClick(downPoint.x, downPoint.y);
					Logger.logDebug("j", "j555555555");
				}
				isDragging = false;
			} else {
				selectedIndex = pressedIndex;
				onClick(downPoint.x, downPoint.y);
				Logger.logDebug("j", "j666666666666");
			}
			pressed = false;
			this.invalidate();
			setParentCanSliding(true);

		}
		// Cancel behaves like a release but never selects a bar or fires a click.
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			if (isDragging) {
				if ((x - downPoint.x) > 5) {
					pressedIndex = selectedIndex;
				} else if ((downPoint.x - x) > 5) {
					pressedIndex = selectedIndex;
				} else {
					pressedIndex = selectedIndex;
					Logger.logDebug("j", "j555555555");
				}
				isDragging = false;
			} else {
				pressedIndex = selectedIndex;
				Logger.logDebug("j", "j666666666666");
			}
			pressed = false;
			this.invalidate();
			setParentCanSliding(true);
			velocityTracker.clear();
			velocityTracker.recycle();
		}

		// After each event, a mostly horizontal velocity claims the gesture from the parent, while
		// a mostly vertical one hands it back.
		velocityTracker.computeCurrentVelocity(1000);
		xVelocity = velocityTracker.getXVelocity();
		yVelocity = velocityTracker.getYVelocity();
		if (Math.abs(xVelocity) > Math.abs(yVelocity)) {
			// x坐标移动速度>y坐标移动速度，拦截父组件的点击事件
			setParentCanSliding(false);

		} else {
			// x坐标移动速度<y坐标移动速度，响应父组件的点击事件
			setParentCanSliding(true);
		}
		return true;
	}

	private void onClick(int downX, int touchY) {

		if (canClick) {

		}else{
			return;
		}
		for (int i = 0; i < values.size(); i++) {
			// The tap zone is two thirds of columnWidth, narrower than the three-quarter width
			// used for drawing and pressing, so a tap near a bar's right edge presses it without
			// notifying the listener.
			if ((downX < ((columnWidth * (i + 1)) + scrollOffsetX
					+ (columnWidth * 2 / 3)))
					&& (downX > ((columnWidth * (i + 1)) + scrollOffsetX))) {
				if (onClickPointListener != null && isEnabled()) {
					new ClickPointTask(this, i).start();
				}
			}
		}
	}

	/**
	 * 返回按下的位置所在的列的索引
	 */
	private int findColumnAt(int x, int touchY) {
		for (int i = 0; i < values.size(); i++) {
			// Returns the first bar whose span strictly contains x; touchY is not checked, so any
			// height over a bar counts.
			if ((x < (((columnWidth * (i + 1)) + scrollOffsetX) + (columnWidth * 3 / 4)))
					&& (x > (((columnWidth * (i + 1)) + scrollOffsetX)))) {
				return i;
			}
		}

		return -1;
	}

	public void setOnClickPointListener(OnClickPointListener listener) {
		onClickPointListener = listener;
	}
}
