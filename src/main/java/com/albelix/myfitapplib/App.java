/*
 * Sets up the process-wide application object. onCreate wires language, theme, crash capture, the
 * encrypted Realm database, a one-time club import, subscription checks, notification channels and
 * a connectivity receiver, and it stores the instance in a static field that getAppContext falls
 * back to. The stored session language is applied at three points: base context attach, onCreate
 * and configuration changes. getTypeface and getHttpClient build their results lazily and keep
 * them for reuse. getTypeface depends on fontManager, which onCreate creates, so it must not be
 * called earlier.
 */
package com.albelix.myfitapplib;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;

import app.billing.OfferActionConsumer;
import app.billing.SubscriptionManager;

import app.session.ClubManager;
import app.session.AppSession;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.logging.LogFactory;
import com.albelix.bettergll.R;
import com.albelix.crashTracker.CrashDatabase;
import com.albelix.mfClass.BackgroundTask;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;
import com.albelix.utils.SpacingConfig;
import com.albelix.videoPlayer.GenericReceiver;

import app.callbacks.TaggedHolder;

import app.sso.AppLifecycleTracker;

import app.tasks.RunnableTask;

import app.diagnostics.CrashReporter;

import app.account.ObjectUtils;

import app.util.DeviceIdentity;

import app.club.Club;

import app.legacy.LegacyClub;

import okhttp3.OkHttpClient;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.client.DispatchHolder;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;

import org.json.JSONObject;

import com.amazonaws.mobileconnectors.appsync.sigv4.AppSyncSigV4SignerInterceptor;

import theme.ThemeManager;

public class App extends Application {

    /**
     * Assigned at the start of onCreate, so it is still null while attachBaseContext runs on the
     * normal first attach.
     */
    public static App instance;

    public ArrayList<String> pendingItems = new ArrayList<String>();
    /**
     * Font cache: primary is a HashMap from the requested font name to a Typeface, and secondary
     * is this App, used to open raw resources. It is created in onCreate.
     */
    public TaggedHolder fontManager;

    public OkHttpClient okHttpClientUnused;
    /**
     * Built by the first getHttpClient call and reused after that; clearCache sets it back to
     * null.
     */
    public OkHttpClient httpClient;

    public static long startTime = 0;
    public GenericReceiver mReceiver;

    /**
     * Created in the constructor with a zero started count and zero paused time, and registered
     * for activity callbacks in onCreate.
     */
    public final AppLifecycleTracker lifecycleCallbacks;
    public static Context appContext;

    public App() {
        AppLifecycleTracker tracker = new AppLifecycleTracker();
        tracker.startedCount = 0;
        tracker.pausedTime = 0L;
        lifecycleCallbacks = tracker;
    }

    /**
     * Prefers appContext when it has been assigned; otherwise it returns the App instance, which
     * is null until onCreate runs.
     */
    public static Context getAppContext() {

        if (appContext != null)
            return appContext;
        else {
            return instance;
        }
    }

    /**
     * True when the app was closed, or the GUID was set, within the last 45 seconds (45 * 1000
     * ms). Missing timestamps read as 0 and so never count. Example: a close 30 000 ms ago gives
     * 30 000 <= 45 000, so true; a close 60 000 ms ago with an old GUID time gives false.
     */
    public static boolean isRecentlyActive() {
        long close = AppSession.getInstance().getPreferences().getLong("SHARED_PREFERENCE_APP_CLOSE_TIME", 0);
        long guidSet = AppSession.getInstance().getPreferences().getLong("SHARED_PREFERENCE_GUID_SET_TIME", 0);
        long now = new Date().getTime();
        long thresh = 45 * 1000;
        return now - close <= thresh || now - guidSet <= thresh;
    }

    public final void clearPendingItems() {
        this.pendingItems.clear();
    }

    /**
     * Wraps the base context with the stored language only when instance is already set. On the
     * first attach onCreate has not run yet, so the system context is used as is and onCreate
     * applies the language afterwards.
     */
    @Override
    public final void attachBaseContext(Context context) {

        if (instance != null) {
            AppSession session = AppSession.getInstance();
            context = session.applyLanguage(context, session.getLanguage());
        }
        super.attachBaseContext(context);

    }

