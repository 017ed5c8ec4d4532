/*
 * Builds and sends the anonymous sign-in request and stores the token it returns. The constructor
 * sets the endpoint from the stored API base URL and turns off the auth token. prepareRequest then
 * adds a timestamp, a random request ID, an HMAC-SHA256 hex signature over those two, the app
 * version, a device ID kept in shared preferences and, when known, an account header. On success
 * the "token" field is encrypted with a key held in the Android keystore and saved, and then the
 * callback gets onSuccess. Errors reach the callback's onError with getError().
 */
package com.albelix.utils;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import java.security.KeyStore;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import network.ApiError;
import api.ApiRequest;
import network.AsyncCallback;
import app.session.AppSession;
import app.util.DeviceIdentity;

public final class AnonymousAuthRequest extends ApiRequest {

    public AnonymousAuthRequest(AsyncCallback d) {
        super(d);
        sendAuthToken = false;
        String bu = Preferences.getApiBaseUrl(App.instance);

        url = bu.concat("/auth/anonymous");
        requestCode = "MFA1000";
        requestMethod = 1;


    }

    public final void prepareRequest() {
        super.prepareRequest();

        payload = null;

        this.addParam("platform", "Android");

        String timeStamp = String.valueOf(System.currentTimeMillis());
        addParam("timeStamp", timeStamp);

        String requestId = UUID.randomUUID().toString();
        this.addParam("requestId", requestId);

        //signature
        String appKeyHash = null;

        //get hash key based on server

        String hashKey = StorageType.Companion.switchAndProcess(Preferences.getServerUrl(App.instance));


        try {
            // The signed message is the same timestamp and request ID that are sent as params,
            // joined by a hyphen.
            String message = timeStamp + "-" + requestId;
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(hashKey.getBytes("UTF-8"), "HmacSHA256");
            mac.init(secretKeySpec);
            byte[] hash = mac.doFinal(message.getBytes("UTF-8"));


            StringBuilder hexString = new StringBuilder();
            for (byte hashByte : hash) {
                // Masking with 0xFF turns the signed byte into 0–255, and the zero-padding keeps
                // two digits per byte: a byte of -1 gives "ff" and 10 gives "0a", so the 32-byte
                // digest becomes 64 hex characters.
                String hex = Integer.toHexString(hashByte & 0xFF);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            appKeyHash = hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If signing throws, the trace is printed and appKeyHash is added as null.
        this.addParam("appKeyHash", appKeyHash); // Directly set the signature

        // Add App-Version
        String versionName = App.instance.getVersionName();
        this.addParam("appVersion", versionName);

        // Add Device-Info
        String deviceInfo = "test";
        this.addParam("deviceInfo", deviceInfo);

        // Add deviceId
        AppSession session = AppSession.getInstance();
        // The device UUID is stored once and read back on later calls, so each request from this
        // install sends the same deviceId. On the first call the code constructs DeviceIdentity,
        // then reads its static deviceUuid and stores it under the same key.
        String uuid = session.getPreferences().getString("SHARED_PREFERENCE_DEVICE_UUID_FOR_ALL_REQUEST", null);
        if (uuid == null) {
            new DeviceIdentity(App.instance);
            session.getEditor().putString("SHARED_PREFERENCE_DEVICE_UUID_FOR_ALL_REQUEST", DeviceIdentity.deviceUuid.toString());
            session.getEditor().commit();
            uuid = DeviceIdentity.deviceUuid.toString();
        }
        this.addParam("deviceId", uuid);


        // The account header is added only when an account ID is already known; otherwise the
        // request goes without it.
        if (AppSession.getMfaAccountId() != null) {
            addHeader("x-mfa-aid", AppSession.getMfaAccountId());
        }
    }


    @Override
    public final void handleSuccessResponse(JSONObject object) {
        AsyncCallback callback = this.callback;

        try {

            // getString throws when "token" is absent, which lands in the outer catch and reports
            // onError instead of onSuccess.
            String jsonValue = (String) object.getString("token");

            // Keystore and encryption failures are caught here on their own, so the callback still
            // gets onSuccess even when the token was not stored.
            try {
                String AndoridKeyStore = "AndroidKeyStore";
                KeyStore keyStore = KeyStore.getInstance(AndoridKeyStore);
                keyStore.load(null);
                // The key is generated only when the alias is missing; afterwards the same alias
                // is reused to encrypt each new token.
                if (!keyStore.containsAlias("MF_Proxy_AccessTokenkey")) {
                    RegionResolver.generateKey();
                }

                // Load the Android Keystore
                keyStore = KeyStore.getInstance(AndoridKeyStore);
                keyStore.load(null);
                SecretKey secretKey = (SecretKey) keyStore.getKey("MF_Proxy_AccessTokenkey", null);

                // Encrypt the token
                String encryptedToken = RegionResolver.encrypt(jsonValue, secretKey);

                AppSession session = AppSession.getInstance();
                // The stored value is the encrypted token, never the plain one; commit writes it
                // synchronously before the callback runs.
                session.getEditor().putString("SHARED_PREFERENCE_ANONYMOUS_TOKEN", encryptedToken);
                session.getEditor().commit();

            } catch (Exception e) {
                e.printStackTrace();

            }

            if (callback != null) {
                callback.onSuccess(this, object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(this, getError());
            }
        }
    }


    @Override
    public final void handleErrorResponse(ApiError apiError) {
        // apiError itself is not forwarded; the callback receives getError() instead.
        AsyncCallback callback = this.callback;

        if (callback != null) {
            callback.onError(this, getError());
        }
    }


}
