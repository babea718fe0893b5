/*
 * Holds one contact link's target, path, icon and display texts; the class is open, so it can be
 * subclassed.
 */
package de.dorrito.Mall91.model

import com.google.gson.annotations.Expose

import java.io.Serializable

open class ContactItem : Serializable {
    @JvmField
    @Expose
    var urlTarget: String? = null

    @JvmField
    @Expose
    var altText: String? = null

    @JvmField
    @Expose
    var iconURL: String? = null

    @JvmField
    @Expose
    var urlPath: String? = null
    @JvmField
    @Expose
    var contactText: String? = null
}
