package com.albelix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.format.DateUtils;
import android.util.Base64;

import androidx.core.app.NotificationManagerCompat;

import com.albelix.myfitapplib.App;
import com.amazonaws.regions.Regions;

import network.ApiError;

import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Static helpers used around sessions and providers: the keystore-protected token encryption,
 * JWT decoding, AWS region names, forced provider logout, error dialogs, link checks and list
 * labels and colours.
 */
public final class RegionResolver {

    /** Alias of the keystore key that encrypts the stored anonymous token. */
    public static final String TOKEN_KEY_ALIAS = "MF_Proxy_AccessTokenkey";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private RegionResolver() {
    }

    // ---- token encryption ----

    /** Creates the AES key TOKEN_KEY_ALIAS in the Android keystore. */
    public static void generateKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(TOKEN_KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        generator.generateKey();
    }

    /** Encrypts the text with AES-GCM; the result is base64 of the IV length, IV and cipher text. */
    public static String encrypt(String text, SecretKey key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] iv = cipher.getIV();
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        ByteBuffer buffer = ByteBuffer.allocate(1 + iv.length + encrypted.length);
        buffer.put((byte) iv.length).put(iv).put(encrypted);
        return Base64.encodeToString(buffer.array(), Base64.NO_WRAP);
    }

    /** Reverses encrypt. */
    public static String decrypt(String encoded, SecretKey key) throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(Base64.decode(encoded, Base64.NO_WRAP));
        byte[] iv = new byte[buffer.get()];
        buffer.get(iv);
        byte[] encrypted = new byte[buffer.remaining()];
        buffer.get(encrypted);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
        return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }

    /** The JSON payload of a JWT, or null when the token is missing or not a JWT. */
    public static String decodeJwt(String jwt) {
        if (jwt == null || jwt.split("\\.").length < 2) {
            return null;
        }
        return AppUtils.decodeJwtPayload(jwt);
    }

    // ---- regions ----

    /** The AWS region of a name such as "eu-central-1"; the default region for an unknown name. */
    public static Regions regionForName(String name) {
        try {
            return Regions.fromName(name);
        } catch (Exception e) {
            return Regions.DEFAULT_REGION;
        }
    }

    // ---- providers, errors and screens ----

    /** Logs the member out of a provider whose token the server refused (forced logout). */
    public static void resolve(String providerId, BooleanResponseCallback callback) {
        AppUtils.logoutProvider(providerId, callback);
    }

    /** Stores the clubs a request returned; with makeDefault the first becomes the active club. */
    public static void resolve(ArrayList clubs, boolean makeDefault) {
        AppUtils.storeClubs(clubs, makeDefault);
    }

    /** Shows the error's title and message in a dialog. */
    public static void showRequestError(Activity activity, ApiError error) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(error.getTitle())
                .setMessage(error.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void handleRegionError(Activity activity, ApiError error) {
        showRequestError(activity, error);
    }

    /** Tells the user that the content could not be loaded. */
    public static void clearRegion(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            AppUtils.showMessage(activity, activity.getString(com.albelix.bettergll.R.string.default_error_title_no_data));
        }
    }

    /** Starts the activity again, so that it shows the current session's data. */
    public static void reload(Activity activity) {
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
    }

    /** True while the app is already running behind the splash screen (a second launch). */
    public static boolean shouldSkipSplash(Activity activity) {
        return !activity.isTaskRoot() && activity.getIntent() != null
                && Intent.ACTION_MAIN.equals(activity.getIntent().getAction());
    }

    public static void applyRegion(Activity activity, Boolean enabled) {
        AppUtils.setHomeButtonEnabled(activity, enabled);
    }

    public static ArrayList<Intent> buildIntents(Context context, String link) {
        return AppUtils.buildIntents(context, link);
    }

    /** Only links the app can open itself (deep links and web links) are followed. */
    public static boolean isAllowedUrl(String url) {
        return url != null && (AppUtils.isDeepLink(url) || url.startsWith("https://") || url.startsWith("http://"));
    }

    public static boolean isAppLevelPushEnabled() {
        return NotificationManagerCompat.from(App.instance).areNotificationsEnabled();
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable();
    }

    // ---- labels ----

    /** "5 minutes ago", "yesterday" ... relative to now. */
    public static String formatDisplayTime(Date date) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String resolveLabel(String name) {
        return AppUtils.formatName(name);
    }

    public static int resolveColor(Object id) {
        return AppUtils.colorFor(id);
    }
}
