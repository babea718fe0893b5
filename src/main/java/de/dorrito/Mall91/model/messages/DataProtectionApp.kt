/*
 * Pairs a link with the app data-protection page, which stays null when that key is absent.
 */
package de.dorrito.Mall91.model.messages

import com.google.gson.annotations.SerializedName

data class DataProtectionApp(
    val link: String,
    @SerializedName("data-protection-app")
    val contentPageItem: ContentPageItem?
)
