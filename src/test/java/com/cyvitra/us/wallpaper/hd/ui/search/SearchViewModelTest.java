package com.cyvitra.us.wallpaper.hd.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search picks the category whose name is closest to the keyword, then loads its wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewModelTest {

    private final boolean[] empty = new boolean[1];
    /** The view model holds its view weakly: the test keeps it. */
    private SearchContract view;

    private SearchViewModel search(String keyword) throws Exception {
        StandInServer.start();
        TestSupport.resetRepository();
        SearchViewModel viewModel = new SearchViewModel(RuntimeEnvironment.getApplication());
        view = new SearchContract() {
            @Override
            public void showEmptyResult() {
                empty[0] = true;
            }

            @Override
            public void onLoadResult(boolean input) {
                throw new AssertionError("load failed");
            }
        };
        viewModel.setView(view);
        viewModel.setKeyword(keyword);
        viewModel.load(true);
        return viewModel;
    }

    @Test
    public void closestCategoryAndItsWallpapers() throws Exception {
        SearchViewModel viewModel = search("natures");
        TestSupport.await(() -> viewModel.getImagesLiveData().getValue() != null);
        assertEquals("Nature", viewModel.getCategoryLiveData().getValue().getCategoryName());
        assertEquals(17, viewModel.getImagesLiveData().getValue().size());
    }

    @Test
    public void noCategoryCloseEnoughIsAnEmptyResult() throws Exception {
        SearchViewModel viewModel = search("xyzzy");
        TestSupport.await(() -> empty[0]);
        assertTrue(viewModel.getCategoryLiveData().getValue() == null);
    }
}
