package com.albelix.personalComm;

import android.text.format.DateUtils;

import com.albelix.utils.DateHelper;

import org.parceler.Parcel;

import java.util.Calendar;
import java.util.Date;

import inapp.listeners.MessageItem;

/**
 * One personal-communication message of a conversation or an in-app message: its parties, its
 * parts as a JSON array string, and its created/received/read times as UTC strings.
 */
@Parcel
public class PCMessage {

    public static final String PARCEL_KEY = "PCMessage_PARCEL_KEY";

    public String id;
    public String conversationId;
    public String from;
    public String to;
    public String messageType;
    /** The message parts, a JSON array of part objects (type, text, action, ...). */
    public String messageParts;
    public String createdTimeString;
    public String receivedTimeString;
    public String readTimeString;
    public String campaignIdString;
    public String extCampaignIdString;
    public String extMessageIdString;

    public PCMessage() {
    }

    /** A message loaded from the message history, keyed by the item's id and type; the item is its one part. */
    public PCMessage(MessageItem item) {
        this.id = item.getId();
        this.messageType = item.getType();
        this.messageParts = new com.google.gson.Gson().toJson(java.util.Collections.singletonList(item));
    }

    public Date getCreatedDate() {
        return createdTimeString != null ? DateHelper.parseUtcMillis(createdTimeString) : null;
    }

    /** The created time as a short relative label, or null when the time is unknown. */
    public String getCreatedTimeToDisplay() {
        Date created = getCreatedDate();
        return created != null ? DateHelper.relativeTimeShort(created) : null;
    }

    /** The day the message was created, as shown in the list's section header. */
    public String getSectionTitle() {
        Date created = getCreatedDate();
        if (created == null) {
            return "";
        }
        if (DateUtils.isToday(created.getTime())) {
            return DateUtils.getRelativeTimeSpanString(created.getTime(), System.currentTimeMillis(),
                    DateUtils.DAY_IN_MILLIS).toString();
        }
        return DateHelper.formatDateDisplay(createdTimeString, true);
    }

    /** Identifies the section of the list: messages created on the same day share one id. */
    public long getListSectionId() {
        Date created = getCreatedDate();
        if (created == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(created);
        return calendar.get(Calendar.YEAR) * 1000L + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
