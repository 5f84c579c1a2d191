package com.cyvitra.us.wallpaper.hd.ui.image.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A category's wallpapers come 15 to a page; a short page ends the paging. */
@RunWith(RobolectricTestRunner.class)
public class ImageListViewModelTest {

    /** The view model holds its view weakly: the test keeps it. */
    private ImageListView view;

    @Test
    public void categoryPagesLoadUntilAShortPage() throws Exception {
        StandInServer.start();
        TestSupport.resetRepository();
        ImageListViewModel viewModel = new ImageListViewModel(RuntimeEnvironment.getApplication());
        view = new ImageListView() {
            @Override
            public void onLikesLoaded(List<Boolean> list, int start, int end) {
            }

            @Override
            public void onLikeChanged(int index, boolean liked) {
            }

            @Override
            public void onLoadFailed(boolean reload) {
                throw new AssertionError("load failed");
            }
        };
        viewModel.setView(view);
        viewModel.setCategoryMode(0);
        viewModel.setCategoryId("1");
        viewModel.refresh();
        TestSupport.await(() -> viewModel.getImages().getValue() != null);
        assertEquals(15, viewModel.getImages().getValue().size());
        viewModel.loadNextPage();
        TestSupport.await(() -> viewModel.getMoreImages().getValue() != null);
        assertEquals(2, viewModel.getMoreImages().getValue().size());
        assertFalse(viewModel.canLoadMore());
    }
}
