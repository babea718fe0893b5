/*
 * Holds one shop's names, images, links, contact details, positions, tags and opening hours as a
 * Serializable value.
 */
package de.dorrito.Mall91.model

import java.io.Serializable

class Shop : Serializable {

    @JvmField
    var thumbnail: String? = null

    @JvmField
    var name: String? = null

    @JvmField
    var logo: String? = null

    /**
     * The list fields start as empty ArrayLists, so an unset list reads as empty rather than null.
     */
    @JvmField
    var positionNames: List<String> = ArrayList()

    @JvmField
    var description: String? = null

    @JvmField
    var website: String? = null

    @JvmField
    var centerPlanLink: String? = null

    @JvmField
    var positionAbbr: List<String> = ArrayList()
    @JvmField
    var type: String? = null

    @JvmField
    var email: String? = null
    @JvmField
    var detailLink: String? = null

    @JvmField
    var tags: List<Int> = ArrayList()

    @JvmField
    var phone: String? = null
    @JvmField
    var openingHours: List<String> = ArrayList()
    /**
     * Starts as a new OpeningHoursInfo instance instead of null.
     */
    @JvmField
    var openingHoursInfos: OpeningHoursInfo = OpeningHoursInfo()

}
