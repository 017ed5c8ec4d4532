/*
 * Forwards payment network results to the payment activity as ResponseTask runs on its UI thread,
 * with kind choosing the tags. Kind 0 expects an ArrayList on success, with tags 16 for success
 * and 17 for error. Any other kind expects a String, with tags 20 and 21.
 */
package app.api.callback;

import com.albelix.legend.LegendPaymentActivity;

import java.util.ArrayList;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

public final class LegendPaymentCallbacks implements AsyncCallback {

        public final int kind;
        public final LegendPaymentActivity activity;

        public LegendPaymentCallbacks(LegendPaymentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
        }

        @Override
        public final void onError(RequestInfo requestInfo, ApiError error) {
        switch (kind) {
        case 0:
        this.activity.runOnUiThread(new ResponseTask(this, error, requestInfo, 17));
        return;
      default:
        this.activity.runOnUiThread(new ResponseTask(this, error, requestInfo, 21));
      return;
      }
    }

    @Override
    public final void onSuccess(RequestInfo requestInfo, Object obj) {
        switch (kind) {
          case 0:
              // A success value of the wrong type throws ClassCastException here, before anything
              // is posted; the same holds for the String cast below.
              obj = (ArrayList) obj;
              this.activity.runOnUiThread(new ResponseTask(this, obj, requestInfo, 16));
            return;
          default:
              obj = (String) obj;
              this.activity.runOnUiThread(new ResponseTask(this, obj, requestInfo, 20));
              return;
      }
    }
}
