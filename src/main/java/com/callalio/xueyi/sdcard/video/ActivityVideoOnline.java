/*
 * Full-screen player for one video bean and its child clips. onCreate takes the bean from the
 * intent extras and looks for clip 0 in three places, in order. It tries the downloaded file from
 * VideoDownloader, then a file under the local xueyitf_video folder recorded in the asset
 * database, then a DLManager download when the network is up. Local files are decrypted by
 * VideoFileUtil into the app cache's videoCache folder, and playVideo plays that copy. Helper
 * listener classes receive this activity and work on its package-private fields. Leaving the
 * screen stops the download and empties the cache folder.
 */
package com.callalio.xueyi.sdcard.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.aigestudio.downloader.bizs.DLManager;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.database.SdCardDbImporter;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ScreenUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import java.io.File;
import java.util.List;

public class ActivityVideoOnline extends Activity {
  FullScreenVideoView videoView;
  TextView playTimeView, totalTimeView;
  ImageView playButton;
  SeekBar seekBar;
  View topLayout, bottomLayout;
  ProgressBar loadingBar;
  //控制是否在播放(暂停)
  boolean playing = false;
  //判断是否准备好了，若没准备好，跳过 准备好之后再播放
  boolean readyToPlay = true;
  /**
   * handleCacheError compares playingIndex with requestedIndex. When they differ, the failed clip
   * is downloaded again without asking; when they match, a retry dialog is shown. exitPlayer
   * resets both to 0.
   */
  int playingIndex = 0;
  int requestedIndex = 0;
  /**
   * Holds -1 when no download is running. Otherwise it holds the child index being fetched, which
   * lets startDownload skip a repeat start and stop that URL before a new one.
   */
  int downloadingIndex = -1;
  boolean isSeeking = false;
  ShiPinBean currentBean;
  /**
   * Loaded only when hasDbRecord is true; getLocalVideoFile reads its child list.
   */
  ShiPinBean cachedBean;
  //跳转
  int currentIndex;
  int pendingIndex;
  //文件缓存路径
  String cacheDir;
  //自动播放
  boolean autoPlay = true;
  //数据库中是否有该视频的本地记录
  boolean hasDbRecord = false;
  XueYiAssetsDbHelper cacheDb;
  List<ShiPinBean.ChildvideoEntity> childVideos;
  String logTag = "ActivityVideoOnline";
  //本地读取的文件夹
  String localVideoDir;
  private AudioManager audioManager;
  //屏幕宽高
  float screenWidth;
  private float screenHeight;
  //触屏的横纵坐标
  float touchStartX, touchStartY;
  int seekOffsetPx;
  int touchMode;
  int touchDownY;
  String videoPath;
  private int position;
  Handler uiHandler = new OnlineDownloadHandler(this);
  @SuppressLint("HandlerLeak")
  Handler controlsHandler = new PlaybackProgressHandler(this);
  private AlertDialog retryDialog;
  /**
   * 手势控制类
   */
  private ContextHolder gestureHelper;
  /**
   * Filled in milliseconds by updateSeekDisplay and sent as a string with the record upload in
   * onPause.
   */
  private int playedSeconds;
  /**
   * 播放出错时弹出提示框
   */
  private MediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);
  Runnable hideControlsTask = new ControllerHideTask(this);
  private String fromActivity;
  private View.OnTouchListener touchListener = new PlayerTouchListener(this);
  /**
   * Read in initViews and restored in onPause, so swipe brightness changes end when the screen is
   * left.
   */
  private int originalBrightness;
  private int progressPercent;
  private String durationText;
  private DLManager downloader;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video);
    // The extras must be present and must carry fromActivity, which is compared with equals here
    // and in getVideoSize.
    position = getIntent().getExtras().getInt("position");
    videoPath = getIntent().getExtras().getString("videoPath");
    fromActivity = getIntent().getExtras().getString("fromActivity");
    List<ShiPinBean> mShiPinBeans =
        getIntent().getExtras().getParcelableArrayList("mShiPinBeans");
    // Beans from IconTreeItemHolder are read at index 0, and other callers' beans at the passed
    // position. currentBean is used without a null check from here on.
    if (!fromActivity.equals("IconTreeItemHolder")) {
      if (mShiPinBeans != null) {
        currentBean = mShiPinBeans.get(position);
        childVideos = mShiPinBeans.get(position).getChildvideo();
      }
    } else {//从目录中拿到的javabean点不同
      if (mShiPinBeans != null) {
        currentBean = mShiPinBeans.get(0);
        childVideos = mShiPinBeans.get(0).getChildvideo();
      }
    }

    initViews();
    bindListeners();
    cacheDb = XueYiAssetsDbHelper.getInstance(this);
    hasDbRecord = cacheDb.isLocalVideo(currentBean.getVideoId());
    if (hasDbRecord) {
      cachedBean = cacheDb.getLocalVideoBean(currentBean.getVideoId());
      localVideoDir = findLocalVideoDir();
    }

    // First source: the downloaded file for clip 0, located from videoPath, child 0's id and the
    // video id.
    File source = VideoDownloader.getVideoFile(videoPath, getVideoSize(0), currentBean.getVideoId() + "");
    if (source.exists()) {
      //播放
      String cacheFile = cacheDir + source.getName();
      // The clip is decrypted into cacheDir under the same name and the copy is played. On failure
      // handleCacheError shows the retry dialog, because playingIndex and requestedIndex are both
      // still 0.
      if (VideoFileUtil.decryptVideoFile(source.getPath(), cacheFile, currentBean.getVideoId(),
          childVideos.get(0).getId())) {
        playVideo(cacheFile);
      } else {
        handleCacheError();
      }
    }
    else if (hasDbRecord && !"".equals(localVideoDir) && getLocalVideoFile(0) != null) {
      // Second source: reached only with a database record, a non-empty localVideoDir and an
      // existing clip-0 file. Decryption uses the database bean's ids.
      File videofile = getLocalVideoFile(0);
      String cacheFile = cacheDir + videofile.getName();
      if (VideoFileUtil.decryptVideoFile(videofile.getPath(), cacheFile, cachedBean.getVideoId(), cachedBean.getChildvideo().get(0).getId())) {
        playVideo(cacheFile);
      } else {
        handleCacheError();
      }
    }
    else {
      //如果网络可用,开始下载
      if (com.callalio.xueyi.sdcard.tools.NetworkUtils.isNetworkAvailable(this)) {
        // Third source: clip 0 is downloaded, and playImmediately is passed to the listener as
        // true.
        startDownload(requestedIndex, true);
      } else {
        ToastUtils.showToast(this, "请先打开网络", Toast.LENGTH_SHORT);
      }
    }
  }

  /**
   * Both branches read d() of child i, taken from childVideos or from currentBean.getChildvideo().
   */
  int getVideoSize(int i) {
    // Returns child i's id, used as getVideoFile's second argument. Both lists come from the same
    // bean in onCreate.
    if (fromActivity.equals("IconTreeItemHolder")) {
      return childVideos.get(i).getId();
    } else {
      return currentBean.getChildvideo().get(i).getId();
    }
  }

  /**
   * 设置播放器界面
   */
  private void initViews() {
    gestureHelper = new ContextHolder(this);
    videoView = (FullScreenVideoView) findViewById(R.id.videoview);
    videoView.setOnErrorListener(errorListener);
    playTimeView = (TextView) findViewById(R.id.play_time);
    totalTimeView = (TextView) findViewById(R.id.total_time);
    playButton = (ImageView) findViewById(R.id.play_btn);
    seekBar = (SeekBar) findViewById(R.id.seekbar);
    topLayout = findViewById(R.id.top_layout);
    bottomLayout = findViewById(R.id.bottom_layout);
    loadingBar = (ProgressBar) findViewById(R.id.id_progress);
    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    //屏幕宽高
    screenWidth = ScreenUtils.getScreenWidth(this);
    screenHeight = ScreenUtils.getScreenHeight(this);
    seekOffsetPx = ScreenUtils.dpToPx(this, 18.0F);
    originalBrightness = BrightnessUtil.getBrightness(this);
    // The path ends with a slash, so file names can be appended directly.
    cacheDir = getCacheDir() + "/videoCache/";
    File f = new File(cacheDir);
    if (!f.exists()) {
      f.mkdirs();
    }
  }

  private void bindListeners() {
    playButton.setOnClickListener(new PlayPauseClickListener(this));
    seekBar.setOnSeekBarChangeListener(new OnlineSeekBarListener(this));
  }

  /**
   * 处理缓冲失败
   */
  final void handleCacheError() {
    // isDestroyed exists only from API 17. On older versions this check is skipped, and on newer
    // ones no dialog is shown for a destroyed activity.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.isDestroyed()) {
      return;
    }
    if (retryDialog != null && retryDialog.isShowing()) {
      return;
    }
    // When a clip other than the playing one failed and the network is up, its download is deleted
    // and marked as not downloaded. The decrypted copy is then removed and the clip is fetched
    // again. Offline, the file is kept, so startDownload finds it and only marks it as downloaded.
    if (playingIndex != requestedIndex) {
      File source = VideoDownloader.getVideoFile(videoPath, getVideoSize(requestedIndex), currentBean.getVideoId() + "");
      //可以删除的情况
      if (NetworkUtils.isNetworkAvailable(this) && source.exists()) {
        Logger.logError("删除文件", "-0000005");
        source.delete();
        cacheDb.updateVideoDownloadState(currentBean.getVideoId(), //
            currentBean.getChildvideo().get(requestedIndex).getId(), false);
      }
      File cache = new File(cacheDir + source.getName());
      if (cache.exists()) cache.delete();
      startDownload(requestedIndex, false);
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(ActivityVideoOnline.this);
      builder.setMessage("缓冲失败，是否重新加载？");
      builder.setPositiveButton("是", new DeleteFileClickListener(this));
      builder.setNegativeButton("否", new FinishDialogClickListener(this));
      retryDialog = builder.create();
      retryDialog.show();
    }
  }

  /**
   * 下载指定索引的视频
   * @param index 视频索引
   */
  final void startDownload(final int index, final boolean playImmediately) {

    // An index past the last child is ignored; with 3 children, index 3 returns at once.
    if (index > childVideos.size() - 1)
      return;
    File videofile1 =
        VideoDownloader.getVideoFile(videoPath, getVideoSize(index), currentBean.getVideoId() + "");
    //文件已经存在或已经在下载
    if (videofile1.exists() || downloadingIndex == index) {
      cacheDb.updateVideoDownloadState(currentBean.getVideoId(), //
          currentBean.getChildvideo().get(index).getId(), true);
      return;
    }
    //下载地址为空
    if (childVideos.get(index).getUrl() == null) {
      ToastUtils.showToast(this, "视频文件不全，\n" + "请联网后刷新列表下载最新视频！", Toast.LENGTH_SHORT);
      return;
    }
    //开始下载
    if (downloader != null) {
      // The running task's URL is stopped before another starts, so at most one download is
      // active.
      if (downloadingIndex != -1 && childVideos.size() != 0 && index <= childVideos.size() - 1) {
        downloader.dlStop(childVideos.get(downloadingIndex).getUrl());
      }
      downloader = null;
    }
    // Set before dlStart, so a second call for the same index returns early.
    downloadingIndex = index;
    Logger.logWarn(logTag,
        "开始下载：..fileName.." + childVideos.get(index).getFileName() + "url===" + childVideos.get(
            index).getUrl());
    downloader = DLManager.getInstance(ActivityVideoOnline.this);
    downloader.setMaxTask(1);
    downloader.dlStart(childVideos.get(index).getUrl(), videoPath, childVideos.get(index).getFileName(),
        new VideoDownloadListener2(this, index, playImmediately));
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    // In landscape the ScreenUtils width and height are stored swapped; portrait stores them as
    // read.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().getDecorView().invalidate();
      screenHeight = ScreenUtils.getScreenWidth(this);
      screenWidth = ScreenUtils.getScreenHeight(this);
    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      screenWidth = ScreenUtils.getScreenWidth(this);
      screenHeight = ScreenUtils.getScreenHeight(this);
    }
    super.onConfigurationChanged(newConfig);
  }

  /**
   * 往下滑动 增加阴影 调节屏幕亮度
   * @param deltaY 滑动的距离
   */
  void decreaseBrightness(float deltaY) {
    // A swipe of a third of screenHeight spans 255 levels: screenHeight 1080 and deltaY 360 give
    // 360 / 1080 * 255 * 3 = 255.
    int delta = (int) (deltaY / screenHeight * 255.0F * 3.0F);
    int brightness = BrightnessUtil.getBrightness(ActivityVideoOnline.this);
    BrightnessUtil.setBrightness(ActivityVideoOnline.this, brightness - delta);
  }

  /**
   * 增加亮度
   * @param deltaY 滑动的距离
   */
  void increaseBrightness(float deltaY) {
    int delta = (int) (deltaY / screenHeight * 255.0F * 3.0F);
    int brightness = BrightnessUtil.getBrightness(ActivityVideoOnline.this);
    BrightnessUtil.setBrightness(ActivityVideoOnline.this, brightness + delta);
  }

  /**
   * deltaP counts whole minutes added to the current position. deltaP 2 at 30000 ms gives 150000
   * ms, which drives the time text, the bar and playedSeconds.
   */
  void updateSeekDisplay(int deltaP) {
    durationText = formatPlayTime(deltaP);
    progressPercent = calcProgressPercent(deltaP);
    playTimeView.setText(durationText);
    seekBar.setProgress(progressPercent);
    if (deltaP == 0) deltaP = 0;
    playedSeconds = deltaP * 60 * 1000 + videoView.getCurrentPosition();
  }

  private int calcProgressPercent(int deltaP) {
    int percent1;
    if (deltaP == 0) deltaP = 0;
    // The result is target ms * 100 / (whenLong * 1000) in integer math: 150000 ms of a 600-second
    // video gives 25. A whenLong of 0 throws ArithmeticException.
    percent1 = (deltaP * 60 * 1000 + videoView.getCurrentPosition()) * 100 / (currentBean.getWhenLong() * 1000);
    return percent1;
  }

  @NonNull private String formatPlayTime(int deltaP) {
    String durationTxt;
    if (deltaP == 0) deltaP = 0;
    durationTxt = TimeFormatUtil.formatMinutesSeconds(deltaP * 60 * 1000 + videoView.getCurrentPosition());
    return durationTxt;
  }

  /**
   * 重置 进度信息
   */
  @SuppressLint("SetTextI18n") final void resetProgressDisplay() {
    playTimeView.setText("00:00");
    seekBar.setProgress(0);
  }

  /**
   * 播放视频
   */
  void playVideo(String videoFile) {
    //播放
    readyToPlay = true;
    Logger.logWarn("dev " + "开始播放", videoFile);
    playing = false;
    // Setting the URI only prepares the file; nothing here calls start().
    videoView.setVideoURI(Uri.fromFile(new File(videoFile)));
    videoView.requestFocus();
    loadingBar.setVisibility(View.GONE);
    playButton.setImageResource(R.drawable.video_btn_on);
    videoView.setOnErrorListener(errorListener);
    videoView.setOnPreparedListener(new PlayerPreparedListener(this));
    videoView.setOnCompletionListener(new PlaybackCompletionListener2(this));
    videoView.setOnErrorListener(errorListener);
    videoView.setOnTouchListener(touchListener);
  }

  /**
   * 显示/隐藏 播放条
   */
  final void toggleControls() {
    if (topLayout.getVisibility() == View.VISIBLE) {
      topLayout.clearAnimation();
      Animation mAnimation_1 =
          AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
      mAnimation_1.setAnimationListener(new OnlineHideD3AnimationListener(this));
      topLayout.startAnimation(mAnimation_1);
      bottomLayout.clearAnimation();
      Animation mAnimation2 =
          AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
      mAnimation2.setAnimationListener(new OnlineHideEAnimationListener(this));
      bottomLayout.startAnimation(mAnimation2);
    } else {
      topLayout.setVisibility(View.VISIBLE);
      topLayout.clearAnimation();
      Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
      topLayout.startAnimation(mAnimation);
      bottomLayout.setVisibility(View.VISIBLE);
      bottomLayout.clearAnimation();
      Animation mAnimationBottom =
          AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
      bottomLayout.startAnimation(mAnimationBottom);
      //5秒后隐藏面板
      controlsHandler.removeCallbacks(hideControlsTask);
      controlsHandler.postDelayed(hideControlsTask, 5000);
    }
  }

  @Override protected void onPause() {
    super.onPause();
    AnalyticsHelper.trackPause(ActivityVideoOnline.this);
    // Each pause uploads the watched record and restores the brightness from onCreate.
    SyncManager.uploadVideoRecord(this, SettingsStore.getUserId(this),
        SettingsStore.getUsername(this),
        this.getClass().getName(), String.valueOf(playedSeconds), currentBean.getVideoId());
    BrightnessUtil.setBrightness(this, originalBrightness);
  }

  @Override public void onResume() {
    super.onResume();
    AnalyticsHelper.trackResume(ActivityVideoOnline.this);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // exitPlayer runs here and again when the system destroys the activity; the second run finds
    // downloader null.
    this.onDestroy();
  }

  @Override protected void onDestroy() {
    exitPlayer();
    super.onDestroy();
  }

  /**
   * 退出播放
   * 清理缓存文件和下载任务后结束页面
   */
  final void exitPlayer() {
    // Drops queued what-0 messages so no progress updates arrive after exit.
    controlsHandler.removeMessages(0);
    clearCacheFiles();
    // Stop failures are swallowed so that exit always reaches finish().
    if (downloader != null) {
      if (childVideos.size() != 0 && requestedIndex <= childVideos.size() - 1) {
        try {
          if (downloadingIndex != -1) {
            downloader.dlStop(childVideos.get(downloadingIndex).getUrl());
          }
        } catch (Exception e) {
        }
      }
      downloader = null;
    }
    try {
      if (downloader != null) {
        if (downloadingIndex != -1 && childVideos.size() != 0) {
          downloader.dlStop(childVideos.get(downloadingIndex).getUrl());
        }
        downloader = null;
      }
    } catch (Exception e) {
    }
    playingIndex = 0;
    requestedIndex = 0;
    finish();
  }

  @Override public void finish() {
    super.finish();
  }

  /**
   * 删除所有缓存文件.
   */
  final void clearCacheFiles() {
    // Deletes each entry of the cache folder but keeps the folder itself.
    File file = new File(cacheDir);
    if (file.exists()) {
      File[] files = file.listFiles();
      if (files != null) for (File delFile : files) {
        FileUtil.deleteFile(delFile.getPath());
      }
    }
  }

  /**
   * 查找本地视频文件夹，找不到时返回空字符串
   */
  private String findLocalVideoDir() {
    String dirPath = SdCardDbImporter.findDirWithFolder("xueyitf_video");
    // A null or empty lookup result, or a missing folder, yields "", which onCreate checks.
    if (!"".equals(dirPath) && dirPath != null) {
      dirPath = dirPath + "/xueyitf_video";
      File dirFile = new File(dirPath);
      if (dirFile.exists()) return dirPath;
    }
    return "";
  }

  /**
   * 从本地读取的视频文件
   */
  @Nullable final File getLocalVideoFile(int requestedIndex) {
    File videoFile = null;
    // The parameter hides the field of the same name. Out-of-range indexes or a missing
    // localVideoDir/videoId/fileName.mp4 file return null.
    if (requestedIndex < cachedBean.getChildvideo().size() && requestedIndex >= 0) {
      //在数据库中的文件
      File file = new File(
          localVideoDir + "/" + cachedBean.getVideoId() + "/" + cachedBean.getChildvideo().get(requestedIndex)
              .getFileName() + ".mp4");
      if (file.exists()) {
        videoFile = file;
      }
    }
    return videoFile;
  }
}
