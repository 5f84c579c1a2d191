/*
 * Robolectric tests for ImageListActivity that open the grid with an EXTRA_TYPE_IMAGE_PAGE value
 * and, for a category, a CATEGORY_ID, then wait for the adapter to fill before asserting. Types 0,
 * 2, 3 and 4 are covered. A category pages 15 items at a time out of 17, while types 2, 3 and 4
 * return 14, 15 and 3 items. The column choice made on one grid is saved in the repository and
 * read by the next grid. A heart tap adds and removes a liked wallpaper in the same store.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.d.ImageDetailBinding;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;
import com.cyvitra.us.wallpaper.hd.ui.image.detail.ImageActivity;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallpaper grid, opened with the intents that the home screen and the drawer send. */
@RunWith(RobolectricTestRunner.class)
public class ImageListActivityTest {

    private ImageListActivity activity;
    private ImageDetailBinding binding;
    /**
     * Read by the tests to check the saved column type and the liked count.
     */
    private WallpaperRepositoryImpl store;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        TestSupport.resetRepository();
        store = WallpaperRepositoryImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    private RecyclerView.Adapter<?> open(Intent intent) {
        activity = Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
        binding = activity.getBinding();
        // Ends the wait when items arrive or when the activity closes itself, as it does for an
        // empty category.
        TestSupport.await(() -> binding.listImages.getAdapter().getItemCount() > 0 || activity.isFinishing());
        return binding.listImages.getAdapter();
    }

    private static Intent page(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), ImageListActivity.class).putExtra("EXTRA_TYPE_IMAGE_PAGE", type);
    }

    private View cell(int position, int id) {
        // Scrolls first so the row gets bound; the holder for an off-screen position would stay
        // null.
        binding.listImages.scrollToPosition(position);
        TestSupport.await(() -> binding.listImages.findViewHolderForAdapterPosition(position) != null);
        return binding.listImages.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void aCategoryPagesFifteenAtATimeUnderItsImage() {
        RecyclerView.Adapter<?> adapter = open(page(0).putExtra("CATEGORY_ID", "1")
                .putExtra("ELEMENT_NAME", "Nature").putExtra("CATEGORY_AVATAR", "category_1.png"));
        // The first page holds 15 of the category's 17 wallpapers.
        assertEquals(15, adapter.getItemCount());
        // Scrolling to the last loaded row, index 14, asks for the next page, which adds the
        // remaining 2.
        binding.listImages.smoothScrollToPosition(14);
        TestSupport.await(() -> adapter.getItemCount() == 17);
        // The loading indicator is hidden again once the page has arrived.
        assertEquals(View.GONE, binding.loadMoreImageGif.getVisibility());
    }

    @Test
    public void aFailedNextPageCanBeAskedForAgain() throws Exception {
        RecyclerView.Adapter<?> adapter = open(page(0).putExtra("CATEGORY_ID", "1"));
        // After StandInServer.unreachable(), the next-page request fails; the toast and the hidden
        // indicator are checked.
        StandInServer.unreachable();
        binding.listImages.smoothScrollToPosition(14);
        TestSupport.await(() -> activity.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, binding.loadMoreImageGif.getVisibility());
        StandInServer.start();
        // Scrolling back to the top and waiting until the list can scroll down again lets the
        // later scroll to 14 send a fresh page request, which now succeeds.
        binding.listImages.smoothScrollToPosition(0);
        TestSupport.await(() -> binding.listImages.canScrollVertically(1));
        binding.listImages.smoothScrollToPosition(14);
        TestSupport.await(() -> adapter.getItemCount() == 17);
    }

    /** The header shows the page's first image, not the placeholder that a failed load leaves. */
    private void awaitHeaderImage() {
        // A drawable 64 pixels wide counts as the placeholder here, so the wait ends only once a
        // different drawable is in place.
        TestSupport.await(() -> binding.collapsingToolbarImage.getDrawable() != null
                && binding.collapsingToolbarImage.getDrawable().getIntrinsicWidth() != 64);
    }

    @Test
    public void featuredPopularAndGifPagesFollowTheirFilters() {
        // Type 2 returns 14 items, and its header image must load.
        assertEquals(14, open(page(2)).getItemCount());
        awaitHeaderImage();
        assertEquals(15, open(page(3)).getItemCount());
        // Type 3 returns 15 items and shows the download count on its cells.
        assertEquals(View.VISIBLE, cell(0, R.id.icon_number_download).getVisibility());
        // Type 4 returns 3 items.
        assertEquals(3, open(page(4)).getItemCount());
    }

    @Test
    public void anEmptyCategoryClosesWithTheNetworkError() {
        // Category 999 has no wallpapers, so the activity finishes right after the first load and
        // shows the network error toast.
        open(page(0).putExtra("CATEGORY_ID", "999"));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theColumnChoiceIsKeptForTheNextGrid() {
        open(page(3));
        // After the reset in setUp, type 3 opens with three columns.
        assertEquals(3, ((GridLayoutManager) binding.listImages.getLayoutManager()).getSpanCount());
        binding.fabLayout.findViewById(R.id.fab_view_option).performClick();
        // Choosing 1x1 switches the grid to one column and stores type 0, which the next grid,
        // type 2, also uses.
        binding.fabLayout.findViewById(R.id.fab1x1).performClick();
        assertEquals(1, ((GridLayoutManager) binding.listImages.getLayoutManager()).getSpanCount());
        assertEquals(0, store.getTypeViewImage());
        open(page(2));
        assertEquals(1, ((GridLayoutManager) binding.listImages.getLayoutManager()).getSpanCount());
    }

    @Test
    public void aHeartLikesAndUnlikes() {
        open(page(2));
        cell(0, R.id.icon_like).performClick();
        // The wait covers both the stored favourite and the heart's drawable, because both change
        // asynchronously.
        TestSupport.await(() -> favourites() == 1 && heart() == R.drawable.ic_heart_done);
        cell(0, R.id.icon_like).performClick();
        TestSupport.await(() -> favourites() == 0 && heart() == R.drawable.ic_heart);
    }

    private int favourites() {
        // Counts the liked wallpapers in the store, blocking on an io thread.
        return store.getLikedWallpapers().subscribeOn(Schedulers.io()).blockingFirst().size();
    }

    private int heart() {
        // Reads back the resource id that the heart's drawable was created from, which tells the
        // filled heart from the empty one.
        return shadowOf(((ImageView) cell(0, R.id.icon_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCellOpensItsWallpaper() {
        open(page(2));
        cell(0, R.id.image_view_item).performClick();
        Intent detail = TestSupport.awaitNextStarted(activity);
        assertEquals(ImageActivity.class.getName(), detail.getComponent().getClassName());
        // Only checks that a wallpaper was attached, without depending on which one is first.
        assertNotEquals(null, detail.getSerializableExtra("ELEMENT_NAME"));
    }
}
