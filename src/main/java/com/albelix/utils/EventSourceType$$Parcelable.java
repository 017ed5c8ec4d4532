/*
 * Parcels an EventSourceType enum value by writing its name. write and read share an
 * IdentityCollection, so a value already seen in the same pass is written as its key alone and
 * read back as the same instance. The first time a value is written, its key is followed by the
 * name, or by null for a null value.
 */
package com.albelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import com.albelix.module.TypedParcelCreator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class EventSourceType$$Parcelable implements Parcelable, ParcelWrapper<EventSourceType> {
    private EventSourceType eventSourceType;

    public static final Parcelable.Creator<EventSourceType$$Parcelable> CREATOR = new TypedParcelCreator(10);

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel a, final int n) {
        write(this.eventSourceType, a, n, new IdentityCollection());
    }

    public EventSourceType getParcel() {
        return this.eventSourceType;
    }

    public EventSourceType$$Parcelable(final EventSourceType eventSourceType) {
        this.eventSourceType = eventSourceType;
    }

    public static void write(final EventSourceType obj, final Parcel parcel, int id, final IdentityCollection parcelReadContext) {
        // The id argument is replaced by this lookup. A result of -1 means obj is not yet in the
        // collection; any other key is written alone and nothing follows it.
        id = parcelReadContext.getKey(obj);
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        parcel.writeInt(parcelReadContext.put(obj));

        String name;
        if (obj == null) {
            name = null;
        } else {
            name = obj.name();
        }
        parcel.writeString(name);
    }

    public static EventSourceType read(final Parcel parcel, final IdentityCollection parcelReadContext) {
        final int int1 = parcel.readInt();
        if (parcelReadContext.containsKey(int1)) {
            // A key that is present but still reserved means the instance is being read while it
            // is still being built, so reading stops with an exception.
            if (parcelReadContext.isReserved(int1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (EventSourceType) parcelReadContext.get(int1);
        } else {
            Enum enum1;
            final String string = parcel.readString();
            if (string == null) {
                enum1 = null;
            } else {
                // valueOf throws IllegalArgumentException if the name matches no constant of
                // EventSourceType, for example when the parcel was written with a constant that no
                // longer exists.
                enum1 = Enum.valueOf(EventSourceType.class, string);
            }
            // Caching the value under the key just read lets later references in the same parcel
            // resolve to it without another name.
            parcelReadContext.put(int1, enum1);
            return (EventSourceType) enum1;
        }
    }
}
