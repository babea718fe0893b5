/*
 * Groups the app's fixed keys into nested holder classes by purpose: keys for Bundle arguments,
 * API and API source identifiers, translation lookups and alert kinds, content pages, navigation
 * page types, pages, settings and news or event feed types. Every field is static final and set
 * from a literal, so it is a compile-time constant that needs no instance to read. Lookups match
 * the values as exact, case-sensitive strings, so changing a value breaks equality with any string
 * that still carries the old one.
 */
package de.dorrito.Mall91.constant;

public class Constants {

    /**
     * The string is what goes into the Bundle, not the field name; for example,
     * PICTURE_BELOW_LOCATION_KEY stores its value under isPicBelow, and reading must use the same
     * constant.
     */
    public static class BundleArgKeys {
        public final static String TITLE_KEY = "title";
        public final static String SECTION_KEY = "section";
        public final static String EVENTS_KEY = "events";

        public final static String PICTURE_BELOW_LOCATION_KEY = "isPicBelow";
        public final static String CENTRE_INFO_KEY = "centreInfo";
    }

    public static class APIKeys {
        public static final String API_KEY_MAIN = "API_MAIN";
        public static final String API_KEY_HEADER_FOOTER = "API_HEADER_FOOTER";
        public static final String API_KEY_SHOPS = "API_SHOPS";
        public static final String API_KEY_CONTENT_PAGES = "API_CONTENT_PAGES";
    }

    /**
     * The two alert keys are ints, while the message and title keys are strings, so the two kinds
     * cannot stand in for each other.
     */
    public static class TranslationKeys {
        public static final int TLN_KEY_ALERT_GENERAL = 20;
        public static final int TLN_KEY_ALERT_CONNECTION = 10;
        public static final String TLN_KEY_GENERAL_ERROR_MESSAGE = "GENERAL_ERROR_MESSAGE";
        public static final String TLN_KEY_CONNECTION_ERROR_MESSAGE = "CONNECTION_ERROR_MESSAGE";
        public static final String TLN_KEY_GENERAL_ERROR_TITLE = "GENERAL_ERROR_TITLE";
        public static final String TLN_KEY_CONNECTION_ERROR_TITLE = "CONNECTION_ERROR_TITLE";
    }

    /**
     * Content page keys mix styles, lowercase and hyphenated next to the all-caps AGB, and each
     * must be kept exactly as written.
     */
    public static class ContentPageKeys {
        public static final String PAGE_KEY_LEGAL = "legal";
        public static final String PAGE_KEY_IMPRINT = "imprint";
        public static final String PAGE_KEY_DATA_PROTECTION = "data-protection";
        public static final String PAGE_KEY_AGB = "AGB";
        public static final String PAGE_KEY_GUTSCHEIN_LOGIN = "agb-login";
        public static final String PAGE_KEY_GUTSCHEIN_PRODUCT_RESERVATION = "agb-produktreservierung";
        public static final String PAGE_KEY_GUTSCHEIN_VERKAUF = "agb-gutscheinverkauf";
    }

    public static class PageTypeKeys {
        public static final String PAGE_TYPE_KEY_META_NAVIGATION = "metaNavigation";
        public static final String PAGE_TYPE_KEY_MAIN_NAVIGATION = "mainNavigation";
        public static final String PAGE_TYPE_KEY_SUB_NAVIGATION = "subnavi";
    }

    /**
     * Values mix case, such as DIGITALMall and Guthabenabfrage next to all-caps keys;
     * String.equals is case-sensitive, so they must stay exactly as written.
     */
    public static class PageKeys {
        public static final String PAGE_KEY_GUTSCHEIN   = "GUTSCHEIN";
        public static final String PAGE_KEY_LAGE_PLAN   = "LAGEPLAN";
        public static final String PAGE_KEY_CENTER_PLAN = "CENTERPLAN";
        public static final String PAGE_KEY_OFFERS      = "ANGEBOTE";
        public static final String PAGE_KEY_SERVICES    = "SERVICES";
        public static final String PAGE_KEY_PRODUCTS    = "PRODUKTE";
        public static final String PAGE_KEY_RIGHTS      = "RECHTLICHES";
        public static final String PAGE_KEY_DATA_PROTECTION = "DATENSCHUTZ";
        public static final String PAGE_KEY_DIGITAL_MALL = "DIGITALMall";
        public static final String PAGE_KEY_CENTERGUTSCHEIN = "CENTERGUTSCHEIN";
        public static final String PAGE_KEY_BALANCE_INQUIRY = "Guthabenabfrage";
    }

    public static class SettingsKey {
        public final static String CenterLogo = "CENTER_LOGO";
        public final static String CenterName = "CENTER_NAME";

    }

    public static class NewsAndEventTypes {
        public static final String News = "News";
        public static final String Coupons = "Coupons";
        public static final String Events =  "Events";
        public static final String Offers = "Offers";
        public static final String Teasers = "ContentTeasers";
    }

    /**
     * Source ids are the strings "1" and "2", not numbers, so they compare with String.equals
     * against other strings and never numerically.
     */
    public static class APISourceID {
        public static final String MainApi = "1";
        public static final String HeaderFooterApi = "2";
    }
}
