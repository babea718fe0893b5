package de.dorrito.Mall91.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import de.dorrito.Mall91.MyApplication

import toothpick.Toothpick

/**
 * Simple ViewModel factory that use Toothpick to instantiate ViewModel with its dependencies.
 */
class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Opens the application-level scope on every create, so each ViewModel gets its
        // dependencies from that scope rather than from an activity or fragment.
        val scope = Toothpick.openScope(MyApplication::class.java)
        // Unchecked cast; it holds only when the scope returns an instance of modelClass itself.
        return scope.getInstance(modelClass) as T
    }
}
