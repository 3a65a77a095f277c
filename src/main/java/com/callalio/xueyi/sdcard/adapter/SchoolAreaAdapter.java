/*
 * Adapts a list of area names, one AreaBean per row, and draws the row at selectedIndex one shade
 * darker. styleMode chooses the pair of greys for unselected and selected rows: mode 1 uses white
 * and light grey, mode 2 light grey and grey, and mode 3 grey and darker grey. Other modes leave
 * the background untouched. The setters do not call notifyDataSetChanged, so callers must refresh
 * the list after changing the selection or mode.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.activity.AreaBean;
import com.callalio.xueyi.sdcard.online.R;

import java.util.List;

public class SchoolAreaAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AreaBean> areas;
    /**
     * Defaults to 1; values outside 1 to 3 leave a recycled row with whatever background it had
     * before.
     */
    private int styleMode = 1;

    /**
     * -1 means no row is highlighted, since positions start at 0.
     */
    private int selectedIndex = -1;

    public SchoolAreaAdapter(Context context, List<AreaBean> areaBeen) {
        this.areas = areaBeen;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setStyleMode(int styleMode) {
        this.styleMode = styleMode;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolAreaViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_school, parent, false);
            holder = new SchoolAreaViewHolder();
            holder.areaText = (TextView) convertView.findViewById(R.id.tvArea);
            holder.itemLayout = convertView.findViewById(R.id
                    .layoutItemSS);
            convertView.setTag(holder);
        } else {
            holder = (SchoolAreaViewHolder) convertView.getTag();
        }

        AreaBean item = (AreaBean) getItem(position);
        holder.areaText.setText(item.name);
        // The position is stored on the holder and compared with the selection just below.
        holder.position = position;
        if (holder.position != selectedIndex) {
            // Each mode's selected colour matches the next mode's unselected colour; for example,
            // mode 2 selected and mode 3 unselected are both #ededed.
            switch (styleMode) {
                case 1:
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    break;
                case 2:
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#f9f9f9"));
                    break;
                case 3:
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#ededed"));
                    break;
                default:
                    break;
            }
        } else {
            // The selected row is drawn one shade darker than the unselected colour of the same
            // mode.
            switch (styleMode) {
                case 1:
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#f9f9f9"));
                    break;
                case 2:
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#ededed"));
                    break;
                case 3:
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#dcdcdc"));
                    break;
                default:
                    break;
            }
        }

        return convertView;
    }
}
