package com.cyvitra.us.wallpaper.hd.data.local.db.dao;

import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;

import java.util.List;

public interface ImageItemDao {

    /**
     * The parameter is named tags but holds FeaturedWallpaper items.
     */
    void insertAll(List<FeaturedWallpaper> tags);

    io.reactivex.Single<List<FeaturedWallpaper>> getAll();

    void deleteAll();
}
