/*
 * Stores Category rows in the categories table of a Room database and reads them back. Writes run
 * at once on the calling thread inside a transaction: insertAll executes one INSERT OR REPLACE per
 * list item, and deleteAll runs a reusable DELETE statement. Reads acquire a RoomSQLiteQuery up
 * front, bind any argument immediately, and wrap the cursor walk in Single.fromCallable, so the
 * SQL runs only when a subscriber arrives. Each read maps columns by name into a Category built
 * from its three-argument constructor plus setters, and the bound query is handed back only from
 * the callable's finalize().
 */
package com.cyvitra.us.wallpaper.hd.data.local.db.dao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;

import com.cyvitra.us.wallpaper.hd.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryDaoImpl implements CategoryDao {
    /**
     * Database that runs every statement and transaction in this class; the insert adapter and
     * delete statement below are built against this same object.
     */
    private final androidx.room.RoomDatabase __db;

    /**
     * Binds one Category into the seven-placeholder INSERT OR REPLACE below; insertAll reuses it
     * for every item in the list.
     */
    private final androidx.room.EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

    /**
     * Reusable compiled DELETE FROM categories; it is acquired before each use and released
     * afterwards so later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds the insert adapter and the delete-all statement once per DAO instance, both tied to
     * the given database; the SQL text of each comes from its createQuery().
     */
    public CategoryDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategory = new androidx.room.EntityInsertionAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a new row that clashes with an existing one on a unique
                // key overwrites that row instead of failing.
                return "INSERT OR REPLACE INTO `categories`(`id`,`category_id`,`category_name`,`category_image`,`total_wallpaper`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
            }

            // Placeholders follow the column list above: 1 id, 2 category_id, 3 category_name, 4
            // category_image, 5 total_wallpaper, 6 createdAt, 7 updatedAt. Null strings are bound
            // as SQL NULL, while the two timestamps are bound with no null check.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Category value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategoryId());
                }
                if (value.getCategoryName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategoryName());
                }
                if (value.getCategoryImage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCategoryImage());
                }
                if (value.getTotalWallpaper() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTotalWallpaper());
                }
                stmt.bindDouble(6, value.getCreatedAt());
                stmt.bindDouble(7, value.getUpdatedAt());
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `categories` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Category value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        // No placeholders, so deleteAll executes this statement without binding anything.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM categories";
                return _query;
            }
        };
    }

    /**
     * Every item is written between beginTransaction() and setTransactionSuccessful(). The latter is reached
     * only if all inserts succeed, and endTransaction() runs either way.
     */
    @Override
    public void insertAll(final List<Category> categories) {
        // Because every row shares one transaction, a failure part-way leaves none of the list
        // written; an empty list simply commits a transaction with no inserts.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCategory.insert(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every category row in one transaction; the acquired statement is handed back in
     * finally after endTransaction(), even when the delete throws.
     */
    @Override
    public void deleteAll() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The affected-row count returned here is discarded, so clearing an already empty
            // table looks the same to the caller as deleting rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Returns a Single that does nothing until subscribed; each subscription re-runs the SELECT
     * and emits a fresh list, which is empty when the table has no rows. Row order is whatever
     * SQLite yields, since the query has no ORDER BY.
     */
    @Override
    public io.reactivex.Single<List<Category>> getAll() {
        final String _sql = "SELECT * FROM categories";
        // Zero bind arguments; the query is kept by the callable below instead of being released
        // here, because the SQL has not run yet.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return io.reactivex.Single.fromCallable(new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
                // The query executes here, at subscription time, not when getAll() is called.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once per query; a missing column
                    // makes getColumnIndexOrThrow throw, and the Single emits that as an error.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
                    final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("category_name");
                    final int _cursorIndexOfCategoryImage = _cursor.getColumnIndexOrThrow("category_image");
                    final int _cursorIndexOfTotalWallpaper = _cursor.getColumnIndexOrThrow("total_wallpaper");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
                    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
                    // Presized to the cursor's row count, e.g. 12 rows gives capacity 12, so the
                    // list does not grow while it fills.
                    final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Category _item;
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final String _tmpCategoryImage;
                        _tmpCategoryImage = _cursor.getString(_cursorIndexOfCategoryImage);
                        // The constructor takes only category_id, category_name and
                        // category_image; id, total_wallpaper and both timestamps are applied
                        // through setters afterwards.
                        _item = new Category(_tmpCategoryId,_tmpCategoryName,_tmpCategoryImage);
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpTotalWallpaper;
                        _tmpTotalWallpaper = _cursor.getString(_cursorIndexOfTotalWallpaper);
                        _item.setTotalWallpaper(_tmpTotalWallpaper);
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
                    // Closing in finally frees the cursor even when mapping a row throws part-way.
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
     * With LIMIT 1, duplicate category_id values still yield a single row, and with no ORDER BY
     * which of them comes back is not fixed.
     */
    @Override
    public io.reactivex.Single<Category> getByCategoryId(final String categoryId) {
        final String _sql = "SELECT * FROM categories WHERE category_id = ? LIMIT 1";
        // One placeholder; categoryId is bound now, at call time, so every later subscription
        // queries the value passed here.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null categoryId is bound as NULL. In SQL, category_id = NULL never matches, so call()
        // then always throws below.
        if (categoryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryId);
        }
        return io.reactivex.Single.fromCallable(new Callable<Category>() {
            @Override
            public Category call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
                    final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("category_name");
                    final int _cursorIndexOfCategoryImage = _cursor.getColumnIndexOrThrow("category_image");
                    final int _cursorIndexOfTotalWallpaper = _cursor.getColumnIndexOrThrow("total_wallpaper");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
                    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
                    final Category _result;
                    // moveToFirst() is false only when no row matched; that case sets _result to
                    // null and leads to the exception below.
                    if(_cursor.moveToFirst()) {
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final String _tmpCategoryImage;
                        _tmpCategoryImage = _cursor.getString(_cursorIndexOfCategoryImage);
                        _result = new Category(_tmpCategoryId,_tmpCategoryName,_tmpCategoryImage);
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpTotalWallpaper;
                        _tmpTotalWallpaper = _cursor.getString(_cursorIndexOfTotalWallpaper);
                        _result.setTotalWallpaper(_tmpTotalWallpaper);
                        final double _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getDouble(_cursorIndexOfCreatedAt);
                        _result.setCreatedAt(_tmpCreatedAt);
                        final double _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getDouble(_cursorIndexOfUpdatedAt);
                        _result.setUpdatedAt(_tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                    // A missing category is never returned as null. call() throws EmptyResultSetException instead, so
                    // callers must handle the error path.
                    if(_result == null) {
                        throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Until this finalizer runs the bound query stays usable, so subscribing again repeats
            // the lookup with the same categoryId.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
