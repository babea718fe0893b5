/*
 * Implements ContentPageDao against a RoomDatabase by giving each abstract method concrete SQLite
 * statements. The three adapters built in the constructor hold the INSERT OR REPLACE, DELETE and
 * UPDATE OR ABORT statements and bind a ContentPage's fields to them, and each write method wraps
 * its adapter call in its own transaction. The read methods take a pooled RoomSQLiteQuery, bind
 * their arguments, run it through DBUtil.query and map each cursor row into a new ContentPage by
 * column name. Each read closes its cursor and releases its statement before returning. Every
 * method runs synchronously on the calling thread.
 */
package de.dorrito.Mall91.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.dorrito.Mall91.db.entity.ContentPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are identified by the pair cpg_key and cpg_parent_key, since delete and update both match
 * on exactly these two columns.
 */
@SuppressWarnings( "unchecked" )
public final class ContentPageDao_Impl extends ContentPageDao {
  /**
   * Shared handle that every adapter and query here runs against; it also supplies the transaction
   * calls used by the write methods.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContentPage> __insertionAdapterOfContentPage;

  private final EntityDeletionOrUpdateAdapter<ContentPage> __deletionAdapterOfContentPage;

  private final EntityDeletionOrUpdateAdapter<ContentPage> __updateAdapterOfContentPage;

  public ContentPageDao_Impl( RoomDatabase __db ) {
    this.__db = __db;
    // Each bind fills placeholders 1 to 5 in column order, and a null field is bound as SQL NULL
    // rather than skipped, so placeholder positions never shift.
    this.__insertionAdapterOfContentPage = new EntityInsertionAdapter<ContentPage>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that collides on a key or unique constraint before
        // inserting, so re-inserting an existing page overwrites all five columns instead of
        // throwing.
        return "INSERT OR REPLACE INTO `cpg_content_page` (`cpg_key`,`cpg_parent_key`,`cpg_title`,`cpg_content`,`cpg_sort_order`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentPage value) {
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
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        // sortOrder is a boxed Integer, and it is unboxed into bindLong only after the null check,
        // which stores a missing order as NULL rather than 0 and avoids a NullPointerException.
        if (value.sortOrder == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.sortOrder);
        }
      }
    };
    this.__deletionAdapterOfContentPage = new EntityDeletionOrUpdateAdapter<ContentPage>(__db) {
      @Override
      public String createQuery() {
        // Both columns are compared with =, so if key or parentKey is null the bound NULL matches
        // no row and nothing is deleted.
        return "DELETE FROM `cpg_content_page` WHERE `cpg_key` = ? AND `cpg_parent_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentPage value) {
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
      }
    };
    this.__updateAdapterOfContentPage = new EntityDeletionOrUpdateAdapter<ContentPage>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 set every column and 6 and 7 select the row; both pairs come from
        // the same fields, so the key pair is written back unchanged. OR ABORT undoes this
        // statement and throws on a constraint violation, while an entity matching no row changes
        // nothing and raises no error.
        return "UPDATE OR ABORT `cpg_content_page` SET `cpg_key` = ?,`cpg_parent_key` = ?,`cpg_title` = ?,`cpg_content` = ?,`cpg_sort_order` = ? WHERE `cpg_key` = ? AND `cpg_parent_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentPage value) {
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
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        if (value.sortOrder == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.sortOrder);
        }
        if (value.key == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.key);
        }
        if (value.parentKey == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.parentKey);
        }
      }
    };
  }

  /**
   * If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
   * block rolls the write back.
   */
  @Override
  public void insert(final ContentPage entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentPage.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ContentPage> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so an exception on any entity also rolls back those
      // already written; an empty list writes nothing.
      __insertionAdapterOfContentPage.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ContentPage entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the DELETE; the count of affected rows it returns is not
      // used, so a delete that matched nothing looks the same to the caller.
      __deletionAdapterOfContentPage.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ContentPage entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContentPage.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ContentPage> getAll() {
    final String _sql = "SELECT * FROM cpg_content_page";
    // acquire borrows a statement from Room's shared pool sized for the given argument count, 0
    // here; the finally block hands it back together with closing the cursor, and neither may be
    // used afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly rather than copied into memory first, and null means
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so the mapping does not
      // depend on column order in SELECT *; a missing column throws.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_parent_key");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_content");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_sort_order");
      final List<ContentPage> _result = new ArrayList<ContentPage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentPage _item;
        _item = new ContentPage();
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        // getInt would read a NULL sort order as 0, so the column is checked first to keep null
        // distinct from an explicit 0.
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _item.sortOrder = null;
        } else {
          _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContentPage getContentPageByKey(final String key) {
    // LIKE matches ASCII letters case-insensitively and treats % and _ in key as wildcards, so a
    // key such as 'a%' can match another page; with no ORDER BY, LIMIT 1 keeps whichever matching
    // row SQLite returns first.
    final String _sql = "SELECT * FROM cpg_content_page WHERE cpg_key LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL and LIKE NULL is never true, so moveToFirst finds no row and the
    // method returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_parent_key");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_content");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_sort_order");
      final ContentPage _result;
      if(_cursor.moveToFirst()) {
        _result = new ContentPage();
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _result.sortOrder = null;
        } else {
          _result.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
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
  public List<ContentPage> getContentPageKeys(final List<String> pages) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM cpg_content_page WHERE cpg_key IN (");
    // pages must not be null, since its size is read first; the SQL text is built on each call
    // because the placeholder count equals the list size.
    final int _inputSize = pages.size();
    // Appends one ? per key separated by commas, so three keys give IN (?,?,?), and an empty list
    // leaves IN () with nothing to bind.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in list order from index 1; a null entry binds NULL, which IN never matches,
    // and a key listed twice still yields its row once. The rows come back in no guaranteed order.
    for (String _item : pages) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_parent_key");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_content");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_sort_order");
      final List<ContentPage> _result = new ArrayList<ContentPage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentPage _item_1;
        _item_1 = new ContentPage();
        _item_1.key = _cursor.getString(_cursorIndexOfKey);
        _item_1.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        _item_1.content = _cursor.getString(_cursorIndexOfContent);
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _item_1.sortOrder = null;
        } else {
          _item_1.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContentPage> getContentPagesByParentKey(final String parentKey) {
    // SQLite sorts NULL before any number, so children without a sort order come first, and ties
    // have no defined order; parentKey follows the same LIKE wildcard and case rules as the key
    // lookup.
    final String _sql = "SELECT * FROM cpg_content_page WHERE cpg_parent_key LIKE ? order by cpg_sort_order asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_key");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_parent_key");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_content");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "cpg_sort_order");
      final List<ContentPage> _result = new ArrayList<ContentPage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentPage _item;
        _item = new ContentPage();
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.parentKey = _cursor.getString(_cursorIndexOfParentKey);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _item.sortOrder = null;
        } else {
          _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
