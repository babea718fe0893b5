/*
 * Maps the center app's JSON configuration onto a tree of Gson-annotated objects and loads that
 * tree from a local file. AppContents is the root. Its language list carries per-language content
 * such as navigation, alerts and tabs, and its styles object carries colors, fonts and sizes for
 * those areas. Data goes one way, from the text read through Util, through Gson, into these
 * mutable holders. Nothing here validates, sorts or merges it, and every class is Serializable, so
 * a loaded tree can go through Java serialization as a whole.
 */
package de.dorrito.Mall91.model

import android.content.Context

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.dorrito.Mall91.util.Util

import java.io.Serializable

/**
 * Most fields are nullable with null defaults, so any key missing from the JSON stays null and
 * readers must check each one; the only non-null fields are openingHoursUrl and the two hideInApp
 * flags.
 */
class AppContents : Serializable {
    /**
     * Static nested, so Gson can create it through its no-argument constructor; isDefault and
     * langID are taken as read, with no check that exactly one entry is the default or that ids
     * are unique.
     */
    class Language : Serializable {
        @SerializedName("isDefault")
        @Expose
        var isDefault: Boolean? = null

        @SerializedName("lang")
        @Expose
        var lang: String? = null

        @SerializedName("langID")
        @Expose
        var langID: Int? = null

        @SerializedName("navigation")
        @Expose
        var navigation: List<Navigation>? = null

        @SerializedName("alert")
        @Expose
        var alert: List<Alert>? = null

        @SerializedName("tab")
        @Expose
        var tab: List<Tab>? = null

        /**
         * Non-null with a built-in default, so when the JSON omits this key the value set by the
         * constructor stays after Gson fills the other fields.
         */
        @SerializedName("openingHoursUrl")
        @Expose
        var openingHoursUrl: String =
            "https://mall.example/das-center/oeffnungszeiten/"
    }

    /**
     * Groups the navigation areas of one language; each list keeps the JSON array order, and
     * sortID values are carried but not applied anywhere in this file.
     */
    inner class Navigation : Serializable {
        @SerializedName("metanavi")
        @Expose
        var metanavi: List<MetaNaviItem>? = null

        @SerializedName("mainnavi")
        @Expose
        var mainnavi: List<MainNaviItem>? = null

        @SerializedName("teasernavi")
        @Expose
        var teasernavi: List<TeaserNaviItem>? = null


        @SerializedName("pages")
        @Expose
        var pages: List<Page>? = null


    }

    inner class MetaNaviItem : Serializable {
        @SerializedName("sortID")
        @Expose
        var sortID: Int? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("iconIOSActive")
        @Expose
        var iconIOSActive: String? = null

        @SerializedName("iconAndroidActive")
        @Expose
        var iconAndroidActive: String? = null

        @SerializedName("iconIOSInactive")
        @Expose
        var iconIOSInactive: String? = null

        @SerializedName("iconAndroidInactive")
        @Expose
        var iconAndroidInactive: String? = null

    }


    /**
     * One main menu entry whose subnavi holds a second level; hideInApp is a plain flag read
     * through isHideInApp, and nothing in this class acts on it.
     */
    inner class MainNaviItem : Serializable {
        @SerializedName("sortID")
        @Expose
        var sortID: Int? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("appKey")
        @Expose
        var appKey: String? = null

        /**
         * A primitive Boolean defaulting to false, so an entry without this key counts as not
         * hidden unless the JSON sets true.
         */
        @SerializedName("hideInApp")
        @Expose
        var hideInApp: Boolean = false

        @SerializedName("subnavi")
        @Expose
        var subnavi: List<SubNaviItem>? = null

        /**
         * Gives callers an is-style accessor; it returns the property unchanged.
         */
        fun isHideInApp(): Boolean {
            return hideInApp
        }
    }

    inner class TeaserNaviItem : Serializable {
        @SerializedName("sortID")
        @Expose
        var sortID: Int? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("url")
        @Expose
        var url: String? = null
    }

    inner class Page : Serializable {
        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("page")
        @Expose
        var page: List<PageEntry>? = null
    }

    inner class PageEntry : Serializable {
        @SerializedName("sortID")
        @Expose
        var sortID: Int? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        /**
         * Stored exactly as delivered; this model neither parses nor sanitizes the body text.
         */
        @SerializedName("body")
        @Expose
        var body: String? = null

    }

    inner class SubNaviItem : Serializable {
        @SerializedName("sortID")
        @Expose
        var sortID: Int? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("appKey")
        @Expose
        var appKey: String? = null

        /**
         * Same false default as MainNaviItem.hideInApp, so a sub-entry lacking the key counts as
         * not hidden.
         */
        @SerializedName("hideInApp")
        @Expose
        var hideInApp: Boolean = false

        /**
         * Same accessor pattern as MainNaviItem.isHideInApp: it returns the property unchanged.
         */
        fun isHideInApp(): Boolean {
            return hideInApp
        }
    }

    /**
     * Duplicate or missing alertId values are accepted as given; nothing here deduplicates alerts.
     */
    inner class Alert : Serializable {
        @SerializedName("alertId")
        @Expose
        var alertId: Int? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("message")
        @Expose
        var message: String? = null

    }

