/*
 * Stores and reads featured wallpapers in the images_features SQLite table through the androidx
 * Room classes. The constructor prepares two reusable statements on the shared RoomDatabase: an
 * INSERT OR REPLACE adapter that binds a FeaturedWallpaper's sixteen fields, and a DELETE that
 * empties the table. insertAll and deleteAll each run their statement inside one transaction on
 * the calling thread. getAll returns a Single that queries every row only when subscribed and maps
 * each cursor row back into a FeaturedWallpaper.
 */
package com.cyvitra.us.wallpaper.hd.data.local.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ImageItemDao for FeaturedWallpaper rows; all three fields are set once in the
 * constructor, so every query and transaction goes through the same RoomDatabase.
 */
public final class FeatureDaoImpl implements ImageItemDao {
    private final RoomDatabase database;
    /**
     * Holds the INSERT statement; the adapter compiles it once and rebinds it for each wallpaper
     * in a list.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Reused DELETE statement; each use must acquire it and hand it back with release, as
     * deleteAll does.
     */
    private final SharedSQLiteStatement deleteStatement;

    public FeatureDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<FeaturedWallpaper>(__db) {
            
            @Override
            public String createQuery() {
                // OR REPLACE makes an incoming row that conflicts with an existing row on a
                // uniqueness constraint overwrite it instead of failing, so inserting the same
                // list again refreshes rows rather than throwing. The sixteen columns listed here
                // fix the placeholder positions used by bind.
                return "INSERT OR REPLACE INTO `images_features`(`id`,`no`,`tagId`,`image_id`,`image_upload`,`image_url`,`type`,`view_count`,`download_count`,`featured`,`tags`,`category_id`,`category_name`,`is_liked`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            
            // Fills placeholders 1 to 16 in the same order as the column list above; shifting a
            // column in only one of the two places stores values under the wrong names.
            @Override
            public void bind(SupportSQLiteStatement stmt, FeaturedWallpaper value) {
                // Nullable string fields are bound as SQL NULL when absent, because bindString
                // expects a non-null value; the same pattern repeats for each string column below.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // no and image_id are bound unconditionally with bindDouble, so these two columns
                // never receive NULL from this adapter.
                stmt.bindDouble(2, value.getNo());
                if (value.getTagId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTagId());
                }
                stmt.bindDouble(4, value.getImageId());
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
                // SQLite has no boolean type, so the liked flag is stored as an integer: true
                // becomes 1 and false becomes 0, which getAll reads back with a nonzero test.
                final int _tmp = value.isLiked() ? 1 : 0;
                stmt.bindLong(14, _tmp);
                // Both timestamps are written as doubles and read back with getDouble in getAll.
                stmt.bindDouble(15, value.getCreatedAt());
                stmt.bindDouble(16, value.getUpdatedAt());
            }
        };
        // Whole-table delete with no parameters, so every deleteAll call can reuse the same
        // compiled statement without rebinding.
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM images_features";
            }
        };
    }
    
    /**
     * Builds the SELECT now but runs nothing until the returned Single is subscribed; each
     * subscription queries the table again and emits a fresh list.
     */
    @Override
    public io.reactivex.Single<List<FeaturedWallpaper>> getAll() {
        // The 0 tells the pooled query that it has no arguments to bind.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM images_features", 0);
        return io.reactivex.Single.fromCallable(new Callable<List<FeaturedWallpaper>>() {
            // Returns the pooled query once this callable is collected
            @Override
            protected void finalize() {
                _statement.release();
            }
            
            @Override
            public List<FeaturedWallpaper> call() {
                // Runs on whatever thread subscribes; Room rejects queries on the main thread
                // unless main-thread queries were allowed when the database was built.
                final Cursor _cursor = FeatureDaoImpl.this.database.query(_statement);
                try {
                    // Columns are located by name rather than position, so SELECT * may return
                    // them in any order; a missing column throws IllegalArgumentException before
                    // any row is read.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfNo = _cursor.getColumnIndexOrThrow("no");
                    final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
                    final int _cursorIndexOfImageId = _cursor.getColumnIndexOrThrow("image_id");
                    final int _cursorIndexOfImageUpload = _cursor.getColumnIndexOrThrow("image_upload");
                    final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfViewCount = _cursor.getColumnIndexOrThrow("view_count");
                    final int _cursorIndexOfDownloadCount = _cursor.getColumnIndexOrThrow("download_count");
                    final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
                    final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
                    final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("category_name");
                    final int _cursorIndexOfIsLiked = _cursor.getColumnIndexOrThrow("is_liked");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
                    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
                    // Sized to the row count so the list does not grow while filling; an empty
                    // table yields an empty list, not null.
                    final List<FeaturedWallpaper> _result = new ArrayList<FeaturedWallpaper>(
                            _cursor.getCount());
                    // The cursor starts before the first row, so this loop visits each row once
                    // and stops when moveToNext returns false.
                    while (_cursor.moveToNext()) {
                        final FeaturedWallpaper _item;
                        _item = new FeaturedWallpaper();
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
                        // Any nonzero value counts as liked: a stored 1 gives true, 0 gives false.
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
                    // Closed in finally so the cursor is freed even when a column read or a setter
                    // throws; the exception still reaches the subscriber as an error.
                    _cursor.close();
                }
            }
        });
    }
    
    /**
     * Wraps the whole batch in one transaction: given three wallpapers where the second fails, the
     * exception skips setTransactionSuccessful, endTransaction rolls back, and none of the three
     * remain. An empty list commits a transaction that changes nothing.
     */
    @Override
    public void insertAll(final List<FeaturedWallpaper> wallpapers) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(wallpapers);
            this.database.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful was reached; it must run on every path or
            // the transaction stays open on this thread.
            this.database.endTransaction();
        }
    }
    
    @Override
    public void deleteAll() {
        // Acquired before the transaction begins, so a failure here leaves no transaction to end.
        final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            // The count of removed rows is returned but ignored; on an already empty table the
            // statement simply deletes nothing.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction on success or failure, so the shared statement is free
            // for the next deleteAll.
            this.deleteStatement.release(_stmt);
        }
    }
}
