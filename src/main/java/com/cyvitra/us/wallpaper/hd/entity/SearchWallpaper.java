/*
 * Wallpaper subtype used as the item type of category and GIF replies.
 */
package com.cyvitra.us.wallpaper.hd.entity;

import com.cyvitra.us.wallpaper.hd.model.Wallpaper;

public class SearchWallpaper extends Wallpaper {
    public SearchWallpaper() {
    }
}
