package app.heartbeat;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.Status;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.bettergll.R;
import com.albelix.home.MainActivity;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.rewards.RewardsTaskRunnable;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BooleanResponseCallback;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.videoPlayer.CallbackTask;

import app.account.AccountFragment;
import app.account.AccountRequestCallback;
import app.account.ProfileCallback;
import app.account.TaskDispatcher;
import app.activity.ActivityRef;
import app.activity.FabMeasurer;
import app.activity.ImageTarget;
import app.appbar.ActionBarController;
import network.ApiError;
import app.billing.ActivityWebClient;
import app.binder.BaseProxy;
import app.callbacks.ResultRunnable;
import app.compose.NotificationsFragment;
import app.connection.ServiceClient;
import app.connection.ThreadGuard;
import app.dispatch2.ApiCallback;
import app.dispatch2.ApiClient;
import app.dispatch2.CastApi;
import app.dispatch2.CastServiceClient;
import app.dispatch2.PatternHolder;
import app.dispatch2.PendingRequestHandler;
import app.dispatch2.PlaybackTimer;
import app.fonts.FontLoader;
import app.home2.DialogOptions;
import app.launch.ApplicationLauncher;
import app.listeners.AnalyticsEvent;
import app.listeners.ClubListFragment;
import app.media.PendingResult;
import app.media.PlayerSession;
import app.media.ResultWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import app.nav.NavigationListener;
import app.pager.FontResult;
import parcel.ParcelHelper;
import app.requests.RequestObserver;
import app.result.ResultCallback;
import app.result.ResultTask;
import app.result.StatusResult;
import app.session.AppSession;
import app.sink.HeartBeatSink;
import app.sso.SsoHandler;
import app.toolbar.ToolbarHost;
import app.tools.SourceProvider;
import app.usage.UsageEntry;
import app.web.WebActivityCallbacks;
import app.webview.WebViewFeatures;
import parcel.creators.MediaMetadataParcel;
import parcel.creators.MediaPlaybackInfo;
import parcel.creators.MediaRequestOptions;
import parcel.creators.MediaStatusDetails;
import settings.ui.DeveloperSettingsFragment;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import kotlin.collections.b1_2;
import kotlin.text.q0_2;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * One adapter serves many callbacks. kind selects the role and decides what target must hold, for
 * example SharedPreferences for kind 27, String[] for kind 25, an Activity or a ToolbarHost for
 * action-bar calls, and an ExtendedFloatingActionButton for the size methods. A mismatched target
 * fails with ClassCastException.
 */
public final class HeartBeatStore implements ResultCallback, ApplicationLauncher, PendingRequestHandler, FlashMessageListener, FabMeasurer, WebViewFeatures, BooleanResponseCallback, HeartBeatSink, RequestObserver, NavigationListener, b1_2, SourceProvider, MenuBuilder.Callback {
    public final int kind;
    public Object target;

