/*
 * Holds the app's colour and font theme as a shared Observable. The two chosen colours and two
 * web-font names come either from ThemeSettingsUtil through initTheme, or from a JSON "webStyles"
 * object through updateFromJSON, which also saves them back. Both paths record the group/line pair
 * and then call setValuesFromStyleGroup. That method derives the title bar, header, text, icon and
 * background colours, plus enabled/disabled ColorStateLists, from the luminance of the two
 * colours. Other code reads the public fields directly, and the home-screen getters switch to the
 * darker colour only for the pair (1,1).
 */
package de.dorrito.Mall91.classes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.util.ThemeSettingsUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

import javax.inject.Singleton;

@Singleton
public class AppTheme extends Observable {

    //group,line combinations that use a light header
    private final List<String> lightThemesList = Arrays.asList(
            "0,1",
            "1,0",
            "2,2"
    );

    /**
     * Compared against the string resource topic_name; a match makes a light header use
     * colorSecondary.
     */
    private final List<String> secondaryHeaderTopics = Collections.singletonList("TGD");

    private final ThemeSettingsUtil themeSettingsUtil;

    //main and sub-groups
    private int mainGroup;
    /**
     * Together with mainGroup this is only read by the home-screen getters below, where the pair
     * (1,1) selects the darker theme colour.
     */
    private int subGroup;

    //selected colors
    public int colorPrimary, colorSecondary;

    //derived values
    public int colorTitleBar;
    public int colorHeader;
    public int colorText, colorIcons;
    public int colorBackground;
    /**
     * Rebuilt on each setValuesFromStyleGroup call, with colorText when enabled and gray when
     * disabled; tintColorStateList does the same with colorIcons.
     */
    public ColorStateList colorStateList;
    public ColorStateList tintColorStateList;

    //web fonts
    public String headlineWebFont;
    public String bodyWebFont;

    public AppTheme(ThemeSettingsUtil themeSettingsUtil) {
        this.themeSettingsUtil = themeSettingsUtil;
    }

    /**
     * The colours must be loaded before setValuesFromStyleGroup runs, because every derived value
     * is computed from them.
     */
    public void initTheme(Context context) {
        colorPrimary = themeSettingsUtil.getPrimaryColor(context);
        colorSecondary = themeSettingsUtil.getSecondaryColor(context);
        headlineWebFont = themeSettingsUtil.getHeadlineWebFont(context);
        bodyWebFont = themeSettingsUtil.getBodyWebFont(context);

        int communicationGroup = themeSettingsUtil.getCommunicationGroup(context);
        int communicationLine = themeSettingsUtil.getCommunicationLine(context);
        mainGroup = communicationGroup;
        subGroup = communicationLine;

        setValuesFromStyleGroup(context, communicationGroup, communicationLine);

        notifyObservers();
    }

    //import the json part with style settings and update the theme
    public void updateFromJSON(Context context, JsonElement webStylesElement) {

        // A null element leaves the theme untouched and notifies nobody. Each missing object level
        // falls back to an empty JsonObject, so absent keys end up as empty strings or 0.
        if (webStylesElement != null) {
            JsonObject webStyles = webStylesElement.getAsJsonObject().has("webStyles") ?
                    webStylesElement.getAsJsonObject().get("webStyles").getAsJsonObject() :
                    new JsonObject();
            JsonObject colors = webStyles.has("colors") ? webStyles.getAsJsonObject("colors") : new JsonObject();
            JsonObject fonts = webStyles.has("fonts") ? webStyles.getAsJsonObject("fonts") : new JsonObject();

            String opPrimaryColor = colors.has("primaryColor") ? colors.get("primaryColor").getAsString() : "";
            String opSecondaryColor = colors.has("secondaryColor") ? colors.get("secondaryColor").getAsString() : "";
            String opHeadlineFont = fonts.has("headlineWebFont") ? fonts.get("headlineWebFont").getAsString() : "";
            String opBodyFont = fonts.has("bodyWebFont") ? fonts.get("bodyWebFont").getAsString() : "";

            colorPrimary = Color.parseColor(opPrimaryColor);
            colorSecondary = Color.parseColor(opSecondaryColor);
            headlineWebFont = opHeadlineFont;
            bodyWebFont = opBodyFont;

            //theme related
            JsonObject thema = webStyles.has("themas") ? webStyles.getAsJsonObject("themas") : new JsonObject();

            // A missing group or line defaults to 0; for example, with only communicationLine 1
            // present the pair is (0,1), which is a light-header pair.
            int communicationGroup = thema.has("communicationGroup") ? thema.get("communicationGroup").getAsInt() : 0;
            int communicationLine = thema.has("communicationLine") ? thema.get("communicationLine").getAsInt() : 0;

            // initTheme reads the same groups back from the saved settings.
            mainGroup = communicationGroup;
            subGroup = communicationLine;

            // The colours are assigned above before values are derived from them, and the save
            // comes after, so the new fonts and colours are the ones persisted.
            setValuesFromStyleGroup(context, communicationGroup, communicationLine);

            saveThemeToSettings(context, communicationGroup, communicationLine);

            // Observable only delivers notifyObservers after setChanged has been called.
            setChanged();
            notifyObservers();
        }
    }

