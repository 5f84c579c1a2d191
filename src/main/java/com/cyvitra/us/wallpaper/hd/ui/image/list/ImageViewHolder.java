/*
 * Binds one wallpaper cell: the image, a formatted count, the heart icon, and two click handlers.
 * PopularWallpaper items show the download count with the download icon, and all others show the
 * view count with the number icon. A heart click goes to the host activity, either
 * ImageListActivity.setFavourite or ImageFavouriteActivity.updateItemSelection, passing the
 * opposite of the current liked flag. An image click calls animateAndNavigate on the host
 * activity.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.ui.image.favourite.ImageFavouriteActivity;
import com.cyvitra.us.wallpaper.hd.utils.FontUtils;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;

class ImageViewHolder extends RecyclerView.ViewHolder {

    private ImageView likeView;
    private ImageView downloadIconView;
    private ImageView numberIconView;
    private ImageView imageView;
    private TextView numberView;
    private boolean clickable;

    public ImageViewHolder(View rootView) {
        super(rootView);
        findViews();
    }

    private void findViews() {
        imageView = itemView.findViewById(R.id.image_view_item);
        numberView = itemView.findViewById(R.id.number_view);
        numberIconView = itemView.findViewById(R.id.icon_number_view);
        downloadIconView = itemView.findViewById(R.id.icon_number_download);
        likeView = itemView.findViewById(R.id.icon_like);
    }

    public void bind(Wallpaper wallpaper) {
        // Reset on every bind, so after the adapter rebinds the row for a like change, the heart
        // accepts clicks again.
        clickable = true;
        Context context = imageView.getContext();
        ImageUtils.loadTallImage(context, wallpaper, imageView);
        FontUtils.applyMediumItalicFont(numberView, context.getAssets());
        if (wallpaper instanceof PopularWallpaper) {
            numberView.setText(ImageUtils.formatViewCount(context, wallpaper.getDownloadCount()));
            downloadIconView.setVisibility(View.VISIBLE);
            numberIconView.setVisibility(View.GONE);
        } else {
            numberView.setText(ImageUtils.formatViewCount(context, wallpaper.getViewCount()));
            downloadIconView.setVisibility(View.GONE);
            numberIconView.setVisibility(View.VISIBLE);
        }
        if (wallpaper.isLiked()) {
            likeView.setImageResource(R.drawable.ic_heart_done);
        } else {
            likeView.setImageResource(R.drawable.ic_heart);
        }
        // set listener
        likeView.setOnClickListener(v -> {
            if (clickable) {
                BaseActivity activity = (BaseActivity) context;
                // The position is read at click time rather than at bind time, so it matches the
                // row's current adapter index.
                int index = getAdapterPosition();
                if (activity instanceof ImageListActivity) {
                    ((ImageListActivity) activity).setFavourite(index, wallpaper, !wallpaper.isLiked());
                } else if (activity instanceof ImageFavouriteActivity) {
                    ((ImageFavouriteActivity) activity).updateItemSelection(index, wallpaper, !wallpaper.isLiked());
                }
                // Further heart clicks on this cell are ignored until the next bind.
                clickable = false;
            }
        });
        imageView.setOnClickListener(v -> {
            BaseActivity activity = (BaseActivity) context;
            activity.animateAndNavigate(9, wallpaper, v, R.anim.blink_fast, -1);
        });
    }
}
