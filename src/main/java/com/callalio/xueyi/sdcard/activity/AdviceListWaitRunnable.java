/*
 * Waits on a background thread until none of the list screen's three loading flags is set, then
 * posts message 9 to the screen's handler.
 */
package com.callalio.xueyi.sdcard.activity;

// 等待某些页面只载完毕，再加载信息
class AdviceListWaitRunnable implements Runnable {
    final MyAdviceListAty activity;

    AdviceListWaitRunnable(MyAdviceListAty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (activity.lock) {
            boolean needWait = false;
            for (int i = 0; i < 3; i++) {
                if (activity.loading[i]) {
                    needWait = true;
                    break;
                }
            }
            // The flags are checked again after each wake, because a notify may come while another
            // load is still running; an interrupt is printed and waiting continues.
            while (needWait) {
                try {
                    // Depends on each loader calling notify on the same lock after clearing its
                    // flag.
                    activity.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                needWait = false;
                for (int i = 0; i < 3; i++) {
                    if (activity.loading[i]) {
                        needWait = true;
                        break;
                    }
                }

            }

            // Posted while the lock is still held, with both arguments 0.
            activity.handler.obtainMessage(9, 0, 0).sendToTarget();
        }
    }

}
