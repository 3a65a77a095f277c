/*
 * Draws a crop rectangle over a dimmed backdrop and lets one finger move the rectangle or drag its
 * edges, keeping all state in fields of the owning TopicAnswerScanAty. ACTION_DOWN picks a mode by
 * setting flags on the activity (hasFocus, captureBusy, saveFailed, cropDone, backPressed).
 * ACTION_MOVE reads those flags, rewrites cropX, cropY, cropWidth and cropHeight, and calls
 * invalidate so onDraw repaints from them. ACTION_UP or ACTION_CANCEL clears every flag. Touch
 * changes happen only while activity.previewReady is false, and edge drags read the far edge from
 * activity.overlayView's right and bottom, the fields onDraw fills.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;

class ScanOverlayView extends View {

    private Paint   borderPaint, focusPaint, maskPaint ;
    /**
     * Recomputed from the activity's crop fields on each onDraw, and read between draws as the
     * rectangle's last drawn edges.
     */
    private float left = 0,top = 0,right = 0,bottom = 0;
    /**
     * handleSize is how far, in pixels, a touch may land on either side of an edge and still grab
     * it; minWidth and minHeight are the floors an edge drag keeps the rectangle at.
     */
    private int     handleSize = 30, minWidth = 70, minHeight = 70;
    final TopicAnswerScanAty activity;


    /**
     * The border is drawn red, or green when the activity's flashOn is set; the mask is black at
     * alpha 100, so the image shows through it.
     */
    public ScanOverlayView(TopicAnswerScanAty paramContext,Context context) {
        super(context);
        activity=paramContext;

        borderPaint = new Paint();
        borderPaint.setARGB(200, 255, 0, 0);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3.0F);

        focusPaint  = new Paint();
        focusPaint.setARGB(200, 0, 255, 0);
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStrokeWidth(3.0F);

        maskPaint = new Paint();
        maskPaint.setARGB(100, 0, 0, 0);
    }

    public void onDraw(Canvas canvas) {
        Logger.logPrint("123 的 onDraw 被执行了！");
        left = activity.cropX;
        top = activity.cropY;
        int height = canvas.getHeight(), width  = canvas.getWidth();
        // Worked example: cropX 100 and cropWidth 200 give right 300.
        right = activity.cropX + activity.cropWidth;
        bottom = activity.cropY + activity.cropHeight;

        if( activity.flashOn ){
            canvas.drawRect(left, top, right, bottom, focusPaint);
        }else{
            canvas.drawRect(left, top, right, bottom, borderPaint);
        }



        // dim everything outside the selection
        if(activity.previewReady){
            // When previewReady is true, the top and bottom strips span only from left to right,
            // so the four strips tile the outside once.
            canvas.drawRect(0, 0, left, height, maskPaint);
            canvas.drawRect(right, 0, width, height, maskPaint);
            canvas.drawRect(left, 0, right, top, maskPaint);
            canvas.drawRect(left, bottom, right, height, maskPaint);
        }else{
            // When previewReady is false, the top and bottom strips span the full width, so the
            // four corner regions are covered twice and look darker.
            canvas.drawRect(0, 0, left, height, maskPaint);
            canvas.drawRect(right, 0, width, height, maskPaint);
            canvas.drawRect(0, 0, width, top, maskPaint);
            canvas.drawRect(0, bottom, width, height, maskPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.logPrint("SelectZoneView 的 onTouchEvent 被执行了！");
        // The touch coordinates are cast to int so they can be stored straight into the crop
        // fields.
        int y1 = (int) event.getY();
        int x1 = (int) event.getX();
        Logger.logPrint("000_y1 : "+y1+"  000_x1 : "+x1);

        if (event.getAction() == MotionEvent.ACTION_DOWN  && !activity.previewReady){
            Logger.logPrint("---点击屏幕处理开始");

            boolean  canMoveFlag = true;

            // Near a corner two edge flags get set, and one drag moves both edges. An edge's band
            // reaches only as far as the rectangle's extent along it, plus handleSize.
            boolean besideX = x1 >= activity.cropX - handleSize && x1 <= activity.cropX + activity.cropWidth + handleSize;
            // Worked example with cropX 100, cropWidth 200 and handleSize 30: besideX holds for x
            // from 70 to 330. An edge's band counts only when the touch is also inside this
            // perpendicular range.
            boolean besideY = y1 >= activity.cropY - handleSize && y1 <= activity.cropY + activity.cropHeight + handleSize;
            // Left band: x from 70 to 130 in the example. A hit sets captureBusy, which
            // ACTION_MOVE uses to drag the left edge.
            if(x1 >= activity.cropX - handleSize && x1 <= activity.cropX + handleSize && besideY){
                Logger.logPrint("---点击在“选择区”的左侧部分内");
                activity.captureBusy = true;
                canMoveFlag = false;
            }

            if(x1 >= activity.cropX + activity.cropWidth - handleSize && x1 <= activity.cropX + activity.cropWidth + handleSize && besideY){
                Logger.logPrint("---点击在“选择区”的右侧部分内");
                activity.saveFailed = true;
                canMoveFlag = false;
            }

            if( y1 >= activity.cropY - handleSize && y1 <= activity.cropY + handleSize && besideX){
                Logger.logPrint("---点击在“选择区”的上侧部分内");
                activity.cropDone = true;
                canMoveFlag = false;
            }

            if(y1 >= activity.cropY + activity.cropHeight - handleSize && y1 <= activity.cropY + activity.cropHeight + handleSize && besideX){
                Logger.logPrint("---点击在“选择区”的下侧部分内");
                activity.backPressed = true;
                canMoveFlag = false;
            }


            // A move starts only when no edge band was hit and x lies strictly between the inner
            // band limits, 130 and 270 in the example.
            if(x1 > activity.cropX + handleSize && x1 < activity.cropX + activity.cropWidth - handleSize && canMoveFlag ){

                Logger.logPrint("---点击在“选择区域”内");

                // The finger's offset inside the rectangle is stored so the rectangle keeps that
                // offset as it follows the finger, instead of jumping its corner to the finger.
                activity.touchStartX =  x1 - activity.cropX;
                activity.touchStartY =  y1 - activity.cropY;

                Logger.logError("相对位移", "x "+activity.touchStartX + "\\ y "+activity.touchStartY);
                activity.hasFocus = true;
            }else{
                Logger.logPrint("---点击在“选择区域”外");
            }


            Logger.logPrint("---点击按下处理结束");
        }



        if(event.getAction() == MotionEvent.ACTION_MOVE  && !activity.previewReady){
            Logger.logPrint("---滑动屏幕处理开始");
            Logger.logError("测试",  "x1:   "+x1+ "　ｙ１："+y1 + " r:"+activity.overlayView.right
                    +activity.hasFocus+"//"+activity.captureBusy+"//"+activity.saveFailed);
            Logger.logError("测试",  "recx: "+activity.cropX+ "　ｙ１："+activity.cropY);

            if( activity.hasFocus ){

                Logger.logError("相对位移2", "x "+activity.touchStartX + "\\ y "+activity.touchStartY);
                // The rectangle is clamped to the screen. Worked example: screenWidth 720,
                // cropWidth 200, touchStartX 50 and x1 700 give 650. Since 650 plus 200 exceeds
                // 720, cropX becomes 520.
                activity.cropX = x1 - activity.touchStartX;
                activity.cropX = (activity.cropX <= 0) ? 0 : activity.cropX;
                activity.cropX = (activity.cropX + activity.cropWidth  > activity.screenWidth) ?
                        (activity.screenWidth  - activity.cropWidth) : activity.cropX;

                activity.cropY = y1 - activity.touchStartY;
                activity.cropY = (activity.cropY <= 0) ? 0 : activity.cropY;
                activity.cropY = (activity.cropY + activity.cropHeight > activity.screenHeight) ?
                        (activity.screenHeight - activity.cropHeight ) : activity.cropY;

                invalidate();

                Logger.logPrint("－－OK  canMoveFlag－－");
            }



            // Top edge: the bottom stays where it was last drawn. Worked example: bottom 300 and
            // minHeight 70 with y1 260 give cropY 230 and cropHeight 70. Only the second branch
            // clamps cropY at 0 and redraws.
            if( activity.cropDone ){
                if(activity.overlayView.bottom - activity.cropY <= minHeight){
                    if(y1 > activity.overlayView.bottom - minHeight){
                        activity.cropY = (int) (activity.overlayView.bottom - minHeight);
                    }else{
                        activity.cropY = y1;
                    }
                    activity.cropHeight = (int) ( activity.overlayView.bottom - activity.cropY);
                }else{
                    activity.cropY = y1;
                    if(y1 > activity.overlayView.bottom - minHeight){
                        activity.cropY = (int) (activity.overlayView.bottom - minHeight);
                    }
                    activity.cropY = (activity.cropY <= 0) ? 0 : activity.cropY;
                    activity.cropHeight = (int) ( activity.overlayView.bottom - activity.cropY);
                    invalidate();
                }
                Logger.logPrint("－－OK  canMoveTopEdgeFlag－－");

            }




            // Bottom edge: the height follows the finger while it is at least minHeight and is
            // capped so the bottom stays within screenHeight. Otherwise the height is set to
            // minHeight.
            if( activity.backPressed ){
                if( (y1 - activity.cropY) >= minHeight ){
                    activity.cropHeight = y1 - activity.cropY;
                    if(y1 > activity.screenHeight){
                        activity.cropHeight = activity.screenHeight - activity.cropY;
                        Logger.logInfo("超出界限", " y1>>>"+y1+" /////bottom>>>"+activity.overlayView.bottom);
                    }
                    invalidate();
                }else{
                    activity.cropHeight = minHeight;
                    Logger.logPrint("－－“选择区域”的“宽度值”已经达到最小值: "+minWidth+" canMoveLeftEdgeFlag－－");
                }

                Logger.logPrint("－－OK  canMoveBottomEdgeFlag－－");
            }


            // Left edge: the right edge stays fixed. In the first branch cropX follows the finger
            // without the minWidth limit, so the width can fall below minWidth until the release
            // step below pulls it back.
            if( activity.captureBusy ){

                if( activity.overlayView.right - activity.cropX > minWidth ){
                    activity.cropX = x1;
                    activity.cropWidth = (int) ( activity.overlayView.right - activity.cropX);
                    invalidate();
                }else{

                    activity.cropX = x1;

                    if( activity.cropX > activity.overlayView.right - minWidth){
                        activity.cropX = (int) (activity.overlayView.right - minWidth);
                    }

                    activity.cropWidth = (int) ( activity.overlayView.right - activity.cropX);
                    Logger.logPrint("－－“选择区域”的“宽度值”已经达到最小值: "+minWidth+" canMoveLeftEdgeFlag－－");
                    invalidate();
                }
                Logger.logPrint("－－OK  canMoveLeftEdgeFlag－－");
            }

            // Right edge: the width follows the finger only while the finger is more than minWidth
            // right of cropX. Otherwise the width is left unchanged.
            if( activity.saveFailed ){
                if( (x1 - activity.cropX) > minWidth ){
                    activity.cropWidth = x1 - activity.cropX;
                    invalidate();
                }else{
                    Logger.logPrint("－－“选择区域”的“宽度值”已经达到最小值: "+minWidth+" canMoveLeftEdgeFlag－－");
                }
                Logger.logPrint("－－OK  canMoveRightEdgeFlag－－");

            }

            Logger.logPrint("---滑动屏幕处理结束");
        }


        if ((event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) && !activity.previewReady){

            // On release, a width below minWidth is restored by placing the left edge at most
            // minWidth left of the drawn right edge. Worked example: right 300 and x1 260 give
            // cropX 230 and cropWidth 70.
            if( activity.overlayView.right - activity.cropX < minWidth ){

                activity.cropX = x1;

                if( activity.cropX > activity.overlayView.right - minWidth){
                    activity.cropX = (int) (activity.overlayView.right - minWidth);
                }

                activity.cropWidth = (int) ( activity.overlayView.right - activity.cropX);

                Logger.logPrint("－－“选择区域”的“宽度值”已经达到最小值: "+minWidth+" canMoveLeftEdgeFlag－－");
                invalidate();
            }

            Logger.logPrint("---点击抬起处理开始");


            // Clearing all five flags ends the gesture, so the next ACTION_DOWN chooses its mode
            // afresh.
            activity.backPressed  = false;
            activity.cropDone  = false;
            activity.hasFocus = false;
            activity.captureBusy = false;
            activity.saveFailed = false;


            Logger.logPrint("---点击抬起处理结束");
        }



        // Every event is consumed, even while previewReady is true, so this view receives each
        // gesture's move and up events.
        return true;
    }
}
