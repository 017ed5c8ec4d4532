/*
 * Converts a raw slot timestamp string to its calendar date via Preconditions.parseOffsetDateTime,
 * returning null when that parse yields null.
 */
package com.albelix.v2.trialoffers.viewmodel;

import java.time.LocalDate;
import java.time.OffsetDateTime;

import pp.Preconditions;

public final class SlotDateParser {
    public final LocalDate slotLocalDate(String raw) {
        OffsetDateTime dateTime = Preconditions.parseOffsetDateTime(raw);
        if (dateTime != null) {
            // toLocalDate keeps the date in the string's own offset, with no shift to the device
            // zone.
            return dateTime.toLocalDate();
        }
        return null;
    }
}
