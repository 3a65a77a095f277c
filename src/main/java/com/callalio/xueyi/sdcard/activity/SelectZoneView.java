/*
 * Draws a dimming mask around a rectangular selection frame on the camera screen and lets touch
 * move the frame or drag any of its edges. The frame's geometry lives in CameraAty fields
 * (marginLeft, marginTop, previewWidth, previewHeight), which onDraw reads on every draw and
 * onTouchEvent rewrites. A down event hit-tests the touch to set mode flags on the activity, move
 * events apply each set mode and invalidate, and an up event clears every flag. All three steps
 * are skipped while the activity's saving flag is true.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;

/**
 * 图片选取区域
 */
class SelectZoneView extends View {

    private Paint redPaint = new Paint();
    private Paint greenPaint = new Paint();
    /**
     * Black at alpha 100 with the default fill style, so the area outside the frame is darkened
     * but still visible.
     */
    private Paint maskPaint;
    /**
     * The four edges are refreshed from the activity at the start of each onDraw.
     */
    private float leftEdge = 0;
    private float topEdge = 0;
    private float rightEdge = 0;
    private float bottomEdge = 0;
    /**
     * Width in pixels of the band inside each edge that still grabs that edge; frameSize from the
     * activity extends the grab zone outward.
     */
    private int touchMargin = 30;
    /**
     * Lower size limits used by the edge drags.
     */
    private int minWidth = 70;
    private int minHeight = 70;
    /**
     * The activity owns all frame geometry and gesture state; this view only reads and writes its
     * fields.
     */
    final CameraAty cameraActivity;

