/*
 * Feeds a RecyclerView with a list of categories, inflating item_view_list_data rows and handing
 * each item to DataViewHolder.bind.
 */
package com.cyvitra.us.wallpaper.hd.ui.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base.BaseModel;
import com.cyvitra.us.wallpaper.hd.model.Category;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataViewHolder> {
    /**
     * Starts empty, so the list shows zero rows before setItems.
     */
    private List<BaseModel> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Copies the given categories into a new list, so later changes to the caller's list do not
     * show, and rebinds every row.
     */
    public void setItems(List<Category> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_list_data, parent, false);
        return new DataViewHolder(view);
    }
}
