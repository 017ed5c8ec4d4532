package app.language;

import android.app.Activity;

import api.ApiRequest;
import api.RequestListener;

import app.dispatch.TaskRunnable;

import network.ApiError;

import webviews.WebActivityCallbacks;

/**
 * A screen plus a payload: the listener of one of the screen's requests, by kind. Kind 5: the
 * agreement cancellation (MFAgreementsListActivity, payload the agreement id; TaskRunnable 4 on
 * success, app.agreement.ui.ApiResultTask 0 on failure). Kind 7: the GS partner-profile request
 * (GSLoginActivity, payload the MemberProfile; TaskRunnable 7 on success, ApiResultTask 4 on failure).
 * Kinds 2 and 3: the language preference a web page's setlanguage link saved (ActivityWebClient,
 * owner the WebActivityCallbacks page, payload the language code): the page reloads or shows the error.
 */
public final class LanguageRunnable implements RequestListener {
    public final int kind;
    // The screen (the name TaskRunnable reads).
    public final Object owner;
    // Same screen (the name app.agreement.ui.ApiResultTask reads).
    public final Object host;
    public final Object payload;

    public LanguageRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.host = owner;
        this.payload = payload;
    }

    @Override
    public final void onSuccess(ApiRequest request, Object result) {
        switch (kind) {
            case 2:
            case 3: {
                WebActivityCallbacks page = (WebActivityCallbacks) owner;
                if (page.getActivity() != null) {
                    page.getActivity().runOnUiThread(page::onLanguageSaved);
                }
                return;
            }
            case 5:
                ((Activity) owner).runOnUiThread(new TaskRunnable(4, request, this));
                return;
            default:
                ((Activity) owner).runOnUiThread(new TaskRunnable(7, request, this));
        }
    }

    @Override
    public final void onFailure(ApiRequest request, ApiError error) {
        switch (kind) {
            case 2:
            case 3: {
                WebActivityCallbacks page = (WebActivityCallbacks) owner;
                if (page.getActivity() != null) {
                    page.getActivity().runOnUiThread(() -> page.onLanguageFailed(error));
                }
                return;
            }
            case 5:
                ((Activity) owner).runOnUiThread(new app.agreement.ui.ApiResultTask(this, error, request, 0));
                return;
            default:
                ((Activity) owner).runOnUiThread(new app.agreement.ui.ApiResultTask(this, error, request, 4));
        }
    }
}
