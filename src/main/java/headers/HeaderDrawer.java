package headers;

import android.graphics.Rect;

import app.signature.SignatureUtils;
import app.util.DeviceIdentity;

/**
 * Header renderer of the sticky list headers (sticky-headers-recyclerview's HeaderRenderer shape):
 * StickyHeaderDecoration draws with it, using clipRect for the clip bounds, marginReader for the
 * header's margins and orientationHelper for the list orientation.
 */
public final class HeaderDrawer {
    public final SignatureUtils orientationHelper;
    public final DeviceIdentity marginReader;
    public final Rect clipRect = new Rect();

    public HeaderDrawer(SignatureUtils orientationHelper, int kind) {
        this.orientationHelper = orientationHelper;
        this.marginReader = new DeviceIdentity(1);
    }
}
