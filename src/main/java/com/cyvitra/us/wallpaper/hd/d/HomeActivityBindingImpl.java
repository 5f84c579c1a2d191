/*
 * Binds the home screen layout. It resolves 39 view slots from the inflated tree, passes them in
 * order to MainBinding, and keeps the root FrameLayout itself. Thirteen of the slots hold child
 * bindings for included layouts: five list_image_layout includes and eight
 * menu_view_navigation_item includes. Every lifecycle call here also reaches those children.
 * invalidateAll marks this binding and each child dirty, hasPendingBindings reports true while any
 * of them is dirty, and executeBindings clears the local flag and then flushes each child. No
 * variables or expressions are bound, so all the work is keeping the children in step with this
 * binding.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.util.SparseIntArray;
import android.view.View;

/**
 * MainBinding's constructor takes the views and child bindings by position, so the private
 * constructor below must supply them slot by slot in exactly that order.
 */
public class HomeActivityBindingImpl extends MainBinding  {

    /**
     * Tells mapBindings which included layouts sit inside which parent slot, so it can create
     * their bindings at the listed indices of the shared array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indices 16 through 38, one slot per id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 39 to match the slot count given to mapBindings. Slots 0–2 hold the root and the
        // two containers that hold the includes, 3–15 hold the thirteen included bindings, and
        // 16–38 hold the 23 id-mapped views (3 + 13 + 23 = 39).
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(39);
        // These includes live inside the view at slot 1, and each list_image_layout binding lands
        // in slots 3 to 7 in the order given.
        sIncludes.setIncludes(
            1
            , new String[] {"list_image_layout", "list_image_layout", "list_image_layout", "list_image_layout", "list_image_layout"}
            , new int[] {3, 4, 5, 6, 7}
            , new int[] {com.cyvitra.us.wallpaper.hd.R.layout.list_image_layout, com.cyvitra.us.wallpaper.hd.R.layout.list_image_layout, com.cyvitra.us.wallpaper.hd.R.layout.list_image_layout, com.cyvitra.us.wallpaper.hd.R.layout.list_image_layout, com.cyvitra.us.wallpaper.hd.R.layout.list_image_layout});
        // The eight menu_view_navigation_item includes live inside the view at slot 2 and take
        // slots 8 to 15.
        sIncludes.setIncludes(
            2
            , new String[] {"menu_view_navigation_item", "menu_view_navigation_item", "menu_view_navigation_item", "menu_view_navigation_item", "menu_view_navigation_item", "menu_view_navigation_item", "menu_view_navigation_item", "menu_view_navigation_item"}
            , new int[] {8, 9, 10, 11, 12, 13, 14, 15}
            , new int[] {com.cyvitra.us.wallpaper.hd.R.layout.menu_view_navigation_item, com.cyvitra.us.wallpaper.hd.R.layout.menu_view_navigation_item, com.cyvitra.us.wallpaper.hd.R.layout.menu_view_navigation_item, com.cyvitra.us.wallpaper.hd.R.layout.menu_view_navigation_item, com.cyvitra.us.wallpaper.hd.R.layout.menu_view_navigation_item, com.cyvitra.us.wallpaper.hd.R.layout.menu_view_navigation_item, com.cyvitra.us.wallpaper.hd.R.layout.menu_view_navigation_item, com.cyvitra.us.wallpaper.hd.R.layout.menu_view_navigation_item});
        // A view is captured into the array only if its id is listed here. Adding a view to the
        // constructor needs a new entry here and a larger slot count both here and in mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.drawer_layout, 16);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.pull_to_refresh, 17);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.scroll_view, 18);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.layout_theme_category, 19);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.view_pager_theme, 20);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.page_indicator_theme, 21);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.list_tags_home, 22);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.categories_title, 23);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.txt_categories_title, 24);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.button_view_more_category, 25);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.navigation_view_home, 26);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.nav_menu_header, 27);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.lucky_wallpaper_view, 28);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.lucky_wallpaper_content_view, 29);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.lucky_wallpaper_title, 30);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.lucky_wallpaper_image, 31);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.lucky_wallpaper_open_door, 32);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.lucky_wallpaper_close, 33);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.lucky_wallpaper_close_txt, 34);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.lucky_wallpaper_see_detail, 35);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.lucky_wallpaper_like, 36);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.lucky_wallpaper_loading_first_time, 37);
        sViewsWithIds.put(com.cyvitra.us.wallpaper.hd.R.id.button_load_more_category, 38);
    }
    /**
     * Root FrameLayout taken from slot 0. It is kept here because slot 0 is not among the view
     * arguments passed to MainBinding.
     */
    private final android.widget.FrameLayout root;

