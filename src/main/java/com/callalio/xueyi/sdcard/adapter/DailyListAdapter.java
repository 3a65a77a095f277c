/*
 * Shows ResourceInfo items as rows with a rounded thumbnail, a title, a view count, a week label
 * and a month-day date. The constructor builds one image option set and fetches the
 * ImageLoaderHelper singleton. getView recycles rows through DailyItemHolder, then fills every
 * field from the item at that position. Thumbnails go through the image loader, which shows the
 * icon_image_no drawable while loading or when the URI is empty.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.callalio.xueyi.sdcard.bean.ResourceInfo;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ImageLoaderHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * ClassName: DailyListAdapter
 * <br>
 * Description: 每日推荐列表Adapter
 */
public class DailyListAdapter extends BaseAdapter {

	private Context context;
	private List<ResourceInfo> items;
	private LayoutInflater inflater = null;
	
	@SuppressWarnings("unused")
	private boolean loading = false;
	/**
	 * Shared by every row, so all thumbnails use the same placeholder, memory and disc caching,
	 * and 5-pixel rounded corners.
	 */
	DisplayImageOptions imageOptions;
	protected ImageLoaderHelper imageLoader;// image loader
	
	/**
	 * DailyListAdapter constructor
	 * @param items
	 * @param ctx
	 */
	public DailyListAdapter(Context ctx, List<ResourceInfo> items){
		context = ctx;
		this.items = items;
		inflater = LayoutInflater.from(context);
		
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.icon_image_no) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.icon_image_no) // 设置图片Uri为空或是错误的时候显示的图片
		.cacheInMemory() // 设置下载的图片是否缓存在内存中
		.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
		.displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片
		.build(); // 创建配置过得DisplayImageOption对象
		imageLoader = ImageLoaderHelper.getInstance(ctx);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DailyItemHolder holder = null;
		if(convertView == null){
			holder = new DailyItemHolder(this);
			convertView = inflater.inflate(R.layout.daily_list_item, null);
			holder.image = (ImageView)convertView.findViewById(R.id.daily_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.daily_text_title);
			holder.scanTimesView = (TextView) convertView.findViewById(R.id.daily_text_scantimes);
			holder.weekView = (TextView) convertView.findViewById(R.id.daily_text_week);
			holder.dateView = (TextView) convertView.findViewById(R.id.daily_text_date);
			//添加到视图
			convertView.setTag(holder);
		}else{
			holder = (DailyItemHolder)convertView.getTag();
		}
		
		ResourceInfo rInfo = items.get(position);

		// The thumbnail URI comes from the item's getVersion value, the week label from getGrade
		// and the date from getSubject.
		String imgPath = rInfo.getVersion();
		imageLoader.displayImage(imgPath, holder.image, imageOptions);
		holder.titleView.setText(rInfo.getTitle());
		// The count is inserted into the str_daily_scantimes format string and the result is
		// parsed as HTML, so markup in that resource shows as styled text.
		holder.scanTimesView.setText(Html.fromHtml(context.getString(R.string.str_daily_scantimes, rInfo.getCount())));
		holder.weekView.setText(rInfo.getGrade());
		String date = rInfo.getSubject();
		holder.dateView.setText(formatDate(date));
		
		return convertView;
	}
	
	/**
	 * format the date string by ("MM-dd");
	 * @param date
	 * @return formatted date
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatDate(String date){
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		// new Date(String) parses with Date.parse and throws IllegalArgumentException when the
		// string can't be read. A new SimpleDateFormat is made on each call, so no formatter is
		// shared between rows.
		return format.format(new Date(date));
	}

}
