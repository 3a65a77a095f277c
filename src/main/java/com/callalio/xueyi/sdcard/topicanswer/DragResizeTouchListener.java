/*
 * Lets the user drag to change the height of the fragment's question menu layout. Each touch is
 * checked against a band from a top limit (300dp on large screens, 200dp otherwise) down to the
 * fragment layout's bottom. Touches outside the band only clamp lastY. Moves inside it add the
 * vertical distance since the previous accepted event to the menu layout's height. Every path
 * returns false, so the event is never consumed here.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.ScreenUtils;

class DragResizeTouchListener implements View.OnTouchListener {
    final QuestionInfoFragment fragment;
    int offset;
    /**
     * Raw screen Y of the last accepted touch; the next move's delta is measured from it.
     */
    float lastY;

    DragResizeTouchListener(QuestionInfoFragment fragment) {
        this.fragment = fragment;
        lastY = 0;
        offset = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int bottomY = fragment.fragmentLayout.getBottom();
        // Upper limit in pixels, converted from dp so the band scales with screen density.
        int topY;
        if (fragment.isLargeScreen(fragment.paperActivity)) {
            topY = ScreenUtils.dpToPx(fragment.paperActivity, 300.0F);
        } else {
            topY = ScreenUtils.dpToPx(fragment.paperActivity, 200.0F);
        }
        Logger.logError("bootomY", "******" + offset + "  fragment" + bottomY);
        Logger.logError("top", fragment.quesLayout.getBottom() + "*****" + fragment
                .quesLayout.getTop() + "*" + fragment.quesLayout.getHeight() + "***" + topY + "  ques_layout.getHeight()" + topY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                // A press on or past either limit is clamped and left unhandled, so a drag cannot
                // start outside the band.
                if (lastY >= bottomY) {
                    lastY = bottomY;
                    return false;
                }
                if (lastY <= topY) {
                    lastY = topY;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves past a limit pin lastY to that limit, so a drag coming back into the band
                // is measured from the edge.
                if (event.getRawY() > bottomY) {
                    lastY = bottomY;
                    return false;
                }
                if (event.getRawY() < topY) {
                    lastY = topY;
                    return false;
                }
                // Example: lastY 500 and raw Y 520 give 20, so the menu grows by 20px; a later
                // move to 510 gives -10 and shrinks it.
                float offset = event.getRawY() - lastY;
                Logger.logInfo("a", event.getRawY() + "," + lastY);
                if (offset > 1 || offset < 1) {
                    ViewGroup.LayoutParams params = fragment.quesMenuLayout.getLayoutParams();
                    params.height = params.height + (int) offset;
                    fragment.quesMenuLayout.setLayoutParams(params);
                }
                // Updating lastY after each resize makes every move apply only its own increment,
                // not the whole drag distance.
                lastY = event.getRawY();
        }
        Logger.logError("y", lastY + "");
        return false;
    }
}
