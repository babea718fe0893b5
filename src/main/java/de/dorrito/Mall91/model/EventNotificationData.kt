/*
 * Holds an event notification's title, description, uid and type, all null until set.
 */
package de.dorrito.Mall91.model

open class EventNotificationData {
    @JvmField
    var title: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var uid: String? = null
    @JvmField
    var type: String? = null
}
