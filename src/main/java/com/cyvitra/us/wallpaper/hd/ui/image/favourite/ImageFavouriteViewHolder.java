/*
 * Binds one favourite wallpaper into a grid cell: its tall image, its view count with the download
 * icon hidden, and a filled heart. A tap on the heart goes to whichever host activity shows the
 * list, asking it to flip the like state. A tap on the image asks the host BaseActivity to
 * navigate with the wallpaper. The host context must be a BaseActivity for either tap to work.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.favourite;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.ui.image.list.ImageListActivity;
import com.cyvitra.us.wallpaper.hd.utils.FontUtils;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;

class ImageFavouriteViewHolder extends RecyclerView.ViewHolder {

    private TextView numberView;
    private ImageView downloadIcon, numberIcon, likeIcon;
    private ImageView imageView;
    /**
     * Allows one heart tap per bind; bind sets it to true and the click handler sets it to false.
     */
    private boolean clickable;

    public ImageFavouriteViewHolder(View itemView) {
        super(itemView);
        initViews();
    }


    private void initViews() {
        imageView = this.itemView.findViewById(R.id.image_view_item);
        numberView = this.itemView.findViewById(R.id.number_view);
        numberIcon = this.itemView.findViewById(R.id.icon_number_view);
        downloadIcon = this.itemView.findViewById(R.id.icon_number_download);
        likeIcon = this.itemView.findViewById(R.id.icon_like);
    }

    /**
     * Runs on each reuse of the holder, so it resets every view and listener, including the click
     * guard, for the new wallpaper.
     */
    public void bind(final Wallpaper wallpaper) {
        clickable = true;
        final Context context = imageView.getContext();

        ImageUtils.loadTallImage(context, wallpaper, imageView);
        FontUtils.applyMediumItalicFont(numberView, context.getAssets());
        numberView.setText(ImageUtils.formatViewCount(context, wallpaper.getViewCount()));
        downloadIcon.setVisibility(View.GONE);
        numberIcon.setVisibility(View.VISIBLE);

        likeIcon.setImageResource(R.drawable.ic_heart_done);
        // Only the first click is handled until the item is bound again
        likeIcon.setOnClickListener(v -> {
            if (clickable) {
                BaseActivity activity = (BaseActivity) context;
                // The position is read at tap time, so it reflects rows removed since this holder
                // was bound.
                int position = getAdapterPosition();
                if (activity instanceof ImageListActivity)
                    ((ImageListActivity) activity).setFavourite(position, wallpaper, !wallpaper.isLiked());
                else if (activity instanceof ImageFavouriteActivity)
                    ((ImageFavouriteActivity) activity).updateItemSelection(position, wallpaper, !wallpaper.isLiked());
                clickable = false;
            }
        });

        imageView.setOnClickListener(v -> {
            BaseActivity activity = (BaseActivity) context;
            activity.animateAndNavigate(9, wallpaper, v, R.anim.blink_fast, -1);
        });
    }
}
