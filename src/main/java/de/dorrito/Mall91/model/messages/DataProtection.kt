/*
 * Pairs a link with the data-protection page, which stays null when absent.
 */
package de.dorrito.Mall91.model.messages

import com.google.gson.annotations.SerializedName

data class DataProtection(
    val link: String,
    @SerializedName("data-protection")
    val contentPageItem: ContentPageItem?
)