    /**
     * Returns the label from the package's application info, or an empty string if the package
     * lookup fails.
     */
    public final String getAppName() {

        PackageManager packageManager = this.getPackageManager();
        String yourApplicationName = "";
        try {
            yourApplicationName = String.valueOf(this.getPackageManager().getApplicationInfo(this.getPackageName(), 0).loadLabel(packageManager));
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return yourApplicationName;
    }

    /**
     * The cache is keyed by the exact requested name, so "Roboto-Bold" and "robotobold" are
     * separate entries that load the same resource.
     */
    public final Typeface getTypeface(String font) {

        TaggedHolder holder = this.fontManager;
        HashMap<String, Typeface> cache = (HashMap<String, Typeface>) holder.primary;

        Typeface typeface;
        if ((typeface = cache.get(font)) == null) {
            int resourceId;
            if (font != null) {
                // Lowercases the name and strips hyphens and underscores before matching; for
                // example, "Roboto_Condensed-Bold" becomes "robotocondensedbold". Unknown names
                // and null fall back to the condensed regular font.
                String normalized = font.toLowerCase().replace("-", "").replace("_", "");
                switch (normalized) {
                    case "robotobold":
                        resourceId = R.raw.robotobold;
                        break;
                    case "fontawesomewebfont":
                    case "fontawesome":
                        resourceId = R.raw.fontawesomewebfont;
                        break;
                    case "robotocondensedbold":
                        resourceId = R.raw.robotocondensedbold;
                        break;
                    default:
                        resourceId = R.raw.roboto_condensed_regular;
                }
            } else {
                resourceId = R.raw.roboto_condensed_regular;
            }
            Context context = (App) holder.secondary;
            InputStream stream = null;

            try {
                stream = context.getResources().openRawResource(resourceId);
            } catch (Resources.NotFoundException e) {
            }

            // The raw font is copied to a temporary file because Typeface loads fonts from files
            String tempPath = context.getCacheDir() + "/tmp" + System.currentTimeMillis() + ".raw";
            try {
                byte[] buffer = new byte[stream.available()];
                BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(tempPath));

                int read;
                // Repeats reads into the buffer until read returns zero or end of stream (-1),
                // writing each chunk to the temporary file.
                while ((read = stream.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }

                output.close();
                // The temporary file is deleted right after the Typeface is created from it. Each
                // call uses a new timestamped name, so concurrent loads do not share a file.
                typeface = Typeface.createFromFile(tempPath);
                (new File(tempPath)).delete();
            } catch (IOException e) {
                typeface = null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }

            // A failed load returns Typeface.DEFAULT without caching it, so the next call for the
            // same name tries the resource again.
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
            } else {
                cache.put(font, typeface);
            }
        }


        return typeface;
    }


    /**
     * Builds the client once, from the region stored now and the shared Cognito credentials
     * provider. Later calls return the same client until clearCache drops it.
     */
    public final OkHttpClient getHttpClient() {
        if (null == httpClient) {
            // Initialize Credential Provider
            CognitoCachingCredentialsProvider provider = DispatchHolder.getInstance().ensureCredentialsProvider();

            String region = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_SUNC_REGION", null);

            AppSyncSigV4SignerInterceptor signingInterceptor = new AppSyncSigV4SignerInterceptor(provider, region);



            ChuckerCollector inMemoryResponseCache = new ChuckerCollector(
                    getApplicationContext(),
                    true,
                    RetentionManager.Period.ONE_HOUR);

            ChuckerInterceptor cacheInterceptor = new ChuckerInterceptor.Builder(getApplicationContext())
                    .collector(inMemoryResponseCache)
                    .build();
            // Interceptors run in the order they are added, so requests are SigV4-signed before
            // the Chucker interceptor records them. The connect timeout is 20 s and the read
            // timeout is 29 s.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(29, TimeUnit.SECONDS)
                    .addInterceptor(signingInterceptor)
                    .addInterceptor(cacheInterceptor)
                    .build();
        }


        return httpClient;
    }


    /**
     * Drops the cached HTTP client, so the next getHttpClient builds it again with the region and
     * credentials stored now (MultiCallbackHandler kind 17 calls it before completing a sync).
     */
    public final void clearCache() {
        httpClient = null;
    }

    /**
     * Returns the installed versionName, or an empty string when the package lookup fails.
     */
    public final String getVersionName() {

        PackageInfo packageInfo = null;

        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            return "";
        }

