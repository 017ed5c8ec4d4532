/*
 * Fetches widget or tag content by widgetId in three modes: 0 is a widget's livestreams, 1 the
 * widget itself, and any other value a tag's filter configuration. Modes 0 and 1 build a
 * ContentPage and pass it on only if its first section has items; the other mode passes a
 * TagFilterConfig. widgetId must be set before getPath runs, since every path embeds it. Failures
 * become error 1005 through handleErrorResponse.
 */
package api.requests;

import api.ApiRequest;
import api.RequestListener;
import content.ContentPage;
import content.ContentSection;
import models.TagFilterConfig;
import network.ApiError;
import app.account.ObjectUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class WidgetContentRequest extends ApiRequest {
    /**
     * Holds a ContentPage in modes 0 and 1 and a TagFilterConfig otherwise. It is overwritten only
     * on a successful parse, so a failure leaves any earlier value.
     */
    public Object content;
    public final int mode;
    public String widgetId;

    public WidgetContentRequest(RequestListener requestListener, int mode) {
        super(requestListener);
        this.mode = mode;
    }

    @Override // api.ApiRequest
    public String getPath() {
        switch (this.mode) {
            case 0:
                // Passes the prefix builder, widgetId and the livestreams suffix to ObjectUtils.
                // Mode 1 uses the bare widget path and other modes the tag path.
                return ObjectUtils.appendTwoAndString(new StringBuilder("bradalor-widget/"), this.widgetId, "/livestreams");
            case 1:
                return "bradalor-widget/" + this.widgetId;
            default:
                return "tag/" + this.widgetId;
        }
    }

    @Override // api.ApiRequest
    public void configureRequest() {
        // Every mode sends the same JSON Content-Type header.
        switch (this.mode) {
            case 0:
                addHeader("Content-Type", "application/json");
                break;
            case 1:
                addHeader("Content-Type", "application/json");
                break;
            default:
                addHeader("Content-Type", "application/json");
                break;
        }
    }

    @Override // api.ApiRequest
    public void handleErrorResponse(ApiError apiError) {
        // All three modes fill a missing title or description with defaults before notifying the
        // listener; with no listener the error goes nowhere.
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
            default:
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
        }
    }

    @Override // api.ApiRequest
    public void handleSuccessResponse(JSONObject response) {
        switch (this.mode) {
            case 0: {
                super.handleSuccessResponse(response);
                try {
                    // The array is fetched only to test that "items" exists; when it is missing,
                    // the JSONException skips building the page, while ContentPage itself is given
                    // the whole response.
                    response.getJSONArray("items");
                    try {
                        ContentPage contentPage = new ContentPage(response, true, true);
                        // A page with zero sections is not stored, so content stays as it was.
                        if (contentPage.sections.size() > 0) {
                            this.content = contentPage;
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Object page = this.content;
                // Success needs a stored page whose first section has at least one item. Example:
                // one section with zero items gives error 1005 even though the page was stored.
                if (page != null && ((ContentPage) page).sections.size() > 0 && ((ContentSection) ((ContentPage) this.content).sections.get(0)).items.size() > 0 && this.listener != null) {
                    this.listener.onSuccessResponse(this, (ContentPage) this.content);
                } else if (this.listener != null) {
                    getError().setCode(1005);
                    handleErrorResponse(getError());
                }
                break;
            }
            case 1: {
                super.handleSuccessResponse(response);
                try {
                    response.getJSONArray("items");
                    try {
                        ContentPage contentPage = new ContentPage(response, true, true);
                        if (contentPage.sections.size() > 0) {
                            this.content = contentPage;
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Object page = this.content;
                if (page != null && ((ContentPage) page).sections.size() > 0 && ((ContentSection) ((ContentPage) this.content).sections.get(0)).items.size() > 0 && this.listener != null) {
                    this.listener.onSuccessResponse(this, (ContentPage) this.content);
                } else if (this.listener != null) {
                    getError().setCode(1005);
                    handleErrorResponse(getError());
                }
                break;
            }
            default: {
                super.handleSuccessResponse(response);
                try {
                    // TagFilterConfig is given the whole response; only a NullPointerException is
                    // caught, so content is set whenever construction returns.
                    this.content = new TagFilterConfig(response);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                Object config = this.content;
                // Unlike modes 0 and 1, nothing inside the config is checked, only that it is
                // non-null.
                if (config != null && this.listener != null) {
                    this.listener.onSuccessResponse(this, (TagFilterConfig) config);
                } else if (this.listener != null) {
                    getError().setCode(1005);
                    handleErrorResponse(getError());
                }
                break;
            }
        }
    }

    /** Callers of this request pass the value first, then the key (TagListActivity.loadData). */
    @Override
    public void addParam(String value, Object key) {
        // String.valueOf turns a null key into the text "null" rather than failing; the value is
        // passed through unchanged.
        super.addParam(String.valueOf(key), value);
    }
}
