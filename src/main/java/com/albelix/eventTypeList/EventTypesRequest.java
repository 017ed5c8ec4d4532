/*
 * Fetches one event with a GET to eventTypes plus a suffix, sending the device locale as a
 * parameter. The data object of a successful response is parsed into event, and the optional
 * config fills in the base URL and the CSS URL. The listener then receives this request as the
 * result. A parse failure sets error code 1005 with not-found texts. Any outcome without an event
 * goes through handleErrorResponse to the listener's error callback.
 */
package com.albelix.eventTypeList;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;

import java.util.Locale;

import org.json.JSONObject;

import network.ApiError;
import api.ApiRequest;
import api.RequestListener;

public final class EventTypesRequest extends ApiRequest {

   // Response
   public Event event;

   /**
    * Appended verbatim to the path, so it must be set before getPath runs; for example, a suffix
    * of /12 yields eventTypes/12.
    */
   public String pathSuffix;

   public EventTypesRequest(RequestListener listener) {
      super(listener);
   }

   @Override
   public final String getPath() {
      return "eventTypes" + pathSuffix;
   }

   @Override
   public final void prepareRequest() {
      httpMethod = "GET";
      // Locale.toString gives values such as en_US.
      addParam("locale", Locale.getDefault().toString());
   }

   @Override
   public final void handleSuccessResponse(JSONObject response) {

      // Parse event
      try {
         // A missing data object throws here and jumps to the outer catch, leaving event null.
         JSONObject eventObj = response.getJSONObject("data");
         event = new Event(eventObj);

         // Also parse config
         try {
            // Config is optional: a missing key is only logged, and the event is still delivered.
            JSONObject config = response.getJSONObject("config");
            if (config!=null) {
               event.setEventBaseUrl(config.getString("baseUrl"));
               event.defaultCssUrl = config.getString("defaultCssUrl");
            }
            config.toString();
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Success callback
         RequestListener listener2 = this.listener;
         // The request itself is passed as the response, so the listener reads the parsed event
         // from it.
         if (listener2!=null)
            listener2.onSuccessResponse(this, this);

      } catch (Exception e) {
         getError().setCode(1005);
         getError().setTitle(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_TITLE));
         getError().setDescription(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_DESCRIPTION));
      }

      // Error
      if (event == null) {
         handleErrorResponse(getError());
      }
   }

   @Override
   public final void handleErrorResponse(ApiError error) {

      // Not found
      if (getError().getCode() == 1008) {
         getError().setTitle(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_TITLE));
         getError().setDescription(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_DESCRIPTION));
      }

      // Error callback
      RequestListener listener2 = this.listener;
      if (listener2!=null)
         listener2.onErrorResponse(this, error);
   }
}