    public void setValuesFromStyleGroup(Context context, int group, int line) {
        //title-bar :: darker of the two colours (or white if light header)
        //bar-text :: white or black depending on the header theme
        //bar-icons :: white or primary color depending on the header theme

        double p = ColorUtils.calculateLuminance(colorPrimary);
        double s = ColorUtils.calculateLuminance(colorSecondary);
        // When both luminances are equal, neither p < s nor p > s holds, so darker and lighter
        // both become colorSecondary.
        int darkerColor = p < s ? colorPrimary : colorSecondary;
        int lighterColor = p > s ? colorPrimary : colorSecondary;

        // Example: pair (0,1) gives a white title bar, black text and primary-coloured icons; pair
        // (0,0) gives the darker colour as the title bar, with white text and icons.
        if (isLightHeaderTheme(group, line)) {
            colorTitleBar = Color.WHITE;
            colorHeader = lighterColor;
            colorText = Color.BLACK;
            colorBackground = Color.WHITE;
            colorIcons = colorPrimary;

            // For the topic names in secondaryHeaderTopics the light header takes the secondary colour
            // instead of the lighter one.
            String topicName = context.getString(R.string.topic_name);
            if (secondaryHeaderTopics.contains(topicName))
                colorHeader = colorSecondary;
        } else {
            colorTitleBar = darkerColor;
            colorHeader = lighterColor;
            colorText = Color.WHITE;
            colorBackground = Color.WHITE;
            colorIcons = Color.WHITE;
        }
        // This covers both branches. Example: primary blue and secondary white make white the
        // lighter colour, so the header would be white and is replaced by blue.
        if (colorHeader == Color.WHITE)
            colorHeader = colorPrimary;     //in case header is set to white, the actual primary color is used

        // The state order must match the colour arrays: the first entry is enabled, and the
        // negated attribute matches any view that is not enabled.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };

        int[] textStateList = new int[]{
                colorText,
                Color.GRAY,
        };
        int[] iconsStateList = new int[]{
                colorIcons,
                Color.GRAY,
        };
        colorStateList = new ColorStateList(states, textStateList);
        tintColorStateList = new ColorStateList(states, iconsStateList);
    }

    private void saveThemeToSettings(Context context, int selectedGroup, int selectedLine) {
        themeSettingsUtil.setCommunicationGroup(context, selectedGroup);
        themeSettingsUtil.setCommunicationLine(context, selectedLine);

        themeSettingsUtil.setHeadlineWebFont(context, headlineWebFont);
        themeSettingsUtil.setBodyWebFont(context, bodyWebFont);

        themeSettingsUtil.setPrimaryColor(context, colorPrimary);
        themeSettingsUtil.setSecondaryColor(context, colorSecondary);
    }

    /**
     * Parses every entry on each call and returns false for any pair not listed.
     */
    private boolean isLightHeaderTheme(int group, int line) {
        for (String themeKey : lightThemesList) {
            int themeGroup = Integer.parseInt(themeKey.split(",")[0]);
            int themeLine = Integer.parseInt(themeKey.split(",")[1]);
            if (group == themeGroup && line == themeLine) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as getEventsBottomLayerBgColor: darker colour for (1,1), primary otherwise.
     */
    public int getHomeScreenButtonsColor() {
        return (mainGroup == 1 && subGroup == 1) ? getDarkerThemeColor() : colorPrimary;
    }

    public int getEventsBottomLayerBgColor() {
        return (mainGroup == 1 && subGroup == 1) ? getDarkerThemeColor() : colorPrimary;
    }

    /**
     * Computed from the current colours on each call; on a luminance tie it returns
     * colorSecondary.
     */
    public int getDarkerThemeColor() {
        double p = ColorUtils.calculateLuminance(colorPrimary);
        double s = ColorUtils.calculateLuminance(colorSecondary);
        return p < s ? colorPrimary : colorSecondary;
    }

    public int getLighterThemeColor() {
        double p = ColorUtils.calculateLuminance(colorPrimary);
        double s = ColorUtils.calculateLuminance(colorSecondary);
        return p > s ? colorPrimary : colorSecondary;
    }

    /**
     * White for every pair except (1,1), where the darker theme colour is used;
     * getHomeScreenTextColor returns the same value.
     */
    public int getHomeScreenIconColor() {
        if (mainGroup != 1 || subGroup != 1) {
            return Color.WHITE;
        }

        return getDarkerThemeColor();
    }

    public int getHomeScreenTextColor() {
        return getHomeScreenIconColor();
    }

    /**
     * Outside (1,1) it returns colorHeader, so it reflects the most recent setValuesFromStyleGroup
     * call.
     */
    public int getHomeScreenAlternateTextColor() {
        if (mainGroup == 1 && subGroup == 1) {
            return getDarkerThemeColor();
        }

        return colorHeader;
    }
}
