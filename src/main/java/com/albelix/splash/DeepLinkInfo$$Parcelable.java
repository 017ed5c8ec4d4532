/*
 * Wraps a DeepLinkInfo so it can travel in a Parcel. writeToParcel starts a fresh
 * IdentityCollection for each write, so an instance is written in full once and later occurrences
 * as its id only. read must consume the same sequence that write produces: an id, a null marker,
 * five strings in field order, then two ints for the flags.
 */
package com.albelix.splash;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelCreator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Carries a DeepLinkInfo through a Parcel (parceler format): the link, its query values and flags.
 */
public class DeepLinkInfo$$Parcelable implements Parcelable, ParcelWrapper<DeepLinkInfo> {

    public static final Parcelable.Creator<DeepLinkInfo$$Parcelable> CREATOR = new TypedParcelCreator(18);

    private final DeepLinkInfo value;

    public DeepLinkInfo$$Parcelable(DeepLinkInfo value) {
        this.value = value;
    }

    @Override
    public DeepLinkInfo getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    /** An instance already written is sent as its id alone; otherwise a new id and the fields follow. */
    public static void write(DeepLinkInfo obj, Parcel parcel, int flags, IdentityCollection identities) {
        int key = identities.getKey(obj);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identities.put(obj));
        // A null object still takes a new id, followed by the -1 marker that read checks with a
        // negative test.
        if (obj == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeString(obj.deepLinkUrl);
        parcel.writeString(obj.appUrl);
        parcel.writeString(obj.params);
        parcel.writeString(obj.eligibility);
        parcel.writeString(obj.referenceUrl);
        // Booleans travel as 1 or 0, and read treats only 1 as true.
        parcel.writeInt(obj.isLicenceCheck ? 1 : 0);
        parcel.writeInt(obj.clearTop ? 1 : 0);
    }

    public static DeepLinkInfo read(Parcel parcel, IdentityCollection identities) {
        int key = parcel.readInt();
        // A key that is known but still reserved belongs to an object whose fields are being read
        // right now, so seeing it again means a reference cycle.
        if (identities.containsKey(key)) {
            if (identities.isReserved(key)) {
                throw new IllegalStateException("An instance loop was detected while reading the Parcelable.");
            }
            return identities.get(key);
        }
        // The slot is reserved before any field is read, so a nested read of the same key hits the
        // reserved check above.
        int reserved = identities.reserve();
        if (parcel.readInt() < 0) {
            identities.put(key, null);
            return null;
        }
        DeepLinkInfo obj = new DeepLinkInfo();
        identities.put(reserved, obj);
        obj.deepLinkUrl = parcel.readString();
        obj.appUrl = parcel.readString();
        obj.params = parcel.readString();
        obj.eligibility = parcel.readString();
        obj.referenceUrl = parcel.readString();
        obj.isLicenceCheck = parcel.readInt() == 1;
        obj.clearTop = parcel.readInt() == 1;
        // Also storing the object under the key read from the parcel lets later occurrences of
        // that key return this same instance.
        identities.put(key, obj);
        return obj;
    }
}
