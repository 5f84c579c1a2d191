/*
 * Starts the Audience Network ads SDK once per process, right after the base Application setup in
 * onCreate.
 */
package com.cyvitra.us.wallpaper.hd;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class WallpaperApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
