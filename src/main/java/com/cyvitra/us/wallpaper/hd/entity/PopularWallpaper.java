/*
 * Wallpaper subtype for popular-list items, adding no fields or behavior.
 */
package com.cyvitra.us.wallpaper.hd.entity;

import com.cyvitra.us.wallpaper.hd.model.Wallpaper;

public class PopularWallpaper extends Wallpaper {
    public PopularWallpaper() {
    }
}
