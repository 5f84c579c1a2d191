/*
 * Declares reading all popular wallpapers as a Single, inserting a list of them, and clearing
 * them.
 */
package com.cyvitra.us.wallpaper.hd.data.local.db.dao;

import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;

import java.util.List;

public interface PopularDao {
    
    io.reactivex.Single<List<PopularWallpaper>> getAll();
    
    void insert(List<PopularWallpaper> list);
    
    void deleteAll();
}
