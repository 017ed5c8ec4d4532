/*
 * Click handler for AccountsFragment with the same three actions as AccountButtonClickListener.
 * Action 0 opens the delete confirmation from memberStatus text. Action 1 starts a single logout.
 * Any other value starts the unified login flow.
 */
package app.account;

import android.view.View;

import com.albelix.utils.AppUtils;
import com.albelix.utils.AuthFlowHandler;
import app.session.AppSession;

public final class ProfileClickListener implements View.OnClickListener {

    public final AccountsFragment fragment;
    public final int action;

    public ProfileClickListener(AccountsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    public void onClick(View view) {
        switch(action) {
            case 0: {
                // A direct message takes priority. Otherwise the current language's text is used,
                // with English as the fallback. Nothing opens when memberStatus or its English
                // entry is missing.
                if (fragment.memberStatus != null && fragment.memberStatus.message != null) {
                    this.fragment.startDeleteConfirmation(fragment.memberStatus.message, fragment.memberStatus.ackMessage, fragment.memberStatus.deleteButtonTitle);
                } else {
                    String lang = AppSession.getInstance().getLanguage();
                    if (fragment.memberStatus != null && fragment.memberStatus.messages != null && fragment.memberStatus.messages.get("en") != null) {
                        String title = fragment.memberStatus.messages.get(lang);

                        if (title == null) {
                            title = fragment.memberStatus.messages.get("en");
                        }

                        this.fragment.startDeleteConfirmation(title, fragment.memberStatus.ackMessage, fragment.memberStatus.deleteButtonTitle);
                    }
                }
                break;
            }
            case 1: {
                // needsRefresh acts as the in-progress guard: set on the first tap, it blocks
                // later taps. This listener never clears it.
                if (!fragment.needsRefresh) {
                    fragment.needsRefresh = true;
                    fragment.showProgress(fragment.container);
                    // The logout result is delivered to ProfileCallback with action 2.
                    AppUtils.logout(null, new ProfileCallback(fragment, 2));
                }
                break;
            }
            default: {
                // Login-flow events go to AccountsActivityCallback with action 3, which takes its
                // non-zero branches.
                AuthFlowHandler.getInstance().start(fragment.getActivity(), "unified.login", null, null, new AccountsActivityCallback(fragment, 3));
                break;
            }
        }
    }
}
