/*
 * Shows one video's introduction page: a shortened title, a video area that starts playback when
 * tapped, and two tabs that split the introduction into a teacher part and a course part. start
 * launches the activity and then stores the id, introduction and title in static fields that
 * onCreate reads, so the values are shared by every instance and each start call replaces them.
 * setInfoText renders whichever part is shown with its opening characters highlighted.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.exercise.VideoPlayClickListener;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 视频介绍页
 */
public class VideoIntroduceAty extends BasicAty {

	//视频id
	static String videoId;
	//课程介绍
	static String introduction;
	// 视频名字
	static String videoName;
	String[] parts;
	// 视频来源
	private static int sourceType;

	private RelativeLayout videoLayout;
	private ImageView bgImage, playButton;
	private TextView infoText;
	Button courseButton, teacherButton;
	public static void start(Context c, String id,String introduction,String videoTitle) {
		c.startActivity(new Intent(c, VideoIntroduceAty.class));
		VideoIntroduceAty.videoId = id;
		VideoIntroduceAty.introduction=introduction;
		VideoIntroduceAty.videoName=videoTitle;
	}

	/**
	 * One listener serves both tabs; it is created with the activity object, before onCreate runs.
	 */
	View.OnClickListener tabClickListener = new VideoIntroduceTabListener(this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.video_introduce_aty);
		initTitleBar();

		if(videoName!=null){
        	// Names of six or more characters are cut to their first four: ABCDEFG becomes
        	// ABCD...视频, while ABCDE is shown whole as ABCDE视频.
        	if(videoName.length()>=6){
        		titleText.setText(videoName.substring(0, 4)+"..."+"视频");
        	}else{
        		titleText.setText(videoName+"视频");
        	}
        }else{
        	titleText.setText("视频");
        }
		
		rightLayout.setVisibility(View.INVISIBLE);
		backLayout.setOnClickListener(new VideoIntroduceBackListener(this));

		videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
		bgImage = (ImageView) findViewById(R.id.imv_bg_video);
		playButton = (ImageView) findViewById(R.id.imv_btn_video);
		teacherButton = (Button) findViewById(R.id.btn_teacher_introduce);
		courseButton = (Button) findViewById(R.id.btn_couser_introduce);
		infoText = (TextView) findViewById(R.id.tv_vedio_info);

		View.OnClickListener videoClickListener = new VideoPlayClickListener(this, videoId,sourceType,introduction);
		videoLayout.setOnClickListener(videoClickListener);
		
		if(introduction!=null){
			// The colon form is checked first so that splitting also removes the colon; A课程介绍：B
			// gives the parts A and B, and text without either marker stays one part.
			boolean isCourseIntroWithColon = introduction.contains("课程介绍：");
			if (isCourseIntroWithColon) {
				parts = introduction.split("课程介绍：");
			} else if(introduction.contains("课程介绍")){
				parts = introduction.split("课程介绍");
			}else {
				parts = new String[] { introduction };
			}
			// The first part is shown by default with the teacher tab selected; the course tab is
			// enabled only when a second part exists.
			setInfoText(parts[0]);
			teacherButton.setOnClickListener(tabClickListener);
			teacherButton.setSelected(true);
			
			courseButton.setClickable(false);
			courseButton.setEnabled(false);
			if (parts.length >= 2) {
				courseButton.setClickable(true);
				courseButton.setEnabled(true);
				courseButton.setOnClickListener(tabClickListener);
			}
		}else{
			// With no introduction both tabs are disabled and the text view keeps its layout
			// content.
			teacherButton.setClickable(false);
			teacherButton.setEnabled(false);
			courseButton.setClickable(false);
			courseButton.setEnabled(false);
		}
		
		
		

		// 根据屏幕分辨率调节布局
		adjustLayout();
	}

	private void adjustLayout() {
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Only portrait screens are resized: the background gets a 16:9 height and the play button
		// a square of 194/720 of the width, so a width of 1080 gives 1080x607 and a 291-pixel
		// button, integer division dropping fractions.
		if (height > width) {
			LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(width, width * 9 / 16);
			bgImage.setLayoutParams(videoParams);
			LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(width * 194 / 720, width * 194 / 720);
			playButton.setLayoutParams(playParams);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	final void setInfoText(String text) {
		SpannableStringBuilder ssBuilder = new SpannableStringBuilder(text);
		Color tColor = new Color();
		int themeColor = tColor.rgb(255, 188, 26);
		ForegroundColorSpan fColorSpan = new ForegroundColorSpan(themeColor);
		// 高亮开头的标题，文本不足5个字符时只高亮已有部分
		ssBuilder.setSpan(fColorSpan, 0, Math.min(5, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		infoText.setText(ssBuilder);
	}

}
