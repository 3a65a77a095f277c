/*
 * Plays an answer's voice content on tap. Each tap creates a new AnswerCacheManager bound to the
 * voice label of adapter.viewHolder, the last row bound, and replaces the adapter's previous
 * player.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.view.View;

import com.callalio.xueyi.sdcard.askmodule.util.AnswerCacheManager;

class VoiceClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final int position;

    VoiceClickListener(AnswerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.voicePlayer = new AnswerCacheManager(adapter.viewHolder.voiceText);
        adapter.voicePlayer.play(adapter.answers.get(position).getContent());
    }
}
