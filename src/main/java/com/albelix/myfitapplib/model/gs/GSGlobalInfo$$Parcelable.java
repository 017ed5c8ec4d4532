package com.albelix.myfitapplib.model.gs;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.y_2;

import com.albelix.module.TypedParcelCreator;

import login.LoginSession;

import parcels.ParcelReadContext;
import parcels.ParcelWrapper;

/**
 * Parcel wrapper for GSGlobalInfo. It uses the same identity-id scheme as
 * ModelHomeScreen$$Parcelable, and the read order must mirror the write order field for field.
 */
public class GSGlobalInfo$$Parcelable implements Parcelable, ParcelWrapper {

    private GSGlobalInfo gSGlobalInfo$$0;

    public GSGlobalInfo$$Parcelable(GSGlobalInfo gSGlobalInfo$$2) {
        gSGlobalInfo$$0 = gSGlobalInfo$$2;
    }

    public static final Parcelable.Creator<GSGlobalInfo$$Parcelable> CREATOR = new TypedParcelCreator(6);
    /**
     * Ids already seen return the earlier instance. A reserved id signals a reference loop and
     * throws.
     */
    public static GSGlobalInfo read(Parcel parcel, ParcelReadContext identityContext) {
        int accessId = parcel.readInt();
        if (identityContext.containsKey(accessId)) {
            if (identityContext.isReserved(accessId)) {
                throw new y_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GSGlobalInfo) identityContext.entries.get(accessId);
        }
        // The placeholder is reserved and the instance is stored before fields are read, so
        // back-references inside this object resolve to it.
        int newAccessID = identityContext.register(ParcelReadContext.PLACEHOLDER);
        GSGlobalInfo gSGlobalInfo = new GSGlobalInfo();
        identityContext.put(newAccessID, gSGlobalInfo);
        // Booleans travel as ints. Write emits 1 or 0, and any value other than 1 reads as false.
        boolean $linkedMemberBookingsEnabled$$0 = parcel.readInt() == 1;
        // These four flags are set and read by field name passed as a string. Renaming the field
        // in GSGlobalInfo therefore breaks only at run time, not at compile time.
        LoginSession.setField(GSGlobalInfo.class, gSGlobalInfo, "linkedMemberBookingsEnabled", $linkedMemberBookingsEnabled$$0);
        gSGlobalInfo.authPassLabel = parcel.readString();
        gSGlobalInfo.authUserLabel = parcel.readString();
        boolean $allowsSelfRegistration$$1 = parcel.readInt() == 1;
        LoginSession.setField(GSGlobalInfo.class, gSGlobalInfo, "allowsSelfRegistration", $allowsSelfRegistration$$1);
        boolean $cashlessEnabled$$0 = parcel.readInt() == 1;
        LoginSession.setField(GSGlobalInfo.class, gSGlobalInfo, "cashlessEnabled", $cashlessEnabled$$0);
        gSGlobalInfo.authPassKbType = parcel.readInt();
        gSGlobalInfo.authUserKbType = parcel.readInt();
        boolean $loyaltyEnabled$$0 = parcel.readInt() == 1;
        LoginSession.setField(GSGlobalInfo.class, gSGlobalInfo, "loyaltyEnabled", $loyaltyEnabled$$0);
        identityContext.put(accessId, gSGlobalInfo);
        return gSGlobalInfo;
    }

    public static void write(GSGlobalInfo gSGlobalInfo, Parcel parcel, int flags, ParcelReadContext identityContext) {
        int identityHash = identityContext.indexOf(gSGlobalInfo);
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
        } else {
            int visibilityID = identityContext.register(gSGlobalInfo);
            parcel.writeInt(visibilityID);
            // The value from getField is cast to Boolean and unboxed. A null value here throws
            // NullPointerException.
            parcel.writeInt(((Boolean)LoginSession.getField(gSGlobalInfo, GSGlobalInfo.class, "linkedMemberBookingsEnabled")).booleanValue() ? 1 : 0);
            parcel.writeString(gSGlobalInfo.authPassLabel);
            parcel.writeString(gSGlobalInfo.authUserLabel);
            parcel.writeInt(((Boolean)LoginSession.getField(gSGlobalInfo, GSGlobalInfo.class, "allowsSelfRegistration")).booleanValue() ? 1 : 0);
            parcel.writeInt(((Boolean)LoginSession.getField(gSGlobalInfo, GSGlobalInfo.class, "cashlessEnabled")).booleanValue() ? 1 : 0);
            parcel.writeInt(gSGlobalInfo.authPassKbType);
            parcel.writeInt(gSGlobalInfo.authUserKbType);
            parcel.writeInt(((Boolean)LoginSession.getField(gSGlobalInfo, GSGlobalInfo.class, "loyaltyEnabled")).booleanValue() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A fresh context per top-level write keeps identity ids local to this parcel.
        write(gSGlobalInfo$$0, out, flags, new ParcelReadContext());
    }
    @Override
    public GSGlobalInfo getParcel() {
        return gSGlobalInfo$$0;
    }
}
