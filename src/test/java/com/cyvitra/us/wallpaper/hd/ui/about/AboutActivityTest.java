package com.cyvitra.us.wallpaper.hd.ui.about;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitra.us.wallpaper.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * The about page, as the drawer's last entry opens it. It switches the app to night mode, which
 * on a device recreates it once in night mode; the test starts it in night mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "night")
public class AboutActivityTest {

    /**
     * Walks the view tree depth first, appending each TextView's text followed by a newline;
     * buttons and other TextView subclasses are included, and children are visited in order.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void showsTheAppsDetailsAndUpCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        StringBuilder text = new StringBuilder();
        collect(about.getWindow().getDecorView(), text);
        String page = text.toString();
        // The whole page text is the failure message, so a failed check shows what the page did
        // hold.
        assertTrue(page, page.contains(about.getString(R.string.app_description)));
        assertTrue(page, page.contains("Version 1.0"));
        assertTrue(page, page.contains(about.getString(R.string.connect_with_us)));
        assertTrue(page, page.contains(about.getString(R.string.our_other_apps)));
        assertTrue(page, page.contains(about.getString(R.string.movie_playstore_name)));
        // The year comes from the clock at run time, so this check follows the current year.
        assertTrue(page, page.contains("© " + Calendar.getInstance().get(Calendar.YEAR)));

        // Clicking the home item is how the up arrow in the action bar is delivered to the
        // activity.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
