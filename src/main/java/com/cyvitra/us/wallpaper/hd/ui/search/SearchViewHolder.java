/*
 * Binds one search-result cell: the formatted view count, the count icon and the tall image, with
 * a tap opening that wallpaper.
 */
package com.cyvitra.us.wallpaper.hd.ui.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;

class SearchViewHolder extends RecyclerView.ViewHolder {
	private ImageView imageView;
	private TextView numberView;
	private ImageView iconView;

	public SearchViewHolder(View itemView) {
		super(itemView);

		findViews();
	}

	/**
	 * Views are looked up once per holder, and every later bind of a recycled holder reuses them.
	 */
	private void findViews() {
		 imageView = itemView.findViewById(R.id.image_view_item);
		 numberView = itemView.findViewById(R.id.number_view);
		 iconView = itemView.findViewById(R.id.icon_number_view);
	}

	public void bind(final Wallpaper image) {
		final Context context = imageView.getContext();
		numberView.setText(ImageUtils.formatViewCount(context, image.getViewCount()));
		iconView.setVisibility(View.VISIBLE);
		ImageUtils.loadTallImage(itemView.getContext(), image, imageView);
		// The view's context is cast to BaseActivity, so the cell must be inflated from such an
		// activity. The listener is replaced on each bind, so a recycled cell opens its current
		// wallpaper.
		imageView.setOnClickListener(view -> {
					BaseActivity baseActivity = (BaseActivity)view.getContext();
					baseActivity.animateAndNavigate(9, image, view, R.anim.blink_fast, -1);
				}
		);
	}
}
