/*
 * Runs one of many small deferred tasks chosen by an integer kind, each casting target to the type
 * that kind expects. Kind and target are fixed at construction and must match, since a wrong
 * pairing only fails with ClassCastException when run executes. The tasks serve unrelated screens:
 * reloading rewards, syncing messaging state, opening the main screen, ending a login flow,
 * re-running splash startup checks, resetting account lists and reloading web views. Kinds 19 to
 * 23, 26 and any unlisted value fall to the default branch, which expects a HeartBeatStore target.
 */
package com.albelix.rewards;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import androidx.viewpager.widget.ViewPager;

import com.amazonaws.AmazonClientException;
import com.albelix.home.MainActivity;
import com.albelix.info.DispatchCallback;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.MessageSubscriptionManager;
import com.albelix.utils.NotificationPayload;
import com.albelix.utils.RequestCallbackAdapter;
import com.albelix.utils.UiThreadCallback;
import com.albelix.videoPlayer.StreamCallback;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.albelix.views.ExpandedContent;
import com.albelix.views.ExpandableHost;

import app.account.AccountCallback;
import app.account.AccountFragment;
import app.account.AccountsActivityCallback;
import app.account.AccountsFragment;
import app.legend.ui.AttendeeAdapter;
import auth.TokenCallback;
import app.billing.ActivityWebClient;
import app.callbacks.MigrationCallback;
import app.callbacks.ResultRunnable;
import app.callbacks.SplashFlashCallback;
import app.callbacks.SplashLoginCallback;
import app.callbacks.TaggedHolder;
import app.heartbeat.HeartBeatStore;
import app.listeners.ClickHandler2;
import app.member.MemberProfile;
import app.session.AppSession;
import app.store.UserStore;


import java.util.Date;


