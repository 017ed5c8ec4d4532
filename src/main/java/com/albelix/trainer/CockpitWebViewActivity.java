/*
 * A web view screen that uses the stored staff trainer's credentials before showing a page.
 * loadUrl takes one of two paths set by autoLogin. When autoLogin is false, it sends an account
 * request with the stored username and password and shows progress. When it is true, it posts
 * those credentials as a form body to the given URL. With no stored trainer on that second path,
 * it opens the trainer login screen and runs loadUrl again when a result with code 5 comes back.
 * awaitingLogin ties onStop to that round trip, and the isModalView extra decides whether the
 * toolbar gives way to a close menu.
 */
package com.albelix.trainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import callbacks.ConversationHandler;
import app.account.AccountRequest;
import app.session.AppSession;

import com.albelix.bettergll.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.trainer.model.Trainer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import parcel.ParcelHelper;

public class CockpitWebViewActivity extends ActivityWebView
{
    /**
     * Picks the loadUrl path; it starts false, so the account request path is used unless it is
     * set.
     */
    public boolean autoLogin       = false;
    public boolean modalView       = true;
    /**
     * True only between starting the login screen and its result, so onStop does not finish this
     * screen while the login screen is in front.
     */
    private boolean awaitingLogin  = false;

    @Override
    public final void loadUrl(String url) {
        // Nothing is loaded into the web view on this path; it only sends the stored credentials
        // in an account request, and does nothing at all when no trainer is stored.
        if (!autoLogin){

            Trainer trainer = Trainer.getFromLocalStore();
            if(trainer != null){
                String username = trainer.getUsername();
                String password = trainer.getPassword();

                showProgress();

                AccountRequest am = new AccountRequest(new ConversationHandler(28, CockpitWebViewActivity.this, username));

                am.identifier = password;
                am.addParam("username", username);
                am.addParam("password", password);

                // The account id is sent only when a session account is logged in.
                String accountId = AppSession.getLoggedInAccountId();
                if(accountId != null){
                    am.addOptionalParam("accountId", accountId);
                }

                am.execute();
            }

        } else{

            Trainer trainer = Trainer.getFromLocalStore();
            if(trainer == null) {

                    Intent i = new Intent(CockpitWebViewActivity.this, TrainerLoginActivity.class);
                    i.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.class, new Module()));
                    // Request code 112 is matched in onActivityResult; the flag is set before
                    // starting so the onStop that follows keeps this screen alive.
                    awaitingLogin = true;
                    startActivityForResult(i, 112);

            } else {

                try {
                    String userCredentials = "j_username=" + URLEncoder.encode(trainer.getUsername(), "UTF-8");
                    userCredentials += "&j_password=" + URLEncoder.encode(trainer.getPassword(), "UTF-8");

                    webView.postUrl(url, userCredentials.getBytes());
                    return;
                } catch (UnsupportedEncodingException e) {
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The flag is cleared for the login request, and then, separately from the request code,
        // any result with code 5 runs loadUrl again on the current url, which reads the stored
        // trainer afresh.
        if (requestCode == 112) {
            awaitingLogin = false;
        }

        if (resultCode == 5) {
            loadUrl(url);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra defaults to true, matching the field's initial value.
        modalView = getIntent().getBooleanExtra("isModalView", true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Only the modal view hides the toolbar and adds the close item; otherwise no items are
        // added, but returning true still lets the menu be shown.
        if(modalView) {

            if (getToolbarHelper() != null) {
                getToolbarHelper().setHomeButtonEnabled(false);
                getToolbarHelper().hide();
            }

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.cockpit_webview_nav, menu);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.close:
                this.finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Each stop reports RESULT_OK with an empty intent and, unless the login screen was just
        // started, finishes this screen, so leaving it by any route closes it.
        Intent result = new Intent();
        setResult(Activity.RESULT_OK, result);
        if (!awaitingLogin) {
            finish();
        }
    }
}