    public SelectZoneView(CameraAty access, Context context) {
        super(context);
        this.cameraActivity = access;

        redPaint.setARGB(200, 255, 0, 0);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(3);
        greenPaint.setARGB(200, 0, 255, 0);
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setStrokeWidth(3);
        maskPaint = new Paint();
        maskPaint.setARGB(100, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {

        Logger.logPrint("123 的 onDraw 被执行了！");
        leftEdge = cameraActivity.marginLeft;
        topEdge = cameraActivity.marginTop;

        int h = canvas.getHeight();
        int w = canvas.getWidth();
        rightEdge = cameraActivity.marginLeft + cameraActivity.previewWidth;
        bottomEdge = cameraActivity.marginTop + cameraActivity.previewHeight;

        // Left and right strips span the full height and top and bottom strips the full width:
        // with marginLeft 100 and previewWidth 300, the right strip starts at x 400.
        canvas.drawRect(0, 0, leftEdge, h, maskPaint);
        canvas.drawRect(rightEdge, 0, w, h, maskPaint);
        canvas.drawRect(0, 0, w, topEdge, maskPaint);
        canvas.drawRect(0, bottomEdge, w, h, maskPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.logPrint("SelectZoneView 的 onTouchEvent 被执行了！");
        // x1和y1为触点的坐标
        int x1 = (int) event.getX();
        int y1 = (int) event.getY();
        Logger.logPrint("000_y1 : " + y1 + "  000_x1 : " + x1);

        // On touch down, each edge zone runs from frameSize outside the edge to touchMargin inside
        // it: with marginLeft 100 and frameSize 20, the left zone covers x 80 to 130. Zones are
        // tested independently, so a corner touch sets two edge flags and a later move drags both
        // edges.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !cameraActivity.saving) {
            Logger.logPrint("---点击屏幕处理开始");
            boolean outOfArea = true;// 触点是否不在任何一条边的拖动范围内
            // An edge's zone reaches only as far as the frame's extent along it, plus frameSize.
            boolean besideX = x1 >= cameraActivity.marginLeft - cameraActivity.frameSize && x1 <= cameraActivity.marginLeft + cameraActivity.previewWidth + cameraActivity.frameSize;
            boolean besideY = y1 >= cameraActivity.marginTop - cameraActivity.frameSize && y1 <= cameraActivity.marginTop + cameraActivity.previewHeight + cameraActivity.frameSize;
            //判断当前触点是否在“选择区域”的左侧部分内
            if (x1 >= cameraActivity.marginLeft - cameraActivity.frameSize && x1 <= cameraActivity.marginLeft + touchMargin && besideY) {
                Logger.logPrint("---点击在“选择区”的左侧部分内");
                // capturing is the flag the move step reads for left-edge drags.
                cameraActivity.capturing = true;
                outOfArea = false;
            }
            //判断当前触点是否在“选择区”的右侧部分内
            if (x1 >= cameraActivity.marginLeft + cameraActivity.previewWidth - touchMargin
                    && x1 <= cameraActivity.marginLeft + cameraActivity.previewWidth + cameraActivity.frameSize && besideY) {
                Logger.logPrint("---点击在“选择区”的右侧部分内");
                // focusing is the flag the move step reads for right-edge drags.
                cameraActivity.focusing = true;
                outOfArea = false;
            }
            //判断当前触点是否在“选择区”的上侧部分内
            if (y1 >= cameraActivity.marginTop - cameraActivity.frameSize && y1 <= cameraActivity.marginTop + touchMargin && besideX) {
                Logger.logPrint("---点击在“选择区”的上侧部分内");
                // flashOn is the flag the move step reads for top-edge drags.
                cameraActivity.flashOn = true;
                outOfArea = false;
            }
            //判断当前触点是否在“选择区”的下侧部分内
            if (y1 >= cameraActivity.marginTop + cameraActivity.previewHeight - touchMargin && y1 <= cameraActivity.marginTop + cameraActivity.previewHeight + cameraActivity.frameSize && besideX) {
                Logger.logPrint("---点击在“选择区”的下侧部分内");
                // frontCamera is the flag the move step reads for bottom-edge drags.
                cameraActivity.frontCamera = true;
                outOfArea = false;
            }

            //判断当前触点是否在“选择区域”内，并且不在任何一条边上
            if (x1 > cameraActivity.marginLeft + touchMargin && x1 < cameraActivity.marginLeft + cameraActivity.previewWidth - touchMargin && outOfArea) {
                Logger.logPrint("---点击在“选择区域”内");
                // The offset is the grab point relative to the frame's top-left, so a later move
                // keeps that point under the finger instead of jumping the corner to it.
                cameraActivity.offsetX = x1 - cameraActivity.marginLeft;
                cameraActivity.offsetY = y1 - cameraActivity.marginTop;
                Logger.logError("相对位移", "x " + cameraActivity.offsetX + "\\ y " + cameraActivity.offsetY);
                cameraActivity.previewReady = true;
            } else {
                Logger.logPrint("---点击在“选择区域”外");
            }
            Logger.logPrint("---点击按下处理结束");
        }

        // Moves are applied in a fixed order, whole-frame move first, then top, bottom, left and
        // right edges, each reading the geometry the earlier steps left.
        if (event.getAction() == MotionEvent.ACTION_MOVE && !cameraActivity.saving) {
            Logger.logPrint("---滑动屏幕处理开始");
            Logger.logError("测试", "x1:   " + x1 + "　ｙ１：" + y1 + " r:" + cameraActivity.cameraPreview.rightEdge
                    + cameraActivity.previewReady + "//" + cameraActivity.capturing + "//" + cameraActivity.focusing);
            Logger.logError("测试", "recx: " + cameraActivity.marginLeft + "　ｙ１：" + cameraActivity.marginTop);

            if (cameraActivity.previewReady) {// 拖动选择框，x1, y1为拖动的移动点
                Logger.logError("相对位移2", "x " + cameraActivity.offsetX + "\\ y " + cameraActivity.offsetY);

                // The new left is clamped to 0 through screenWidth minus previewWidth: with
                // offsetX 50, screenWidth 720 and width 300, x1 500 gives 450, which is pulled
                // back to 420.
                cameraActivity.marginLeft = x1 - cameraActivity.offsetX;
                cameraActivity.marginLeft = cameraActivity.marginLeft <= 0 ? 0 : cameraActivity.marginLeft;
                cameraActivity.marginLeft = (cameraActivity.marginLeft + cameraActivity.previewWidth) > cameraActivity.screenWidth ? cameraActivity.screenWidth - cameraActivity.previewWidth : cameraActivity.marginLeft;

                // The same clamp applies vertically against screenHeight.
                cameraActivity.marginTop = y1 - cameraActivity.offsetY;
                cameraActivity.marginTop = cameraActivity.marginTop <= 0 ? 0 : cameraActivity.marginTop;
                cameraActivity.marginTop = (cameraActivity.marginTop + cameraActivity.previewHeight) > cameraActivity.screenHeight ? cameraActivity.screenHeight
                        - cameraActivity.previewHeight : cameraActivity.marginTop;
                invalidate();
                Logger.logPrint("－－OK  canMoveFlag－－");
            }

            // Top edge drag. The bottom stays at cameraPreview.bottomEdge and the top follows y1. The
            // top is capped at bottom minus minHeight and floored at 0. With bottom 800 and y1
            // 760, marginTop becomes 730 and the height becomes 70.
            if (cameraActivity.flashOn) {
                if (cameraActivity.cameraPreview.bottomEdge
                        - cameraActivity.marginTop > minHeight) {//当选择框的高度大于最小比较值时
                    cameraActivity.marginTop = y1;
                    if (y1 > cameraActivity.cameraPreview.bottomEdge - minHeight) {
                        cameraActivity.marginTop = (int) (cameraActivity.cameraPreview.bottomEdge
                                - minHeight);
                    }
                    cameraActivity.marginTop = cameraActivity.marginTop <= 0 ? 0 : cameraActivity.marginTop;
                    cameraActivity.previewHeight = (int) (cameraActivity.cameraPreview.bottomEdge
                            - cameraActivity.marginTop);
                    invalidate();
                } else {
                    // When the height is already at minHeight or less, the same cap is applied but
                    // no redraw is requested here.
                    if (y1 > cameraActivity.cameraPreview.bottomEdge
                            - minHeight) {
                        cameraActivity.marginTop = (int) (cameraActivity.cameraPreview.bottomEdge
                                - minHeight);
                    } else {
                        cameraActivity.marginTop = y1;
                    }
                    cameraActivity.previewHeight = (int) (cameraActivity.cameraPreview.bottomEdge
                            - cameraActivity.marginTop);
                }
                Logger.logPrint("－－OK  canMoveTopEdgeFlag－－");
            }

            if (cameraActivity.frontCamera) {
                // Bottom edge drag keeps the top fixed and lets the height follow y1. With
                // marginTop 200, y1 260 gives 60, below 70, so the height is set to minHeight
                // without a redraw; with screenHeight 1280, y1 1300 gives a height of 1080.
                if (y1 - cameraActivity.marginTop >= minHeight) {// 当选择框的高度不小于最小比较值时
                    cameraActivity.previewHeight = y1 - cameraActivity.marginTop;

                    if (y1 > cameraActivity.screenHeight) {
                        cameraActivity.previewHeight = cameraActivity.screenHeight - cameraActivity.marginTop;
                        Logger.logDebug("超出界限", " y1>>>" + y1 + " /////bottom>>>" + cameraActivity.cameraPreview.bottomEdge);
                    }
                    invalidate();
                } else {
                    cameraActivity.previewHeight = minHeight;
                    Logger.logPrint("－－“选择区域”的“宽度值”已经达到最小值: "
                            + minWidth + " canMoveLeftEdgeFlag－－");
                }
                Logger.logPrint("－－OK  canMoveBottomEdgeFlag－－");
            }

            // Left edge drag. The right side stays at cameraPreview.rightEdge, and previewWidth is
            // recomputed from the new marginLeft.
            if (cameraActivity.capturing) {
                // With rightEdge 400, x1 350 would leave a width of 50, so marginLeft is capped at
                // 330 and the width becomes 70.
                if ((cameraActivity.cameraPreview.rightEdge - cameraActivity.marginLeft) > minWidth) { // 当选择框的宽度大于最小比较值时
                    cameraActivity.marginLeft = x1;
                    if (cameraActivity.marginLeft > cameraActivity.cameraPreview.rightEdge - minWidth) {
                        cameraActivity.marginLeft = (int) (cameraActivity.cameraPreview.rightEdge - minWidth);
                    }
                    cameraActivity.previewWidth = (int) (cameraActivity.cameraPreview.rightEdge - cameraActivity.marginLeft);
                    invalidate();
                } else { //当选择框的宽度达到最小比较值时
                    // At minimum width the same capped assignment runs, so dragging back outward
                    // widens the frame again.
                    cameraActivity.marginLeft = x1;
                    if (cameraActivity.marginLeft > cameraActivity.cameraPreview.rightEdge - minWidth) {
                        cameraActivity.marginLeft = (int) (cameraActivity.cameraPreview.rightEdge
                                - minWidth);
                    }
                    cameraActivity.previewWidth = (int) (cameraActivity.cameraPreview.rightEdge
                            - cameraActivity.marginLeft);
                    Logger.logPrint("－－“选择区域”的“宽度值”已经达到最小值: "
                            + minWidth + " canMoveLeftEdgeFlag－－");
                    invalidate();
                }
                Logger.logPrint("－－OK  canMoveLeftEdgeFlag－－");
            }

            if (cameraActivity.focusing) {
                // Right edge drag keeps the left fixed, and the width becomes x1 minus marginLeft
                // only when that exceeds minWidth; with marginLeft 100, x1 160 gives 60, so the
                // width is left unchanged.
                if ((x1 - cameraActivity.marginLeft) > minWidth) { // 当选择框的宽度大于最小比较值时
                    cameraActivity.previewWidth = x1 - cameraActivity.marginLeft;
                    invalidate();
                } else { //当选择框的宽度达到最小比较值时
                    Logger.logPrint("－－“选择区域”的“宽度值”已经达到最小值: "
                            + minWidth + " canMoveLeftEdgeFlag－－");
                }
                Logger.logPrint("－－OK  canMoveRightEdgeFlag－－");
            }

            Logger.logPrint("---滑动屏幕处理结束");
        }

        // Clearing all five flags on release means later move events change nothing until a new
        // down event sets a mode.
        if (event.getAction() == MotionEvent.ACTION_UP && !cameraActivity.saving) {
            Logger.logPrint("---点击抬起处理开始");
            cameraActivity.frontCamera = false;
            cameraActivity.flashOn = false;
            cameraActivity.previewReady = false;
            cameraActivity.capturing = false;
            cameraActivity.focusing = false;
            Logger.logPrint("---点击抬起处理结束");
        }
        // Returning true for every event, including down, keeps this view receiving the move and
        // up events of the gesture.
        return true;
    }
}
