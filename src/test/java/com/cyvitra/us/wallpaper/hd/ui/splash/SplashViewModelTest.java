package com.cyvitra.us.wallpaper.hd.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash sync: three lists from the server into the database, then ready. */
@RunWith(RobolectricTestRunner.class)
public class SplashViewModelTest {

    private SplashContract view;

    @Test
    public void syncFillsTheDatabaseAndReportsReady() throws Exception {
        StandInServer.start();
        TestSupport.resetRepository();
        boolean[] ready = new boolean[1];
        SplashViewModel viewModel = new SplashViewModel(RuntimeEnvironment.getApplication());
        // the view model holds its view weakly: the test keeps it
        view = new SplashContract() {
            @Override
            public void onExitRequired() {
                throw new AssertionError("exit requested");
            }

            @Override
            public void onReady() {
                ready[0] = true;
            }
        };
        viewModel.setView(view);
        viewModel.start();
        WallpaperRepositoryImpl store = WallpaperRepositoryImpl.getInstance(RuntimeEnvironment.getApplication());
        TestSupport.await(() -> ready[0] && store.getLuckyWallpaper() != null);

        assertEquals(12, store.loadImageList().subscribeOn(Schedulers.io()).blockingFirst().size());
        assertEquals(10, store.loadSavedImages().subscribeOn(Schedulers.io()).blockingFirst().size());
        assertEquals(10, store.loadCategories().subscribeOn(Schedulers.io()).blockingFirst().size());
        assertTrue(store.isCategoriesFresh() && store.isImageFeaturesFresh() && store.isPopularFresh());
        assertNotNull(store.getLuckyWallpaper().getWallpaper().getImageUpload());
    }
}
