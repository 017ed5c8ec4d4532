package app.account;

import com.albelix.utils.AnalyticsEvent;

/** Shortcut for analytics events that end in a request result: adds two apiRequest attributes, then records and sends the event. */
public final class EventHelper {

    private EventHelper() {
    }

    public static void putResult(AnalyticsEvent event, String firstKey, Object firstValue, Object secondValue, String secondKey) {
        event.putApiRequestAttribute(firstValue, firstKey);
        event.putApiRequestAttribute(secondValue, secondKey);
        event.recordEvent();
        event.flushEvents();
    }
}
