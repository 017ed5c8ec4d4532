/*
 * Provides a shared login screen for subclasses, which supply the actual request through
 * performLogin. onCreate inflates the layout and takes an optional message from the intent. It
 * then either builds the form at once or, with autoLogin set, shows only a progress wheel until
 * setupViews runs with sessionChecked true. setupViews wires the login button and the password
 * keyboard action to attemptLogin, applies labels from the login settings, and adds up to four
 * extra buttons. clearFields empties the form, sets the result and closes the screen.
 */
package app.login.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.DialogActionClickListener;

import com.albelix.bettergll.R;
import com.albelix.login.LoginViewButton;
import com.albelix.module.LoginSettings;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;

import app.dispatch.AccountActions;

import app.heartbeat.HeartBeatStore;

import java.util.ArrayList;

import app.listeners.ClickHandler;

import app.member.MemberProfile;

import app.session.AppSession;

import app.store.UserStore;

public abstract class LoginActivityBase extends BaseActivity {
    /**
     * At most four extra buttons: setupViews indexes this array once per configured button, so
     * buttons past the fourth are not shown.
     */
    public static final int[] loginButtonIds = {R.id.gs_login_btn1, R.id.gs_login_btn2, R.id.gs_login_btn3, R.id.gs_login_btn4};
    /**
     * Its target, when set, is read as the LoginSettings that supplies labels, login text and
     * extra buttons.
     */
    public HeartBeatStore loginConfig;
    /**
     * Taken from the msg extra and shown once in an alert dialog by setupViews when non-empty.
     */
    public String message;
    /**
     * Together with sessionChecked, gates setupViews: while autoLogin is true and sessionChecked
     * is false, only the progress wheel is shown.
     */
    public Boolean autoLogin = false;
    public Boolean sessionChecked = false;
    /**
     * Filled by attemptLogin from the form before performLogin runs.
     */
    public String username, password = null;

    /**
     * Validates the form before any login request. An empty username after trimming, or an empty
     * password, shows an error at the top, focuses that field, opens the keyboard and returns. For
     * example, a username of three spaces trims to empty and stops here. The password is not
     * trimmed.
     */
    public static void attemptLogin(LoginActivityBase ctx) {

        EditText usernameV = null;
        EditText passwordV = null;

        try {
            usernameV= (EditText) ctx.findViewById(R.id.gs_login_username);
        } catch (Exception e) {
        }
        ctx.username = usernameV.getText().toString().trim();

        InputMethodManager imm = (InputMethodManager)ctx.getSystemService(INPUT_METHOD_SERVICE);
        if(ctx.username == null || ctx.username.length() == 0) {
            ctx.showMessage(R.string.gs_activity_login_username_mandatory_error, Gravity.TOP);
            usernameV.requestFocus();
            imm.showSoftInput(usernameV, InputMethodManager.SHOW_IMPLICIT);
            return;
        }

        try {
            passwordV= (EditText) ctx.findViewById(R.id.gs_login_password);
        }
        catch (Exception e) {
        }
        ctx.password = passwordV.getText().toString();
        if(ctx.password == null || ctx.password.length() == 0) {
            ctx.showMessage(R.string.gs_activity_login_password_mandatory_error, Gravity.TOP);
            passwordV.requestFocus();
            imm.showSoftInput(passwordV, InputMethodManager.SHOW_IMPLICIT);
            return;
        }

        // Both keyboards are hidden before the subclass's login starts.
        imm.hideSoftInputFromWindow(usernameV.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(passwordV.getWindowToken(), 0);

        // performLogin is called before the progress wheel is shown.
        ctx.performLogin();
        ctx.showProgressWheel();
    }

    public abstract void performLogin();

    /**
     * Clears both fields, hides the progress wheel, sets result code 5 and closes the activity.
     * Each step's NullPointerException is swallowed, so the closing steps still run when a view is
     * missing.
     */
    public final void clearFields() {
        EditText usernameV = null;
        EditText passwordV = null;
        try {
            usernameV = (EditText) findViewById(R.id.gs_login_username);
        } catch (Exception e) {
        }
        try {
            usernameV.setText(null);
            passwordV = (EditText) findViewById(R.id.gs_login_password);
        } catch (NullPointerException e) {
        }catch (Exception e) {
        }
        try {
            passwordV.setText(null);
        } catch (NullPointerException e) {
        }
        try {
            this.hideProgressWheel();
            this.setResult(5, new Intent());
            // True is published on the session's licenceChecked stream only when the screen was
            // opened for a licence check.
            if (getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false))
                AppSession.getInstance().licenceChecked.onNext(true);
            this.finish();
        } catch (NullPointerException e) {
        }
    }

