/*
 * Gson model pairing a link with the optional content item found under the JSON key "imprint".
 */
package de.dorrito.Mall91.model.messages

import com.google.gson.annotations.SerializedName

data class Imprint(
    val link: String,

    @SerializedName("imprint")
    val contentPageItem: ContentPageItem?
)
