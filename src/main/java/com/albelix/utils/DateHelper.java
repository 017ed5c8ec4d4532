/*
 * Static date helpers: day boundaries in a chosen time zone, ISO-8601 style text in UTC, relative
 * time spans, locale display strings and a short day-month label. Where a timeZone string is null
 * the device default zone is used, and TimeZone.getTimeZone treats an unknown zone ID as GMT. The
 * UTC helpers build a new SimpleDateFormat on each call, so no formatter is shared between calls.
 */
package com.albelix.utils;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.LocalDate;

public abstract class DateHelper {

    /**
     * Moves nowDate by dayOffset calendar days in the zone and returns that day's midnight, so an
     * offset of -1 at any time of day yields the start of yesterday in that zone. Adding to
     * DAY_OF_YEAR rolls over month and year ends.
     */
    public static Date startOfDayOffset(Date nowDate, int dayOffset, String timeZone) {

        Calendar cal = Calendar.getInstance();
        if (timeZone != null) {
            cal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        } else {
            cal.setTimeZone(TimeZone.getDefault());
        }

        cal.setTime(nowDate);
        cal.add(Calendar.DAY_OF_YEAR, dayOffset);
        cal.set(Calendar.HOUR_OF_DAY, cal.getActualMinimum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getActualMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));

        return cal.getTime();
    }

    /**
     * Keeps the calendar day of date in the zone and sets its last millisecond, 23:59:59.999, so
     * startOfDayOffset(d, 0, z) through endOfDay(z, d) covers that whole day.
     */
    public static Date endOfDay(String timeZone, Date date) {
        Calendar cal = Calendar.getInstance();
        if (timeZone != null) {
            cal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        } else {
            cal.setTimeZone(TimeZone.getDefault());
        }
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);

        return cal.getTime();
    }

    /**
     * An offset of 0 returns the current London time including time of day, while any other offset
     * returns midnight at the start of the shifted day. Both are printed as an ISO date-time with
     * the London offset.
     */
    public static String londonDate(int dayOffset) {
        if (dayOffset == 0) {
            return org.joda.time.format.ISODateTimeFormat.dateTime().print(new org.joda.time.DateTime(org.joda.time.DateTimeZone.forID(
                    "Europe/London")));
        }
        org.joda.time.DateTime today = new org.joda.time.DateTime(org.joda.time.DateTimeZone.forID("Europe/London"));
        if (dayOffset != 0) {
            today = today.plusDays(dayOffset);
        }


        today = today.withTimeAtStartOfDay();
        return org.joda.time.format.ISODateTimeFormat.dateTime().print(today);
    }

    /**
     * Accepts only the millisecond form ending in a literal Z, read as UTC. Any other form, such
     * as one without the .SSS part, fails to parse and gives null.
     */
    public static Date parseUtcMillis(String apiDate) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return formatter.parse(apiDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatUtcMillis(Date date) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    public static String formatUtcSeconds(Date date) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    /**
     * Unlike formatUtcMillis, this uses an English locale, so the digits stay ASCII whatever the
     * device locale.
     */
    public static String formatUtcMillisEnglish(Date date) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Locale("en"));
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    /**
     * minResolution 0 lets spans shorter than a minute be shown in seconds; the flags shape the
     * date text used when the span is too long for a relative phrase.
     */
    public static String relativeTimeLong(Date date) {
        long now = new Date().getTime();
        return (String) DateUtils.getRelativeTimeSpanString(
                date.getTime(),
                now, 0, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** A date and time for display in the device's locale (medium date, short time); null gives "". */
    public static String formatDate(Date date) {
        if (date == null) return "";
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(date);
    }

    /**
     * Gives the same span as relativeTimeLong, but with all units and names abbreviated.
     */
    public static String relativeTimeShort(Date date) {
        long now = new Date().getTime();
        return (String) DateUtils.getRelativeTimeSpanString(
                date.getTime(),
                now, 0, DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * Takes the date part before any T and splits it on hyphens. It returns the day without a
     * leading zero, a three-letter month and, when includeYear is true, the year part, so a date
     * part ending in -03-05 gives "5 Mar". A month outside 01–12 leaves the name empty. A missing
     * or non-numeric day makes the catch return the input unchanged, and null or empty input
     * returns "".
     */
    public static String formatDateDisplay(String dateString, boolean includeYear) {
        if (dateString == null || dateString.isEmpty()) return "";

        try {
            // Split an ISO date such as yyyy-MM-dd'T'...
            String[] parts = dateString.split("T")[0].split("-");

            // Convert the two-digit month to a name
            String monthName = "";
            switch (parts[1]) {
                case "01":
                    monthName = "Jan";
                    break;
                case "02":
                    monthName = "Feb";
                    break;
                case "03":
                    monthName = "Mar";
                    break;
                case "04":
                    monthName = "Apr";
                    break;
                case "05":
                    monthName = "May";
                    break;
                case "06":
                    monthName = "Jun";
                    break;
                case "07":
                    monthName = "Jul";
                    break;
                case "08":
                    monthName = "Aug";
                    break;
                case "09":
                    monthName = "Sep";
                    break;
                case "10":
                    monthName = "Oct";
                    break;
                case "11":
                    monthName = "Nov";
                    break;
                case "12":
                    monthName = "Dec";
                    break;
            }
            int day = Integer.parseInt(parts[2]);

            // Format as day month or day month year
            if (includeYear) {
                return day + " " + monthName + " " + parts[0];
            }
            dateString = day + " " + monthName;
        } catch (Exception e) {
            // Fallback to original string
        }
        return dateString;
    }
}
