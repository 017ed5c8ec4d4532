/*
 * Handles one successful contacts-reservations response for the schedule-details activity, whose
 * contactsIndex counts how many member responses have arrived. Each response's contacts are
 * appended to contactBookings. Only when that count reaches the size of members is
 * GetContactsBooking cleared and the accumulated list filtered against the current schedule item's
 * id. An analytics success event is built afterwards in every case.
 */
package com.albelix.legend;

import androidx.compose.runtime.q2_2;

import app.account.ObjectUtils;
import app.api.callback.IdentifierPredicate;
import app.api.callback.ObjectFactory;
import app.api.callback.ScheduleDetailsCallback;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import network.RequestInfo;
import api.ApiRequestData;

import java.util.ArrayList;
import java.util.stream.Collectors;

public final class ContactsReservationsSuccess implements Runnable {
    public final ScheduleDetailsCallback activityHolder;
    public final ArrayList contacts;
    public final RequestInfo request;

    public ContactsReservationsSuccess(ScheduleDetailsCallback activityHolder, ArrayList contacts, RequestInfo request) {
        this.activityHolder = activityHolder;
        this.contacts = contacts;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = this.activityHolder.details;
        // The counter is incremented before the comparison. With 3 members, the first two
        // responses (index 1 and 2) only refresh, and the third (index 3) takes the finishing
        // branch.
        activity.contactsIndex += 1;
        ArrayList contacts = this.contacts;
        if (contacts.size() > 0) {
            activity.contactBookings.addAll(contacts);
        }

        if (activity.contactsIndex < activity.members.size()) {
            activity.refreshUi();
        } else {
            activity.loadingActions.remove(LegendActivityScheduleDetails.ScheduleAction.GetContactsBooking);
            String id = activity.scheduleItem.getId();
            // Filtering runs once, over the full accumulated list. It keeps the entries accepted
            // by an IdentifierPredicate built from the item id and 0, and collects them through
            // ObjectFactory(0) as the supplier.
            activity.contactBookings = (ArrayList) activity.contactBookings.stream().filter(new IdentifierPredicate(id, 0)).collect(Collectors.toCollection(new ObjectFactory(0)));
            activity.refreshUi();
        }

        RequestInfo request = this.request;
        EventRecorder event = activity.createAuthEvent((ApiRequestData) request);
        q2_2.t(EventType.LEGEND_CONTACTS_RESERVATIONS_API_SUCCESS, event, "eventType", "sourceId", null);
        event.putApiRequestAttribute(request.url, "url");
        event.putApiRequestAttribute(request.duration, "duration");
        event.putApiRequestAttribute(request.url, "url");
        ObjectUtils.sendFields(event, "success", true, 200, "httpStatus");
    }
}
