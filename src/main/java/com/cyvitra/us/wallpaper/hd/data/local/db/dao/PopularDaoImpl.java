/*
 * Keeps popular wallpapers in the images_popular table, mapping each PopularWallpaper to sixteen
 * columns and back. Its constructor builds an INSERT OR REPLACE adapter and a shared DELETE
 * statement over one RoomDatabase; insert and deleteAll reuse them, and each wraps its write in a
 * transaction. getAll acquires a pooled query up front but defers the SELECT until the returned
 * Single is subscribed, building one object per row. The column list, the bind positions and the
 * cursor reads must stay in step with one another and with the table schema.
 */
package com.cyvitra.us.wallpaper.hd.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements PopularDao; the three private fields are set once in the constructor and shared by
 * every call.
 */
public final class PopularDaoImpl implements PopularDao {
    
    /**
     * Compiled INSERT OR REPLACE, reused for every list passed to insert.
     */
    private final EntityInsertionAdapter<PopularWallpaper> __insertionAdapterOfPopularWallpaper;
    
    /**
     * Shared statement that empties images_popular; acquire and release must be paired around each
     * use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    
    /**
     * Database on which all transactions and queries of this object run.
     */
    private final RoomDatabase __db;
    
    public PopularDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPopularWallpaper = new EntityInsertionAdapter<PopularWallpaper>(__db) {
            @Override
            public String createQuery() {
                // Same sixteen columns as the featured table; a row that conflicts with an
                // existing one on a uniqueness constraint replaces it, so inserting the same
                // wallpapers again updates them instead of failing.
                return "INSERT OR REPLACE INTO `images_popular`(`id`,`no`,`tagId`,`image_id`,`image_upload`,`image_url`,`type`,`view_count`,`download_count`,`featured`,`tags`,`category_id`,`category_name`,`is_liked`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            
            // Bind positions 1 to 16 mirror the column order of the INSERT; nullable strings fall
            // back to bindNull, while numeric fields and the liked flag are bound unconditionally.
            @Override
            public void bind(SupportSQLiteStatement stmt, PopularWallpaper value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // no and imageId are widened to double for binding; getAll reads them back with
                // getFloat.
                stmt.bindDouble(2, (double) value.getNo());
                if (value.getTagId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTagId());
                }
                stmt.bindDouble(4, (double) value.getImageId());
                if (value.getImageUpload() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImageUpload());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getImageUrl());
                }
                if (value.getType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getType());
                }
                if (value.getViewCount() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getViewCount());
                }
                if (value.getDownloadCount() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDownloadCount());
                }
                if (value.getFeatured() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getFeatured());
                }
                if (value.getTags() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTags());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCategoryId());
                }
                if (value.getCategoryName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCategoryName());
                }
                // The liked flag becomes 1 or 0 because SQLite stores booleans as integers.
                final int _tmp = value.isLiked() ? 1 : 0;
                stmt.bindLong(14, (long) _tmp);
                stmt.bindDouble(15, (double) value.getCreatedAt());
                stmt.bindDouble(16, (double) value.getUpdatedAt());
            }
        };
        // Takes no parameters, so the statement needs no binding before each reuse.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM images_popular";
            }
        };
    }
    
    /**
     * Runs synchronously on the caller's thread inside one transaction, so the list is stored all
     * at once or not at all; an empty list commits a transaction that changes nothing.
     */
    @Override
    public void insert(List<PopularWallpaper> list) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfPopularWallpaper.insert(list);
            // Reached only if every row was inserted; otherwise the exception propagates and
            // endTransaction rolls the whole batch back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
    
    /**
     * Acquires the pooled query immediately, but the SELECT itself runs in call, once for each
     * subscription to the returned Single.
     */
    @Override
    public io.reactivex.Single<List<PopularWallpaper>> getAll() {
        final String _sql = "SELECT * FROM images_popular";
        // Zero bind arguments, matching the parameterless SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return io.reactivex.Single.fromCallable(new Callable<List<PopularWallpaper>>() {
            @Override
            public List<PopularWallpaper> call() {
                // The subscriber's thread runs the query, so subscribe on a background scheduler;
                // Room refuses main-thread queries unless the database was built to allow them.
                final Cursor _cursor = PopularDaoImpl.this.__db.query(_statement);
                try {
                    // Looking up indices by name keeps the mapping correct whatever column order
                    // SELECT * returns; an absent column throws before any row is read.
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfNo = _cursor.getColumnIndexOrThrow("no");
                    int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
                    int _cursorIndexOfImageId = _cursor.getColumnIndexOrThrow("image_id");
                    int _cursorIndexOfImageUpload = _cursor.getColumnIndexOrThrow("image_upload");
                    int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
                    int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    int _cursorIndexOfViewCount = _cursor.getColumnIndexOrThrow("view_count");
                    int _cursorIndexOfDownloadCount = _cursor.getColumnIndexOrThrow("download_count");
                    int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
                    int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
                    int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
                    int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("category_name");
                    int _cursorIndexOfIsLiked = _cursor.getColumnIndexOrThrow("is_liked");
                    int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
                    int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
                    // Preallocated to the row count; a table with no rows gives an empty list.
                    List<PopularWallpaper> _result = new ArrayList<PopularWallpaper>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Builds a new object for each row and fills it through setters in the
                        // table's column order.
                        PopularWallpaper _item = new PopularWallpaper();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final float _tmpNo;
                        _tmpNo = _cursor.getFloat(_cursorIndexOfNo);
                        _item.setNo(_tmpNo);
                        final String _tmpTagId;
                        _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
                        _item.setTagId(_tmpTagId);
                        final float _tmpImageId;
                        _tmpImageId = _cursor.getFloat(_cursorIndexOfImageId);
                        _item.setImageId(_tmpImageId);
                        final String _tmpImageUpload;
                        _tmpImageUpload = _cursor.getString(_cursorIndexOfImageUpload);
                        _item.setImageUpload(_tmpImageUpload);
                        final String _tmpImageUrl;
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpViewCount;
                        _tmpViewCount = _cursor.getString(_cursorIndexOfViewCount);
                        _item.setViewCount(_tmpViewCount);
                        final String _tmpDownloadCount;
                        _tmpDownloadCount = _cursor.getString(_cursorIndexOfDownloadCount);
                        _item.setDownloadCount(_tmpDownloadCount);
                        final String _tmpFeatured;
                        _tmpFeatured = _cursor.getString(_cursorIndexOfFeatured);
                        _item.setFeatured(_tmpFeatured);
                        final String _tmpTags;
                        _tmpTags = _cursor.getString(_cursorIndexOfTags);
                        _item.setTags(_tmpTags);
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        _item.setCategoryId(_tmpCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        _item.setCategoryName(_tmpCategoryName);
                        final boolean _tmpIsLiked;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
                        // Nonzero means liked: a stored 1 yields true, 0 yields false.
                        _tmpIsLiked = _tmp != 0;
                        _item.setLiked(_tmpIsLiked);
                        final double _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getDouble(_cursorIndexOfCreatedAt);
                        _item.setCreatedAt(_tmpCreatedAt);
                        final double _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getDouble(_cursorIndexOfUpdatedAt);
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The finally block makes sure the cursor closes even if mapping a row throws,
                    // and the exception still reaches the Single as an error.
                    _cursor.close();
                }
            }
    
            // Returns the pooled query once this callable is collected
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
    
    @Override
    public void deleteAll() {
        // Taken from the shared statement before the transaction starts, so a failed acquire
        // leaves no transaction open.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row; the returned count is not used, and on an empty table it is zero.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // Ends the transaction first, committing only if setTransactionSuccessful ran, then
            // returns the statement so later calls can reuse it.
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
