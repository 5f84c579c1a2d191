package com.cyvitra.us.wallpaper.hd.ui.list.category;

import static org.junit.Assert.assertEquals;

import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category list comes from the server with each category's wallpaper count. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListViewModelTest {

    @Test
    public void categoriesLoadFromTheServer() throws Exception {
        StandInServer.start();
        TestSupport.resetRepository();
        CategoryListViewModel viewModel = new CategoryListViewModel(RuntimeEnvironment.getApplication());
        CategoryListView view = isRefresh -> { };
        viewModel.setView(view);
        viewModel.loadCategories();
        TestSupport.await(() -> viewModel.getCategories().getValue() != null);
        assertEquals(12, viewModel.getCategories().getValue().size());
        assertEquals("17", viewModel.getCategories().getValue().get(0).getTotalWallpaper());
        assertEquals(view, viewModel.getView());
    }
}
