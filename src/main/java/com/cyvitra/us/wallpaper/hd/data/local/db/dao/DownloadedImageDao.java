/*
 * Declares the writes for downloaded wallpapers: storing one record, and setting one record's
 * setWallpaperAt by id.
 */
package com.cyvitra.us.wallpaper.hd.data.local.db.dao;

import com.cyvitra.us.wallpaper.hd.entity.DownloadedWallpaper;

public interface DownloadedImageDao {

    void insert(DownloadedWallpaper image);

    void updateSetWallpaperAt(String id, long setWallpaperAt);
}
