/*
 * Adapts a list of provinces built from three parallel resource arrays, indexed by position: ids,
 * names and click flags. provinceType chooses which saved value marks the current province. Types
 * 0, 1, 2 and -100 read ids from the "SETTINGInfos" preferences, and type -101 reads
 * SettingsStore. Each clickable item gets a ProvinceClickListener that saves the choice. The
 * one-element selectedViews array lets that listener deselect the image chosen before. The
 * listener also reads container, keepOpen, finishOnSelect and the saved grade and province to
 * decide how the screen closes.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

public class ProvinceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Set by the click listener once a province is chosen in the -101 flow.
     */
    private boolean hasSelection = false;

    public boolean getHasSelection() {
        return hasSelection;
    }

    public void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
    }

    /**
     * When true, choosing a province in the -101 flow finishes the activity at once, before any
     * grade check.
     */
    boolean finishOnSelect = false;

    public void setFinishOnSelect(boolean finishOnSelect) {
        this.finishOnSelect = finishOnSelect;
    }

    /**
     * Per-position flags; only the exact string "true" makes an item clickable.
     */
    private String[] clickableFlags;
    int[] provinceIds;
    String[] provinceNames;
    Activity activity;
    /**
     * In the -101 flow, when set, the activity returns result 102 if the grade or province differ
     * from the values saved at construction.
     */
    boolean keepOpen = false;
    int provinceType;
    /**
     * The click listener removes this container's last child to close an overlaid list; it may be
     * null.
     */
    FrameLayout container;

    public void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    SharedPreferences prefs;

    /**
     * Captured only for type -101: the grade id here and the province id in savedClass, so a later
     * change can be detected.
     */
    int savedGrade;
    int savedClass;

    public ProvinceAdapter(Activity activity, FrameLayout container, int posiTag) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.provinceType = posiTag;
        this.container = container;
        // getCount uses the names array, so the ids and flags arrays need at least as many
        // entries, or getView throws for the extra positions.
        this.provinceIds = this.activity.getResources().getIntArray(R.array.arrayProvinceId);
        this.clickableFlags = this.activity.getResources().getStringArray(R.array.Province_CanClick);
        this.provinceNames = this.activity.getResources().getStringArray(R.array.Province);
        prefs = activity.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        if (provinceType == -101) {
            savedGrade = SettingsStore.getGradeId(this.activity);
            savedClass = SettingsStore.getProvinceId(this.activity);
        }
    }

    @Override
    public int getCount() {
        return provinceNames.length;
    }

    @Override
    public Object getItem(int position) {
        return provinceNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One-element array shared with the click listeners that holds the image currently shown as
     * selected.
     */
    ImageView[] selectedViews = new ImageView[1];

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProvinceViewHolder holder;
        if (convertView == null) {
            holder = new ProvinceViewHolder();
            convertView = inflater.inflate(R.layout.province_button_item, null);
            holder.flagImage = (ImageView) convertView.findViewById(R.id.province_imv);
            holder.nameText = (TextView) convertView.findViewById(R.id.province_text);
            // The image's original background is kept in a tag, so a recycled view that was shown
            // as disabled can get it back when it becomes clickable.
            holder.flagImage.setTag(R.id.province_imv, holder.flagImage.getBackground());
            convertView.setTag(holder);
        } else {
            holder = (ProvinceViewHolder) convertView.getTag();
        }

        // 预设某个省份标识
        holder.flagImage.setSelected(false);
        // Selection is cleared first because a recycled view keeps the state of its previous
        // position.
        if (provinceType == 0) {
            // When nothing is saved, the default -1 applies, and no item is marked unless one of
            // its ids equals -1.
            int zhuantiId = prefs.getInt("province_zhuanti_id", -1);
            if (zhuantiId == provinceIds[position])
                holder.flagImage.setSelected(true);
        } else if (provinceType == 1) {
            int zhentiId = prefs.getInt("province_zhenti_id", -1);
            if (zhentiId == provinceIds[position])
                holder.flagImage.setSelected(true);
        } else if (provinceType == 2) {
            int monId = prefs.getInt("province_moni_id", -1);
            if (monId == provinceIds[position])
                holder.flagImage.setSelected(true);
        } else if (provinceType == -100) {
            int downloadId = prefs.getInt("province_download_id",
                    -1);
            if (downloadId == provinceIds[position])
                holder.flagImage.setSelected(true);
        } else if (provinceType == -101) {
            if (SettingsStore.getProvinceId(activity) == provinceIds[position])
                holder.flagImage.setSelected(true);
        }
        holder.nameText.setText(provinceNames[position]);

        // Only the first selected image seen is recorded, and later binds do not replace it.
        if (selectedViews[0] == null && holder.flagImage.isSelected()) {
            selectedViews[0] = holder.flagImage;
        }

        // An enabled item gets a fresh listener on every bind, so the listener always holds the
        // current position.
        if (clickableFlags[position].equals("true")) {
            holder.flagImage.setBackgroundDrawable((Drawable) holder.flagImage.getTag(R.id.province_imv));
            holder.flagImage.setEnabled(true);
            holder.flagImage.setOnClickListener(new ProvinceClickListener(this, position));
        } else {
            // A disabled item loses its listener, stops taking clicks and shows the disabled
            // background.
            holder.flagImage.setOnClickListener(null);
            holder.flagImage.setClickable(false);
            holder.flagImage.setBackgroundResource(R.drawable.province_disable);
            holder.flagImage.setEnabled(false);
        }

        return convertView;

    }
}
