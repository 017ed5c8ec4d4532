package deeplink;

import android.content.Context;
import android.net.Uri;

/**
 * First stop for a link the home screen receives: it swallows the app's internal "mfa:" web-view
 * links (mfa://closeview and the like, which only the web view acts on), so they are not opened
 * as deep links.
 */
public final class LinkInterceptor {

    private LinkInterceptor() {
    }

    /** True when the link was taken here and needs no further handling. */
    public static boolean intercepts(Context context, String link) {
        if (link == null) {
            return false;
        }
        String scheme = Uri.parse(link).getScheme();
        return scheme != null && scheme.equalsIgnoreCase("mfa");
    }
}
