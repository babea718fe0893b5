/*
 * Room entity for table tab_pagetab, describing one tab by key, title, URL, page type, parent key,
 * language code, source id and a visibility flag. Both argument constructors set hideInApp to
 * false and leave pageType, parentKey, languageIso and sourceId null.
 */
package de.dorrito.Mall91.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "tab_pagetab", indices={@Index(value = {"tab_key"}, unique = true)})
public class PageTab implements IEntity<String>, Serializable {
    public PageTab() {
    }

    // The title defaults to the key, so for example a tab created with key "news" also has the
    // title "news".
    public PageTab(@NonNull String key, String url) {
        this.key = key;
        this.title = key;
        this.url = url;
        this.hideInApp = false;
    }

    public PageTab(@NonNull String key, String title, String url) {
        this.key = key;
        this.title = title;
        this.url = url;
        this.hideInApp = false;
    }

    // tab_key
    @PrimaryKey(autoGenerate = false)
    @NonNull
    @ColumnInfo(name = "tab_key")
    public String key;

    // tab_pageType
    @ColumnInfo(name = "tab_pageType")
    public String pageType;

    // tab_parentKey
    @ColumnInfo(name = "tab_parentKey")
    public String parentKey;

    // tab_languageIso
    @ColumnInfo(name = "tab_languageIso")
    public String languageIso;

    // tab_title
    @ColumnInfo(name = "tab_title")
    public String title;

    // tab_url
    @ColumnInfo(name = "tab_url")
    public String url;

    // The boolean field hideInApp is stored in column tab_hideBeforeDate, which Room writes as 0
    // or 1. Being primitive, it is never null.
    @ColumnInfo(name = "tab_hideBeforeDate")
    public boolean hideInApp;

    // tab_sourceId
    @ColumnInfo(name = "tab_sourceId")
    public String sourceId;

    @Override
    public String getKey() {
        return key;
    }
}
