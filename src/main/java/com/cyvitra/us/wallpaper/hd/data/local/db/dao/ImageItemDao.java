/*
 * Declares storage for featured wallpapers: bulk insert, delete-all, and reading every row as an
 * RxJava Single.
 */
package com.cyvitra.us.wallpaper.hd.data.local.db.dao;

import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;

import java.util.List;

public interface ImageItemDao {

    void insertAll(List<FeaturedWallpaper> wallpapers);

    io.reactivex.Single<List<FeaturedWallpaper>> getAll();

    void deleteAll();
}
