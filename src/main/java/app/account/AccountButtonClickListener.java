/*
 * Click handler whose integer action picks one of three behaviours for the AccountFragment it
 * holds. Action 0 opens the delete-account confirmation using text from the fragment's
 * contentInfo. Action 1 starts a logout. Any other value starts the unified login flow.
 * AccountFragment builds one listener for each button: 1 for logout, 2 for login, and 0 for the
 * delete bottom sheet.
 */
package app.account;

import android.view.View;

import app.callbacks.TaggedHolder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AuthFlowHandler;
import app.session.AppSession;

public final class AccountButtonClickListener implements View.OnClickListener {

    public final AccountFragment fragment;
    public final int action;
    public AccountButtonClickListener(AccountFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    public void onClick(View view) {
        switch(action) {
            case 0: {
                // A single message takes priority. Without one, a localized text is picked from
                // the messages map.
                if (fragment.contentInfo.message != null) {
                    this.fragment.openDeleteConfirmation(fragment.contentInfo.message, fragment.contentInfo.ackMessage, fragment.contentInfo.deleteButtonTitle);
                } else {
                    String lang = AppSession.getInstance().getLanguage();
                    // Nothing opens unless an English entry exists, because English is the
                    // fallback when the current language has none. For example, language "de" with
                    // only "en" present uses the "en" text.
                    if (fragment.contentInfo != null && fragment.contentInfo.messages != null && fragment.contentInfo.messages.get("en") != null) {
                        String title = fragment.contentInfo.messages.get(lang);

                        if (title == null) {
                            title = fragment.contentInfo.messages.get("en");
                        }

                        this.fragment.openDeleteConfirmation(title, fragment.contentInfo.ackMessage, fragment.contentInfo.deleteButtonTitle);
                    }
                }
                break;
            }
            case 1: {
                Boolean consentFirst = false;
                // The flag stops repeated taps from starting a second logout while one is running.
                // This listener only sets it and never clears it.
                if (!fragment.loginInProgress) {
                    fragment.loginInProgress = true;
                    fragment.showProgress(fragment.container);
                    AppUtils.logout(null, new TaggedHolder(8, fragment, consentFirst));
                }
                break;
            }
            default: {
                // The login flow reports back to AccountCallback with action 3.
                AuthFlowHandler.getInstance().start(fragment.getActivity(), "unified.login", null, null, new AccountCallback(fragment, 3));
                break;
            }
        }
    }
}
