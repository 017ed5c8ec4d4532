/*
 * Turns the home screen response into tiles, layout attributes and stored service settings, then
 * reports either success or an error to the listener from BaseRequest. The caller sets tiles (to a
 * non-null list), screenId and the callback before execute. handleSuccessResponse parses every
 * section even after a server error status, because each section is wrapped in its own catch. Only
 * at the end does it choose between listener.onSuccessResponse and handleErrorResponse, by whether
 * the error code is still 0. handleErrorResponse fills in a user-facing message before forwarding,
 * so both transport errors and errors found while parsing reach the listener with text set.
 */
package app.home;

import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.home.HomeTile;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;

import app.dispatch.AccountActions;

import homescreen.Host;

import java.io.IOException;
import java.util.ArrayList;

import network.ApiError;
import network.AsyncCallback;
import network.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.AppSession;

public final class  HomeScreenRequest extends
        BaseRequest{

    /**
     * Raw list that receives one HomeTile per parsed entry. It must be non-null before a response
     * arrives, because the size check near the end dereferences it outside any catch.
     */
    public ArrayList tiles;
    public Host layoutAttributes;
    public String screenId;

    public HomeScreenRequest(AsyncCallback handler) {
        super (handler);
    }


    @Override
    public final void handleErrorResponse(ApiError errorState) {
        // Codes 1002 and 1006 get specific network messages. Any other code keeps whatever message
        // it already has, or gets the generic one if none was set.
        if (errorState.getCode() == 1002) {
            this.getError().setMessage(App.instance.getResources().getString(R.string.HOME_ERRMSG_NETWORKERR));
        }
        if (errorState.getCode() == 1006) {
            this.getError().setMessage(App.instance.getResources().getString(R.string.HOME_ERRMSG_NETWORK_UNREACHABLE));
        }
        if (this.getError().getMessage() == null) {
            this.getError().setMessage(App.instance.getResources().getString(R.string.default_unknown_error_message));
        }
        listener.onErrorResponse(this, errorState);
    }

    @Override
    public final void handleSuccessResponse(JSONObject json) {
        // A "responseStatus" of "ERROR" records errorId as the error code, and 1004 when errorId
        // is absent. Parsing continues afterwards.
        if (json.optString("responseStatus") != null && (json.optString("responseStatus")).equals("ERROR")) {
            int errorCode = json.optInt("errorId", 1004);
            this.getError().setCode(errorCode);

            // Known ids set a title and message; for example errorId 6 yields the club-not-active
            // pair. Other ids keep only the code, so the fallback message in handleErrorResponse
            // applies.
            switch (errorCode) {
                case 3:
                    this.getError().setTitle(App.instance.getResources().getString(R.string.HOME_ERR_TITLE_CLUB_NOT_FOUND));
                    this.getError().setMessage(App.instance.getResources().getString(R.string.HOME_ERRMSG_CLUB_NOT_FOUND));
                    break;

                case 6:
                    this.getError().setTitle(App.instance.getResources().getString(R.string.API_ERR_TITLE_CLUB_NOT_ACTIVE));
                    this.getError().setMessage(App.instance.getResources().getString(R.string.HOME_ERRMSG_CLUB_NOT_ACTIVE));
                    break;

                case 5:
                    this.getError().setTitle(App.instance.getResources().getString(R.string.HOME_ERR_TITLE_ACCOUNT_NOT_ACTIVE));
                    this.getError().setMessage(App.instance.getResources().getString(R.string.HOME_ERRMSG_NO_HOMESCREEN_CONFIGURED));
                    break;

                case 4:
                    this.getError().setTitle(App.instance.getResources().getString(R.string.HOME_ERR_TITLE_ACCOUNT_NOT_ACTIVE));
                    this.getError().setMessage(App.instance.getResources().getString(R.string.HOME_ERRMSG_ACCOUNT_NOT_ACTIVE));
                    break;

                default:
                    break;
            }
        }

        try {
            // lets the IOException handler below compile
            if (false) {
                throw (IOException) null;
            }
            // If "layoutAttr" is missing, the JSONException is swallowed and layoutAttributes
            // keeps its earlier value, null on a new request.
            JSONObject layoutAttributes = json.getJSONObject("layoutAttr");
            this.layoutAttributes = new Host(layoutAttributes);
        }catch ( IOException e ){

        }
        catch ( JSONException e ) {}

        try {
            JSONObject modTypeSettings = json.getJSONObject("modTypeSettings");
            // The settings are looked up under the GS_LIST module type's numeric value, written as
            // a string key. If that key or "modTypeSettings" is missing, this whole block is
            // skipped.
            JSONObject getServiceSession = modTypeSettings.getJSONObject(Integer.toString(Module.ModuleType.GS_LIST.getValue()));
            // loginSettings has its own catch, so its absence does not stop baseUrl and apiKey
            // from being stored.
            try {
                JSONObject loginSettings = getServiceSession.getJSONObject("loginSettings");
                AccountActions.obtain().updateFromJson(loginSettings);

            } catch (JSONException e) {}

            AppSession apiSession = AppSession.getInstance();
            // Each value is committed as soon as it is read. If "apiKey" is missing, the base URL
            // is already saved and the rest of the block is skipped.
            String baseUrl = getServiceSession.getString("baseUrl");
            apiSession.getEditor().putString("SHARED_PREFERENCE_GS_API", baseUrl);
            apiSession.getEditor().commit();
            AppSession apiKeySession = AppSession.getInstance();
            String apiKey = getServiceSession.getString("apiKey");
            apiKeySession.getEditor().putString("SHARED_PREFERENCE_GS_API_KEY", apiKey);
            apiKeySession.getEditor().commit();

            JSONObject apiCapabilities = getServiceSession.getJSONObject("apiCapabilities");
            new GSSessionManager(apiCapabilities, 0);

        } catch (JSONException | NullPointerException e) {}

        // The screen's bottom-bar tiles ("bookings"), cached under the club id the bar reads them by.
        if (json.has("navTiles")) {
            AppSession.getInstance().getEditor().putString(screenId, json.optString("navTiles")).commit();
        }

        JSONArray tileArray;
        try {
            // A missing "tiles" array throws JSONException, which leaves the list empty and leads
            // to the 1005 case below.
            tileArray = json.getJSONArray("tiles");
            int tileCount = tileArray.length();

            for (int i = 0; i < tileCount; i++) {
                JSONObject homeTile = tileArray.getJSONObject(i);
                try {
                    // lets the IOException handler below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    this.tiles.add(new HomeTile(homeTile));

                } catch (IOException e) {}
            }

        } catch (JSONException e) {

        } catch (NullPointerException e) {
            e.printStackTrace();

        }

        // An empty list overwrites any earlier code, title and message. For example, server
        // errorId 3 with no tiles ends as code 1005 with the no-data texts.
        if (this.tiles.size() == 0) {
            this.getError().setCode(1005);
            this.getError().setTitle(App.instance.getResources().getString(R.string.HOME_LIST_NO_DATA_FOUND_ERROR_TITLE));
            this.getError().setMessage(App.instance.getResources().getString(R.string.HOME_LIST_NO_DATA_FOUND_ERROR_DESCRIPTION));

        }
        if(this.getError().getCode() == 0){
            listener.onSuccessResponse(this, this);
        }
        else{
            // Errors found here go through handleErrorResponse rather than straight to the
            // listener, so the default-message fallback also applies to them.
            this.handleErrorResponse(this.getError());
        }
    }
}
