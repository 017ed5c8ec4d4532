package com.albelix.utils;

import api.ApiRequest;
import network.ApiError;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The analytics event that screens fill and record; the short put/record names file each value
 * into the head, apiRequest or details part of the event by its key.
 */
public class EventRecorder extends AnalyticsEvent {

    /** Keys that belong to the apiRequest part of an event (see putRequestResult, putErrorAttributes). */
    private static final Set<String> API_REQUEST_KEYS = new HashSet<>(Arrays.asList(
            "url", "redirectUrl", "duration", "requestID", "body", "params", "httpStatus", "success",
            "apiVer", "netError", "apiResponse", "errorBody", "errorMessage", "developerMessage"));

    /** Keys that belong to the head part of an event (see AnalyticsEvent.recordEvent). */
    private static final Set<String> HEAD_KEYS = new HashSet<>(Arrays.asList(
            "eventType", "sourceId", "sourceTypeId", "sourceType", "externalIdentityId",
            "externalIdentityProvider", "username", "userId", "accountId", "clubId", "moduleId",
            "moduleTypeId", "moduleName", "srcType", "sessionId", "screenName"));

    public EventRecorder() {
        super();
    }

    /** Files value under key in the part of the event where that key belongs. */
    public final void putAttribute(Object value, String key) {
        if (API_REQUEST_KEYS.contains(key)) {
            putApiRequestAttribute(value, key);
        } else if (HEAD_KEYS.contains(key)) {
            putHeadAttribute(value, key);
        } else {
            putDetailAttribute(key, value);
        }
    }

    /**
     * Two strings are value and key here, as in putAttribute(Object, String); without this the
     * call would be ambiguous with AnalyticsEvent.putAttribute(String key, Object value).
     */
    public final void putAttribute(String value, String key) { putAttribute((Object) value, key); }

    public final void putField(Object value, String key) { putAttribute(value, key); }

    public final void put(Object value, String key) { putAttribute(value, key); }

    public final void putValue(Object value, String key) { putAttribute(value, key); }

    public final void setProperty(Object value, String key) { putAttribute(value, key); }

    public final void setString(Object value, String key) { putAttribute(value, key); }

    public final void setValue(Object value, String key) { putAttribute(value, key); }

    public final void add(Object value, String key) { putAttribute(value, key); }

    public final void addParam(Object value, String key) { putAttribute(value, key); }

    public final void putObject(Object value, String key) { putAttribute(value, key); }

    public final void addValue(Object value, String key) { putAttribute(value, key); }

    public final void pushEventAttribute(Object value, String key) { putAttribute(value, key); }

    public final void putIntAttribute(Object value, String key) { putAttribute(value, key); }

    /** An error field of the failed call, kept with the apiRequest attributes. */
    public final void putErrorAttribute(Object value, String key) {
        putApiRequestAttribute(value, key);
    }

    public final void addExtra(String key, Object value) { putDetailAttribute(key, value); }

    public final void putProperty(String key, Object value) { putDetailAttribute(key, value); }

    public final void addProperty(String key, Object value) { putDetailAttribute(key, value); }

    public final void addString(String key, Object value) { putDetailAttribute(key, value); }

    public final void setError(ApiError error) { putErrorAttributes(error); }

    public final void addError(ApiError error) { putErrorAttributes(error); }

    public final void putError(ApiError error) { putErrorAttributes(error); }

    public final void pushErrorEvent(ApiError error) { putErrorAttributes(error); }

    public final void setRequest(ApiRequest request, boolean wasSuccess) { putRequestResult(request, wasSuccess); }

    public final void putRequestAttribute(ApiRequest request, boolean wasSuccess) { putRequestResult(request, wasSuccess); }

    public final void putRequestAttributes(ApiRequest request, boolean wasSuccess) { putRequestResult(request, wasSuccess); }

    public final void addRequest(ApiRequest request, boolean wasSuccess) { putRequestResult(request, wasSuccess); }

    /** Stores the screen the event was raised on. */
    public final void setScreenName(String screenName) {
        putHeadAttribute(screenName, "screenName");
    }

    public final void record() { recordEvent(); }

    public final void complete() { recordEvent(); }

    public final void prepare() { recordEvent(); }

    public final void log() { recordEvent(); }

    public final void finish() { recordEvent(); }

    public final void send() { flushEvents(); }

    public final void upload() { flushEvents(); }

    public final void submit() { recordAndFlush(); }
}
