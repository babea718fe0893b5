/*
 * Same shape as the imprint model, but the content item comes from the JSON key "legal".
 */
package de.dorrito.Mall91.model.messages

import com.google.gson.annotations.SerializedName

data class Legal(
    val link: String,

    @SerializedName("legal")
    val contentPageItem: ContentPageItem?
)
