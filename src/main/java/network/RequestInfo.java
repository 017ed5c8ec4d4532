/*
 * Builds an OkHttp request from public fields, sends it, and turns the answer into either a parsed
 * JSONObject or a filled ApiError. execute and sendSync first call buildRequest, which runs the
 * prepareRequest hook, fixes the verb and url, and puts the params in either the query or a JSON
 * body. The HTTP answer then goes through deliver. A 2xx answer that parses reaches
 * handleSuccessResponse; each failure path fills the single error object and calls
 * handleErrorResponse, which passes it to the callback's failure ring. Fields written along the
 * way, such as endpoint, httpMethod, statusCode, responseBody and duration, stay readable
 * afterwards.
 */
package network;

import com.albelix.myfitapplib.App;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Base of the app's HTTP requests: an absolute url, int method (0 GET, 1 POST, 2 PUT, 3 DELETE),
 * headers and params, sent with App.getHttpClient(); the JSON answer goes to handleSuccessResponse,
 * a failure to handleErrorResponse, which subclasses forward to their callback.
 */
public class RequestInfo implements Callback {

    /**
     * Values for method and requestMethod; any other int is sent as GET.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;

    /**
     * Every body is sent with this type, including a non-JSON body whose toString is used as is.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * handleErrorResponse reads only this field. The constructors set listener to the same object,
     * so replacing one later leaves the other pointing at the old callback.
     */
    public AsyncCallback callback;
    /** The same callback, under the name some subclasses use. */
    public AsyncCallback listener;
    public Object tag;
    public Object requestTag;

    public String url;
    public String baseUrl;
    public String path;
    public String suffix;
    public String endpoint;
    public String httpMethod;
    public int method = GET;
    /**
     * -1 means unset; a value of 0 or more outranks both usePost and method in getHttpMethod.
     */
    public int requestMethod = -1;
    public boolean usePost;

    /**
     * Adding a name again replaces its value but keeps its first position; OkHttp's header() also
     * replaces, so each name is sent once.
     */
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    /**
     * A list rather than a map, so a key may appear twice: in the query both pairs are sent, in a
     * JSON body the later one wins, and getParam returns the earlier one.
     */
    public ArrayList<Map.Entry<String, Object>> params = new ArrayList<>();
    public ArrayList<Map.Entry<String, Object>> parameters;
    public Object body;
    public Object payload;
    public Object bodyJson;
    public JSONObject filters;
    public String payloadType;
    /** 1 when the params went in the body (POST), else in the query. */
    public int bodyType;

    public String providerId;
    public String identityProviderId;
    public String requestCode;
    public int requestId;
    public int requestType;
    public int cachePolicy;
    public int retryCount;
    public int mode;
    public boolean sendAuthToken = true;
    public boolean pullToRefresh;
    public boolean refresh;
    public Object deepLinkInfo;
    public String deepLink;

    public long duration;
    public int statusCode;
    public String statusMessage;
    public String responseBody;
    public Object response;
    public Object data;

    /**
     * One error object per request, filled in place by each failure path and passed as is to
     * handleErrorResponse; setError swaps in another object.
     */
    private ApiError error = new ApiError();
    private long startedAt;

    /**
     * Without a callback, handleErrorResponse has no one to tell and failures are dropped.
     */
    public RequestInfo() {
    }

    public RequestInfo(AsyncCallback callback) {
        this.callback = callback;
        this.listener = callback;
    }

    public RequestInfo(Object tag, AsyncCallback callback) {
        this.tag = tag;
        this.callback = callback;
        this.listener = callback;
    }

    // ---- error ----

    public ApiError getError() {
        return error;
    }

    public ApiError getErrorResponse() {
        return error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    // ---- headers and params ----

    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }

    public void addParam(String key, Object value) {
        put(key, value);
    }

