package com.cyvitra.us.wallpaper.hd.data.local.db;

import androidx.room.RoomDatabase;

import com.cyvitra.us.wallpaper.hd.data.local.db.dao.CategoryDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.DownloadedImageDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.FavouriteImageDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.ImageItemDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.PopularDao;

/**
 * Each accessor is known by the DAO type it returns, not by its name; AppDatabase_Impl shows which
 * implementation backs each one.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract CategoryDao categoryDao();
    public abstract DownloadedImageDao featureDao();
    public abstract FavouriteImageDao imageDao();

    public abstract ImageItemDao downloadDao();

    public abstract PopularDao favouriteDao();
}
