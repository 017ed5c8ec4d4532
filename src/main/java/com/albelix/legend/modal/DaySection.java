package com.albelix.legend.modal;

import java.util.ArrayList;
import java.util.Date;

/**
 * One day of the Legend schedule list: its labels and the items that start on it.
 */
public class DaySection {
    public Date date;
    public String weekday;
    public String dayOfMonth;
    public String month;
    public ArrayList<LegendScheduleItem> items = new ArrayList<>();
}
