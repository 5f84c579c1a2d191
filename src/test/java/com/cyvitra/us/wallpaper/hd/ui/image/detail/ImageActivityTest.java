/*
 * Exercises the wallpaper detail screen against the test server started in setUp and a reset
 * repository. Each test takes the first wallpaper the repository lists for a category, opens
 * ImageActivity with it in the ELEMENT_NAME extra, waits for the options bar, then clicks option
 * buttons. The checks read the latest dialog Robolectric recorded, the repository, files at the
 * paths ImageUtils gives, the WallpaperManager shadow or the next intent the activity started.
 * Downloads need storage permission, which some tests grant up front and one grants through the
 * screen's own request.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;
import com.cyvitra.us.wallpaper.hd.service.GifWallpaperService;
import com.cyvitra.us.wallpaper.hd.ui.image.crop.CropImageActivity;
import com.cyvitra.us.wallpaper.hd.ui.image.edit.EditImageActivity;
import com.cyvitra.us.wallpaper.hd.ui.image.list.ImageListActivity;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The wallpaper screen, opened as navigate(9, wallpaper) opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    private Application app;
    private WallpaperRepositoryImpl store;
    /**
     * The controller is kept so a test can move the activity through its lifecycle, as the GIF
     * test does with pause and resume.
     */
    private ActivityController<ImageActivity> controller;
    private ImageActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started before the repository is reset and fetched, so the first listing
        // below can reach it.
        StandInServer.start();
        TestSupport.resetRepository();
        app = RuntimeEnvironment.getApplication();
        store = WallpaperRepositoryImpl.getInstance(app);
    }

    /** The first wallpaper of a category, as the server lists it. */
    private Wallpaper wallpaperOf(String categoryId) {
        // subscribeOn moves the query onto the io scheduler while blockingGet holds the test until
        // it returns; get(0) throws if the category lists nothing.
        return store.getImagesByCategory(categoryId, 0, 1).subscribeOn(Schedulers.io()).blockingGet().get(0);
    }

    private void open(Wallpaper wallpaper) {
        // setup takes the activity through create, start and resume with the wallpaper in the
        // ELEMENT_NAME extra.
        controller = Robolectric.buildActivity(ImageActivity.class, new Intent(app, ImageActivity.class).putExtra("ELEMENT_NAME", wallpaper)).setup();
        activity = controller.get();
        // Option buttons are looked up inside this layout, so the tests wait until it is visible
        // before using them.
        TestSupport.await(() -> activity.getBinding().optionsLayout.getVisibility() == View.VISIBLE);
    }

    private View option(int id) {
        return activity.getBinding().optionsLayout.findViewById(id);
    }

    private static SweetAlertDialog sweetDialog() {
        // The cast fails if the latest dialog is of another kind, such as the AlertDialog used for
        // choosing where to set the wallpaper.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Waits for the download dialog to report the saved file. */
    private void awaitDownloaded(Wallpaper wallpaper) {
        // Waits for both a non-empty file at the output path and a success dialog.
        TestSupport.await(() -> new File(ImageUtils.getOutputPath(wallpaper)).length() > 0
                && sweetDialog().getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
    }

    @Test
    public void showsTheWallpaperAtFullSizeAndItsOptions() {
        open(wallpaperOf("1"));
        ImageView image = activity.getBinding().imageView;
        // Waits until a drawable with intrinsic width 270 is shown, the full size the test expects
        // for this wallpaper.
        TestSupport.await(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 270);
        // The view option button toggles the extra options: the first click makes crop clickable
        // and the second makes it unclickable again.
        option(R.id.fab_view_option).performClick();
        assertTrue(option(R.id.fab_option_crop).isClickable());
        option(R.id.fab_view_option).performClick();
        assertFalse(option(R.id.fab_option_crop).isClickable());
    }

    @Test
    public void likeAndUnlike() {
        Wallpaper wallpaper = wallpaperOf("1");
        open(wallpaper);
        option(R.id.fab_view_like).performClick();
        TestSupport.await(() -> heart() == R.drawable.ic_heart_done);
        // The like is checked in the repository, not only on the button.
        assertTrue(store.isWallpaperLiked(wallpaper.getId()).subscribeOn(Schedulers.io()).blockingFirst());
        option(R.id.fab_view_like).performClick();
        TestSupport.await(() -> heart() == R.drawable.ic_heart);
        // After unliking, the list is empty because the reset repository held no other liked
        // wallpaper.
        assertTrue(store.getLikedWallpapers().subscribeOn(Schedulers.io()).blockingFirst().isEmpty());
    }

    private int heart() {
        // Tells which heart is shown from the resource id the button's drawable was created from.
        return shadowOf(((ImageView) option(R.id.fab_view_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void downloadAsksForStorageThenSavesIntoDownloadsAndTheGallery() throws Exception {
        Wallpaper wallpaper = wallpaperOf("1");
        open(wallpaper);
        option(R.id.fab_view_download).performClick();
        // Without storage permission the first click only asks for it.
        assertEquals(activity.getString(R.string.title_need_permission), sweetDialog().getTitleText());
        sweetDialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        grantStorage();
        // The test grants the permissions itself, then passes the grant to
        // onRequestPermissionsResult with request code 1, before confirming the dialog that
        // follows to start the download.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        sweetDialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        awaitDownloaded(wallpaper);

        File file = new File(ImageUtils.getOutputPath(wallpaper));
        // The name is the upload name without ".png", then "_", the id and ".png": an upload a.png
        // with id 5 is saved as a_5.png.
        assertEquals(wallpaper.getImageUpload().replace(".png", "") + "_" + wallpaper.getId() + ".png", file.getName());
        // The saved bytes equal the server's source image exactly.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/images", wallpaper.getImageUpload())), Files.readAllBytes(file.toPath()));
        // The image must also be listed in MediaStore under the same display name, with content of
        // the same length.
        try (Cursor gallery = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{file.getName()}, null)) {
            assertTrue(gallery.moveToFirst());
            Uri entry = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getLong(0));
            try (InputStream in = app.getContentResolver().openInputStream(entry)) {
                assertEquals(file.length(), in.readAllBytes().length);
            }
        }

        option(R.id.fab_view_download).performClick();
        // A second download of a file already saved asks about downloading again.
        assertEquals(activity.getString(R.string.content_download_image_again), sweetDialog().getContentText());
    }

    @Test
    public void setAsLockScreenWallpaperDownloadsFirst() {
        grantStorage();
        Wallpaper wallpaper = wallpaperOf("2");
        open(wallpaper);
        option(R.id.fab_option_set_wallpaper).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the choice list sets the lock screen only: the lock bitmap is set, the
        // home screen's is not, and the file was saved first.
        choice.getListView().performItemClick(null, 1, 1);
        TestSupport.await(() -> activity.getString(R.string.set_wallpaper_success).equals(sweetDialog().getTitleText()));
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(new File(ImageUtils.getOutputPath(wallpaper)).exists());

        // set again from the saved file, then a plain download: it only reports where the file went
        option(R.id.fab_option_set_wallpaper).performClick();
        // Waits for a new choice dialog, distinct from the first, which shows the saved file is
        // used without another download.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != choice);
        ShadowDialog.getLatestDialog().dismiss();
        option(R.id.fab_view_download).performClick();
        sweetDialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        awaitDownloaded(wallpaper);
        // With the file already present, a plain download ends at the success title.
        assertEquals(activity.getString(R.string.title_download_image_success), sweetDialog().getTitleText());
    }

    @Test
    public void aGifGoesToTheLiveWallpaperChooser() {
        grantStorage();
        Wallpaper gif = wallpaperOf("9");
        open(gif);
        option(R.id.fab_option_set_wallpaper).performClick();
        // A GIF from category 9 opens the live wallpaper chooser with GifWallpaperService as the
        // component, and its saved path is stored as the video path for that engine.
        Intent chooser = TestSupport.awaitNextStarted(activity);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, GifWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(ImageUtils.getOutputPath(gif), store.getVideoPath());
        assertTrue(store.getVideoPath().endsWith(".gif"));
        // No GIF engine has run in this test, and the return to the screen through pause and
        // resume shows the failure toast.
        controller.pause().resume();
        assertEquals(activity.getString(R.string.set_gif_wallpaper_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCropIsSavedAtScreenSizeThenShownAndEdited() throws Exception {
        grantStorage();
        Wallpaper wallpaper = wallpaperOf("1");
        open(wallpaper);
        option(R.id.fab_option_crop).performClick();
        Intent crop = TestSupport.awaitNextStarted(activity);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        int[] screen = ImageUtils.getRealScreenSize(activity);
        // The crop screen is asked for output at the device's real screen width.
        assertEquals(screen[0], crop.getIntExtra("INTENT_EXTRA_OUTPUT_WIDTH", 0));

        // The crop screen is started with the very intent the wallpaper screen sent; confirming it
        // yields CROP_SUCCEEDED and a file at the cropped path sized to the whole screen.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.id_btn_confirm).performClick();
        assertEquals(CropImageActivity.CROP_SUCCEEDED, shadowOf(cropper).getResultCode());
        File cropped = new File(ImageUtils.getCroppedOutputPath(wallpaper));
        Bitmap saved = BitmapFactory.decodeFile(cropped.getAbsolutePath());
        assertEquals(screen[0], saved.getWidth());
        assertEquals(screen[1], saved.getHeight());

        // Passes the crop result back, after which editing opens the cropped file rather than the
        // original.
        shadowOf(activity).receiveResult(crop, CropImageActivity.CROP_SUCCEEDED, null);
        option(R.id.fab_option_edit).performClick();
        Intent edit = TestSupport.awaitNextStarted(activity);
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(cropped.getAbsolutePath(), edit.getStringExtra("INTENT_EXTRA_URI"));
    }

    @Test
    public void revertPreviewAndSeeSimilar() {
        open(wallpaperOf("1"));
        option(R.id.fab_option_original).performClick();
        // Reverting a wallpaper that was never changed only shows a notice.
        assertEquals(activity.getString(R.string.notice_nothing_change), sweetDialog().getContentText());

        option(R.id.fab_option_preview).performClick();
        // Preview hides the options, and the first back press brings them back instead of
        // finishing.
        assertEquals(View.GONE, activity.getBinding().optionsLayout.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.getBinding().optionsLayout.getVisibility());
        assertFalse(activity.isFinishing());

        option(R.id.fab_option_see_similar).performClick();
        Intent similar = TestSupport.awaitNextStarted(activity);
        assertEquals(ImageListActivity.class.getName(), similar.getComponent().getClassName());
        // See similar lists the same category, "1"; a later back press then finishes the screen.
        assertEquals("1", similar.getStringExtra("CATEGORY_ID"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
