/*
 * Stand-in for the photo filter library's contrast step: scales every channel's distance from
 * mid-grey (1 keeps the image).
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {

    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels) {
        SubFilter.eachChannel(pixels, (channel, value) -> SubFilter.clamp((value - 127.5f) * contrast + 127.5f));
    }
}
