/*
 * Gathers the home screen's views into one object so screen code can reach them by field. These
 * are plain views such as the drawer, pager, lists and floating buttons, plus nested bindings:
 * five HomeSectionBinding panels and eight MenuItemBinding drawer entries. The constructor takes
 * all thirty-eight in a fixed order and stores each in a final field, so nothing is looked up or
 * changed after construction.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.cyvitra.us.wallpaper.hd.utils.CustomSwipeToRefresh;
import com.cyvitra.us.wallpaper.hd.utils.ScrollViewX;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.rd.PageIndicatorView;
import pl.droidsonroids.gif.GifImageView;

/**
 * Home screen: the drawer with its eight menu entries, the scrolling body with the banner pager and
 * the five list sections, and the lucky wallpaper panel. Parameters follow HomeActivityBindingImpl.
 */
public abstract class MainBinding extends ViewDataBinding {
  /**
   * buttonLoadMoreCategory is a GifImageView, not a Button, so it is handled through the image
   * view API.
   */
  public final GifImageView buttonLoadMoreCategory;

  public final TextView emptyText;

  public final LinearLayout categoriesTitle;

  public final ConstraintLayout contentLayout;

  public final LinearLayout bottomBarLayout;

  public final DrawerLayout drawerLayout;

  /**
   * leftPanel, rightPanel, topPanel and bottomPanel are nested bindings of type HomeSectionBinding
   * rather than views.
   */
  public final HomeSectionBinding leftPanel;

  public final HomeSectionBinding rightPanel;

  public final HomeSectionBinding topPanel;

  public final HomeSectionBinding bottomPanel;

  public final RelativeLayout layoutThemeCategory;

  /**
   * centerPanel is declared apart from the other four panels, after layoutThemeCategory, and the
   * constructor keeps that order.
   */
  public final HomeSectionBinding centerPanel;

  public final RecyclerView listTagsHome;

  public final LinearLayout listLayout;

  public final TextView listTitle;

  public final LinearLayout footerLayout;

  public final ImageView headerImage;

  public final FloatingActionButton floatingButtonPrimary;

  public final RelativeLayout floatingButtonLayout;

  public final ImageView floatingImage;

  public final FloatingActionButton floatingButtonSecondary;

  public final TextView floatingTitle;

  public final RelativeLayout menuLayout;

  public final LinearLayout navMenuHeader;

  /**
   * The eight drawer entries share one type and are told apart only by name, first through eighth.
   */
  public final MenuItemBinding menuItemFirst;

  public final MenuItemBinding menuItemSecond;

  public final MenuItemBinding menuItemThird;

  public final MenuItemBinding menuItemFourth;

  public final MenuItemBinding menuItemFifth;

  public final MenuItemBinding menuItemSixth;

  public final MenuItemBinding menuItemSeventh;

  public final MenuItemBinding menuItemEighth;

  public final NavigationView overlayLayout;

  public final PageIndicatorView pageIndicator;

  /**
   * Typed as the app's own CustomSwipeToRefresh and ScrollViewX classes rather than their base
   * classes, so callers get those types without casting.
   */
  public final CustomSwipeToRefresh swipeRefresh;

  public final ScrollViewX scrollView;

  public final TextView toolbarTitle;

  public final ViewPager viewPager;

  /**
   * Parameters are positional, and long runs share a type: four HomeSectionBinding panels in a
   * row, eight MenuItemBinding entries in a row, and several TextViews, LinearLayouts and
   * RelativeLayouts spread through the list. A caller that passes two same-typed arguments in the
   * wrong order still compiles, but every later use of those fields reaches the wrong view. An
   * added field must therefore go in at the same position in this list, in the assignments and in
   * the caller.
   */
  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GifImageView buttonLoadMoreCategory,
      TextView emptyText,
      LinearLayout categoriesTitle,
      ConstraintLayout contentLayout,
      LinearLayout bottomBarLayout,
      DrawerLayout drawerLayout,
      HomeSectionBinding leftPanel,
      HomeSectionBinding rightPanel,
      HomeSectionBinding topPanel,
      HomeSectionBinding bottomPanel,
      RelativeLayout layoutThemeCategory,
      HomeSectionBinding centerPanel,
      RecyclerView listTagsHome,
      LinearLayout listLayout,
      TextView listTitle,
      LinearLayout footerLayout,
      ImageView headerImage,
      FloatingActionButton floatingButtonPrimary,
      RelativeLayout floatingButtonLayout,
      ImageView floatingImage,
      FloatingActionButton floatingButtonSecondary,
      TextView floatingTitle,
      RelativeLayout menuLayout,
      LinearLayout navMenuHeader,
      MenuItemBinding menuItemFirst,
      MenuItemBinding menuItemSecond,
      MenuItemBinding menuItemThird,
      MenuItemBinding menuItemFourth,
      MenuItemBinding menuItemFifth,
      MenuItemBinding menuItemSixth,
      MenuItemBinding menuItemSeventh,
      MenuItemBinding menuItemEighth,
      NavigationView overlayLayout,
      PageIndicatorView pageIndicator,
      CustomSwipeToRefresh swipeRefresh,
      ScrollViewX scrollView,
      TextView toolbarTitle,
      ViewPager viewPager) {
    // _localFieldCount goes to ViewDataBinding unchanged; it is the number of observable fields a
    // subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLoadMoreCategory = buttonLoadMoreCategory;
    this.emptyText = emptyText;
    this.categoriesTitle = categoriesTitle;
    this.contentLayout = contentLayout;
    this.bottomBarLayout = bottomBarLayout;
    this.drawerLayout = drawerLayout;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.layoutThemeCategory = layoutThemeCategory;
    this.centerPanel = centerPanel;
    this.listTagsHome = listTagsHome;
    this.listLayout = listLayout;
    this.listTitle = listTitle;
    this.footerLayout = footerLayout;
    this.headerImage = headerImage;
    this.floatingButtonPrimary = floatingButtonPrimary;
    this.floatingButtonLayout = floatingButtonLayout;
    this.floatingImage = floatingImage;
    this.floatingButtonSecondary = floatingButtonSecondary;
    this.floatingTitle = floatingTitle;
    this.menuLayout = menuLayout;
    this.navMenuHeader = navMenuHeader;
    this.menuItemFirst = menuItemFirst;
    this.menuItemSecond = menuItemSecond;
    this.menuItemThird = menuItemThird;
    this.menuItemFourth = menuItemFourth;
    this.menuItemFifth = menuItemFifth;
    this.menuItemSixth = menuItemSixth;
    this.menuItemSeventh = menuItemSeventh;
    this.menuItemEighth = menuItemEighth;
    this.overlayLayout = overlayLayout;
    this.pageIndicator = pageIndicator;
    this.swipeRefresh = swipeRefresh;
    this.scrollView = scrollView;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }
}
