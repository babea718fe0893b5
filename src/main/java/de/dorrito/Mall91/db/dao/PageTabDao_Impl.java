/*
 * Stores and reads PageTab objects in the pgt_page_tab table through Room. The constructor builds
 * three reusable statement adapters on the shared RoomDatabase: insert-or-replace, delete and
 * update. Each of the four write methods wraps one adapter call in its own transaction. The
 * blocking reads each take a pooled query, bind nullable arguments, run it on the calling thread,
 * copy every column of each row into a new PageTab by column name, and release both the cursor and
 * the query in finally. Most single-row lookups match keys with LIKE and skip rows flagged hidden;
 * the LiveData lookup reruns its query whenever the table changes.
 */
package de.dorrito.Mall91.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.dorrito.Mall91.db.entity.PageTab;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract PageTabDao; every query, write and LiveData here goes through the same
 * RoomDatabase passed to the constructor.
 */
public final class PageTabDao_Impl extends PageTabDao {
  /**
   * Shared database handle; writes open transactions on it, reads query through it, and the
   * LiveData lookup registers with its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert and insertAll, so the INSERT statement is
   * prepared from one SQL string rather than per call.
   */
  private final EntityInsertionAdapter<PageTab> __insertionAdapterOfPageTab;

  /**
   * Used only by delete; it targets rows by the pair of key and source id, not by any other
   * column.
   */
  private final EntityDeletionOrUpdateAdapter<PageTab> __deletionAdapterOfPageTab;

  /**
   * Used only by update; like the delete adapter, it finds the row by key and source id.
   */
  private final EntityDeletionOrUpdateAdapter<PageTab> __updateAdapterOfPageTab;

