/*
 * Writes an Event into an Android Parcel field by field and rebuilds it in the same order.
 * Parceler's IdentityCollection gives each instance an integer key, so an object met again in the
 * same parcel is stored as just its key. The nested category goes through
 * EventTypeCategory$$Parcelable with the same collection, so shared references come back as one
 * object. An instance of the wrapper holds one Event for writeToParcel and getParcel, while the
 * static write and read do the work.
 */
package com.albelix.eventTypeList;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Event$$Parcelable implements Parcelable, ParcelWrapper<com.albelix.eventTypeList.Event> {

    private com.albelix.eventTypeList.Event event$$0;

    /**
     * Android finds this field by name when it unparcels the wrapper, so it must stay public,
     * static and final.
     */
    public static final Parcelable.Creator<com.albelix.eventTypeList.Event$$Parcelable> CREATOR = new com.albelix.module.TypedParcelCreator(20);

    public Event$$Parcelable(com.albelix.eventTypeList.Event event$$2) {
        event$$0 = event$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection for each top-level write means keys are shared only within this
        // one parcel.
        write(event$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.albelix.eventTypeList.Event event$$1, Parcel parcel$$1, int flags, IdentityCollection parcel$$2) {
        // getKey gives -1 for an instance not yet written. Any other key means the Event is
        // already in the parcel, so only that int is written, and read maps it back to the earlier
        // object.
        int id$$0 = parcel$$2.getKey(event$$1);
        if (id$$0 != -1) {
            parcel$$1.writeInt(id$$0);
            return;
        }
        // The key comes before the fields because read reads this int first. Any change to the
        // field order here must be made in read too.
        parcel$$1.writeInt(parcel$$2.put(event$$1));
        parcel$$1.writeString(event$$1.longDescription);
        parcel$$1.writeString(event$$1.image);
        parcel$$1.writeString(event$$1.defaultCssUrl);
        parcel$$1.writeString(event$$1.color);
        parcel$$1.writeString(event$$1.eventSource);
        parcel$$1.writeString(event$$1.eventTypeDetailUrl);
        // A nullable Boolean becomes a marker int, -1 for null or 1, followed by 1 or 0 for the
        // value. For example, false is written as 1 then 0, and null as a single -1.
        if (event$$1.isShowFavourite == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(event$$1.isShowFavourite ? 1 : 0);
        }
        if (event$$1.featuredImageAuto == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(event$$1.featuredImageAuto ? 1 : 0);
        }
        parcel$$1.writeString(event$$1.shortDescription);
        parcel$$1.writeString(event$$1.cssBaseUrl);
        parcel$$1.writeString(event$$1.eventTypeUrl);
        parcel$$1.writeString(event$$1.name);
        parcel$$1.writeString(event$$1.id);
        // The category is written last, and read takes it last as well.
        EventTypeCategory$$Parcelable.write(event$$1.category, parcel$$1, flags, parcel$$2);
    }

    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public com.albelix.eventTypeList.Event getParcel() {
        return event$$0;
    }

    public static com.albelix.eventTypeList.Event read(Parcel parcel$$3, IdentityCollection parcel$$4) {
        int id$$1 = parcel$$3.readInt();
        // A key that is known but still reserved belongs to an object whose fields are still being
        // read, so it cannot be returned. A key that is known and not reserved returns the
        // instance built earlier.
        if (parcel$$4.containsKey(id$$1)) {
            if (!parcel$$4.isReserved(id$$1)) {
                return parcel$$4.get(id$$1);
            } else {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        }
        // The key is reserved and the empty Event registered before any fields are read, so nested
        // reads in this parcel can find it.
        int id$$2 = parcel$$4.reserve();
        com.albelix.eventTypeList.Event event$$3 = new com.albelix.eventTypeList.Event();
        parcel$$4.put(id$$2, event$$3);
        event$$3.longDescription = parcel$$3.readString();
        event$$3.image = parcel$$3.readString();
        event$$3.defaultCssUrl = parcel$$3.readString();
        event$$3.color = parcel$$3.readString();
        event$$3.eventSource = parcel$$3.readString();
        event$$3.eventTypeDetailUrl = parcel$$3.readString();
        int int$$0 = parcel$$3.readInt();
        // A negative marker restores null. Otherwise the next int decides the value, so the ints 1
        // then 0 give false.
        event$$3.isShowFavourite = int$$0 < 0 ? null : (parcel$$3.readInt() == 1);
        int int$$1 = parcel$$3.readInt();
        event$$3.featuredImageAuto = int$$1 < 0 ? null : (parcel$$3.readInt() == 1);
        event$$3.shortDescription = parcel$$3.readString();
        event$$3.cssBaseUrl = parcel$$3.readString();
        event$$3.eventTypeUrl = parcel$$3.readString();
        event$$3.name = parcel$$3.readString();
        event$$3.id = parcel$$3.readString();
        event$$3.category = EventTypeCategory$$Parcelable.read(parcel$$3, parcel$$4);
        // The object is stored again under the key read from the parcel, so later back-references
        // to that key return this instance.
        parcel$$4.put(id$$1, event$$3);
        return event$$3;
    }
}
