package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import app.client.MultiHandler;
import app.club.Club;
import app.member.MemberProfile;
import app.store.UserStore;
import com.albelix.myfitapplib.App;
import com.albelix.utils.RegionResolver;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;

import io.reactivex.subjects.PublishSubject;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.SecretKey;

import org.json.JSONObject;

/**
 * The app-wide session: the "com.myfitapp.config" preferences with the typed values read from
 * them (language, active club, ids, URLs, tokens, feature flags) and the shared in-memory state
 * and event streams of the running app.
 */
public final class AppSession {

    public static final String PREFS_NAME = "com.myfitapp.config";

    private static AppSession instance;

    private static boolean userReady;
    private static boolean sessionReady;
    private static boolean registered;
    private static boolean synced;
    private static boolean clubListChanged;
    private static boolean needsRefresh;
    private static boolean refreshRequired;
    private static boolean sessionCleared;
    private static String currentMemberId;

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    /** Preference key of the stored member profile; removed when the club changes. */
    public final String memberProfileKey = "SHARED_PREFERENCE_MEMBER_PROFILE";
    /** Preference key of the time (in seconds) the member profile was stored. */
    public final String timeStampKey = "SHARED_PREFERENCE_MEMBER_PROFILE_TIMESTAMP";

    public Boolean licenceCheckInProgress = false;
    public final PublishSubject<Boolean> licenceCheckSubject = PublishSubject.create();
    public final PublishSubject<Boolean> licenceChecked = licenceCheckSubject;
    public final PublishSubject<String> searchSubject = PublishSubject.create();
    public final PublishSubject<String> searchQuerySubject = searchSubject;
    public final PublishSubject<String> searchQueries = searchSubject;
    public final PublishSubject<Object> selectionSubject = PublishSubject.create();
    /** The schedule list's search text, as the schedule screens publish it (same subject). */
    public final PublishSubject<String> scheduleUpdates = searchSubject;
    /**
     * The result of a licence check that a login screen was opened for (true = passed); the login
     * screens report it through licenceChecked / licenceCheckSubject, so this is the same subject.
     */
    public final PublishSubject<Boolean> eventStream = licenceCheckSubject;
    public final ScanStatus scanStatus = new ScanStatus();

    public String sessionId;
    public MultiHandler eventCredentialsProvider;
    public Object faLinkedMemberDetails;
    public Object selectedClub;
    public Object currentUser;
    public Object userProfile;
    public Object sessionData;
    public AWSAppSyncClient syncClient;
    public boolean initialLaunch;
    public boolean foregroundResume;
    public String tvAdapterListUrl;
    public String atHomeUrl;
    public final ArrayList<Object> accounts = new ArrayList<>();
    public boolean authenticated;

