/*
 * Supplies the base URL string, read from the application's string resources on every call.
 */
package de.dorrito.Mall91.core.network.api

import android.app.Application

import de.dorrito.Mall91.R

class BaseUrlHolder(val application: Application) {
    fun get(): String {
        return application.resources.getString(R.string.base_url)
    }
}