    private void put(String key, Object value) {
        // A null key is dropped; a null value is kept, becoming JSON null in a body and left out
        // of a query.
        if (key != null) {
            params.add(new AbstractMap.SimpleEntry<>(key, value));
        }
    }

    public void putParam(String key, Object value) {
        put(key, value);
    }

    public void addParameter(String key, Object value) {
        put(key, value);
    }

    /** Value first, then key: the form callers use when the value is not a String. */
    public void addParam(Object value, Object key) {
        // String.valueOf turns a null key into the text "null", so such an entry passes put's null
        // check and is sent under that name.
        put(String.valueOf(key), value);
    }

    /** Value first, then key: the form callers use when the value is not a String. */
    public void putParam(Object value, Object key) {
        put(String.valueOf(key), value);
    }

    /** Value first, then key: the form callers use when the value is not a String. */
    public void addParameter(Object value, Object key) {
        put(String.valueOf(key), value);
    }

    public void putParameter(String key, Object value) {
        put(key, value);
    }

    public void addBodyParam(String key, Object value) {
        put(key, value);
    }

    public void addBodyParameter(String key, Object value) {
        put(key, value);
    }

    public void addJsonParam(String key, Object value) {
        put(key, value);
    }

    public void addQuery(String key, Object value) {
        put(key, value);
    }

    /** Value first, then key (every caller passes them in this order). */
    public void addQueryParam(Object value, String key) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putArray(String key, Object value) {
        put(key, value);
    }

    public void putBody(String key, Object value) {
        put(key, value);
    }

    public void putBodyValue(String key, Object value) {
        put(key, value);
    }

    public void addTimeParam(String key, Object value) {
        put(key, value);
    }

    /** Value first, then key. */
    public void putInt(Object value, String key) {
        put(key, value);
    }

    /** Value first, then key. */
    public void addIntParam(Object value, String key) {
        put(key, value);
    }

    /** Value first, then key. */
    public void addFilter(Object value, String key) {
        put(key, value);
    }

    /** Value first, then key. */
    public void addSizeParameter(Object value, String key) {
        put(key, value);
    }

    /** Value first, then key. */
    public void addValue(Object value, String key) {
        put(key, value);
    }

    /** Value first, then key. */
    public void addField(Object value, String key) {
        put(key, value);
    }

