/*
 * Fragment that lists the user's linked accounts in a RecyclerView, with login and logout buttons
 * and a delete-account menu entry. When the view is created it points the adapter at the shared
 * listItems list, attaches the button listeners, calls loginWithProvider and sends an
 * AccountPubRequest with the app key. loginWithProvider may first fetch provider settings or log
 * in to an external provider before it sends the account request. rebuildListItems turns
 * accountData into rows and sets button and menu visibility. Account deletion goes through a
 * confirmation activity, and its result sends the delete request. The public fields hold state
 * that the callback objects built here read and change.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.q2_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alert.AlertDialogParams;
import blapi.BLLoginRequest;
import app.task.AlertDialogBuilder;
import app.listeners.AccountPubRequest;
import app.feed.FeedAdapter;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;
import app.api.callback.DialogClickListener;
import app.session.AppSession;
import app.sso.ProviderSettingsRequest;

import com.albelix.bettergll.R;
import com.albelix.home.MainActivity;
import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;
import com.albelix.v2.userProfile.view.DeleteAccountBottomSheet;
import com.albelix.v2.userProfile.view.DeleteAccountConfirmationActivity;

import content.ContentInfo;
import requests.LegendLoginRequest;
import app.member.MemberProfile;
import parcel.creators.DeleteAccountTask;
import app.store.UserStore;

import java.util.ArrayList;

public class AccountFragment extends BaseFragment {
    public Button logoutButton;
    public Button loginButton;
    /**
     * Parent view group passed to onCreateView. showProgress later uses it as its anchor.
     */
    public ViewGroup container = null;
    /**
     * Provider module for the linked external account. loginWithProvider requests provider
     * settings while it is null, and afterwards casts it to the provider's own module type.
     */
    public Module module;
    /**
     * Set by the logout listener so that further taps do not start another logout.
     */
    public boolean loginInProgress = false;
    /**
     * Loaded account data. rebuildListItems dereferences masterIdentity and accounts from it, so
     * it must be set before that method runs.
     */
    public UserProfile accountData = null;
    /**
     * Deletion texts and flags. The delete listener reads them, and rebuildListItems reads
     * accountDeletionEnabled.
     */
    public ContentInfo contentInfo = null;

    public FlashMessage flashMessage;
    public RecyclerView recyclerView;
    public FeedAdapter adapter;
    public Menu menu;
    /**
     * This same list object is handed to the adapter, so rebuildListItems clears and refills it in
     * place instead of replacing it.
     */
    public final ArrayList listItems = new ArrayList<>();

    /**
     * Token sent with the account request. While it is empty, loginWithProvider runs the provider
     * login for legend, gs and bl members.
     */
    public String authToken = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        this.container = container;
        return inflater.inflate(R.layout.simple_list_frament, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.flashMessage = view.findViewById(R.id.flash_message);
        recyclerView = view.findViewById(R.id.recycler_view);
        getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        getActivity();
        adapter = new FeedAdapter(10);
        new ArrayList<>();
        adapter.host = this;
        // Both the adapter and this fragment hold the same list, so later changes show up once
        // notifyDataSetChanged is called.
        adapter.items = listItems;
        recyclerView.setAdapter(adapter);

        logoutButton = view.findViewById(R.id.logout);
        loginButton = view.findViewById(R.id.login);

        // Action 1 starts the logout. Action 2 falls into the listener's default case and starts
        // the unified login.
        logoutButton.setOnClickListener(new AccountButtonClickListener(this, 1));
        loginButton.setOnClickListener(new AccountButtonClickListener(this, 2));
        // Starts the account chain immediately. It returns without doing anything when there is no
        // current member.
        loginWithProvider();

        // Runs alongside the account chain, and its result goes to SyncCallback with action 0.
        new AccountPubRequest(new SyncCallback(this, 0), AppSession.getAppKey()).execute();
    }

    /** Set once the sign-out after an account deletion has started (CallbackTask, delete success). */
    public boolean loggingOut = false;
    /** The status prepareLogout gets after an account deletion: not 2 (trainer logout), so the master login flow starts. */
    public int logoutState = 0;
    /** The selected row and the search text the list is filtered by; cleared before reloadList. */
    public Object selectedItem;
    public String searchQuery = "";

    /** After the account was deleted: its logins (the app's own and the providers') leave this device. */
    public void clearLocalAccount() {
        UserStore.removeAccountLogins();
    }

    /** Same as handleLogoutResult. */
    public void prepareLogout(int state) {
        handleLogoutResult(state);
    }

    /** After an auth action: the accounts are loaded again (refresh). */
    public void reloadList() {
        refresh();
    }

    /** Retry after a failed account load: the provider/account chain runs again. */
    public void reload() {
        loginWithProvider();
    }

    /** After the master login flow: the accounts are loaded again. */
    public void refresh() {
        // reloadList, refresh and reload all end in loginWithProvider, so each one reruns the
        // whole provider and account chain.
        reload();
    }

    /**
     * Each provider branch returns after starting its request. The account request below is
     * therefore sent only when no external member is linked, a token is already held, the provider
     * type is null, ES or unrecognised, or a module exists but the type is not checked.
     */
    public void loginWithProvider() {
        MemberProfile memberProfile = AppSession.getInstance().getCurrentMember();

        if (memberProfile == null) {
            return;
        }

        MemberProfile externalMember = UserStore.getFirstExternalUserForCurrentAccount();
        ((MainActivity)getActivity()).showLoading();

        // No provider login can be built without a module, so the provider's settings are
        // requested first and this call ends. Their result goes to AccountRequestCallback with
        // action 1.
        if (externalMember != null && module == null) {
            String providerId = externalMember.getProviderId();
            new ProviderSettingsRequest(providerId, new AccountRequestCallback(this, 1)).execute();
            return;
        } else if (externalMember != null && externalMember.getProviderType() != null && authToken.isEmpty()) {
            if (externalMember.getProviderType().equals("legend")) {
                LegendModule legendModule = (LegendModule) module;
                // The legend login uses the session's URL plus the stored username and password of
                // the external member. Its result goes to AccountRequestCallback with action 0.
                LegendLoginRequest providerLogin = new LegendLoginRequest(AppSession.getInstance().getLegendUrl(), new AccountRequestCallback(this, 0));
                providerLogin.addField("username", externalMember.getUserName());
                providerLogin.addField("password", externalMember.getPassword());
                providerLogin.providerId = externalMember.getProviderId();

                providerLogin.execute();
                return;
            } else if (externalMember.getProviderType().equals("gs")) {
                GSActivityModule gsModule = (GSActivityModule) module;
                // The gs branch obtains its token through GSTokenRequest, and the result goes to
                // SyncCallback with action 1.
                GSBaseRequest tokenRequest = new GSTokenRequest(new SyncCallback(this, 1));
                tokenRequest.providerId = externalMember.getProviderId();
                tokenRequest.execute();
                return;
            } else if (externalMember.getProviderType().equals("bl")) {
                BLModule blModule = (BLModule)module;
                // The cast expects module to be a BLModule. Its base URL, API key and identity
                // provider id configure the request.
                BLLoginRequest providerLogin = new BLLoginRequest(blModule.getBaseUrl(), new AccountCallback(this, 2), 0);
                providerLogin.addHeader("apikey", blModule.getApiKey());
                providerLogin.loginMode = 1;
                providerLogin.userName = externalMember.getUserName();
                providerLogin.password = externalMember.getPassword();
                providerLogin.identityProviderId = blModule.getIdentityProviderId();
                providerLogin.execute();
                return;
            } else if (externalMember.getProviderType().equals("ES")) {
                // No request is made for ES. Control falls through to the account request.
                this.authToken = "token";
            }
        }

        AccountRequest accountRequest = new AccountRequest(memberProfile.getMemberId(), 0, new AccountCallback(this, 1));
        // The token is still the empty string when no provider login ran (ES sets a placeholder).
        accountRequest.addParam("token", this.authToken);

        if (externalMember != null) {
            // The provider name is added whenever an external member exists, whichever branch ran
            // above.
            accountRequest.addParam("providertype", UserStore.getProviderName(externalMember));
        }

        accountRequest.send();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Clearing first avoids duplicate entries when the menu is created again.
        menu.clear();
        menuInflater.inflate(R.menu.account_menu, menu);
        setToolbarTitle(getString(R.string.SET_ACCOUNTS_SECTION_TITLE));
        // Kept so rebuildListItems can show or hide the delete entry. It stays null until the menu
        // is created, and rebuildListItems checks for that.
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The bottom sheet's listener uses action 0, which opens the confirmation with the
            // contentInfo text.
            case R.id.delete_account: {
                final DeleteAccountBottomSheet dialog = new DeleteAccountBottomSheet(new AccountButtonClickListener(this, 0));
                dialog.show(getChildFragmentManager(), dialog.getTag());
            }
        }
        // Returns false for every item, including delete_account.
        return false;
    }

    /**
     * Status 2 removes the stored trainer, redraws the list and shows a success alert. Any other
     * status starts the master login flow, which reports to AccountCallback with action 0.
     */
    public void handleLogoutResult(int statusCode) {
        if (statusCode == 2) {
            Trainer.remove();
            // rebuildListItems reads accountData, so the data must already be loaded at this
            // point.
            rebuildListItems();
            hideProgress();

            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            String message = getString(R.string.mf_trainer_logout_success_message);
            AlertDialogParams params = (AlertDialogParams) builder.params;
            params.message = message;
            params.title = getString(R.string.mf_trainer_logout_success_title);
            DialogClickListener listener = new DialogClickListener(27);
            builder.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, listener);
            builder.create().show();
            return;
        }

        AuthFlowHandler.getInstance().start(getActivity(), "master.login", null, null, new AccountCallback(this, 0));
    }

    public void rebuildListItems() {
        // Rows are built in a fixed order: at most one header row, then one row per member
        // account, then a trainer row if a trainer is stored locally.
        listItems.clear();

        // The header is type 6 when a master identity exists. Otherwise it is type 2 when the
        // master-identity preference is set. Otherwise, when there are no accounts, a title row
        // (type 5) and a spacer (type 3) are added. For example, no master identity, the flag off
        // and two accounts give no header and two type 1 rows.
        if (accountData.masterIdentity != null) {
            AccountListItem listItem = new AccountListItem();
            listItem.type = 6;
            listItem.accountInfo = accountData;
            listItems.add(listItem);
        } else if (q2_2.z("SHARED_PREFERENCE_APP_ENABLED_MASTER_IDENNTITY", false)) {
            AccountListItem listItem = new AccountListItem();
            listItem.type = 2;
            this.listItems.add(listItem);
        } else if (accountData.accounts.size() == 0) {
            AccountListItem listItem = new AccountListItem();
            listItem.type = 5;
            listItem.title = getString(R.string.SET_ACCOUNTS_SECTION_TITLE);
            listItems.add(listItem);

            AccountListItem space = new AccountListItem();
            space.type = 3;
            listItems.add(space);
        }

        for (AccountInfo info: accountData.accounts) {
            AccountListItem listItem = new AccountListItem();
            listItem.type = 1;
            // Each account's header text is overwritten with the member-account label on every
            // rebuild.
            info.header = getActivity().getString(R.string.member_account);
            listItem.userInfo = info;
            listItems.add(listItem);
        }

        // The trainer row uses a new AccountInfo filled with the stored trainer's full name and
        // email.
        MemberProfile trainer = Trainer.getTrainerFromLocalStore();
        if (trainer != null) {
            AccountInfo info = new AccountInfo();
            info.header = getActivity().getString(R.string.staff_account);
            info.primary = trainer.getFullName();
            info.secondary = trainer.getEmail();

            AccountListItem listItem = new AccountListItem();
            listItem.type = 4;
            listItem.userInfo = info;
            listItems.add(listItem);
        }

        try {
            // Reassigning items keeps the adapter pointing at listItems before the full refresh.
            adapter.items = listItems;
            adapter.notifyDataSetChanged();
        } catch (IndexOutOfBoundsException e) {
            // A failed list refresh is ignored.
        }

        if (menu != null) {
            // The delete entry is hidden first. It is shown again below only when accounts exist
            // and deletion is enabled.
            MenuItem item = menu.findItem(R.id.delete_account);
            if (item != null) {
                item.setVisible(false);
            }

        }

        // When an identity or accounts exist, logout is shown, login is hidden, and the method
        // returns before reaching the fallback below.
        if (accountData.masterIdentity != null || accountData.accounts.size() > 0) {
            logoutButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) logoutButton.getLayoutParams();
            // The bottom margin is 16dp, or 4dp when deletion is enabled. applyDimension converts
            // dp to pixels, so 16dp at density 2.0 becomes 32px.
            int margin = 16;
            if (this.contentInfo != null && this.contentInfo.accountDeletionEnabled) {
                margin = 4;
                if (this.menu != null) {
                    MenuItem item = menu.findItem(R.id.delete_account);
                    if (item != null) {
                        item.setVisible(true);
                    }
                }
            }
            marginParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());

            return;
        }

        // With no identity and no accounts, login is shown only when the session allows it.
        // Otherwise both buttons are hidden.
        if (AppSession.getInstance().isLoginEnabled()) {
            logoutButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the confirmation screen with the three texts as extras. Request code 1080 ties its
     * result to onActivityResult.
     */
    public void openDeleteConfirmation(String message,String confirmMsg, String deleteBtnTitle){
        Intent intent = new Intent(getActivity(), DeleteAccountConfirmationActivity.class);
        intent.putExtra("confirm_message", message);
        intent.putExtra("confirm_ack_message", confirmMsg);
        intent.putExtra("delete_button_title", deleteBtnTitle);
        launchForResult(1080, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1080 && resultCode == Activity.RESULT_OK) {
            // Only a confirmed extra set to true deletes. A RESULT_OK without it does nothing.
            if(intent.getBooleanExtra("confirmed",false)) {
                //delete account
                MemberProfile member = AppSession.getInstance().getCurrentMember();
                // The current member's provider id is sent as the facility id, and
                // DeleteAccountTask receives both ids with action 5.
                String facilityId = member.getProviderId();
                String memberId = member.getMemberId();
                showProgress(container);
                AccountRequest accountRequest = new AccountRequest(memberId, facilityId, new DeleteAccountTask(this, facilityId, memberId, 5));
                accountRequest.send();
            }
        }
    }
}
