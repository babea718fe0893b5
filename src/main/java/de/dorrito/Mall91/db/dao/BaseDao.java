package de.dorrito.Mall91.db.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

//Base class providing essential CRUD functionality. Database specific SQL (e.g. select statements) are typically added by extending this class.
public abstract class BaseDao<T> {

    /**
     * REPLACE means inserting a row whose primary key already exists deletes the old row and
     * writes the new one instead of failing.
     */
    @Insert( onConflict = OnConflictStrategy.REPLACE )
    public abstract void insert( T entity );

    @Insert( onConflict = OnConflictStrategy.REPLACE )
    public abstract void insertAll( List<T> entities );

    @Delete
    public abstract void delete( T entity );

    /**
     * ABORT makes an update that would violate a constraint fail with an exception and roll back
     * this statement.
     */
    @Update( onConflict = OnConflictStrategy.ABORT )
    public abstract void update( T entity );

}
