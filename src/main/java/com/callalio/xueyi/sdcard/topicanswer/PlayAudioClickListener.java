/*
 * Plays the audio attached to one answer in the detail fragment: it derives a file name from the
 * answer's audio URL, then plays the cached copy when one exists and otherwise downloads it first.
 * Either path runs on its own thread, and a click event is then uploaded.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;
import android.widget.ImageButton;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

import java.io.File;

class PlayAudioClickListener implements View.OnClickListener {
    final AnswerInfoFragment owner;
    final int index;
    final ImageButton playButton;

    PlayAudioClickListener(AnswerInfoFragment infoFragment, int id, ImageButton imageButton) {
        owner = infoFragment;
        this.index = id;
        this.playButton = imageButton;
    }

    public void onClick(View view) {
        owner.collectCacheFiles(new File(owner.audioDir));
        // Example: a URL ending in a/b/123.mp3 gives 123.mp3; a URL without ".mp3" makes indexOf
        // return -1, and substring throws.
        String fileName = (owner.audioUrls.get(index))
                .substring(
                        (1 + (owner.audioUrls
                                .get(index)).lastIndexOf("/")),
                        (owner.audioUrls.get(index))
                                .indexOf(".mp3")) + ".mp3";
        // play from the local cache when present, otherwise download first
        if (FileStore.exists2(owner.cacheRootPath
                + owner.userId + "audio_cache/" + fileName)) {
            // Playback reads audioDir + fileName while this check uses cacheRootPath + userId +
            // "audio_cache/", so both must name one folder.
            new PlayCachedAudioThread(this, fileName).start();
        } else {
            new DownloadAudioThread(this, fileName).start();
        }
        SyncManager.uploadControlEvent(AnswerInfoFragment.context,
                SettingsStore.getUserId(AnswerInfoFragment.context),
                SettingsStore.getUsername(AnswerInfoFragment.context),
                getClass().getName(), owner
                        .getString(R.string.PLAY_MP3_FORANSWER_EVENT_ID),
                "播放按钮的监听");

    }
}
