/*
 * Implements DataPageDao over a RoomDatabase for dtp_data_page rows of key, title and body. Writes
 * go through three adapters built in the constructor, each call wrapped in its own transaction.
 * The one-shot reads bind their arguments to a pooled RoomSQLiteQuery, map all rows or at most one
 * into DataPage objects, and close the cursor and release the statement before returning.
 * getDataPageByKey_Live instead hands a reusable query to Room's invalidation tracker, which
 * re-runs it whenever dtp_data_page changes while the LiveData is observed.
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

import de.dorrito.Mall91.db.entity.DataPage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Rows are identified by dtp_key alone, the only column in the WHERE clauses of delete and update.
 */
@SuppressWarnings( "unchecked" )
public final class DataPageDao_Impl extends DataPageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataPage> __insertionAdapterOfDataPage;

  private final EntityDeletionOrUpdateAdapter<DataPage> __deletionAdapterOfDataPage;

  private final EntityDeletionOrUpdateAdapter<DataPage> __updateAdapterOfDataPage;

  public DataPageDao_Impl( RoomDatabase __db ) {
    this.__db = __db;
    this.__insertionAdapterOfDataPage = new EntityInsertionAdapter<DataPage>(__db) {
      @Override
      public String createQuery() {
        // A row with the same dtp_key is replaced as a whole, so inserting a page with a null
        // title clears the stored title.
        return "INSERT OR REPLACE INTO `dtp_data_page` (`dtp_key`,`dtp_title`,`dtp_body`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataPage value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.body == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.body);
        }
      }
    };
    this.__deletionAdapterOfDataPage = new EntityDeletionOrUpdateAdapter<DataPage>(__db) {
      @Override
      public String createQuery() {
        // A null key binds NULL, which = never matches, so such an entity deletes nothing.
        return "DELETE FROM `dtp_data_page` WHERE `dtp_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataPage value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
      }
    };
    this.__updateAdapterOfDataPage = new EntityDeletionOrUpdateAdapter<DataPage>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 4 repeats the key bound at 1, so the key is never changed; only title and
        // body take new values. A key that matches no row updates nothing and does not throw.
        return "UPDATE OR ABORT `dtp_data_page` SET `dtp_key` = ?,`dtp_title` = ?,`dtp_body` = ? WHERE `dtp_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataPage value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.body == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.body);
        }
        if (value.key == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.key);
        }
      }
    };
  }

  @Override
  public void insert(final DataPage entity) {
    // Room's guard that throws if this blocking call is made while a suspending transaction is
    // active on the current thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataPage.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<DataPage> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list: a failure on any row undoes every row of this call.
      __insertionAdapterOfDataPage.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DataPage entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDataPage.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DataPage entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDataPage.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DataPage> getAll() {
    final String _sql = "SELECT * FROM dtp_data_page";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dtp_key");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "dtp_title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "dtp_body");
      final List<DataPage> _result = new ArrayList<DataPage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataPage _item;
        _item = new DataPage();
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.body = _cursor.getString(_cursorIndexOfBody);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataPage getDataPageByKey(final String key) {
    // A null key binds NULL, which LIKE never matches, so the result is null; % and _ inside key
    // act as wildcards.
    final String _sql = "SELECT * FROM dtp_data_page WHERE dtp_key LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dtp_key");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "dtp_title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "dtp_body");
      final DataPage _result;
      // With no matching row moveToFirst is false and null is returned instead of an empty
      // DataPage.
      if(_cursor.moveToFirst()) {
        _result = new DataPage();
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.body = _cursor.getString(_cursorIndexOfBody);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataPage getDataPageByKeyOrAltKey(final String key, final String altKey1) {
    // Either key may match; with LIMIT 1 and no ORDER BY, a row matching altKey1 can be returned
    // even when a row matching key exists. A null argument only disables its own half of the OR.
    final String _sql = "SELECT * FROM dtp_data_page WHERE dtp_key LIKE ? OR  dtp_key LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The second placeholder belongs to altKey1, so the two arguments must be bound in this order.
    _argIndex = 2;
    if (altKey1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, altKey1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dtp_key");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "dtp_title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "dtp_body");
      final DataPage _result;
      if(_cursor.moveToFirst()) {
        _result = new DataPage();
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.body = _cursor.getString(_cursorIndexOfBody);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<DataPage> getDataPageByKey_Live(final String key) {
    final String _sql = "SELECT * FROM dtp_data_page WHERE dtp_key LIKE ? LIMIT 1";
    // The key is bound once, when the LiveData is created; every later re-run reuses this binding,
    // so a different key needs a new LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The table list tells the invalidation tracker which writes trigger a re-query, and false
    // means the query is not wrapped in a transaction. Room runs call on its background executor
    // when the LiveData becomes active and after each invalidation, and delivers null when no row
    // matches.
    return __db.getInvalidationTracker().createLiveData(new String[]{"dtp_data_page"}, false, new Callable<DataPage>() {
      @Override
      public DataPage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dtp_key");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "dtp_title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "dtp_body");
          final DataPage _result;
          if(_cursor.moveToFirst()) {
            _result = new DataPage();
            _result.key = _cursor.getString(_cursorIndexOfKey);
            _result.title = _cursor.getString(_cursorIndexOfTitle);
            _result.body = _cursor.getString(_cursorIndexOfBody);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay bound for the next run.
          _cursor.close();
        }
      }

      // The statement is shared by every run of call, so it is released only when this callable is
      // finalized, not in the finally block of call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
