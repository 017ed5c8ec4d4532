/*
 * Writes a GSGlobalInfo into a Parcel and rebuilds it, using an IdentityCollection so that an
 * instance seen before in the same parcel is written or read as just an integer id. String and int
 * fields are accessed directly. The four boolean flags go through InjectionUtil reflection by
 * field name, and each travels as an int, 1 for true and 0 for false. read must take values in
 * write's order: id, linked-member bookings, pass label, user label, self registration, cashless,
 * pass keyboard type, user keyboard type, loyalty.
 */
package com.albelix.myfitapplib.model.gs;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import com.albelix.module.TypedParcelCreator;


public class GSGlobalInfo$$Parcelable implements Parcelable, ParcelWrapper<GSGlobalInfo> {

    /**
     * The wrapped instance. writeToParcel serializes it, and getParcel returns it.
     */
    private GSGlobalInfo gSGlobalInfo$$0;

    public GSGlobalInfo$$Parcelable(GSGlobalInfo gSGlobalInfo$$2) {
        gSGlobalInfo$$0 = gSGlobalInfo$$2;
    }

    /**
     * Android uses this static CREATOR field to rebuild the wrapper from a Parcel.
     */
    public static final Parcelable.Creator<GSGlobalInfo$$Parcelable> CREATOR = new TypedParcelCreator(6);
    public static GSGlobalInfo read(Parcel parcel, IdentityCollection identityContext) {
        int accessId = parcel.readInt();
        // A known id means the instance was already read in this parcel, so the stored object is
        // returned without reading more fields.
        if (identityContext.containsKey(accessId)) {
            // A reserved id has no finished instance behind it yet, so reading aborts rather than
            // return it.
            if (identityContext.isReserved(accessId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GSGlobalInfo) identityContext.get(accessId);
        }
        // The id is reserved and the empty instance is stored under it before any field is read,
        // so nested references back to it can resolve.
        int newAccessID = identityContext.reserve();
        GSGlobalInfo gSGlobalInfo = new GSGlobalInfo();
        identityContext.put(newAccessID, gSGlobalInfo);
        // Only a stored 1 reads as true. A 0, or any other value, reads as false.
        boolean $linkedMemberBookingsEnabled$$0 = parcel.readInt() == 1;
        // The field is set by name through reflection, so renaming it in GSGlobalInfo breaks this
        // at run time, not at compile time.
        InjectionUtil.setField(GSGlobalInfo.class, gSGlobalInfo, "linkedMemberBookingsEnabled", $linkedMemberBookingsEnabled$$0);
        gSGlobalInfo.authPassLabel = parcel.readString();
        gSGlobalInfo.authUserLabel = parcel.readString();
        boolean $allowsSelfRegistration$$1 = parcel.readInt() == 1;
        InjectionUtil.setField(GSGlobalInfo.class, gSGlobalInfo, "allowsSelfRegistration", $allowsSelfRegistration$$1);
        boolean $cashlessEnabled$$0 = parcel.readInt() == 1;
        InjectionUtil.setField(GSGlobalInfo.class, gSGlobalInfo, "cashlessEnabled", $cashlessEnabled$$0);
        gSGlobalInfo.authPassKbType = parcel.readInt();
        gSGlobalInfo.authUserKbType = parcel.readInt();
        boolean $loyaltyEnabled$$0 = parcel.readInt() == 1;
        InjectionUtil.setField(GSGlobalInfo.class, gSGlobalInfo, "loyaltyEnabled", $loyaltyEnabled$$0);
        // The instance is also stored under the id from the parcel, so later references to that id
        // return this same object.
        identityContext.put(accessId, gSGlobalInfo);
        return gSGlobalInfo;
    }

    public static void write(GSGlobalInfo gSGlobalInfo, Parcel parcel, int flags, IdentityCollection identityContext) {
        // getKey gives -1 for an unseen instance. A seen one is written as its id alone.
        int identityHash = identityContext.getKey(gSGlobalInfo);
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
        } else {
            // The new id is written ahead of the fields because read takes it first.
            int visibilityID = identityContext.put(gSGlobalInfo);
            parcel.writeInt(visibilityID);
            // Writes 1 for true and 0 for false, matching the == 1 test in read.
            parcel.writeInt(((Boolean)InjectionUtil.getField(Boolean.class, GSGlobalInfo.class, gSGlobalInfo, "linkedMemberBookingsEnabled")).booleanValue() ? 1 : 0);
            parcel.writeString(gSGlobalInfo.authPassLabel);
            parcel.writeString(gSGlobalInfo.authUserLabel);
            parcel.writeInt(((Boolean)InjectionUtil.getField(Boolean.class, GSGlobalInfo.class, gSGlobalInfo, "allowsSelfRegistration")).booleanValue() ? 1 : 0);
            parcel.writeInt(((Boolean)InjectionUtil.getField(Boolean.class, GSGlobalInfo.class, gSGlobalInfo, "cashlessEnabled")).booleanValue() ? 1 : 0);
            parcel.writeInt(gSGlobalInfo.authPassKbType);
            parcel.writeInt(gSGlobalInfo.authUserKbType);
            parcel.writeInt(((Boolean)InjectionUtil.getField(Boolean.class, GSGlobalInfo.class, gSGlobalInfo, "loyaltyEnabled")).booleanValue() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A fresh collection for each top-level write keeps ids local to one parcel.
        write(gSGlobalInfo$$0, out, flags, new IdentityCollection());
    }
    @Override
    public GSGlobalInfo getParcel() {
        return gSGlobalInfo$$0;
    }
}
