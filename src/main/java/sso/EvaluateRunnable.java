package sso;

import com.albelix.myfitapplib.ActivityWebView;

/**
 * Runs on the web view screen's UI thread with the result of a page script (JsStringCallback):
 * kind 0 shows the page's title as the screen title (" " when the page has none).
 */
public final class EvaluateRunnable implements Runnable {

    public final ActivityWebView activity;
    public final String text;
    public final int kind;

    public EvaluateRunnable(ActivityWebView activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.setTitle(text);
    }
}
