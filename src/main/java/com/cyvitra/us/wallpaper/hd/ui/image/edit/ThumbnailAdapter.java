/*
 * Shows a horizontal strip of filter thumbnails and tracks which one is selected. Binding paints
 * each row with the unselected look, then repaints the row at selectedPosition as selected. A tap
 * on another row passes that row's filter to the FilterListener, moves the highlight from
 * selectedHolder to the tapped row and stores its position, which getSelectedFilter and
 * getSelectedPosition then report.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ThumbnailItem> items;
    /**
     * Static, so it is shared by every adapter instance; the constructor sets it back to 0 so each
     * new adapter starts with the first item selected.
     */
    private static int selectedPosition;
    private FilterListener listener;
    /**
     * Holder that currently has the selected look, so a tap can repaint it as unselected without
     * rebinding the list.
     */
    private ThumbnailHolder selectedHolder;
    private View itemView;
    private Context context;

    public ThumbnailAdapter(List<ThumbnailItem> items, FilterListener listener) {
        this.items = items;
        this.listener = listener;
        selectedPosition = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_view_image_edit, viewGroup, false);
        // Kept for the drawable and color lookups in onBindViewHolder, which RecyclerView calls
        // only after a holder exists.
        context = itemView.getContext();
        return new ThumbnailHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThumbnailItem item = items.get(position);
        ThumbnailHolder vh = (ThumbnailHolder) holder;
        vh.thumbnail.setImageBitmap(item.bitmap);
        vh.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        vh.thumbnailName.setText(item.name);

        // Every bind first sets the unselected look because a recycled holder may still carry the
        // selected look from another position.
        vh.thumbnail.setBackground(context.getDrawable(R.drawable.border_black_background));
        vh.thumbnailName.setTextColor(context.getColor(R.color.half_black));

        // The selected item, position 0 before the first tap, gets the selected look and becomes
        // selectedHolder.
        if (position == selectedPosition) {
            selectedHolder = vh;
            vh.thumbnail.setBackground(context.getDrawable(R.drawable.border_white_background));
            selectedHolder.thumbnailName.setTextColor(context.getColor(R.color.white_totally));
        }

        vh.thumbnail.setOnClickListener(view -> {
            // A tap on the row that is already selected does nothing, so the listener is not
            // called twice for one filter.
            if (selectedPosition != position) {
                listener.onFilterSelected(item.filter);

                selectedHolder.thumbnail.setBackground(
                        context.getDrawable(R.drawable.border_black_background)
                );
                selectedHolder.thumbnailName.setTextColor(context.getColor(R.color.half_black));

                selectedHolder = vh;
                vh.thumbnail.setBackground(context.getDrawable(R.drawable.border_white_background));
                selectedHolder.thumbnailName.setTextColor(context.getColor(R.color.white_totally));

                selectedPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Holder chứa ảnh thu nhỏ và tên bộ lọc
    public static class ThumbnailHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView thumbnailName;

        public ThumbnailHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            thumbnailName = itemView.findViewById(R.id.thumbnail_name);
        }
    }

    public Filter getSelectedFilter() {
        // With selectedPosition 0 this returns the first item's filter, which may be null.
        return items.get(selectedPosition).filter;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
