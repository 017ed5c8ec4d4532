package app.request;

import api.ApiRequestData;

import network.AsyncCallback;

/**
 * Legend slots of an activity at some locations (SlotListFragment): the caller puts locationIds,
 * activityIds, dateFrom, dateEnd, pageSize and pageNo; the url is below the given Legend base url.
 */
public class LegendRequest extends ApiRequestData {

    public LegendRequest(String baseUrl, AsyncCallback callback) {
        super(callback);
        this.url = baseUrl + "/slots";
        this.method = POST;
    }
}
