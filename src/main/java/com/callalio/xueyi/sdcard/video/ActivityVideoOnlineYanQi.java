/*
 * Video player screen. onCreate binds the views and listeners, then either requests a flashId's
 * address from the server with VideoUrlResponseListener and VideoUrlErrorListener as callbacks, or
 * calls initVideo with videoUrl, falling back to videoPath. initVideo sets the source and attaches
 * the prepared and touch listeners. The bars show with an entry animation and schedule
 * hideControlsTask, and uiHandler carries all delayed work.
 */
package com.callalio.xueyi.sdcard.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ScreenUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays one video from a local path ("videoPath"), an address ("videoUrl"), or the address the
 * server gives for a paper's "flashId". Swipes change brightness and position.
 */
public class ActivityVideoOnlineYanQi extends Activity {
    FullScreenVideoView videoView;
    ImageView playButton;
    View topLayout, bottomLayout;
    ProgressBar progressBar;
    TextView playTime, totalTime;
    SeekBar seekBar;
    String videoPath, videoUrl;
    /** Position in ms to seek to once prepared; 0 starts from the beginning. */
    int playbackFlag = 0;
    Handler uiHandler = new YanQiProgressHandler(this);
    /**
     * Visibility is checked when the task runs, so nothing is sent if the bars were hidden in the
     * meantime.
     */
    Runnable hideControlsTask = new Runnable() {
        public void run() {
            if (topLayout.getVisibility() == View.VISIBLE) uiHandler.sendEmptyMessage(2);
        }
    };
    float touchDownX, touchDownY;
    int seekStartPosition, seekStartTime;
    int seekbarMarginPx;
    /**
     * Screen width in pixels, read once in onCreate; seekStep divides by it.
     */
    float seekRange;
    boolean controlsShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        videoView = (FullScreenVideoView) findViewById(R.id.videoview);
        playButton = (ImageView) findViewById(R.id.play_btn);
        topLayout = findViewById(R.id.top_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        progressBar = (ProgressBar) findViewById(R.id.id_progress);
        playTime = (TextView) findViewById(R.id.play_time);
        totalTime = (TextView) findViewById(R.id.total_time);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekbarMarginPx = ScreenUtils.dpToPx(this, 18.0F);
        seekRange = ScreenUtils.getScreenWidth(this);
        playButton.setOnClickListener(new PlayPauseClickListener2(this));
        seekBar.setOnSeekBarChangeListener(new YanQiSeekBarListener(this));
        // The starting intent must carry extras, because getExtras() returns null otherwise.
        Bundle extras = getIntent().getExtras();
        videoPath = extras.getString("videoPath");
        videoUrl = extras.getString("videoUrl");
        String flashId = extras.getString("flashId");
        // A flashId wins over videoUrl and videoPath, and on this path onCreate itself does not
        // call initVideo.
        if (flashId != null) {
            Map<String, String> params = new HashMap<>();
            params.put("flashid", flashId);
            String url = new ApiClient(this).buildJsonUrl("http://video-api.example/TiFen/GetFlashVideoUrl.aspx", params);
            XyApplication.requestQueue.a(new com.a.a.a.n(0, url,
                    new VideoUrlResponseListener(this), new VideoUrlErrorListener(this)));
        } else {
            // With neither extra set, initVideo returns at once and nothing plays.
            initVideo(videoUrl != null ? videoUrl : videoPath);
        }
    }

    final void initVideo(String path) {
        if (path == null) return;
        // Anything containing "://" is parsed as a URI. Otherwise it is a file path, so
        // "/sdcard/v.mp4" becomes a file URI.
        videoView.setVideoURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        videoView.requestFocus();
        videoView.setOnPreparedListener(new YanQiPreparedListener(this));
        videoView.setOnTouchListener(new YanQiTouchListener(this));
        playButton.setImageResource(R.drawable.video_btn_on);
    }

    final String formatTime(int millis) {
        return TimeFormatUtil.formatMinutesSeconds(millis);
    }

    final void toggleControls() {
        // Hiding only starts the leave animations and does not change visibility here, so
        // topLayout still reads VISIBLE until something else changes it.
        if (topLayout.getVisibility() == View.VISIBLE) {
            Animation top = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
            top.setAnimationListener(new YanQiHideTopAnimationListener(this));
            topLayout.startAnimation(top);
            Animation bottom = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
            bottom.setAnimationListener(new YanQiHideBottomAnimationListener(this));
            bottomLayout.startAnimation(bottom);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            topLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top));
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom));
            // Example: bars shown at 0 s, hidden, then shown again at 3 s; the task due at 5 s is
            // removed and the bars hide at 8 s.
            uiHandler.removeCallbacks(hideControlsTask);
            uiHandler.postDelayed(hideControlsTask, 5000L);
        }
    }

    /** A swipe of a third of the screen height spans the whole 0 to 255 range. */
    final void decreaseBrightness(float deltaY) {
        // Nothing here clamps the result; the sum goes to BrightnessUtil as it is.
        BrightnessUtil.setBrightness(this, BrightnessUtil.getBrightness(this) - brightnessStep(deltaY));
    }

    final void increaseBrightness(float deltaY) {
        BrightnessUtil.setBrightness(this, BrightnessUtil.getBrightness(this) + brightnessStep(deltaY));
    }

    /**
     * Example: deltaY 320 on a 1920-pixel screen gives 320/1920*765 = 127.5, cast to 127. Below
     * about 2.5 pixels the step is 0.
     */
    private int brightnessStep(float deltaY) {
        return (int) (deltaY / ScreenUtils.getScreenHeight(this) * 255.0F * 3.0F);
    }

    /** A swipe across the whole width moves a whole duration. */
    final void fastForward(float deltaX) {
        // Clamped to the duration: at 590000 of 600000 ms, a 30000 step seeks to 600000.
        videoView.seekTo(Math.min(videoView.getDuration(), videoView.getCurrentPosition() + seekStep(deltaX)));
    }

    final void fastRewind(float deltaX) {
        // Clamped at 0, so a long backward swipe seeks to the start.
        videoView.seekTo(Math.max(0, videoView.getCurrentPosition() - seekStep(deltaX)));
    }

    private int seekStep(float deltaX) {
        // Example: width 1080, deltaX 270 and duration 600000 ms give 0.25 * 600000 = 150000 ms.
        return (int) (deltaX / seekRange * videoView.getDuration());
    }

    @Override
    protected void onDestroy() {
        // Drops a pending hideControlsTask and any queued messages, so none reach the handler
        // after the activity is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
