package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Class/service booking module of the app's own booking backend: what it lists (classes or
 * services), the program, time zone, filter configuration, basket and booking-list range.
 */
@Parcel
public class MFBookingModule extends Module {

    /** What the schedule lists. */
    public enum ClassType {
        CLASSES,
        SERVICES
    }

    public ClassType classType = ClassType.CLASSES;
    public boolean isServiceBooking;
    public String programId;
    public String timezone;
    /** Filter configuration of the schedule as a JSON string. */
    public String filterConfigurations;
    public boolean isShowBasket;
    /** Days ahead shown in the bookings list (0: default). */
    public int untilMidnightDays;
    /** Days back shown in the bookings list (0: default). */
    public int pastMidnightDays;

    public MFBookingModule() {
        this.type = ModuleType.MF_BOOKING;
    }

    public MFBookingModule(JSONObject json) {
        super(json);
        if (this.type == null) {
            this.type = ModuleType.MF_BOOKING;
        }
        JSONObject settings = settingsOf(json);
        ClassType parsed = GSActivityModule.enumOf(ClassType.class, optString(settings, "classType"));
        this.classType = parsed != null ? parsed : ClassType.CLASSES;
        this.isServiceBooking = settings.optBoolean("isServiceBooking", this.classType == ClassType.SERVICES);
        this.programId = optString(settings, "programId");
        this.timezone = optString(settings, "timezone");
        this.filterConfigurations = optString(settings, "filterConfigurations");
        this.isShowBasket = settings.optBoolean("isShowBasket", false);
        this.untilMidnightDays = settings.optInt("untilMidnightDays", 0);
        this.pastMidnightDays = settings.optInt("pastMidnightDays", 0);
    }

    public String getFilterConfigurations() {
        return filterConfigurations;
    }

    public boolean getIsShowBasket() {
        return isShowBasket;
    }

    public int getUntilMidnightDays() {
        return untilMidnightDays;
    }

    public int getPastMidnightDays() {
        return pastMidnightDays;
    }
}
