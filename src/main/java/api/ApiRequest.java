package api;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONObject;

/**
 * Request to the app's own REST API: getPath() is relative to Preferences.getApiBaseUrl (unless an
 * absolute url is set), String method, an "MFAxxxx" operation id; answers go to the listener.
 */
public class ApiRequest extends RequestInfo {

    public RequestListener listener;
    public RequestListener requestListener;

    /** GET, POST, PUT or DELETE; when null the int method of RequestInfo applies. */
    public String method;
    public String errorCode;
    public String operationId;
    public String reason;
    public String platform;
    public String externalProviderId;
    public String expectedErrorCode;
    public Object category;
    /** Set by booking-list callers: 0 upcoming bookings, otherwise past bookings. */
    public int sortMode;

    public ApiRequest() {
    }

    public ApiRequest(RequestListener listener) {
        this.listener = listener;
        this.requestListener = listener;
    }

    public ApiRequest(AsyncCallback callback) {
        super(callback);
    }

    public ApiRequest(Object tag, AsyncCallback callback) {
        super(tag, callback);
    }

    /** The path below the API base url, without a leading slash. */
    public String getPath() {
        return path;
    }

    /** The operation id ("MFAxxxx") of the request, if any. */
    public String getOperationId() {
        if (operationId != null) {
            return operationId;
        }
        if (errorCode != null) {
            return errorCode;
        }
        if (requestCode != null) {
            return requestCode;
        }
        return reason;
    }

    // ---- hooks: each subclass overrides the one it names ----

    public void prepareParams() {
    }

    public void addRequestParams() {
    }

    public void configureRequest() {
    }

    public void setJsonHeaders() {
    }

    public void configure() {
    }

    public void buildRequestParams() {
    }

    /** Called after the answer has been handled. */
    public void onFinished() {
    }

    @Override
    public void prepareRequest() {
        configure();
        configureRequest();
        prepareParams();
        addRequestParams();
        buildRequestParams();
        setJsonHeaders();
    }

    @Override
    public String getUrl() {
        String relative = getPath();
        path = relative;
        suffix = getOperationId();
        if (url != null || relative == null) {
            return url;
        }
        String base = Preferences.getApiBaseUrl(App.instance);
        if (relative.startsWith("/") || base.endsWith("/")) {
            return base + relative;
        }
        return base + "/" + relative;
    }

    @Override
    public String getHttpMethod() {
        if (method != null) {
            return method;
        }
        return super.getHttpMethod();
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        onFinished();
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        onFinished();
        if (listener != null) {
            listener.onRequestError(this, error);
        } else {
            super.handleErrorResponse(error);
        }
    }
}
