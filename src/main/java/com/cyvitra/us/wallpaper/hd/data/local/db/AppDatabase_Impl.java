/*
 * Implements AppDatabase by supplying the schema SQL, a schema check and DAO instances for five
 * tables. createOpenHelper hands a RoomOpenHelper delegate to the platform open helper, so Room
 * calls createAllTables and onCreate for a new file, dropAllTables then createAllTables on a
 * destructive migration, validateMigration after migrations, and onOpen on every open. The
 * invalidation tracker built from the same five table names lets observable queries re-run after
 * writes. The DAO getters share this object as their lock and each lazily creates one instance
 * that all later calls return. A schema change must be made alike in createAllTables,
 * dropAllTables, validateMigration, clearAllTables and the tracker list.
 */
package com.cyvitra.us.wallpaper.hd.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyvitra.us.wallpaper.hd.data.local.db.dao.CategoryDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.CategoryDaoImpl;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.DownloadedImageDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.DownloadedImageDaoImpl;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.FavouriteImageDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.FavouriteImageDaoImpl;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.FeatureDaoImpl;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.ImageItemDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.PopularDao;
import com.cyvitra.us.wallpaper.hd.data.local.db.dao.PopularDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set once under synchronized(this); volatile lets the
   * unlocked first check in its getter see a fully built DAO.
   */
  private volatile CategoryDao _categoryDao;

  private volatile DownloadedImageDao _downloadedImageDao;

  private volatile FavouriteImageDao _favouriteImageDao;

  private volatile ImageItemDao _featureDao;

  private volatile PopularDao _popularDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version Room compares with the one stored in the file. The first
    // string after the delegate must equal the hash that createAllTables writes into
    // room_master_table, or opening fails Room's integrity check; the second is a legacy hash Room
    // also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // TEXT columns are nullable while REAL and INTEGER columns are NOT NULL, and id is the
        // TEXT primary key in every table; these definitions must match the TableInfo built in
        // validateMigration, or opening after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `category_id` TEXT, `category_name` TEXT, `category_image` TEXT, `total_wallpaper` TEXT, `createdAt` REAL NOT NULL, `updatedAt` REAL NOT NULL, PRIMARY KEY(`id`))");
        // images_features and images_popular share the same 16 columns; images_favourite adds
        // likedAt and images_downloaded adds downloadedAt and setWallpaperAt, all INTEGER NOT
        // NULL, giving 17 and 18 columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `images_features` (`id` TEXT NOT NULL, `no` REAL NOT NULL, `tagId` TEXT, `image_id` REAL NOT NULL, `image_upload` TEXT, `image_url` TEXT, `type` TEXT, `view_count` TEXT, `download_count` TEXT, `featured` TEXT, `tags` TEXT, `category_id` TEXT, `category_name` TEXT, `is_liked` INTEGER NOT NULL, `createdAt` REAL NOT NULL, `updatedAt` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `images_popular` (`id` TEXT NOT NULL, `no` REAL NOT NULL, `tagId` TEXT, `image_id` REAL NOT NULL, `image_upload` TEXT, `image_url` TEXT, `type` TEXT, `view_count` TEXT, `download_count` TEXT, `featured` TEXT, `tags` TEXT, `category_id` TEXT, `category_name` TEXT, `is_liked` INTEGER NOT NULL, `createdAt` REAL NOT NULL, `updatedAt` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `images_favourite` (`id` TEXT NOT NULL, `likedAt` INTEGER NOT NULL, `no` REAL NOT NULL, `tagId` TEXT, `image_id` REAL NOT NULL, `image_upload` TEXT, `image_url` TEXT, `type` TEXT, `view_count` TEXT, `download_count` TEXT, `featured` TEXT, `tags` TEXT, `category_id` TEXT, `category_name` TEXT, `is_liked` INTEGER NOT NULL, `createdAt` REAL NOT NULL, `updatedAt` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `images_downloaded` (`id` TEXT NOT NULL, `downloadedAt` INTEGER NOT NULL, `setWallpaperAt` INTEGER NOT NULL, `no` REAL NOT NULL, `tagId` TEXT, `image_id` REAL NOT NULL, `image_upload` TEXT, `image_url` TEXT, `type` TEXT, `view_count` TEXT, `download_count` TEXT, `featured` TEXT, `tags` TEXT, `category_id` TEXT, `category_name` TEXT, `is_liked` INTEGER NOT NULL, `createdAt` REAL NOT NULL, `updatedAt` REAL NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds a single row with id 42 that stores the identity hash; INSERT OR
        // REPLACE keeps it a single row when createAllTables runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cdb5abd81b8f90656c7838d3cdf3d07e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs before createAllTables on a destructive migration; room_master_table is not
        // dropped, and the INSERT OR REPLACE in createAllTables overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `images_features`");
        _db.execSQL("DROP TABLE IF EXISTS `images_popular`");
        _db.execSQL("DROP TABLE IF EXISTS `images_favourite`");
        _db.execSQL("DROP TABLE IF EXISTS `images_downloaded`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder and may be null when there are none;
        // they run in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection and prepares change tracking on it before any user callback
        // runs, so a callback that queries sees a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo for each table and compares it with what TableInfo.read
        // finds in the file; a difference in column names, types, NOT NULL flags, primary key
        // positions or foreign keys throws. The last Column argument is the primary key position:
        // 1 for id, 0 for every other column. Each map's capacity equals its column count, 7 for
        // categories.
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(7);
        _columnsCategories.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCategories.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsCategories.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsCategories.put("category_image", new TableInfo.Column("category_image", "TEXT", false, 0));
        _columnsCategories.put("total_wallpaper", new TableInfo.Column("total_wallpaper", "TEXT", false, 0));
        _columnsCategories.put("createdAt", new TableInfo.Column("createdAt", "REAL", true, 0));
        _columnsCategories.put("updatedAt", new TableInfo.Column("updatedAt", "REAL", true, 0));
        // Empty sets, because none of the tables declares foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        if (! _infoCategories.equals(_existingCategories)) {
          // The message prints the expected and the found description, so a mismatch shows which
          // column differs.
          throw new IllegalStateException("Migration didn't properly handle categories(com.cyvitra.us.wallpaper.hd.data.model.common.Category).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // Same check for images_features and its 16 columns; the favourite and downloaded checks
        // below add one and two timestamp columns.
        final HashMap<String, TableInfo.Column> _columnsImagesFeatures = new HashMap<String, TableInfo.Column>(16);
        _columnsImagesFeatures.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsImagesFeatures.put("no", new TableInfo.Column("no", "REAL", true, 0));
        _columnsImagesFeatures.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0));
        _columnsImagesFeatures.put("image_id", new TableInfo.Column("image_id", "REAL", true, 0));
        _columnsImagesFeatures.put("image_upload", new TableInfo.Column("image_upload", "TEXT", false, 0));
        _columnsImagesFeatures.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsImagesFeatures.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsImagesFeatures.put("view_count", new TableInfo.Column("view_count", "TEXT", false, 0));
        _columnsImagesFeatures.put("download_count", new TableInfo.Column("download_count", "TEXT", false, 0));
        _columnsImagesFeatures.put("featured", new TableInfo.Column("featured", "TEXT", false, 0));
        _columnsImagesFeatures.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsImagesFeatures.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsImagesFeatures.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsImagesFeatures.put("is_liked", new TableInfo.Column("is_liked", "INTEGER", true, 0));
        _columnsImagesFeatures.put("createdAt", new TableInfo.Column("createdAt", "REAL", true, 0));
        _columnsImagesFeatures.put("updatedAt", new TableInfo.Column("updatedAt", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImagesFeatures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImagesFeatures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImagesFeatures = new TableInfo("images_features", _columnsImagesFeatures, _foreignKeysImagesFeatures, _indicesImagesFeatures);
        final TableInfo _existingImagesFeatures = TableInfo.read(_db, "images_features");
        if (! _infoImagesFeatures.equals(_existingImagesFeatures)) {
          throw new IllegalStateException("Migration didn't properly handle images_features(com.cyvitra.us.wallpaper.hd.data.model.db.ImageFeature).\n"
                  + " Expected:\n" + _infoImagesFeatures + "\n"
                  + " Found:\n" + _existingImagesFeatures);
        }
        final HashMap<String, TableInfo.Column> _columnsImagesPopular = new HashMap<String, TableInfo.Column>(16);
        _columnsImagesPopular.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsImagesPopular.put("no", new TableInfo.Column("no", "REAL", true, 0));
        _columnsImagesPopular.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0));
        _columnsImagesPopular.put("image_id", new TableInfo.Column("image_id", "REAL", true, 0));
        _columnsImagesPopular.put("image_upload", new TableInfo.Column("image_upload", "TEXT", false, 0));
        _columnsImagesPopular.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsImagesPopular.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsImagesPopular.put("view_count", new TableInfo.Column("view_count", "TEXT", false, 0));
        _columnsImagesPopular.put("download_count", new TableInfo.Column("download_count", "TEXT", false, 0));
        _columnsImagesPopular.put("featured", new TableInfo.Column("featured", "TEXT", false, 0));
        _columnsImagesPopular.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsImagesPopular.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsImagesPopular.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsImagesPopular.put("is_liked", new TableInfo.Column("is_liked", "INTEGER", true, 0));
        _columnsImagesPopular.put("createdAt", new TableInfo.Column("createdAt", "REAL", true, 0));
        _columnsImagesPopular.put("updatedAt", new TableInfo.Column("updatedAt", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImagesPopular = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImagesPopular = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImagesPopular = new TableInfo("images_popular", _columnsImagesPopular, _foreignKeysImagesPopular, _indicesImagesPopular);
        final TableInfo _existingImagesPopular = TableInfo.read(_db, "images_popular");
        if (! _infoImagesPopular.equals(_existingImagesPopular)) {
          throw new IllegalStateException("Migration didn't properly handle images_popular(com.cyvitra.us.wallpaper.hd.data.model.db.ImagePopular).\n"
                  + " Expected:\n" + _infoImagesPopular + "\n"
                  + " Found:\n" + _existingImagesPopular);
        }
        // Capacity 17: the 16 shared columns plus likedAt.
        final HashMap<String, TableInfo.Column> _columnsImagesFavourite = new HashMap<String, TableInfo.Column>(17);
        _columnsImagesFavourite.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsImagesFavourite.put("likedAt", new TableInfo.Column("likedAt", "INTEGER", true, 0));
        _columnsImagesFavourite.put("no", new TableInfo.Column("no", "REAL", true, 0));
        _columnsImagesFavourite.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0));
        _columnsImagesFavourite.put("image_id", new TableInfo.Column("image_id", "REAL", true, 0));
        _columnsImagesFavourite.put("image_upload", new TableInfo.Column("image_upload", "TEXT", false, 0));
        _columnsImagesFavourite.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsImagesFavourite.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsImagesFavourite.put("view_count", new TableInfo.Column("view_count", "TEXT", false, 0));
        _columnsImagesFavourite.put("download_count", new TableInfo.Column("download_count", "TEXT", false, 0));
        _columnsImagesFavourite.put("featured", new TableInfo.Column("featured", "TEXT", false, 0));
        _columnsImagesFavourite.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsImagesFavourite.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsImagesFavourite.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsImagesFavourite.put("is_liked", new TableInfo.Column("is_liked", "INTEGER", true, 0));
        _columnsImagesFavourite.put("createdAt", new TableInfo.Column("createdAt", "REAL", true, 0));
        _columnsImagesFavourite.put("updatedAt", new TableInfo.Column("updatedAt", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImagesFavourite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImagesFavourite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImagesFavourite = new TableInfo("images_favourite", _columnsImagesFavourite, _foreignKeysImagesFavourite, _indicesImagesFavourite);
        final TableInfo _existingImagesFavourite = TableInfo.read(_db, "images_favourite");
        if (! _infoImagesFavourite.equals(_existingImagesFavourite)) {
          throw new IllegalStateException("Migration didn't properly handle images_favourite(com.cyvitra.us.wallpaper.hd.data.model.db.ImageFavourite).\n"
                  + " Expected:\n" + _infoImagesFavourite + "\n"
                  + " Found:\n" + _existingImagesFavourite);
        }
        // Capacity 18: the 16 shared columns plus downloadedAt and setWallpaperAt.
        final HashMap<String, TableInfo.Column> _columnsImagesDownloaded = new HashMap<String, TableInfo.Column>(18);
        _columnsImagesDownloaded.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsImagesDownloaded.put("downloadedAt", new TableInfo.Column("downloadedAt", "INTEGER", true, 0));
        _columnsImagesDownloaded.put("setWallpaperAt", new TableInfo.Column("setWallpaperAt", "INTEGER", true, 0));
        _columnsImagesDownloaded.put("no", new TableInfo.Column("no", "REAL", true, 0));
        _columnsImagesDownloaded.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0));
        _columnsImagesDownloaded.put("image_id", new TableInfo.Column("image_id", "REAL", true, 0));
        _columnsImagesDownloaded.put("image_upload", new TableInfo.Column("image_upload", "TEXT", false, 0));
        _columnsImagesDownloaded.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsImagesDownloaded.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsImagesDownloaded.put("view_count", new TableInfo.Column("view_count", "TEXT", false, 0));
        _columnsImagesDownloaded.put("download_count", new TableInfo.Column("download_count", "TEXT", false, 0));
        _columnsImagesDownloaded.put("featured", new TableInfo.Column("featured", "TEXT", false, 0));
        _columnsImagesDownloaded.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsImagesDownloaded.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsImagesDownloaded.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsImagesDownloaded.put("is_liked", new TableInfo.Column("is_liked", "INTEGER", true, 0));
        _columnsImagesDownloaded.put("createdAt", new TableInfo.Column("createdAt", "REAL", true, 0));
        _columnsImagesDownloaded.put("updatedAt", new TableInfo.Column("updatedAt", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImagesDownloaded = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImagesDownloaded = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImagesDownloaded = new TableInfo("images_downloaded", _columnsImagesDownloaded, _foreignKeysImagesDownloaded, _indicesImagesDownloaded);
        final TableInfo _existingImagesDownloaded = TableInfo.read(_db, "images_downloaded");
        if (! _infoImagesDownloaded.equals(_existingImagesDownloaded)) {
          throw new IllegalStateException("Migration didn't properly handle images_downloaded(com.cyvitra.us.wallpaper.hd.data.model.db.ImageDownloaded).\n"
                  + " Expected:\n" + _infoImagesDownloaded + "\n"
                  + " Found:\n" + _existingImagesDownloaded);
        }
      }
    }, "cdb5abd81b8f90656c7838d3cdf3d07e", "a7ec5b5d904318650d23cb4d102712d2");
    // The helper is built from the caller's context and database name with the RoomOpenHelper
    // callback, so every create, upgrade and open of that file passes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the Room builder decides which SQLite open
    // helper implementation backs the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to these five tables notify observers; a table left out of this list would not
    // make observable DAO results re-query.
    return new InvalidationTracker(this, "categories","images_features","images_popular","images_favourite","images_downloaded");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed on the
    // builder, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes commit or roll back together: if an execSQL throws before
      // setTransactionSuccessful, endTransaction in the finally block rolls all of them back.
      super.beginTransaction();
      // The order of the deletes does not matter, because no table declares foreign keys.
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `images_features`");
      _db.execSQL("DELETE FROM `images_popular`");
      _db.execSQL("DELETE FROM `images_favourite`");
      _db.execSQL("DELETE FROM `images_downloaded`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint pushes the logged changes into the main database file; the cursor is
      // closed at once since only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so VACUUM is skipped when this call ran within
      // a caller's outer transaction that is still open, and the file then keeps its free pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // check under the lock keeps two threads that both saw null from creating two DAOs.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDaoImpl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public DownloadedImageDao downloadedImageDao() {
    // Same lazy pattern; every getter locks on this same object, so building one DAO briefly
    // blocks the first call to any other getter.
    if (_downloadedImageDao != null) {
      return _downloadedImageDao;
    } else {
      synchronized(this) {
        if(_downloadedImageDao == null) {
          _downloadedImageDao = new DownloadedImageDaoImpl(this);
        }
        return _downloadedImageDao;
      }
    }
  }

  @Override
  public FavouriteImageDao favouriteImageDao() {
    if (_favouriteImageDao != null) {
      return _favouriteImageDao;
    } else {
      synchronized(this) {
        if(_favouriteImageDao == null) {
          _favouriteImageDao = new FavouriteImageDaoImpl(this);
        }
        return _favouriteImageDao;
      }
    }
  }

  @Override
  public ImageItemDao featureDao() {
    if (_featureDao != null) {
      return _featureDao;
    } else {
      synchronized(this) {
        if(_featureDao == null) {
          // Among the five getters, only this one has a return type and an implementation class
          // whose names differ.
          _featureDao = new FeatureDaoImpl(this);
        }
        return _featureDao;
      }
    }
  }

  @Override
  public PopularDao popularDao() {
    if (_popularDao != null) {
      return _popularDao;
    } else {
      synchronized(this) {
        if(_popularDao == null) {
          _popularDao = new PopularDaoImpl(this);
        }
        return _popularDao;
      }
    }
  }
}
