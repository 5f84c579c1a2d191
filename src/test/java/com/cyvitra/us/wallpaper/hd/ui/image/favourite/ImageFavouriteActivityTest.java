/*
 * Robolectric tests for ImageFavouriteActivity that first seed the shared WallpaperRepositoryImpl
 * with three liked wallpapers from category "2", then drive the screen through its views, menu and
 * dialogs. setUp must run before open(), because the activity reads its favourites from the same
 * repository instance that the tests later query to check removals and saved settings. One test
 * covers the order, opening a detail, unliking, refreshing and clearing every favourite. The other
 * grants storage permissions, accepts the auto-change dialog, then checks the downloaded files,
 * the started service and the stored settings.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.favourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.d.ImagesBinding;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;
import com.cyvitra.us.wallpaper.hd.service.ChangeWallpaperService;
import com.cyvitra.us.wallpaper.hd.ui.image.detail.ImageActivity;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The favourites screen, as the drawer and the service's notification open it. */
@RunWith(RobolectricTestRunner.class)
public class ImageFavouriteActivityTest {

    private Application app;
    private WallpaperRepositoryImpl store;
    /**
     * Kept in the order the repository returned them; the first test expects the last of these at
     * adapter position 0.
     */
    private List<Wallpaper> liked;
    private ImageFavouriteActivity activity;
    private ImagesBinding binding;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        TestSupport.resetRepository();
        app = RuntimeEnvironment.getApplication();
        store = WallpaperRepositoryImpl.getInstance(app);
        // Asks for category "2" with the arguments 0 and 3, blocking on an io thread; the tests
        // expect three wallpapers back, copied into a mutable list.
        liked = new java.util.ArrayList<>(store.getImagesByCategory("2", 0, 3).subscribeOn(Schedulers.io()).blockingGet());
        for (Wallpaper wallpaper : liked) {
            // liked as the other screens like them
            LikedWallpaper favourite = LikedWallpaper.fromWallpaper(wallpaper);
            favourite.setLiked(true);
            // blockingFirst waits for each save to finish before the next one begins.
            store.saveLikedWallpaper(favourite).subscribeOn(Schedulers.io()).blockingFirst();
            // A short pause keeps the saves apart in time; the first test expects the last saved
            // wallpaper to be listed first.
            Thread.sleep(5);
        }
    }

    private void open() {
        activity = Robolectric.buildActivity(ImageFavouriteActivity.class).setup().get();
        binding = activity.getBinding();
        // The favourites arrive asynchronously, so this waits until either the list has items or
        // the empty message shows.
        TestSupport.await(() -> binding.listImages.getAdapter().getItemCount() > 0 || binding.txtEmptyList.getVisibility() == View.VISIBLE);
    }

    private View cell(int position, int id) {
        RecyclerView list = binding.listImages;
        // A view holder exists only once the row is laid out, so this waits for it instead of
        // reading a null holder.
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static SweetAlertDialog sweetDialog() {
        // The cast assumes that the most recently shown dialog is a SweetAlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheFavouritesNewestFirstAndRemovesThem() throws Exception {
        // Type 0 is expected to give the single-column grid asserted below.
        store.setTypeViewImage(0);
        open();
        assertEquals(3, binding.listImages.getAdapter().getItemCount());
        assertEquals(1, ((GridLayoutManager) binding.listImages.getLayoutManager()).getSpanCount());

        cell(0, R.id.image_view_item).performClick();
        Intent detail = TestSupport.awaitNextStarted(activity);
        assertEquals(ImageActivity.class.getName(), detail.getComponent().getClassName());
        // Position 0 holds liked.get(2), the last one saved, which is what newest-first means
        // here; the wallpaper travels as a Serializable under ELEMENT_NAME.
        assertEquals(liked.get(2).getId(), ((Wallpaper) detail.getSerializableExtra("ELEMENT_NAME")).getId());

        // Tapping the heart on the first cell unlikes it, so the count drops from 3 to 2.
        cell(0, R.id.icon_like).performClick();
        TestSupport.await(() -> binding.listImages.getAdapter().getItemCount() == 2 && !binding.swipeRefreshLayout.isRefreshing());
        // A refresh after the removal must reload the same two items, which shows the unlike was
        // stored and not only hidden.
        TestSupport.pullToRefresh(binding.swipeRefreshLayout);
        TestSupport.await(() -> !binding.swipeRefreshLayout.isRefreshing());
        assertEquals(2, binding.listImages.getAdapter().getItemCount());

        shadowOf(activity).clickMenuItem(R.id.action_choose_all);
        // Confirming the dialog raised by the choose-all menu item deletes every favourite; the
        // store is then read directly to check that none remain.
        sweetDialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        TestSupport.await(() -> binding.txtEmptyList.getVisibility() == View.VISIBLE);
        assertEquals(0, store.getLikedWallpapers().subscribeOn(Schedulers.io()).blockingFirst().size());
        // nothing left to rotate: no auto-change settings
        binding.fabSetWallpaperLayout.findViewById(R.id.fab_option_set_wallpaper).performClick();
        // With the list empty, tapping the set-wallpaper option must not bring up the settings
        // AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void autoChangeDownloadsTheFavouritesAndStartsTheService() {
        // Storage permissions are granted up front, since this flow writes each favourite to a
        // file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        open();
        binding.fabSetWallpaperLayout.findViewById(R.id.fab_option_set_wallpaper).performClick();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) settings.findViewById(R.id.check_homescreen)).setChecked(false);
        ((CheckBox) settings.findViewById(R.id.check_lockscreen)).setChecked(true);
        ((EditText) settings.findViewById(R.id.number_minutes)).setText("3");
        // Lock screen only, every 3 minutes; these values are read back from the store at the end.
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The SweetAlertDialog turning to SUCCESS_TYPE marks the end of the downloads.
        TestSupport.await(() -> sweetDialog().getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        for (Wallpaper wallpaper : liked) {
            // Each favourite's output file must exist and hold data.
            assertTrue(new File(ImageUtils.getOutputPath(wallpaper)).length() > 0);
        }
        sweetDialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // The service is started only after the success dialog is confirmed.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ChangeWallpaperService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.cyvitra.us.wallpaper.hd.ACTION_START_FOREGROUND_SERVICE", service.getAction());
        assertEquals(3, store.getWallpaperTimeDuration());
        assertEquals("Lock screen", store.getWallpaperType());
        // Rotation is expected to start from position 0.
        assertEquals(0, store.getWallpaperPosition());
    }
}
