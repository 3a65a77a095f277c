/*
 * Each task carries one column position and, when run, hands it to the listener set on the chart
 * at that moment; if no listener is set, it does nothing.
 */
package com.callalio.xueyi.sdcard.customize;

/**
 * Tells the chart's listener, off the drawing thread, which column was tapped.
 */
class ClickPointTask extends Thread {
    private final GradeTableView view;
    private final int position;

    ClickPointTask(GradeTableView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        if (view.onClickPointListener != null) {
            view.onClickPointListener.onClick(position);
        }
    }
}