    public Object getParam(String key) {
        for (Map.Entry<String, Object> entry : params) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    // ---- hooks ----

    /** Adds headers and params just before the request is sent. */
    public void prepareRequest() {
    }

    /** The full url of the request. */
    public String getUrl() {
        return url;
    }

    /** The HTTP verb of the request. */
    public String getHttpMethod() {
        // buildRequest writes the chosen verb back into httpMethod, so after the first build this
        // early return fixes the verb for any later send.
        if (httpMethod != null) {
            return httpMethod;
        }
        // Examples: requestMethod -1 with usePost true and method GET gives POST; requestMethod 2
        // gives PUT whatever usePost says; usePost false with method 3 gives DELETE.
        int m = requestMethod >= 0 ? requestMethod : (usePost ? POST : method);
        switch (m) {
            case POST:
                return "POST";
            case PUT:
                return "PUT";
            case DELETE:
                return "DELETE";
            default:
                return "GET";
        }
    }

    /** Called with the parsed answer of a successful request. */
    public void handleSuccessResponse(JSONObject response) {
        this.response = response;
    }

    /** Called with the error of a failed request; subclasses pass it to their callback. */
    public void handleErrorResponse(ApiError error) {
        if (callback != null) {
            // Enters AsyncCallback's failure ring; after execute, this runs on OkHttp's callback
            // thread, not the main thread.
            callback.onFailure(this, error);
        }
    }

    /** Called when the call failed; fills the error from the exception and the response (may be null). */
    public void onFailure(IOException e, Response response) {
        if (response != null) {
            error.setHttpStatus(response.code());
            int status = response.code();
            // Status mapping: 401 or 403 gives 1007 (isRecoverable false), 404 gives 1008, and any
            // other non-2xx status, such as 500, gives 1004.
            error.setCode(status == 401 || status == 403 ? 1007 : status == 404 ? 1008 : 1004);
            // deliver calls readErrorBody before this, so a message from the server's JSON
            // outranks the HTTP reason phrase.
            if (!error.hasMessage() && response.message() != null && response.message().length() > 0) {
                error.setMessage(response.message());
            }
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            // A failed host lookup or refused connection counts as no network (1002, retryable);
            // any other IO error, such as a timeout, becomes 1006.
            error.setCode(1002);
        } else if (e != null) {
            error.setCode(1006);
        } else {
            error.setCode(1004);
        }
        // Defaults are applied after the code is set, so 1002 gets the no-network texts and every
        // other code gets the unknown texts; neither step overwrites text already present.
        error.applyDefaultTitle();
        error.applyDefaultDescription();
    }

    // ---- sending ----

    public void execute() {
        Request request;
        try {
            // A throwing prepareRequest or a url that OkHttp cannot parse lands here: the error
            // gets code 1004 and default texts, the callback is told on the caller's thread, and
            // nothing is sent.
            request = buildRequest();
        } catch (RuntimeException | JSONException e) {
            error.setCode(1004);
            onFailure((IOException) null, (Response) null);
            handleErrorResponse(error);
            return;
        }
        startedAt = System.currentTimeMillis();
        // Passes this object as OkHttp's Callback, so the outcome comes back on an OkHttp thread
        // through the final onFailure and onResponse below.
        App.instance.getHttpClient().newCall(request).enqueue(this);
    }

    public void send() {
        execute();
    }

    public void start() {
        execute();
    }

    /** Sends the request on the calling thread and delivers the result before returning. */
    public void sendSync() {
        Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException | JSONException e) {
            error.setCode(1004);
            onFailure((IOException) null, (Response) null);
            handleErrorResponse(error);
            return;
        }
        startedAt = System.currentTimeMillis();
        // try-with-resources closes the response after deliver; an IOException from execute, such
        // as a refused connection, is mapped the same way as in the asynchronous onFailure.
        try (Response response = App.instance.getHttpClient().newCall(request).execute()) {
            deliver(response);
        } catch (IOException e) {
            duration = System.currentTimeMillis() - startedAt;
            onFailure(e, null);
            handleErrorResponse(error);
        }
    }

