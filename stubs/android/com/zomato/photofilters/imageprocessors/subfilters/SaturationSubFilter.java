/*
 * Stand-in for the photo filter library's saturation step: moves each pixel's channels away from
 * (above 1) or toward (below 1) its luminance.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubFilter implements SubFilter {

    private final float saturation;

    public SaturationSubFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void process(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = (p & 0xff000000)
                    | (SubFilter.clamp(grey + (r - grey) * saturation) << 16)
                    | (SubFilter.clamp(grey + (g - grey) * saturation) << 8)
                    | SubFilter.clamp(grey + (b - grey) * saturation);
        }
    }
}
