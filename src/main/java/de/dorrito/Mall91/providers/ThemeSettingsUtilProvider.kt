/*
 * Supplies ThemeSettingsUtil instances, the type that AppThemeProvider takes as its constructor
 * input.
 */
package de.dorrito.Mall91.providers

import de.dorrito.Mall91.util.ThemeSettingsUtil

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ThemeSettingsUtilProvider @Inject constructor() : Provider<ThemeSettingsUtil> {
    override fun get(): ThemeSettingsUtil {
        return ThemeSettingsUtil()
    }
}
