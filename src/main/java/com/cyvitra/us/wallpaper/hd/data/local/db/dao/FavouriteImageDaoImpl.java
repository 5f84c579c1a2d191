/*
 * Stores LikedWallpaper records in the images_favourite table of a Room database and reads them
 * back. insert, deleteById, deleteAll and countById run synchronously on the calling thread, and
 * the three writes each run in their own transaction. getAll and getById bind their query at call
 * time but defer execution into Single.fromCallable, so SQL runs only on subscription and the
 * query is released in the callable's finalize(). Both reads map all seventeen columns by name
 * into a fresh LikedWallpaper through its no-argument constructor and setters, turning is_liked
 * from 0/1 back into a boolean.
 */
package com.cyvitra.us.wallpaper.hd.data.local.db.dao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;

import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavouriteImageDaoImpl implements FavouriteImageDao {
    /**
     * Database that executes all six operations and owns the transactions of the three writes.
     */
    private final androidx.room.RoomDatabase __db;

    /**
     * Maps a LikedWallpaper onto the seventeen placeholders of the INSERT OR REPLACE below; insert
     * uses it for one record per call.
     */
    private final androidx.room.EntityInsertionAdapter<LikedWallpaper> __insertionAdapterOfLikedWallpaper;

    /**
     * Reusable DELETE by id; deleteById binds the id into its only placeholder each time it
     * acquires the statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Reusable DELETE of the whole table; it has no placeholders, so nothing is bound before it
     * runs.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds one insert adapter and two shared delete statements against the given database; every
     * call on this DAO instance reuses them.
     */
    public FavouriteImageDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLikedWallpaper = new androidx.room.EntityInsertionAdapter<LikedWallpaper>(__db) {
            @Override
            public String createQuery() {
                // Seventeen columns against seventeen placeholders; a record that clashes with an
                // existing row on a unique key replaces that row, so the old likedAt and other
                // values are overwritten.
                return "INSERT OR REPLACE INTO `images_favourite`(`id`,`likedAt`,`no`,`tagId`,`image_id`,`image_upload`,`image_url`,`type`,`view_count`,`download_count`,`featured`,`tags`,`category_id`,`category_name`,`is_liked`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders follow the column list: 1 id, 2 likedAt, 3 no, and so on up to 17
            // updatedAt. String getters that return null are bound as SQL NULL; likedAt, no,
            // image_id and both timestamps are bound with no null check.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, LikedWallpaper value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // likedAt is the column getAll sorts on, largest value first.
                stmt.bindLong(2, value.getLikedAt());
                stmt.bindDouble(3, value.getNo());
                if (value.getTagId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTagId());
                }
                stmt.bindDouble(5, value.getImageId());
                if (value.getImageUpload() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getImageUpload());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getImageUrl());
                }
                if (value.getType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getType());
                }
                if (value.getViewCount() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getViewCount());
                }
                if (value.getDownloadCount() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDownloadCount());
                }
                if (value.getFeatured() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getFeatured());
                }
                if (value.getTags() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTags());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCategoryId());
                }
                if (value.getCategoryName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCategoryName());
                }
                // is_liked is written as 1 or 0, the form getAll and getById decode with getInt()
                // != 0.
                final int _tmp;
                _tmp = value.isLiked() ? 1 : 0;
                stmt.bindLong(15, _tmp);
                stmt.bindDouble(16, value.getCreatedAt());
                stmt.bindDouble(17, value.getUpdatedAt());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM images_favourite WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM images_favourite";
                return _query;
            }
        };
    }

    /**
     * One-record insert in its own transaction; an exception from the adapter skips
     * setTransactionSuccessful(), so endTransaction() rolls the write back.
     */
    @Override
    public void insert(final LikedWallpaper image) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfLikedWallpaper.insert(image);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deleting an id that is absent changes nothing and raises no error; a null id is bound as
     * NULL and therefore matches no row.
     */
    @Override
    public void deleteById(final String id) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, id);
            }
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful() is reached only if the delete succeeded. endTransaction() and the hand-back of _stmt to
            // __preparedStmtOfDeleteById run either way.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /**
     * Clears every favourite row in one transaction; the row count from executeUpdateDelete() is
     * discarded, and the statement goes back to __preparedStmtOfDeleteAll even when the delete
     * throws.
     */
    @Override
    public void deleteAll() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Returns a Single that queries on each subscription and emits all favourites newest-liked
     * first, e.g. likedAt values 300, 200, 100 in that order; an empty table emits an empty list,
     * not an error.
     */
    @Override
    public io.reactivex.Single<List<LikedWallpaper>> getAll() {
        final String _sql = "SELECT * FROM images_favourite ORDER BY likedAt DESC";
        // No placeholders; the query is held by the callable below rather than released here,
        // since the SQL has not run yet.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return io.reactivex.Single.fromCallable(new Callable<List<LikedWallpaper>>() {
            @Override
            public List<LikedWallpaper> call() throws Exception {
                // The SELECT executes here, inside call(), which happens when the Single is
                // subscribed.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Indexes are resolved by column name, so the table's column order does not
                    // matter; a missing column throws and reaches the subscriber as an error.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfLikedAt = _cursor.getColumnIndexOrThrow("likedAt");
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
                    // Capacity matches the row count, e.g. 5 favourites gives an ArrayList sized 5
                    // that never needs to grow.
                    final List<LikedWallpaper> _result = new ArrayList<LikedWallpaper>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LikedWallpaper _item;
                        // Each row gets a new object filled only through setters, one setter per
                        // column.
                        _item = new LikedWallpaper();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpLikedAt;
                        _tmpLikedAt = _cursor.getLong(_cursorIndexOfLikedAt);
                        _item.setLikedAt(_tmpLikedAt);
                        final float _tmpNo;
                        // no and image_id are read back with getFloat(), so they return as float
                        // values even though insert binds them with bindDouble().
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
                        // Any non-zero integer counts as true, so a stored 1 gives true and 0
                        // gives false.
                        _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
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
                    // The cursor is closed even if a getter or setter throws mid-row, before the
                    // error reaches the subscriber.
                    _cursor.close();
                }
            }

            // Release the query once the callable is no longer referenced.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The id is bound when getById is called, not at subscription, and each subscription re-runs
     * the lookup with that id. The SQL has no LIMIT, so if several rows matched, only the first
     * row the cursor returns would be mapped.
     */
    @Override
    public io.reactivex.Single<LikedWallpaper> getById(final String id) {
        final String _sql = "SELECT * FROM images_favourite WHERE id = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            // A null id binds NULL; id = NULL matches no row, so the Single then fails with
            // EmptyResultSetException.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        return io.reactivex.Single.fromCallable(new Callable<LikedWallpaper>() {
            @Override
            public LikedWallpaper call() throws Exception {
                // The lookup executes here, when the Single is subscribed.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfLikedAt = _cursor.getColumnIndexOrThrow("likedAt");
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
                    final LikedWallpaper _result;
                    // moveToFirst() is false only when nothing matched; that path sets _result to
                    // null, which is turned into the exception below.
                    if(_cursor.moveToFirst()) {
                        _result = new LikedWallpaper();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final long _tmpLikedAt;
                        _tmpLikedAt = _cursor.getLong(_cursorIndexOfLikedAt);
                        _result.setLikedAt(_tmpLikedAt);
                        final float _tmpNo;
                        _tmpNo = _cursor.getFloat(_cursorIndexOfNo);
                        _result.setNo(_tmpNo);
                        final String _tmpTagId;
                        _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
                        _result.setTagId(_tmpTagId);
                        final float _tmpImageId;
                        _tmpImageId = _cursor.getFloat(_cursorIndexOfImageId);
                        _result.setImageId(_tmpImageId);
                        final String _tmpImageUpload;
                        _tmpImageUpload = _cursor.getString(_cursorIndexOfImageUpload);
                        _result.setImageUpload(_tmpImageUpload);
                        final String _tmpImageUrl;
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        _result.setImageUrl(_tmpImageUrl);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _result.setType(_tmpType);
                        final String _tmpViewCount;
                        _tmpViewCount = _cursor.getString(_cursorIndexOfViewCount);
                        _result.setViewCount(_tmpViewCount);
                        final String _tmpDownloadCount;
                        _tmpDownloadCount = _cursor.getString(_cursorIndexOfDownloadCount);
                        _result.setDownloadCount(_tmpDownloadCount);
                        final String _tmpFeatured;
                        _tmpFeatured = _cursor.getString(_cursorIndexOfFeatured);
                        _result.setFeatured(_tmpFeatured);
                        final String _tmpTags;
                        _tmpTags = _cursor.getString(_cursorIndexOfTags);
                        _result.setTags(_tmpTags);
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        _result.setCategoryId(_tmpCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        _result.setCategoryName(_tmpCategoryName);
                        final boolean _tmpIsLiked;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
                        _tmpIsLiked = _tmp != 0;
                        _result.setLiked(_tmpIsLiked);
                        final double _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getDouble(_cursorIndexOfCreatedAt);
                        _result.setCreatedAt(_tmpCreatedAt);
                        final double _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getDouble(_cursorIndexOfUpdatedAt);
                        _result.setUpdatedAt(_tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                    // A missing favourite surfaces as a thrown EmptyResultSetException, never as null. countById can
                    // test for presence without an exception.
                    if(_result == null) {
                        throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query stays bound and usable for further subscriptions until the callable itself
            // is collected; only then is it handed back to the pool RoomSQLiteQuery.acquire()
            // draws from.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Synchronous presence check that returns how many rows carry this id instead of throwing when
     * there are none, e.g. 0 for an id never inserted.
     */
    @Override
    public int countById(final String id) {
        final String _sql = "SELECT COUNT(*) FROM images_favourite WHERE id = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL, which id = ? never matches, so the count comes back 0.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Runs immediately on the calling thread, unlike the Single-based reads, so the caller
        // blocks until SQLite answers.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // COUNT(*) without GROUP BY always produces exactly one row, so moveToFirst() normally
            // succeeds and the 0 fallback only covers a cursor with no row.
            if(_cursor.moveToFirst()) {
                // Column 0 is the only column in the result, the COUNT(*) value.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // _statement belongs to this call alone, so release() runs here in finally rather than in a
            // finalizer.
            _statement.release();
        }
    }
}
