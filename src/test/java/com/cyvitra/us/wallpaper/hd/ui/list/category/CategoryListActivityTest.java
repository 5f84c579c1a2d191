/*
 * Robolectric tests for CategoryListActivity that wait for its twelve category rows, then check
 * the first row, the intent a row sends and how a load failure is handled. A failed refresh keeps
 * the loaded rows and leaves the activity open, while a failed first load makes it finish with the
 * network error toast.
 */
package com.cyvitra.us.wallpaper.hd.ui.list.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.d.CategoryBinding;
import com.cyvitra.us.wallpaper.hd.ui.image.list.ImageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The category list as the drawer opens it. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        TestSupport.resetRepository();
    }

    @Test
    public void rowsOpenTheirCategoryAndRefreshKeepsThemOnFailure() throws Exception {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        CategoryBinding binding = activity.getBinding();
        RecyclerView list = binding.recyclerView;
        // Waits for all 12 rows and for row 0 to be bound, since its text views are read next.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 12 && list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Nature", ((TextView) row.itemView.findViewById(R.id.name_data)).getText().toString());
        // The count line shows 17 wallpapers for Nature, the same total that the grid tests page
        // through.
        assertEquals("17 wallpapers", ((TextView) row.itemView.findViewById(R.id.number_picture)).getText().toString());

        row.itemView.findViewById(R.id.image_view_item).performClick();
        Intent category = TestSupport.awaitNextStarted(activity);
        assertEquals(ImageListActivity.class.getName(), category.getComponent().getClassName());
        // A row passes its category id as a string under CATEGORY_ID.
        assertEquals("1", category.getStringExtra("CATEGORY_ID"));

        // A refresh that fails after a good load must only show a toast: the 12 rows remain and
        // the activity stays open.
        StandInServer.unreachable();
        TestSupport.pullToRefresh(binding.swipeRefreshLayout);
        TestSupport.await(() -> !binding.swipeRefreshLayout.isRefreshing());
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedFirstLoadCloses() throws Exception {
        StandInServer.unreachable();
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        TestSupport.await(activity::isFinishing);
        // showedToast checks every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.network_error)));
    }
}
