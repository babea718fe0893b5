/*
 * Room entity for table api_sync, with one row per sync key and the time of its last sync stored
 * as text.
 */
package de.dorrito.Mall91.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "api_sync", indices={@Index(value = {"api_sync_key"}, unique = true)})
public class APISyncInfo implements IEntity<String> {
    // The key is both primary key and unique index, and Room never generates it, so it must be set
    // before insert.
    @PrimaryKey(autoGenerate = false)
    @NonNull
    @ColumnInfo(name = "api_sync_key")
    public String key;

    @ColumnInfo(name = "api_sync_lastSyncedOn", typeAffinity = ColumnInfo.TEXT)
    public String lastSyncedOn;

    @Override
    public String getKey() {
        return key;
    }
}
