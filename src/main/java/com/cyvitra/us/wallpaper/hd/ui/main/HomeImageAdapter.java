/*
 * Shows a list of wallpapers with the home item layout and binds each row through ImageViewHolder.
 * setItems accepts any Wallpaper subtype, which lets the featured, popular and search lists share
 * this adapter.
 */
package com.cyvitra.us.wallpaper.hd.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;

import java.util.ArrayList;
import java.util.List;

public class HomeImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    private List<Wallpaper> items = new ArrayList<>();

    HomeImageAdapter() {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Copies the elements into a fresh list, so later changes to the caller's list are not seen
     * here. A null argument throws from addAll. Every row is redrawn after the copy.
     */
    public void setItems(List<? extends Wallpaper> images) {
        items = new ArrayList<>();
        items.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_image_home, parent, false);
        return new ImageViewHolder(view);
    }
}
