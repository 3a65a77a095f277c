/*
 * List adapter for knowledge points: each row shows the item's code as its title, a video icon
 * only when the item has a label, and an exercise icon. Rows recycle an ItemHolder kept in the
 * view tag.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.bean.ItemBean;
import com.callalio.xueyi.sdcard.bean.TreeNode2;
import com.callalio.xueyi.sdcard.exercise.KnowledgeExerciseLauncher;
import com.callalio.xueyi.sdcard.online.R;

import java.util.List;

public class KnowledgeAdapter extends BaseAdapter
{
	Context context;
	List<ItemBean> items;
	private LayoutInflater inflater = null;
	public KnowledgeAdapter(Context context, List<ItemBean> data)
	{
		this.context = context;
		this.items = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null for every position, so callers must read items directly.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemHolder holder;
		if(convertView==null){
			holder=new ItemHolder();
			convertView=inflater.inflate(R.layout.knowledge_item, null);
			holder.titleView=(TextView)convertView.findViewById(R.id.tv_knowledge);
			holder.leftImage=(ImageView)convertView.findViewById(R.id.imv_video);
			holder.rightImage=(ImageView)convertView.findViewById(R.id.imv_knowlege_same);
			convertView.setTag(holder);
		}else{
			holder=(ItemHolder)convertView.getTag();
		}
		// The title text is the code, not the name.
		holder.titleView.setText(items.get(position).getCode());
		if(items.get(position).getLabel()==null){
			// INVISIBLE keeps the icon's layout space, unlike GONE.
			holder.leftImage.setVisibility(View.INVISIBLE);
		}else{
			holder.leftImage.setVisibility(View.VISIBLE);
			holder.leftImage.setEnabled(true);
			holder.leftImage.setClickable(true);
			// The listener stores the position and looks the item up again at click time.
			holder.leftImage.setOnClickListener(new VideoButtonClickListener(this,position));
		}
		
		// A new launcher is set on every bind so a recycled row never keeps the previous item's
		// target; it receives a TreeNode2 built from this item's code and name.
		holder.rightImage.setOnClickListener(new KnowledgeExerciseLauncher(context,new TreeNode2(items.get(position).getCode(), null,null,items.get(position).getName(), -1, 0,0,null),17,""));
		return convertView;
	}

	
}
