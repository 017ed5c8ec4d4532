/*
 * Builds one proxy API request whose kind, fixed by the constructor, picks its url and method and
 * how parse turns the JSON answer into the result handed to the callback. A failed parse becomes
 * error code 1004 and goes through handleErrorResponse, which fills in a default title and
 * description before passing the error on. Some kinds also have side effects while parsing:
 * APP_CONFIG and STAFF_LOGIN_CONFIG write shared preferences, and CLUB updates the club held by
 * ClubManager. Kind LOG never touches the network: execute records an analytics event built from
 * eventName and every param put.
 */
package app.listeners;

import android.content.SharedPreferences;

import app.club.Club;
import app.session.AppSession;
import app.session.ClubManager;

import com.albelix.info.Info;
import com.albelix.module.LoginSettings;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.news.News;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.ApiResultCode;

import java.util.ArrayList;
import java.util.Map;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request to the app's proxy API chosen by kind (club details, app config, info and news lists,
 * link and module lookup, location finder, staff login config, identity sync ...), answered to an
 * AsyncCallback; built from a result code instead, it is an analytics log event sent on send().
 */
public class AnalyticsEvent extends RequestInfo {

    /**
     * Request kinds; SSO_SETTINGS, LOCATION_FINDER, PROVIDER_IDENTITY and IDENTITY_SYNC have no
     * case in parse, so their callback gets the raw response object.
     */
    public static final int CLUB_DETAILS = 1;
    public static final int APP_CONFIG = 3;
    public static final int INFO_LIST = 4;
    public static final int NEWS_LIST = 5;
    public static final int RESOLVE_LINK = 8;
    public static final int LOCATION_FINDER = 10;
    public static final int STAFF_LOGIN_CONFIG = 11;
    public static final int SSO_SETTINGS = 14;
    public static final int PROVIDER_IDENTITY = 15;
    public static final int IDENTITY_SYNC = 18;
    /** Single club by id. */
    public static final int CLUB = 101;
    /** Account-delete setup of a provider. */
    public static final int ACCOUNT_DELETE_SETUP = 102;
    /** Single module by id. */
    public static final int MODULE = 103;
    /** Analytics log only, no request. */
    public static final int LOG = -1;

    /**
     * Decides the url and method set in the constructors, the branch taken in parse, and whether
     * execute sends anything at all (LOG).
     */
    public final int kind;
    /** The club of a CLUB request. */
    private int clubId;
    /**
     * Sent as the "platform" param by prepareRequest only when non-zero, so 0 means the param is
     * left out.
     */
    public int platform;
    /**
     * When not null, prepareRequest makes it the request's suffix.
     */
    public String reason;
    /**
     * Set only by the two LOG constructors; recordEvent writes it as the "eventType" head
     * attribute.
     */
    public String eventName;

    /**
     * Collects the analytics attributes; putHeadAttribute and putDetailAttribute write here at
     * once, while the put* values sit in params until recordEvent copies them.
     */
    private final com.albelix.utils.AnalyticsEvent log = new com.albelix.utils.AnalyticsEvent();

    public AnalyticsEvent(AsyncCallback callback, int kind, char unused) {
        super(callback);
        this.kind = kind;
        // Both identity kinds POST to the same sync endpoint; CLUB_DETAILS becomes a POST without
        // a url here, and INFO_LIST, NEWS_LIST, LOCATION_FINDER and STAFF_LOGIN_CONFIG get no url
        // from this constructor.
        if (kind == PROVIDER_IDENTITY || kind == IDENTITY_SYNC) {
            url = apiBase() + "/user/identity/sync";
            method = POST;
        } else if (kind == APP_CONFIG) {
            url = apiBase() + "/proxy/app/config";
        } else if (kind == RESOLVE_LINK) {
            url = apiBase() + "/proxy/deepLink/resolve";
        } else if (kind == SSO_SETTINGS) {
            url = apiBase() + "/proxy/sso/settings";
        } else if (kind == CLUB_DETAILS) {
            method = POST;
        }
    }

    /**
     * The unused parameter only tells the overloads apart; this forwards to the char constructor
     * unchanged.
     */
    public AnalyticsEvent(AsyncCallback callback, int kind, byte unused) {
        this(callback, kind, '\0');
    }

