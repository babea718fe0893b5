/*
 * Base activity that opens a child of the application's root scope keyed by the activity, injects
 * itself in onCreate, and releases then closes that scope in onDestroy; fragments use it as their
 * parent.
 */
package de.dorrito.Mall91.core.di

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import de.dorrito.Mall91.MyApplication

import toothpick.Scope
import toothpick.ktp.KTP

open class ToothpickActivity : AppCompatActivity() {

    lateinit var scope: Scope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope = KTP.openScope(MyApplication::class.java).openSubScope(this)
        scope.inject(this)
    }

    override fun onDestroy() {
        scope.release()
        KTP.closeScope(this)
        super.onDestroy()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        scope.release()
    }
}
