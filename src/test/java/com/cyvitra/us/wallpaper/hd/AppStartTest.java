/*
 * Launches the manifest's launcher activity against StandInServer with a fresh repository and
 * waits until it asks for the next activity. It then checks that the next activity is MainActivity
 * and that the splash saved twelve categories, ten featured and ten popular wallpapers, marked all
 * three fresh and stored a lucky wallpaper. Finally it launches that intent and waits until both
 * list panels hold ten items and the pager has pages.
 */
package com.cyvitra.us.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;
import com.cyvitra.us.wallpaper.hd.ui.main.MainActivity;
import com.cyvitra.us.wallpaper.hd.ui.splash.SplashActivity;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start: the launcher activity syncs from the server and opens the filled home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashSyncsAndOpensTheHomeScreenWithItsSections() throws Exception {
        // The server must be running and the http proxy set before the splash sync begins.
        StandInServer.start();
        TestSupport.resetRepository();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = TestSupport.launch(launch);

        Intent next = TestSupport.awaitNextStarted(splash.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        WallpaperRepositoryImpl store = WallpaperRepositoryImpl.getInstance(app);
        // Room reads go through the io scheduler, since Room refuses queries on the main thread.
        assertEquals(12, store.getSavedCategories().subscribeOn(Schedulers.io()).blockingFirst().size());
        assertEquals(10, store.getSavedFeaturedWallpapers().subscribeOn(Schedulers.io()).blockingFirst().size());
        assertEquals(10, store.getSavedPopularWallpapers().subscribeOn(Schedulers.io()).blockingFirst().size());
        assertTrue(store.isCategoriesFresh() && store.isImageFeaturesFresh() && store.isPopularFresh());
        // Polled with the main looper running instead of asserted at once.
        TestSupport.await(() -> store.getLuckyWallpaper() != null);
        ActivityController<MainActivity> home = TestSupport.launch(next);
        MainActivity main = home.get();
        TestSupport.await(() -> main.getBinding().leftPanel.recyclerView.getAdapter() != null
                && main.getBinding().leftPanel.recyclerView.getAdapter().getItemCount() == 10
                && main.getBinding().topPanel.recyclerView.getAdapter().getItemCount() == 10
                && main.getBinding().viewPager.getAdapter().getCount() > 0);
    }
}
