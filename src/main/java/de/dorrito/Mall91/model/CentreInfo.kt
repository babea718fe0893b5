/*
 * Holds a mall centre's address, contact, map, image and opening-hours texts as one flat
 * Serializable object that Gson can read and write; HeaderFooterInfo.getCentreInfo builds one by
 * copying values out of its nested objects.
 */
package de.dorrito.Mall91.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CentreInfo : Serializable {

    @JvmField
    @Expose
    @SerializedName("addressString")
    var address: String? = null

    @JvmField
    @Expose
    @SerializedName("addressTitle")
    var addressTitle: String? = null
    @JvmField
    @Expose
    @SerializedName("mapURL")
    var mapURL: String? = null

    @JvmField
    @Expose
    @SerializedName("contactNumber")
    var contactNumber: String? = null

    @JvmField
    @Expose
    @SerializedName("emailAddress")
    var emailAddress: String? = null

    @JvmField
    @SerializedName("imageURL")
    var imageURL: String? = null
    @JvmField
    @SerializedName("altImageURL")
    var altImageURL: String? = null

    @JvmField
    @SerializedName("openingHoursTitle")
    var openingHoursTitle: String? = null

    @JvmField
    @SerializedName("openOn")
    var openOn: String? = null

    @JvmField
    @SerializedName("openingHoursTeaserText")
    var openingHoursTeaserText: String? = null
}
