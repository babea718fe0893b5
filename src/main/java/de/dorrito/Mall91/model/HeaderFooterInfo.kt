/*
 * Models header and footer data with nested opening-hours and address objects, and flattens them
 * into a CentreInfo through getCentreInfo. Both nested objects start as empty instances rather
 * than null.
 */
package de.dorrito.Mall91.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HeaderFooterInfo : Serializable {

    @SerializedName("imageURL")
    var imageURL: String? = null
    @SerializedName("altImageURL")
    var altImageURL: String? = null
    var contactNumber: String? = null
    @SerializedName("emailAddress")
    var emailAddress: String? = null

    @SerializedName("openingHoursInfo")
    var openingHoursInfo = OpeningHours()

    @SerializedName("addressInfo")
    var addressInfo = Address()

    /**
     * Copies the top-level fields and the nested title, address and opening-hours fields into a
     * new CentreInfo. addressInfo.mapInfo must be non-null, because the !! on it throws
     * NullPointerException otherwise.
     */
    fun getCentreInfo(): CentreInfo {
        val info = CentreInfo()
        info.imageURL = imageURL
        info.altImageURL = altImageURL
        info.address = addressInfo.address
        info.addressTitle = addressInfo.title
        info.mapURL = addressInfo.mapInfo!!.urlPath
        info.contactNumber = contactNumber
        info.emailAddress = emailAddress
        info.openingHoursTitle = openingHoursInfo.title
        info.openOn = openingHoursInfo.openOn
        info.openingHoursTeaserText = openingHoursInfo.teaserText
        return info
    }


    /**
     * Declared inner, so each instance keeps a reference to the HeaderFooterInfo that holds it.
     */
    inner class OpeningHours : Serializable {
        @JvmField
        @SerializedName("title")
        var title: String? = null
        @JvmField
        @SerializedName("teaserText")
        var teaserText: String? = null
        @JvmField
        @SerializedName("openOn")
        var openOn: String? = null
    }

    inner class Address : Serializable {
        @JvmField
        @Expose
        @SerializedName("title")
        var title: String? = null
        @JvmField
        @Expose
        @SerializedName("addressString")
        var address: String? = null
        @JvmField
        @Expose
        @SerializedName("mapInfo")
        var mapInfo: ContactItem? = null
    }
}
