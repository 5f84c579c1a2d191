package com.cyvitra.us.wallpaper.hd.ui.image.favourite;

import static org.junit.Assert.assertEquals;

import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites list shows the liked wallpapers, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ImageFavouriteViewModelTest {

    @Test
    public void favouritesLoadNewestFirst() throws Exception {
        TestSupport.resetRepository();
        WallpaperRepositoryImpl store = WallpaperRepositoryImpl.getInstance(RuntimeEnvironment.getApplication());
        for (String id : new String[]{"w1", "w2"}) {
            Wallpaper wallpaper = new Wallpaper();
            wallpaper.setId(id);
            store.saveCategory(LikedWallpaper.fromWallpaper(wallpaper)).subscribeOn(Schedulers.io()).blockingFirst();
            Thread.sleep(5);
        }
        ImageFavouriteViewModel viewModel = new ImageFavouriteViewModel(RuntimeEnvironment.getApplication());
        viewModel.reloadFavourites();
        TestSupport.await(() -> viewModel.getFavouriteImages().getValue() != null);
        assertEquals(2, viewModel.getFavouriteImages().getValue().size());
        assertEquals("w2", viewModel.getFavouriteImages().getValue().get(0).getId());
    }
}
