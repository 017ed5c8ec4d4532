package com.albelix.gsActivity.entity;

import java.util.LinkedHashMap;

/**
 * The GS slots of one day (single-day slot picker): the day (start-of-day millis), whether the
 * server marks it as dense (many slots, drawn taller), and its slots by id in answer order.
 */
public class SlotsEntity {
    public Long date;
    public boolean dense;
    public final LinkedHashMap<String, GSSlot> slots = new LinkedHashMap<>();

    public SlotsEntity() {
    }

    public SlotsEntity(Long date) {
        this.date = date;
    }

    /** Adds a slot under its id. */
    public void add(GSSlot slot) {
        slots.put(slot.id, slot);
    }
}
