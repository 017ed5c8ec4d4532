/*
 * One request class serves five endpoints, chosen by mode: 0 is workout history, 1 favorite
 * videos, 2 tag-filter content, 3 video history, and any other value the member's agreements. The
 * mode fixes the path, the headers, how the JSON body is read and how errors are passed on. Modes
 * 0 to 3 parse a video array into items with ContentPage.fromJsonArray, while the remaining mode
 * builds MFAgreement objects. Parse failures end as error 1005 in the content modes and as 1004 in
 * the agreements mode, both sent through handleErrorResponse so the listener sees a single error
 * callback.
 */
package api.requests;

import api.ApiRequest;
import api.RequestListener;
import content.ContentPage;
import network.ApiError;
import app.member.MemberProfile;
import app.session.AppSession;

import com.albelix.agreements.MFAgreement;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserContentRequest extends ApiRequest {
    /**
     * In modes 0 to 3 this is replaced only when fromJsonArray returns, so a later failed parse
     * leaves the earlier value. In the agreements mode the existing list is appended to rather
     * than replaced.
     */
    public ArrayList items;
    /**
     * Fixed for each instance; every value other than 0 to 3 selects the agreements behaviour.
     */
    public final int mode;

    /**
     * The single-argument form always uses mode 2 and switches the method to POST. The
     * two-argument constructor leaves httpMethod as the base class sets it.
     */
    public UserContentRequest(RequestListener requestListener) {
        super(requestListener);
        this.mode = 2;
        httpMethod = "POST";
    }

    @Override // api.ApiRequest
    public String getPath() {
        switch (this.mode) {
            case 0: {
                // The member id comes from the session singleton; with no profile the path falls
                // back to user/workoutHistory without an id.
                MemberProfile memberProfile = AppSession.getInstance().getMemberProfile();
                return memberProfile != null ? "user/" + memberProfile.getMemberId() + "/workoutHistory" : "user/workoutHistory";
            }
            case 1:
                return "favorite-videos";
            case 2:
                return "tag-filter-content";
            case 3: {
                MemberProfile memberProfile = AppSession.getInstance().getMemberProfile();
                return memberProfile != null ? "user/" + memberProfile.getMemberId() + "/videoHistory" : "user/videoHistory";
            }
            default:
                // Without a member profile, the agreements path is the empty string.
                return AppSession.getInstance().getMemberProfile() != null ? "user/agreements" : "";
        }
    }

    @Override // api.ApiRequest
    public void configureRequest() {
        // Modes 0 to 3 all send the same JSON Content-Type header.
        switch (this.mode) {
            case 0:
                addHeader("Content-Type", "application/json");
                break;
            case 1:
                addHeader("Content-Type", "application/json");
                break;
            case 2:
                addHeader("Content-Type", "application/json");
                break;
            case 3:
                addHeader("Content-Type", "application/json");
                break;
            default:
                // The agreements mode adds no Content-Type header and sets POST here instead, so
                // its method is settled only once configureRequest runs.
                httpMethod = "POST";
                break;
        }
    }

    @Override // api.ApiRequest
    public void handleErrorResponse(ApiError apiError) {
        switch (this.mode) {
            case 0:
                if (this.listener != null) {
                    if (!apiError.hasTitle()) {
                        apiError.applyDefaultTitle();
                    }
                    if (!apiError.hasDescription()) {
                        apiError.applyDefaultDescription();
                    }
                    this.listener.onErrorResponse(this, apiError);
                    break;
                }
                break;
            case 1:
                if (this.listener != null) {
                    if (!apiError.hasTitle()) {
                        apiError.applyDefaultTitle();
                    }
                    if (!apiError.hasDescription()) {
                        apiError.applyDefaultDescription();
                    }
                    this.listener.onErrorResponse(this, apiError);
                    break;
                }
                break;
            case 2:
                if (this.listener != null) {
                    if (!apiError.hasTitle()) {
                        apiError.applyDefaultTitle();
                    }
                    if (!apiError.hasDescription()) {
                        apiError.applyDefaultDescription();
                    }
                    this.listener.onErrorResponse(this, apiError);
                    break;
                }
                break;
            case 3:
                if (this.listener != null) {
                    if (!apiError.hasTitle()) {
                        apiError.applyDefaultTitle();
                    }
                    if (!apiError.hasDescription()) {
                        apiError.applyDefaultDescription();
                    }
                    this.listener.onErrorResponse(this, apiError);
                    break;
                }
                break;
            default:
                // Agreements errors are forwarded untouched, without the default title and
                // description that modes 0 to 3 fill in.
                RequestListener requestListener = this.listener;
                if (requestListener != null) {
                    requestListener.onErrorResponse(this, apiError);
                    break;
                }
                break;
        }
    }

    @Override // api.ApiRequest
    public void handleSuccessResponse(JSONObject response) {
        switch (this.mode) {
            case 0: {
                super.handleSuccessResponse(response);
                try {
                    JSONArray jsonArray = response.getJSONArray("videos");
                    try {
                        this.items = ContentPage.fromJsonArray(jsonArray);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example: a response without "videos" throws JSONException, items stays null on a
                // fresh request, and the listener receives error 1005 instead of a list. The check
                // is only for null, not for size.
                ArrayList list = this.items;
                if (list != null && this.listener != null) {
                    this.listener.onSuccessResponse(this, list);
                } else if (this.listener != null) {
                    getError().setCode(1005);
                    handleErrorResponse(getError());
                }
                break;
            }
            case 1: {
                super.handleSuccessResponse(response);
                try {
                    // Favorites come back under "results" rather than "videos".
                    JSONArray jsonArray = response.getJSONArray("results");
                    try {
                        this.items = ContentPage.fromJsonArray(jsonArray);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayList list = this.items;
                if (list != null && this.listener != null) {
                    this.listener.onSuccessResponse(this, list);
                } else if (this.listener != null) {
                    getError().setCode(1005);
                    handleErrorResponse(getError());
                }
                break;
            }
            case 2: {
                super.handleSuccessResponse(response);
                try {
                    // Tag-filter content sits one level deeper, under video.items; a missing video
                    // object and a missing items array both end in the JSONException branch.
                    JSONArray jsonArray = response.getJSONObject("video").getJSONArray("items");
                    try {
                        this.items = ContentPage.fromJsonArray(jsonArray);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayList list = this.items;
                if (list != null && this.listener != null) {
                    this.listener.onSuccessResponse(this, list);
                } else if (this.listener != null) {
                    getError().setCode(1005);
                    handleErrorResponse(getError());
                }
                break;
            }
            case 3: {
                super.handleSuccessResponse(response);
                try {
                    JSONArray jsonArray = response.getJSONArray("videos");
                    try {
                        this.items = ContentPage.fromJsonArray(jsonArray);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayList list = this.items;
                if (list != null && this.listener != null) {
                    this.listener.onSuccessResponse(this, list);
                } else if (this.listener != null) {
                    getError().setCode(1005);
                    handleErrorResponse(getError());
                }
                break;
            }
            default: {
                // agreements refers to the same list as the items field, so each parsed
                // MFAgreement is added to that list and the listener receives it.
                ArrayList<MFAgreement> agreements = this.items;
                super.handleSuccessResponse(response);
                try {
                    JSONArray agreementArray = response.getJSONArray("agreements");
                    int length = agreementArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject agreementObject = agreementArray.getJSONObject(i);
                        try {
                            // MFAgreement may throw IOException without declaring it; this lets the handler compile.
                            if (false) {
                                throw (IOException) null;
                            }
                            // An IOException from one agreement drops only that agreement and the
                            // loop continues. A JSONException or NullPointerException anywhere
                            // aborts the whole parse.
                            agreements.add(new MFAgreement(agreementObject));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Code 1004 marks an unreadable agreements body, distinct from the 1005 used
                    // by the content modes; the break skips the success callback.
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                    break;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                    break;
                }
                RequestListener requestListener = this.listener;
                if (requestListener != null) {
                    requestListener.onSuccessResponse(this, agreements);
                }
                break;
            }
        }
    }

    /**
     * This mode-selecting constructor does not set httpMethod, so of its modes only the agreements
     * mode ends up as POST, through configureRequest.
     */
    public UserContentRequest(RequestListener requestListener, int mode) {
        super(requestListener);
        this.mode = mode;
    }
}
