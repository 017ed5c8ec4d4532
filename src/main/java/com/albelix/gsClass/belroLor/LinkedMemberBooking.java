package com.albelix.gsClass.belroLor;

/**
 * A member (the holder or a linked member) queued for an entrance scan, with his place in the queue.
 */
public class LinkedMemberBooking {

    private final String memberId;
    private final String name;
    private final int pos;

    public LinkedMemberBooking(String memberId, String name, int pos) {
        this.memberId = memberId;
        this.name = name;
        this.pos = pos;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    /** Zero-based place in the scan queue. */
    public int getPos() {
        return pos;
    }
}
