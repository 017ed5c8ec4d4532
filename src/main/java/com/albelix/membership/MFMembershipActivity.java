package com.albelix.membership;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.module.Module;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import app.member.MemberProfile;
import app.session.AppSession;
import app.store.UserStore;
import listeners.ActivityRef;
import org.json.JSONException;
import org.json.JSONObject;
import profile.SyncProfileRequest;
import provider.ProviderLoginRequest;

/**
 * The member's membership card of a membership-card module: the card of the partner profile kept
 * with the stored provider login (metadata), refreshed by a profile sync. The sync answers through
 * listeners.ActivityRef kind {@link #SYNC_KIND} (success -> ResultRunnable 21 -> displayMembership,
 * failure -> ResultRunnable 22, which may show the cached card or log the member out).
 */
public class MFMembershipActivity extends BaseActivity {

    /** The ActivityRef kind of the card sync. */
    public static final int SYNC_KIND = 30;

    public View cardView;
    public FlashMessage flashMessage;
    public Boolean isLoading = false;
    /** When the card was last synced (ms), 0 before the first sync. */
    public long lastSyncTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_activity_membership);
        cardView = findViewById(R.id.membership_card);
        flashMessage = findViewById(R.id.flash_message);
        displayCachedMembership();
        loadMembership();
    }

    private String providerId() {
        Module module = getModule();
        return module != null ? module.getProviderIdAsString() : null;
    }

    /** Syncs the partner profile of the module's provider login; without a stored login the card stays empty. */
    public void loadMembership() {
        MemberProfile user = UserStore.getUserByProviderId(providerId());
        if (user == null || Boolean.TRUE.equals(isLoading)) {
            return;
        }
        isLoading = true;
        showLoading();
        ProviderLoginRequest request = new SyncProfileRequest(providerId(), AppSession.getInstance().getClubId(), new ActivityRef(this, SYNC_KIND));
        request.addParam("username", user.getUserName());
        request.addParam("password", user.getPassword());
        request.addParam("providerId", providerId());
        request.addParam("clubId", String.valueOf(AppSession.getInstance().getClubId()));
        request.addParam("synProfile", true);
        request.execute();
    }

    /** Shows the card the sync answered with (the request, which keeps the partner profile) and keeps it. */
    public void displayMembership(Object result) {
        isLoading = false;
        hideLoader();
        MemberProfile user = UserStore.getUserByProviderId(providerId());
        if (result instanceof ProviderLoginRequest && ((ProviderLoginRequest) result).json != null && user != null) {
            UserStore.save(user.withMetaData(((ProviderLoginRequest) result).json.toString()));
            lastSyncTime = System.currentTimeMillis();
        }
        displayCachedMembership();
    }

    /** Shows the card kept from the last sync (the stored login's name and card number). */
    public void displayCachedMembership() {
        isLoading = false;
        MemberProfile user = UserStore.getUserByProviderId(providerId());
        if (user == null || cardView == null) {
            return;
        }
        TextView nameView = cardView.findViewById(R.id.membership_card_name);
        TextView numberView = cardView.findViewById(R.id.membership_card_number);
        // the card the last sync kept (the partner profile's "membership", as AccessControlActivity reads it)
        JSONObject card = null;
        try {
            card = user.getMetaData() != null ? new JSONObject(user.getMetaData()).optJSONObject("membership") : null;
        } catch (JSONException e) {
            // no synced card: the stored login's own fields
        }
        if (nameView != null) {
            String first = card != null ? card.optString("firstName") : user.getFirstName() != null ? user.getFirstName() : "";
            String last = card != null ? card.optString("lastName") : user.getLastName() != null ? user.getLastName() : "";
            nameView.setText((first + " " + last).trim());
        }
        if (numberView != null) {
            numberView.setText(card != null ? card.optString("memberNo") : user.getCardId());
        }
        cardView.setVisibility(View.VISIBLE);
    }

    /** Drops the provider login (its card is no longer valid) and closes the screen. */
    public void logoutUser() {
        String providerId = providerId();
        AppUtils.clearProviderLogin(providerId, null);
        UserStore.removeUserByProvider(providerId);
        finish();
    }
}
