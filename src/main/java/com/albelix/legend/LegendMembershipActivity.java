package com.albelix.legend;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import api.ApiRequestData;

import app.api.callback.ResponseTask;
import app.billing.ActionClickListener;
import app.holder.LegendActivityHolder;
import app.member.MemberProfile;
import app.session.AppSession;
import app.store.UserStore;

import com.albelix.bettergll.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONObject;

/**
 * The member's Legend membership card: name, membership number and status of the current contact,
 * shown at full brightness for the entrance scanner (changing the brightness needs the
 * write-settings permission, asked for with ActionClickListener kind 4). A failed load goes to
 * ResponseTask 14. The url (/contacts/current below the Legend base) is inferred from the event
 * name LEGEND_GET_CURRENT_CONTACT and the sibling requests' urls.
 */
public class LegendMembershipActivity extends LegendScheduleBaseActivity {
    public FlashMessage flashMessage;
    public View contentView;
    public Boolean loading = Boolean.FALSE;
    /** A login was opened for an expired session and has not returned yet. */
    public boolean loginPending;
    /** The loaded contact ("data" of the answer). */
    public JSONObject membership;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_membership_activity);
        setTitle(getModule() != null ? getModule().getName() : getString(R.string.legend_membership_title));
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        contentView = findViewById(R.id.container);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadMembership();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyCardBrightness();
    }

    public boolean isLoginPending() {
        return loginPending;
    }

    /** The stored session was refused: forget it; the login opens next (ResponseTask 14). */
    public void onSessionExpired() {
        loginPending = true;
        String providerId = getModule().getProviderIdAsString();
        AppUtils.storeToken(providerId, null);
        UserStore.removeUserByProvider(providerId);
    }

    public MemberProfile getMemberProfile() {
        return findUser();
    }

    public void refreshMembership() {
        loadMembership();
    }

    /** Loads the current contact of the signed-in member. */
    public void loadMembership() {
        if (Boolean.TRUE.equals(loading)) {
            return;
        }
        if (!hasLoggedInUser()) {
            openLogin();
            return;
        }
        loading = Boolean.TRUE;
        showProgress();
        final LegendActivityHolder holder = new LegendActivityHolder(this, 14);
        ContactRequest request = new ContactRequest(AppSession.getInstance().getApiBaseUrl() + "/contacts/current", new AsyncCallback() {
            @Override
            public void onSuccess(RequestInfo info, Object result) {
                runOnUiThread(() -> showMembership((JSONObject) result));
            }

            @Override
            public void onFailure(RequestInfo info, ApiError error) {
                runOnUiThread(new ResponseTask(holder, error, info, 14));
            }
        });
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    private void showMembership(JSONObject contact) {
        loading = Boolean.FALSE;
        hideProgress();
        membership = contact;
        flashMessage.hide(true);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        String name = (contact.optString("firstName", "") + " " + contact.optString("lastName", "")).trim();
        setText(R.id.member_name, name);
        setText(R.id.member_number, contact.optString("membershipNumber", contact.optString("id", "")));
        setText(R.id.member_status, contact.optString("membershipStatus", ""));
        applyCardBrightness();
    }

    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    /** Full window brightness for the card; without the write-settings permission it is asked for once. */
    private void applyCardBrightness() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
        if (membership != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)
                && !AppSession.getInstance().getPreferences().getBoolean("LegendMembershipBrightnessAsked", false)) {
            AppSession.getInstance().getEditor().putBoolean("LegendMembershipBrightnessAsked", true).apply();
            new AlertDialog.Builder(this)
                    .setMessage(R.string.legend_membership_brightness_message)
                    .setPositiveButton(R.string.open_settings, new ActionClickListener(this, 4))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    @Override
    public void loginWithUser(MemberProfile profile) {
        super.loginWithUser(profile);
        loginPending = false;
        loadMembership();
    }

    /** Legend request whose answer ("data", or the whole object) is handed on as a JSONObject. */
    static final class ContactRequest extends ApiRequestData {
        ContactRequest(String url, AsyncCallback callback) {
            super(callback);
            this.url = url;
            this.method = GET;
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            this.response = response;
            JSONObject data = response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
            if (callback != null) {
                callback.onSuccess(this, data);
            }
        }
    }
}
