/*
 * Holds one category row. It looks up the image, name and count views once, then fills them for a
 * Category and makes the image open that category with a fast fade-in.
 */
package com.cyvitra.us.wallpaper.hd.ui.data.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base.BaseModel;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.utils.FontUtils;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;

class DataViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private TextView nameView;
    private TextView countView;

    public DataViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        // The lookups run once per holder, and bind reuses them each time the holder is recycled.
        imageView = itemView.findViewById(R.id.image_view_item);
        nameView = itemView.findViewById(R.id.name_data);
        countView = itemView.findViewById(R.id.number_picture);
    }

    @SuppressLint("SetTextI18n")
    public void bind(BaseModel item) {
        Context context = itemView.getContext();
        // Other BaseModel types leave the views as they were.
        if (item instanceof Category) {
            Category category = (Category) item;
            ImageUtils.loadObjectImage(context, category, imageView);
            // The hosting context must be a BaseActivity, or the cast throws on click.
            imageView.setOnClickListener(v -> {
                ((BaseActivity) context).animateAndNavigate(8,
                        category, v, R.anim.fade_in_fast, -1);
            });
            nameView.setText(category.getCategoryName());
            FontUtils.applySemiboldFont(nameView, context.getAssets());
            // With 12 wallpapers this shows "12 " plus the localized wallpaper word; this
            // concatenation is why SetTextI18n is suppressed.
            countView.setText(category.getTotalWallpaper() + " " + context.getString(R.string.wallpaper));
            FontUtils.applyMediumItalicFont(countView, context.getAssets());
        }
    }
}
