/*
 * Supplies LocaleManager instances, a new one for each get call, and needs no dependencies.
 */
package de.dorrito.Mall91.providers

import de.dorrito.Mall91.classes.LocaleManager

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class LocaleManagerProvider @Inject constructor() : Provider<LocaleManager> {
    override fun get(): LocaleManager {
        return LocaleManager()
    }
}
