/*
 * Groups a category's shops with its title, uid, types and tags.
 */
package de.dorrito.Mall91.model

import java.io.Serializable

class ShopCategory : Serializable {

    @JvmField
    var shopsList: List<Shop> = ArrayList()

    @JvmField
    var title: String? = null
    var uid: Int? = null

    @JvmField
    var types: List<String> = ArrayList()

    @JvmField
    var tags: List<Int> = ArrayList()
}
