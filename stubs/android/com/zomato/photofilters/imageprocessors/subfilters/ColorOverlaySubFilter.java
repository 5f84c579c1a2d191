/*
 * Stand-in for the photo filter library's colour overlay step: blends every pixel toward a colour
 * (channels 0..1) by depth/255.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubFilter implements SubFilter {

    private final float amount;
    private final float[] colour;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.amount = depth / 255f;
        this.colour = new float[]{red * 255f, green * 255f, blue * 255f};
    }

    @Override
    public void process(int[] pixels) {
        SubFilter.eachChannel(pixels, (channel, value) ->
                SubFilter.clamp(value * (1 - amount) + colour[channel] * amount));
    }
}
