/*
 * Implements the translation DAO on Room. The constructor builds three statement adapters once,
 * and they bind a Translation's key and text into prepared INSERT OR REPLACE, DELETE and UPDATE
 * statements. Each write method runs its adapter in its own transaction. Each read takes a pooled
 * query from Room, binds the key, copies cursor rows into new Translation objects, and then closes
 * the cursor. The live read gives the same query to Room's invalidation tracker, which runs it
 * again whenever the table changes.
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

import de.dorrito.Mall91.db.entity.Translation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TranslationDao_Impl extends TranslationDao {
  /**
   * The single database that every adapter, transaction and query in this class runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Translation> __insertionAdapterOfTranslation;

  private final EntityDeletionOrUpdateAdapter<Translation> __deletionAdapterOfTranslation;

  private final EntityDeletionOrUpdateAdapter<Translation> __updateAdapterOfTranslation;

  public TranslationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranslation = new EntityInsertionAdapter<Translation>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes insert an upsert on tln_key: inserting an existing key overwrites that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `tln_translation` (`tln_key`,`tln_trans`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Translation value) {
        // Placeholders are numbered from 1, and a null field is bound as SQL NULL because
        // bindString rejects null.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.translation == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.translation);
        }
      }
    };
    this.__deletionAdapterOfTranslation = new EntityDeletionOrUpdateAdapter<Translation>(__db) {
      @Override
      public String createQuery() {
        // Deletes match on the primary key only, so the translation text of the passed item plays
        // no part.
        return "DELETE FROM `tln_translation` WHERE `tln_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Translation value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
      }
    };
    this.__updateAdapterOfTranslation = new EntityDeletionOrUpdateAdapter<Translation>(__db) {
      @Override
      public String createQuery() {
        // The key is bound twice, as the new value for placeholder 1 and in the WHERE clause for
        // placeholder 3. The row is therefore found by its current key, and the key itself does
        // not change; OR ABORT fails the statement on a constraint violation.
        return "UPDATE OR ABORT `tln_translation` SET `tln_key` = ?,`tln_trans` = ? WHERE `tln_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Translation value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.translation == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.translation);
        }
        if (value.key == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.key);
        }
      }
    };
  }

  @Override
  public void insert(final Translation item) {
    // Room forbids this blocking call while a suspending transaction is open on the thread. If the
    // adapter throws, endTransaction runs without setTransactionSuccessful and rolls the write
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTranslation.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Translation> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if one item fails, none of the items stay
      // inserted.
      __insertionAdapterOfTranslation.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Translation item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is ignored here; deleting a key that is
      // not stored changes nothing and does not throw.
      __deletionAdapterOfTranslation.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Translation item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updating a key that is not in the table affects no row and raises no error.
      __updateAdapterOfTranslation.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Translation> getAll() {
    final String _sql = "SELECT * FROM tln_translation";
    // acquire takes a statement from Room's shared pool, sized for the given number of bind
    // arguments; the finally block releases it back for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; getColumnIndexOrThrow throws if
      // the result lacks the column.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tln_key");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "tln_trans");
      // getCount presizes the list; an empty table yields an empty list, never null.
      final List<Translation> _result = new ArrayList<Translation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Translation _item;
        _item = new Translation();
        final String _tmpKey;
        // The isNull check turns an SQL NULL into a Java null explicitly rather than depending on
        // what getString returns for it.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.key = _tmpKey;
        final String _tmpTranslation;
        if (_cursor.isNull(_cursorIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        }
        _item.translation = _tmpTranslation;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Translation getTranslationByKey(final String key) {
    final String _sql = "SELECT * FROM tln_translation WHERE tln_key LIKE ? LIMIT 1";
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
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tln_key");
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "tln_trans");
      final Translation _result;
      // moveToFirst is false when no row matched, and the method then returns null rather than an
      // empty Translation.
      if(_cursor.moveToFirst()) {
        _result = new Translation();
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.key = _tmpKey;
        final String _tmpTranslation;
        if (_cursor.isNull(_cursorIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        }
        _result.translation = _tmpTranslation;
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
  public LiveData<Translation> getTranslationByKey_Live(final String key) {
    final String _sql = "SELECT * FROM tln_translation WHERE tln_key LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // While the LiveData is observed, createLiveData runs the Callable again on a background
    // executor each time tln_translation is invalidated; the false argument means the query does
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tln_translation"}, false, new Callable<Translation>() {
      @Override
      public Translation call() throws Exception {
        // Only the cursor is closed here, because each rerun reuses the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tln_key");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "tln_trans");
          final Translation _result;
          if(_cursor.moveToFirst()) {
            _result = new Translation();
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            _result.key = _tmpKey;
            final String _tmpTranslation;
            if (_cursor.isNull(_cursorIndexOfTranslation)) {
              _tmpTranslation = null;
            } else {
              _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
            }
            _result.translation = _tmpTranslation;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement lives as long as the Callable, so it goes back to the pool only when
      // the Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
