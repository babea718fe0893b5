/*
 * Holds one blog post's fields and orders posts newest start time first.
 */
package de.dorrito.Mall91.model

import java.io.Serializable

class BlogEntry : Serializable, Comparable<BlogEntry> {
    @JvmField
    var title: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var link: String? = null
    @JvmField
    var image: String? = null
    @JvmField
    var startTime: Long? = null
    @JvmField
    var endTime: Long? = null
    @JvmField
    var uid: Long? = null
    /**
     * Sorts by startTime in descending order: with this=200 and other=100 it returns -1, so this
     * sorts first; both startTime values must be non-null, or !! throws.
     */
    override fun compareTo(other: BlogEntry): Int {
        return if (other.startTime!! < startTime!!) {
            -1
        } else if (other.startTime == startTime) {
            0
        } else {
            1
        }
    }
}
