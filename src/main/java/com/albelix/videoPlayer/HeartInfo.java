package com.albelix.videoPlayer;

import android.graphics.drawable.Drawable;

/**
 * Data for one floating heart; showFloatingHeart reads only heartType and icon.
 */
public final class HeartInfo {
	public String title;
	public String subtitle;
	public String imageUrl;

	public int heartType;
	public Drawable icon;

}
