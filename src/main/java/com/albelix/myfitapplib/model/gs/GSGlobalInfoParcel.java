/*
 * Wraps a GSGlobalInfo so it can travel as a plain Parcelable. The Parcel constructor and
 * writeToParcel both delegate to GSGlobalInfo$$Parcelable's static read and write, each with a
 * fresh IdentityCollection. The parcel bytes therefore match that class's format in both
 * directions.
 */
package com.albelix.myfitapplib.model.gs;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelCreator;

import org.parceler.IdentityCollection;

/** A club's GSGlobalInfo as a plain Parcelable (ModelHomeScreen.gsConfig), in GSGlobalInfo$$Parcelable's format. */
public class GSGlobalInfoParcel implements Parcelable {

    public static final Parcelable.Creator<GSGlobalInfoParcel> CREATOR = new TypedParcelCreator(5);

    public final GSGlobalInfo info;

    public GSGlobalInfoParcel(GSGlobalInfo info) {
        this.info = info;
    }

    public GSGlobalInfoParcel(Parcel parcel) {
        this.info = GSGlobalInfo$$Parcelable.read(parcel, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GSGlobalInfo$$Parcelable.write(info, parcel, flags, new IdentityCollection());
    }
}
