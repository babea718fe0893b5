/*
 * Opens the first news-and-events item and checks its share and add-to-calendar actions. The
 * calendar action reads the event's iCal file from the mock server and starts an insert intent.
 * The test then swaps the served file for a harder variant and clicks again, expecting the same
 * start time and an unfolded description.
 */
package de.dorrito.Mall91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;

import androidx.recyclerview.widget.RecyclerView;

import de.dorrito.Mall91.fragment.EventDetailFragment;
import de.dorrito.Mall91.fragment.NewsAndEventsFragment;

import java.text.SimpleDateFormat;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

/** J6 event detail: share and add to calendar from the event's iCal file. */
public class EventDetailTest extends AppTestCase {

    @Test
    public void addToCalendarStartsInsertWithTheICalEvent() throws Exception {
        launchToHome();
        select(R.id.nav_news_and_events);
        NewsAndEventsFragment news = waitForTop(NewsAndEventsFragment.class);
        RecyclerView list = list(news, R.id.list_item, 4);
        tapItem(list, 0);
        EventDetailFragment detail = waitForTop(EventDetailFragment.class);

        detail.getView().findViewById(R.id.layout_share).performClick();
        // Share starts a chooser, and the actual send intent sits in its EXTRA_INTENT with the
        // page link as text.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost:8091/pages/adventsmarkt.html",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        detail.getView().findViewById(R.id.event_detail_btn).performClick();
        // The insert intent starts only after the iCal file is fetched, so the test polls with
        // peek, which leaves the intent in place for the get that follows.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Adventsmarkt", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Mall91 Plaza", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // The pattern has no zone, so it parses in the default time zone; the begin extra must be
        // that same instant in milliseconds.
        assertEquals(new SimpleDateFormat("yyyyMMdd'T'HHmmss").parse("20301201T100000").getTime(),
                insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // Only the presence of this extra is checked, not its value.
        assertNotNull(insert.getStringExtra("uid2445"));

        // the same event in a file with a time zone block, parameters, a folded line and CRLF endings
        responses.put("/ical/ev-1.ics", new MockResponse().setBody(data("ical/ev-1.ics")
                .replace("DTSTART:", "DTSTART;TZID=Europe/Berlin:").replace("auf der Plaza", "auf der\n  Plaza")
                .replace("BEGIN:VEVENT", "BEGIN:VTIMEZONE\nTZID:Europe/Berlin\nDTSTART:19701025T030000\nEND:VTIMEZONE\n\nBEGIN:VEVENT")
                .replace("\n", "\r\n")));
        // The new body puts a TZID parameter on DTSTART, adds a VTIMEZONE block with its own
        // DTSTART ahead of the event, folds the description with a newline plus two spaces, and
        // ends every line with CRLF. Unfolding drops the line break and one space, so "auf der"
        // and " Plaza" rejoin as "auf der Plaza".
        detail.getView().findViewById(R.id.event_detail_btn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        insert = shadowOf(activity).getNextStartedActivity();
        // The start must still come from the event's DTSTART, not from the earlier DTSTART inside
        // the time zone block.
        assertEquals(new SimpleDateFormat("yyyyMMdd'T'HHmmss").parse("20301201T100000").getTime(),
                insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals("Glühwein und Kunsthandwerk auf der Plaza", insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
    }
}
