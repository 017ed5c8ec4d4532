/*
 * Carries one client's device, app and club details as a GraphQL input object. marshaller() hands
 * this instance to a DispatchHolder with key 0, whose marshal() writes these fields along with the
 * device name, model and OS version read from Build at write time.
 */
package app.client;

import android.os.Build;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputType;

public final class ClientInfo implements InputType {
    public final String deviceId;
    public final String locale;
    public final String build;
    public final int appId;
    public final SwitchableFactory appVersion;
    /**
     * Optional values: marshal() reads .value on these wrappers directly, so each Input must
     * itself be non-null even when its value is absent.
     */
    public final Input clubs;
    public final Input currentClub;
    public final boolean pushEnabled;
    public final Input endPointArn;
    public final Input currentIdentity;
    public final Input lastUsed;

    public ClientInfo(String deviceId, String locale, String build, int appId, SwitchableFactory appVersion, Input unusedHolder, Input clubs, Input currentClub, boolean pushEnabled, Input endPointArn, Input currentIdentity, Input lastUsed, Input unusedHolder2, Input unusedHolder3) {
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
    public final InputFieldMarshaller marshaller() {
        // The holder keeps this object in instance_field and marshal() casts it back to
        // ClientInfo, so this target and key 0 must stay paired.
        return new DispatchHolder(this, 0);
    }
}
