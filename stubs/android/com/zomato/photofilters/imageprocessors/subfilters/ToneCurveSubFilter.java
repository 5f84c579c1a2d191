/*
 * Stand-in for the photo filter library's tone curve step: knots on a 0..255 scale for all
 * channels together and for red, green and blue (null keeps a channel), turned into lookup tables
 * by the app's own curve code (app.curve.CurveLookupBuilder).
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import app.curve.CurveLookupBuilder;
import app.curve.CurvePoint;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ToneCurveSubFilter implements SubFilter {

    private final int[] all;
    private final int[][] channels;

    public ToneCurveSubFilter(CurvePoint[] rgbKnots, CurvePoint[] redKnots, CurvePoint[] greenKnots, CurvePoint[] blueKnots) {
        all = table(rgbKnots);
        channels = new int[][]{table(redKnots), table(greenKnots), table(blueKnots)};
    }

    private static int[] table(CurvePoint[] knots) {
        return knots == null ? null : CurveLookupBuilder.buildCurveTable(knots);
    }

    @Override
    public void process(int[] pixels) {
        SubFilter.eachChannel(pixels, (channel, value) -> {
            int v = all == null ? value : all[value];
            return channels[channel] == null ? v : channels[channel][v];
        });
    }
}
