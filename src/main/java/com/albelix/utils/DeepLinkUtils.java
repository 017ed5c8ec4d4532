package com.albelix.utils;

import android.net.Uri;

/** Helpers for app links such as "...://conversations/<id>". */
public final class DeepLinkUtils {

    private DeepLinkUtils() {
    }

    /** The id a link points at: its last path segment, or null when the link has no path. */
    public static String getLinkId(Uri link) {
        return link == null ? null : link.getLastPathSegment();
    }
}
