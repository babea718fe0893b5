/*
 * Holds the terms pages under one link, with one nullable ContentPageItem per section, so a
 * section missing from the JSON stays null.
 */
package de.dorrito.Mall91.model.messages

import com.google.gson.annotations.SerializedName

data class AgbContentPage(
    val link: String,
    @SerializedName("agb-center")
    val agbCenter: ContentPageItem?,
    @SerializedName("agb-login")
    val agbLogin: ContentPageItem?,
    @SerializedName("agb-gutscheinverkauf")
    val agbGutscheinverkauf: ContentPageItem?,
    @SerializedName("agb-app")
    val agbApp: ContentPageItem?,
    @SerializedName("agb-voucher")
    val agbVoucher: ContentPageItem?,
    @SerializedName("agb-products")
    val agbProducts: ContentPageItem?,
    @SerializedName("agb-digital-mall")
    val agbDigitalMall: ContentPageItem?
)
