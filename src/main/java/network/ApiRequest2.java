package network;

import api.ApiRequestData;

/**
 * Legend sessions list request (LegendActivityScheduleList): the caller sets url, method and the
 * paging payload and passes the module filters value first, then key.
 */
public class ApiRequest2 extends ApiRequestData {

    public ApiRequest2(Object tag, AsyncCallback callback) {
        super(tag, callback);
    }
}
