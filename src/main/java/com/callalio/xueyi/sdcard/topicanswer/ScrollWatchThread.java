/*
 * Polls the scroll view every 100 ms after a finger lift, sending index 7 to pageHandler for each
 * change in scroll position.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Message;

class ScrollWatchThread extends Thread {
    final ScrollTouchListener owner;
    ScrollWatchThread(ScrollTouchListener onTouchListener) {
        owner = onTouchListener;
    }

    @Override
    public void run() {
        while (true) {
            if (owner.owner.touchIdle) {
                break;
            }

            try {
                sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // Example: 300 at lift, 420 after 100 ms sends one message; 420 again at 200 ms stops
            // the loop. A new touch also stops it.
            if (owner.owner.lastScrollY == owner.owner.scrollView.getScrollY()) {
                break;
            }
            owner.owner.lastScrollY = owner.owner.scrollView.getScrollY();
            Message stateMessage = new Message();
            stateMessage.getData().putInt("index", 7);
            owner.owner.pageHandler.sendMessage(stateMessage);
        }
    }
}
