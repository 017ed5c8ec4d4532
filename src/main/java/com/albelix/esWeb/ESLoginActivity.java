package com.albelix.esWeb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import app.esweb.ESValidateUserRequest;
import app.login.ui.EditorActionDispatcher;
import app.member.MemberProfile;

import com.albelix.bettergll.R;
import com.albelix.module.ESWebModule;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;

import esweb.EsLoginCallback;

/**
 * Member login of an ES provider module (extra "Module_PARCEL_KEY", an ESWebModule): username and
 * password are sent to the module's auth URL; EsLoginCallback then links the ES user to the app
 * user and completeLogin ends the screen with result 5.
 */
public class ESLoginActivity extends BaseActivity {

    /** The ES user returned by the login, once known. */
    public MemberProfile esUser;
    public EditText usernameView;
    public EditText passwordView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_es_login);
        Module module = getModule();
        if (module != null && module.getName() != null) {
            setTitle(module.getName());
        }
        this.usernameView = findViewById(R.id.username);
        this.passwordView = findViewById(R.id.password);
        this.passwordView.setOnEditorActionListener(new EditorActionDispatcher(this, 1));
        Button loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(v -> attemptLogin(this));
    }

    /** Checks both fields and sends the login to the module's auth URL. */
    public static void attemptLogin(ESLoginActivity activity) {
        activity.usernameView.setError(null);
        activity.passwordView.setError(null);
        String username = activity.usernameView.getText().toString().trim();
        String password = activity.passwordView.getText().toString();
        if (TextUtils.isEmpty(username)) {
            activity.usernameView.setError(activity.getString(R.string.error_field_required));
            activity.usernameView.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            activity.passwordView.setError(activity.getString(R.string.error_field_required));
            activity.passwordView.requestFocus();
            return;
        }
        Module module = activity.getModule();
        if (!(module instanceof ESWebModule)) {
            return;
        }
        activity.showProgress();
        ESValidateUserRequest request = new ESValidateUserRequest(new EsLoginCallback(activity));
        request.authUrl = ((ESWebModule) module).getAuthUrl();
        request.userName = username;
        request.password = password;
        request.providerId = module.getProviderIdAsString();
        request.execute();
    }

    /** The ES user is linked and stored: report success to the opener (result 5, as the login screens do) and close. */
    public static void completeLogin(ESLoginActivity activity) {
        activity.hideProgress();
        activity.setResult(5);
        activity.finish();
    }

    /** Alert with the title and message of a failed login. */
    public static class ErrorDialog extends DialogFragment {

        public static ErrorDialog newInstance(String title, String message) {
            ErrorDialog dialog = new ErrorDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(getArguments().getString("title"))
                    .setMessage(getArguments().getString("message"))
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
