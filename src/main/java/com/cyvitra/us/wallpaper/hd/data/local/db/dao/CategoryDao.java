/*
 * Declares category storage: bulk insert and delete-all are plain calls, while both reads are
 * returned as RxJava Singles.
 */
package com.cyvitra.us.wallpaper.hd.data.local.db.dao;

import com.cyvitra.us.wallpaper.hd.model.Category;

import java.util.List;

public interface CategoryDao {

    void insertAll(List<Category> categories);

    io.reactivex.Single<List<Category>> getAll();

    void deleteAll();

    io.reactivex.Single<Category> getByCategoryId(String categoryId);
}
