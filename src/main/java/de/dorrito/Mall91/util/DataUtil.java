/*
 * Turns a JSON payload into a list of NewsEvents, reading the array stored under the key named by
 * status. Each entry's own fields are read first, then its teaser object and then its detail
 * object; any field that is absent keeps a default or leaves the setter uncalled.
 */
package de.dorrito.Mall91.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.dorrito.Mall91.model.NewsEvents;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class DataUtil {

    public ArrayList<NewsEvents> readNews(JsonElement jsonElement, String status) {
        ArrayList<NewsEvents> events = new ArrayList<>();

        // Any input that is not an object, including a JSON null, gives an empty list.
        if (jsonElement instanceof JsonObject) {

            JsonArray eventsArr = ((JsonObject) jsonElement).getAsJsonArray(status);
            for (int i = 0; i < eventsArr.size(); i++) {
                // Each entry must be an object with teaser and detail objects, because those two
                // are read without a has() check.
                JsonObject event = eventsArr.get(i).getAsJsonObject();
                String uid = "";
                String date = "";
                String sender = "";
                String icalUri = "";
                Long startTime = 0L;
                Long endTime = 0L;
                String abstractText = "";
                // Priority defaults to 99, and a top value of 0 is also mapped to 99, so a missing
                // value and 0 rank the same. For example, top 1 stays 1.
                Integer priority = 99;

                JsonObject teaser = event.getAsJsonObject("teaser");

                if (event.has("uid")) {
                    uid = event.get("uid").getAsString();
                }
                if (event.has("date")) {
                    date = event.get("date").getAsString();
                }
                if (event.has("sender")) {
                    sender = event.get("sender").getAsString();
                }
                if (event.has("ical")) {
                    icalUri = event.get("ical").getAsString();
                }
                // The teaser date is used only when the entry has no date of its own or that date
                // is empty.
                if (StringUtils.isEmpty(date)) {
                    if (teaser.has("date")) {
                        date = teaser.get("date").getAsString();
                    }
                }
                if (event.has("starttime")) {
                    startTime = event.get("starttime").getAsLong();
                }
                if (event.has("endtime")) {
                    endTime = event.get("endtime").getAsLong();
                }
                if (teaser.has("abstract")) {
                    abstractText = teaser.get("abstract").getAsString();
                }
                if (teaser.has("top")) {
                    priority = teaser.get("top").getAsInt();
                    if (priority == 0)
                        priority = 99;
                }

                NewsEvents newsEvents = new NewsEvents();
                newsEvents.setUid(uid);
                newsEvents.setDate(date);
                newsEvents.setSender(sender);
                // The status is stored upper-cased, so the key "news" is saved as "NEWS".
                newsEvents.setStatus(status.toUpperCase());
                newsEvents.setiCalUri(icalUri);
                newsEvents.setPriority(priority);
                newsEvents.setStartTime(startTime);
                newsEvents.setEndTime(endTime);
                newsEvents.setTeaserAbstract(abstractText);
                if (teaser.has("title")) {
                    newsEvents.setTitle(teaser.get("title").getAsString());
                }
                if (teaser.has("image")) {
                    newsEvents.setTeaserImage(teaser.get("image").getAsString());
                }

                JsonObject detail = event.getAsJsonObject("detail");
                if (detail.has("abstract")) {
                    newsEvents.setSubTitle(detail.get("abstract").getAsString());
                }
                if (detail.has("content")) {
                    newsEvents.setDescription(detail.get("content").getAsString());
                }
                if (detail.has("link")) {
                    newsEvents.setLink(detail.get("link").getAsString());
                }
                if (detail.has("image")) {
                    newsEvents.setImage(detail.get("image").getAsString());
                }
                events.add(newsEvents);
            }

        }
        // Logs the count next to the key, for example "3 : news"; an empty result is logged as
        // well.
        Timber.d(events.size() + " : " + status);
        return events;
    }

}
