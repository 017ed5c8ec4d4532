/*
 * Builds one analytics event from three attribute maps (head, apiRequest and details) plus
 * process-wide global attributes, turns them into JSON and hands the bytes to an AWS Kinesis
 * recorder that keeps them on disk until a flush uploads them. Callers fill attributes through the
 * put methods and set module and the crash or fitness flags. They then call recordEvent (or
 * complete) and flushEvents (or save); recordAndFlush does both in that order. The recorder is
 * built lazily from session credentials and preference values, and when it cannot be built the
 * event is skipped without throwing.
 */
package com.albelix.utils;

import android.content.Context;
import android.os.Build;

import app.client.MultiHandler;
import app.session.AppSession;
import app.util.DeviceIdentity;
import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.amazonaws.regions.Regions;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import network.ApiError;
import app.store.UserStore;
import app.member.MemberProfile;
import api.ApiRequest;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AnalyticsEvent {

    /**
     * Holds top-level event fields such as eventType, userId and moduleId; recordEvent also nests
     * the apiRequest map here and copies every global attribute into it.
     */
    public final HashMap headAttributes = new HashMap<>();
    public final HashMap apiRequestAttributes = new HashMap<>();
    public final HashMap detailAttributes = new HashMap<>();
    public Module module;
    public final File storageDirectory;
    /**
     * Shared by every instance and filled with device and app data when a recording finds it
     * empty; later recordings only overwrite slAppInstallationId, appInstallationId and eventTime.
     */
    public static final HashMap globalAttributes = new HashMap<>();
    public Boolean fitnessEvent = false;
    public Boolean crashEvent = false;

    public AnalyticsEvent() {
        // The two external identity keys exist from the start with null values; recordEvent
        // replaces externalIdentityId only when the account has an external user.
        headAttributes.put("externalIdentityId", null);
        headAttributes.put("externalIdentityProvider", null);

        // Private app directory where the Kinesis recorder keeps saved records between recordEvent
        // and a flush; Android creates it if it does not exist.
        storageDirectory = App.instance.getApplicationContext().getDir("kINESIS_EVENT_MFA_DIRECTORY", Context.MODE_PRIVATE);
    }

    /**
     * A null attr is still stored, so the key is present with a null value rather than left out;
     * the other put methods follow the same rule.
     */
    public static void putGlobalAttribute(String key, String attr) {
        if (attr != null) {
            globalAttributes.put(key, attr);
        } else globalAttributes.put(key, null);
    }

    public final void putApiRequestAttribute(Object attr, String key) {
        if (attr != null) {
            apiRequestAttributes.put(key, attr);
        } else apiRequestAttributes.put(key, null);
    }

    public final void putDetailAttribute(String key, Object attr) {
        if (attr != null) {
            detailAttributes.put(key, attr);
        } else detailAttributes.put(key, null);
    }

    /** An apiRequest attribute such as "httpStatus" (value first, like the other put methods). */
    public void putIntAttribute(Object value, String key) {
        putApiRequestAttribute(value, key);
    }

    public final void putHeadAttribute(Object obj, String key) {

        if (obj != null) {
            headAttributes.put(key, obj);
        } else headAttributes.put(key, null);
    }

    public KinesisRecorder kinesisRecorder;

    public final KinesisRecorder getKinesisRecorder() {

        if (kinesisRecorder == null) {
            AppSession appSession = AppSession.getInstance();

            // The credentials wrapper is built once and stored on the shared session, so later
            // events reuse it; it stays null while the session has no AWS credentials.
            if (appSession.eventCredentialsProvider == null) {
                BasicAWSCredentials provider = AppSession.getAwsCredentials();
                if (provider != null) {
                    appSession.eventCredentialsProvider = new MultiHandler(provider, 26);
                }
            }

            MultiHandler finalProvider = appSession.eventCredentialsProvider;
            String regionName = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_EVENT_STREAM_REGION", null);

            // Crash events read a separate region preference; because the recorder is cached,
            // crashEvent must be set before the first getKinesisRecorder call on this event.
            if (crashEvent) {
                regionName = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_CRASH_EVENT_STREAM_REGION", null);
            }

            if (finalProvider != null && regionName != null) {
                Regions currentRegion = RegionResolver.regionForName(regionName);
                try {
                    // A construction failure is swallowed and kinesisRecorder stays null, so
                    // recordEvent and flushEvents quietly skip this event.
                    kinesisRecorder = new KinesisRecorder(storageDirectory, currentRegion, finalProvider);
                } catch (Exception exception) {

                }
            }
        }

        return kinesisRecorder;
    }

    public final void recordEvent() {

        // Events with no eventType head attribute are dropped with no effect.
        if (headAttributes.get("eventType") != null) {

            if (apiRequestAttributes.get("apiResponse") != null) {
                try {
                    // An apiResponse of SERVER_REQUEST_NOT_CALLED, in any letter case, means the
                    // event is not recorded.
                    if (apiRequestAttributes.get("apiResponse").toString().equalsIgnoreCase("SERVER_REQUEST_NOT_CALLED")) {
                        return;
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }

            // Only a recording that finds the shared map empty gathers device id, app id, version,
            // build number, OS and locale.
            if (globalAttributes.size() == 0) {
                new DeviceIdentity(App.instance);
                AnalyticsEvent.putGlobalAttribute("deviceId", DeviceIdentity.deviceUuid.toString());
                putGlobalAttribute("appId", AppSession.getAppId());
                putGlobalAttribute("appVersion", App.instance.getVersionName());
                putGlobalAttribute("buildNo", App.instance.getVersionCode());
                putGlobalAttribute("osVersion", Build.VERSION.RELEASE);
                putGlobalAttribute("osType", "ANDROID");
                putGlobalAttribute("locale", Locale.getDefault().toString());
            }

            MemberProfile mfUser = UserStore.getMFUserForCurrentAccount();
            String accountId = AppSession.getAccountId();
            MemberProfile externalUser = UserStore.getFirstExternalUserForCurrentAccount();
            String slAppInstallationId = AppSession.getSlAppInstallationId();

            // Identity fields are set only when available; otherwise any value from an earlier put
            // on this instance stays.
            if (mfUser != null) putHeadAttribute(mfUser.getMemberId(), "userId");
            if (accountId != null) putHeadAttribute(accountId, "accountId");
            if (externalUser != null) {
                putHeadAttribute(externalUser.getMemberId(), "externalIdentityId");
                putHeadAttribute(externalUser.getUserName(), "username");
            }

            if (slAppInstallationId != null) putGlobalAttribute("slAppInstallationId", slAppInstallationId);
            else putGlobalAttribute("slAppInstallationId", "");

            putHeadAttribute(AppSession.getInstance().getClubId(), "clubId");

            // The read defaults to "temp", so an absent appInstallationId preference is filed as
            // that string.
            if (AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", "temp") != null) {
                AnalyticsEvent.putGlobalAttribute("appInstallationId", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", "temp"));
            }
            // eventTime is stamped on the shared global map at each recording and reaches the
            // payload through the putAll below.
            AnalyticsEvent.putGlobalAttribute("eventTime", DateHelper.formatUtcMillisEnglish(new Date()));

            if (AppSession.getInstance().getSessionId() != null) {
                putHeadAttribute(AppSession.getInstance().getSessionId(), "sessionId");
            }

            putHeadAttribute(UUID.randomUUID().toString(), "eventUUID");

            if (module != null) {
                if (module.getId() != null) {
                    // Module ids and type values go through String.valueOf and then parseInt to
                    // become integers; a non-numeric value throws NumberFormatException out of
                    // recordEvent.
                    putHeadAttribute(Integer.parseInt(String.valueOf(module.getId())), "moduleId");
                }

                if (module.type != null) {
                    // For NATIVE_APP modules, moduleTypeId takes the module's source type and
                    // srcType takes the type value; any other type files only its value, as
                    // moduleTypeId.
                    if (module.type == Module.ModuleType.NATIVE_APP) {
                        putHeadAttribute(Integer.parseInt(String.valueOf(module.getSrcType())), "moduleTypeId");
                        putHeadAttribute(Integer.parseInt(String.valueOf(module.type.getValue())), "srcType");
                    } else {
                        putHeadAttribute(Integer.parseInt(String.valueOf(module.type.getValue())), "moduleTypeId");
                    }
                }
                putHeadAttribute(module.getName(), "moduleName");
            }

            // Runs after the per-event head values, so a global key with the same name overwrites
            // the head value.
            headAttributes.putAll(globalAttributes);

            Map<String, Object> dict = new HashMap();
            // Payload shape: {"head": {head and global attributes, "apiRequest": {...}},
            // "details": {...}}.
            headAttributes.put("apiRequest", apiRequestAttributes);
            dict.put("head", headAttributes);
            dict.put("details", detailAttributes);

            JSONObject event = new JSONObject(dict);
            KinesisRecorder mRecorder = getKinesisRecorder();

            // The default stream is the app event stream; crash takes precedence over fitness when
            // both flags are set.
            String streamName = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_EVENT_STREAM_NAME", null);


            if (crashEvent) {
                streamName = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_CRASH_EVENT_STREAM_NAME", null);
            } else if (fitnessEvent) {
                streamName = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_FITNESS_STREAM_NAME", null);
            }

            if (mRecorder != null) {
                try {
                    // saveRecord only writes the bytes to the recorder's local storage; the upload
                    // happens in flushEvents.
                    getKinesisRecorder().saveRecord(event.toString().getBytes(), streamName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    public final void recordAndFlush() {
        recordEvent();
        flushEvents();
    }

    /**
     * Files the ApiError's code, status, response, body and messages under apiRequest and sets
     * success to false; a null error changes nothing. The apiResponse it files can later make
     * recordEvent skip the event.
     */
    public final void putErrorAttributes(ApiError error) {
        if (error == null) return;

        putApiRequestAttribute(error.getErrorCode(), "netError");
        putApiRequestAttribute(error.getHttpStatus(), "httpStatus");
        putApiRequestAttribute(error.getApiResponse(), "apiResponse");
        putApiRequestAttribute(error.getErrorBody(), "errorBody");
        putApiRequestAttribute(error.getErrorMessage(), "errorMessage");
        putApiRequestAttribute(error.getDeveloperMessage(), "developerMessage");
        putApiRequestAttribute(false, "success");
    }

    /**
     * Success sets success to true and httpStatus to 200, overwriting values from an earlier
     * putErrorAttributes; failure only sets success to false and keeps any status already filed.
     */
    public final void putRequestResult(ApiRequest request, boolean wasSuccess) {

        if (request != null) {
            putApiRequestAttribute(request.duration, "duration");
            putApiRequestAttribute(request.getPath(), "url");
            putApiRequestAttribute(request.requestId, "requestID");
        }

        if (wasSuccess) {
            putApiRequestAttribute(true, "success");
            putApiRequestAttribute(200, "httpStatus");
        } else {
            putApiRequestAttribute(false, "success");
        }
    }

    public final void putSourceInfo(SourceInfo sourceInfo) {

        if (sourceInfo != null) {
            putHeadAttribute(sourceInfo.getSourceType().intValue(), "sourceTypeId");
            putHeadAttribute(sourceInfo.getSourceId(), "sourceId");
        } else {
            putHeadAttribute("", "sourceTypeId");
            putHeadAttribute("", "sourceId");
        }

    }

    /**
     * The upload runs on a KinesisFlushTask in the background, so this method returns before
     * records are sent; with no recorder it does nothing.
     */
    public final void flushEvents() {
        try {
            KinesisRecorder mRecorder = getKinesisRecorder();
            if (mRecorder != null) {
                KinesisFlushTask kinesisFlushTask = new KinesisFlushTask(mRecorder);
                kinesisFlushTask.execute();
            }
        } catch (AmazonClientException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Names the crash upload and the splash callbacks use (StartupCrashTask, MigrationCallback).
    // putValue takes the value first and the key second, the reverse of putAttribute.

    /** Files a head attribute (eventType, bundleName, ...). */
    public void putValue(Object value, String key) {
        putHeadAttribute(value, key);
    }

    /** Files a detail attribute. */
    public void putAttribute(String key, Object value) {
        putDetailAttribute(key, value);
    }

    public void putRequestAttributes(ApiRequest request, boolean wasSuccess) {
        putRequestResult(request, wasSuccess);
    }

    /** Records the event (recordEvent). */
    public void complete() {
        recordEvent();
    }

    /** Sends the recorded events (flushEvents). */
    public void save() {
        flushEvents();
    }
}
