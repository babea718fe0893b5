/*
 * Injects the view holder from the supplied parent scope during construction; it opens no scope of
 * its own.
 */
package de.dorrito.Mall91.core.di

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import toothpick.Scope

open class ToothpickViewHolder(itemView: View, val parentScope: Scope) :
    RecyclerView.ViewHolder(itemView) {

    init {
        initScope()
    }

    private fun initScope() {
        parentScope.inject(this)
    }
}
