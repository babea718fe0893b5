/*
 * Supplies AppTheme objects through injection, each built from the injected ThemeSettingsUtil.
 */
package de.dorrito.Mall91.providers

import de.dorrito.Mall91.classes.AppTheme
import de.dorrito.Mall91.util.ThemeSettingsUtil

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class AppThemeProvider @Inject constructor(private val themeSettingsUtil: ThemeSettingsUtil) :
    Provider<AppTheme> {
    /**
     * Builds a fresh AppTheme on every call, because the singleton scope covers only this
     * provider.
     */
    override fun get(): AppTheme {
        return AppTheme(themeSettingsUtil)
    }
}
