/*
 * Holds one calendar event's fields as raw strings, dtstart, dtend and dtstamp included, unparsed;
 * @JvmField exposes them as plain Java fields.
 */
package de.dorrito.Mall91.model

class CalendarEventInfo {
    @JvmField
    var uid: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var dtstart: String? = null
    @JvmField
    var dtend: String? = null
    @JvmField
    var dtstamp: String? = null
    @JvmField
    var url: String? = null
    @JvmField
    var location: String? = null
    @JvmField
    var organizer: String? = null
}
