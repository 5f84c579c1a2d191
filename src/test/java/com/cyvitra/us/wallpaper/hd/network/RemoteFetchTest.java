/*
 * Checks the repository's remote paging against StandInServer's default data. Each Single is
 * subscribed on the io scheduler and blocked on. Each test restarts the server, which also
 * restores the proxy port, and drops the cached repository. The expected counts are twelve
 * categories, seventeen wallpapers in category 1, fourteen featured, forty-four popular and three
 * GIFs.
 */
package com.cyvitra.us.wallpaper.hd.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.SearchWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperStore;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The repository's remote fetches against the stand-in server and its data file. */
@RunWith(RobolectricTestRunner.class)
public class RemoteFetchTest {

    private WallpaperStore store;

    @Before
    public void setUp() throws Exception {
        // start() sets the proxy port again every time, which undoes an earlier unreachable()
        // call.
        StandInServer.start();
        TestSupport.resetRepository();
        store = WallpaperRepositoryImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * blockingGet rethrows an error ending the Single, and the unreachable test relies on that.
     */
    private static <T> T await(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void categoriesCarryTheirRealWallpaperCounts() {
        List<Category> categories = await(store.getCategories(0, 50));
        assertEquals(12, categories.size());
        assertEquals("Nature", categories.get(0).getCategoryName());
        assertEquals("17", categories.get(0).getTotalWallpaper());
        // Pages are zero-based: page 1 of size 10 skips the first ten, leaving 2 of the 12.
        assertEquals(2, await(store.getCategories(1, 10)).size());
    }

    @Test
    public void categoryWallpapersArePaged() {
        List<SearchWallpaper> first = await(store.getImagesByCategory("1", 0, 15));
        assertEquals(15, first.size());
        assertEquals("w1", first.get(0).getId());
        List<SearchWallpaper> second = await(store.getImagesByCategory("1", 1, 15));
        assertEquals(2, second.size());
        assertEquals("w17", second.get(1).getId());
        assertEquals("Nature", second.get(1).getCategoryName());
        // Page 2 with size 1 is the third wallpaper, w3, while page 2 with size 15 starts past all
        // seventeen.
        assertEquals("w3", await(store.getImagesByCategory("1", 2, 1)).get(0).getId());
        assertTrue(await(store.getImagesByCategory("1", 2, 15)).isEmpty());
    }

    @Test
    public void featuredPopularAndGifListsFollowTheirFilters() {
        List<FeaturedWallpaper> featured = await(store.getFeatureImages(0, 10));
        assertEquals(10, featured.size());
        for (FeaturedWallpaper w : featured) assertEquals("yes", w.getFeatured());
        assertEquals(4, await(store.getFeatureImages(1, 10)).size());

        List<PopularWallpaper> popular = await(store.getPopularImages(0, 15));
        assertEquals(15, popular.size());
        for (int i = 1; i < popular.size(); i++) {
            // Popular wallpapers come in non-increasing download count, compared as numbers
            // because the counts are strings.
            assertTrue(Long.parseLong(popular.get(i - 1).getDownloadCount()) >= Long.parseLong(popular.get(i).getDownloadCount()));
        }
        // That makes 44 popular in all: 15 + 15 + 14.
        assertEquals(14, await(store.getPopularImages(2, 15)).size());

        List<SearchWallpaper> gifs = await(store.getVideoImages(0, 15));
        assertEquals(3, gifs.size());
        for (SearchWallpaper w : gifs) assertEquals("sparkle.gif", w.getImageUpload());
    }

    @Test
    public void unreachableServerEndsInError() throws Exception {
        // Until the next start() the proxy points at a port that was opened and closed again, so
        // nothing listens there.
        StandInServer.unreachable();
        try {
            await(store.getCategories(0, 50));
            fail("no error from an unreachable server");
        } catch (RuntimeException expected) {
            // the Single ends in onError
        }
    }
}
