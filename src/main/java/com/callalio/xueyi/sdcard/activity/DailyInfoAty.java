/*
 * Shows the detail of one daily item whose id arrives in the launching intent under "dailyid".
 * loadDaily starts DailyInfoLoadThread behind the loading flag, and parseDaily reads the XML
 * response into a single ResourceInfo stored in daily. bindData then fills the views, starts
 * DailyInfoImageLoadTask for the picture and enables the share button. showLoading, showLoadFailed
 * and showData switch between the progress area and the data area. Pressing Back closes this
 * screen and starts DailyAty again.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.bean.ResourceInfo;
import com.callalio.xueyi.sdcard.online.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DailyInfoAty extends BasicAty
{
	Context context;
	ResourceInfo daily;
	int dailyId;
	boolean shouldRefresh;
	
	protected String url = "http://api.service.example/Daily/DailyShow.aspx";
    
    boolean loading = false;
    boolean ready = true;
    
    private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressText;
	private LinearLayout dataLayout;
	private Button retryButton;
	
	private TextView titleText2;
	private TextView weekText;
	private TextView dateText;
	private TextView scanTimesText;
	private TextView contentText;
	ImageView picImage;
    Handler handler = new DailyInfoHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.daily_info);
        context = this;
        
        Intent intent = getIntent();
        // -1 is the default when the extra is absent, and the check below treats it as an error.
        dailyId = intent.getIntExtra("dailyid", -1);
        
        if (dailyId < 0)
        {
        	this.showToast("加载错误！");
        	// The return stops onCreate, so initViews and loadDaily do not run for a missing or
        	// negative id.
        	this.finish();
        	return;
        }
        
        initViews();
        loadDaily(dailyId);
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
     
        this.shouldRefresh = false;
    }
    
    private void initViews()
    {
    	initTitleBar();
        titleText.setText(R.string.main_daily);
        rightText.setText(R.string.str_daily_share);
        rightImage.setImageResource(R.drawable.daily_share);
        // Sharing stays disabled until bindData enables it after filling the views from daily.
        rightLayout.setEnabled(false);
        rightLayout.setOnClickListener(new DailyInfoShareClickListener(this));
        backLayout.setOnClickListener(new DailyInfoBackClickListener(this));
        
        titleText2 = (TextView) this.findViewById(R.id.daily_info_text_title);
        weekText = (TextView) this.findViewById(R.id.daily_info_text_week);
        dateText = (TextView) this.findViewById(R.id.daily_info_text_date);
        scanTimesText = (TextView) this.findViewById(R.id.daily_info_text_scantimes);
        contentText = (TextView) this.findViewById(R.id.daily_info_text_content);
        picImage = (ImageView) this.findViewById(R.id.daily_info_img_pic);
        
        progressLayout = (LinearLayout) findViewById(R.id.daily_info_layout_progress);
		progressBar = (ProgressBar) findViewById(R.id.daily_info_pro_progress);
		progressText = (TextView) findViewById(R.id.daily_info_text_progress);
		dataLayout = (LinearLayout) findViewById(R.id.daily_info_layout_data);
		retryButton = (Button) findViewById(R.id.daily_info_btn_progress);
		retryButton.setOnClickListener(new DailyInfoReloadClickListener(this));
    }
    
    void loadDaily(int dailyId)
    {
    	// Repeated calls while a load is running are ignored.
    	if (!this.loading)
		{
			this.loading = true;
			this.showLoading();
			new DailyInfoLoadThread(this, dailyId).start();
		}
    }
    
    /**
     * Builds one ResourceInfo from the response. On a non-success root status or any exception it
     * returns false and leaves the daily field unchanged.
     */
    boolean parseDaily(InputStream is)
	{
		boolean result = true;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(is, "UTF-8");

			// This local shadows the field; only a complete parse copies it across at the end.
			ResourceInfo daily = null;
			int eventCode = xmlPullParser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT)
			{
				String tagName = xmlPullParser.getName();
				switch (eventCode)
				{
				case XmlPullParser.START_DOCUMENT:
					// START_DOCUMENT is the first event, so daily exists before any child tag is
					// read.
					daily = new ResourceInfo();
					break;
				case XmlPullParser.START_TAG:
					if ("xml".equals(tagName))
					{
						// The first attribute of the root element must equal "success", as in the
						// list screen.
						String status = xmlPullParser.getAttributeValue(0);
						if (!"success".equals(status))
						{
							result = false;
							return result;
						}
					}
					else if ("dailyid".equals(tagName))
						daily.setDailyId(Integer.parseInt(xmlPullParser.nextText()));
					else if ("title".equals(tagName))
						daily.setTitle(xmlPullParser.nextText());
					else if ("clicksum".equals(tagName))
						daily.setClickSum(Integer.parseInt(xmlPullParser.nextText()));
					else if ("releasedate".equals(tagName))
						daily.setReleaseDate(xmlPullParser.nextText());
					else if ("weekday".equals(tagName))
						daily.setWeekday(xmlPullParser.nextText());
					else if ("picpath".equals(tagName))
						daily.setPicPath(xmlPullParser.nextText());
					else if ("intro".equals(tagName))
						daily.setIntro(xmlPullParser.nextText());
					else if ("sharelink".equals(tagName))
						daily.setShareLink(xmlPullParser.nextText());
					break;
				}

				eventCode = xmlPullParser.next();
			}
			
			this.daily = daily;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			result = false;
		}

		return result;
	}

    final void bindData()
    {
    	// Requires daily to be set by a successful parseDaily, since every line here reads from
    	// it.
    	titleText2.setText(this.daily.getTitle());
    	weekText.setText(this.daily.getGrade());
    	dateText.setText(formatDate(this.daily.getSubject()));
    	scanTimesText.setText(Html.fromHtml(context.getString(R.string.str_daily_scantimes, 
    			this.daily.getCount())));
    	contentText.setText(Html.fromHtml(this.daily.getUrl()));
    	
    	// A placeholder is set before the asynchronous image task starts; the task receives the
    	// value from getVersion().
    	picImage.setImageResource(R.drawable.icon_pic_question);
    	new DailyInfoImageLoadTask(this).execute(this.daily.getVersion());
    	
    	// Enabled last, after all views hold the item's data.
    	this.rightLayout.setEnabled(true);
    }
    
    private String formatDate(String date)
    {
    	String result = null;
    	
		// The output pattern is year, month and day joined by dashes. new Date(String) throws
		// IllegalArgumentException when the text cannot be parsed.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date d = new Date(date);
		result = format.format(d);
    	
    	return result;
    }
    
    private void showLoading()
    {
    	// Loading state: the progress area and spinner are visible, and the retry button and data
    	// area are hidden.
    	progressText.setText(R.string.str_recommended_award_connecting);
		progressLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.GONE);
		dataLayout.setVisibility(View.GONE);
    }
    
    final void showLoadFailed()
    {
    	// The progress area stays visible so it can show the failure text and the retry button.
    	progressBar.setVisibility(View.GONE);
		dataLayout.setVisibility(View.GONE);
		retryButton.setVisibility(View.VISIBLE);
		String s = getString(R.string.str_recommended_award_connect_failed);
		progressText.setText(s);
    }
    
    final void showData()
    {
    	progressLayout.setVisibility(View.GONE);
    	dataLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * A null or blank URL returns null without any network access, and malformed URLs, I/O errors
     * or undecodable data also give null. The read blocks on the network, so callers must run it
     * off the main thread.
     */
    final Bitmap loadBitmap(String picUrl)
	{		
		Bitmap result = null;
		
		if (picUrl == null || picUrl.trim().length() == 0)
			return result;
		
		try
		{
			URL url = new URL(picUrl);
			result = BitmapFactory.decodeStream(url.openStream());
		}
		catch (MalformedURLException e)
		{
		}
		catch (IOException e)
		{
		}
		
		return result;
	}
	
	protected void showToast(final String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
    final void shareText(String text)
    {
    	 // Sends plain text through the system chooser, which is titled with this activity's
    	 // title.
    	 Intent intent = new Intent(Intent.ACTION_SEND);   
         intent.setType("text/plain"); 
         intent.putExtra(Intent.EXTRA_SUBJECT, "分享");   
         intent.putExtra(Intent.EXTRA_TEXT, text);      
         startActivity(Intent.createChooser(intent, getTitle()));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	boolean result = false;
    	
    	// Back finishes this screen and starts a new DailyAty. Returning true consumes the key, so
    	// the default Back handling does not also run.
    	if(keyCode==KeyEvent.KEYCODE_BACK)
    	{
    		finish();
    		Intent intent = new Intent(context, DailyAty.class);
    		startActivity(intent);
    		result = true;
    	}
    	else
    	{
    		result = super.onKeyDown(keyCode, event);
    	}
    	
    	return result;
    }
}