    private Request buildRequest() throws JSONException {
        prepareRequest();
        String verb = getHttpMethod();
        String target = getUrl();
        endpoint = target;
        httpMethod = verb;
        bodyType = verb.equals("GET") ? 0 : 1;
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // POST and PUT always carry a body; DELETE carries one only when payload is JSON or body
        // or bodyJson is set. A DELETE with only params sends them in the query, like GET.
        boolean hasBody = verb.equals("POST") || verb.equals("PUT")
                || (verb.equals("DELETE") && (payload instanceof JSONObject || payload instanceof JSONArray
                        || body != null || bodyJson != null));
        if (hasBody) {
            builder.url(target);
            builder.method(verb, RequestBody.create(bodyText(), JSON));
        } else {
            HttpUrl.Builder query = HttpUrl.get(target).newBuilder();
            for (Map.Entry<String, Object> entry : allParams()) {
                // Null values are left out of the query, and each other value is sent as its
                // String.valueOf text.
                if (entry.getValue() != null) {
                    query.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            builder.url(query.build());
            builder.method(verb, null);
        }
        return builder.build();
    }

    private ArrayList<Map.Entry<String, Object>> allParams() {
        ArrayList<Map.Entry<String, Object>> all = new ArrayList<>();
        if (params != null) {
            all.addAll(params);
        }
        if (parameters != null) {
            all.addAll(parameters);
        }
        return all;
    }

    /** The JSON body: a JSON payload or the body when set, else the params as one object (another payload, e.g. a tag for the result's handler, is no body). */
    private String bodyText() throws JSONException {
        // Precedence is a JSON payload, then body, then bodyJson; a payload that is not JSON is
        // skipped. If the chosen value is neither a Map nor an Iterable, its text is the whole
        // body and params and filters are not sent; a Map or Iterable falls through to the params
        // object.
        Object given = payload instanceof JSONObject || payload instanceof JSONArray ? payload : body != null ? body : bodyJson;
        if (given != null && !(given instanceof Map) && !(given instanceof Iterable)) {
            return given.toString();
        }
        JSONObject json = new JSONObject();
        if (filters != null) {
            // filters is put first, so a param named "filters" replaces it.
            json.put("filters", filters);
        }
        for (Map.Entry<String, Object> entry : allParams()) {
            json.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
        }
        return json.toString();
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // OkHttp calls this when no HTTP answer arrived (connection failure, timeout or cancel).
        // With no Response, onFailure maps the error by exception type only.
        duration = System.currentTimeMillis() - startedAt;
        onFailure(e, null);
        handleErrorResponse(error);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            deliver(response);
        } finally {
            response.close();
        }
    }

    private void deliver(Response response) {
        duration = System.currentTimeMillis() - startedAt;
        statusCode = response.code();
        statusMessage = response.message();
        String text;
        try {
            ResponseBody responseBodyObj = response.body();
            // A missing body counts as empty text; string() reads the body whole, and a read error
            // is mapped as an IO failure without the HTTP status.
            text = responseBodyObj != null ? responseBodyObj.string() : "";
        } catch (IOException e) {
            onFailure(e, null);
            handleErrorResponse(error);
            return;
        }
        responseBody = text;
        // Non-2xx: the body is kept on the error and read for a title and message before onFailure
        // applies the status mapping and the defaults.
        if (!response.isSuccessful()) {
            error.setResponseBody(text);
            readErrorBody(text);
            onFailure((IOException) null, response);
            handleErrorResponse(error);
            return;
        }
        JSONObject json;
        try {
            // Turns any 2xx body into an object: blank text gives {}, an array such as [1,2] gives
            // {"data":[1,2]}, and a scalar such as 42 gives {"data":"42"} as a string.
            Object value = text.trim().isEmpty() ? new JSONObject() : new JSONTokener(text).nextValue();
            if (value instanceof JSONObject) {
                json = (JSONObject) value;
            } else {
                json = new JSONObject();
                json.put("data", value instanceof JSONArray ? value : String.valueOf(value));
            }
        } catch (JSONException e) {
            // A 2xx body that is not valid JSON still fails, as 1004 with the status and body
            // kept; onFailure is not called here, so the HTTP reason phrase is not copied.
            error.setCode(1004);
            error.setHttpStatus(response.code());
            error.setResponseBody(text);
            error.applyDefaultTitle();
            error.applyDefaultDescription();
            handleErrorResponse(error);
            return;
        }
        // The base handleSuccessResponse only stores the object; nothing in this class calls the
        // callback's success ring.
        handleSuccessResponse(json);
    }

    /** Takes title and message from a JSON error body when the server sent them. */
    private void readErrorBody(String text) {
        try {
            Object value = new JSONTokener(text).nextValue();
            if (value instanceof JSONObject) {
                JSONObject json = (JSONObject) value;
                // The title falls back to errorTitle and the message to errorDescription; a body
                // that is not a JSON object, such as an HTML error page, leaves the error
                // untouched.
                String title = json.optString("title", json.optString("errorTitle", ""));
                String message = json.optString("message", json.optString("errorDescription", ""));
                if (title.length() > 0) {
                    error.setTitle(title);
                }
                if (message.length() > 0) {
                    error.setMessage(message);
                }
            }
        } catch (JSONException | RuntimeException ignored) {
        }
    }
}
