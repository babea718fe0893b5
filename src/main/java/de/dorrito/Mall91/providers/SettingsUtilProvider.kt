/*
 * Supplies SettingsUtil instances, each built fresh by the no-argument constructor.
 */
package de.dorrito.Mall91.providers

import de.dorrito.Mall91.util.SettingsUtil

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class SettingsUtilProvider @Inject constructor() : Provider<SettingsUtil> {
    override fun get(): SettingsUtil {
        return SettingsUtil()
    }
}
