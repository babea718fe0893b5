/*
 * Base fragment whose scope chain runs from the app root to the host activity and then to the
 * fragment itself; it injects itself on attach, and onDestroy releases and closes only the
 * fragment's own scope.
 */
package de.dorrito.Mall91.core.di

import android.app.Activity
import android.content.Context
import android.os.Build

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import de.dorrito.Mall91.MyApplication

import toothpick.Scope
import toothpick.ktp.KTP

open class ToothpickFragment : Fragment() {

    lateinit var scope: Scope

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let { onAttachToActivity(it) }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Below API 23 (M) the scope is built here; from the Context overload it is built whenever
        // an activity is attached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToActivity(activity as FragmentActivity)
        }
    }

    private fun onAttachToActivity(activity: FragmentActivity) {
        scope = KTP.openScope(MyApplication::class.java).openSubScope(activity).openSubScope(this)
        scope.inject(this)
    }

    override fun onDestroy() {
        scope.release()
        KTP.closeScope(this)
        super.onDestroy()
    }
}
