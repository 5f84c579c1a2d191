/*
 * Writes DownloadedWallpaper records into the images_downloaded table of a Room database; nothing
 * in this class reads them back. insert stores one record through an eighteen-column INSERT OR
 * REPLACE, and updateSetWallpaperAt changes only the setWallpaperAt column of the row with a given
 * id. Both run synchronously on the calling thread, each inside its own transaction that commits
 * only when its statement succeeds.
 */
package com.cyvitra.us.wallpaper.hd.data.local.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.cyvitra.us.wallpaper.hd.entity.DownloadedWallpaper;

public final class DownloadedImageDaoImpl implements DownloadedImageDao {
    /**
     * Database that executes both writes and owns their transactions.
     */
    private final androidx.room.RoomDatabase __db;

    /**
     * Maps a DownloadedWallpaper onto the eighteen placeholders of the insert below; insert uses
     * it for one record per call.
     */
    private final androidx.room.EntityInsertionAdapter<DownloadedWallpaper> __insertionAdapterOfDownloadedWallpaper;

    /**
     * Reusable UPDATE with two placeholders: 1 takes the new setWallpaperAt value and 2 the row
     * id.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSetWallpaperAt;

    public DownloadedImageDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadedWallpaper = new androidx.room.EntityInsertionAdapter<DownloadedWallpaper>(__db) {
            @Override
            public String createQuery() {
                // Replacing on conflict lets a record that clashes on a unique key overwrite the
                // earlier row, including its setWallpaperAt value, with whatever the new object
                // carries.
                return "INSERT OR REPLACE INTO `images_downloaded`(`id`,`downloadedAt`,`setWallpaperAt`,`no`,`tagId`,`image_id`,`image_upload`,`image_url`,`type`,`view_count`,`download_count`,`featured`,`tags`,`category_id`,`category_name`,`is_liked`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder 3 fills the setWallpaperAt column from getWallpaperSetAt(); the names
            // differ, but updateSetWallpaperAt writes that same column. Null strings are bound as
            // SQL NULL, while downloadedAt, that set time, no, image_id and both timestamps are
            // bound with no null check.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, DownloadedWallpaper value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getDownloadedAt());
                stmt.bindLong(3, value.getWallpaperSetAt());
                stmt.bindDouble(4, value.getNo());
                if (value.getTagId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTagId());
                }
                stmt.bindDouble(6, value.getImageId());
                if (value.getImageUpload() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getImageUpload());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getImageUrl());
                }
                if (value.getType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getType());
                }
                if (value.getViewCount() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getViewCount());
                }
                if (value.getDownloadCount() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDownloadCount());
                }
                if (value.getFeatured() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getFeatured());
                }
                if (value.getTags() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getTags());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCategoryId());
                }
                if (value.getCategoryName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCategoryName());
                }
                final int _tmp;
                // is_liked is stored as an integer, 1 for true and 0 for false, e.g. a liked image
                // writes 1.
                _tmp = value.isLiked() ? 1 : 0;
                stmt.bindLong(16, _tmp);
                stmt.bindDouble(17, value.getCreatedAt());
                stmt.bindDouble(18, value.getUpdatedAt());
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM images_downloaded WHERE id = ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM images_downloaded";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSetWallpaperAt = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE images_downloaded SET setWallpaperAt = ? WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * Wraps the single insert in a transaction; if the insert throws, setTransactionSuccessful()
     * is skipped and endTransaction() rolls the write back.
     */
    @Override
    public void insert(final DownloadedWallpaper image) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfDownloadedWallpaper.insert(image);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Changes only setWallpaperAt; if no row has this id, zero rows are updated and no error is
     * raised, and a null id is bound as NULL, which id = ? never matches.
     */
    @Override
    public void updateSetWallpaperAt(final String id, final long setWallpaperAt) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSetWallpaperAt.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // Bind order must follow the SQL: the value goes to placeholder 1 (SET) and the id to
            // 2 (WHERE), e.g. id "a" with 1700 binds 1700 first and then "a".
            _stmt.bindLong(_argIndex, setWallpaperAt);
            _argIndex = 2;
            if (id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, id);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is handed back after endTransaction(), even when the update throws.
            __preparedStmtOfUpdateSetWallpaperAt.release(_stmt);
        }
    }
}
