package com.cyvitra.us.wallpaper.hd.data.local.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.entity.DownloadedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;

import d.a.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Single entry point to the local database. Each write is wrapped in a callable passed to b_2.a
 * and returns true once the DAO call completes.
 */
public class WallpaperLocalStore {
    private static WallpaperLocalStore instance;
    private final AppDatabase database;

    /**
     * The name "prox_wallpaper" fixes the database file; changing it opens a new, empty database.
     */
    private WallpaperLocalStore(Context context) {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "prox_wallpaper");
        builder.b();
        database = builder.build();
    }

    /**
     * Creates the store on the first call only. Later calls return that instance and ignore their
     * context.
     */
    public static WallpaperLocalStore getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperLocalStore(context);
        }
        return instance;
    }

    public b_2<List<Category>> getCategories() {
        return database.categoryDao().getAll().a();
    }

    public b_2<Boolean> insertFeature(DownloadedWallpaper downloadedWallpaper){
        return b_2.a(() ->
        {
            database.featureDao().insertAll(downloadedWallpaper);
            return true;
        });
    }

    public b_2<Boolean> insertImage(LikedWallpaper image){
        return b_2.a(() ->
        {
            database.imageDao().insertAll(image);
            return true;
        });
    }

    public b_2<Boolean> hasImage(String id){
        return database.imageDao().getById(id).b(image -> {
            // True exactly when the lookup yields a non-null image.
            boolean result = image!=null;
            return b_2.a(result);
        });
    }

    public b_2<List<Boolean>> hasImages(List<String> ids){
        return b_2.a(() ->
        {
            List<Boolean> result = new ArrayList<>();
            // One count query per id. Results keep the order of ids, an empty list gives an empty
            // result, and a null list throws NullPointerException when the callable runs.
            for(String id: ids) result.add(database.imageDao().countById(id)>0);
            return result;
        });
    }

    public b_2<Boolean> replaceCategories(List<Category> categories, boolean clear) {
        return b_2.a(() ->
        {
            // With clear false, the new categories are added to the existing rows. The delete and
            // the insert are separate DAO calls.
            if(clear) {
                database.categoryDao().deleteAll();
            }
            database.categoryDao().insertAll(categories);
            return true;
        });
    }

    public b_2<List<FeaturedWallpaper>> getDownloads() {
        return database.downloadDao().getAll().a();
    }

    public b_2<Category> getCategory(String id) {
        return database.categoryDao().getByCategoryId(id).a();
    }

    public b_2<Boolean> updateFeature(String id,long setWallpaperAt){
        return b_2.a(() ->
        {
            database.featureDao().updateSetWallpaperAt(id, setWallpaperAt);
            return true;
        });
    }

    public b_2<Boolean> replaceDownloads(List<FeaturedWallpaper> downloads, boolean clear){
        return b_2.a(() ->
        {
            if(clear) {
                database.downloadDao().deleteAll();
            }
            database.downloadDao().insertAll(downloads);
            return true;
        });
    }

    public b_2<List<PopularWallpaper>> getFavourites(){
        return database.favouriteDao().getAll().a();
    }

    public b_2<Boolean> replaceFavourites(List<PopularWallpaper> favourites, boolean clear){
        return b_2.a(() ->
        {
            if(clear) {
                database.favouriteDao().deleteAll();
            }
            database.favouriteDao().insert(favourites);
            return true;
        });
    }

    public b_2<Boolean> deleteImage(String id){
        return b_2.a(()->{
            database.imageDao().deleteById(id);
            return true;
        });
    }

    public b_2<List<LikedWallpaper>> getImages(){
        return database.imageDao().getAll().a();
    }

    public b_2<Boolean> deleteAllImages(){
        return b_2.a(()->{
            database.imageDao().deleteAll();
            return true;
        });
    }
}
