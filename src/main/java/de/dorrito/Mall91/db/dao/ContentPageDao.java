/*
 * Declares the queries on cpg_content_page on top of the inherited insert, delete and update: all
 * pages, one page by key, the pages for a list of keys, and a parent's children ordered by sort
 * order.
 */
package de.dorrito.Mall91.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import de.dorrito.Mall91.db.entity.ContentPage;

import java.util.List;

@Dao
public abstract class ContentPageDao extends BaseDao<ContentPage> {
    @Query( "SELECT * FROM cpg_content_page" )
    public abstract List<ContentPage> getAll();

    @Query( "SELECT * FROM cpg_content_page WHERE cpg_key LIKE :key LIMIT 1" )
    public abstract ContentPage getContentPageByKey( String key );

    @Query( "SELECT * FROM cpg_content_page WHERE cpg_key IN (:pages)" )
    public abstract List<ContentPage> getContentPageKeys(List<String>pages);

    @Query( "SELECT * FROM cpg_content_page WHERE cpg_parent_key LIKE :parentKey order by cpg_sort_order asc" )
    public abstract List<ContentPage> getContentPagesByParentKey( String parentKey );

}
