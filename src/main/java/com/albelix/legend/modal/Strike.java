package com.albelix.legend.modal;

import java.util.Date;

/** One strike on a member's legend record, listed with when it was given and until when it counts. */
public class Strike {

    public String name;
    public Date date;
    public Date validUntil;
}
