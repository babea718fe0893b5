/*
 * Room entity for table dpg_datapage, holding one page with a title and HTML body under a key that
 * callers must supply.
 */
package de.dorrito.Mall91.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "dpg_datapage", indices={@Index(value = {"dpg_key"}, unique = true)})
public class DataPage implements IEntity<String>, Serializable {
    @PrimaryKey(autoGenerate = false)
    @NonNull
    @ColumnInfo(name = "dpg_key")
    public String key;

    @ColumnInfo(name = "dpg_title")
    public String title;

    // The field body maps to column dpg_html.
    @ColumnInfo(name = "dpg_html")
    public String body;

    @Override
    public String getKey() {
        return key;
    }
}
