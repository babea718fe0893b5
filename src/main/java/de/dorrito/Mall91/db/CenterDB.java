/*
 * Declares the app's Room database over page tabs, data pages, translations and content pages,
 * with one DAO accessor for each table. getInstance builds the database once per process and
 * returns it to every caller afterwards. Callers that use it share one open database instead of
 * each opening its own.
 */
package de.dorrito.Mall91.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import de.dorrito.Mall91.db.dao.ContentPageDao;
import de.dorrito.Mall91.db.dao.DataPageDao;
import de.dorrito.Mall91.db.dao.PageTabDao;
import de.dorrito.Mall91.db.dao.TranslationDao;
import de.dorrito.Mall91.db.entity.ContentPage;
import de.dorrito.Mall91.db.entity.DataPage;
import de.dorrito.Mall91.db.entity.PageTab;
import de.dorrito.Mall91.db.entity.Translation;

@Database(entities = {PageTab.class, DataPage.class, Translation.class, ContentPage.class}, version = 10)
public abstract class CenterDB extends RoomDatabase {

    public static final String DATABASE_NAME = "center_db";

    // The volatile field and the second null check inside the lock stop two threads from each
    // building a separate database.
    private static volatile CenterDB sInstance;

    public static CenterDB getInstance(@NonNull final Context context) {
        if (sInstance == null) {
            synchronized (CenterDB.class) {
                if (sInstance == null) {
                    // The application context keeps the singleton from holding the caller's
                    // context. On a version change with no migration, every table is dropped and
                    // rebuilt, so all stored content is lost.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), CenterDB.class, DATABASE_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }

        return sInstance;
    }

    public abstract PageTabDao pageTabDao();

    public abstract DataPageDao dataPageDao();

    public abstract TranslationDao translationDao();

    public abstract ContentPageDao contentPageDao();
}
