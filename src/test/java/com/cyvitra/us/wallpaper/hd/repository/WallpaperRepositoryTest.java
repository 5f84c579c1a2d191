/*
 * Exercises the repository against local storage alone: saving and reading categories and the
 * featured and popular lists, category lookup, the liked-wallpaper table, the lucky-wallpaper
 * record and the freshness marks. Each test first drops the cached repository and local store, so
 * they are rebuilt on this test's application.
 */
package com.cyvitra.us.wallpaper.hd.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.data.model.record.WallpaperRecord;
import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The repository as the view models use it: Room for lists and favourites, preferences for marks. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRepositoryTest {

    private WallpaperStore store;

    @Before
    public void setUp() throws Exception {
        // Without this reset the singletons would keep the context of a previous test's
        // application.
        TestSupport.resetRepository();
        store = WallpaperRepositoryImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Room refuses the main thread, as the app's io() scheduler avoids it. */
    private static <T> T await(Observable<T> o) {
        // blockingFirst takes only the first emission, so a stream that keeps emitting still
        // returns.
        return o.subscribeOn(Schedulers.io()).blockingFirst();
    }

    /**
     * Fills in the fields the tests read back, with the image name taken from the id, and returns
     * the same object so it can be used inline.
     */
    private static <T extends Wallpaper> T wallpaper(T w, String id) {
        w.setId(id);
        w.setImageUpload(id + ".jpg");
        w.setCategoryId("7");
        w.setDownloadCount("12");
        return w;
    }

    @Test
    public void categoriesAndListsAreReplacedAndReadBack() {
        Category nature = new Category("7", "Nature", "nature.jpg");
        nature.setId("c7");
        nature.setTotalWallpaper("3");
        Category city = new Category("8", "City", "city.jpg");
        city.setId("c8");
        // The flag true replaces what was saved: after saving two categories and then one, only
        // Nature is left.
        assertTrue(await(store.saveCategories(Arrays.asList(nature, city), true)));
        assertTrue(await(store.saveCategories(Arrays.asList(nature), true)));
        List<Category> categories = await(store.getSavedCategories());
        assertEquals(1, categories.size());
        assertEquals("Nature", categories.get(0).getCategoryName());
        assertEquals("3", categories.get(0).getTotalWallpaper());
        // The lookup matches the first constructor value, 7, not the id c7.
        assertEquals("nature.jpg", await(store.getCategoryById("7")).getCategoryImage());

        await(store.saveFeatureImages(Arrays.asList(wallpaper(new FeaturedWallpaper(), "f1")), true));
        // false appends, keeping f1 and adding f2, two in all.
        await(store.saveFeatureImages(Arrays.asList(wallpaper(new FeaturedWallpaper(), "f2")), false));
        assertEquals(2, await(store.getSavedFeaturedWallpapers()).size());

        await(store.savePopularImages(Arrays.asList(wallpaper(new PopularWallpaper(), "p1")), true));
        List<PopularWallpaper> popular = await(store.getSavedPopularWallpapers());
        assertEquals("p1.jpg", popular.get(0).getImageUpload());
        assertEquals("12", popular.get(0).getDownloadCount());
    }

    @Test(expected = RuntimeException.class)
    public void unknownCategoryEndsInError() {
        // No category 404 was saved, so the stream ends in an error that blockingFirst rethrows.
        await(store.getCategoryById("404"));
    }

    @Test
    public void favouritesAreSavedCheckedListedAndRemoved() throws Exception {
        Wallpaper w1 = wallpaper(new Wallpaper(), "w1");
        // A preset creation time must survive the round trip; it is compared as a double below.
        w1.setCreatedAt(1_577_836_801);
        LikedWallpaper first = LikedWallpaper.fromWallpaper(w1);
        await(store.saveLikedWallpaper(first));
        // The pause gives the second like a later time, so the newest-first order below is
        // deterministic.
        Thread.sleep(5);
        await(store.saveLikedWallpaper(LikedWallpaper.fromWallpaper(wallpaper(new Wallpaper(), "w2"))));

        assertTrue(await(store.isWallpaperLiked("w1")));
        // The answers follow the order of the given ids, with false for an id that was never
        // liked.
        assertEquals(Arrays.asList(true, false, true), await(store.checkLikedImages(Arrays.asList("w2", "x", "w1"))));
        List<LikedWallpaper> liked = await(store.getLikedWallpapers());
        assertEquals("w2", liked.get(0).getId());
        assertEquals("w1", liked.get(1).getId());
        assertEquals(1_577_836_801d, liked.get(1).getCreatedAt(), 0);

        await(store.deleteLikedWallpaper("w2"));
        assertEquals(1, await(store.getLikedWallpapers()).size());
        await(store.deleteAllLikedWallpapers());
        assertTrue(await(store.getLikedWallpapers()).isEmpty());
    }

    @Test
    public void luckyRecordAndFreshnessMarksAreKept() {
        Wallpaper w = wallpaper(new Wallpaper(), "lucky");
        Date day = new Date(1_700_000_000_000L);
        // The record keeps the wallpaper, its date and its liked and downloaded flags.
        store.saveLuckyWallpaper(new WallpaperRecord(w, day, true, false));
        WallpaperRecord record = store.getLuckyWallpaper();
        assertEquals("lucky.jpg", record.getWallpaper().getImageUpload());
        assertEquals(day, record.getDate());
        assertTrue(record.isLiked());
        assertFalse(record.isDownloaded());
        // Saving null clears the record, so the next read gives null.
        store.saveLuckyWallpaper(null);
        assertNull(store.getLuckyWallpaper());

        // No mark is set on a new repository, and each mark method turns on only its own flag, so
        // features stays false.
        assertFalse(store.isCategoriesFresh());
        assertFalse(store.isImageFeaturesFresh());
        assertFalse(store.isPopularFresh());
        store.markCategoriesUpdated();
        store.markPopularImagesFetched();
        assertTrue(store.isCategoriesFresh());
        assertTrue(store.isPopularFresh());
        assertFalse(store.isImageFeaturesFresh());
    }
}
