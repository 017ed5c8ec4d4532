/*
 * Fetches the session list from GS. The URL is built from the session's base URL and /api/session,
 * and the base class authenticates with AUTHMODE_USER. A response fills globalInfo and appends one
 * FenteLorItem per session to sessions, and then the callback gets this request itself as the
 * result. A missing or malformed globalInfo is ignored and the previous value is kept, while a
 * missing or malformed sessions array becomes error 1004.
 */
package app.ralrilix;

import androidx.compose.runtime.q2_2;

import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import app.session.AppSession;
import network.ApiError;
import network.AsyncCallback;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GSSessionRequest extends GSBaseRequest {
    /**
     * Appended to on each success response and never cleared, so handling a second response on one
     * instance adds to the earlier sessions.
     */
    public final ArrayList<FenteLorItem> sessions = new ArrayList<>();
    /**
     * Starts as a default GSGlobalInfo and is replaced only when globalInfo parses.
     */
    public GSGlobalInfo globalInfo = new GSGlobalInfo();

    public GSSessionRequest(AsyncCallback callback) {
        super(callback);
        this.url = q2_2.C(AppSession.getInstance().getBaseUrl(),"/api/session");
        this.authMode = AUTHMODE_USER;
    }

    @Override
    public final void handleSuccessResponse(JSONObject responseJSON) {
        // An ERROR_RESPONSE does not stop here. It has no sessions array, so it ends as error
        // 1004, which overwrites the base class's code.
        super.handleSuccessResponse(responseJSON);

        try {
            JSONObject globalInfoJSON = responseJSON.getJSONObject("globalInfo");
            globalInfo = new GSGlobalInfo(globalInfoJSON);
        } catch (JSONException | NullPointerException ignored) {
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONArray sessionsArray = responseJSON.getJSONArray("sessions");
            int count = sessionsArray.length();
            for (int i = 0; i < count; i++) {
                // A non-object entry throws JSONException, which fails the whole request with 1004
                // even after earlier sessions were added.
                JSONObject sessionInfo = sessionsArray.getJSONObject(i);

                try {
                    FenteLorItem item = new FenteLorItem(sessionInfo);
                    sessions.add(item);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        } catch (NullPointerException e) {
            e.printStackTrace();
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;

        }

        if (callback != null) {
            callback.onSuccess(this, this);
        }

    }

    @Override
    public final void handleErrorResponse(ApiError requestErrorInfo) {
        if (callback != null) {
            callback.onError(this, requestErrorInfo);
        }
    }
}
