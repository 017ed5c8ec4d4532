package requests;

import androidx.compose.runtime.q2_2;

import app.ralrilix.GSBaseRequest;
import app.session.AppSession;

import com.albelix.gsActivity.entity.GSSlot;

import java.util.ArrayList;

import network.ApiError;
import network.AsyncCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GS slots of a bookable activity between fromUTC and toUTC (SlotPickerActivity): the answer's
 * "slots" become GSSlot items; the callback gets the request itself.
 */
public final class SlotRequest extends GSBaseRequest {

    /** The date range the slots were asked for (the caller's DateRange). */
    public Object range;
    public final ArrayList<GSSlot> slots = new ArrayList<>();

    public SlotRequest(AsyncCallback callback) {
        super(callback);
        this.url = q2_2.C(AppSession.getInstance().getBaseUrl(), "/api/activity/slots");
        this.authMode = AUTHMODE_USER;
        this.allowAnonymous = true;
    }

    @Override
    public void handleSuccessResponse(JSONObject responseJSON) {
        super.handleSuccessResponse(responseJSON);
        if ("ERROR_RESPONSE".equals(responseJSON.optString("responseDocType"))) {
            handleErrorResponse(getError());
            return;
        }
        JSONArray array = responseJSON.optJSONArray("slots");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                slots.add(new GSSlot(item));
            }
        }
        if (callback != null) {
            callback.onSuccess(this, this);
        }
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        if (callback != null) {
            callback.onError(this, error);
        }
    }
}
