/*
 * Room entity for table tln_translation that maps a text key to its translated string;
 * TranslationDao_Impl reads and writes it.
 */
package de.dorrito.Mall91.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "tln_translation", indices={@Index(value = {"tln_key"}, unique = true)})
public class Translation implements IEntity<String> {
    @PrimaryKey(autoGenerate = false)
    @NonNull
    @ColumnInfo(name = "tln_key")
    public String key;

    // May be null, in which case it is stored as SQL NULL.
    @ColumnInfo(name = "tln_trans")
    public String translation;

    @Override
    public String getKey() {
        return key;
    }
}
