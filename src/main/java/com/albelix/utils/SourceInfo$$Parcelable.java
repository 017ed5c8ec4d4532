/*
 * Wraps a SourceInfo so it can travel in a Parcel, writing and reading its five fields in one
 * fixed order. The write and read methods share an IdentityCollection, so an instance met twice is
 * written once and read back as the same object. writeToParcel starts a fresh collection for each
 * top-level write. read must consume exactly the ints and strings that write produced, in the same
 * order.
 */
package com.albelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelCreator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Carries a SourceInfo through a Parcel (parceler format): sourceType, sourceId, meta1, meta2, clubId.
 */
public class SourceInfo$$Parcelable implements Parcelable, ParcelWrapper<SourceInfo> {

    public static final Parcelable.Creator<SourceInfo$$Parcelable> CREATOR = new TypedParcelCreator(12);

    private final SourceInfo value;

    public SourceInfo$$Parcelable(SourceInfo value) {
        this.value = value;
    }

    @Override
    public SourceInfo getParcel() {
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
    public static void write(SourceInfo obj, Parcel parcel, int flags, IdentityCollection identities) {
        // A key other than -1 means this object was already written, so only its key goes out and
        // the reader returns the instance stored under it.
        int key = identities.getKey(obj);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // The new id comes first. A -1 after it marks a null object, and 1 marks a body.
        parcel.writeInt(identities.put(obj));
        if (obj == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        // A nullable Integer goes out as a flag and then the value. For example, clubId 42 writes
        // 1 then 42, and a null clubId writes -1 alone.
        parcel.writeInt(obj.sourceType == null ? -1 : 1);
        if (obj.sourceType != null) {
            parcel.writeInt(obj.sourceType);
        }
        parcel.writeString(obj.sourceId);
        parcel.writeString(obj.meta1);
        parcel.writeString(obj.meta2);
        parcel.writeInt(obj.clubId == null ? -1 : 1);
        if (obj.clubId != null) {
            parcel.writeInt(obj.clubId);
        }
    }

    public static SourceInfo read(Parcel parcel, IdentityCollection identities) {
        int key = parcel.readInt();
        // A known key that is still reserved means this object is being read inside itself, which
        // is a loop. Any other known key returns the shared instance.
        if (identities.containsKey(key)) {
            if (identities.isReserved(key)) {
                throw new IllegalStateException("An instance loop was detected while reading the Parcelable.");
            }
            return identities.get(key);
        }
        // The slot is reserved before the body is read, so a reference back to this object during
        // reading is caught as a loop.
        int reserved = identities.reserve();
        if (parcel.readInt() < 0) {
            identities.put(key, null);
            return null;
        }
        SourceInfo obj = new SourceInfo();
        identities.put(reserved, obj);
        // The value int is read only when the flag is not negative, matching how write emits it.
        obj.sourceType = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        obj.sourceId = parcel.readString();
        obj.meta1 = parcel.readString();
        obj.meta2 = parcel.readString();
        obj.clubId = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // Storing the object under the written key makes later references with that key return
        // this same object.
        identities.put(key, obj);
        return obj;
    }
}
