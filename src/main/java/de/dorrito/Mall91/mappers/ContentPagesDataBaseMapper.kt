/*
 * Flattens the server's content pages into database ContentPage rows. The agb sub-pages come
 * first, under the parent "agb", followed by the data-protection, legal and imprint pages under
 * "ROOT". Each page that is present takes the next value of a shared sort counter, and null pages
 * are skipped without using up a number.
 */
package de.dorrito.Mall91.mappers

import de.dorrito.Mall91.db.entity.ContentPage
import de.dorrito.Mall91.model.messages.AgbContentPage
import de.dorrito.Mall91.model.messages.ContentPages

import javax.inject.Inject

import okhttp3.internal.toImmutableList

class ContentPagesDataBaseMapper @Inject constructor() {

    /**
     * This counter is never reset, so it keeps rising across map calls on the same instance; if
     * the first call produced 12 rows, the next call starts at 13.
     */
    private var sortOrder = 1

    fun map(contentPages: ContentPages): List<ContentPage> {
        val result = mutableListOf<ContentPage>()

        // Agb pages are added first so they get the lowest numbers; with all seven present they
        // take 1 to 7, and data-protection gets 8.
        result.addAll(mapAgb(contentPages.agb))
        contentPages.dataProtection.contentPageItem?.let {
            result.add(ContentPage("data-protection", "ROOT", it.header, it.content, sortOrder++))
        }
        contentPages.dataProtectionApp.contentPageItem?.let {
            result.add(ContentPage("dataProtectionApp", "ROOT", it.header, it.content, sortOrder++))
        }
        contentPages.legal.contentPageItem?.let {
            result.add(ContentPage("legal", "ROOT", it.header, it.content, sortOrder++))
        }
        contentPages.legalApp.contentPageItem?.let {
            result.add(ContentPage("legalApp", "ROOT", it.header, it.content, sortOrder++))
        }
        contentPages.imprint.contentPageItem?.let {
            result.add(ContentPage("imprint", "ROOT", it.header, it.content, sortOrder++))
        }

        return result.toImmutableList()
    }

    private fun mapAgb(content: AgbContentPage): List<ContentPage> {
        val result = mutableListOf<ContentPage>()

        content.agbCenter?.let {
            result.add(ContentPage("agb-center", "agb", it.header, it.content, sortOrder++))
        }
        content.agbLogin?.let {
            result.add(ContentPage("agb-login", "agb", it.header, it.content, sortOrder++))
        }
        content.agbGutscheinverkauf?.let {
            result.add(ContentPage("agb-gutscheinverkauf", "agb", it.header, it.content, sortOrder++))
        }
        content.agbApp?.let {
            result.add(ContentPage("agb-app", "agb", it.header, it.content, sortOrder++))
        }
        content.agbVoucher?.let {
            result.add(ContentPage("agb-voucher", "agb", it.header, it.content, sortOrder++))
        }
        content.agbProducts?.let {
            result.add(ContentPage("agb-produktreservierung", "agb", it.header, it.content, sortOrder++))
        }
        content.agbDigitalMall?.let {
            result.add(ContentPage("agb-digital-mall", "agb", it.header, it.content, sortOrder++))
        }

        return result.toImmutableList()
    }
}
