package com.albelix.videoPlayer;

import androidx.mediarouter.media.MediaRouter;

/** MediaRouter callback that CastShareBottomSheet registers while shown, so route discovery runs; the sheet reads the routes itself. */
public final class RequestCompletionListener extends MediaRouter.Callback {
}
