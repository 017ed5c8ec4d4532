/*
 * Holds an int, a status and an account response, and writes them as a tagged record with fields
 * 1, 2 and 3. Its CREATOR is ParcelCreator type 1, whose case 1 reads exactly this layout back.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.signature.StatusResult;

import base.BaseParcelable;

import com.google.android.gms.internal.cast.y0_2;

import common.AccountResponse;

public final class ParcelableResult extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelCreator(1);
    public final int value;

    public final StatusResult header;

    public final AccountResponse details;

    public ParcelableResult(int value, StatusResult header, AccountResponse details) {
        this.value = value;
        this.header = header;
        this.details = details;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = y0_2.u(parcel, 20293);
        y0_2.w(parcel, 1, 4);
        parcel.writeInt(this.value);
        y0_2.p(parcel, 2, this.header, i);
        y0_2.p(parcel, 3, this.details, i);
        y0_2.v(parcel, start);
    }
}