public final class RewardsTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public RewardsTaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns right away, so exactly one task runs per call.
        switch (this.kind) {
            case 0:
                RewardsActivity rewardsActivity = (RewardsActivity) this.target;
                rewardsActivity.loadRewards();
                return;
            case 1:
                MessageSubscriptionManager manager = (MessageSubscriptionManager) this.target;
                Integer zero = 0;
                // When no one is logged in nothing runs, not even the unread-count reset.
                if (AppSession.getInstance().isLoggedIn()) {
                    // The count is set to zero and emitted first, so subscribers show zero while
                    // the sync is under way.
                    manager.unreadCount = zero;
                    manager.unreadCountSubject.onNext(zero);
                    // The first AmazonClientException skips every later sync step but the unread
                    // count and is logged, so the order of these calls matters.
                    try {
                        manager.conversationsClient.fetchConversations(null);
                        manager.syncConversations();
                        manager.syncMessages();
                        manager.syncSubscriptions();
                    } catch (AmazonClientException amazonClientException) {
                        Log.w("RewardsTaskRunnable", "Conversation sync failed", amazonClientException);
                    }
                    manager.syncUnreadCount();
                }
                return;
            case 2:
                UiThreadCallback uiCallback = (UiThreadCallback) this.target;
                Intent mainIntent = new Intent(uiCallback.activity, MainActivity.class);
                // 268468224 is 0x10008000, FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK,
                // so MainActivity starts as the only activity in a fresh task.
                mainIntent.addFlags(268468224);
                uiCallback.activity.startActivity(mainIntent);
                return;
            case 3:
                // The target is a ClickHandler2 wrapping the FlashMessage, and the message is
                // handed back to its own button listener.
                FlashMessage flashMessage = (FlashMessage) ((ClickHandler2) this.target).target;
                flashMessage.buttonClickListener.onButtonClick(flashMessage);
                return;
            case 4:
                // Pending disposables are cleared and loading is turned off before anything else,
                // so both happen even when no result is reported.
                AuthFlowHandler handler = (AuthFlowHandler) this.target;
                ((io.reactivex.disposables.CompositeDisposable) handler.disposables).clear();
                ((LoginFlowListener) handler.callback).setLoading(false);
                NotificationPayload authAction = (NotificationPayload) handler.action;
                // A result is reported only when an action with a non-null title exists; an
                // IllegalArgumentException thrown by onResult is swallowed.
                if (authAction != null) {
                    String actionTitle = authAction.title;
                    if (actionTitle != null) {
                        try {
                            ((LoginFlowListener) handler.callback).onResult(actionTitle, authAction.body);
                            return;
                        } catch (IllegalArgumentException illegalArgumentException) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                RequestCallbackAdapter requestAdapter = (RequestCallbackAdapter) this.target;
                // The user is removed from the store before the parent is told, so onUserRemoved
                // already sees the store without that user.
                UserStore.removeUserByProvider(requestAdapter.tag);
                requestAdapter.parent.onUserRemoved();
                return;
            case 6:
                VideoPlayerActivity videoPlayer = ((StreamCallback) this.target).activity;
                // The update time is stamped before the progress indicator is hidden.
                videoPlayer.lastUpdated = new Date();
                videoPlayer.hideProgress();
                return;
            case 7:
                ((ExpandedContent) ((ExpandableHost) ((ClickHandler2) this.target).target).content).refresh();
                return;
            case 8:
                ((AttendeeAdapter) this.target).noSpaceShown = Boolean.FALSE;
                return;
            case 9:
                // Kinds 9 and 10 do the same work, hide progress and then start the module, and
                // differ only in the callback type that holds the loader.
                ModuleLoaderActivity moduleLoader = (ModuleLoaderActivity) ((DispatchCallback) this.target).target;
                moduleLoader.hideProgress();
                moduleLoader.startModule();
                return;
            case 10:
                ModuleLoaderActivity modalModuleLoader = (ModuleLoaderActivity) ((CallbackDispatcher) this.target).target;
                modalModuleLoader.hideProgress();
                modalModuleLoader.startModule();
                return;
            case 11:
                ((SplashLoginCallback) this.target).activity.checkStartupState();
                return;
            case 12:
                ((SplashFlashCallback) this.target).activity.checkStartupState();
                return;
            case 13:
                ((MigrationCallback) this.target).activity.checkStartupState();
                return;
            case 14:
                SplashActivity splash = ((SplashLoginCallback) this.target).activity;
                // The flag is set before the check so that this run of checkStartupState already
                // sees the clubs as fetched.
                splash.clubsFetched = true;
                splash.checkStartupState();
                return;
            case 15:
                SplashActivity migrationSplash = ((MigrationCallback) this.target).activity;
                EventRecorder recorder = migrationSplash.getEventRecorder();
                // putHeadAttribute takes the value first and the key second; a migration-failure
                // logout event is recorded with a null sourceId and flushed before the startup
                // check runs again.
                recorder.putHeadAttribute(EventType.REALM_TO_ROOM_MIGRATION_FAILURE_LOGOUT.getValue(), "eventType");
                recorder.putHeadAttribute(null, "sourceId");
                recorder.recordEvent();
                recorder.flushEvents();
                migrationSplash.checkStartupState();
                return;
            case 16:
                ((SplashLoginCallback) this.target).activity.checkStartupState();
                return;
            case 17:
                ((MigrationCallback) this.target).activity.checkStartupState();
                return;
            case 18:
                ((SplashLoginCallback) this.target).activity.checkStartupState();
                return;
            case 24:
                AccountFragment accountFragment = ((AccountCallback) this.target).owner;
                // Kinds 24 and 25 clear the selection and the search query before reloading, so
                // reloadList runs with an empty query and no selection.
                accountFragment.selectedItem = null;
                accountFragment.searchQuery = "";
                accountFragment.reloadList();
                return;
            case 25:
                AccountsFragment accountsFragment = ((AccountsActivityCallback) this.target).fragment;
                accountsFragment.selectedItem = null;
                accountsFragment.searchQuery = "";
                accountsFragment.reloadList();
                return;
            case 27:
                ((ActivityWebView) this.target).finish();
                return;
            case 28:
                TaggedHolder taggedHolder = (TaggedHolder) this.target;
                // The member's user is removed first, then the web view, reached through
                // ResultRunnable and TokenCallback, loads its current url again.
                UserStore.removeUserByProvider(((MemberProfile) taggedHolder.primary).getProviderId());
                ActivityWebView webView = (ActivityWebView) ((TokenCallback) ((ResultRunnable) taggedHolder.secondary).owner).target;
                ActivityWebView.loadUrl(webView, webView.url);
                return;
            default:
                ((ActivityWebView) ((ActivityWebClient) ((HeartBeatStore) this.target).target).target).webView.reload();
                return;
        }
    }
}