    /**
     * For clubId 42 the url ends in "/proxy/clubPub/details/42"; clubId is kept so parse can find
     * the stored club.
     */
    public AnalyticsEvent(AsyncCallback callback, int clubId) {
        super(callback);
        this.kind = CLUB;
        this.clubId = clubId;
        url = apiBase() + "/proxy/clubPub/details/" + clubId;
    }

    /**
     * The provider id is kept on the request and appended to the path; parse answers with
     * AccountPubRequest.deleteSetup.
     */
    public AnalyticsEvent(AsyncCallback callback, String providerId) {
        super(callback);
        this.kind = ACCOUNT_DELETE_SETUP;
        this.providerId = providerId;
        url = apiBase() + "/proxy/AccountPub/account/" + providerId;
    }

    public AnalyticsEvent(AsyncCallback callback, Long moduleId) {
        super(callback);
        this.kind = MODULE;
        url = apiBase() + "/proxy/module/" + moduleId;
    }

    /** A url below the API base, e.g. "/event/createDeepLink". */
    public AnalyticsEvent(String path, AsyncCallback callback) {
        super(callback);
        // its one caller creates a link (the MF detail's /event/createDeepLink), answered as a link ({url})
        this.kind = RESOLVE_LINK;
        // A path starting with "/" is appended to the API base, so "/event/createDeepLink" becomes
        // base + "/event/createDeepLink"; a full url is used as is, and null stays null.
        url = path != null && path.startsWith("/") ? apiBase() + path : path;
        method = POST;
    }

    /**
     * No callback is passed, because a LOG event is only recorded and never answered; the enum
     * constant's name becomes the event type.
     */
    public AnalyticsEvent(ApiResultCode resultCode) {
        this.kind = LOG;
        this.eventName = resultCode.name();
    }

    /**
     * The type is stored as its decimal text, so 7 becomes "7".
     */
    public AnalyticsEvent(int eventType) {
        this.kind = LOG;
        this.eventName = String.valueOf(eventType);
    }

    private static String apiBase() {
        return Preferences.getApiBaseUrl(App.instance);
    }

    // ---- values ----

    public void putString(String key, String value) {
        // Whatever their argument order, all these put methods end in addParam with the key first;
        // for LOG events recordEvent turns each param into a detail attribute.
        addParam(key, value);
    }

    /** Value first, then key. */
    public void putValue(Object value, String key) {
        addParam(key, value);
    }

    public void putValue(String key, long value) {
        addParam(key, value);
    }

    public void putId(String key, Object value) {
        addParam(key, value);
    }

    public void putEntry(String key, Object value) {
        addParam(key, value);
    }

    /** Value first, then key. */
    public void putAttribute(Object value, String key) {
        addParam(key, value);
    }

    /** Value first, then key. */
    public void putProviderId(Object value, String key) {
        addParam(key, value);
    }

    /** Value first, then key. */
    public void putSourceType(Object value, String key) {
        addParam(key, value);
    }

    /** Value first, then key. */
    public void putNumber(Object value, String key) {
        addParam(key, value);
    }

    /** Value first, then key (the provider id of the login event). */
    public void addNumberParam(Object value, String key) {
        addParam(key, value);
    }

    /** Value first, then key (the source type of the login event). */
    public void addTypedParam(Object value, String key) {
        addParam(key, value);
    }

    /** Value first, then key (the source type of the sync event). */
    public void addTypeParam(Object value, String key) {
        addParam(key, value);
    }

    /**
     * Skips params and writes straight into the analytics log, so the value is recorded only when
     * recordEvent runs.
     */
    public void putHeadAttribute(Object value, String key) {
        log.putHeadAttribute(value, key);
    }

    public void putDetailAttribute(String key, Object value) {
        log.putDetailAttribute(key, value);
    }

    // ---- sending ----

    @Override
    public void prepareRequest() {
        addHeader("Content-Type", "application/json");
        // no-cache is asked for only on a refresh or pull-to-refresh.
        if (refresh || pullToRefresh) {
            addHeader("Cache-Control", "no-cache");
        }
        if (platform != 0) {
            addParam("platform", platform);
        }
        if (reason != null) {
            suffix = reason;
        }
    }