    public HeartBeatStore(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * target holds the namespaces that accept writes into the parcel.
     */
    public HeartBeatStore(CastApi api, String[] target) {
        super();
        this.kind = 25;
        this.target = target;
    }

    public HeartBeatStore(int kind) {
        super();
        this.kind = kind;
        switch (kind) {
            case 21: {
                this.target = null;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * This is the heart-beat store (kind 27). Mode 0 is Context.MODE_PRIVATE. Each suffix gets its
     * own preferences file.
     */
    public HeartBeatStore(Context context, String suffix) {
        super();
        this.kind = 27;
        this.target = context.getSharedPreferences("FirebaseHeartBeat" + suffix, 0);
    }

    /**
     * Playback position in ms relative to getStreamPosition. It is clamped to the seekable window
     * on live streams, then to [0, duration]. For example, an approximate position of 125000 with
     * a stream position of 100000 gives 25000. It is 0 with no session, and while an ad plays on
     * non-live media.
     */
    public int currentPosition() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && (((PlayerSession)this.target).isLiveStream() || !((PlayerSession)this.target).isPlayingAd())) {
            int position = (int)(((PlayerSession)this.target).getApproximatePosition() - this.getStreamPosition());
            if(((PlayerSession)this.target).hasSeekableRange()) {
                int minPosition = this.getMinPosition();
                int maxPosition = this.getMaxPosition();
                Pattern pattern = PatternHolder.pattern;
                position = Math.min(Math.max(position, minPosition), maxPosition);
            }
            int duration = this.getStreamDuration();
            Pattern pattern = PatternHolder.pattern;
            return Math.min(Math.max(position, 0), duration);
        }
        return 0;
    }

    /**
     * Duration in ms, measured from getStreamPosition and never below 1. Live streams end at
     * section start plus section duration, else at the seekable end, else at the approximate
     * position. For example, a section starting at 60000 with duration 30000 ends at 90000, giving
     * 30000.
     */
    public int getStreamDuration() {
        PlayerSession session = (PlayerSession)this.target;
        long duration = 1L;
        if(session != null && session.hasMediaSession()) {
            PlayerSession current = (PlayerSession)this.target;
            if(!current.isLiveStream()) {
                if(current.isPlayingAd()) {
                    MediaPlaybackInfo item = current.getCurrentItem();
                    if(item != null) {
                        MediaInfo media = item.media;
                        if(media != null) {
                            duration = Math.max(media.p, 1L);
                        }
                    }
                }
                else {
                    duration = Math.max(current.getDuration(), 1L);
                }
            }
            else {
                PlayerSession liveSession = (PlayerSession)this.target;
                Long sectionEnd = null;
                if(liveSession != null && liveSession.hasMediaSession() && ((PlayerSession)this.target).isLiveStream()) {
                    PlayerSession metadataSession = (PlayerSession)this.target;
                    MediaInfo mediaInfo;
                    MediaMetadataParcel metadata;
                    if(metadataSession != null && metadataSession.hasMediaSession() && (mediaInfo = ((PlayerSession)this.target).getMediaInfo()) != null) {
                        metadata = mediaInfo.g;
                    }
                    else {
                        metadata = null;
                    }
                    if(metadata != null) {
                        BaseBundle bundle = metadata.bundle;
                        if(bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION")) {
                            Long sectionStart = this.getSectionStartTime();
                            if(sectionStart != null) {
                                long start = sectionStart;
                                MediaMetadataParcel.logKey(5, "com.google.android.gms.cast.metadata.SECTION_DURATION");
                                sectionEnd = bundle.getLong("com.google.android.gms.cast.metadata.SECTION_DURATION") + start;
                            }
                        }
                    }
                }
                if(sectionEnd != null) {
                    duration = sectionEnd;
                }
                else {
                    Long seekableEnd = this.getSeekableEnd();
                    duration = seekableEnd != null ? seekableEnd.longValue() : Math.max(current.getApproximatePosition(), 1L);
                }
            }
        }
        // For non-live media getStreamPosition is 0, so the full duration is returned.
        return Math.max((int)(duration - this.getStreamPosition()), 1);
    }

    /**
     * Non-live media may seek to the full duration, while live media without a seekable range
     * allows 0. Otherwise the seekable end is offset from the stream position and clamped to [0,
     * duration].
     */
    public int getMaxPosition() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream()) {
            if(!((PlayerSession)this.target).hasSeekableRange()) {
                return 0;
            }
            Long seekableEnd = this.getSeekableEnd();
            // getSeekableEnd is null when the media status or its options are missing even though
            // a seekable range is reported. checkNotNull is relied on for that case.
            ThreadGuard.checkNotNull(seekableEnd);
            long offset = seekableEnd - this.getStreamPosition();
            int duration = this.getStreamDuration();
            Pattern pattern = PatternHolder.pattern;
            return Math.min(Math.max(((int)offset), 0), duration);
        }
        return this.getStreamDuration();
    }

