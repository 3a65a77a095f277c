/*
 * Binds a list of CityBean objects to rows of city names. It shows a letter header above the first
 * city of each run of equal name initials. Rows are recycled through a CityViewHolder stored as
 * the view's tag.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.bean.CityBean;
import com.callalio.xueyi.sdcard.online.R;

import java.util.List;

/**
 * 城市列表Adapter
 */
public class CityListAdapter extends BaseAdapter {

	// the layout inflater
	private LayoutInflater inflater;
	// the city list data
	private List<CityBean> cities;
	
	
	public CityListAdapter(Context context, List<CityBean> cities) {
		inflater = LayoutInflater.from(context);
		this.cities = cities;
	}
	
	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int arg0) {
		return cities.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;
		if(convertView == null){
			//创建元素对象
			convertView = inflater.inflate(R.layout.city_list_item, null);
			holder = new CityViewHolder(this);
			holder.letterView = (TextView)convertView.findViewById(R.id.alpha);
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			//添加到视图
			convertView.setTag(holder);
		}else{
			holder = (CityViewHolder)convertView.getTag();
		}
		holder.nameView.setText(cities.get(position).getCityName());
		// set the char group
        String preChar = " ";
        // The first row compares against a single space, so it shows its header unless its own
        // initial is a space. With initials A, A, B, headers appear at rows 0 and 2. Runs only
        // group correctly if the list is already ordered by initial.
        if(position-1>=0) preChar = cities.get(position-1).getNameInitial();
        String currChar = cities.get(position).getNameInitial();
        if(!preChar.equals(currChar)){
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(currChar);
        }else{
            // A recycled view may still show the header of its previous row, so the header has to
            // be hidden here.
            holder.letterView.setVisibility(View.GONE);
        }
		return convertView;
	}

}
