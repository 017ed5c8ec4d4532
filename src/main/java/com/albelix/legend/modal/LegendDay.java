package com.albelix.legend.modal;

import java.util.Date;

/**
 * One day cell of the legend slot picker: its date and labels, and whether its slots are still
 * loading, whether to show availability dots and whether any slot is available.
 */
public class LegendDay {
    public Date date;
    public String monthTitle;
    public String dayName;
    public String dayNumber;
    public boolean isLoading;
    public boolean showDots;
    public boolean isAvailable;

    public LegendDay() {
    }
}
