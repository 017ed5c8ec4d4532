/*
 * Runs one of many result handlers, chosen by the integer kind, for video playback, splash
 * start-up, module loading and the two account screens. Each case casts owner to a specific
 * callback wrapper to reach its screen, and casts payload to that case's result type, such as an
 * ApiError, a Module, a club list or a token response. Kind, owner and payload must therefore
 * match, or run throws a ClassCastException. Most cases hide a loading indicator, store the result
 * on the screen and call its next step, and several log analytics through an EventRecorder. Error
 * cases fill the screen's flash message from the ApiError and attach a retry listener built from
 * this same task and a further number.
 */
package com.albelix.videoPlayer;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;

import androidx.compose.runtime.q2_2;

import com.albelix.accounts.AccountsActivity;
import com.albelix.bettergll.R;
import com.albelix.home.MainActivity;
import com.albelix.info.DispatchCallback;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.mfClass.MultiCallback;
import com.albelix.module.Module;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;

import app.account.AccountCallback;
import app.account.AccountFragment;
import app.account.AccountRequest;
import app.account.AccountRequestCallback;
import app.account.AccountsActivityCallback;
import app.account.AccountsFragment;
import app.account.EventHelper;
import app.account.ProfileCallback;
import app.account.ProfileRequestCallback;
import app.account.SyncCallback;
import app.account.UserProfile;
import app.callbacks.SplashFlashCallback;
import app.callbacks.SplashLoginCallback;
import app.callbacks.TaggedHolder;
import app.ralrilix.GSTokenRequest;
import app.heartbeat.HeartBeatStore;
import app.session.AppSession;
import app.session.ClubManager;
import parcel.creators.DeleteAccountTask;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import api.ApiRequest;
import app.member.MemberProfile;
import provider.ProviderLoginRequest;
import network.ApiError;
import app.club.Club;
import content.ContentInfo;

