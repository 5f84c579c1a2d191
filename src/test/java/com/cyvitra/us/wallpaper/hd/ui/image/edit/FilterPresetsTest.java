/*
 * Applies every preset from FilterPresets to a fixed 2 by 2 bitmap and checks the count of 16, the
 * first and last names, that each preset changes the pixels, and that no two presets give the same
 * result. It also checks that ThumbnailItem's default filter leaves pixels unchanged and that
 * CurveLookupBuilder's tables keep a straight line and lift midtones under a raised knot.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.curve.CurveLookupBuilder;
import app.curve.CurvePoint;
import app.res.ids.FilterPresets;

import com.zomato.photofilters.imageprocessors.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The editor's filter strip: its presets as EditImageActivity builds and applies them. */
@RunWith(RobolectricTestRunner.class)
public class FilterPresetsTest {

    /**
     * Four opaque pixels of distinct colours, so a change to any channel in any of them shows up.
     */
    private static final int[] SAMPLE = {0xff204060, 0xffc08040, 0xff808080, 0xfff0e0d0};

    private static int[] apply(Filter filter) {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(SAMPLE, 0, 2, 0, 0, 2, 2);
        // The filter gets a mutable copy, and the four pixels are read back in row order from its
        // result.
        Bitmap out = filter.processFilter(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        int[] pixels = new int[4];
        out.getPixels(pixels, 0, 2, 0, 0, 2, 2);
        return pixels;
    }

    @Test
    public void eachPresetIsNamedAndLooksItsOwnWay() {
        List<Filter> filters = FilterPresets.getFilters(RuntimeEnvironment.getApplication());
        assertEquals(16, filters.size());
        assertEquals("Struck", filters.get(0).getName());
        assertEquals("Audrey", filters.get(15).getName());
        Set<String> looks = new HashSet<>();
        for (Filter filter : filters) {
            int[] pixels = apply(filter);
            assertFalse(filter.getName(), Arrays.equals(SAMPLE, pixels));
            // Each result is kept as a string; 16 distinct strings means no two presets look the
            // same.
            looks.add(Arrays.toString(pixels));
        }
        assertEquals(16, looks.size());
        // a thumbnail's default filter, with no sub-filters, keeps the picture
        assertArrayEquals(SAMPLE, apply(new ThumbnailItem().filter));
    }

    @Test
    public void toneCurveKeepsAStraightLineAndARaisedKnotLiftsMidtones() {
        int[] straight = CurveLookupBuilder.buildCurveTable(new CurvePoint[]{new CurvePoint(0, 0), new CurvePoint(255, 255)});
        // Samples 0, 51, 102, 153, 204 and 255, allowing an error of 1 from the identity line.
        for (int i = 0; i < 256; i += 51) {
            assertEquals(i, straight[i], 1);
        }
        int[] raised = CurveLookupBuilder.buildCurveTable(new CurvePoint[]{
                new CurvePoint(0, 0), new CurvePoint(128, 180), new CurvePoint(255, 255)});
        // With a knot at 128 mapped to 180, the curve passes above the identity line in the
        // midtones while the ends stay at 0 and 255.
        assertTrue(raised[128] > 160);
        assertTrue(raised[64] > 64);
        assertEquals(0, raised[0]);
        assertEquals(255, raised[255]);
    }
}
