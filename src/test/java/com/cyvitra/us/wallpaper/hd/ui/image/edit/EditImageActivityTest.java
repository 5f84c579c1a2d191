/*
 * Opens the filter editor with the URI, save directory and file name extras, pointing at a copy of
 * a sample image in a temporary folder. Tests tap thumbnails in the filter strip and check the
 * preview, saving, the error shown for a missing or empty image, and whether back asks first,
 * along with the result code each path leaves. Thumbnails are tapped only after the strip has
 * scrolled to them and their holder exists.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The filter editor, opened with the extras that the wallpaper screen sends. */
@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EditImageActivity open() throws Exception {
        // The image is copied so the editor works on a throwaway file and saves beside it.
        File source = folder.newFile("wall_2_w1.png");
        Files.copy(Paths.get("stubs/server/data/images/wall_2.png"), source.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("INTENT_EXTRA_URI", source.getAbsolutePath())
                .putExtra("INTENT_EXTRA_SAVE_DIR", folder.getRoot().getAbsolutePath())
                .putExtra("INTENT_EXTRA_FILE_NAME", "wall_2_w1_edited.png");
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        RecyclerView strip = activity.findViewById(R.id.edit_image_preview_thumbnails);
        // Waits for the strip's adapter and a bound holder at position 1 before any test taps.
        TestSupport.await(() -> strip.getAdapter() != null && strip.findViewHolderForAdapterPosition(1) != null);
        return activity;
    }

    /**
     * A RecyclerView binds holders only near what is on screen, so tap scrolls first and waits for
     * the holder before clicking its thumbnail.
     */
    private static void tap(RecyclerView strip, int position) {
        strip.scrollToPosition(position);
        TestSupport.await(() -> strip.findViewHolderForAdapterPosition(position) != null);
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail).performClick();
    }

    @Test
    public void aPickedFilterPreviewsAndSavesAfterTheStripScrolls() throws Exception {
        EditImageActivity activity = open();
        RecyclerView strip = activity.findViewById(R.id.edit_image_preview_thumbnails);
        // The strip has 17 items, one more than the 16 presets FilterPresets builds.
        assertEquals(17, strip.getAdapter().getItemCount());
        ImageView preview = activity.findViewById(R.id.place_holder_image_view);
        Bitmap before = ((BitmapDrawable) preview.getDrawable()).getBitmap();

        tap(strip, 1);
        // The preview is judged changed by bitmap identity: a new Bitmap object shows the filter
        // was applied.
        TestSupport.await(() -> ((BitmapDrawable) preview.getDrawable()).getBitmap() != before);
        // new thumbnail holders are made as the strip scrolls to its end
        strip.scrollToPosition(16);
        TestSupport.await(() -> strip.findViewHolderForAdapterPosition(16) != null);

        activity.findViewById(R.id.edit_image_ic_save).performClick();
        File edited = new File(folder.getRoot(), "wall_2_w1_edited.png");
        // Saving writes the named file into the save directory and ends in a success dialog;
        // confirming it finishes the editor with RESULT_CANCELED.
        TestSupport.await(() -> edited.length() > 0 && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aMissingOrUnreadableImageShowsTheDataError() throws Exception {
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class);
        // The second intent copies the first and adds an empty file, so one case has no URI and
        // the other an image that cannot be read.
        Intent unreadable = new Intent(missing).putExtra("INTENT_EXTRA_URI", folder.newFile("empty.png").getAbsolutePath());
        for (Intent intent : new Intent[]{missing, unreadable}) {
            EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
            SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.system_data_issue), error.getTitleText());
            error.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
            assertTrue(activity.isFinishing());
            // Both cases finish with result code 2 once the error is confirmed.
            assertEquals(2, shadowOf(activity).getResultCode());
        }
    }

    @Test
    public void backAsksOnlyWhenSomethingChanged() throws Exception {
        EditImageActivity activity = open();
        RecyclerView strip = activity.findViewById(R.id.edit_image_preview_thumbnails);
        // After a filter is picked, back shows the exit confirmation and leaves the editor open.
        tap(strip, 3);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.edit_image_confirm_exit), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        // Tapping position 0 brings back a state that back treats as unchanged: it finishes at
        // once with RESULT_FIRST_USER.
        tap(strip, 0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
    }
}
