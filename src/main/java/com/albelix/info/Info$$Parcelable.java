/*
 * Packs an Info into an Android Parcel and rebuilds it, meeting Parceler's ParcelWrapper contract.
 * write and read walk the same fields in the same order. An IdentityCollection shared across one
 * pass maps each instance to an integer key, so a repeated Info is written once and afterwards
 * referenced only by its key.
 */
package com.albelix.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import com.albelix.module.TypedParcelCreator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Info$$Parcelable implements Parcelable, ParcelWrapper<Info> {

	private Info info;

	public static final Creator<Info$$Parcelable> CREATOR = new TypedParcelCreator(19);

	public Info$$Parcelable(Info info) {
		this.info = info;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A fresh IdentityCollection for each top-level write means identities are shared only
		// within this one parcel.
		write(info, parcel, flags, new IdentityCollection());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static void write(Info info, Parcel parcel, int flags, IdentityCollection context) {
		// A key other than -1 means this instance was already written in this pass, so only its
		// key goes out and its fields are not repeated.
		int identity = context.getKey(info);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			identity = context.put(info);
			parcel.writeInt(identity);
			parcel.writeString(info.defaultCssUrl);
			parcel.writeString(info.shareBody);
			// Nullable boxed values use a marker int: -1 for null, otherwise 1 followed by the
			// value. So true is written as 1,1 and null as just -1.
			if (info.featuredImageAuto == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(info.featuredImageAuto ? 1 : 0);
			}
			parcel.writeString(info.title);
			parcel.writeString(info.body);
			parcel.writeString(info.url);
			parcel.writeString(info.thumbImageUrl);
			parcel.writeString(info.shareSubject);
			if (info.isHeader == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(info.isHeader ? 1 : 0);
			}
			parcel.writeString(info.imageUrl);
			parcel.writeString(info.infoBaseUrl);
			parcel.writeString(info.shortDesc);
			if (info.id == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong(info.id);
			}
		}
	}

	/**
	 * Must read in exactly the order write used; moving or adding a field on one side only would
	 * shift every later read.
	 */
	public static Info read(Parcel parcel, IdentityCollection context) {
		Info info;
		int identity = parcel.readInt();
		if (context.containsKey(identity)) {
			// A reserved but unfilled key means the data refers back to an instance still being
			// built, which this reader cannot resolve.
			if (!context.isReserved(identity)) {
				info = context.get(identity);
			} else {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
		} else {
			// The new Info is registered under a reservation before its fields are read, then
			// stored under the written identity once complete.
			int reservation = context.reserve();
			info = new Info();
			context.put(reservation, info);
			info.defaultCssUrl = parcel.readString();
			info.shareBody = parcel.readString();
			int marker = parcel.readInt();
			info.featuredImageAuto = marker < 0 ? null : parcel.readInt() == 1;
			info.title = parcel.readString();
			info.body = parcel.readString();
			info.url = parcel.readString();
			info.thumbImageUrl = parcel.readString();
			info.shareSubject = parcel.readString();
			marker = parcel.readInt();
			info.isHeader = marker < 0 ? null : parcel.readInt() == 1;
			info.imageUrl = parcel.readString();
			info.infoBaseUrl = parcel.readString();
			info.shortDesc = parcel.readString();
			marker = parcel.readInt();
			info.id = marker < 0 ? null : parcel.readLong();
			context.put(identity, info);
		}
		return info;
	}

	@Override
	public Info getParcel() {
		return info;
	}

}
