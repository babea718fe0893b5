/*
 * Room entity for table cnt_content, holding one page with a key, parent key, title, HTML content
 * and an optional sort position. It implements Serializable so a page can be written with Java
 * serialization.
 */
package de.dorrito.Mall91.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "cnt_content", indices={@Index(value = {"cnt_key"}, unique = true)})
public class ContentPage implements IEntity<String>, Serializable {
    public ContentPage() {
    }

    // Leaves sortOrder null; the five-argument constructor below also sets it.
    public ContentPage(@NonNull String key, String parentKey, String title, String content) {
        this.key = key;
        this.parentKey = parentKey;
        this.title = title;
        this.content = content;
    }

    // Same as the four-argument constructor, plus the sort position, which may itself be null.
    public ContentPage(@NonNull String key, String parentKey, String title, String content, Integer sortOrder) {
        this.key = key;
        this.parentKey = parentKey;
        this.title = title;
        this.content = content;
        this.sortOrder = sortOrder;
    }

    @PrimaryKey(autoGenerate = false)
    @NonNull
    @ColumnInfo(name = "cnt_key")
    public String key;

    @ColumnInfo(name = "cnt_pagetab_key")
    public String parentKey;

    @ColumnInfo(name = "cnt_title")
    public String title;

    @ColumnInfo(name = "cnt_html")
    public String content;

    // Boxed Integer, so the column can hold NULL when no order is given, unlike a primitive int,
    // which would default to 0.
    @ColumnInfo(name = "cnt_sortOrder")
    public Integer sortOrder;

    @Override
    public String getKey() {
        return key;
    }
}