    @Override
    public void execute() {
        // Returning here keeps a LOG event off the network; it is recorded synchronously instead.
        if (kind == LOG) {
            recordEvent();
            return;
        }
        super.execute();
    }

    /** Records the analytics event: the result code and every value put. */
    public void recordEvent() {
        // The head attribute goes in first, then each param in list order as a detail, and only
        // then is the event recorded.
        if (eventName != null) {
            log.putHeadAttribute(eventName, "eventType");
        }
        for (Map.Entry<String, Object> entry : params) {
            log.putDetailAttribute(entry.getKey(), entry.getValue());
        }
        log.recordEvent();
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // Any RuntimeException or JSONException from parse is turned into error 1004 and routed
        // through handleErrorResponse, so onSuccess is not called for that answer.
        super.handleSuccessResponse(response);
        Object result;
        try {
            result = parse(response);
        } catch (RuntimeException | JSONException e) {
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }
        if (callback != null) {
            callback.onSuccess(this, result);
        }
    }

    private Object parse(JSONObject response) throws JSONException {
        // "data" is read both as an object and as an array, and at most one of them can be
        // non-null; object kinds fall back to the whole response, while list kinds give an empty
        // list when data is no array.
        JSONObject data = response.optJSONObject("data");
        JSONArray list = response.optJSONArray("data");
        switch (kind) {
            case CLUB_DETAILS: {
                ArrayList<Club> clubs = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    clubs.add(Club.fromJson(list.getJSONObject(i)));
                }
                return clubs;
            }
            case CLUB: {
                Club club = Club.fromJson(data != null ? data : response);
                // The fetched accountId is copied onto the club ClubManager already holds, and
                // only when it is non-empty; the fetched club is returned either way.
                Club stored = ClubManager.getById(clubId);
                if (stored != null && club.accountId != null && !club.accountId.isEmpty()) {
                    stored.accountId = club.accountId;
                    ClubManager.addClub(stored);
                }
                return club;
            }
            case APP_CONFIG:
                storeAppConfig(data != null ? data : response);
                // The result is the answer's "success" flag, or true when the answer has none.
                return Boolean.valueOf(response.optBoolean("success", true));
            case INFO_LIST: {
                ArrayList<Info> items = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    items.add(new Info(list.getJSONObject(i), false));
                }
                return items;
            }
            case NEWS_LIST: {
                ArrayList<News> items = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    items.add(new News(list.getJSONObject(i)));
                }
                return items;
            }
            case RESOLVE_LINK: {
                JSONObject source = data != null ? data : response;
                // "appUrl" is the fallback for "url"; when both are absent org.json's optString
                // gives an empty string.
                return new DeepLinkInfo(source.optString("url", source.optString("appUrl")));
            }
            case MODULE:
                return Module.fromJson(data != null ? data : response);
            case ACCOUNT_DELETE_SETUP:
                return AccountPubRequest.deleteSetup(data != null ? data : response);
            case STAFF_LOGIN_CONFIG:
                // The config is stored before LoginSettings is built from the same object, so the
                // preferences are written before the callback sees the result.
                storeStaffConfig(data != null ? data : response);
                return new LoginSettings(data != null ? data : response);
            default:
                return response;
        }
    }

    /** Stores the app configuration's settings and the time (in seconds) it was synced. */
    private static void storeAppConfig(JSONObject config) {
        SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
        // isNull is true both for a missing key and for a JSON null, so the app id is written only
        // when it has a real value.
        if (!config.isNull("appId")) {
            editor.putString("SHARED_PREFERENCE_APP_ID", config.optString("appId"));
        }
        if (config.has("enableLicenceCheckOnAppStart")) {
            editor.putBoolean("EnableLicenceCheckOnAppStart", config.optBoolean("enableLicenceCheckOnAppStart"));
        }
        if (config.has("enableLicenceCheckOnScanOpen")) {
            editor.putBoolean("LICENCE_CHECK_SCAN_OPEN_KEY", config.optBoolean("enableLicenceCheckOnScanOpen"));
        }
        if (config.has("enableFetchUserClubs")) {
            editor.putBoolean("enableFetchUserClubs", config.optBoolean("enableFetchUserClubs"));
        }
        if (config.has("bottomNavigationEnabled")) {
            editor.putBoolean("SHARED_PREFERENCE_BOTTOM_NAVIGATION_ENABLED", config.optBoolean("bottomNavigationEnabled"));
        }
        if (config.has("syncProfileDuration")) {
            editor.putInt("SHARED_PREFERENCE_SYNC_PROFILE_DURATION", config.optInt("syncProfileDuration"));
        }
        if (config.has("legendApiUrl")) {
            editor.putString("SHARED_PREFERENCE_LEGEND_API_URL", config.optString("legendApiUrl"));
        }
        if (config.has("legendBaseUrl")) {
            editor.putString("SHARED_PREFERENCE_LEGEND_BASE_URL", config.optString("legendBaseUrl"));
        }
        if (config.has("navTiles")) {
            // The tile config is stored under a key that ends in the answer's appId.
            editor.putString("SHARED_PREFERENCE_TILE_CONFIG_" + config.optString("appId"), config.optString("navTiles"));
        }
        // the settings whose readers find them under these names (app config name, preference name)
        String[][] settings = {{"legalInformationUrl", "SHARED_PREFERENCE_LEGAL_INFORMATION_URL"},
                {"privacyPolicyUrl", "SHARED_PREFERENCE_PRIVACY_POLICY_URL"}, {"languageSwitcherUrl", "MFLanguageSwitcherUrl"},
                {"tvAdapterListUrl", "tvAdapterListUrl"}, {"atHomeUrl", "atHomeUrl"},
                {"legendClientKey", "SHARED_PREFERENCE_LEGEND_CLIENT_KEY"}, {"legendSecretKey", "SHARED_PREFERENCE_LEGEND_SECRET_KEY"},
                {"masterIdentityEnabled", "SHARED_PREFERENCE_APP_ENABLED_MASTER_IDENNTITY"}, {"chatEnabled", "SHARED_PREFERENCE_CHAT_ENABLED"},
                {"unifiedLoginEnabled", "SHARED_PREFERENCE_UNIFIED_LOGIN_ENABLED"}, {"customThemeEnabled", "SHARED_PREFERENCE_CUSTOM_THEME_ENABLED"}};
        // A Boolean is stored as a boolean and any other value as text; a key missing from the
        // answer leaves its stored preference untouched.
        for (String[] setting : settings) {
            Object value = config.opt(setting[0]);
            if (value instanceof Boolean) {
                editor.putBoolean(setting[1], (Boolean) value);
            } else if (value != null) {
                editor.putString(setting[1], config.optString(setting[0]));
            }
        }
        // Stored in seconds, so 1,234,567 ms becomes 1234.
        editor.putLong("lastConfigSync", System.currentTimeMillis() / 1000);
        // commit writes synchronously, so the settings are in place before handleSuccessResponse
        // calls the callback.
        editor.commit();
    }

    /**
     * The cockpit's settings in the account's staff-login config, under the names its openers read
     * (the conversations' compose item, the MF class detail's admin item).
     */
    private static void storeStaffConfig(JSONObject config) {
        // Two keys carry the logged-in account id, so each account keeps its own values, while the
        // event schedule admin url is one key for all accounts; a missing isEnabledMAOnTheGo is
        // stored as false.
        String accountId = AppSession.getLoggedInAccountId();
        SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
        editor.putBoolean("isEnabledMAOnTheGo-" + accountId, config.optBoolean("isEnabledMAOnTheGo"));
        editor.putString("composeMessageWebUrl-" + accountId, config.optString("composeMessageWebUrl", null));
        editor.putString("SHARED_PREFERENCE_EVENT_SCHEDULE_APP_ADMIN_URL", config.optString("eventScheduleAppAdminUrl", null));
        editor.commit();
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        // The defaults are set before passing the error on, so errors made here, such as code
        // 1004, also reach the callback with a title and a description.
        error.applyDefaultTitle();
        error.applyDefaultDescription();
        super.handleErrorResponse(error);
    }
}
