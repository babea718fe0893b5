package de.dorrito.Mall91.util;

import de.dorrito.Mall91.model.CalendarEventInfo;

import java.util.HashMap;

public class CalendarUtil {


    /**
     * Parses iCalendar text into a CalendarEventInfo by splitting on newlines and taking
     * "KEY:value" pairs; fields whose key is absent stay at their default.
     */
    public CalendarEventInfo getCalendarEventInfo(String iCalContent) {
        HashMap<String, String> map = new HashMap<>();
        // Folded continuation lines are joined first; lines may end in CRLF or LF.
        String[] components = iCalContent.replaceAll("\r?\n[ \t]", "").split("\r?\n");
        boolean inEvent = false;
        for (String component : components) {
            // Only the event's own lines count, not those of a time zone block before it.
            if (component.equals("BEGIN:VEVENT"))
                inEvent = true;
            // A line without a colon, such as a blank one, holds no value.
            if (!inEvent || component.indexOf(":") < 0)
                continue;
            // Parameters such as ";TZID=..." are not part of the key.
            String key = component.substring(0, component.indexOf(":")).split(";")[0];
            String value = component.substring(component.indexOf(":") + 1);
            // The first occurrence of a key wins, so the first DTSTART or SUMMARY seen is the one
            // kept.
            if (!map.containsKey(key)) {
                map.put(key, value);
            }
        }
        CalendarEventInfo eventInfo = new CalendarEventInfo();
        if (map.containsKey(Keys.UID))
            eventInfo.uid = map.get(Keys.UID);
        if (map.containsKey(Keys.ORGANIZER))
            eventInfo.organizer = map.get(Keys.ORGANIZER);
        if (map.containsKey(Keys.LOCATION))
            eventInfo.location = map.get(Keys.LOCATION);
        if (map.containsKey(Keys.SUMMARY))
            eventInfo.title = map.get(Keys.SUMMARY);
        if (map.containsKey(Keys.DESCRIPTION))
            eventInfo.description = map.get(Keys.DESCRIPTION);
        if (map.containsKey(Keys.URL))
            eventInfo.url = map.get(Keys.URL);
        if (map.containsKey(Keys.DTSTART))
            eventInfo.dtstart = map.get(Keys.DTSTART);
        if (map.containsKey(Keys.DTEND))
            eventInfo.dtend = map.get(Keys.DTEND);
        if (map.containsKey(Keys.DTSTAMP))
            eventInfo.dtstamp = map.get(Keys.DTSTAMP);

        return eventInfo;
    }

    /**
     * Property names matched exactly against the text before the first colon and parameters.
     */
    static class Keys {

        public static final String UID = "UID";
        public static final String ORGANIZER = "ORGANIZER";
        public static final String LOCATION = "LOCATION";
        public static final String SUMMARY = "SUMMARY";
        public static final String DESCRIPTION = "DESCRIPTION";
        public static final String DTSTART = "DTSTART";
        public static final String DTEND = "DTEND";
        public static final String DTSTAMP = "DTSTAMP";
        public static final String URL = "URL";

    }
}