    /**
     * Static nested like Language, but the root holds a single instance rather than one per
     * language, so one set of style values sits beside all language entries.
     */
    class Styles : Serializable {
        /**
         * Gson maps by this key string and not by the property name, so it must match the JSON key
         * exactly, spelling included.
         */
        @SerializedName("headerBackroundColor")
        @Expose
        var headerBackroundColor: String? = null

        @SerializedName("font")
        @Expose
        var font: String? = null

        /**
         * Each style list pairs with a content area by name only; no id links a style entry to a
         * content entry.
         */
        @SerializedName("mainNavigation")
        @Expose
        var mainNavigation: List<MainNavigation>? = null

        @SerializedName("metaNavigation")
        @Expose
        var metaNavigation: List<MetaNavigation>? = null

        @SerializedName("subNavigation")
        @Expose
        var subNavigation: List<SubNavigation>? = null

        @SerializedName("teaserNavigation")
        @Expose
        var teaserNavigation: List<TeaserNavigation>? = null

        @SerializedName("page")
        @Expose
        var page: List<PageStyle>? = null

        @SerializedName("tab")
        @Expose
        var tab: List<TabStyle>? = null


        @SerializedName("horizontalRulerColor")
        @Expose
        var horizontalRulerColor: String? = null

        @SerializedName("pages")
        @Expose
        var pages: List<PagesStyle>? = null


    }

    /**
     * Colors are plain strings and fontSize a nullable Int; their format is not checked here, so
     * any parsing falls to the caller.
     */
    inner class MainNavigation : Serializable {
        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

        @SerializedName("fontColorActive")
        @Expose
        var fontColorActive: String? = null

        @SerializedName("fontColorInactive")
        @Expose
        var fontColorInactive: String? = null

        @SerializedName("fontSize")
        @Expose
        var fontSize: Int? = null
    }

    inner class MetaNavigation : Serializable {
        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

    }

    inner class PagesStyle : Serializable {
        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

        @SerializedName("fontColor")
        @Expose
        var fontColor: String? = null

        @SerializedName("fontSize")
        @Expose
        var fontSize: Int? = null

    }

    inner class TeaserNavigation : Serializable {
        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

        @SerializedName("fontColorActive")
        @Expose
        var fontColorActive: String? = null

        @SerializedName("fontColorInactive")
        @Expose
        var fontColorInactive: String? = null

        @SerializedName("fontSize")
        @Expose
        var fontSize: Int? = null
    }

    inner class SubNavigation : Serializable {
        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

        @SerializedName("fontColorActive")
        @Expose
        var fontColorActive: String? = null

        @SerializedName("fontColorInactive")
        @Expose
        var fontColorInactive: String? = null

        @SerializedName("fontSize")
        @Expose
        var fontSize: Int? = null
    }

    inner class PageStyle : Serializable {
        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

        @SerializedName("fontColor")
        @Expose
        var fontColor: String? = null

        @SerializedName("fontSize")
        @Expose
        var fontSize: Int? = null
    }

    inner class TabStyle : Serializable {
        @SerializedName("backgroundColor")
        @Expose
        var backgroundColor: String? = null

        @SerializedName("fontColorActive")
        @Expose
        var fontColorActive: String? = null

        @SerializedName("fontColorInactive")
        @Expose
        var fontColorInactive: String? = null

        @SerializedName("fontSize")
        @Expose
        var fontSize: Int? = null

    }

    inner class Tab : Serializable {
        @SerializedName("sortID")
        @Expose
        var sortID: Int? = null

        @SerializedName("url")
        @Expose
        var url: String? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("iconIOSActive")
        @Expose
        var iconIOSActive: String? = null

        @SerializedName("iconAndroidActive")
        @Expose
        var iconAndroidActive: String? = null

        @SerializedName("iconIOSInactive")
        @Expose
        var iconIOSInactive: String? = null

        @SerializedName("iconAndroidInactive")
        @Expose
        var iconAndroidInactive: String? = null


    }


    @SerializedName("baseURL")
    @Expose
    var baseURL: String? = null

    @SerializedName("rootPageID")
    @Expose
    var rootPageID: Int? = null

    @SerializedName("centerShortName")
    @Expose
    var centerShortName: String? = null

    /**
     * Picking the active entry is left to callers; this class offers no lookup by langID or
     * isDefault.
     */
    @SerializedName("language")
    @Expose
    var language: List<Language>? = null

    @SerializedName("menuBackgroundColor")
    @Expose
    var menuBackgroundColor: String? = null

    @SerializedName("menuFont")
    @Expose
    var menuFont: String? = null

    @SerializedName("menuFontColor")
    @Expose
    var menuFontColor: String? = null

    @SerializedName("styles")
    @Expose
    var styles: Styles? = null

    companion object {
        fun getAppContentsFromLocalFile(context: Context, util: Util): AppContents? {
            // Each call reads the file again and builds a new tree; nothing is cached between
            // calls.
            var jsonString = util.readFromFile(context, "centerApp.txt")
            // A plain Gson instance ignores @Expose, so every field is mapped by its
            // @SerializedName key; Gson returns null for null input and throws JsonSyntaxException
            // on malformed JSON, so callers should handle both.
            return Gson().fromJson<AppContents>(jsonString, AppContents::class.java)
        }
    }

}