        return packageInfo.versionName;
    }

    /** The build number (versionCode) as text, as crash reports name it. */
    public final String getBuildNumber() {
        return getVersionCode();
    }

    /** The version name, as crash reports name it. */
    public final String getAppVersion() {
        return getVersionName();
    }

    /**
     * Returns versionCode as decimal text, or an empty string when the package lookup fails.
     */
    public final String getVersionCode() {

        PackageInfo packageInfo = null;

        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            return "";
        }

        return Integer.toString(packageInfo.versionCode);
    }

    /**
     * Re-applies the stored language after each configuration change, and does nothing when no
     * language is stored.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (AppSession.getInstance().getLanguage() != null) {
            AppSession session = AppSession.getInstance();
            session.applyLanguage(this, session.getLanguage());
        }

    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned before anything else, so every later step and any static caller of
        // getAppContext sees a non-null instance.
        instance = this;
        if (AppSession.getInstance().getLanguage() != null) {
            AppSession session = AppSession.getInstance();
            session.applyLanguage(this, session.getLanguage());
        }
        ThemeManager.init(this, AppSession.getInstance().getThemeConfig());
        // One reporter per process. It keeps the current default handler in previousHandler before
        // installing itself as the new default handler.
        if (CrashReporter.instance == null) {
            CrashReporter.instance = new CrashReporter();
        }

        CrashReporter crashReporter = CrashReporter.instance;
        crashReporter.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        crashReporter.crashDatabase = CrashDatabase.getInstance(this);
        Thread.setDefaultUncaughtExceptionHandler(crashReporter);
        // Realm.init must run before any Realm configuration or instance is built below.
        synchronized (Realm.class) {
            Realm.init(this);
        }

        // One-time copy of the old realm file into an encrypted one
        SharedPreferences migrationPrefs = instance.getSharedPreferences("com.myfitapp.migration", 0);
        // The flag is written once the block completes, whether or not a copy was made, so this
        // step does not run again on later starts.
        if (migrationPrefs.getBoolean("migrate_3_25", false) == false) {
            // Opens the unencrypted realm under Realm's default file name at schema 6 and writes
            // an encrypted copy named com.myfitapp.realm. The copy is skipped when that file
            // already exists, so an existing encrypted database is kept.
            RealmConfiguration.Builder build = new RealmConfiguration.Builder();
            build.schemaVersion(6L);
            SpacingConfig tnw = new SpacingConfig(0);
            build.migration(tnw);
            RealmConfiguration configuration = build.build();
            File old = new File(instance.getFilesDir(), "com.myfitapp.realm");
            if (old.exists() == false) {
                if (configuration == null) {
                    throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
                }
                Realm realm = Realm.getInstance(configuration);
                byte[] key = AppUtils.getRealmKey();
                realm.writeEncryptedCopyTo(old, key);
                realm.close();
            }

            SharedPreferences.Editor editor = migrationPrefs.edit();
            editor.putBoolean("migrate_3_25", true);
            editor.commit();
        }

        // This is the app-wide default configuration: the encrypted com.myfitapp.realm at schema
        // 15, with the same migration type, keyed by AppUtils.getRealmKey.
        RealmConfiguration.Builder build = new RealmConfiguration.Builder();
        build.schemaVersion(15L);
        SpacingConfig tnw = new SpacingConfig(0);
        build.migration(tnw);
        build.name("com.myfitapp.realm");
        byte[] key = AppUtils.getRealmKey();
        // The key must be exactly 64 bytes. A null key, or one of any other length such as 32
        // bytes, stops startup with IllegalArgumentException.
        if (key == null) {
            throw new IllegalArgumentException("A non-null key must be provided");
        }
        if (key.length != 64) {
            Locale locale = Locale.US;
            throw new IllegalArgumentException(ObjectUtils.concatIntString(key.length, "The provided key must be 64 bytes. Yours was: "));
        }

        // The builder gets its own copy of the key array, separate from the one returned by
        // getRealmKey.
        byte[] keyCopy = Arrays.copyOf(key, key.length);
        build.encryptionKey(keyCopy);
        RealmConfiguration configuration = build.build();

        Realm.setDefaultConfiguration(configuration);
        System.loadLibrary("sqlcipher");
        // The database prewarm runs on its own named thread, so onCreate does not wait for it.
        Thread thread = new Thread(new RunnableTask(this, 29), "MFADatabase-prewarm");
        thread.start();

        // Because && binds tighter than ||, the import runs when AppdidMigrate is unset, or when
        // no club is active and ClubManager holds none. Example: a migrated install with no clubs
        // and no active club imports again.
        if (!AppSession.getInstance().getPreferences().getBoolean("AppdidMigrate", false) || AppSession.getInstance().getActiveClubId() == 0 && ClubManager.getAll().size() <= 0) {
            try {
                ArrayList<LegacyClub> clubs = com.google.android.gms.internal.play_billing.e0_2.j();
                // The stored active_club is compared with each legacy id. When nothing is stored,
                // -1 is used.
                long selectedClub = this.getSharedPreferences("CONFIG", 0).getInt("active_club", -1);
                for (LegacyClub tmodel : clubs) {
                    try {
                        int club_id = tmodel.id;
                        String club_name = tmodel.klubName;
                        String zip = tmodel.zip;
                        String city = tmodel.city;
                        Club clubobj = new Club(club_id, club_name, zip, city);

                        if (selectedClub == tmodel.id) {
                            AppSession.getInstance().setActiveClubId(tmodel.id);

                        }
                        ClubManager.addClub(clubobj);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
                editor.putBoolean("isFixedClubApp", false);
                editor.apply();

            } catch (Exception e) {
                e.printStackTrace();

            }
            // AppdidMigrate is set even when the import threw, so a failed import is only retried
            // through the no-club condition.
            SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
            editor.putBoolean("AppdidMigrate", true);
            editor.apply();

        }

        // Pending subscriptions are fetched asynchronously, and onCreate does not wait for the
        // result.
        SubscriptionManager.getAllPendingSubscriptionAsync().thenAccept(new OfferActionConsumer(0));


        Context context = getApplicationContext();
        int defaultEnv = Preferences.defaultEnvIndex;
        String preferenceKey = "settings_developer";
        int default_value = 0;

        SharedPreferences shared_preferences = context.getSharedPreferences("MYFITAPP_PREFS", 0);
        int developer = shared_preferences.getInt(preferenceKey, default_value);
        int developer_ = 0;

        // Steps the stored settings_developer value: 1 becomes 2, while 0 and values above 1
        // become 0. For example, a 1 is saved as 2 on one start and as 0 on the next; negative
        // values move up by one.
        if (developer <= 1 && developer != 0) {
            developer_ = developer += 1;
        } else {
            developer_ = 0;
        }


        SharedPreferences.Editor editor = shared_preferences.edit();

        editor.putInt(preferenceKey, developer_);
        editor.commit();
        // The font cache must exist before getTypeface is called, so it is created on every
        // process start.
        TaggedHolder holder = new TaggedHolder(19);
        holder.secondary = this;
        holder.primary = new HashMap<>(4);
        this.fontManager = holder;

        JSONObject jsonObject = new JSONObject();
        // Any exception while filling the JSON object is logged, and startup continues.
        try {
            jsonObject.put("bundleName", this.getPackageName());
            new DeviceIdentity(App.instance);
            jsonObject.put("uuid", DeviceIdentity.deviceUuid.toString());
            jsonObject.put("appid", AppSession.getAppId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // A new session starts only when neither the last close nor the last GUID set falls within
        // 45 seconds, so a quick restart keeps the current session.
        if (!isRecentlyActive()) {
            AppSession.getInstance().startNewSession();
        }

        // Recorded after the session check, with a natural source type and no source id.
        com.albelix.utils.AnalyticsEvent appEvent = new com.albelix.utils.AnalyticsEvent();
        appEvent.putHeadAttribute(Integer.valueOf(EventSourceType.NATURAL.getValue()), "sourceTypeId");
        appEvent.putHeadAttribute(EventType.APP_START.getValue(), "eventType");
        appEvent.putHeadAttribute(null, "sourceId");
        appEvent.recordEvent();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);


        BackgroundTask backgroundTask = new BackgroundTask(3);
        // The handler binds to the main looper, since onCreate runs on the main thread, and runs
        // the background task 10 000 ms after startup.
        Handler handler = new Handler();
        handler.postDelayed(backgroundTask, 10000);


        CharSequence name = getString(R.string.default_channel_name);
        String description = getString(R.string.default_channel_description);
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH, and the NEWS channel shows badges.
        NotificationChannel channel_2 = new NotificationChannel("NEWS", name, 4);
        channel_2.setDescription(description);
        channel_2.setShowBadge(true);
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        NotificationManager notificationManager_2 = getSystemService(NotificationManager.class);
        notificationManager_2.createNotificationChannel(channel_2);


        /*Register PERSONAL_COMM channel*/

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        CharSequence pcname = getString(R.string.personal_comm_channel_name);
        String pdescription = getString(R.string.personal_comm_channel_description);
        // PERSONAL_COMM uses the same high importance and badge setting as NEWS.
        NotificationChannel pchannel = new NotificationChannel("PERSONAL_COMM", pcname, 4);
        pchannel.setDescription(pdescription);
        pchannel.setShowBadge(true);

        notificationManager.createNotificationChannel(pchannel);


        mReceiver = new GenericReceiver(getApplicationContext());
        // Registered on the application context for the connectivity-change broadcast action and
        // kept in mReceiver.
        getApplicationContext().registerReceiver(mReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // Limits AWS SDK logging to errors.
        LogFactory.setLevel(LogFactory.Level.ERROR);


    }

}
