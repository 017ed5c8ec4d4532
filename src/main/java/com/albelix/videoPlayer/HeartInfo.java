/*
 * Parceler-serialised data for one heart reaction; icon is marked @Transient, so it is left out of
 * the parcel.
 */
package com.albelix.videoPlayer;

import android.graphics.drawable.Drawable;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public final class HeartInfo {
	public String title;
	public String subtitle;
	public String imageUrl;

	public int heartType;
	@Transient
	public Drawable icon;

}
