/*
 * Declares the Room reads for the translation table; the inherited insert, update and delete
 * methods come from BaseDao and are implemented in TranslationDao_Impl.
 */
package de.dorrito.Mall91.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import de.dorrito.Mall91.db.entity.Translation;

import java.util.List;

@Dao
public abstract class TranslationDao extends BaseDao<Translation> {
    @Query("SELECT * FROM tln_translation")
    public abstract List<Translation> getAll();

    /**
     * LIKE treats % and _ in the key as wildcards and, in SQLite, ignores ASCII case; LIMIT 1
     * gives at most one row, and the method returns null when nothing matches.
     */
    @Query("SELECT * FROM tln_translation WHERE tln_key LIKE :key LIMIT 1")
    public abstract Translation getTranslationByKey(String key);

    @Query("SELECT * FROM tln_translation WHERE tln_key LIKE :key LIMIT 1")
    public abstract LiveData<Translation> getTranslationByKey_Live(String key);
}
