/*
 * Shows a paged list of daily items, loading pages on a background thread and signalling progress
 * through a footer under the list. onCreate sets state, builds the footer, then the list, then
 * starts the first load. loadData guards with the loading flag, shows the loading footer and
 * starts DailyListLoadThread. parseDailyList turns the XML response into paging counters and a
 * fresh pendingItems list, and reports success as a boolean. The footer methods switch one
 * inflated footer view between loading, error, hidden and removed states.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.adapter.DailyListAdapter;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.bean.ResourceInfo;
import com.callalio.xueyi.sdcard.online.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DailyAty extends BasicAty
{
    Context context;
	ListView listView;
	DailyListAdapter adapter;
	List<ResourceInfo> dailyItems;
	/**
	 * Set only by a fully successful parseDailyList, which replaces it with a new list rather than
	 * appending to it.
	 */
	List<ResourceInfo> pendingItems;
	/**
	 * Total reported by the server; a value of 0 makes parseDailyList clear hasMore.
	 */
	int allCount;
	private int currentCount;
    
	protected int curPage;
	// 是否正在获取列表
	boolean loading = false;
	boolean hasMore = true;
	boolean autoLoad = true;
	boolean isRefreshing = false;
	//页脚用控件
	protected View footerView;
	protected Button footerButton;
	protected ProgressBar footerProgress;
	protected TextView footerText;
	protected ImageView footerImage;
	// 加载数据Url
    protected String url = "http://api.service.example/Daily/DailyList.aspx";
    Handler handler = new DailyListHandler(this);
    
    /**
     * The order matters: initState sets context before initList passes it to the adapter, and both
     * the footer and the list view must exist before loadData calls setupListView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.daily_list);
        
        initState();
        initFooter();
        initList();
        
        loadData();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
     
        // adapter is built in onCreate, so it is non-null here.
        adapter.notifyDataSetChanged();
    }

    private void initList()
    {
        initTitleBar();
        titleText.setText(R.string.main_daily);
        rightLayout.setVisibility(View.GONE);
        backLayout.setOnClickListener(new DailyBackClickListener(this));
        
        dailyItems = new ArrayList<ResourceInfo>();
		listView = (ListView) this.findViewById(R.id.daily_list);
		// The adapter is created here but is bound to the list only by setupListView on the first
		// load.
		adapter = new DailyListAdapter(context, dailyItems);
		
		listView.setOnScrollListener(new DailyScrollListener(this));
		listView.setOnItemClickListener(new DailyItemClickListener(this));
    }
    
    private void initState()
    {
    	curPage = 0;
		allCount = 0;
		
		context = this;
    }

    final void loadData()
    {
    	if (!this.loading)
		{
			this.loading = true;
			// setupListView runs on the calling thread before the worker starts, so the loading
			// footer shows before any network work begins.
			this.setupListView();
			new DailyListLoadThread(this).start();
		}
    }

	/**
	 * Returns false when the root status is not "success" or when anything throws, including a
	 * non-numeric value in a numeric tag. In both cases pendingItems keeps its previous value, but
	 * counters already read stay changed.
	 */
	boolean parseDailyList(InputStream is)
	{
		boolean result = true;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(is, "UTF-8");

			List<ResourceInfo> items = null;
			ResourceInfo item = null;
			// The first event is START_DOCUMENT, so items is created before any tag is seen.
			int eventCode = xmlPullParser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT)
			{
				String tagName = xmlPullParser.getName();
				switch (eventCode)
				{
				case XmlPullParser.START_DOCUMENT:
					items = new ArrayList<ResourceInfo>();
					break;
				case XmlPullParser.START_TAG:
					if ("xml".equals(tagName))
					{
						// The status is read as the first attribute of the root element.
						String status = xmlPullParser.getAttributeValue(0);
						if (!"success".equals(status))
						{
							result = false;
							return result;
						}
					} else if ("cur".equals(tagName))
						this.curPage = Integer.parseInt(xmlPullParser.nextText());
					else if ("allcount".equals(tagName))
					{
						this.allCount = Integer.parseInt(xmlPullParser.nextText());
						// For example, a response holding only a success root and allcount 0
						// leaves hasMore false and, after the loop, sets pendingItems to an empty
						// list.
						if (this.allCount == 0)
							this.hasMore = false;
					}
					else if ("curcount".equals(tagName))
						this.currentCount = Integer.parseInt(xmlPullParser.nextText());
					else if ("pagesize".equals(tagName))	
					{}
					else if ("daily".equals(tagName))
						item = new ResourceInfo();
					else if ("dailyid".equals(tagName))
						item.setDailyId(Integer.parseInt(xmlPullParser.nextText()));
					else if ("title".equals(tagName))
						item.setTitle(xmlPullParser.nextText());
					else if ("clicksum".equals(tagName))
						item.setClickSum(Integer.parseInt(xmlPullParser.nextText()));
					else if ("releasedate".equals(tagName))
						item.setReleaseDate(xmlPullParser.nextText());
					else if ("weekday".equals(tagName))
						item.setWeekday(xmlPullParser.nextText());
					else if ("picpath".equals(tagName))
						item.setPicPath(xmlPullParser.nextText());
					break;
				case XmlPullParser.END_TAG:
					// An item is added only on its closing daily tag, so an unfinished daily
					// element is never added.
					if ("daily".equals(tagName) && item != null)
						items.add(item);
					break;
				}

				eventCode = xmlPullParser.next();
			}
			// Reached only when the whole document has parsed, which keeps pendingItems
			// all-or-nothing.
			this.pendingItems = items;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			result = false;
		}

		return result;
	}
	
	/**
	 * 初始化页脚
	 */
	public void initFooter()
	{
		footerView = LayoutInflater.from(this).inflate(R.layout.listfoot, null);

		footerButton = (Button) footerView.findViewById(R.id.listfoot_btn);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listfoot_progressbar);
		footerText = (TextView) footerView.findViewById(R.id.listfoot_text);
		footerImage = (ImageView) footerView.findViewById(R.id.listfoot_img);
		
		footerButton.setOnClickListener(new DailyRetryClickListener(this, this));
	}

	
	/**
	 * 准备listview
	 */
	public void setupListView()
	{
		// The count check keeps repeated loads from adding the footer twice; passing false makes
		// the footer row not selectable.
		if (listView.getFooterViewsCount() <= 0)
			if (footerView != null)
				listView.addFooterView(footerView, null, false);// 添加页脚
		// The adapter is bound once and later loads reuse it. The footer is added first because
		// older Android versions reject addFooterView after an adapter is set.
		if (listView.getAdapter() == null)
			listView.setAdapter(adapter);// 列表视图绑定对象
		showFooterLoading();
	}
	
	/**
	 * 显示加载中
	 */
	public void showFooterLoading()
	{
		footerView.setVisibility(View.VISIBLE);
		
		// Views are looked up again from footerView each time, so these fields refer to the
		// footer's current children.
		footerButton = (Button) footerView.findViewById(R.id.listfoot_btn);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listfoot_progressbar);
		footerText = (TextView) footerView.findViewById(R.id.listfoot_text);
		footerImage = (ImageView) footerView.findViewById(R.id.listfoot_img);
		
		footerButton.setVisibility(View.GONE);
		footerImage.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载");
	}
	
	/**
	 * 移除页脚
	 */
	public void removeFooter()
	{
		// Unlike hideFooter, this takes the footer out of the list, so the next setupListView adds
		// it back.
		if (listView.getFooterViewsCount() > 0)
			if (footerView != null)
				listView.removeFooterView(footerView);
	}
	
	/**
	 * 显示加载错误
	 */
	public void showFooterError()
	{
		footerView.setVisibility(View.VISIBLE);
		
		footerButton = (Button) footerView.findViewById(R.id.listfoot_btn);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listfoot_progressbar);
		footerText = (TextView) footerView.findViewById(R.id.listfoot_text);
		footerImage = (ImageView) footerView.findViewById(R.id.listfoot_img);
		
		// The error state is the inverse of the loading state: the spinner goes, and the retry
		// button and image appear.
		footerProgress.setVisibility(View.GONE);
		footerButton.setVisibility(View.VISIBLE);
		footerImage.setVisibility(View.VISIBLE);
		footerText.setText("加载失败!");
	}
	
	/**
	 * 隐藏页脚
	 */ 
	public void hideFooter()
	{
		// INVISIBLE keeps the footer's space in the list, unlike removeFooter.
		footerView.setVisibility(View.INVISIBLE);
	}
	
	protected void showToast(final String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
