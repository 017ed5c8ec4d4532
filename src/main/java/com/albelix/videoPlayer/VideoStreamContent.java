package com.albelix.videoPlayer;

import org.parceler.Parcel;

/**
 * A video stream's content as parcelled for the video player (TypedParcelCreator kind 14);
 * nothing in the app reads a field of it.
 */
@Parcel
public class VideoStreamContent {
}
