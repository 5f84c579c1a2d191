/*
 * Stand-in for the photo filter library's sub-filter: one step of a Filter, changing ARGB pixels
 * in place.
 */
package com.zomato.photofilters.imageprocessors;

public interface SubFilter {

    void process(int[] pixels);

    /** A channel value rounded into 0..255. */
    static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Applies one mapping to the red, green and blue of every pixel, keeping alpha. */
    static void eachChannel(int[] pixels, ChannelMap map) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000)
                    | (map.apply(0, (p >> 16) & 0xff) << 16)
                    | (map.apply(1, (p >> 8) & 0xff) << 8)
                    | map.apply(2, p & 0xff);
        }
    }

    interface ChannelMap {
        /** channel: 0 red, 1 green, 2 blue. */
        int apply(int channel, int value);
    }
}
