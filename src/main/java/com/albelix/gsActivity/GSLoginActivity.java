package com.albelix.gsActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.albelix.bettergll.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.AccountRequest;
import app.activity.LoginResponseHandler;
import app.gsauth.GSLoginRequest;
import app.language.LanguageRunnable;
import app.member.MemberProfile;
import app.ralrilix.GSBaseRequest;
import app.session.AppSession;
import provider.ProviderLoginRequest;

/**
 * GS (gym system) login of a booking module. The chain, whose steps post back to this screen:
 * GS login (user, pw) -> GS profile (ApiResultTask 8, memberProfile) -> GS token (ApiResultTask 9,
 * loginWithToken) -> MF login with that token (LoginResponseHandler 1 -> ApiResultTask 10,
 * onLoginComplete) -> partner profile (LanguageRunnable 7 -> TaskRunnable 7) -> profile sync
 * (LoginResponseHandler 0 -> TaskRunnable 8, finishLogin). Failures show LoginErrorDialog.
 */
public class GSLoginActivity extends BaseActivity {

    /** Read by ApiResultTask 9 (R8's switch map over the login steps); no step values are known. */
    public static final int[] LOGIN_STATES = new int[0];

    /** The login failure dialog (title and message of the error); its OK brings the keyboard back to the username. */
    public static class LoginErrorDialog extends DialogFragment {
        public static DialogFragment newInstance(String title, String message) {
            LoginErrorDialog dialog = new LoginErrorDialog();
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
                    .setPositiveButton(android.R.string.ok, new ShowKeyboardOnClickListener(this))
                    .create();
        }
    }

    /** The GS screen settings (field labels and keyboards), set by the global-info answer (ApiResultTask 6). */
    public GSGlobalInfo globalInfo;
    /** The GS member as it builds up along the login chain. */
    public MemberProfile memberProfile;
    /** The member of the MF login (the login-failure event names it). */
    public MemberProfile member;
    public String userName;
    public String password;
    public String credentials;
    public Integer identityProviderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_activity_login);
        View loginButton = findViewById(R.id.gs_login_button);
        if (loginButton != null) {
            loginButton.setOnClickListener(v -> attemptLogin(this));
        }
    }

    /** Reads the typed credentials and starts the login; both fields are required. */
    public static void attemptLogin(GSLoginActivity activity) {
        EditText userView = activity.findViewById(R.id.gs_login_username);
        EditText passwordView = activity.findViewById(R.id.gs_login_password);
        String user = userView != null ? userView.getText().toString().trim() : "";
        String pw = passwordView != null ? passwordView.getText().toString() : "";
        if (TextUtils.isEmpty(user)) {
            if (userView != null) {
                userView.setError(activity.getString(R.string.gs_login_username_required));
            }
            return;
        }
        if (TextUtils.isEmpty(pw)) {
            if (passwordView != null) {
                passwordView.setError(activity.getString(R.string.gs_login_password_required));
            }
            return;
        }
        activity.userName = user;
        activity.password = pw;
        activity.credentials = user;
        activity.continueLogin();
    }

    /** Sends the GS login with the credentials read by attemptLogin (also after the identity provider is known, TaskRunnable 9). */
    public void continueLogin() {
        if (userName == null || password == null) {
            return;
        }
        showProgress();
        GSLoginRequest request = new GSLoginRequest(new LoginResponseHandler(this, userName, 1), 0);
        request.providerId = getModule() != null ? getModule().getProviderIdAsString() : null;
        request.addParam("user", userName);
        request.addParam("pw", password);
        request.execute();
    }

    /** Stores the login's member as it stands (LoginRunnable). */
    public void updateMember(MemberProfile member) {
        app.store.UserStore.save(member);
    }

    /** Signs in again with the credentials read by attemptLogin (LoginRunnable 0). */
    public void signIn(MemberProfile member, String credentials, com.albelix.utils.EventSourceType source) {
        continueLogin();
    }

    /** Logs the GS member in to the MF account with the GS token (ApiResultTask 9). */
    public void loginWithToken(String jwtToken) {
        AccountRequest request = new AccountRequest(jwtToken, new LoginResponseHandler(this, jwtToken, 1));
        try {
            JSONObject identity = new JSONObject();
            identity.put("id", memberProfile != null ? memberProfile.getMemberId() : null);
            if (getModule() != null) {
                identity.put("providerId", getModule().getProviderIdAsString());
            }
            identity.put("type", 1);
            request.putBodyValue("externalIdentity", identity);
        } catch (JSONException ignored) {
        }
        member = memberProfile;
        request.send();
    }

    /** The MF login is saved (ApiResultTask 10): the partner profile is fetched next (LanguageRunnable 7). */
    public static void onLoginComplete(GSLoginActivity activity) {
        Module module = activity.getModule();
        String providerId = module != null ? module.getProviderIdAsString() : null;
        ProviderLoginRequest request = new ProviderLoginRequest(providerId, AppSession.getInstance().getClubId(),
                new LanguageRunnable(7, activity, activity.memberProfile));
        request.addParam("username", activity.memberProfile.getUserName());
        request.addParam("password", activity.memberProfile.getPassword());
        request.addParam("providerId", providerId);
        request.addParam("clubId", String.valueOf(AppSession.getInstance().getClubId()));
        request.execute();
    }

    /** The profile step failed: the login stops with the error dialog. */
    public static void onProfileFailed(GSLoginActivity activity) {
        activity.hideProgress();
        try {
            LoginErrorDialog.newInstance(activity.getString(R.string.mf_common_error_title),
                    activity.getString(R.string.mf_common_error_description)).show(activity.getFragmentManager(), "loginError");
        } catch (IllegalStateException ignored) {
            // the dialog cannot be shown in the current activity state
        }
    }

    /** The whole chain succeeded (TaskRunnable 8): the screen returns 4, the GS login's result (SlotPickerBase), to its caller. */
    public static void finishLogin(GSLoginActivity activity) {
        activity.hideProgress();
        activity.setResult(4);
        activity.finish();
    }

    /** The analytics event of a GS request of this screen. */
    public AnalyticsEvent createAnalyticsEvent(GSBaseRequest request) {
        return request.buildRequestEvent(request);
    }

    /** The same event as an EventRecorder. */
    public EventRecorder createEventRecorder(GSBaseRequest request) {
        return request.createEvent(request);
    }
}