public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run: 0 to 6 and 12 to 28 have their own cases, and every other value
     * falls to the default branch.
     */
    public final int kind;
    /**
     * Callback wrapper or holder whose concrete class is fixed by kind; run casts it without
     * checking.
     */
    public final Object owner;
    /**
     * Result handed to the handler, typed by kind: an ApiError for error cases, or the loaded data
     * or finished request for success cases.
     */
    public Object payload;

    /**
     * Nothing is validated here, so a mismatched kind, owner and payload only fails later, when
     * run executes.
     */
    public CallbackTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            // Video player request failure: every error stamps lastUpdated and hides loading, and
            // only codes 1007 and 1002 do more.
            case 0: {
                VideoPlayerActivity host = ((StreamCallback) owner).activity;
                host.lastUpdated = new Date();
                host.hideLoading();
                ApiError errorF = (ApiError) payload;
                // Code 1007 clears authToken and then calls requestLicence, and code 1002 shows
                // the network error message at the bottom; any other code stops after hiding
                // loading.
                if (errorF.getErrorCode() == 1007) {
                    host.authToken = null;
                    host.requestLicence();
                } else if (errorF.getErrorCode() == 1002) {
                    host.showMessage(R.string.mf_list_network_error_title, Gravity.BOTTOM);
                }
                break;
            }
            case 1: {
                // Module loaded on the loader screen; the club id is copied only when both the
                // stored club info and the module's id are non-null.
                Module t = (Module) payload;
                ModuleLoaderActivity host = (ModuleLoaderActivity) ((DispatchCallback) owner).target;
                host.hideLoading();
                if (host.clubInfo != null && t.getClubId() != null) {
                    host.clubInfo.setClubId(t.getClubId());
                }
                if (host.deepLinkInfo == null && host.deepLinkUrl != null) {
                    host.deepLinkInfo = new DeepLinkInfo(host.deepLinkUrl);
                }
                // deepLinkInfo must be non-null here, so either it existed already or deepLinkUrl
                // was non-null and a DeepLinkInfo was just built from it.
                host.deepLinkInfo.clearTop = true;
                host.navigateToModule(t, host.deepLinkInfo, host.clubInfo, true);
                break;
            }
            case 2: {
                // Splash login failure: the error's title and message go to the static retry-error
                // helper.
                SplashActivity host = ((SplashLoginCallback) owner).activity;
                host.hideLoading();
                ApiError errorF = (ApiError) payload;
                SplashActivity.showRetryError(host, errorF.getTitle(), errorF.getMessage());
                break;
            }
            case 3: {
                // Clubs are stored first, and clubsFetched is set before checkStartupState, so the
                // start-up check sees the fetch as done.
                AppUtils.storeClubs((ArrayList) payload, false);
                SplashActivity host = ((SplashLoginCallback) owner).activity;
                host.clubsFetched = true;
                host.checkStartupState();
                break;
            }
            case 4: {
                ArrayList<Club> all = ClubManager.getAll();
                ArrayList updated = (ArrayList) payload;
                // An empty list skips both loops, but the start-up check after them still runs.
                if (updated.size() > 0) {
                    for (int i = 0; i < updated.size(); i++) {
                        Club club = (Club) updated.get(i);
                        for (int j = 0; j < all.size(); j++) {
                            Club stored = all.get(j);
                            // A stored club whose name changed gets the new name
                            if (club.id == stored.id && !club.getName().equalsIgnoreCase(stored.getName())) {
                                // Names are compared ignoring case, so a stored "north" and an
                                // updated "North" change nothing, while "North" becoming "North
                                // FC" clears the selected club and renames the stored one.
                                AppSession.getInstance().selectedClub = null;
                                ClubManager.updateClubName(stored, club.getName());
                            }
                        }
                    }
                }
                ((SplashLoginCallback) owner).activity.checkStartupState();
                break;
            }
            case 5: {
                ApiRequest request = (ApiRequest) payload;
                JSONObject json = ((ProviderLoginRequest) request).json;
                // The holder carries the member profile as primary and the splash screen as
                // secondary; the finished provider request supplies the partner profile JSON.
                TaggedHolder pair = (TaggedHolder) owner;
                SplashActivity host = (SplashActivity) pair.secondary;
                MemberProfile profile = (MemberProfile) pair.primary;
                AccountRequest accountRequest = new AccountRequest(profile.getMfUserId(), 5, new SplashFlashCallback(host, 2));
                // The partner profile is added before execute so that it goes out with the account
                // request.
                accountRequest.addParam("partnerProfile", json);
                accountRequest.execute();
                EventRecorder recorder = host.getEventRecorder();
                q2_2.t(EventType.MF_PROFILE_SUCCESS, recorder, "eventType", "sourceId", null);
                q2_2.v(recorder, request, true);
                break;
            }
            case 6: {
                SharedPreferences.Editor editor = AppSession.getInstance().getPreferencesEditor();
                // Stored as whole seconds, because integer division drops the rest: 5,999 ms is
                // saved as 5; apply writes the preference in the background.
                editor.putLong("SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT", System.currentTimeMillis() / 1000L);
                editor.apply();
                SplashActivity host = ((SplashFlashCallback) owner).activity;
                host.checkStartupState();
                EventRecorder recorder = host.getEventRecorder();
                q2_2.t(EventType.MF_PROFILE_SYNC_SUCCESS, recorder, "eventType", "sourceId", null);
                q2_2.v(recorder, (ApiRequest) payload, true);
                break;
            }
            case 12: {
                // The list is rebuilt here only when accountData is already set; case 14 always
                // rebuilds, so either arrival order ends with a rebuild after both values are set.
                AccountFragment host = ((SyncCallback) owner).owner;
                host.contentInfo = (ContentInfo) payload;
                if (host.accountData != null) {
                    host.rebuildListItems();
                }
                break;
            }
            case 13: {
                DeleteAccountTask t = (DeleteAccountTask) owner;
                // Account deletion confirmed; the recorder comes from the hosting activity, or is
                // created fresh when the fragment is detached.
                AccountFragment host = (AccountFragment) t.fragment;
                EventRecorder recorder;
                if (host.getActivity() == null) {
                    recorder = new EventRecorder();
                } else {
                    recorder = ((BaseActivity) host.getActivity()).getEventRecorder();
                }
                recorder.putHeadAttribute(EventType.DELETE_ACCOUNT_CONFIRM_SUCCESS.getValue(), "eventType");
                recorder.putRequestResult((ApiRequest) payload, true);
                recorder.putDetailAttribute("providerId", (String) t.providerId);
                recorder.putDetailAttribute("userId", (String) t.userId);
                recorder.recordEvent();
                recorder.flushEvents();
                // The event is recorded and flushed before the local account is cleared.
                host.clearLocalAccount();
                // loggingOut is set before signing out, so a second delivery of this result does
                // not start another sign-out.
                if (!host.loggingOut) {
                    host.loggingOut = true;
                    host.prepareLogout(host.logoutState);
                    AppUtils.signOut(null, new TaggedHolder(8, host, Boolean.TRUE));
                }
                break;
            }
            case 14: {
                // The token is reset to an empty string, not null, once the account data arrives.
                AccountFragment host = ((AccountCallback) owner).owner;
                host.accountData = (UserProfile) payload;
                host.authToken = "";
                host.rebuildListItems();
                // Loading is hidden only when the fragment is attached, because the cast needs a
                // live MainActivity.
                if (host.getActivity() != null && host.isAdded()) {
                    ((MainActivity) host.getActivity()).hideLoading();
                }
                break;
            }
            case 15: {
                // Unlike case 14, loading is hidden without an attachment check, so the fragment
                // must still have its activity here.
                AccountCallback t = (AccountCallback) owner;
                t.owner.authToken = "";
                ((MainActivity) t.owner.getActivity()).hideLoading();
                FlashMessage flashMessage = t.owner.flashMessage;
                flashMessage.setTitleText(((ApiError) payload).getTitle());
                t.owner.flashMessage.setSubTitleText(((ApiError) payload).getSubtitle());
                t.owner.flashMessage.setReTryButtonText(t.owner.getString(R.string.re_try));
                // The retry button gets a CallbackDispatcher built from this task and 28.
                t.owner.flashMessage.setOnButtonClickListener(new CallbackDispatcher(this, 28));
                t.owner.flashMessage.show();
                break;
            }
            case 16: {
                AccountRequestCallback t = (AccountRequestCallback) owner;
                // The token must be stored before loginWithProvider is called.
                t.fragment.authToken = ((MemberProfile) payload).getToken();
                t.fragment.loginWithProvider();
                break;
            }
            case 17: {
                AccountFragment host = ((SyncCallback) owner).owner;
                // The token comes from jwtToken in the finished request; the success attributes
                // are then added to a fresh recorder through EventHelper.
                host.authToken = ((GSTokenRequest) payload).jwtToken;
                host.loginWithProvider();
                EventRecorder recorder = new EventRecorder();
                recorder.putHeadAttribute(EventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
                recorder.putHeadAttribute("fetchTokenForProfile", "sourceId");
                EventHelper.putResult(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            case 18: {
                // Token fetch failure: the error fills the flash message, retry is wired to
                // MultiCallback with 25, and a failure event is recorded and flushed.
                AccountFragment host = ((SyncCallback) owner).owner;
                ((MainActivity) host.getActivity()).hideLoading();
                host.flashMessage.setTitleText(((ApiError) payload).getTitle());
                host.flashMessage.setSubTitleText(((ApiError) payload).getSubtitle());
                host.flashMessage.setReTryButtonText(host.getString(R.string.re_try));
                host.flashMessage.setOnButtonClickListener(new MultiCallback(this, 25));
                host.flashMessage.show();
                EventRecorder recorder = new EventRecorder();
                recorder.putHeadAttribute(EventType.GS_TOKEN_FAILURE.getValue(), "eventType");
                recorder.putHeadAttribute("fetchTokenForProfile", "sourceId");
                recorder.putErrorAttributes((ApiError) payload);
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            case 19: {
                AccountCallback t = (AccountCallback) owner;
                // Same steps as case 16, reached through an AccountCallback owner.
                t.owner.authToken = ((MemberProfile) payload).getToken();
                t.owner.loginWithProvider();
                break;
            }
            case 20: {
                AccountFragment host = ((AccountRequestCallback) owner).fragment;
                // The module is stored before loginWithProvider so the login step can read it.
                host.module = (Module) payload;
                host.loginWithProvider();
                break;
            }
            case 21: {
                AccountRequestCallback t = (AccountRequestCallback) owner;
                ((MainActivity) t.fragment.getActivity()).hideLoading();
                t.fragment.flashMessage.setTitleText(((ApiError) payload).getTitle());
                t.fragment.flashMessage.setSubTitleText(((ApiError) payload).getSubtitle());
                // For error code 1005 the message is shown with no retry text or listener set
                // here.
                if (((ApiError) payload).getErrorCode() != 1005) {
                    t.fragment.flashMessage.setReTryButtonText(t.fragment.getString(R.string.re_try));
                    t.fragment.flashMessage.setOnButtonClickListener(new HeartBeatStore(this, 6));
                }
                t.fragment.flashMessage.show();
                break;
            }
            case 22: {
                AccountsFragment host = ((ProfileCallback) owner).fragment;
                // Same as case 12 for the accounts list: case 24 always builds, so either arrival
                // order ends with a built list.
                host.memberStatus = (ContentInfo) payload;
                if (host.accountsData != null) {
                    host.buildAccountList();
                }
                break;
            }
            case 23: {
                DeleteAccountTask t = (DeleteAccountTask) owner;
                // Same as case 13, but on the accounts screen; the sign-out result goes to a
                // ProfileCallback with 2.
                AccountsFragment host = (AccountsFragment) t.fragment;
                EventRecorder recorder;
                if (host.getActivity() == null) {
                    recorder = new EventRecorder();
                } else {
                    recorder = ((BaseActivity) host.getActivity()).getEventRecorder();
                }
                recorder.putHeadAttribute(EventType.DELETE_ACCOUNT_CONFIRM_SUCCESS.getValue(), "eventType");
                recorder.putRequestResult((ApiRequest) payload, true);
                recorder.putDetailAttribute("providerId", (String) t.providerId);
                recorder.putDetailAttribute("userId", (String) t.userId);
                recorder.recordEvent();
                recorder.flushEvents();
                host.clearLocalAccount();
                if (!host.loggingOut) {
                    host.loggingOut = true;
                    host.prepareLogout(host.logoutState);
                    AppUtils.signOut(null, new ProfileCallback(host, 2));
                }
                break;
            }
            case 24: {
                AccountsFragment host = ((AccountsActivityCallback) owner).fragment;
                // Same as case 14 for the accounts screen, hiding loading on AccountsActivity only
                // when the fragment is attached.
                host.accountsData = (UserProfile) payload;
                host.authToken = "";
                host.buildAccountList();
                if (host.getActivity() != null && host.isAdded()) {
                    ((AccountsActivity) host.getActivity()).hideLoading();
                }
                break;
            }
            case 25: {
                AccountsActivityCallback t = (AccountsActivityCallback) owner;
                // Same as case 15 for the accounts screen, with retry wired to MultiCallback with
                // 26.
                t.fragment.authToken = "";
                ((AccountsActivity) t.fragment.getActivity()).hideLoading();
                t.fragment.flashMessage.setTitleText(((ApiError) payload).getTitle());
                t.fragment.flashMessage.setSubTitleText(((ApiError) payload).getSubtitle());
                t.fragment.flashMessage.setReTryButtonText(t.fragment.getString(R.string.re_try));
                t.fragment.flashMessage.setOnButtonClickListener(new MultiCallback(this, 26));
                t.fragment.flashMessage.show();
                break;
            }
            case 26: {
                ProfileRequestCallback t = (ProfileRequestCallback) owner;
                // Stores the member token before linkExternalAccount runs.
                t.fragment.authToken = ((MemberProfile) payload).getToken();
                t.fragment.linkExternalAccount();
                break;
            }
            case 27: {
                AccountsFragment host = ((ProfileCallback) owner).fragment;
                // Same as case 17, but a successful token leads to linkExternalAccount.
                host.authToken = ((GSTokenRequest) payload).jwtToken;
                host.linkExternalAccount();
                EventRecorder recorder = new EventRecorder();
                recorder.putHeadAttribute(EventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
                recorder.putHeadAttribute("fetchTokenForProfile", "sourceId");
                EventHelper.putResult(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            case 28: {
                // Same as case 18 for the accounts screen, with retry wired to HeartBeatStore with
                // 7.
                ProfileCallback t = (ProfileCallback) owner;
                ((AccountsActivity) t.fragment.getActivity()).hideLoading();
                t.fragment.flashMessage.setTitleText(((ApiError) payload).getTitle());
                t.fragment.flashMessage.setSubTitleText(((ApiError) payload).getSubtitle());
                t.fragment.flashMessage.setReTryButtonText(t.fragment.getString(R.string.re_try));
                t.fragment.flashMessage.setOnButtonClickListener(new HeartBeatStore(this, 7));
                t.fragment.flashMessage.show();
                EventRecorder recorder = new EventRecorder();
                recorder.putHeadAttribute(EventType.GS_TOKEN_FAILURE.getValue(), "eventType");
                recorder.putHeadAttribute("fetchTokenForProfile", "sourceId");
                recorder.putErrorAttributes((ApiError) payload);
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            default: {
                // Reached for kinds 7 to 11 and any other unlisted value; owner must be an
                // AccountsActivityCallback and payload a MemberProfile.
                AccountsActivityCallback t = (AccountsActivityCallback) owner;
                t.fragment.authToken = ((MemberProfile) payload).getToken();
                t.fragment.linkExternalAccount();
                break;
            }
        }
    }
}
