/*
 * Room's concrete CenterDB. It creates the four tables and checks that the on-disk schema matches
 * what the entities expect. It also tracks table changes for observers, empties every table on
 * request and hands out one DAO of each type. The open helper calls createAllTables for a new file
 * and dropAllTables then createAllTables for a destructive migration. onValidateSchema checks the
 * tables after they are created or migrated, and onOpen records the live database once it is
 * ready. The CREATE statements, the expected TableInfo and the identity hash must change together,
 * or opening fails.
 */
package de.dorrito.Mall91.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import de.dorrito.Mall91.db.dao.ContentPageDao;
import de.dorrito.Mall91.db.dao.ContentPageDao_Impl;
import de.dorrito.Mall91.db.dao.DataPageDao;
import de.dorrito.Mall91.db.dao.DataPageDao_Impl;
import de.dorrito.Mall91.db.dao.PageTabDao;
import de.dorrito.Mall91.db.dao.PageTabDao_Impl;
import de.dorrito.Mall91.db.dao.TranslationDao;
import de.dorrito.Mall91.db.dao.TranslationDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CenterDB_Impl extends CenterDB {
  // Each DAO is built on first request and then reused; volatile lets the unlocked fast path in
  // the getters see a fully built object.
  private volatile PageTabDao _pageTabDao;

  private volatile DataPageDao _dataPageDao;

  private volatile ContentPageDao _contentPageDao;

  private volatile TranslationDao _translationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 10 given here must equal the @Database version on CenterDB. A mismatch with the
    // stored version starts a migration, which here means dropping all tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are keyed by key plus source id, so the same key can appear once per source; title,
        // source id and the hide flag are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pgt_page_tab` (`pgt_key` TEXT NOT NULL, `pgt_parent_key` TEXT, `pgt_source_id` TEXT NOT NULL, `pgt_title` TEXT NOT NULL, `pgt_url` TEXT, `pgt_hide_in_app` INTEGER NOT NULL, `pgt_lng_iso` TEXT, `pgt_page_type` TEXT, PRIMARY KEY(`pgt_key`, `pgt_source_id`))");
        // This unique index spans the same two columns as the primary key. onValidateSchema
        // expects it, so it must stay in step with the entity declaration.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pgt_page_tab_pgt_key_pgt_source_id` ON `pgt_page_tab` (`pgt_key`, `pgt_source_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dtp_data_page` (`dtp_key` TEXT NOT NULL, `dtp_title` TEXT, `dtp_body` TEXT, PRIMARY KEY(`dtp_key`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_dtp_data_page_dtp_key` ON `dtp_data_page` (`dtp_key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tln_translation` (`tln_key` TEXT NOT NULL, `tln_trans` TEXT NOT NULL, PRIMARY KEY(`tln_key`))");
        // Content pages are keyed by key plus parent key, both NOT NULL, so one key can sit under
        // several parents; title, content and sort order may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cpg_content_page` (`cpg_key` TEXT NOT NULL, `cpg_parent_key` TEXT NOT NULL, `cpg_title` TEXT, `cpg_content` TEXT, `cpg_sort_order` INTEGER, PRIMARY KEY(`cpg_key`, `cpg_parent_key`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpg_content_page_cpg_key_cpg_parent_key` ON `cpg_content_page` (`cpg_key`, `cpg_parent_key`)");
        // Room keeps the schema identity hash in row 42 of its own table. On later opens it
        // compares the stored value with the hash given to the open helper, to detect a schema
        // that changed without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c9e099e6fc6a4638a212062a951ad390')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped; room_master_table stays, and the following
        // createAllTables rewrites its hash row.
        _db.execSQL("DROP TABLE IF EXISTS `pgt_page_tab`");
        _db.execSQL("DROP TABLE IF EXISTS `dtp_data_page`");
        _db.execSQL("DROP TABLE IF EXISTS `tln_translation`");
        _db.execSQL("DROP TABLE IF EXISTS `cpg_content_page`");
        // mCallbacks is null when no callback was registered, so each callback loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase and the invalidation tracker are set up before the registered callbacks run, so
      // queries those callbacks issue use a ready, tracked database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Full-text-search sync triggers are removed before migrating; this schema has no FTS
      // tables, matching the empty shadow-table map in createInvalidationTracker.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Each block builds the expected TableInfo for one table, reads the real one with
      // TableInfo.read and compares the two. The first mismatch returns false with both
      // descriptions, and Room fails the open with that text. In each Column, the boolean marks
      // NOT NULL, and the int is the 1-based position in the primary key, or 0 when the column is
      // not part of it.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPgtPageTab = new HashMap<String, TableInfo.Column>(8);
        // For example, pgt_key has position 1 and pgt_source_id position 2, matching PRIMARY
        // KEY(pgt_key, pgt_source_id) in the CREATE statement.
        _columnsPgtPageTab.put("pgt_key", new TableInfo.Column("pgt_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgtPageTab.put("pgt_parent_key", new TableInfo.Column("pgt_parent_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgtPageTab.put("pgt_source_id", new TableInfo.Column("pgt_source_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgtPageTab.put("pgt_title", new TableInfo.Column("pgt_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgtPageTab.put("pgt_url", new TableInfo.Column("pgt_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgtPageTab.put("pgt_hide_in_app", new TableInfo.Column("pgt_hide_in_app", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgtPageTab.put("pgt_lng_iso", new TableInfo.Column("pgt_lng_iso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgtPageTab.put("pgt_page_type", new TableInfo.Column("pgt_page_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPgtPageTab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPgtPageTab = new HashSet<TableInfo.Index>(1);
        _indicesPgtPageTab.add(new TableInfo.Index("index_pgt_page_tab_pgt_key_pgt_source_id", true, Arrays.asList("pgt_key","pgt_source_id")));
        final TableInfo _infoPgtPageTab = new TableInfo("pgt_page_tab", _columnsPgtPageTab, _foreignKeysPgtPageTab, _indicesPgtPageTab);
        final TableInfo _existingPgtPageTab = TableInfo.read(_db, "pgt_page_tab");
        if (! _infoPgtPageTab.equals(_existingPgtPageTab)) {
          return new RoomOpenHelper.ValidationResult(false, "pgt_page_tab(de.dorrito.Mall91.db.entity.PageTab).\n"
                  + " Expected:\n" + _infoPgtPageTab + "\n"
                  + " Found:\n" + _existingPgtPageTab);
        }
        final HashMap<String, TableInfo.Column> _columnsDtpDataPage = new HashMap<String, TableInfo.Column>(3);
        _columnsDtpDataPage.put("dtp_key", new TableInfo.Column("dtp_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtpDataPage.put("dtp_title", new TableInfo.Column("dtp_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtpDataPage.put("dtp_body", new TableInfo.Column("dtp_body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDtpDataPage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDtpDataPage = new HashSet<TableInfo.Index>(1);
        _indicesDtpDataPage.add(new TableInfo.Index("index_dtp_data_page_dtp_key", true, Arrays.asList("dtp_key")));
        final TableInfo _infoDtpDataPage = new TableInfo("dtp_data_page", _columnsDtpDataPage, _foreignKeysDtpDataPage, _indicesDtpDataPage);
        final TableInfo _existingDtpDataPage = TableInfo.read(_db, "dtp_data_page");
        if (! _infoDtpDataPage.equals(_existingDtpDataPage)) {
          return new RoomOpenHelper.ValidationResult(false, "dtp_data_page(de.dorrito.Mall91.db.entity.DataPage).\n"
                  + " Expected:\n" + _infoDtpDataPage + "\n"
                  + " Found:\n" + _existingDtpDataPage);
        }
        final HashMap<String, TableInfo.Column> _columnsTlnTranslation = new HashMap<String, TableInfo.Column>(2);
        _columnsTlnTranslation.put("tln_key", new TableInfo.Column("tln_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTlnTranslation.put("tln_trans", new TableInfo.Column("tln_trans", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTlnTranslation = new HashSet<TableInfo.ForeignKey>(0);
        // The translation table has only its primary key and no extra index, so the expected index
        // set is empty.
        final HashSet<TableInfo.Index> _indicesTlnTranslation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTlnTranslation = new TableInfo("tln_translation", _columnsTlnTranslation, _foreignKeysTlnTranslation, _indicesTlnTranslation);
        final TableInfo _existingTlnTranslation = TableInfo.read(_db, "tln_translation");
        if (! _infoTlnTranslation.equals(_existingTlnTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "tln_translation(de.dorrito.Mall91.db.entity.Translation).\n"
                  + " Expected:\n" + _infoTlnTranslation + "\n"
                  + " Found:\n" + _existingTlnTranslation);
        }
        final HashMap<String, TableInfo.Column> _columnsCpgContentPage = new HashMap<String, TableInfo.Column>(5);
        _columnsCpgContentPage.put("cpg_key", new TableInfo.Column("cpg_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpgContentPage.put("cpg_parent_key", new TableInfo.Column("cpg_parent_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpgContentPage.put("cpg_title", new TableInfo.Column("cpg_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpgContentPage.put("cpg_content", new TableInfo.Column("cpg_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCpgContentPage.put("cpg_sort_order", new TableInfo.Column("cpg_sort_order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCpgContentPage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCpgContentPage = new HashSet<TableInfo.Index>(1);
        _indicesCpgContentPage.add(new TableInfo.Index("index_cpg_content_page_cpg_key_cpg_parent_key", true, Arrays.asList("cpg_key","cpg_parent_key")));
        final TableInfo _infoCpgContentPage = new TableInfo("cpg_content_page", _columnsCpgContentPage, _foreignKeysCpgContentPage, _indicesCpgContentPage);
        final TableInfo _existingCpgContentPage = TableInfo.read(_db, "cpg_content_page");
        if (! _infoCpgContentPage.equals(_existingCpgContentPage)) {
          return new RoomOpenHelper.ValidationResult(false, "cpg_content_page(de.dorrito.Mall91.db.entity.ContentPage).\n"
                  + " Expected:\n" + _infoCpgContentPage + "\n"
                  + " Found:\n" + _existingCpgContentPage);
        }
        // This point is reached only when all four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c9e099e6fc6a4638a212062a951ad390", "3c214cdd30df2e3d7ed9c8abec77e289");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The SQLite helper type comes from whatever factory the builder configured; this method
    // supplies only the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observers are notified of changes to these four tables; there are no FTS shadow tables or
  // views, so both maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pgt_page_tab","dtp_data_page","tln_translation","cpg_content_page");
  }

  @Override
  public void clearAllTables() {
    // This throws if called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pgt_page_tab`");
      _db.execSQL("DELETE FROM `dtp_data_page`");
      _db.execSQL("DELETE FROM `tln_translation`");
      _db.execSQL("DELETE FROM `cpg_content_page`");
      super.setTransactionSuccessful();
    } finally {
      // These steps run in finally, so they follow a failed delete too, after the rollback. The
      // checkpoint moves write-ahead log pages into the main file so that VACUUM can shrink it.
      // VACUUM runs only when no outer transaction is open, because SQLite rejects it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PageTabDao pageTabDao() {
    // Double-checked lazy creation: the first check avoids locking once the DAO exists, and the
    // check inside the lock stops two threads from each building one. The other three getters
    // follow the same pattern.
    if (_pageTabDao != null) {
      return _pageTabDao;
    } else {
      synchronized(this) {
        if(_pageTabDao == null) {
          _pageTabDao = new PageTabDao_Impl(this);
        }
        return _pageTabDao;
      }
    }
  }

  @Override
  public DataPageDao dataPageDao() {
    if (_dataPageDao != null) {
      return _dataPageDao;
    } else {
      synchronized(this) {
        if(_dataPageDao == null) {
          _dataPageDao = new DataPageDao_Impl(this);
        }
        return _dataPageDao;
      }
    }
  }

  @Override
  public ContentPageDao contentPageDao() {
    if (_contentPageDao != null) {
      return _contentPageDao;
    } else {
      synchronized(this) {
        if(_contentPageDao == null) {
          _contentPageDao = new ContentPageDao_Impl(this);
        }
        return _contentPageDao;
      }
    }
  }

  @Override
  public TranslationDao translationDao() {
    if (_translationDao != null) {
      return _translationDao;
    } else {
      synchronized(this) {
        if(_translationDao == null) {
          _translationDao = new TranslationDao_Impl(this);
        }
        return _translationDao;
      }
    }
  }
}
