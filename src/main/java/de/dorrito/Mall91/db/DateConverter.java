/*
 * Converts between nullable Long millisecond timestamps and Date for Room columns; null maps to
 * null in both directions.
 */
package de.dorrito.Mall91.db;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * database date column converter
 */
public class DateConverter {

    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
