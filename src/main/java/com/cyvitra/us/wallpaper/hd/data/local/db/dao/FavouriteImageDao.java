/*
 * Declares storage for liked wallpapers: single insert, delete by id or all, a synchronous count
 * by id, and reads returned as RxJava Singles.
 */
package com.cyvitra.us.wallpaper.hd.data.local.db.dao;

import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;

import java.util.List;

public interface FavouriteImageDao {

    void insert(LikedWallpaper image);

    void deleteById(String id);

    void deleteAll();

    io.reactivex.Single<List<LikedWallpaper>> getAll();

    io.reactivex.Single<LikedWallpaper> getById(String id);

    int countById(String id);
}
