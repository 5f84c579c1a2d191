/*
 * Keeps one AppDatabase for the process and exposes its DAOs as RxJava Observables. Reads turn
 * each DAO stream into an Observable with toObservable, so what they emit and when depends on the
 * DAO's return type. A write does nothing until it is subscribed, and an exception thrown by a DAO
 * reaches the subscriber as onError. No scheduler is chosen here, so callers pick the thread with
 * subscribeOn.
 */
package com.cyvitra.us.wallpaper.hd.data.local.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.entity.DownloadedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Single entry point to the local database. Each write is wrapped in a callable passed to Observable.fromCallable
 * and returns true once the DAO call completes.
 */
public class WallpaperLocalStore {
    /**
     * Set on the first getInstance call and kept for the life of the process; Room receives the
     * context from that first call, and later calls ignore theirs.
     */
    private static WallpaperLocalStore instance;
    private final AppDatabase database;

    private WallpaperLocalStore(Context context) {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "prox_wallpaper");
        // When the stored schema version differs and no migration is registered, Room drops and
        // recreates every table instead of failing, which loses the stored favourites and
        // downloads.
        builder.fallbackToDestructiveMigration();
        database = builder.build();
    }

    public static WallpaperLocalStore getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperLocalStore(context);
        }
        return instance;
    }

    public Observable<List<Category>> getCategories() {
        return database.categoryDao().getAll().toObservable();
    }

    public Observable<Boolean> insertDownload(DownloadedWallpaper downloadedWallpaper){
        return Observable.fromCallable(() ->
        {
            // The insert runs on the subscribing thread; Room rejects database work on the main
            // thread because the builder does not allow main-thread queries.
            database.downloadedImageDao().insert(downloadedWallpaper);
            return true;
        });
    }

    public Observable<Boolean> insertFavourite(LikedWallpaper favourite){
        return Observable.fromCallable(() ->
        {
            database.favouriteImageDao().insert(favourite);
            return true;
        });
    }

    public Observable<Boolean> hasFavourite(String id){
        // Emits true when getById yields an image and false when it yields null.
        return database.favouriteImageDao().getById(id).flatMapObservable(image -> {
            boolean result = image!=null;
            return Observable.just(result);
        });
    }

    /**
     * Runs one countById query per id and keeps the input order, so ids [a, b] with only b saved
     * give [false, true]; an empty list gives an empty result, and a repeated id gives a repeated
     * answer.
     */
    public Observable<List<Boolean>> hasFavourites(List<String> ids){
        return Observable.fromCallable(() ->
        {
            List<Boolean> result = new ArrayList<>();
            for(String id: ids) result.add(database.favouriteImageDao().countById(id)>0);
            return result;
        });
    }

    /**
     * With clear true the table is emptied first, so afterwards it holds only the given
     * categories; with clear false nothing is deleted before the insert.
     */
    public Observable<Boolean> replaceCategories(List<Category> categories, boolean clear) {
        return Observable.fromCallable(() ->
        {
            if(clear) {
                database.categoryDao().deleteAll();
            }
            database.categoryDao().insertAll(categories);
            return true;
        });
    }

    public Observable<List<FeaturedWallpaper>> getFeatured() {
        return database.featureDao().getAll().toObservable();
    }

    public Observable<Category> getCategory(String id) {
        return database.categoryDao().getByCategoryId(id).toObservable();
    }

    /**
     * Changes only the setWallpaperAt time of the stored download with this id.
     */
    public Observable<Boolean> updateDownload(String id,long setWallpaperAt){
        return Observable.fromCallable(() ->
        {
            database.downloadedImageDao().updateSetWallpaperAt(id, setWallpaperAt);
            return true;
        });
    }

    public Observable<Boolean> replaceFeatured(List<FeaturedWallpaper> featured, boolean clear){
        return Observable.fromCallable(() ->
        {
            if(clear) {
                database.featureDao().deleteAll();
            }
            database.featureDao().insertAll(featured);
            return true;
        });
    }

    public Observable<List<PopularWallpaper>> getPopular(){
        return database.popularDao().getAll().toObservable();
    }

    public Observable<Boolean> replacePopular(List<PopularWallpaper> popular, boolean clear){
        return Observable.fromCallable(() ->
        {
            if(clear) {
                database.popularDao().deleteAll();
            }
            database.popularDao().insert(popular);
            return true;
        });
    }

    public Observable<Boolean> deleteFavourite(String id){
        return Observable.fromCallable(()->{
            database.favouriteImageDao().deleteById(id);
            return true;
        });
    }

    public Observable<List<LikedWallpaper>> getFavourites(){
        return database.favouriteImageDao().getAll().toObservable();
    }

    public Observable<Boolean> deleteAllFavourites(){
        return Observable.fromCallable(()->{
            database.favouriteImageDao().deleteAll();
            return true;
        });
    }
}
