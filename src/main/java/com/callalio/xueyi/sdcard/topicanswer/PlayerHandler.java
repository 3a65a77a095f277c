/*
 * Applies audio play-state changes to owner.playingButton on the looper of the thread that built
 * the handler. Messages arrive keyed by what, for example from PlayTimerTask, and unknown what
 * values are ignored.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;

import com.callalio.xueyi.sdcard.online.R;

class PlayerHandler extends Handler {
    final AnswerInfoFragment owner;

    PlayerHandler(AnswerInfoFragment infoFragment) {
        owner = infoFragment;
    }

    public void handleMessage(Message pMessage) {
        // what 1 advances the sound animation, 2 resets the play button, and 3 resets it and
        // stores the returned play state.
        switch (pMessage.what) {
            case 1:
                updateSoundIcon(owner.playingButton);
                break;
            case 2:
                owner.resetPlayButton(owner.playingButton);
                break;
            // The return of resetPlayButtonFlag becomes the fragment's new playState. Message 2
            // resets the same button but leaves playState alone.
            case 3:
                owner.playState = owner.resetPlayButtonFlag(owner.playingButton,
                        true);
                break;
        }
    }

    /**
     * 播放动画
     *
     * @param button
     */
    private void updateSoundIcon(ImageButton button) {

        // The icon cycles through frames 0, 1, 2. At frame 2 the state is set to -1, so the
        // increment wraps it back to 0.
        if (owner.soundState == 0) {
            button
                    .setBackgroundResource(R.drawable.sound_state0);
        } else if (owner.soundState == 1) {
            button
                    .setBackgroundResource(R.drawable.sound_state1);
        } else if (owner.soundState == 2) {
            button
                    .setBackgroundResource(R.drawable.sound_state2);
            owner.soundState = -1;
        }
        // A soundState outside 0 to 2 changes no image and is only incremented, so 5 becomes 6.
        owner.soundState++;

    }
}
