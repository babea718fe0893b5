/*
 * Groups the terms, data protection, legal and imprint page models into one object.
 */
package de.dorrito.Mall91.model.messages

data class ContentPages(
    val agb: AgbContentPage,
    val dataProtection: DataProtection,
    val dataProtectionApp: DataProtectionApp,
    val legal: Legal,
    val legalApp: LegalApp,
    val imprint: Imprint
)
