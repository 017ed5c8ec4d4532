package com.albelix.accounts;

import android.content.DialogInterface;
import android.os.Bundle;

import app.account.AccountsFragment;
import app.callbacks.TaggedHolder;
import app.listeners.ClickDispatcher;

import com.albelix.bettergll.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.SourceInfo;

/**
 * The member's accounts (provider logins) as a screen of its own: hosts AccountsFragment and
 * gives it the alert, progress and deep-link handling it asks its host for.
 */
public class AccountsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_accounts: its own header with the back and delete buttons (TaggedHolder.bindAccounts).
        setContentView(TaggedHolder.bindAccounts(getLayoutInflater()).getRoot());
        findViewById(R.id.backButtonContainer).setOnClickListener(new ClickDispatcher(this, 5));
        if (savedInstanceState == null) {
            AccountsFragment fragment = new AccountsFragment();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, null)
                    .commit();
        }
    }

    /** Shows a titled message in an alert. */
    public void showAlert(String title, String message, DialogInterface.OnClickListener listener) {
        showAlertDialog(message, title, listener);
    }

    /** Opens an app link found on the accounts page. */
    public void openDeepLink(DeepLinkInfo deepLinkInfo, SourceInfo sourceInfo) {
        openAppUrl(deepLinkInfo, sourceInfo);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
