/*
 * Grid adapter for search results. It keeps its own copy of the wallpapers, sizes each cell from
 * the parent's width and leaves filling the cell to SearchViewHolder.
 */
package com.cyvitra.us.wallpaper.hd.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchViewHolder> {
	private List<Wallpaper> items = new ArrayList<>();

	@Override
	public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.item_view_image_search, viewGroup, false);

		// three columns, each item 1.8 times as tall as it is wide
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// The width is read from the parent when the holder is created. For example, a 1080 px
		// parent gives cells 360 px wide and 648 px tall.
		layoutParams.width = viewGroup.getWidth() / 3;
		layoutParams.height = (int) (layoutParams.width * 1.8);
		view.setLayoutParams(layoutParams);

		return new SearchViewHolder(view);
	}

	@Override
	public void onBindViewHolder(SearchViewHolder holder, int i) {
		holder.bind(items.get(i));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setItems(List<? extends Wallpaper> images) {
		// Copies into a fresh list so later changes to the caller's list do not reach the adapter;
		// a null list throws at addAll.
		this.items = new ArrayList<>();
		items.addAll(images);
		notifyDataSetChanged();
	}
}
