/*
 * Declares every table's data access as abstract methods that AppDatabase_Impl fills in;
 * WallpaperLocalStore reaches the stored categories and wallpapers only through these accessors.
 */
package com.cyvitra.us.wallpaper.hd.data.local.db;

import androidx.room.RoomDatabase;

import com.cyvitra.us.wallpaper.hd.data.local.db.dao.CategoryDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.DownloadedImageDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.FavouriteImageDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.ImageItemDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.PopularDao;

/**
 * One accessor per table's DAO; AppDatabase_Impl shows which implementation backs each one.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract CategoryDao categoryDao();
    public abstract DownloadedImageDao downloadedImageDao();
    public abstract FavouriteImageDao favouriteImageDao();

    /**
     * Named featureDao but typed ImageItemDao; FeatureDaoImpl is the object returned.
     */
    public abstract ImageItemDao featureDao();

    public abstract PopularDao popularDao();
}
