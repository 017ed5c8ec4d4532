package models;

import com.albelix.legend.modal.Attendee;

import java.util.ArrayList;

/**
 * The attendees the attendee selection screen may book for (its kind-13 request): the member and
 * linked contacts, and guests.
 */
public class AttendeeListResponse {
    public ArrayList<Attendee> attendees = new ArrayList<>();
}
