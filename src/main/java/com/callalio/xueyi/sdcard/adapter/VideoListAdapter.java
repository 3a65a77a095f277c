/*
 * Lists VideoBeforeExamBean items as video rows with a thumbnail, title and duration. The
 * constructor computes one thumbnail height from the screen size. getView applies that height only
 * when it inflates a new row; recycled rows keep their height, and bindItem refills their image
 * and texts.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.bean.VideoBeforeExamBean;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ScreenUtil;

import java.util.List;

/**
 * ClassName: VideoListAdapter
 * <br>
 * Description: 考前必做视频列表Adapter
 */
public class VideoListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<VideoBeforeExamBean> videos = null;
    //图片显示高度
    private int itemHeight;

    /**
     * 考前必做列表构造方法
     * @param ctx
     * @param vList
     */
    public VideoListAdapter(Context ctx,List<VideoBeforeExamBean> vList){
        inflater = LayoutInflater.from(ctx);
        videos = vList;
        //计算播放图显示高度
        int width = ScreenUtil.getScreenWidth() > ScreenUtil.getScreenHeight()?ScreenUtil.getScreenHeight():ScreenUtil.getScreenWidth();//landscape screen
        // The shorter screen side is used, so the result is the same in portrait and landscape.
        // Half of that side, after removing the gvMargin offset, is one column's width.
        int itemWidth = (width-ctx.getResources().getDimensionPixelOffset(R.dimen.gvMargin))/2;
        // Keeps a 394:207 width-to-height ratio using integer division. A 720-pixel side with a
        // 20-pixel margin gives width 350 and height 350*207/394 = 183.
        itemHeight = itemWidth*207/394;
    }

    /**
     * 返回列表元素总个数
     */
    @Override
    public int getCount() {
        return videos.size();
    }

    /**
     * 返回指定位置的元素
     */
    @Override
    public Object getItem(int arg0) {
        return videos.get(arg0);
    }

    /**
     * 返回指定元素的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 构建元素视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoItemHolder holder = null;
        if(convertView == null){
            //创建元素对象
            convertView = inflater.inflate(R.layout.item_video_before_exam,parent,false);
            holder = new VideoItemHolder();
            holder.thumb = (ImageView)convertView.findViewById(R.id.ivVBE);
            holder.titleView = (TextView)convertView.findViewById(R.id.tvTitleVBE);
            holder.layout = (LinearLayout)convertView.findViewById(R.id.layoutVBE);
            holder.durationView = (TextView)convertView.findViewById(R.id.tvDuration);
            //设置显示图片高度
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.thumb.getLayoutParams();
            // The cast requires the thumbnail's parent in item_video_before_exam to be a
            // RelativeLayout. requestLayout makes the new height take effect.
            params.height = itemHeight;
            holder.thumb.requestLayout();
            //添加到视图
            convertView.setTag(holder);
        }else{
            holder = (VideoItemHolder)convertView.getTag();
        }

        bindItem(holder,position);

        return convertView;
    }

    private void bindItem(VideoItemHolder holder,int position){
        VideoBeforeExamBean v = (VideoBeforeExamBean)getItem(position);
        // getImageResourceId supplies a drawable resource, so thumbnails come from app resources
        // rather than a URI; getName supplies the duration text.
        holder.thumb.setImageResource(v.getImageResourceId());
        holder.titleView.setText(v.getText());
        holder.durationView.setText(v.getName());
    }
}
