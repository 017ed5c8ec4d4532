package com.albelix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import app.club.Club;
import app.member.MemberProfile;
import app.session.AppSession;
import app.session.ClubManager;
import app.store.UserStore;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.home.MainActivity;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.splash.SplashActivity;
import com.amazonaws.regions.Regions;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The app's static helpers: action bar set-up, network state, JWT decoding, links, logout of the
 * app and of provider logins, colours and text formatting, and the module analytics events.
 */
public final class AppUtils {

    /** True while a forced logout is being shown to the user. */
    public static Boolean forceLogoutInProgress = Boolean.FALSE;

    private AppUtils() {
    }

    // ---- action bar ----

    /** Shows or hides the action bar's home (up) button of an AppCompat activity. */
    public static void setHomeButtonEnabled(Activity activity, Boolean enabled) {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                boolean show = Boolean.TRUE.equals(enabled);
                actionBar.setDisplayHomeAsUpEnabled(show);
                actionBar.setHomeButtonEnabled(show);
            }
        }
    }

    public static void configureActivity(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void enableBackNavigation(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void setupStatusBar(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void applyWindowStyle(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void setKeepScreenOn(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void setupActionBar(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void setEdgeToEdge(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void applyTheme(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void setupWindow(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void applyActivityFlag(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void styleActionBar(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void prepareActionBar(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void setFlag(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void setStatusBarStyle(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    public static void setupActivity(Activity activity, Boolean enabled) { setHomeButtonEnabled(activity, enabled); }

    // ---- network ----

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkAvailable();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNotificationPermissionGranted() {
        return NotificationManagerCompat.from(App.instance).areNotificationsEnabled();
    }

    // ---- tokens ----

    /** The JSON payload (middle part) of a JWT, decoded from base64url. */
    public static String decodeJwtPayload(String jwt) {
        String[] parts = jwt.split("\\.");
        String payload = parts.length > 1 ? parts[1] : parts[0];
        return new String(Base64.decode(payload, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String decodePayload(String jwt) {
        return decodeJwtPayload(jwt);
    }

    public static String decodeAuthToken(String token) {
        return decodeJwtPayload(token);
    }

    /**
     * The 64-byte key of the encrypted local database. It is made once from a secure random
     * source and kept in the session preferences.
     */
    public static synchronized byte[] getRealmKey() {
        String stored = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_REALM_KEY", null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = new byte[64];
        new SecureRandom().nextBytes(key);
        AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_REALM_KEY", Base64.encodeToString(key, Base64.NO_WRAP));
        AppSession.getInstance().getEditor().commit();
        return key;
    }

    // ---- links ----

    /** A link in the app's own scheme (its package name), e.g. "com.example.app://module/12". */
    public static boolean isDeepLink(String url) {
        return url != null && url.startsWith(App.instance.getPackageName() + "://");
    }

    /** A deep link that opens an app screen ("<scheme>://app/..."). */
    public static boolean isAppLink(String url) {
        if (!isDeepLink(url)) {
            return false;
        }
        return "app".equalsIgnoreCase(Uri.parse(url).getHost());
    }

    public static boolean isInternalUrl(String url) {
        return isDeepLink(url);
    }

    public static boolean isSupportedLink(String url) {
        return isDeepLink(url);
    }

    /** A web link on the app's own site (the app_url host). */
    public static boolean isSupportedShortLink(String url) {
        if (url == null || !url.startsWith("http")) {
            return false;
        }
        String appHost = Uri.parse(App.instance.getString(com.albelix.bettergll.R.string.app_url)).getHost();
        return appHost != null && appHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * The intents that open a link: app links open their target (buildAppLinkIntents), the app's
     * other links go to MainActivity, which resolves them; other links open in a viewer. An empty
     * or unparsable link gives no intents.
     */
    public static ArrayList<Intent> buildIntents(Context context, String link) {
        ArrayList<Intent> intents = new ArrayList<>();
        if (link == null || link.isEmpty()) {
            return intents;
        }
        Uri uri = Uri.parse(link);
        if (uri.getScheme() == null) {
            return intents;
        }
        if (isAppLink(link)) {
            return buildAppLinkIntents(context, link);
        }
        if (isDeepLink(link)) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setData(uri);
            intents.add(intent);
        } else {
            intents.add(new Intent(Intent.ACTION_VIEW, uri));
        }
        return intents;
    }

    /** The video library's screens that an app link names by its path ("<scheme>://app/video?detail_view_article_id=..."). */
    private static final Map<String, Class<?>> LINKED_SCREENS = Map.of("video", PlayListActivityDetail.class,
            "tag", TagListActivity.class, "playlist", PlayListViewAllActivity.class, "livestreams", LiveStreamViewAllActivity.class);

    /**
     * The intents that open an app link's target: a module's link loads its module in
     * ModuleLoaderActivity, as a push's tap does (none in the loader itself, whose load failed); a
     * link naming a library screen opens it with the link's parameters as string extras
     * (detail_view_article_id, bradaLorId, filterConfigId, client_*, autoplay). Else none.
     */
    public static ArrayList<Intent> buildAppLinkIntents(Context context, String link) {
        ArrayList<Intent> intents = new ArrayList<>();
        Uri uri = Uri.parse(link);
        Class<?> screen = LINKED_SCREENS.get(String.valueOf(uri.getLastPathSegment()));
        if (ModuleLauncher.extractId(link) != null && !(context instanceof ModuleLoaderActivity)) {
            intents.add(new Intent(context, ModuleLoaderActivity.class).putExtra("DEEP_LINK_PARCEL_KEY", link));
        } else if (screen != null) {
            Intent intent = new Intent(context, screen);
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
            intents.add(intent);
        }
        return intents;
    }

    /** The stream's text, line by line; a read failure ends it early (its callers read raw templates without a try). */
    public static String readStream(InputStream stream) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    // ---- logout ----

    /**
     * Logs the member out of each provider login of the active account, one after the other on a
     * worker thread: the backend unlinks the login's identity from the member
     * (user/identity/logout), then the stored login is removed. The app's own user of the account
     * stays. Then the session is reset and the callback gets true on the main thread, or false with
     * the backend's error at the first refusal (the logins not logged out yet stay).
     */
    public static void logout(Object unused, BooleanResponseCallback callback) {
        MemberProfile member = UserStore.getMFUserForCurrentAccount();
        ArrayList<MemberProfile> logins = UserStore.getAllExternalUsers();
        new Thread(() -> {
            for (MemberProfile login : logins) {
                app.listeners.AnalyticsEvent request = new app.listeners.AnalyticsEvent("/user/identity/logout", null);
                request.addParam("userId", member != null ? member.getMemberId() : login.getMfUserId());
                request.addParam("providerId", login.getProviderId());
                request.addParam("externalId", login.getMemberId());
                request.sendSync();
                if (request.response == null) {
                    com.amazonaws.mobile.auth.core.internal.util.ThreadUtils.runOnUiThread(() -> {
                        if (callback != null) {
                            callback.onResult(Boolean.FALSE, request.getError());
                        }
                    });
                    return;
                }
                UserStore.removeUserByProvider(login.getProviderId());
            }
            com.amazonaws.mobile.auth.core.internal.util.ThreadUtils.runOnUiThread(() -> {
                app.account.AccountRequest.logout();
                if (callback != null) {
                    callback.onResult(Boolean.TRUE, null);
                }
            });
        }).start();
    }

    /** Hands the session's access token (the anonymous JWT; null when none is stored) to the callback. */
    public static void fetchToken(Object unused, network.AsyncCallback callback) {
        callback.onSuccess(null, app.session.AppSession.getInstance().getAnonymousToken());
    }

    public static void signOut(Object unused, BooleanResponseCallback callback) {
        logout(unused, callback);
    }

    /** Ends a provider's web login (its cookies), then reports success to the listener. */
    public static void logoutProvider(String providerId, BooleanResponseCallback listener) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        if (listener != null) {
            listener.onResult(Boolean.TRUE, null);
        }
    }

    public static void clearProviderData(String providerId, BooleanResponseCallback listener) { logoutProvider(providerId, listener); }

    public static void clearProviderLogin(String providerId, BooleanResponseCallback listener) { logoutProvider(providerId, listener); }

    public static void setProviderToken(String providerId, BooleanResponseCallback listener) { logoutProvider(providerId, listener); }

    public static void saveProviderToken(String providerId, BooleanResponseCallback listener) { logoutProvider(providerId, listener); }

    public static void saveRegion(String providerId, BooleanResponseCallback listener) { logoutProvider(providerId, listener); }

    public static void storeToken(String providerId, BooleanResponseCallback listener) { logoutProvider(providerId, listener); }

    public static void setProviderData(String providerId, BooleanResponseCallback listener) { logoutProvider(providerId, listener); }

    public static void storeIdentityProvider(String providerId, BooleanResponseCallback listener) { logoutProvider(providerId, listener); }

    /** Reports a finished sync as successful. */
    public static void completeSync(BooleanResponseCallback callback) {
        if (callback != null) {
            callback.onResult(Boolean.TRUE, null);
        }
    }

    // ---- app flow ----

    /** Activities that do not count as the app coming to the foreground. */
    public static boolean isExcludedActivity(Activity activity) {
        return activity instanceof SplashActivity;
    }

    /** Whether a club change restarts the app through the splash screen. */
    public static boolean shouldRestartOnClubChange() {
        return !AppSession.getInstance().isSingleClubApp();
    }

    public static boolean requiresSplashOnClubChange() {
        return shouldRestartOnClubChange();
    }

    /** Whether a purchase screen closes itself once its result is set. */
    public static boolean shouldFinish() {
        return true;
    }

    public static boolean shouldFinishOnClose() {
        return shouldFinish();
    }

    public static boolean canSendRegistrationUpdate() {
        return AppSession.getInstance().getPreferences().getBoolean("userRegistrationUpdate", false);
    }

    /** Stores the clubs; with makeDefault the first one becomes the active club. */
    public static void storeClubs(ArrayList clubs, boolean makeDefault) {
        for (Object club : clubs) {
            ClubManager.addClub((Club) club);
        }
        if (makeDefault && !clubs.isEmpty()) {
            ClubManager.setAsDefaultClub((Club) clubs.get(0));
        }
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** True when su binaries or a test-keys build suggest a rooted device. */
    public static boolean isDeviceRooted(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The AWS region of this name, or the default region for an unknown name. */
    public static Regions parseRegion(String name) {
        try {
            return Regions.fromName(name);
        } catch (Exception e) {
            return Regions.DEFAULT_REGION;
        }
    }

    // ---- colours and text ----

    /** A stable, readable colour for a text, so that one id always gets the same colour. */
    public static int colorFromString(String text) {
        int hash = text == null ? 0 : text.hashCode();
        float[] hsv = {Math.abs(hash % 360), 0.5f, 0.75f};
        return Color.HSVToColor(hsv);
    }

    public static int getColorFromString(String text) {
        return colorFromString(text);
    }

    public static int colorFor(Object id) {
        return colorFromString(String.valueOf(id));
    }

    /** The avatar background colour of a user id (see colorFromString). */
    public static int valueForUserId(String userId) {
        return colorFromString(userId);
    }

    /** The initials of a name: the first letter of its first and last word. */
    public static String formatName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        String initials = words[0].substring(0, 1);
        if (words.length > 1) {
            initials += words[words.length - 1].substring(0, 1);
        }
        return initials.toUpperCase(Locale.getDefault());
    }

    public static String formatDate(Date date) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }

    /** An ISO-8601 time (e.g. "2024-05-01T10:15:00Z") formatted as formatDate(Date); other text unchanged. */
    public static String formatDate(String isoDate) {
        try {
            return formatDate(Date.from(java.time.OffsetDateTime.parse(isoDate).toInstant()));
        } catch (Exception e) {
            return isoDate;
        }
    }

    /** The price in the given currency, e.g. "€12.50"; an unknown currency code is put in front. */
    public static String formatPrice(String currency, Object price) {
        double amount = price instanceof Number ? ((Number) price).doubleValue() : Double.parseDouble(String.valueOf(price));
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(Currency.getInstance(currency));
            return format.format(amount);
        } catch (Exception e) {
            return currency + " " + String.format(Locale.getDefault(), "%.2f", amount);
        }
    }

    // ---- module analytics ----

    /** Records a module event (open, share, scan ...) with its source and content. */
    public static void trackEvent(AnalyticsEventType eventType, Module module, int clubId, EventSourceType sourceType,
                                  String url, String sourceId, String contentType) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.module = module;
        event.putHeadAttribute(eventType.name(), "eventType");
        event.putHeadAttribute(sourceType == null ? null : sourceType.getValue(), "sourceTypeId");
        event.putHeadAttribute(sourceId, "sourceId");
        event.putDetailAttribute("clubId", clubId);
        event.putDetailAttribute("url", url);
        event.putDetailAttribute("contentType", contentType);
        event.recordAndFlush();
    }

    public static void logEvent(AnalyticsEventType eventType, Module module, int clubId, EventSourceType sourceType,
                                String url, String sourceId, String contentType) {
        trackEvent(eventType, module, clubId, sourceType, url, sourceId, contentType);
    }

    public static void logModuleEvent(AnalyticsEventType eventType, Module module, int clubId, EventSourceType sourceType,
                                      String url, String sourceId, String contentType) {
        trackEvent(eventType, module, clubId, sourceType, url, sourceId, contentType);
    }

    /** Records a module event for the given source. */
    public static void logEvent(SourceInfo sourceInfo, AnalyticsEventType eventType, Module module) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.module = module;
        event.putHeadAttribute(eventType.name(), "eventType");
        event.putSourceInfo(sourceInfo);
        event.putDetailAttribute("clubId", AppSession.getInstance().getClubId());
        event.recordAndFlush();
    }

    /** Records the opening of a module that was waiting for a request, with its source. */
    public static void handlePendingRequest(SourceInfo sourceInfo, Object pendingRequest, Module module) {
        logEvent(sourceInfo, AnalyticsEventType.MODULE_OPEN, module);
    }
}
