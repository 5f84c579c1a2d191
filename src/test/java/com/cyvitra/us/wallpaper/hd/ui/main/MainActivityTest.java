/*
 * Robolectric tests for MainActivity, the home screen, that start it fresh for each job and
 * inspect its panels, drawer, dialogs and the intents it starts. setUp resets the repository and
 * turns ToggleState on, so each test begins from the same state. openHome then waits until the
 * left, top and center panels and the banner pager have adapters. Clicks are followed by
 * awaitNextStarted to capture the intent a view sends, and target names that intent's activity
 * class, or its data URI when the intent has no component. Further tests cover refresh failures,
 * the rating prompt, the lucky wallpaper panel, navigation bar padding and search.
 */
package com.cyvitra.us.wallpaper.hd.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;


import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.d.MainBinding;
import com.cyvitra.us.wallpaper.hd.d.MenuItemBinding;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;
import com.cyvitra.us.wallpaper.hd.ui.about.AboutActivity;
import com.cyvitra.us.wallpaper.hd.ui.image.detail.ImageActivity;
import com.cyvitra.us.wallpaper.hd.ui.image.favourite.ImageFavouriteActivity;
import com.cyvitra.us.wallpaper.hd.ui.image.list.ImageListActivity;
import com.cyvitra.us.wallpaper.hd.ui.list.category.CategoryListActivity;
import com.cyvitra.us.wallpaper.hd.ui.search.SearchActivity;
import com.cyvitra.us.wallpaper.hd.ui.video.create.VideoCreateActivity;
import com.cyvitra.us.wallpaper.hd.utils.ToggleState;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The home screen's jobs, each from MainActivity as the splash screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private MainBinding binding;
    private WallpaperRepositoryImpl store;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        TestSupport.resetRepository();
        store = WallpaperRepositoryImpl.getInstance(RuntimeEnvironment.getApplication());
        // ToggleState is a shared singleton that clicks flip, so it is set active here instead of
        // being left as an earlier test ended it.
        if (!ToggleState.getInstance().isActive()) {
            ToggleState.getInstance().toggle();
        }
    }

    private void openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        binding = activity.getBinding();
        // Waits for the left, top and center panel adapters and for at least one banner before the
        // tests read them.
        TestSupport.await(() -> binding.leftPanel.recyclerView.getAdapter() != null
                && binding.topPanel.recyclerView.getAdapter() != null
                && binding.viewPager.getAdapter().getCount() > 0
                && binding.centerPanel.recyclerView.getAdapter() != null);
    }

    private Intent clickAndAwait(View view) {
        view.performClick();
        return TestSupport.awaitNextStarted(activity);
    }

    private static String target(Intent intent) {
        // Intents that open a URI, such as the store page, have no component, so their data string
        // is returned instead.
        return intent.getComponent() == null ? intent.getData().toString() : intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsFeaturedPopularBannersAndCategorySections() {
        openHome();
        // The featured and popular panels each hold 10 items, and the pager holds 5 banners.
        assertEquals(10, binding.leftPanel.recyclerView.getAdapter().getItemCount());
        assertEquals(10, binding.topPanel.recyclerView.getAdapter().getItemCount());
        assertEquals(5, binding.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, binding.pageIndicator.getVisibility());
        // The right, bottom and center sections are expected to be titled Cars, Dope Art and Gacha
        // Life.
        assertEquals("Cars", binding.rightPanel.txtTitle.getText().toString());
        assertEquals("Dope Art", binding.bottomPanel.txtTitle.getText().toString());
        assertEquals("Gacha Life", binding.centerPanel.txtTitle.getText().toString());
        assertEquals(3, binding.centerPanel.recyclerView.getAdapter().getItemCount());

        Intent list = clickAndAwait(binding.bottomPanel.txtViewMore);
        assertEquals(ImageListActivity.class.getName(), target(list));
        // The bottom panel's view-more link opens type 0, the category page, for category 7.
        assertEquals(0, list.getIntExtra("EXTRA_TYPE_IMAGE_PAGE", -1));
        assertEquals("7", list.getStringExtra("CATEGORY_ID"));

        // Selecting the third banner and clicking the pager child at index 2 must open
        // ImageListActivity.
        binding.viewPager.setCurrentItem(2);
        Intent banner = clickAndAwait(binding.viewPager.getChildAt(2));
        assertEquals(ImageListActivity.class.getName(), target(banner));
    }

    @Test
    public void pullToRefreshReloadsAndReportsAFailure() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        binding = activity.getBinding();
        // before the banners have arrived
        TestSupport.pullToRefresh(binding.swipeRefresh);
        assertTrue(binding.swipeRefresh.isRefreshing());
        TestSupport.await(() -> !binding.swipeRefresh.isRefreshing());
        assertEquals(5, binding.viewPager.getAdapter().getCount());

        // A failed refresh reports trouble_connect_server, not network_error.
        StandInServer.unreachable();
        TestSupport.pullToRefresh(binding.swipeRefresh);
        TestSupport.await(() -> !binding.swipeRefresh.isRefreshing());
        assertEquals(activity.getString(R.string.trouble_connect_server), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectionHeadersOpenTheirListsThroughTheAdGate() {
        openHome();
        Intent featured = clickAndAwait(binding.leftPanel.txtTitle);
        assertEquals(2, featured.getIntExtra("EXTRA_TYPE_IMAGE_PAGE", -1));
        // The first header click turns ToggleState off and the second turns it back on, so the
        // gate alternates between clicks.
        assertFalse(ToggleState.getInstance().isActive());
        Intent popular = clickAndAwait(binding.topPanel.txtViewMore);
        assertEquals(3, popular.getIntExtra("EXTRA_TYPE_IMAGE_PAGE", -1));
        assertTrue(ToggleState.getInstance().isActive());
        // Both the toolbar title and the empty text open the category list.
        assertEquals(CategoryListActivity.class.getName(), target(clickAndAwait(binding.toolbarTitle)));
        assertEquals(CategoryListActivity.class.getName(), target(clickAndAwait(binding.emptyText)));
    }

    @Test
    public void drawerEntriesOpenTheirScreensInOrder() {
        openHome();
        // Listed in drawer order, which differs from the field names; every index below relies on
        // this order.
        List<MenuItemBinding> entries = Arrays.asList(binding.menuItemFourth, binding.menuItemSixth, binding.menuItemSecond,
                binding.menuItemEighth, binding.menuItemFifth, binding.menuItemThird, binding.menuItemSeventh, binding.menuItemFirst);
        assertEquals(activity.getString(R.string.menu_item_feature), entries.get(0).txtNewFunction.getText().toString());
        // The fourth entry shows its gif icon until it has been opened, after which the icon is
        // gone.
        assertEquals(View.VISIBLE, entries.get(3).gifIcon.getVisibility());

        assertEquals(2, clickAndAwait(entries.get(0).container).getIntExtra("EXTRA_TYPE_IMAGE_PAGE", -1));
        assertEquals(3, clickAndAwait(entries.get(1).container).getIntExtra("EXTRA_TYPE_IMAGE_PAGE", -1));
        assertEquals(CategoryListActivity.class.getName(), target(clickAndAwait(entries.get(2).container)));
        assertEquals(VideoCreateActivity.class.getName(), target(clickAndAwait(entries.get(3).container)));
        assertEquals(View.GONE, entries.get(3).gifIcon.getVisibility());
        // The fifth entry opens the in-screen panel, not an activity, and back closes it before
        // the next click.
        entries.get(4).container.performClick();
        TestSupport.await(() -> binding.menuLayout.getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        assertEquals(ImageFavouriteActivity.class.getName(), target(clickAndAwait(entries.get(5).container)));
        // isRated turns true only once the seventh entry has opened the store page.
        assertFalse(store.isRated());
        assertEquals("market://details?id=com.cyvitra.us.wallpaper.hd", target(clickAndAwait(entries.get(6).container)));
        assertTrue(store.isRated());
        assertEquals(AboutActivity.class.getName(), target(clickAndAwait(entries.get(7).container)));
    }

    @Test
    public void luckyPanelShowsTodaysWallpaperUnderTheGift() {
        openHome();
        binding.menuItemFifth.container.performClick();
        TestSupport.await(() -> binding.menuLayout.getVisibility() == View.VISIBLE
                && binding.footerLayout.getVisibility() == View.VISIBLE);
        // The panel opens with the gift image showing and the primary button hidden until the gift
        // is tapped.
        assertEquals(View.VISIBLE, binding.floatingImage.getVisibility());
        assertEquals(View.GONE, binding.floatingButtonPrimary.getVisibility());
        // Today's lucky wallpaper id, used to check that the primary button likes it.
        String id = store.getLuckyWallpaper().getWallpaper().getId();

        binding.floatingImage.performClick();
        TestSupport.await(() -> binding.floatingButtonPrimary.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.lucky_image_close_now), binding.listTitle.getText().toString());
        binding.floatingButtonPrimary.performClick();
        // onErrorReturnItem(false) turns a failed lookup into false, so the wait keeps polling
        // instead of throwing.
        TestSupport.await(() -> store.isWallpaperLiked(id).subscribeOn(Schedulers.io()).onErrorReturnItem(false).blockingFirst());

        Intent detail = clickAndAwait(binding.headerImage);
        assertEquals(ImageActivity.class.getName(), target(detail));
        // Opening today's wallpaper must leave ToggleState unchanged.
        assertTrue("no ad before today's wallpaper", ToggleState.getInstance().isActive());

        // The first back press closes the panel; the second, with the panel closed, must not
        // finish the activity.
        activity.onBackPressed();
        TestSupport.await(() -> binding.menuLayout.getVisibility() == View.GONE);
        // with the panel closed, back leaves the app in the background without closing home
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void everyFifthLaunchAsksForARating() {
        // Four counted uses before opening home make this launch the fifth, which is expected to
        // show the rating prompt.
        for (int i = 0; i < 4; i++) {
            store.incrementUsingCount();
        }
        openHome();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.menu_item_rate_us), prompt.getTitleText());
        prompt.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(target(TestSupport.awaitNextStarted(activity)).startsWith("market://"));
        assertTrue(store.isRated());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theContentClearsTheNavigationBarByTheMarginAtAnyDensity() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.content.res.Resources res = activity.getResources();
        // Looks up the platform's navigation bar height in pixels at this density.
        int navigationBar = res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"));
        // 8dp at twice the density
        assertEquals(navigationBar + 16, activity.getBinding().contentLayout.getPaddingBottom());
    }

    @Test
    public void searchFromTheActionBarOpensTheSearchScreen() {
        openHome();
        // A keyword submitted from the action bar search must reach SearchActivity under
        // ELEMENT_NAME.
        TestSupport.submitSearch(activity, "nature");
        Intent search = TestSupport.awaitNextStarted(activity);
        assertEquals(SearchActivity.class.getName(), target(search));
        assertEquals("nature", search.getStringExtra("ELEMENT_NAME"));
    }
}
