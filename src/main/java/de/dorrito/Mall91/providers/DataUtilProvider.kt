/*
 * Supplies DataUtil instances, each created by the no-argument constructor on every get call.
 */
package de.dorrito.Mall91.providers

import de.dorrito.Mall91.util.DataUtil

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class DataUtilProvider @Inject constructor() : Provider<DataUtil> {
    override fun get(): DataUtil {
        return DataUtil()
    }
}