    /**
     * mapBindings walks the root view once and fills a 39-slot array, which the private
     * constructor then unpacks.
     */
    public HomeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast assumes the inflated layout has this view type at this slot; a mismatch throws
     * ClassCastException during construction.
     */
    private HomeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 local fields take flag bits 0–12. invalidateAll uses the next bit, 0x2000L = 1L
        // << 13, as its own marker.
        super(bindingComponent, root, 13
            , (pl.droidsonroids.gif.GifImageView) bindings[38]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[16]
            , (com.cyvitra.us.wallpaper.hd.d.HomeSectionBinding) bindings[3]
            , (com.cyvitra.us.wallpaper.hd.d.HomeSectionBinding) bindings[5]
            , (com.cyvitra.us.wallpaper.hd.d.HomeSectionBinding) bindings[4]
            , (com.cyvitra.us.wallpaper.hd.d.HomeSectionBinding) bindings[6]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.cyvitra.us.wallpaper.hd.d.HomeSectionBinding) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[36]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.ImageView) bindings[32]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[35]
            , (android.widget.TextView) bindings[30]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[27]
            , (com.cyvitra.us.wallpaper.hd.d.MenuItemBinding) bindings[15]
            , (com.cyvitra.us.wallpaper.hd.d.MenuItemBinding) bindings[10]
            , (com.cyvitra.us.wallpaper.hd.d.MenuItemBinding) bindings[13]
            , (com.cyvitra.us.wallpaper.hd.d.MenuItemBinding) bindings[8]
            , (com.cyvitra.us.wallpaper.hd.d.MenuItemBinding) bindings[12]
            , (com.cyvitra.us.wallpaper.hd.d.MenuItemBinding) bindings[9]
            , (com.cyvitra.us.wallpaper.hd.d.MenuItemBinding) bindings[14]
            , (com.cyvitra.us.wallpaper.hd.d.MenuItemBinding) bindings[11]
            , (com.google.android.material.navigation.NavigationView) bindings[26]
            , (com.rd.PageIndicatorView) bindings[21]
            , (com.cyvitra.us.wallpaper.hd.utils.CustomSwipeToRefresh) bindings[17]
            , (com.cyvitra.us.wallpaper.hd.utils.ScrollViewX) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (androidx.viewpager.widget.ViewPager) bindings[20]
            );
        // Clears the binding tags that marked these containers for mapBindings, since the array is
        // already built.
        this.contentLayout.setTag(null);
        this.bottomBarLayout.setTag(null);
        // Slot 0 is the layout's root, and it loses its marker tag as well.
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // The mDirtyFlags initializer ran right after super returned and left every bit set; this
        // call overwrites that with 0x2000L and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also read or
        // reset under the same monitor.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        leftPanel.invalidateAll();
        topPanel.invalidateAll();
        rightPanel.invalidateAll();
        bottomPanel.invalidateAll();
        centerPanel.invalidateAll();
        menuItemFourth.invalidateAll();
        menuItemSixth.invalidateAll();
        menuItemSecond.invalidateAll();
        menuItemEighth.invalidateAll();
        menuItemFifth.invalidateAll();
        menuItemThird.invalidateAll();
        menuItemSeventh.invalidateAll();
        menuItemFirst.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (leftPanel.hasPendingBindings()) {
            return true;
        }
        if (topPanel.hasPendingBindings()) {
            return true;
        }
        if (rightPanel.hasPendingBindings()) {
            return true;
        }
        if (bottomPanel.hasPendingBindings()) {
            return true;
        }
        if (centerPanel.hasPendingBindings()) {
            return true;
        }
        if (menuItemFourth.hasPendingBindings()) {
            return true;
        }
        if (menuItemSixth.hasPendingBindings()) {
            return true;
        }
        if (menuItemSecond.hasPendingBindings()) {
            return true;
        }
        if (menuItemEighth.hasPendingBindings()) {
            return true;
        }
        if (menuItemFifth.hasPendingBindings()) {
            return true;
        }
        if (menuItemThird.hasPendingBindings()) {
            return true;
        }
        if (menuItemSeventh.hasPendingBindings()) {
            return true;
        }
        if (menuItemFirst.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs a child's pending bindings immediately, so the included layouts
        // are updated in the same pass as this one.
        androidx.databinding.ViewDataBinding.executeBindingsOn(leftPanel);
        androidx.databinding.ViewDataBinding.executeBindingsOn(topPanel);
        androidx.databinding.ViewDataBinding.executeBindingsOn(rightPanel);
        androidx.databinding.ViewDataBinding.executeBindingsOn(bottomPanel);
        androidx.databinding.ViewDataBinding.executeBindingsOn(centerPanel);
        androidx.databinding.ViewDataBinding.executeBindingsOn(menuItemFourth);
        androidx.databinding.ViewDataBinding.executeBindingsOn(menuItemSixth);
        androidx.databinding.ViewDataBinding.executeBindingsOn(menuItemSecond);
        androidx.databinding.ViewDataBinding.executeBindingsOn(menuItemEighth);
        androidx.databinding.ViewDataBinding.executeBindingsOn(menuItemFifth);
        androidx.databinding.ViewDataBinding.executeBindingsOn(menuItemThird);
        androidx.databinding.ViewDataBinding.executeBindingsOn(menuItemSeventh);
        androidx.databinding.ViewDataBinding.executeBindingsOn(menuItemFirst);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
