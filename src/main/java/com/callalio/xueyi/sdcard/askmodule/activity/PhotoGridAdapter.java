/*
 * Adapter for the question photo grid, backed by the static PhotoStore.photos list. Each photo
 * gets a cell, and while fewer than nine are present one more cell shows the add-photo button.
 * refresh starts a GridRefreshRunnable thread, which steps PhotoStore.displayedCount and posts
 * messages to the GridRefreshHandler held here. That handler then calls notifyDataSetChanged on
 * the activity's imageAdapter.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.callalio.xueyi.sdcard.askmodule.util.PhotoStore;
import com.callalio.xueyi.sdcard.online.R;

@SuppressLint("HandlerLeak")
public class PhotoGridAdapter extends BaseAdapter {
    final IWantQuestionActivity activity;
    private int selectedIndex = -1;
    /**
     * This handler is built with the no-argument Handler constructor, so it binds to the looper of
     * the thread that creates the adapter, and its messages run there.
     */
    Handler handler = new GridRefreshHandler(this);
    private LayoutInflater inflater;

    public PhotoGridAdapter(IWantQuestionActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public void refresh() {
        this.startRefreshThread();
    }

    // One extra cell for the add button unless the grid is full
    @Override
    public int getCount() {
        // For example, 3 photos give 4 cells, and 9 photos give 9 cells with no button.
        return PhotoStore.photos.size() != 9 ? PhotoStore.photos.size() + 1 : 9;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new GridViewHolder(this);
            holder.imageView = (ImageView)convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder)convertView.getTag();
        }

        // Visibility is reset first because a recycled view may have been hidden while it served
        // as the button cell.
        holder.imageView.setVisibility(View.VISIBLE);
        // The position just past the last photo is the add button. When that position is 3,
        // meaning three photos are present, the button is hidden instead.
        if (position == PhotoStore.photos.size()) {
            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.photo_btn));
            if (position == 3) {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            // Every other position shows the bitmap of the photo at the same index.
            holder.imageView.setImageBitmap(PhotoStore.photos.get(position).getBitmap());
        }

        return convertView;
    }

    public void startRefreshThread() {
        (new Thread(new GridRefreshRunnable(this))).start();
    }
}
