/*
 * Feeds a ViewPager one page per Category. Each page is inflated fresh, shows the category's wide
 * image and its name in a semibold font, and on tap asks the hosting BaseActivity to navigate with
 * that category. The page View itself is the pager's key object: it is added in instantiateItem
 * and removed in destroyItem.
 */
package com.cyvitra.us.wallpaper.hd.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.utils.FontUtils;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;

import java.util.ArrayList;
import java.util.List;

class CategoryPagerAdapter extends PagerAdapter {

    /**
     * The adapter owns this list. setItems copies elements into it, so later changes to the
     * caller's list do not show until setItems runs again.
     */
    private List<Category> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page after
        // notifyDataSetChanged, so new data from setItems reaches pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();

        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.item_view_theme, null);

        ImageView imageView = v.findViewById(R.id.image_view_item);
        TextView nameView = v.findViewById(R.id.name_view_item);

        ImageUtils.loadWideImage(context, items.get(position), imageView);
        nameView.setText(items.get(position).getCategoryName());
        FontUtils.applySemiboldFont(nameView, context.getAssets());

        // The container's context must be a BaseActivity. The listener reads items at click time,
        // using the captured position.
        v.setOnClickListener(v1 -> ((BaseActivity) context).navigate(8, items.get(position)));
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    void setItems(List<Category> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
}
