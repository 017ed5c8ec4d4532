package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.EventRecorder;

import network.RequestInfo;

/**
 * Item attributes of the Legend analytics events; the same helper as
 * LegendScheduleBaseActivity.addItemDetailsToEvent, under the name the legend result runnables use.
 */
public final class LegendAnalytics {

    private LegendAnalytics() {
    }

    public static void addItemDetailsToEvent(LegendScheduleItem item, RequestInfo request, EventRecorder recorder) {
        LegendScheduleBaseActivity.addItemDetailsToEvent(item, request, recorder);
    }
}
