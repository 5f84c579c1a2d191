/*
 * RecyclerView holder for one wallpaper cell. The image view is looked up once at construction,
 * and bind loads the wallpaper's tall image into it.
 */
package com.cyvitra.us.wallpaper.hd.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;

class ImageViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    private void initViews() {
        imageView = this.itemView.findViewById(R.id.image_view_item);
    }

    public void bind(Wallpaper item) {
        ImageUtils.loadTallImage(this.itemView.getContext(), item, imageView);
        // The listener is replaced on each bind, so a recycled holder opens the wallpaper it
        // currently shows. The view's context must be a BaseActivity.
        imageView.setOnClickListener(v ->
                ((BaseActivity) v.getContext()).animateAndNavigate(9, item, v, R.anim.blink_fast, -1));
    }
}
