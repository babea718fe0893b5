/*
 * Holds the on/off state and the texts of a dark-site notice; isActive stays false until set.
 */
package de.dorrito.Mall91.model

import java.io.Serializable

class DarkSiteInfo : Serializable {
    @JvmField
    var isActive: Boolean = false
    @JvmField
    var text: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var buttonText: String? = null
}
