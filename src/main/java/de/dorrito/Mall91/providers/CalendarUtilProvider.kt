/*
 * Supplies CalendarUtil instances built with no arguments.
 */
package de.dorrito.Mall91.providers

import de.dorrito.Mall91.util.CalendarUtil

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class CalendarUtilProvider @Inject constructor() : Provider<CalendarUtil> {
    /**
     * Returns a new CalendarUtil on every call, since nothing here caches it.
     */
    override fun get(): CalendarUtil {
        return CalendarUtil()
    }
}
