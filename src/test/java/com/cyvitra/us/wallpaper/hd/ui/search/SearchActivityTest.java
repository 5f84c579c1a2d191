/*
 * Robolectric tests for SearchActivity that build the activity with a keyword under ELEMENT_NAME
 * and wait for its results. The screen shows the closest category's name with its wallpapers,
 * refuses a repeated keyword with a toast, keeps the last search across recreation and shows an
 * empty message when nothing matches. A failed search after earlier results keeps those results
 * and shows an error dialog, whereas a failed first search makes the activity finish.
 */
package com.cyvitra.us.wallpaper.hd.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.StandInServer;
import com.cyvitra.us.wallpaper.hd.TestSupport;
import com.cyvitra.us.wallpaper.hd.d.SearchBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search screen, opened with the keyword that the home screen's search field sends. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;
    private SearchBinding binding;
    /**
     * Kept so a test can recreate the activity, as a rotation would, and then fetch the new
     * instance and binding.
     */
    private ActivityController<SearchActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        TestSupport.resetRepository();
    }

    private void search(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("ELEMENT_NAME", keyword);
        // setup() drives the activity to resumed, so the search begins at once.
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        activity = controller.get();
        binding = activity.getBinding();
    }

    @Test
    public void showsTheClosestCategoryAndItsWallpapers() {
        search("gacha");
        TestSupport.await(() -> binding.recyclerView.getAdapter().getItemCount() == 3);
        // The heading quotes the keyword after the search_result_title string, and the empty
        // message stays hidden.
        assertEquals(activity.getString(R.string.search_result_title) + " \"gacha\"", binding.txtViewMore.getText().toString());
        assertEquals("Gacha Life", binding.txtSubtitle.getText().toString());
        assertEquals(View.GONE, binding.txtTitle.getVisibility());

        TestSupport.submitSearch(activity, "gacha");
        // Repeating the current keyword only shows a toast and starts no new search.
        assertEquals(activity.getString(R.string.input_same_keyword), ShadowToast.getTextOfLatestToast());
        TestSupport.submitSearch(activity, "oceans");
        // "oceans" is expected to resolve to the Ocean category with 2 wallpapers.
        TestSupport.await(() -> "Ocean".equals(binding.txtSubtitle.getText().toString()) && binding.recyclerView.getAdapter().getItemCount() == 2);

        // turning the device keeps the last search
        controller.recreate();
        // Recreation replaces the activity object, so both fields must be read again from the
        // controller.
        activity = controller.get();
        binding = activity.getBinding();
        TestSupport.await(() -> binding.recyclerView.getAdapter() != null && binding.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("Ocean", binding.txtSubtitle.getText().toString());
    }

    @Test
    public void noMatchShowsTheEmptyMessage() {
        search("zzzzzz");
        TestSupport.await(() -> binding.txtTitle.getVisibility() == View.VISIBLE);
        // With no match, the list is hidden and only the empty message shows.
        assertEquals(View.GONE, binding.recyclerView.getVisibility());
    }

    @Test
    public void aFailedFirstSearchClosesALaterOneKeepsTheResults() throws Exception {
        search("nature");
        TestSupport.await(() -> binding.recyclerView.getAdapter().getItemCount() == 17);
        StandInServer.unreachable();
        // A failed second search shows an ERROR_TYPE SweetAlertDialog and leaves the 17 results
        // and the activity in place.
        TestSupport.submitSearch(activity, "city");
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals(17, binding.recyclerView.getAdapter().getItemCount());
        assertTrue(!activity.isFinishing());

        // A new activity whose first search fails finishes with the trouble_connect_server toast.
        search("nature");
        TestSupport.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.trouble_connect_server), ShadowToast.getTextOfLatestToast());
    }
}
