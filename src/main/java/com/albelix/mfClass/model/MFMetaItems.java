package com.albelix.mfClass.model;

import org.json.JSONObject;

/** The "meta" part of an MF schedule answer: the schedule-wide reservation settings. */
public class MFMetaItems {
    public Reservation reservation;

    /** Reservation settings of the schedule: whether booking needs the member to log in. */
    public static class Reservation {
        public Boolean loginEnabled;

        public Reservation(JSONObject json) {
            this.loginEnabled = json.has("loginEnabled") && !json.isNull("loginEnabled") ? Boolean.valueOf(json.optBoolean("loginEnabled")) : null;
        }

        public Boolean getLoginEnabled() {
            return loginEnabled;
        }
    }

    public MFMetaItems(JSONObject json) {
        JSONObject reservationJson = json.optJSONObject("reservation");
        this.reservation = reservationJson != null ? new Reservation(reservationJson) : null;
    }

    public Reservation getReservation() {
        return reservation;
    }
}
