/*
 * Declares lookups on plb_page_tab on top of the inherited insert, delete and update: one tab by
 * up to three candidate keys, a LiveData form of the key lookup, enabled or disabled tabs, enabled
 * tabs of type 'api', and a parent's children minus one excluded key. Except getAll, the lists
 * order by plb_order, then plb_key descending.
 */
package de.dorrito.Mall91.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import de.dorrito.Mall91.db.entity.PageTab;

import java.util.List;

@Dao
public abstract class PageTabDao extends BaseDao<PageTab> {

    @Query( "SELECT * FROM plb_page_tab" )
    public abstract List<PageTab> getAll();

    @Query( "SELECT * FROM plb_page_tab WHERE plb_key LIKE :key LIMIT 1" )
    public abstract PageTab getPageTabByKey( String key );

    /**
     * Same SQL as the two-argument getPageTabByKeyOrAltKey; with LIMIT 1 and no ORDER BY, which
     * matching row wins is not fixed.
     */
    @Query( "SELECT * FROM plb_page_tab WHERE plb_key LIKE :key OR plb_key LIKE :altKey1 LIMIT 1" )
    public abstract PageTab getPageTabByKey( String key, String altKey1 );

    @Query( "SELECT * FROM plb_page_tab WHERE plb_key LIKE :key LIMIT 1" )
    public abstract LiveData<PageTab> getPageTabByKey_Live(String key );

    @Query( "SELECT * FROM plb_page_tab WHERE plb_key LIKE :key OR plb_key LIKE :altKey1 LIMIT 1" )
    public abstract PageTab getPageTabByKeyOrAltKey(String key, String altKey1);

    @Query( "SELECT * FROM plb_page_tab WHERE plb_key LIKE :key OR plb_key LIKE :altKey1 OR plb_key LIKE :altKey2  LIMIT 1" )
    public abstract PageTab getPageTabByKeyOrAltKey(String key, String altKey1, String altKey2);

    /**
     * enabled > 0 and enabled = 0 split the rows, but a tab whose plb_enabled is NULL or negative
     * appears in neither list.
     */
    @Query( "SELECT * FROM plb_page_tab WHERE plb_enabled > 0 ORDER BY plb_order ASC, plb_key DESC" )
    public abstract List<PageTab> getAllVisible();

    @Query( "SELECT * FROM plb_page_tab WHERE plb_enabled = 0 ORDER BY plb_order ASC, plb_key DESC" )
    public abstract List<PageTab> getAllInvisible();

    @Query( "SELECT * FROM plb_page_tab WHERE plb_enabled > 0 and plb_type = 'api' ORDER BY plb_order ASC, plb_key DESC" )
    public abstract List<PageTab> getAllMainApi();

    @Query( "SELECT * FROM plb_page_tab WHERE plb_parent_key LIKE :mainApiKey and plb_key NOT like :excludeApiKey ORDER BY plb_order ASC, plb_key DESC" )
    public abstract List<PageTab> getChildPageTabs( String mainApiKey, String excludeApiKey );
    
}
