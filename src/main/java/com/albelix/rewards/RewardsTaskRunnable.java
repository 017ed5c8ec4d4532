package com.albelix.rewards;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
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
import com.albelix.views.OverlayView;
import com.albelix.views.OverlayViewListener;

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

import g4.v0_2;

import java.util.Date;

import p.s1_2;

/**
 * Runs one of many small tasks chosen by kind. The target must be the type that kind casts it to,
 * or run() throws ClassCastException.
 */
public final class RewardsTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public RewardsTaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RewardsActivity rewardsActivity = (RewardsActivity) this.target;
                rewardsActivity.loadRewards();
                return;
            case 1:
                MessageSubscriptionManager manager = (MessageSubscriptionManager) this.target;
                // The same boxed zero goes to the field and the subject, so observers see 0 before
                // the fresh counts arrive.
                Integer zero = 0;
                // When logged out, the count is left as it was and nothing is synced.
                if (AppSession.getInstance().isLoggedIn()) {
                    manager.unreadCount = zero;
                    manager.unreadCountSubject.onNext(zero);
                    // The first AmazonClientException skips every later sync step and is dropped
                    // without a trace, so the order of these calls matters.
                    try {
                        manager.conversationsClient.fetchConversations(null);
                        manager.syncConversations();
                        manager.syncMessages();
                        manager.syncSubscriptions();
                        manager.syncUnreadCount();
                    } catch (AmazonClientException amazonClientException) {
                    }
                }
                return;
            case 2:
                UiThreadCallback uiCallback = (UiThreadCallback) this.target;
                Intent mainIntent = new Intent(uiCallback.activity, MainActivity.class);
                // 268468224 is 0x10008000, which is FLAG_ACTIVITY_NEW_TASK |
                // FLAG_ACTIVITY_CLEAR_TASK. MainActivity starts in a fresh task with the old back
                // stack cleared.
                mainIntent.addFlags(268468224);
                uiCallback.activity.startActivity(mainIntent);
                return;
            case 3:
                FlashMessage flashMessage = (FlashMessage) ((ClickHandler2) this.target).target;
                flashMessage.listener.onDismissed(flashMessage);
                return;
            case 4:
                AuthFlowHandler handler = (AuthFlowHandler) this.target;
                ((fm.a_2) handler.disposables).b();
                ((LoginFlowListener) handler.callback).setLoading(false);
                // Loading is always turned off first. A result is delivered only when there is an
                // action with a non-null title.
                NotificationPayload authAction = (NotificationPayload) handler.action;
                if (authAction != null) {
                    String actionTitle = authAction.title;
                    if (actionTitle != null) {
                        // An IllegalArgumentException from the listener is swallowed, so the flow
                        // just ends.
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
                // The user is removed before the parent is told, so onUserRemoved sees the updated
                // store.
                UserStore.removeUserByProvider(requestAdapter.tag);
                requestAdapter.parent.onUserRemoved();
                return;
            case 6:
                VideoPlayerActivity videoPlayer = ((StreamCallback) this.target).activity;
                videoPlayer.lastActiveDate = new Date();
                videoPlayer.hideProgress();
                return;
            case 7:
                ((OverlayView) ((OverlayViewListener) ((ClickHandler2) this.target).target).view).refresh();
                return;
            case 8:
                ((AttendeeAdapter) this.target).isProcessing = Boolean.FALSE;
                return;
            case 9:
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
                // Set before checkStartupState so that the check sees the clubs as fetched.
                splash.clubsFetched = true;
                splash.checkStartupState();
                return;
            case 15:
                SplashActivity migrationSplash = ((MigrationCallback) this.target).activity;
                EventRecorder recorder = migrationSplash.getEventRecorder();
                // putHeadAttribute takes the value first and the key second.
                recorder.putHeadAttribute(EventType.REALM_TO_ROOM_MIGRATION_FAILURE_LOGOUT.getValue(), "eventType");
                recorder.putHeadAttribute(null, "sourceId");
                // The event is recorded and flushed before startup continues.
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
            case 19:
                dp.d_2 client = (dp.d_2) this.target;
                dp.d_2.a(client);
                // The callback receiver is registered only once
                if (!((dp.d_2) this.target).y) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("MqttService.callbackToActivity.v0");
                    c4.b_2.a(client.g).b(client, filter);
                    // Set only after the receiver is registered, which keeps repeat runs from
                    // registering it again.
                    client.y = true;
                }
                return;
            case 20:
                ((ViewPager) this.target).setScrollState(0);
                ((ViewPager) this.target).q();
                return;
            case 21:
                kq.c_2 renderer = ((fq.e) this.target).c;
                // With no renderer, nothing is requested.
                if (renderer != null) {
                    ((kq.e) renderer).requestRender();
                    return;
                }
                return;
            case 22:
                ((v0_2) this.target).a();
                return;
            case 23:
                // One step of the list auto-scroll animation
                h3.e scrollHelper = (h3.e) this.target;
                s1_2 targetView = scrollHelper.e;
                h3.a_2 scroller = scrollHelper.a;
                // Clearing z stops the loop, because this runnable is then not posted again.
                if (scrollHelper.z) {
                    // On the first frame, reset the timing fields so the deltas count from now.
                    if (scrollHelper.x) {
                        scrollHelper.x = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.e_3 = startTime;
                        scroller.g = -1L;
                        scroller.f = startTime;
                        scroller.h = 0.5f;
                    }
                    // Stops once g is set and now is past g + i, or when scrollHelper.e() returns
                    // false.
                    if ((scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) || !scrollHelper.e()) {
                        scrollHelper.z = false;
                    } else {
                        if (scrollHelper.y) {
                            scrollHelper.y = false;
                            long time = SystemClock.uptimeMillis();
                            // Action 3 is MotionEvent.ACTION_CANCEL. It is sent once so the view
                            // drops its current touch before the list moves, then the event is
                            // recycled.
                            MotionEvent earlyCancelEvent = MotionEvent.obtain(time, time, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(earlyCancelEvent);
                            earlyCancelEvent.recycle();
                        }
                        // f stays 0 only if the first-frame reset above never ran.
                        if (scroller.f == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long time2 = AnimationUtils.currentAnimationTimeMillis();
                        float animationProgress = scroller.a(time2);
                        long timeInterval = time2 - scroller.f;
                        scroller.f = time2;
                        // The factor 4p − 4p² is 0 at p = 0 and p = 1 and peaks at 1 when p = 0.5.
                        // For example, p = 0.5, 16 ms and d = 2 give 32; the cast truncates toward
                        // zero.
                        int listViewDelta = (int) (timeInterval * (animationProgress * 4.0f + -4.0f * animationProgress * animationProgress) * scroller.d);
                        scrollHelper.B.scrollListBy(listViewDelta);
                        // Reposts this same runnable (kind 23) for the next animation frame.
                        targetView.postOnAnimation(this);
                    }
                }
                return;
            case 24:
                AccountFragment accountFragment = ((AccountCallback) this.target).owner;
                accountFragment.selectedItem = null;
                // The selection and search are cleared before the reload, so the list is rebuilt
                // unfiltered.
                accountFragment.searchQuery = "";
                accountFragment.reloadList();
                return;
            case 25:
                AccountsFragment accountsFragment = ((AccountsActivityCallback) this.target).fragment;
                accountsFragment.selectedItem = null;
                accountsFragment.searchQuery = "";
                accountsFragment.reloadList();
                return;
            case 26:
                ((ia.j_2) this.target).h(false);
                return;
            case 27:
                ((ActivityWebView) this.target).finish();
                return;
            case 28:
                TaggedHolder taggedHolder = (TaggedHolder) this.target;
                // The user is removed before the web view goes back to its start URL.
                UserStore.removeUserByProvider(((MemberProfile) taggedHolder.primary).getProviderId());
                ActivityWebView webView = (ActivityWebView) ((TokenCallback) ((ResultRunnable) taggedHolder.secondary).owner).target;
                ActivityWebView.loadUrl(webView, webView.startUrl);
                return;
            // Every kind not listed above, including negative values, ends up here.
            default:
                ((ActivityWebView) ((ActivityWebClient) ((HeartBeatStore) this.target).target).target).reload();
                return;
        }
    }
}