    private AppSession(Context context) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // One editor is kept, so that values put through getEditor() are committed by a later
        // getEditor().commit().
        this.editor = preferences.edit();
    }

    // ---- the instance ----

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession(App.getAppContext());
        }
        return instance;
    }

    public static AppSession getSession() {
        return getInstance();
    }

    public static AppSession current() {
        return getInstance();
    }

    public static AppSession get() {
        return getInstance();
    }

    public static AppSession session() {
        return getInstance();
    }

    public static AppSession getCurrent() {
        return getInstance();
    }

    /** Replaces the session; null makes the next getInstance() build a fresh one. */
    public static synchronized void setSession(AppSession session) {
        instance = session;
    }

    /** The session itself carries the app configuration values. */
    public static AppSession getConfig() {
        return getInstance();
    }

    // ---- preferences ----

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences getPrefs() {
        return preferences;
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    public SharedPreferences.Editor getPreferencesEditor() {
        return editor;
    }

    public SharedPreferences.Editor getPrefsEditor() {
        return editor;
    }

    public SharedPreferences.Editor edit() {
        return editor;
    }

    public SharedPreferences.Editor editPreferences() {
        return editor;
    }

    private static String string(String key) {
        return getInstance().preferences.getString(key, null);
    }

    // ---- app rating counters and list layouts ----

    public Integer getEventCount(String event, String version) {
        return preferences.getInt("ShowedAppRatingControllerForEvent-" + event + "-" + version, 0);
    }

    /** Stores when the rating dialog for this event and build was last shown. */
    public void recordShown(String event, String version) {
        editor.putLong("ShowedAppRatingControllerAt-" + event + "-" + version, new Date().getTime());
        editor.commit();
    }

    public String getModuleLayout(Long moduleId) {
        return preferences.getString("SHARED_PREFERENCE_MODULE_LAYOUT_" + moduleId, null);
    }

    public void setModuleLayout(Long moduleId, String layout) {
        editor.putString("SHARED_PREFERENCE_MODULE_LAYOUT_" + moduleId, layout);
        editor.commit();
    }

    public String getLayoutPreference(Long moduleId) {
        return getModuleLayout(moduleId);
    }

    public void saveLayoutPreference(Long moduleId, String layout) {
        setModuleLayout(moduleId, layout);
    }

    /** The cached tile configuration of the app, or null when none is stored or it is not JSON. */
    public JSONObject getTileConfig(String appId) {
        return getConfig("SHARED_PREFERENCE_TILE_CONFIG_" + appId);
    }

    /** A JSON object cached in the preferences under cacheKey, or null. */
    public JSONObject getConfig(String cacheKey) {
        String json = preferences.getString(cacheKey, null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- language ----

    public String getLanguage() {
        return preferences.getString("SHARED_PREFERENCE_LANGUAGE", null);
    }

    /**
     * Sets the language as the default locale and on the context's resources, and returns a
     * context that carries it. A null language leaves the context unchanged.
     */
    public Context applyLanguage(Context context, String language) {
        if (language == null || language.isEmpty()) {
            return context;
        }
        Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    public Context createLocalizedContext(Context context, String language) {
        return applyLanguage(context, language);
    }

    // ---- clubs ----

    public int getActiveClubId() {
        return preferences.getInt("SHARED_PREFERENCE_ACTIVE_CLUB_ID", 0);
    }

    public void setActiveClubId(int clubId) {
        editor.putInt("SHARED_PREFERENCE_ACTIVE_CLUB_ID", clubId);
        editor.commit();
    }

    public int getClubId() {
        return getActiveClubId();
    }

    public int getCurrentClubId() {
        return getActiveClubId();
    }

    public long getSelectedClubId() {
        return getActiveClubId();
    }

    public int getActiveId() {
        return getActiveClubId();
    }

    /** The active club id, or -1 when no club is active. */
    public int getDefaultClubId() {
        int clubId = getActiveClubId();
        return clubId == 0 ? -1 : clubId;
    }

    public Club getCurrentClub() {
        return ClubManager.getById(getActiveClubId());
    }

    public Club getClub() {
        return getCurrentClub();
    }

    public Club getSelectedClub() {
        return getCurrentClub();
    }

    /** The active club as a reference, for callers that pass its id. */
    public ClubRef getAccount() {
        return new ClubRef(getActiveClubId());
    }

    public ClubRef getUser() {
        return getAccount();
    }

    public ClubRef getState() {
        return getAccount();
    }

    /** The account id of the active club, or null when no club is active. */
    public static String getAccountId() {
        Club club = getInstance().getCurrentClub();
        return club == null ? null : club.getAccountId();
    }

    public static String getMfaAccountId() {
        return getAccountId();
    }

    public static String getAuthId() {
        return getAccountId();
    }

    public static String getLoggedInAccountId() {
        return getAccountId();
    }

    public static String getAccountKey() {
        return string("SL_PUBLIC_TOKEN");
    }

    public boolean isSingleClubApp() {
        return preferences.getBoolean("isFixedClubApp", false);
    }

    // ---- members ----

    /** The member profile of the app's own (mf) login for the active account, or null. */
    public MemberProfile getMemberProfile() {
        return UserStore.getMFUserForCurrentAccount();
    }

    public MemberProfile memberProfile() {
        return getMemberProfile();
    }

    public MemberProfile getCurrentMember() {
        return getMemberProfile();
    }

    public MemberProfile getMember() {
        return getMemberProfile();
    }

    public MemberProfile getMfUser() {
        return getMemberProfile();
    }

    public MemberProfile getCurrentUser() {
        return getMemberProfile();
    }

    /** The numeric id of the logged-in member, or 0 when nobody is logged in. */
    public int getMemberId() {
        MemberProfile profile = getMemberProfile();
        if (profile == null || profile.getMemberId() == null) {
            return 0;
        }
        try {
            return Integer.parseInt(profile.getMemberId().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getCurrentMemberId() {
        return currentMemberId;
    }

    public static void setCurrentMemberId(String memberId) {
        currentMemberId = memberId;
    }

    public static void setMemberId(String memberId) {
        currentMemberId = memberId;
    }

    public String getExternalUserId() {
        MemberProfile user = UserStore.getFirstExternalUserForCurrentAccount();
        return user == null ? null : user.getMemberId();
    }

    /**
     * The provider ids of the external logins still waiting to be synced: the keys of the
     * "sl_external_user_login_pending_users" JSON object (provider id -> pending identity).
     */
    public List<String> getProviderIds() {
        ArrayList<String> ids = new ArrayList<>();
        String pending = preferences.getString("sl_external_user_login_pending_users", null);
        if (pending == null) {
            return ids;
        }
        try {
            Iterator<String> keys = new JSONObject(pending).keys();
            while (keys.hasNext()) {
                ids.add(keys.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    public void setAccountFlag(String accountId, boolean guestUser) {
        editor.putBoolean("SHARED_PREFERENCE_GUEST_USER_" + accountId, guestUser);
        editor.commit();
    }

    public boolean isLoginEnabled() {
        return preferences.getBoolean("SHARED_PREFERENCE_LOGIN_ENABLED", true);
    }

    public static boolean isLoggedIn() {
        return UserStore.getMFUserForCurrentAccount() != null;
    }

    /** Whether a member is logged in for the active account. */
    public Boolean isSignedIn() {
        return isLoggedIn();
    }

    public Object getUserIdentity() {
        return string("SHARED_PREFERENCE_USER_IDENTITY");
    }

    public static Object getAuthentication() {
        return string("SHARED_PREFERENCE_USER_IDENTITY");
    }

    /** The Legend API base url (the member's cart, reservations and contacts are below it). */
    public String getUserSubIdentifier() {
        return getApiBaseUrl();
    }

    public static boolean isConversationCreated(String userId) {
        return getInstance().preferences.getBoolean("SHARED_PREFERENCE_CONVERSATION_CREATED_" + userId, false);
    }

    /** Marks the member's conversations as created (see isConversationCreated). */
    public static void setConversationCreated(String userId) {
        getInstance().editor.putBoolean("SHARED_PREFERENCE_CONVERSATION_CREATED_" + userId, true).commit();
    }

    // ---- app ids, installation, URLs and tokens ----

    public static String getAppId() {
        return string("SHARED_PREFERENCE_APP_ID");
    }

    /** The key the accounts screen asks the account's public settings by: the current member id (as AccountsFragment sends it). */
    public static String getAppKey() {
        return getCurrentMemberId();
    }

    public static String getAppInstallationId() {
        return string("SHARED_PREFERENCE_APP_INSTALLATION_ID");
    }

    public static String getInstallationId() {
        return getAppInstallationId();
    }

    public static String getSlAppInstallationId() {
        return string("SHARED_PREFERENCE_SL_APP_INSTALLATION_ID");
    }

    public static String getAuthConfig() {
        return getAppInstallationId();
    }

    public static String getIdentifier() {
        return getAppInstallationId();
    }

    public static String getBuildId() {
        return String.valueOf(App.instance.getVersionCode());
    }

    public static String getBuildVariant() {
        return App.instance.getVersionName();
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public void setDeviceBrand(String brand) {
        editor.putString("SHARED_PREFERENCE_DEVICE_BRAND", brand);
        editor.commit();
    }

    public String getPushArn() {
        return preferences.getString("SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS", null);
    }

    public String getBaseUrl() {
        return preferences.getString("SHARED_PREFERENCE_GS_API", null);
    }

    /** The Legend API base url (app config legendBaseUrl). */
    public String getApiBaseUrl() {
        return preferences.getString("SHARED_PREFERENCE_LEGEND_BASE_URL", null);
    }

    public String getLegendUrl() {
        return preferences.getString("SHARED_PREFERENCE_LEGEND_API_URL", null);
    }

    public String getLegendLoginUrl() {
        return getLegendUrl();
    }

    public String getLegendAccessUrl() {
        return getLegendUrl();
    }

    public String getApiClient() {
        return getApiBaseUrl();
    }

    public String accessToken() {
        return getLegendUrl();
    }

    public String getApiToken() {
        return getApiBaseUrl();
    }

    public String getLoginToken() {
        return getLegendUrl();
    }

    public static String getPrivacyPolicyUrl() {
        return string("SHARED_PREFERENCE_PRIVACY_POLICY_URL");
    }

    public static String getLegalInformationUrl() {
        return string("SHARED_PREFERENCE_LEGAL_INFORMATION_URL");
    }

    /**
     * The anonymous access token (a JWT), decrypted with the keystore key AnonymousAuthRequest
     * encrypted it with; null when none is stored or it can't be decrypted.
     */
    public String getAnonymousToken() {
        String encrypted = preferences.getString("SHARED_PREFERENCE_ANONYMOUS_TOKEN", null);
        if (encrypted == null) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(RegionResolver.TOKEN_KEY_ALIAS, null);
            return key == null ? null : RegionResolver.decrypt(encrypted, key);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAutoSearchTerm() {
        return preferences.getString("SHARED_PREFERENCE_AUTO_SEARCH_TERM", null);
    }

    /** Credentials for the app's event and push services, or null while none are configured. */
    public static BasicAWSCredentials getAwsCredentials() {
        String accessKey = string("SHARED_PREFERENCE_AWS_ACCESS_KEY");
        String secretKey = string("SHARED_PREFERENCE_AWS_SECRET_KEY");
        if (accessKey == null || secretKey == null) {
            return null;
        }
        return new BasicAWSCredentials(accessKey, secretKey);
    }

    public BasicAWSCredentials getCredentials() {
        return getAwsCredentials();
    }

    // ---- the analytics session ----

    public String getSessionId() {
        return sessionId;
    }

    /** Starts a new analytics session id and stores when it was set. */
    public void startNewSession() {
        sessionId = UUID.randomUUID().toString();
        editor.putLong("SHARED_PREFERENCE_GUID_SET_TIME", new Date().getTime());
        editor.commit();
    }

    public void refreshSession() {
        startNewSession();
    }

    public void refresh() {
        startNewSession();
    }

    /** Starts a new session when the app was away longer than App.isRecentlyActive allows. */
    public void onForeground() {
        if (!App.isRecentlyActive()) {
            startNewSession();
        }
    }

    public Long pendingCount() {
        return Long.valueOf(App.instance.pendingItems.size());
    }

    public void clearPending() {
        App.instance.clearPendingItems();
    }

    public void clearUnreadBadge() {
        editor.putInt("SHARED_PREFERENCE_UNREAD_COUNT", 0);
        editor.commit();
    }

    // ---- feature flags ----

    public boolean isUnifiedLoginEnabled() {
        return preferences.getBoolean("SHARED_PREFERENCE_UNIFIED_LOGIN_ENABLED", false);
    }

    public boolean isEdgeToEdgeEnabled() {
        return preferences.getBoolean("SHARED_PREFERENCE_EDGE_TO_EDGE_ENABLED", false);
    }

    /** The bottom bar's extra tab is the Messages tab, so MORE moves to index 3. */
    public boolean hasExtraTab() {
        return isChatEnabled();
    }

    public boolean isDarkModeEnabled() {
        return preferences.getBoolean("SHARED_PREFERENCE_DARK_MODE_ENABLED", false);
    }

    public boolean isDarkMode() {
        return isDarkModeEnabled();
    }

    public boolean isDarkThemeEnabled() {
        return isDarkModeEnabled();
    }

    /** Whether dark mode is the default, handed to ThemeManager at start-up. */
    public boolean getThemeConfig() {
        return isDarkModeEnabled();
    }

    public boolean isCustomThemeEnabled() {
        return preferences.getBoolean("SHARED_PREFERENCE_CUSTOM_THEME_ENABLED", false);
    }

    public boolean isChatEnabled() {
        return preferences.getBoolean("SHARED_PREFERENCE_CHAT_ENABLED", false);
    }

    public boolean isMessagingEnabled() {
        return isChatEnabled();
    }

    public boolean isBottomNavigationEnabled() {
        return preferences.getBoolean("SHARED_PREFERENCE_BOTTOM_NAVIGATION_ENABLED", false);
    }

    public boolean hasBottomNavigation() {
        return isBottomNavigationEnabled();
    }

    /** True until an app configuration has been synced. */
    public boolean isAppConfigRequired() {
        return preferences.getLong("lastConfigSync", 0L) == 0L;
    }

    public boolean isRegistered() {
        return registered;
    }

    // ---- process-wide flags ----

    public static void setUserReady(boolean ready) {
        userReady = ready;
    }

    public static void setSessionReady(boolean ready) {
        sessionReady = ready;
    }

    public static void setRegistered(boolean value) {
        registered = value;
    }

    /** Clears the registration so that the push endpoint is registered again. */
    public static void refreshRegistration() {
        registered = false;
    }

    public static void setSynced(boolean value) {
        synced = value;
    }

    public static void setClubListChanged(boolean value) {
        clubListChanged = value;
    }

    public static void setNeedsRefresh(boolean value) {
        needsRefresh = value;
    }

    public static void setRefreshRequired(boolean value) {
        refreshRequired = value;
    }

    public static void setSessionCleared(boolean value) {
        sessionCleared = value;
    }

    /** The active club, by id, for callers that pass it on. */
    public static final class ClubRef {
        public final int id;
        public final int value;

        public ClubRef(int id) {
            this.id = id;
            this.value = id;
        }
    }

    /** The state of a face or card scan started from a web page. */
    public static final class ScanStatus {
        public Boolean scanned;
        public Boolean scanning;

        public void setScanned(Boolean scanned) {
            this.scanned = scanned;
        }

        public void setScanning(Boolean scanning) {
            this.scanning = scanning;
        }
    }
}
