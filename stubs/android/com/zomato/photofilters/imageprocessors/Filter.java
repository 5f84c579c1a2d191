/*
 * Stand-in for the photo filter library's Filter (the library is not served; its own work is done
 * in native code): a named chain of sub-filters whose pixel work runs in plain Java.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    private String name;
    private final List<SubFilter> subFilters = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Filter addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
        return this;
    }

    /** Runs every sub-filter in order over the bitmap's pixels; an immutable bitmap is copied first. */
    public Bitmap processFilter(Bitmap input) {
        Bitmap output = input.isMutable() ? input : input.copy(Bitmap.Config.ARGB_8888, true);
        int width = output.getWidth();
        int height = output.getHeight();
        int[] pixels = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels);
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }
}
