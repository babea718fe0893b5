/*
 * Declares lookups on dtp_data_page on top of the inherited insert, delete and update: all rows,
 * one row by key, the same lookup as LiveData that follows table changes, and one row matching
 * either of two keys.
 */
package de.dorrito.Mall91.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import de.dorrito.Mall91.db.entity.DataPage;

import java.util.List;

@Dao
public abstract class DataPageDao extends BaseDao<DataPage> {

    @Query( "SELECT * FROM dtp_data_page" )
    public abstract List<DataPage> getAll();

    @Query( "SELECT * FROM dtp_data_page WHERE dtp_key LIKE :key LIMIT 1" )
    public abstract DataPage getDataPageByKey( String key );

    @Query( "SELECT * FROM dtp_data_page WHERE dtp_key LIKE :key LIMIT 1" )
    public abstract LiveData<DataPage> getDataPageByKey_Live(String key  );

    @Query( "SELECT * FROM dtp_data_page WHERE dtp_key LIKE :key OR  dtp_key LIKE :altKey1 LIMIT 1" )
    public abstract DataPage getDataPageByKeyOrAltKey( String key, String altKey1  );

}
