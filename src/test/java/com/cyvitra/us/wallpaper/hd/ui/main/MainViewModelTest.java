package com.cyvitra.us.wallpaper.hd.ui.main;

import static org.junit.Assert.assertEquals;

import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home sections: with no fresh copy in the database, each comes from the server. */
@RunWith(RobolectricTestRunner.class)
public class MainViewModelTest {

    /** The view model holds its view weakly: the test keeps it. */
    private MainViewActions view;

    @Test
    public void sectionsLoadFromTheServerWhenTheDatabaseIsStale() throws Exception {
        StandInServer.start();
        TestSupport.resetRepository();
        MainViewModel viewModel = new MainViewModel(RuntimeEnvironment.getApplication());
        view = new MainViewActions() {
            @Override
            public void onLuckyImageReady(boolean isRedirected, boolean shouldDelay) {
            }

            @Override
            public void onLuckyImageFailed() {
            }

            @Override
            public void setLiked(boolean liked) {
            }
        };
        viewModel.setView(view);
        viewModel.loadAllFromDb();
        TestSupport.await(() -> viewModel.getFeaturesLive().getValue() != null
                && viewModel.getPopularLive().getValue() != null && viewModel.getCategoriesLive().getValue() != null);
        assertEquals(10, viewModel.getFeaturesLive().getValue().size());
        assertEquals("yes", viewModel.getFeaturesLive().getValue().get(0).getFeatured());
        assertEquals(10, viewModel.getPopularLive().getValue().size());
        assertEquals(12, viewModel.getCategoriesLive().getValue().size());
    }
}
