/*
 * Builds the editor's list of ready-made photo filters. getFilters calls preset once per entry,
 * and preset names a new Filter from a string resource and adds its sub-filters in argument order.
 * curve and knots turn flat lists of numbers into tone-curve sub-filters. Nothing is cached or
 * shared, so every call returns a fresh list of new Filter objects in the same fixed order, struck
 * first and audrey last.
 */
package app.res.ids;

import android.content.Context;

import app.curve.CurvePoint;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's sixteen named filter presets, each its own mix of sub-filters. Names come from the
 * string resources that ResourceIds numbers.
 */
public final class FilterPresets {

    /**
     * Private so the class is used only through its static methods.
     */
    private FilterPresets() {
    }

    public static List<Filter> getFilters(Context context) {
        List<Filter> filters = new ArrayList<>();
        // A curve is read as curve(rgb, red, green, blue), where null passes no knots for that
        // channel. Here the red knots (0,0) (90,60) (190,210) (255,255) pull input 90 down by 30
        // and lift input 190 by 20, while blue maps 0 to 30 and 255 to 220.
        filters.add(preset(context, ResourceIds.struck, curve(null, knots(0, 0, 90, 60, 190, 210, 255, 255), null, knots(0, 30, 255, 220)), new ContrastSubFilter(1.2f)));
        // ColorOverlaySubFilter takes an overlay depth and then red, green and blue weights, all
        // within 0 to 1 here. Clarendon uses depth 25 with the blue weight highest at 0.3, 0.6, 1.
        filters.add(preset(context, ResourceIds.clarendon, new ContrastSubFilter(1.35f), new SaturationSubFilter(1.3f), new ColorOverlaySubFilter(25, 0.3f, 0.6f, 1f)));
        filters.add(preset(context, ResourceIds.oldman, new SaturationSubFilter(0.25f), new ColorOverlaySubFilter(60, 0.7f, 0.55f, 0.35f), new BrightnessSubFilter(10)));
        filters.add(preset(context, ResourceIds.mars, new ColorOverlaySubFilter(70, 1f, 0.35f, 0.15f), new ContrastSubFilter(1.15f)));
        filters.add(preset(context, ResourceIds.rise, new BrightnessSubFilter(25), curve(knots(0, 20, 128, 150, 255, 255), null, null, null)));
        filters.add(preset(context, ResourceIds.april, new SaturationSubFilter(1.2f), new ColorOverlaySubFilter(35, 1f, 0.6f, 0.75f)));
        filters.add(preset(context, ResourceIds.amazon, curve(null, null, knots(0, 10, 128, 160, 255, 255), null), new SaturationSubFilter(1.15f)));
        filters.add(preset(context, ResourceIds.starlit, new BrightnessSubFilter(-30), new ContrastSubFilter(1.25f), new ColorOverlaySubFilter(40, 0.2f, 0.25f, 0.6f)));
        filters.add(preset(context, ResourceIds.whisper, new SaturationSubFilter(0.6f), new BrightnessSubFilter(30), new ContrastSubFilter(0.85f)));
        filters.add(preset(context, ResourceIds.lime, new ColorOverlaySubFilter(45, 0.6f, 1f, 0.2f), new SaturationSubFilter(1.1f)));
        filters.add(preset(context, ResourceIds.haan, curve(knots(0, 0, 64, 50, 192, 215, 255, 255), null, null, knots(0, 0, 255, 200))));
        filters.add(preset(context, ResourceIds.bluemess, new ColorOverlaySubFilter(55, 0.1f, 0.3f, 1f), new BrightnessSubFilter(10)));
        // Adele and cruz both set saturation to 0. They differ only in contrast, 1.1 against 1.6,
        // and in cruz's brightness of -15.
        filters.add(preset(context, ResourceIds.adele, new SaturationSubFilter(0f), new ContrastSubFilter(1.1f)));
        filters.add(preset(context, ResourceIds.cruz, new SaturationSubFilter(0f), new ContrastSubFilter(1.6f), new BrightnessSubFilter(-15)));
        filters.add(preset(context, ResourceIds.metropolis, new SaturationSubFilter(0.4f), curve(knots(0, 30, 128, 120, 255, 230), null, null, null)));
        filters.add(preset(context, ResourceIds.audrey, curve(null, knots(0, 20, 255, 255), knots(0, 0, 255, 235), knots(0, 0, 255, 210)), new SaturationSubFilter(0.8f)));
        return filters;
    }

    /**
     * nameId must be a string resource, because Context.getString throws
     * Resources.NotFoundException otherwise. With no sub-filters, the Filter is still named and
     * returned with none added.
     */
    private static Filter preset(Context context, int nameId, SubFilter... subFilters) {
        Filter filter = new Filter();
        filter.setName(context.getString(nameId));
        for (SubFilter subFilter : subFilters) {
            filter.addSubFilter(subFilter);
        }
        return filter;
    }

    private static ToneCurveSubFilter curve(CurvePoint[] rgb, CurvePoint[] red, CurvePoint[] green, CurvePoint[] blue) {
        return new ToneCurveSubFilter(rgb, red, green, blue);
    }

    /** x0, y0, x1, y1, ... on a 0..255 scale. */
    private static CurvePoint[] knots(float... xy) {
        // Odd-length input loses its last value to integer division: five numbers give two points,
        // and the fifth is dropped.
        CurvePoint[] points = new CurvePoint[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            // Point i takes elements 2i and 2i+1, so knots(0, 20, 128, 150, 255, 255) gives
            // (0,20), (128,150) and (255,255).
            points[i] = new CurvePoint(xy[2 * i], xy[2 * i + 1]);
        }
        return points;
    }
}
