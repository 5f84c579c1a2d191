/*
 * Lets the data binding runtime turn an inflated layout into its binding object. Static setup
 * fills two tables before any call. layoutIds turns each of thirteen layout resource ids into a
 * local code 1–13, and tagLayouts maps each root tag string "layout/<name>_0" back to its layout
 * id. getDataBinder translates the layout id, requires the root view to carry the matching tag,
 * and constructs the binding class for that layout. getLayoutId and convertBrIdToString answer the
 * reverse lookups.
 */
package com.cyvitra.us.wallpaper.hd;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvitra.us.wallpaper.hd.d.CategoryBindingImpl;
import com.cyvitra.us.wallpaper.hd.d.GuideBindingImpl;
import com.cyvitra.us.wallpaper.hd.d.HomeActivityBindingImpl;
import com.cyvitra.us.wallpaper.hd.d.HomeSectionBindingImpl;
import com.cyvitra.us.wallpaper.hd.d.ImageDetailBindingImpl;
import com.cyvitra.us.wallpaper.hd.d.ImagesBindingImpl;
import com.cyvitra.us.wallpaper.hd.d.ItemBindingImpl;
import com.cyvitra.us.wallpaper.hd.d.LiveWallpaperBindingImpl;
import com.cyvitra.us.wallpaper.hd.d.ListTagBindingImpl;
import com.cyvitra.us.wallpaper.hd.d.MenuItemBindingImpl;
import com.cyvitra.us.wallpaper.hd.d.SearchBindingImpl;
import com.cyvitra.us.wallpaper.hd.d.SplashBindingImpl;
import com.cyvitra.us.wallpaper.hd.d.VideoWallpaperBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
     * the layout is not handled here.
     */
    private static final int LAYOUT_ACTIVITYCATEGORYLIST = 1;
    private static final int LAYOUT_ACTIVITYCREATEVIDEO = 2;
    private static final int LAYOUT_ACTIVITYEDITVIDEO = 3;
    private static final int LAYOUT_ACTIVITYIMAGEFAVOURITE = 4;
    private static final int LAYOUT_ACTIVITYIMAGELIST = 5;
    private static final int LAYOUT_ACTIVITYIMAGEVIEW = 6;
    private static final int LAYOUT_ACTIVITYLIVEWALLPAPER = 7;
    private static final int LAYOUT_ACTIVITYMAIN = 8;
    private static final int LAYOUT_ACTIVITYSEARCH = 9;
    private static final int LAYOUT_ACTIVITYSPLASH = 10;
    private static final int LAYOUT_ACTIVITYTAGLIST = 11;
    private static final int LAYOUT_LISTIMAGELAYOUT = 12;
    private static final int LAYOUT_MENUVIEWNAVIGATIONITEM = 13;
    /**
     * The initial capacity of 13 matches the entries added below; the array still grows if more
     * are added.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(13);

    private static final java.util.Map<String, Integer> tagLayouts = new java.util.HashMap<>();

    static {
        // names and layouts are parallel arrays, so entry i of each must describe the same layout.
        // The loop runs over names.length, so a shorter layouts array would throw during class
        // initialization.
        String[] names = {"activity_category_list", "activity_create_video", "activity_edit_video",
                "activity_image_favourite", "activity_image_list", "activity_image_view", "activity_live_wallpaper",
                "activity_main", "activity_search", "activity_splash", "activity_tag_list", "list_image_layout",
                "menu_view_navigation_item"};
        int[] layouts = {R.layout.activity_category_list, R.layout.activity_create_video, R.layout.activity_edit_video,
                R.layout.activity_image_favourite, R.layout.activity_image_list, R.layout.activity_image_view,
                R.layout.activity_live_wallpaper, R.layout.activity_main, R.layout.activity_search, R.layout.activity_splash,
                R.layout.activity_tag_list, R.layout.list_image_layout, R.layout.menu_view_navigation_item};
        for (int i = 0; i < names.length; i++) {
            // Example: "activity_splash" becomes the key "layout/activity_splash_0" mapped to
            // R.layout.activity_splash, the same string getDataBinder expects on that layout's
            // root view.
            tagLayouts.put("layout/" + names[i] + "_0", layouts[i]);
        }
    }

    static {
        layoutIds.put(R.layout.activity_category_list, LAYOUT_ACTIVITYCATEGORYLIST);
        layoutIds.put(R.layout.activity_create_video, LAYOUT_ACTIVITYCREATEVIDEO);
        layoutIds.put(R.layout.activity_edit_video, LAYOUT_ACTIVITYEDITVIDEO);
        layoutIds.put(R.layout.activity_image_favourite, LAYOUT_ACTIVITYIMAGEFAVOURITE);
        layoutIds.put(R.layout.activity_image_list, LAYOUT_ACTIVITYIMAGELIST);
        layoutIds.put(R.layout.activity_image_view, LAYOUT_ACTIVITYIMAGEVIEW);
        layoutIds.put(R.layout.activity_live_wallpaper, LAYOUT_ACTIVITYLIVEWALLPAPER);
        layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        layoutIds.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
        layoutIds.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        layoutIds.put(R.layout.activity_tag_list, LAYOUT_ACTIVITYTAGLIST);
        layoutIds.put(R.layout.list_image_layout, LAYOUT_LISTIMAGELAYOUT);
        layoutIds.put(R.layout.menu_view_navigation_item, LAYOUT_MENUVIEWNAVIGATIONITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id missing from layoutIds yields 0, skips every check and ends in the null return at
        // the bottom.
        int localLayoutId = layoutIds.get(layoutId);
        if (localLayoutId > 0) {
            // The tag is read only for known layouts. A missing tag throws instead of returning
            // null, so the caller learns why binding failed.
            Object object = view.getTag();
            if (object == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each of the thirteen local codes has a case, so past this point a known layout
            // either returns a binding or throws. Each case accepts only its exact tag string and
            // otherwise throws IllegalArgumentException quoting the tag it received.
            switch (localLayoutId) {
                case LAYOUT_ACTIVITYTAGLIST: {
                    // equals is called on the literal, so a tag that is not a String fails the
                    // match instead of causing a cast error.
                    if ("layout/activity_tag_list_0".equals(object)) {
                        return new ListTagBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tag_list is invalid. Received: " + object);
                }
                case LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(object)) {
                        return new SplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + object);
                }
                case LAYOUT_ACTIVITYSEARCH: {
                    if ("layout/activity_search_0".equals(object)) {
                        return new SearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + object);
                }
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(object)) {
                        return new HomeActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + object);
                }
                case LAYOUT_ACTIVITYLIVEWALLPAPER: {
                    if ("layout/activity_live_wallpaper_0".equals(object)) {
                        return new LiveWallpaperBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_live_wallpaper is invalid. Received: " + object);
                }
                case LAYOUT_ACTIVITYIMAGEVIEW: {
                    if ("layout/activity_image_view_0".equals(object)) {
                        return new ItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image_view is invalid. Received: " + object);
                }
                case LAYOUT_ACTIVITYIMAGELIST: {
                    if ("layout/activity_image_list_0".equals(object)) {
                        return new ImageDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image_list is invalid. Received: " + object);
                }
                case LAYOUT_ACTIVITYIMAGEFAVOURITE: {
                    if ("layout/activity_image_favourite_0".equals(object)) {
                        return new ImagesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image_favourite is invalid. Received: " + object);
                }
                case LAYOUT_ACTIVITYEDITVIDEO: {
                    if ("layout/activity_edit_video_0".equals(object)) {
                        return new VideoWallpaperBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_video is invalid. Received: " + object);
                }
                case LAYOUT_ACTIVITYCREATEVIDEO: {
                    if ("layout/activity_create_video_0".equals(object)) {
                        return new GuideBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_create_video is invalid. Received: " + object);
                }
                case LAYOUT_ACTIVITYCATEGORYLIST: {
                    if ("layout/activity_category_list_0".equals(object)) {
                        return new CategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_category_list is invalid. Received: " + object);
                }
                case LAYOUT_LISTIMAGELAYOUT: {
                    if ("layout/list_image_layout_0".equals(object)) {
                        return new HomeSectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_image_layout is invalid. Received: " + object);
                }
                case LAYOUT_MENUVIEWNAVIGATIONITEM: {
                    if ("layout/menu_view_navigation_item_0".equals(object)) {
                        return new MenuItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_view_navigation_item is invalid. Received: " + object);
                }
            }
        }
        // Reached only for layout ids that are not in layoutIds.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // For the multi-root form, only the first view's tag is checked, and only for known
        // layouts. The method returns null in every case, so none of these layouts is bound from a
        // view array here.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // No library mapper is needed: the layouts use no library binding adapters.
        return new ArrayList<DataBinderMapper>(0);
    }

    /**
     * The layout id for a tag of the form layout/<name>_0, or 0 when the tag names none of these
     * layouts.
     */
    @Override
    public int getLayoutId(String tag) {
        // The Integer is checked for null before unboxing; a null tag also gives 0, since HashMap
        // accepts a null key.
        Integer layoutId = tagLayouts.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /** Variable 1 is the splash binding's viewModel. */
    @Override
    public String convertBrIdToString(int id) {
        // Example: 0 gives "_all", 1 gives "viewModel", and any other id gives null.
        return id == 0 ? "_all" : id == 1 ? "viewModel" : null;
    }
}
