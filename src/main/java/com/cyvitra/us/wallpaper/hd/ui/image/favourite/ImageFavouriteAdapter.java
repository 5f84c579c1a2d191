/*
 * Feeds a RecyclerView with its own copy of the favourite wallpapers and hands drawing to
 * ImageFavouriteViewHolder. Cell size comes from the host activity's grid option. setItems
 * replaces the whole list. updateItemFavourite either refreshes one row or removes it, so the
 * positions after a removal shift down by one.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.favourite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;

import java.util.ArrayList;
import java.util.List;

public class ImageFavouriteAdapter extends RecyclerView.Adapter<ImageFavouriteViewHolder> {
    private List<Wallpaper> items;

    ImageFavouriteAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public ImageFavouriteViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        // The parent's context must be a BaseActivity, or this cast throws. Example: with a parent
        // 1080 px wide and option 1, each cell is 1080 / 2 = 540 px wide and 540 * 1.8 = 972 px
        // tall.
        Context context = parent.getContext();
        BaseActivity activity = (BaseActivity) context;
        int gridOption = activity.getGridOption();
        // Item width follows the selected grid option (option + 1 columns)
        if (gridOption <= 4) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_view_image_list, parent, false);
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.width = parent.getWidth() / (gridOption + 1);
            layoutParams.height = (int) (layoutParams.width * 1.8);
            v.setLayoutParams(layoutParams);
            return new ImageFavouriteViewHolder(v);
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(ImageFavouriteViewHolder holder, int position) {
        Wallpaper item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given list into a new ArrayList, so later changes the caller makes to its list do
     * not reach the adapter until setItems is called again.
     */
    public void setItems(List<Wallpaper> list) {
        items = new ArrayList<>();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The position must be a current index. true marks the item liked and redraws that row; false
     * drops the row, and every later item moves up one position.
     */
    void updateItemFavourite(int position, boolean selected) {
        if (selected) {
            items.get(position).setLiked(selected);
            notifyItemChanged(position);
        } else {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }
}
