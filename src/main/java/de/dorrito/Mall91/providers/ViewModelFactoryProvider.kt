/*
 * Supplies ViewModelFactory instances created without arguments, a new one on every get call.
 */
package de.dorrito.Mall91.providers

import de.dorrito.Mall91.viewmodel.ViewModelFactory

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactoryProvider @Inject constructor() : Provider<ViewModelFactory> {
    override fun get(): ViewModelFactory {
        return ViewModelFactory()
    }
}
