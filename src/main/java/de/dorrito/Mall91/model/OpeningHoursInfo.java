/*
 * Holds a point of interest's weekly opening hours plus dated holidays and special days, parsed
 * from JSON and rendered as HTML snippets. populateFromJSON fills normalOpeningHours from the
 * "weekly" object. It sorts the entries of "holidays" and "specialDays" into holidays or
 * specialHours according to whether they carry hours. getDisplayableNormalOpeningHours groups
 * weekdays that share hours and prints runs of consecutive days as ranges.
 * getSpecialDaysOpeningsHours lists the dated entries in date order. The lists are only appended
 * to, so populating the same instance twice duplicates every entry.
 */
package de.dorrito.Mall91.model;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.dorrito.Mall91.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class OpeningHoursInfo implements Serializable {

    /**
     * One day's entry: either a weekday from the weekly data, or a named holiday or special day
     * whose name is stored in dayName.
     */
    public static class TimingInfo implements Serializable {
        public int dayNumber;
        public String dayName;
        public String dayNameAbbreviation;
        public String openingHours;
        /**
         * Defaults to empty, so appendOpeningHours and the grouping key can use it for entries
         * that never set it.
         */
        public String secondOpeningHours = "";
        public String date;
        public String formattedDate;
        public boolean isClosed = false;

        /**
         * Parses date as yyyy-MM-dd. Returns null for an empty string or for text that does not
         * parse; in the second case the error is logged.
         */
        public Date getDate() {
            if (!StringUtils.isEmpty(date)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    return format.parse(date);
                } catch (ParseException ex) {
                    Timber.e(ex);
                }
            }
            return null;
        }
    }

    public String name = "";
    public List<TimingInfo> normalOpeningHours = new ArrayList<>();
    public List<TimingInfo> specialHours = new ArrayList<>();
    public List<TimingInfo> holidays = new ArrayList<>();

    public String getSpecialDaysOpeningsHours(boolean withName) {
        // Returns empty only when specialHours is empty, so holidays alone never produce any
        // output.
        if (specialHours == null || specialHours.size() <= 0) return "";
        StringBuilder builder = new StringBuilder();
        builder.append("<p align='center' style='line-height: 1.2'>");
        if (withName)
            builder.append(String.format("<b>%1s</b><br>", name));
        // Holidays and special days are merged and shown together in a single list ordered by
        // date.
        List<TimingInfo> sortedList = new ArrayList<>();
        sortedList.addAll(holidays);
        sortedList.addAll(specialHours);
        // Entries without a date sort to the front; two of them are equal.
        Collections.sort(sortedList, (lhs, rhs) -> {
            if (lhs.getDate() == null) return rhs.getDate() == null ? 0 : -1;
            if (rhs.getDate() == null) return 1;
            long dt1 = lhs.getDate().getTime();
            long dt2 = rhs.getDate().getTime();
            return dt1 < dt2 ? -1 : dt1 == dt2 ? 0 : 1;
        });
        for (TimingInfo sh : sortedList) {
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd. MMMM yyyy");
            try {
                // An entry with an empty date sorts to the front but fails to parse here, so it is
                // logged and left out of the output.
                Date date = parseFormat.parse(sh.date);
                builder.append("<div margin-top: 2px;>");
                builder.append(String.format("%1s<br>", outputFormat.format(date)));
                // Hours are printed only for open entries; closed holidays show just the date,
                // written out by the "dd. MMMM yyyy" pattern in the default locale, and their
                // name.
                if (!StringUtils.isEmpty(sh.openingHours) && !sh.isClosed) {
                    builder.append(String.format("%1s<br>", sh.openingHours));
                }
                // dayName holds the holiday's or special day's name here, not a weekday.
                builder.append(String.format("%1s<br>", sh.dayName));
                builder.append("</div>");
            } catch (ParseException ex) {
                Timber.e(ex);
            }
        }
        builder.append("</p>");
        return builder.toString();
    }



    /**
     * If includeClosedDays is false, closed weekdays are left out entirely. If it is true, they
     * appear grouped under the localized closed text.
     */
    public String getDisplayableNormalOpeningHours(boolean withName, boolean includeClosedDays) {
        return createDisplayableOpeningHours(withName, includeClosedDays, normalOpeningHours);
    }

    private String createDisplayableOpeningHours(boolean withName, boolean includeClosedDays, List<TimingInfo> openingHours) {
        StringBuilder msg = new StringBuilder();
        // Groups days that share the same hours, in the order of their first day.
        Map<String, List<TimingInfo>> displayableTimingInfoObjects = groupTimingInfoByOpeningHours(openingHours, includeClosedDays);
        msg.append("<p>");
        if (withName) {
            msg.append(String.format("<b>%1s</b>", name));
        }
        // Groups print one after another, so order follows groups, not days. Example: days 1-5 and
        // 7 at one range and day 6 at another give "1 - 5", then "7", then "6".
        for (Map.Entry<String, List<TimingInfo>> entry : displayableTimingInfoObjects.entrySet()) {
            msg.append(createDisplayableOpeningHours(entry.getValue()));
        }
        msg.append("</p>");

        return msg.toString();

    }

    /**
     * Splits one group into runs of consecutive day numbers and prints each run. The list must be
     * non-empty, because the do-while reads index 0 first. Groups from
     * groupTimingInfoByOpeningHours always hold at least one entry.
     */
    private String createDisplayableOpeningHours(List<TimingInfo> timingInfos) {
        StringBuilder msg = new StringBuilder();
        int nextOpeningHoursListElementDayNumber;
        int i = 0;
        do {
            int start = i;
            TimingInfo currentTimingInfo = timingInfos.get(start);
            TimingInfo nextTimingInfo = null;
            i++;
            // extend the interval while the following days are consecutive
            for (int j = start + 1; j < timingInfos.size(); j++) {
                nextOpeningHoursListElementDayNumber = timingInfos.get(j).dayNumber;
                // Day j joins the run only if its number is exactly (j - start) above the run's
                // first day. For days [1,2,3,5], days 2 and 3 extend the run, day 5 ends it, and i
                // is left at 3 to start the next run.
                if (nextOpeningHoursListElementDayNumber == (currentTimingInfo.dayNumber + j - start)) {
                    i = j + 1;
                    nextTimingInfo = timingInfos.get(j);
                    continue;
                }
                break;
            }
            // nextTimingInfo is the last day of the run, or null when the run has a single day.
            msg.append(constructDisplayableSameHoursDaysInterval(currentTimingInfo, nextTimingInfo));
        } while (i < timingInfos.size());
        return msg.toString();
    }

    /**
     * Prints "<br>first" or "<br>first - last" using the day abbreviations, followed by the first
     * day's hours; every day in the group has the same hours.
     */
    private String constructDisplayableSameHoursDaysInterval(TimingInfo currentTimingInfo, TimingInfo nextTimingInfo) {
        StringBuilder msg = new StringBuilder();
        if (nextTimingInfo == null) {
            msg.append("<br>");
            msg.append(currentTimingInfo.dayNameAbbreviation);
            msg.append(appendOpeningHours(currentTimingInfo));
        } else {
            msg.append("<br>");
            msg.append(currentTimingInfo.dayNameAbbreviation);
            msg.append(" - ");
            msg.append(nextTimingInfo.dayNameAbbreviation);
            msg.append(appendOpeningHours(currentTimingInfo));
        }
        return msg.toString();
    }

    /**
     * Package-private. Returns " : hours", followed by "<br>" and the second range when one
     * exists.
     */
    String appendOpeningHours(TimingInfo timingInfo) {
        StringBuilder msg = new StringBuilder();
        msg.append(" : ");
        msg.append(timingInfo.openingHours);
        if (!timingInfo.secondOpeningHours.isEmpty()) {
            msg.append("<br>");
            msg.append(timingInfo.secondOpeningHours);
        }

        return msg.toString();
    }

    private Map<String, List<TimingInfo>> groupTimingInfoByOpeningHours(List<TimingInfo> openingHours, boolean includeClosedDays) {
        Map<String, List<TimingInfo>> result = new LinkedHashMap<>();
        for (TimingInfo timingInfo : openingHours) {
            // Closed days are dropped unless includeClosedDays is set.
            if (!includeClosedDays && timingInfo.isClosed) continue;
            // The key joins both ranges, so two days match only when both ranges agree. Every
            // closed day has the localized closed text and an empty second range, so all closed
            // days form one group.
            String key = timingInfo.openingHours.concat(timingInfo.secondOpeningHours);
            List<TimingInfo> infos = result.get(key);
            if (infos == null)
                infos = new ArrayList<>();
            infos.add(timingInfo);
            result.put(key, infos);
        }
        return result;
    }

    /**
     * Weekly data is read first. holidays and specialDays are each read in their own try block, so
     * a malformed one is logged and skipped without affecting the other.
     */
    public void populateFromJSON(Context context, String poiName, JsonObject openingHoursJSONObject) {

        this.name = poiName;

        final JsonObject weeklyJSONObject = openingHoursJSONObject.getAsJsonObject("weekly");
        populateNormalOpeningHoursInfo(context, weeklyJSONObject);
        try {
            final JsonObject holidaysJSONObject = openingHoursJSONObject.getAsJsonObject("holidays");
            if (holidaysJSONObject != null && !holidaysJSONObject.isJsonNull())
                populateSpecialDaysAndHolidays(holidaysJSONObject);
        } catch (Exception ex) {
            Timber.e(ex);
        }
        try {
            final JsonObject specialDaysJSONObject = openingHoursJSONObject.getAsJsonObject("specialDays");
            if (specialDaysJSONObject != null && !specialDaysJSONObject.isJsonNull())
                populateSpecialDaysAndHolidays(specialDaysJSONObject);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    private void populateNormalOpeningHoursInfo(Context context, JsonObject weeklyJSONObject) {
        // Entry keys are ignored. Days are added in the order of the JSON object, and that order
        // drives the ranges built later.
        for (Map.Entry<String, JsonElement> dayInfEntry : weeklyJSONObject.entrySet()) {


            JsonObject dayInfJsonObject = dayInfEntry.getValue().getAsJsonObject();

            TimingInfo timingInfo = new TimingInfo();
            // dayOfWeek is 1-based: getWeekDayName and getWeekDayAbbreviated read index dayNumber
            // - 1 of the day arrays, so 1 maps to the first entry.
            Integer dayNumber = dayInfJsonObject.has("dayOfWeek") ? dayInfJsonObject.get("dayOfWeek").getAsInt() : 0;
            timingInfo.dayName = getWeekDayName(context, dayNumber);
            timingInfo.dayNameAbbreviation = getWeekDayAbbreviated(context, dayNumber);
            timingInfo.dayNumber = dayNumber;
            boolean isClosed = dayInfJsonObject.has("isClosed") && dayInfJsonObject.get("isClosed").getAsBoolean();
            timingInfo.isClosed = isClosed;
            if (!isClosed) {
                timingInfo.openingHours = dayInfJsonObject.has("hoursText") ? dayInfJsonObject.get("hoursText").getAsString() : "";
                timingInfo.secondOpeningHours = dayInfJsonObject.has("hoursExtText") ? dayInfJsonObject.get("hoursExtText").getAsString() : "";
            } else
                timingInfo.openingHours = context.getString(R.string.closed);
            normalOpeningHours.add(timingInfo);

        }
    }

    /**
     * Entries from both the holidays and the specialDays JSON objects come here. The target list
     * depends on the entry's hours, not on which object it came from.
     */
    private void populateSpecialDaysAndHolidays(JsonObject daysJSONObject) {
        for (Map.Entry<String, JsonElement> dayEntry : daysJSONObject.entrySet()) {
            JsonObject object = dayEntry.getValue().getAsJsonObject();

            String name = "";
            String openingHours = "";
            String date = "";
            String formattedDate = "";
            int dayOfWeek = 0;

            if (object.has("name")) { name = object.get("name").getAsString(); }
            if (object.has("hoursText")) { openingHours = object.get("hoursText").getAsString(); }
            if (object.has("date")) { date = object.get("date").getAsString(); }
            if (object.has("formattedDate")) { formattedDate = object.get("formattedDate").getAsString(); }
            // hoursText takes precedence. Otherwise the first string of an "hours" array is used,
            // and a malformed array is logged and ignored.
            if (object.has("hoursText")) {
                openingHours = (object.has("hoursText") ? object.get("hoursText").getAsString() : "");
            }
            else if (object.has("hours")) {
                try {
                    if (object.has("hours")) {
                        JsonArray hoursTextJsonArray = object.has("hours") ? object.get("hours").getAsJsonArray() : null;
                        if (hoursTextJsonArray != null && hoursTextJsonArray.size() > 0) {
                            openingHours = hoursTextJsonArray.get(0).getAsString();
                        }
                    }
                } catch (Exception ex) {
                    Timber.e(ex);
                }
            }

            // Entries without a name are skipped, since the name is the text that gets displayed.
            if (StringUtils.isEmpty(name)) continue;
            if (object.has("dayOfWeek")) { dayOfWeek = object.get("dayOfWeek").getAsInt(); }
            TimingInfo timingInfo = new TimingInfo();
            timingInfo.dayName = name;
            timingInfo.dayNumber = dayOfWeek;
            timingInfo.openingHours = openingHours;
            timingInfo.date = date;
            timingInfo.formattedDate = formattedDate;
            // An entry with no hours from either source counts as closed and goes to holidays; all
            // others go to specialHours.
            if (StringUtils.isEmpty(openingHours)) {
                timingInfo.isClosed = true;
                holidays.add(timingInfo);
            } else {
                specialHours.add(timingInfo);
            }

        }
    }

    /**
     * Compares only the first weekly ranges, index by index and ignoring case; second ranges and
     * day numbers are not checked. Lists of different lengths never match.
     */
    public boolean hasSameOpeningHours(OpeningHoursInfo openingHoursInfo) {
        if (normalOpeningHours.size() != openingHoursInfo.normalOpeningHours.size())
            return false;
        for (int i = 0; i < normalOpeningHours.size(); i++) {
            if (!normalOpeningHours.get(i).openingHours.equalsIgnoreCase(openingHoursInfo.normalOpeningHours.get(i).openingHours))
                return false;
        }

        return true;
    }

    private String getWeekDayName(Context context, Integer dayNumber) {
        int index = dayNumber - 1;
        return context.getResources().getStringArray(R.array.days_of_week)[index];
    }

    private String getWeekDayAbbreviated(Context context, Integer dayNumber) {
        int index = dayNumber - 1;
        return context.getResources().getStringArray(R.array.days_of_week_abbreviated)[index];
    }
}
