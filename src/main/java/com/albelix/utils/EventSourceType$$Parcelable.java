package com.albelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.y_2;

import com.albelix.module.TypedParcelCreator;

import parcel.ParcelHolder;
import parcel.ParcelReadContext;

/**
 * Wraps an EventSourceType for a Parcel, writing it as its enum constant name. Ids from
 * ParcelReadContext let a repeated reference be written once.
 */
public class EventSourceType$$Parcelable implements Parcelable, ParcelHolder {
    private EventSourceType eventSourceType;

    public static final Parcelable.Creator<EventSourceType$$Parcelable> CREATOR = new TypedParcelCreator(10);

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel a, final int n) {
        write(this.eventSourceType, a, n, new ParcelReadContext());
    }

    public EventSourceType getParcel() {
        return this.eventSourceType;
    }

    public EventSourceType$$Parcelable(final EventSourceType eventSourceType) {
        this.eventSourceType = eventSourceType;
    }

    public static void write(final EventSourceType obj, final Parcel parcel, int id, final ParcelReadContext parcelReadContext) {
        // An object already written is sent as its id alone, and the reader returns the instance
        // it already cached under that id.
        id = parcelReadContext.getId(obj);
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        // The id always comes before the name. A null value is written as a null string and read
        // back as null.
        parcel.writeInt(parcelReadContext.addObject(obj));

        String name;
        if (obj == null) {
            name = null;
        } else {
            name = obj.name();
        }
        parcel.writeString(name);
    }

    public static EventSourceType read(final Parcel parcel, final ParcelReadContext parcelReadContext) {
        final int int1 = parcel.readInt();
        if (parcelReadContext.hasId(int1)) {
            // An id that is still being built means a reference cycle, and reading cannot go on.
            if (parcelReadContext.isInLoop(int1)) {
                throw new y_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (EventSourceType) parcelReadContext.objects.get(int1);
        } else {
            Enum enum1;
            final String string = parcel.readString();
            if (string == null) {
                enum1 = null;
            } else {
                // valueOf throws IllegalArgumentException when the name is not an EventSourceType
                // constant.
                enum1 = Enum.valueOf(EventSourceType.class, string);
            }
            parcelReadContext.putObject(int1, enum1);
            return (EventSourceType) enum1;
        }
    }
}
