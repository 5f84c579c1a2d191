package com.cyvitra.us.wallpaper.hd.service;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: the system attaches a wallpaper engine to its window before calling it; here the
 * tests call the engine directly, as the installed wallpaper (not a preview), shown or hidden.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {

    static boolean visible;

    @Implementation
    protected boolean isPreview() {
        return false;
    }

    @Implementation
    protected boolean isVisible() {
        return visible;
    }
}
