package app.client;

import android.os.Build;

import androidx.compose.foundation.text.input.internal.selection.r0_2;

/**
 * A value holder that is serialized through DispatchHolder key 0.
 */
public final class ClientInfo implements v6.g_2 {
    public final String deviceId;
    public final String locale;
    public final String build;
    public final int appId;
    public final ParamKey appVersion;
    public final r0_2 clubs;
    public final r0_2 currentClub;
    public final boolean pushEnabled;
    public final r0_2 endPointArn;
    public final r0_2 currentIdentity;
    public final r0_2 lastUsed;

    /**
     * Only the listed fields are kept. Device and OS values are read from Build again when the
     * object is written.
     */
    public ClientInfo(String deviceId, String locale, String build, int appId, ParamKey appVersion, r0_2 unusedHolder, r0_2 clubs, r0_2 currentClub, boolean pushEnabled, r0_2 endPointArn, r0_2 currentIdentity, r0_2 lastUsed, r0_2 unusedHolder2, r0_2 unusedHolder3) {
        String device = Build.DEVICE;
        String model = Build.MODEL;
        String release = Build.VERSION.RELEASE;
        this.deviceId = deviceId;
        this.locale = locale;
        this.build = build;
        this.appId = appId;
        this.appVersion = appVersion;
        this.clubs = clubs;
        this.currentClub = currentClub;
        this.pushEnabled = pushEnabled;
        this.endPointArn = endPointArn;
        this.currentIdentity = currentIdentity;
        this.lastUsed = lastUsed;
    }

    @Override
    public final v6.c_2 getCallback() {
        // Each call returns a new writer bound to this object.
        return new DispatchHolder(this, 0);
    }
}