    /**
     * Lower seek bound in ms. It is nonzero only for live streams with a seekable range, using the
     * seekable start with the same offset and clamping as getMaxPosition.
     */
    public int getMinPosition() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream() && ((PlayerSession)this.target).hasSeekableRange()) {
            Long seekableStart = this.getSeekableStart();
            ThreadGuard.checkNotNull(seekableStart);
            long offset = seekableStart - this.getStreamPosition();
            int duration = this.getStreamDuration();
            Pattern pattern = PatternHolder.pattern;
            return Math.min(Math.max(((int)offset), 0), duration);
        }
        return 0;
    }

    /**
     * Origin for all positions above. For live streams it is the section start, else the seekable
     * start, else the current approximate position. Non-live media uses 0.
     */
    public long getStreamPosition() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream()) {
            PlayerSession current = (PlayerSession)this.target;
            Long sectionStart = this.getSectionStartTime();
            if(sectionStart != null) {
                return sectionStart;
            }
            Long seekableStart = this.getSeekableStart();
            if(seekableStart != null) {
                return seekableStart;
            }
            return current.getApproximatePosition();
        }
        return 0L;
    }

    public Long getSeekableEnd() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream() && ((PlayerSession)this.target).hasSeekableRange()) {
            PlayerSession current = (PlayerSession)this.target;
            MediaStatusDetails mediaStatus = current.getMediaStatus();
            if(mediaStatus != null && mediaStatus.options != null) {
                long end;
                // The timer status is read under the session lock on the main thread. It can still
                // lack options even when the outer status had them, and then 0 is returned.
                synchronized(current.lock) {
                    ThreadGuard.checkMainThread("Must be called from the main thread.");
                    PlaybackTimer playbackTimer = current.playbackTimer;
                    MediaStatusDetails timerStatus = playbackTimer.status;
                    end = 0L;
                    if(timerStatus != null) {
                        MediaRequestOptions range = timerStatus.options;
                        if(range != null) {
                            long rangeEnd = range.duration;
                            // An unclamped end is projected forward from range.duration by
                            // estimatePosition. A clamped end is used as it is.
                            end = !range.clamped ? playbackTimer.estimatePosition(1.0, rangeEnd, -1L) : rangeEnd;
                        }
                    }
                }
                return end;
            }
        }
        return null;
    }

    public Long getSeekableStart() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream() && ((PlayerSession)this.target).hasSeekableRange()) {
            PlayerSession current = (PlayerSession)this.target;
            MediaStatusDetails mediaStatus = current.getMediaStatus();
            if(mediaStatus != null && mediaStatus.options != null) {
                long start;
                synchronized(current.lock) {
                    ThreadGuard.checkMainThread("Must be called from the main thread.");
                    PlaybackTimer playbackTimer = current.playbackTimer;
                    MediaStatusDetails timerStatus = playbackTimer.status;
                    start = 0L;
                    if(timerStatus != null) {
                        MediaRequestOptions range = timerStatus.options;
                        if(range != null) {
                            start = range.position;
                            // A scaled start is projected forward. A clamped start is capped at
                            // range.duration so it never passes the end.
                            if(range.scaled) {
                                start = playbackTimer.estimatePosition(1.0, start, -1L);
                            }
                            if(range.clamped) {
                                start = Math.min(start, range.duration);
                            }
                        }
                    }
                }
                return start;
            }
        }
        return null;
    }

    public Long getSectionStartTime() {
        PlayerSession session = (PlayerSession)this.target;
        if(session != null && session.hasMediaSession() && ((PlayerSession)this.target).isLiveStream()) {
            PlayerSession current = (PlayerSession)this.target;
            MediaInfo mediaInfo = current.getMediaInfo();
            PlayerSession metadataSession = (PlayerSession)this.target;
            MediaInfo metadataInfo;
            MediaMetadataParcel metadata;
            if(metadataSession != null && metadataSession.hasMediaSession() && (metadataInfo = ((PlayerSession)this.target).getMediaInfo()) != null) {
                metadata = metadataInfo.g;
            }
            else {
                metadata = null;
            }
            if(mediaInfo != null && metadata != null) {
                BaseBundle bundle = metadata.bundle;
                // A section start counts only with a section duration or a seekable range.
                // Otherwise the caller falls back to the seekable start.
                if(bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA")
                        && (bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION") || current.hasSeekableRange())) {
                    MediaMetadataParcel.logKey(5, "com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA");
                    return bundle.getLong("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA");
                }
            }
        }
        return null;
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton)this.target).getMeasuredHeight();
    }

    @Override
    public void accept(Object clientObject, Object taskObject) {
        ServiceClient client = (CastServiceClient)clientObject;
        ResultTask task = (ResultTask)taskObject;
        ApiCallback callback = new ApiCallback(0, task);
        Context context = client.context;
        com.google.android.gms.common.api.h_2 options = new com.google.android.gms.common.api.h_2(-1, -1, 0, true);
        BaseProxy proxy = (ApiClient)client.getService();
        com.google.android.gms.common.api.g_2 request = new com.google.android.gms.common.api.g_2(options);
        String[] namespaces = (String[])this.target;
        // The callback, the namespaces and the request are written in this order, which the
        // receiver of transaction 5 reads back in the same order.
        Parcel parcel = proxy.obtainData();
        com.google.android.gms.internal.cast.d0_2.d(parcel, callback);
        parcel.writeStringArray(namespaces);
        com.google.android.gms.internal.cast.d0_2.c(parcel, request);
        proxy.transact(parcel, 5);
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton)this.target;
        // K and L are the values getPaddingStart and getPaddingEnd report. For example, 200 − 2·16
        // + 12 + 20 = 200.
        return button.getMeasuredWidth() - 2 * button.getCollapsedPadding() + button.K + button.L;
    }

    public Context getContext() {
        switch(this.kind) {
            case 14: {
                Activity activity = (Activity)this.target;
                ActionBar actionBar = activity.getActionBar();
                // Without an action bar the activity itself serves as the context.
                return actionBar == null ? activity : actionBar.getThemedContext();
            }
            default: {
                return ((ToolbarHost)this.target).getActionBarThemedContext();
            }
        }
    }

    public void setActionBarDescription(int resId) {
        switch(this.kind) {
            case 14: {
                ActionBar actionBar = ((Activity)this.target).getActionBar();
                if(actionBar != null) {
                    actionBar.setHomeActionContentDescription(resId);
                }
                return;
            }
            default: {
                ToolbarHost host = (ToolbarHost)this.target;
                // initActionBar runs first so host.actionBar is set before it is read. A null bar
                // is skipped.
                host.initActionBar();
                ActionBarController actionBar = host.actionBar;
                if(actionBar != null) {
                    actionBar.setHomeActionContentDescription(resId);
                }
                return;
            }
        }
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton)this.target).K;
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton)this.target).L;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT in both directions.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    public ArrayList collectHeartBeats() {
        synchronized(this) {
            ArrayList heartBeats = new ArrayList();
            Map<String, ?> entries = ((SharedPreferences)this.target).getAll();
            for(Map.Entry<String, ?> entry : entries.entrySet()) {
                // Only string-set entries are user agents. "fire-global", "fire-count" and
                // "last-used-date" are scalars and are skipped.
                if(!(entry.getValue() instanceof Set)) {
                    continue;
                }
                // The stored set is copied before today's date is removed. Today's date is
                // excluded from the report, and agents left with no other dates are skipped.
                HashSet dates = new HashSet(((Set)entry.getValue()));
                dates.remove(this.formatDate(System.currentTimeMillis()));
                if(!dates.isEmpty()) {
                    String userAgent = entry.getKey();
                    ArrayList dateList = new ArrayList(dates);
                    heartBeats.add(new UsageEntry(userAgent, dateList));
                }
            }
            long now = System.currentTimeMillis();
            // Collecting also stamps "fire-global" with the current time. commit() writes it
            // synchronously before the list is returned.
            synchronized(this) {
                ((SharedPreferences)this.target).edit().putLong("fire-global", now).commit();
            }
            return heartBeats;
        }
    }

    /**
     * This returns the user agent whose set contains the date, or null. Because recordDate moves
     * dates, at most one agent should match.
     */
    public String findKeyForValue(String value) {
        synchronized(this) {
            Map<String, ?> entries = ((SharedPreferences)this.target).getAll();
            for(Map.Entry<String, ?> entry : entries.entrySet()) {
                if(entry.getValue() instanceof Set) {
                    for(String date : (Set<String>)entry.getValue()) {
                        if(value.equals(date)) {
                            return entry.getKey();
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Converts epoch milliseconds to the UTC calendar day. For example, 0 becomes "1970-01-01".
     * All stored dates use this form.
     */
    public String formatDate(long millis) {
        synchronized(this) {
            return new Date(millis).toInstant().atOffset(ZoneOffset.UTC).toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE);
        }
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface)io.reactivex.exceptions.b_2.e(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface)this.target).getStatics());
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        ((ImageTarget)this.target).setImage(3, bitmap);
    }

    @Override
    public String[] getWebViewFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface)this.target).getSupportedFeatures();
    }

    // Stores the time of the global heart beat and reports whether it falls on a new UTC day.
    public boolean isNewDay(long millis) {
        synchronized(this) {
            if(((SharedPreferences)this.target).contains("fire-global")) {
                long lastGlobal = ((SharedPreferences)this.target).getLong("fire-global", -1L);
                synchronized(this) {
                    // On the same UTC day nothing is written, so "fire-global" keeps the first
                    // time seen that day. With no stored value the first call always returns true.
                    if(this.formatDate(lastGlobal).equals(this.formatDate(millis))) {
                        return false;
                    }
                }
                ((SharedPreferences)this.target).edit().putLong("fire-global", millis).commit();
                return true;
            }
            ((SharedPreferences)this.target).edit().putLong("fire-global", millis).commit();
            return true;
        }
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface)io.reactivex.exceptions.b_2.e(WebkitToCompatConverterBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface)this.target).getWebkitToCompatConverter());
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        FontLoader loader = (FontLoader)this.target;
        // The layout is recalculated only when setTypeface reports a change.
        if(loader.setTypeface(typeface)) {
            loader.recalculate(false);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        Object listener = this.target;
        // Without a listener the item is not selected.
        if(listener == null) {
            return false;
        }
        MainActivity activity = (MainActivity) listener;
        // The arguments stay empty except in the three web-page cases, which add the wrapped
        // WebModule.
        Bundle arguments = new Bundle();
        androidx.fragment.app.Fragment fragment;
        switch(item.getItemId()) {
            case R.id.accounts: {
                fragment = new AccountFragment();
                break;
            }
            case R.id.club_1: {
                // A failed club selection is ignored and the options dialog is still shown.
                try {
                    MainActivity.selectClub(activity, 0);
                }
                catch(Exception ignored) {
                }
                fragment = new DialogOptions();
                break;
            }
            case R.id.club_2: {
                try {
                    MainActivity.selectClub(activity, 1);
                }
                catch(Exception ignored) {
                }
                fragment = new DialogOptions();
                break;
            }
            case R.id.club_3: {
                try {
                    MainActivity.selectClub(activity, 2);
                }
                catch(Exception ignored) {
                }
                fragment = new DialogOptions();
                break;
            }
            case R.id.club_4: {
                try {
                    MainActivity.selectClub(activity, 3);
                }
                catch(Exception ignored) {
                }
                fragment = new DialogOptions();
                break;
            }
            case R.id.conversation: {
                fragment = new ConversationListFragment();
                break;
            }
            case R.id.developer_settings: {
                fragment = new DeveloperSettingsFragment();
                break;
            }
            case R.id.language: {
                fragment = new WebActivityCallbacks();
                WebModule webModule = new WebModule();
                String url = AppSession.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", null);
                // The language query parameter is appended only when a language is set.
                if(AppSession.getInstance().getLanguage() != null) {
                    url = Uri.parse(url).buildUpon().appendQueryParameter("language", AppSession.getInstance().getLanguage()).build().toString();
                }
                webModule.setWebViewUrl(url);
                webModule.setName(activity.getString(R.string.language));
                arguments.putParcelable("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, webModule));
                break;
            }
            case R.id.legal_information: {
                fragment = new WebActivityCallbacks();
                WebModule webModule = new WebModule();
                webModule.setWebViewUrl(AppSession.getLegalInformationUrl());
                webModule.setName(activity.getString(R.string.SET_LEGAL_INFO_TITLE));
                arguments.putParcelable("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, webModule));
                break;
            }
            case R.id.my_clubs: {
                fragment = new ClubListFragment();
                break;
            }
            case R.id.notifications: {
                fragment = new NotificationsFragment();
                break;
            }
            case R.id.privacy_policy: {
                fragment = new WebActivityCallbacks();
                WebModule webModule = new WebModule();
                webModule.setWebViewUrl(AppSession.getPrivacyPolicyUrl());
                webModule.setName(activity.getString(R.string.SET_PRIVACY_POLICY_TITLE));
                arguments.putParcelable("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, webModule));
                break;
            }
            case R.id.scanner: {
                // The scanner opens as its own activity. Returning false leaves the item
                // unchecked.
                activity.drawerLayout.closeDrawers();
                Intent scannerIntent = new Intent(activity, QRCodeScannActivity.class);
                scannerIntent.putExtra("isFromDrawer", true);
                activity.startActivity(scannerIntent);
                return false;
            }
            case R.id.staff_login: {
                // Staff login checks the item like a fragment entry but opens an activity instead.
                item.setChecked(true);
                MenuItem previousItem = activity.selectedMenuItem;
                if(previousItem != null && previousItem.getItemId() != item.getItemId()) {
                    activity.selectedMenuItem.setChecked(false);
                }
                activity.selectedMenuItem = item;
                activity.drawerLayout.closeDrawers();
                Intent loginIntent = new Intent(activity, TrainerLoginActivity.class);
                loginIntent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(com.albelix.module.Module.class, new com.albelix.module.Module()));
                activity.startActivity(loginIntent);
                return true;
            }
            case R.id.version: {
                // Four taps less than a second apart open the password dialog.
                Long previousTap = MainActivity.lastSelectedClubId;
                long now = System.currentTimeMillis();
                Long tapTime = now;
                // lastSelectedClubId holds the last tap time. A gap over 1000 ms restarts the
                // count. For example, taps at 0, 600, 1400 and 2100 ms reach 4. After the dialog
                // both values reset, and the item is never checked.
                if(now - MainActivity.lastSelectedClubId > 1000L) {
                    MainActivity.sessionCounter = 0;
                }
                int taps = ++MainActivity.sessionCounter;
                MainActivity.lastSelectedClubId = tapTime;
                if(taps == 4) {
                    MainActivity.lastSelectedClubId = 0L;
                    MainActivity.sessionCounter = 0;
                    new MainActivity.PasswordDialogFragment(0).show(activity.getFragmentManager(), "password");
                    return false;
                }
                return false;
            }
            default: {
                fragment = new DialogOptions();
                break;
            }
        }
        fragment.setArguments(arguments);
        activity.getFragmentManager().getBackStackEntryCount();
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0);
        transaction.replace(R.id.fragment_container, fragment, null);
        // DialogOptions skips this step, which every other fragment takes.
        if(!(fragment instanceof DialogOptions)) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        item.setChecked(true);
        MenuItem previousItem = activity.selectedMenuItem;
        // The previous item is unchecked only when it differs, so reselecting an item keeps it
        // checked.
        if(previousItem != null && previousItem.getItemId() != item.getItemId()) {
            activity.selectedMenuItem.setChecked(false);
        }
        activity.selectedMenuItem = item;
        activity.drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public Iterator sourceIterator() {
        switch(this.kind) {
            case 23: {
                // Any other kind must hold a CharSequence, which is iterated by character.
                return ((Iterable)this.target).iterator();
            }
            default: {
                return q0_2.iterator(((CharSequence)this.target));
            }
        }
    }

    @Override
    public void onComplete(StatusResult result) {
        CancelOrderSuccessRunnable.dispatchResult((CancelOrderSuccessRunnable)((RequestHolder)this.target).request, "launchApplication", result);
    }

    @Override
    public void onResponse(Boolean success, ApiError error) {
        ((ActivityWebView)((ActivityWebClient)this.target).target).runOnUiThread(new RewardsTaskRunnable(this, 29));
    }

    @Override
    public boolean perform(View view) {
        ViewPager2 pager = (ViewPager2)view;
        FontResult helper = (FontResult)this.target;
        int previousPage = pager.getCurrentItem() - 1;
        ViewPager2 hostPager = (ViewPager2)helper.pager;
        // The pager moves back one page, animated, only when hostPager.C is set. The click counts
        // as handled either way.
        if(hostPager.C) {
            hostPager.c(previousPage, true);
        }
        return true;
    }

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        switch(this.kind) {
            case 5: {
                AccountRequestCallback accountCallback = (AccountRequestCallback)((ResultRunnable)this.target).owner;
                accountCallback.fragment.flashMessage.hide(true);
                accountCallback.fragment.loginWithProvider();
                return;
            }
            case 6: {
                AccountRequestCallback accountCallback = (AccountRequestCallback)((CallbackTask)this.target).owner;
                accountCallback.fragment.flashMessage.hide(true);
                accountCallback.fragment.loginWithProvider();
                return;
            }
            case 7: {
                ProfileCallback profileCallback = (ProfileCallback)((CallbackTask)this.target).owner;
                profileCallback.fragment.listItems.hide(true);
                profileCallback.fragment.reloadProfile();
                return;
            }
            case 10: {
                ActivityWebView webView = ((SsoHandler)((TaskDispatcher)this.target).target).webView;
                webView.loadPage(webView.pageUrl);
                return;
            }
            case 11: {
                SsoHandler ssoHandler = (SsoHandler)((TaskDispatcher)this.target).target;
                // While offline, kinds 11 and 12 do nothing and leave the message visible.
                if(AppUtils.isOnline()) {
                    ActivityWebView webView = ssoHandler.webView;
                    int requestCode = ActivityWebView.requestCode;
                    new AnalyticsEvent(new SsoHandler(webView, 1), 14, ((byte)0)).start();
                    ssoHandler.webView.flashMessage.hide(false);
                }
                return;
            }
            case 12: {
                ActivityWebView webView = (ActivityWebView)this.target;
                if(AppUtils.isOnline()) {
                    webView.loadPage(webView.pageUrl);
                    webView.flashMessage.hide(false);
                }
                return;
            }
            default: {
                ActivityRef activityRef = (ActivityRef)((ResultRunnable)this.target).owner;
                ((MFAgreementsListActivity)activityRef.activity).swipeRefreshLayout.setRefreshing(true);
                ((MFAgreementsListActivity)activityRef.activity).loadAgreements(false);
                ((MFAgreementsListActivity)activityRef.activity).flashMessage.hide(true);
                return;
            }
        }
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    @Override
    public void onRequestCompleted(String requestType, long requestId, int statusCode, Object customData, long startTime, long endTime) {
        PendingResult pendingResult = (PendingResult)this.target;
        try {
            // A result that was already set is logged, and the listeners are still notified.
            pendingResult.setResult(new ResultWrapper(new Status(statusCode, null, null, null), 2));
        }
        catch(IllegalStateException ignored) {
            PlayerSession.logger.log("Result already set when calling onRequestCompleted");
        }
        // The copy-on-write list lets listeners change registrations during the callbacks.
        for(RequestListener listener : (CopyOnWriteArrayList<RequestListener>)pendingResult.session.listeners) {
            listener.onRequestEnded(requestType, requestId, statusCode, startTime, endTime);
        }
    }

    @Override
    public void onRequestReplaced(long requestId, long startTime, long endTime, String requestType) {
        PendingResult pendingResult = (PendingResult)this.target;
        try {
            // A replaced request completes with status 2103, and the listeners receive the same
            // code.
            Status status = new Status(2103, null, null, null);
            pendingResult.setResult(new ResultWrapper(status, 1));
        }
        catch(IllegalStateException ignored) {
            PlayerSession.logger.log("Result already set when calling onRequestReplaced");
        }
        for(RequestListener listener : (CopyOnWriteArrayList<RequestListener>)pendingResult.session.listeners) {
            listener.onRequestEnded(requestType, requestId, 2103, startTime, endTime);
        }
    }

    // Keeps only today's date for each user agent and resets "fire-count" to the number kept.
    public synchronized void purgeStaleDates() {
        // All edits go into one editor and are committed once at the end. Since each kept agent
        // keeps one date, kept equals the total number of stored dates.
        SharedPreferences.Editor editor = ((SharedPreferences)this.target).edit();
        int kept = 0;
        Map<String, ?> entries = ((SharedPreferences)this.target).getAll();
        for(Map.Entry<String, ?> entry : entries.entrySet()) {
            if(entry.getValue() instanceof Set) {
                Set dates = (Set)entry.getValue();
                String today = this.formatDate(System.currentTimeMillis());
                String userAgent = entry.getKey();
                if(dates.contains(today)) {
                    ++kept;
                    HashSet<String> todayOnly = new HashSet<>();
                    todayOnly.add(today);
                    editor.putStringSet(userAgent, todayOnly);
                }
                else {
                    editor.remove(userAgent);
                }
            }
        }
        // With nothing kept, "fire-count" is removed rather than stored as 0. "last-used-date" is
        // left as it is.
        if(kept == 0) {
            editor.remove("fire-count");
        }
        else {
            editor.putLong("fire-count", ((long)kept));
        }
        editor.commit();
    }

    public synchronized void recordDate(String key, String date) {
        // Removing the date from any other agent first keeps each date in at most one set. That is
        // a move, so "fire-count" is left unchanged.
        this.removeValue(date);
        // The stored set is copied before it is changed. Android forbids modifying a set returned
        // by SharedPreferences.
        HashSet usageSet = new HashSet(((SharedPreferences)this.target).getStringSet(key, new HashSet()));
        usageSet.add(date);
        ((SharedPreferences)this.target).edit().putStringSet(key, usageSet).commit();
    }

    // Dates are stored as string sets keyed by user agent; "fire-count" holds their total.
    public synchronized void recordHeartBeat(long timestamp, String agent) {
        String gmt = this.formatDate(timestamp);
        String last = ((SharedPreferences)this.target).getString("last-used-date", "");
        if(last.equals(gmt)) {
            String owner = this.findKeyForValue(gmt);
            if(owner == null) {
                return;
            }
            if(!owner.equals(agent)) {
                this.recordDate(agent, gmt);
            }
        }
        else {
            long count = ((SharedPreferences)this.target).getLong("fire-count", 0);
            // The count is capped. At 29 stored dates the oldest is dropped first, so the count
            // goes 29 → 28 → 29 and never passes 29 through this path. Trimming happens only when
            // the count is exactly 29.
            if(count + 1L == 30L) {
                this.removeLastDate();
                count = ((SharedPreferences)this.target).getLong("fire-count", 0);
            }
            HashSet dates = new HashSet(((SharedPreferences)this.target).getStringSet(agent, new HashSet()));
            dates.add(gmt);
            ((SharedPreferences)this.target).edit().putStringSet(agent, dates).putLong("fire-count", count + 1L).putString("last-used-date", gmt).commit();
        }
    }

    public synchronized void removeLastDate() {
        String targetKey = "";
        String oldest = null;
        long count = ((SharedPreferences)this.target).getLong("fire-count", 0);
        for (Map.Entry<String,?> entry : ((SharedPreferences)this.target).getAll().entrySet()) {
            if (entry.getValue() instanceof Set<?>) {
                for (String date : (Set<String>) entry.getValue()) {
                    // String comparison finds the oldest date because formatDate yields ISO
                    // yyyy-MM-dd, which sorts in calendar order. On a tie the first entry seen
                    // wins.
                    if (oldest == null || oldest.compareTo(date) > 0) {
                        oldest = date;
                        targetKey = entry.getKey();
                    }
                }
            }
        }
        HashSet dateSet = new HashSet(((SharedPreferences)this.target).getStringSet(targetKey, new HashSet()));
        dateSet.remove(oldest);
        ((SharedPreferences)this.target).edit().putStringSet(targetKey, dateSet).putLong("fire-count", count - 1L).commit();
    }

    public synchronized void removeValue(String date) {
        String key = this.findKeyForValue(date);
        if (key == null) {
            return;
        }
        HashSet usageSet = new HashSet(((SharedPreferences)this.target).getStringSet(key, new HashSet()));
        usageSet.remove(date);
        // An emptied set drops its key entirely, so later scans do not see a user agent with no
        // dates. "fire-count" is not touched here.
        if (usageSet.isEmpty()) {
            ((SharedPreferences)this.target).edit().remove(key).commit();
        } else {
            ((SharedPreferences)this.target).edit().putStringSet(key, usageSet).commit();
        }
    }
}
