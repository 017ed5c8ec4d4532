/*
 * Shows the signed-in member's accounts as rows in a RecyclerView and drives the login, logout and
 * account-deletion actions around them. onViewCreated wires the two buttons and the host
 * AccountsActivity's delete icon. It then starts two loads: linkExternalAccount, which steps
 * through provider settings, provider login and finally the account request, and an
 * AccountPubRequest for the current member. Results come back through callback objects that are
 * given this fragment and a mode number. buildAccountList turns accountsData, which must be set by
 * then, and memberStatus into SessionState rows in listItems, the same list the adapter draws.
 * Deletion runs from startDeleteConfirmation through onActivityResult to a delete AccountRequest.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.compose.runtime.q2_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import content.ContentInfo;
import app.api.callback.DialogClickListener;
import app.feed.FeedAdapter;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;
import app.listeners.AccountPubRequest;
import app.listeners.ClickDispatcher;
import app.session.AppSession;
import app.sso.ProviderSettingsRequest;
import app.task.AlertDialogBuilder;

import blapi.BLLoginRequest;

import com.albelix.accounts.AccountsActivity;
import com.albelix.bettergll.R;
import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;
import com.albelix.v2.userProfile.view.DeleteAccountConfirmationActivity;

import requests.LegendLoginRequest;
import app.member.MemberProfile;
import parcel.creators.DeleteAccountTask;
import api.ApiRequest;
import alert.AlertDialogParams;
import app.store.UserStore;

import java.util.ArrayList;
import java.util.Iterator;

public class AccountsFragment extends BaseFragment {
    
    /**
     * While this is null and the member has an external profile, linkExternalAccount only asks for
     * provider settings; once set, it is cast to the module class that matches the provider type.
     */
    public com.albelix.module.Module module;
    
    public RecyclerView recyclerView;
    public FeedAdapter adapter;
    /**
     * Kept from onCreateView so the progress shown during a delete request can be attached to it.
     */
    public ViewGroup container = null ;
    public FlashMessage flashMessage;
    public boolean needsRefresh = false;
    /**
     * Must be non-null before buildAccountList runs, which reads masterIdentity and accounts from
     * it without a check.
     */
    public UserProfile accountsData = null ;
    public Button logoutButton;
    public Button loginButton;
    /**
     * When non-null and accountDeletionEnabled is true, buildAccountList shows the delete icon and
     * shrinks the logout button margin.
     */
    public ContentInfo memberStatus = null ;
    
    /**
     * The adapter holds this same instance as its items, so clearing and refilling it changes what
     * the adapter sees; notifyDataSetChanged must follow each rebuild.
     */
    public final ArrayList listItems = new ArrayList();
    /**
     * The provider login branches in linkExternalAccount run only while this is empty; once it
     * holds a value, the account request goes out straight away with it.
     */
    public String authToken = "";


    /**
     * Request code used by startDeleteConfirmation and matched in onActivityResult, so both must
     * keep the same value.
     */
    final static private int DELETE_REQUEST = 1080;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container ;
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.simple_list_frament, container, false);
    }
    
    /**
     * The delete icon belongs to the host activity's layout, not the fragment's, so it is looked
     * up there. The call does nothing while the fragment is detached or the icon is absent. The
     * host must be an AccountsActivity or the cast fails.
     */
    public final void setDeleteButtonVisible(Boolean visible) {
        AccountsActivity activity = (AccountsActivity) getActivity();
        if (activity == null) return ;
        ImageView imgView = (ImageView) activity.findViewById(R.id.deleteButton);
        if (imgView != null)
            imgView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /** Retry after a failed account or profile load: the same provider/account chain again. */
    public void reload() {
        linkExternalAccount();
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

    /** Same as onAccountAction. */
    public void prepareLogout(int state) {
        onAccountAction(state);
    }

    /** After an auth action: the accounts are loaded again (reload). */
    public void reloadList() {
        reload();
    }

    public void reloadProfile() {
        reload();
    }

    public void refreshData() {
        reload();
    }

    /**
     * Moves one step along the load chain on each call. It returns at once when no member is
     * signed in. With an external profile but no module, it only requests provider settings. With
     * a module and an empty authToken, it sends the provider login for that type. Otherwise it
     * sends the account request. Example: type "bl", module set, token empty: a BLLoginRequest
     * goes out and no account request is sent in this call.
     */
    public final void linkExternalAccount() {
        
        MemberProfile profile = AppSession.getInstance().getCurrentMember();
        if (profile == null) return ;
        MemberProfile externalProfile = UserStore.getFirstExternalUserForCurrentAccount();

        // clear progress
        AccountsActivity activity = (AccountsActivity) getActivity();
        // Any progress shown for an earlier step is cleared before the next request starts.
        if (activity != null) activity.hideProgress();

        if (externalProfile != null && module == null) {
            // provider settings are fetched by using providerId from externalProfile
            String providerId= externalProfile.getProviderId();
            ProviderSettingsRequest ps = new ProviderSettingsRequest(providerId, new ProfileRequestCallback(this, 1));
            ps.execute();
            return;
        }

        // Provider types are compared with case-sensitive equals, so only the exact strings below
        // start a login; any other type falls through to the account request.
        if (externalProfile != null && externalProfile.getProviderType() != null && authToken.isEmpty()) {
            if (externalProfile.getProviderType().equals("legend")) {
                // we need to login through legend login here ...
                LegendModule legendModule = (LegendModule) module;

                String url = AppSession.getInstance().getLegendLoginUrl();
                LegendLoginRequest llRequest = new LegendLoginRequest(url, new ProfileRequestCallback(this, 0));
                llRequest.addBodyParam("username", externalProfile.getUserName());
                llRequest.addBodyParam("password", externalProfile.getPassword());
                llRequest.identityProviderId = externalProfile.getProviderId();
                llRequest.execute();
                return;
            } else if (externalProfile.getProviderType().equals("gs")) {
                GSActivityModule GSModule =  (GSActivityModule) module;
                GSBaseRequest request;
                request = new GSTokenRequest(new ProfileCallback(this, 1));
                request.providerId = externalProfile.getProviderId();
                request.execute();
                return;
            } else  if (externalProfile.getProviderType().equals("bl")) {
                BLModule BLM =  (BLModule) module;
                // Base URL, identity provider id and API key come from the module, while the
                // credentials come from the stored profile.
                BLLoginRequest request = new BLLoginRequest(BLM.getBaseUrl(), new AccountsActivityCallback(this, 2), 0);
                request.method = 1;
                request.userName = externalProfile.getUserName();
                request.password =   externalProfile.getPassword();
                request.identityProviderId = BLM.getIdentityProviderId();
                request.addHeader("apikey", BLM.getApiKey());
                request.execute();
                return;
            } else if (externalProfile.getProviderType().equals("ES")) {
                // No login request is made for this type: the account request below goes out with
                // this placeholder token.
                authToken = "token";
            }
        }

        // Reached when there is no external profile, when authToken is already set, or when the
        // type started no login above.
        ApiRequest ar = new AccountRequest(profile.getMemberId(), 0, new AccountsActivityCallback(this, 1));
        ar.addParam("token", authToken);
        // The provider type parameter is sent only when an external profile exists.
        if (externalProfile != null)
            ar.addParam("providertype", UserStore.getProviderName(externalProfile));
        ar.send();
    }
    
    
    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        flashMessage = view.findViewById(R.id.flash_message);

        recyclerView = (RecyclerView) view
                .findViewById(R.id.recycler_view);
        
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new FeedAdapter(11);
        // The adapter shares listItems by reference and gets this fragment as its host.
        adapter.items = listItems;
        adapter.host = this;
        recyclerView.setAdapter(adapter);

        logoutButton = view.findViewById(R.id.logout);
        loginButton = view.findViewById(R.id.login);

        // The logout button gets listener mode 1 and the login button mode 2; buildAccountList
        // decides which of the two is visible.
        logoutButton.setOnClickListener(new ProfileClickListener(this, 1));
        loginButton.setOnClickListener(new ProfileClickListener(this, 2));

        // Both loads start here; the AccountPubRequest for the current member id answers to
        // ProfileCallback in mode 0.
        linkExternalAccount();

        ProfileCallback cb = new ProfileCallback(this, 0);
        String mId = AppSession.getCurrentMemberId();
        AccountPubRequest pubRequest = new AccountPubRequest(cb, mId);
        pubRequest.execute();

        AccountsActivity activity = (AccountsActivity) getActivity();
        // When detached, the method returns before the delete icon gets its click dispatcher (mode
        // 6).
        if (activity == null) return ;
        ImageView imgView = (ImageView) activity.findViewById(R.id.deleteButton);
        imgView.setOnClickListener(new ClickDispatcher(this, 6));
    }

    /**
     * Type 2 removes the locally stored trainer, rebuilds the rows (which needs accountsData) and
     * confirms with a dialog. Any other value starts the "master.login" auth flow, whose result
     * goes to AccountsActivityCallback in mode 0.
     */
    public final void onAccountAction(int type) {
        if (type == 2) {
            Trainer.remove();
            buildAccountList();
            hideProgress();
            AlertDialogBuilder dlg = new AlertDialogBuilder(getActivity());
            String msg = getString(R.string.mf_trainer_logout_success_message);
            AlertDialogParams params = (AlertDialogParams) dlg.params;
            params.message = msg;
            params.title = getString(R.string.mf_trainer_logout_success_title);
            dlg.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new DialogClickListener(29));
            dlg.create().show();

        } else
            AuthFlowHandler.getInstance().start(getActivity(), "master.login", null, null, new AccountsActivityCallback(this, 0));
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK answer for DELETE_REQUEST whose "confirmed" extra is true sends the
        // delete; data is read without a null check on that path.
        if (requestCode == DELETE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("confirmed", false)) {
                // proceed with delete
                MemberProfile mp = AppSession.getInstance().getCurrentMember();
                String mId = mp.getMemberId();
                String pId = mp.getProviderId();
                showProgress(this.container);
                // The delete callback gets this fragment, both ids and mode 6, so the ids used for
                // the request travel with its result.
                new AccountRequest(mId, pId, new DeleteAccountTask(this, pId, mId, 6)).send();
            }
        }
    }
    /**
     * The arguments go out under fixed extra keys: title as "confirm_message", msg as
     * "confirm_ack_message", ok as "delete_button_title". The answer comes back to
     * onActivityResult.
     */
    public final void startDeleteConfirmation(String title, String msg, String ok) {
        Intent intent = new Intent(getActivity(), DeleteAccountConfirmationActivity.class);
        intent.putExtra("confirm_message", title);
        intent.putExtra("confirm_ack_message", msg);
        intent.putExtra("delete_button_title", ok);
        launchForResult(DELETE_REQUEST, intent);
    }

    /**
     * Rebuilds every row from scratch; the view must already be created, because the adapter and
     * buttons are used. Each row is a SessionState whose retryCount is set to a number per row
     * kind. Example: no master identity, flag false, two accounts and a stored trainer give rows
     * 1, 1, 4. Zero accounts and no trainer give 5, 3.
     */
    public final void buildAccountList() {
        listItems.clear() ;

        if (accountsData.masterIdentity != null) {
            SessionState state = new SessionState();
            state.retryCount = 6;
            state.settings = accountsData;
            listItems.add(state);
        } else  if (q2_2.z("SHARED_PREFERENCE_APP_ENABLED_MASTER_IDENNTITY", false)) {
                SessionState state = new SessionState();
                state.retryCount = 2;
                listItems.add(state);
        } else if (accountsData.accounts.size() == 0) {
            SessionState accountSectionHeader = new SessionState();
            accountSectionHeader.retryCount = 5;
            accountSectionHeader.token = getString(R.string.SET_ACCOUNTS_SECTION_TITLE);
            listItems.add(accountSectionHeader);

            SessionState denyAccountDeletionSessionState = new SessionState();
            denyAccountDeletionSessionState.retryCount = 3;
            listItems.add(denyAccountDeletionSessionState);


        }

        // Runs after whichever branch above was taken, so account rows follow any master or header
        // rows.
        for (Iterator i = accountsData.accounts.iterator(); i.hasNext();) {
            AccountInfo elem = (AccountInfo) i.next();
            SessionState state = new SessionState();
            state.retryCount = 1;
            // The header is written onto each AccountInfo on every rebuild; getActivity must be
            // non-null here.
            elem.header = getActivity().getString(R.string.member_account);
            state.session = elem;
            listItems.add(state);
        }

        MemberProfile trainer = Trainer.getTrainerFromLocalStore();
        if (trainer != null) {
            AccountInfo staffInfo = new AccountInfo();
            staffInfo.header = getActivity().getString(R.string.staff_account);
            staffInfo.primary = trainer.getFullName();
            staffInfo.secondary = trainer.getEmail();

            SessionState staffSS = new SessionState();
            staffSS.retryCount = 4;
            staffSS.session = staffInfo;
            listItems.add(staffSS);
        }
        adapter.items = listItems;
        adapter.notifyDataSetChanged();
        
        // The icon is hidden first and shown again below only for a signed-in state with deletion
        // enabled.
        setDeleteButtonVisible(false);
        
        // The member counts as signed in when there is a master identity or at least one account.
        if (accountsData.masterIdentity != null || accountsData.accounts.size() > 0) {
            logoutButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)     logoutButton.getLayoutParams();
            // The value is applied as the bottom margin in dp and converted to pixels. Example: at
            // density 2.0, 16 dp becomes 32 px, or 4 dp becomes 8 px when the delete icon is
            // shown.
            int topMargin = 16;
            if (memberStatus != null && memberStatus.accountDeletionEnabled) {
                setDeleteButtonVisible(true);
                topMargin = 4;
            }
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, topMargin, getResources().getDisplayMetrics());

        } else {
            // When signed out, the login button appears only if the session allows login;
            // otherwise both buttons stay hidden.
            if (AppSession.getInstance().isLoginEnabled()) {
               logoutButton.setVisibility(View.GONE);
               loginButton.setVisibility(View.VISIBLE);
            } else {
                logoutButton.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);
            }
        }
    }

}
