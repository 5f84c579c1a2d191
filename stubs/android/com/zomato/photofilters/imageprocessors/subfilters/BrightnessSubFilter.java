/*
 * Stand-in for the photo filter library's brightness step: adds a value to every channel.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter implements SubFilter {

    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels) {
        SubFilter.eachChannel(pixels, (channel, value) -> SubFilter.clamp(value + brightness));
    }
}
