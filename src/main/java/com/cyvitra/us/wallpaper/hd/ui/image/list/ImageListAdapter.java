/*
 * Holds the wallpaper list behind a RecyclerView grid, sizes each cell from the host activity's
 * grid option, and applies page appends, full replacements and like flags with matching change
 * notices. setItems swaps in a whole list, addItems appends a page and announces only the inserted
 * range, and setLiked and updateLikes mark rows and rebind them through onBindViewHolder.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    @NonNull
    private List<Wallpaper> items;

    public ImageListAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * index must be a valid position in items; only that one row is rebound.
     */
    public void setLiked(int index, boolean liked) {
        items.get(index).setLiked(liked);
        notifyItemChanged(index);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void addItems(List<Wallpaper> list) {
        // The old size is read before appending so the notice starts at the first new item, e.g.
        // 15 held plus 15 added announces positions 15 to 29.
        int index = items.size();
        items.addAll(list);
        notifyItemRangeInserted(index, list.size());
    }

    /**
     * list holds flags for positions start to end - 1, so position i reads list.get(i - start);
     * with start 15, position 17 reads index 2. Only true flags are applied, so rows already
     * marked liked are never cleared here.
     */
    public void updateLikes(List<Boolean> list, int start, int end) {
        for (int i = start; i < end; i++) {
            boolean liked = list.get(i - start);
            if (liked) {
                items.get(i).setLiked(liked);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseActivity activity = (BaseActivity) parent.getContext();
       // should have max 4 columns
        int gridOption = activity.getGridOption();
        if (gridOption <= 4) {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.item_view_image_list, parent, false);
            // set width of item view
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // Option n shows n + 1 columns. For example, a 1080 px parent with option 3 gives items
            // 270 px wide and 486 px tall.
            layoutParams.width = parent.getWidth() / (gridOption + 1);
            layoutParams.height = (int) (layoutParams.width * 1.8);
            // set root view with param
            rootView.setLayoutParams(layoutParams);
            return new ImageViewHolder(rootView);
        }
        return null;
    }

    public void setItems(List<Wallpaper> list) {
        // A fresh list replaces the old one, and the full change notice rebinds every row.
        items = new ArrayList<>();
        items.addAll(list);
        notifyDataSetChanged();
    }
}