    public final void setupViews() {

        // Returns early so the form stays hidden; the method must be called again once
        // sessionChecked is set.
        if (this.autoLogin && !this.sessionChecked) {
            this.showProgressWheel();
            return;
        }
        this.hideProgressWheel();
        LinearLayout viewContainer = findViewById(R.id.view_container);
        if (viewContainer != null)
            viewContainer.setVisibility(View.VISIBLE);

        Button button = findViewById(R.id.gs_login_btn_login);
        if (button != null)
            button.setOnClickListener(new ClickDispatcher(LoginActivityBase.this, 0));

        EditText usernameV = null;
        try {
            usernameV = (EditText) findViewById(R.id.gs_login_username);
        } catch (Exception e) {
        }
        usernameV.setHint(this.getString(R.string.bl_username_hint));

        EditText passwordV = null;
        try {
            passwordV = (EditText) findViewById(R.id.gs_login_password);
        } catch (Exception e) {
        }

        if (this.loginConfig != null) {
            if (loginConfig.target != null) {
                LoginSettings settings = (LoginSettings) loginConfig.target;
                // The button text and each field label fall back to a string resource when the
                // settings give an empty text.
                if (settings.getLoginButtonText().isEmpty())
                    button.setText(this.getString(R.string.gs_activity_login_title));
                else
                    button.setText(settings.getLoginButtonText());

                String usernameLabel = settings.getUserNameLabel().isEmpty() ? this.getString(R.string.bl_username_hint) : settings.getUserNameLabel();
                usernameV.setHint(usernameLabel);

                String passwordLabel = settings.getPasswordLabel().isEmpty() ? this.getString(R.string.bl_password_hint) : settings.getPasswordLabel();
                passwordV.setHint(passwordLabel);
            } else {
                usernameV.setHint(this.getString(R.string.bl_username_hint));
                passwordV.setHint(this.getString(R.string.bl_password_hint));
            }
        } else {
            usernameV.setHint(this.getString(R.string.bl_username_hint));
            passwordV.setHint(this.getString(R.string.bl_password_hint));
        }

        // The keyboard's done action on the password field also triggers attemptLogin.
        passwordV.setOnEditorActionListener(new EditorActionDispatcher(this, 0));
        if (this.loginConfig != null) {
            if (loginConfig.target != null) {
                ArrayList postAuth = (ArrayList) AccountActions.obtain().secondary;
                boolean displayBtns = false;

                // Extra buttons are shown only when AccountActions has a non-null secondary list;
                // its contents are not read here.
                if (postAuth != null)
                    displayBtns = true;

                // The title view is shown only when the settings give login text.
                if (((LoginSettings) loginConfig.target).getLoginText() != null) {
                    TextView titleView = findViewById(R.id.title_view);
                    titleView.setText(((LoginSettings) loginConfig.target).getLoginText());
                    titleView.setVisibility(View.VISIBLE);
                }

                if (displayBtns) {
                    ArrayList<LoginViewButton> lvbs = ((LoginSettings) loginConfig.target).buttons;
                    int i = 0;
                    for (LoginViewButton lv : lvbs) {
                        if (i >= loginButtonIds.length)
                            break;
                        Button btn2 = findViewById(loginButtonIds[i]);
                        btn2.setText(lv.getLabel());
                        btn2.setVisibility(View.VISIBLE);
                        // Each extra button gets a ClickHandler of kind 12 carrying its own
                        // settings entry.
                        btn2.setOnClickListener(new ClickHandler(12, this, lv));
                        i++;
                    }
                }
            }
        }

        if (this.message != null && this.message.length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.message).setTitle(R.string.login);
            // The dialog's OK button uses a DialogActionClickListener of kind 2.
            builder.setPositiveButton(R.string.ok, new DialogActionClickListener(2));
            AlertDialog dialog = builder.create();
            dialog.show();

        }

        // The staff login's plain Module has no identity provider (null).
        if (this.getModule() != null && this.getModule().getIdentityProviderId() != null && this.getModule().getIdentityProviderId() > 0) {
            this.getModule().getIdentityProviderId();
        }

    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.setContentView(R.layout.base_login_view);
        AppUtils.applyWindowStyle(this, true);
        this.setupToolbar();
        this.getDelegate().setTitle(this.getString(R.string.GS_LOGINVIEW_TITLE));
        Bundle b = this.getIntent().getExtras();

        if (b != null)
            this.message = b.getString("msg");

        // With autoLogin false the form is built now. Otherwise only the progress wheel shows
        // until setupViews runs later.
        if (!this.autoLogin) {
            this.setupViews();
            return;
        }

        this.showProgressWheel();
    }

    @Override
    public final EventRecorder createEventRecorder() {
        EventRecorder r = new EventRecorder();
        r.module = this.getModule();
        r.addParam(this.getModule().getProviderIdAsString(), "externalIdentityProvider");
        r.setScreenName(this.getScreenName());

        MemberProfile p = UserStore.getUserByProviderId(this.getModule().getProviderIdAsString());
        if (p != null) {
            r.addParam(p.getMemberId(), "externalIdentityId");
        }

        return r;
    }
}