  /**
   * All three adapters are created eagerly here, so a PageTabDao_Impl is ready for writes as soon
   * as it is constructed; none of them touches the database until a write method runs.
   */
  public PageTabDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageTab = new EntityInsertionAdapter<PageTab>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing unique key is replaced, not
        // rejected, so inserting the same tab twice leaves one row with the newer values. The
        // eight placeholders follow the column order listed, and bind below must fill them in that
        // same order.
        return "INSERT OR REPLACE INTO `pgt_page_tab` (`pgt_key`,`pgt_parent_key`,`pgt_source_id`,`pgt_title`,`pgt_url`,`pgt_hide_in_app`,`pgt_lng_iso`,`pgt_page_type`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageTab value) {
        // Each nullable String field is bound as SQL NULL when null, because bindString does not
        // accept a null value; the index matches the column's position in the INSERT list.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.parentKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.parentKey);
        }
        if (value.sourceId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sourceId);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        final int _tmp;
        // The boolean is stored as an integer, 1 for hidden and 0 for visible; the read methods
        // turn it back with a nonzero test, and the visibility filters compare against exactly 0
        // or 1.
        _tmp = value.hideInApp ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.languageIso == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.languageIso);
        }
        if (value.pageType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.pageType);
        }
      }
    };
    this.__deletionAdapterOfPageTab = new EntityDeletionOrUpdateAdapter<PageTab>(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when both key and source id match, so two tabs with the same key
        // but different source ids are distinct rows. If either field is null, the bound NULL
        // makes the = comparison never true and nothing is deleted.
        return "DELETE FROM `pgt_page_tab` WHERE `pgt_key` = ? AND `pgt_source_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageTab value) {
        // Bind positions here are 1 and 2 to match the two placeholders of the DELETE, not the
        // column positions used by the insert adapter.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.sourceId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sourceId);
        }
      }
    };
    this.__updateAdapterOfPageTab = new EntityDeletionOrUpdateAdapter<PageTab>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT cancels the statement on a constraint clash instead of replacing rows.
        // The WHERE clause reuses the entity's own key and source id, so an update can change the
        // other six columns but cannot move a row to a new key or source id.
        return "UPDATE OR ABORT `pgt_page_tab` SET `pgt_key` = ?,`pgt_parent_key` = ?,`pgt_source_id` = ?,`pgt_title` = ?,`pgt_url` = ?,`pgt_hide_in_app` = ?,`pgt_lng_iso` = ?,`pgt_page_type` = ? WHERE `pgt_key` = ? AND `pgt_source_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageTab value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.parentKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.parentKey);
        }
        if (value.sourceId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sourceId);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        final int _tmp;
        _tmp = value.hideInApp ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.languageIso == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.languageIso);
        }
        if (value.pageType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.pageType);
        }
        // Positions 9 and 10 bind key and source id a second time for the WHERE clause; they take
        // the same values as positions 1 and 3, which is why the row's identity never changes
        // through this method.
        if (value.key == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.key);
        }
        if (value.sourceId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.sourceId);
        }
      }
    };
  }

  /**
   * Inserts or replaces one tab. It asserts the caller is not inside a suspending transaction,
   * since this blocking call would otherwise run on the wrong connection.
   */
  @Override
  public void insert(final PageTab pageTab) {
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, and end in finally is the required order: if the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPageTab.insert(pageTab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces every tab in the list inside one transaction, so the batch is all or
   * nothing; for example, if the third of three tabs fails to bind or insert, the first two are
   * rolled back too.
   */
  @Override
  public void insertAll(final List<PageTab> tabs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list and runs the same compiled INSERT OR REPLACE for each
      // element; duplicate keys within the list end with the last one written.
      __insertionAdapterOfPageTab.insert(tabs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the tab's key and source id; a tab with no matching row changes
   * nothing and does not throw.
   */
  @Override
  public void delete(final PageTab pageTab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one entity inside the transaction begun above.
      __deletionAdapterOfPageTab.handle(pageTab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the non-key columns of the row identified by the tab's key and source id; with no
   * such row, nothing is updated.
   */
  @Override
  public void update(final PageTab pageTab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure raised through OR ABORT propagates out of handle, so
      // setTransactionSuccessful is skipped and the finally block rolls back.
      __updateAdapterOfPageTab.handle(pageTab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row, hidden or visible, from any source, as new PageTab objects; an empty table
   * gives an empty list, never null.
   */
  @Override
  public List<PageTab> getAll() {
    final String _sql = "SELECT * FROM pgt_page_tab";
    // The argument count passed to acquire must equal the number of ? placeholders; this query has
    // none, so it is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread without a cancellation signal; the false flag leaves the cursor
    // unwrapped.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so the mapping does not depend on the column order
      // of SELECT *; a missing column throws here, before any row is read.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_parent_key");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_url");
      final int _cursorIndexOfHideInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_hide_in_app");
      final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_lng_iso");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_page_type");
      // The list is presized to the cursor's row count, so adding the rows does not resize it.
      final List<PageTab> _result = new ArrayList<PageTab>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageTab _item;
        _item = new PageTab();
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHideInApp);
        // Any nonzero stored value reads back as hidden, the inverse of the 1/0 written by the
        // adapters.
        _item.hideInApp = _tmp != 0;
        _item.languageIso = _cursor.getString(_cursorIndexOfLanguageIso);
        _item.pageType = _cursor.getString(_cursorIndexOfPageType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping throws; the
      // query must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first visible tab whose key matches, or null when none does. Because LIKE is used,
   * % or _ in key act as wildcards and SQLite's default LIKE ignores ASCII case. A null key binds
   * NULL, the match is never true, and the result is null.
   */
  @Override
  public PageTab getPageTabByKey(final String key) {
    // LIMIT 1 without ORDER BY leaves it to SQLite which row is returned when several rows from
    // different sources share the key.
    final String _sql = "SELECT * FROM pgt_page_tab WHERE pgt_key LIKE ? AND pgt_hide_in_app = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Argument index 1 is the single ? in the SQL above; the null check is needed because
    // bindString takes no null.
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_parent_key");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_url");
      final int _cursorIndexOfHideInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_hide_in_app");
      final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_lng_iso");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_page_type");
      final PageTab _result;
      // moveToFirst is false for an empty result, which is the only path that returns null; only
      // the first row is mapped even if the cursor held more.
      if(_cursor.moveToFirst()) {
        _result = new PageTab();
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _result.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHideInApp);
        _result.hideInApp = _tmp != 0;
        _result.languageIso = _cursor.getString(_cursorIndexOfLanguageIso);
        _result.pageType = _cursor.getString(_cursorIndexOfPageType);
      } else {
        // Null here means no visible row matched, not that an error occurred.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first visible tab whose key matches either key or altKey, from any source. If one
   * argument is null, only the other can match; with both null the result is null.
   */
  @Override
  public PageTab getPageTabByKeyOrAltKey(final String key, final String altKey) {
    // The parentheses keep the visibility filter on both alternatives, as in the three-argument
    // overload.
    final String _sql = "SELECT * FROM pgt_page_tab WHERE (pgt_key LIKE ? OR pgt_key LIKE ?) AND pgt_hide_in_app = 0 LIMIT 1";
    // Two placeholders: index 1 takes key and index 2 takes altKey, in the order they appear
    // inside the parentheses.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    if (altKey == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, altKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_parent_key");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_url");
      final int _cursorIndexOfHideInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_hide_in_app");
      final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_lng_iso");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_page_type");
      final PageTab _result;
      if(_cursor.moveToFirst()) {
        _result = new PageTab();
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _result.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHideInApp);
        _result.hideInApp = _tmp != 0;
        _result.languageIso = _cursor.getString(_cursorIndexOfLanguageIso);
        _result.pageType = _cursor.getString(_cursorIndexOfPageType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup as the one-argument getPageTabByKey but also requires the source id to match by
   * LIKE, so the same key under two sources can be told apart; a null sourceId makes the result
   * null.
   */
  @Override
  public PageTab getPageTabByKey(final String key, final String sourceId) {
    // Key is bound to the first placeholder and sourceId to the second; both comparisons use LIKE,
    // so wildcards and ASCII case folding apply to each.
    final String _sql = "SELECT * FROM pgt_page_tab WHERE pgt_key LIKE ? AND pgt_source_id Like ? AND pgt_hide_in_app = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    if (sourceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, sourceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_parent_key");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_url");
      final int _cursorIndexOfHideInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_hide_in_app");
      final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_lng_iso");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_page_type");
      final PageTab _result;
      if(_cursor.moveToFirst()) {
        _result = new PageTab();
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _result.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHideInApp);
        _result.hideInApp = _tmp != 0;
        _result.languageIso = _cursor.getString(_cursorIndexOfLanguageIso);
        _result.pageType = _cursor.getString(_cursorIndexOfPageType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite the parameter name key, this matches the parent key column: it returns the visible
   * tabs whose parent key and source id match, in no guaranteed order. No match, or a null
   * argument, gives an empty list rather than null.
   */
  @Override
  public List<PageTab> getChildPageTabs(final String key, final String sourceId) {
    // There is no LIMIT, so every matching child row is returned, and no ORDER BY, so callers
    // needing a fixed order must sort the list themselves.
    final String _sql = "SELECT * FROM pgt_page_tab WHERE pgt_parent_key LIKE ? AND pgt_source_id Like ? AND pgt_hide_in_app = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    if (sourceId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, sourceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_parent_key");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_url");
      final int _cursorIndexOfHideInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_hide_in_app");
      final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_lng_iso");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_page_type");
      // Each row becomes a new PageTab, so changing a returned object does not affect the database
      // until it is passed to update or insert.
      final List<PageTab> _result = new ArrayList<PageTab>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageTab _item;
        _item = new PageTab();
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHideInApp);
        _item.hideInApp = _tmp != 0;
        _item.languageIso = _cursor.getString(_cursorIndexOfLanguageIso);
        _item.pageType = _cursor.getString(_cursorIndexOfPageType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows the two-argument key-or-altKey lookup to one source id; binding order is key, altKey,
   * then sourceId, matching the three placeholders left to right.
   */
  @Override
  public PageTab getPageTabByKeyOrAltKey(final String key, final String altKey,
      final String sourceId) {
    // The parentheses make the OR apply only to the two key tests, so both the source id and the
    // visibility test apply whichever key matched.
    final String _sql = "SELECT * FROM pgt_page_tab WHERE (pgt_key LIKE ? OR pgt_key LIKE ?) AND pgt_source_id Like ? AND pgt_hide_in_app = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    if (altKey == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, altKey);
    }
    if (sourceId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, sourceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_parent_key");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_url");
      final int _cursorIndexOfHideInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_hide_in_app");
      final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_lng_iso");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_page_type");
      final PageTab _result;
      if(_cursor.moveToFirst()) {
        _result = new PageTab();
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _result.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHideInApp);
        _result.hideInApp = _tmp != 0;
        _result.languageIso = _cursor.getString(_cursorIndexOfLanguageIso);
        _result.pageType = _cursor.getString(_cursorIndexOfPageType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData that delivers the first row whose key matches, or null, and again after
   * each change to pgt_page_tab. Unlike getPageTabByKey, it does not filter on the hidden flag, so
   * hidden tabs are delivered too.
   */
  @Override
  public LiveData<PageTab> getPageTabByKey_Live(final String key) {
    // The argument is bound once here, when the LiveData is created; rerunning the query reuses
    // that same bound statement.
    final String _sql = "SELECT * FROM pgt_page_tab WHERE pgt_key LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    // The tracker watches only pgt_page_tab; a write there invalidates the LiveData and calls the
    // Callable again. The false flag means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pgt_page_tab"}, false, new Callable<PageTab>() {
      @Override
      public PageTab call() throws Exception {
        // The cursor is closed after each run, but the statement is not released here, because
        // later invalidations run the same statement again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_key");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_parent_key");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_source_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_url");
          final int _cursorIndexOfHideInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_hide_in_app");
          final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_lng_iso");
          final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_page_type");
          final PageTab _result;
          if(_cursor.moveToFirst()) {
            _result = new PageTab();
            _result.key = _cursor.getString(_cursorIndexOfKey);
            _result.parentKey = _cursor.getString(_cursorIndexOfParentKey);
            _result.sourceId = _cursor.getString(_cursorIndexOfSourceId);
            _result.title = _cursor.getString(_cursorIndexOfTitle);
            _result.url = _cursor.getString(_cursorIndexOfUrl);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHideInApp);
            _result.hideInApp = _tmp != 0;
            _result.languageIso = _cursor.getString(_cursorIndexOfLanguageIso);
            _result.pageType = _cursor.getString(_cursorIndexOfPageType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when the Callable is finalized, so it
      // stays held as long as the LiveData keeps a reference to this Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every row flagged hidden, from any source; an empty list when no tab is hidden.
   */
  @Override
  public List<PageTab> getAllInvisible() {
    // The filter needs the stored value to be exactly 1, which is the only nonzero value the
    // insert and update adapters write.
    final String _sql = "SELECT * FROM pgt_page_tab where pgt_hide_in_app = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_parent_key");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_url");
      final int _cursorIndexOfHideInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_hide_in_app");
      final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_lng_iso");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_page_type");
      final List<PageTab> _result = new ArrayList<PageTab>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageTab _item;
        _item = new PageTab();
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHideInApp);
        _item.hideInApp = _tmp != 0;
        _item.languageIso = _cursor.getString(_cursorIndexOfLanguageIso);
        _item.pageType = _cursor.getString(_cursorIndexOfPageType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row with the hidden flag at 0, from any source; an empty list when all tabs are
   * hidden.
   */
  @Override
  public List<PageTab> getAllVisible() {
    // Visibility is tested against the literal 0, the value the adapters write for false.
    final String _sql = "SELECT * FROM pgt_page_tab where pgt_hide_in_app = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_parent_key");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_url");
      final int _cursorIndexOfHideInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_hide_in_app");
      final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_lng_iso");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_page_type");
      final List<PageTab> _result = new ArrayList<PageTab>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageTab _item;
        _item = new PageTab();
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHideInApp);
        _item.hideInApp = _tmp != 0;
        _item.languageIso = _cursor.getString(_cursorIndexOfLanguageIso);
        _item.pageType = _cursor.getString(_cursorIndexOfPageType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose source id equals the literal 1 written in the SQL, whether hidden or
   * visible; no argument is bound, so acquire is given 0.
   */
  @Override
  public List<PageTab> getAllMainApi() {
    // Unlike the lookups above, this uses = rather than LIKE, so no wildcard or case folding
    // applies to the source id comparison.
    final String _sql = "SELECT * FROM pgt_page_tab where pgt_source_id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_parent_key");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_source_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_url");
      final int _cursorIndexOfHideInApp = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_hide_in_app");
      final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_lng_iso");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgt_page_type");
      final List<PageTab> _result = new ArrayList<PageTab>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageTab _item;
        _item = new PageTab();
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHideInApp);
        _item.hideInApp = _tmp != 0;
        _item.languageIso = _cursor.getString(_cursorIndexOfLanguageIso);
        _item.pageType = _cursor.getString(_cursorIndexOfPageType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
