package app.sso;

import com.albelix.myfitapplib.ActivityWebView;

/**
 * One inject file a web page loads before it opens: the page and the file's type ("js" or
 * "css"); TaskDispatcher kind 16 stores the loaded text on the page and reloads it.
 */
public final class WebViewHolder {
    public final ActivityWebView activity;
    public final String type;

    public WebViewHolder(ActivityWebView activity, String type) {
        this.activity = activity;
        this.type = type;
    }
}
