/*
 * Holds one content page's header and body text.
 */
package de.dorrito.Mall91.model.messages

data class ContentPageItem(
    val header: String,
    val content: String
)
