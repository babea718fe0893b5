/*
 * Same shape again, with the content item read from the hyphenated JSON key "legal-app".
 */
package de.dorrito.Mall91.model.messages

import com.google.gson.annotations.SerializedName

data class LegalApp(
    val link: String,

    @SerializedName("legal-app")
    val contentPageItem: ContentPageItem?
)
