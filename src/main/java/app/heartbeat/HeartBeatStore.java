/*
 * Lets one class serve as several unrelated callbacks: the kind field picks the behaviour, and
 * target holds the object that each behaviour casts and acts on. Built on a SharedPreferences file
 * (kind 27), it keeps a daily heartbeat log: a string set of UTC dates per user agent, a
 * "fire-count" total, a "last-used-date" string and a "fire-global" timestamp, all read and
 * written under the instance's monitor. As a MenuBuilder callback it turns navigation drawer
 * choices on a MainActivity target into fragment swaps or activity launches. As a
 * FlashMessageListener it sends a button press to the retry action chosen by kind, and the action
 * bar helpers read either a framework Activity (kind 14) or an AppCompatDelegate.
 */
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
import listeners.ActivityRef;
import network.ApiError;
import app.billing.ActivityWebClient;
import app.callbacks.ResultRunnable;
import notificationlist.NotificationsFragment;
import app.home.ClubHomeFragment;
import app.listeners.AnalyticsEvent;
import app.listeners.ClubListFragment;
import androidx.appcompat.view.menu.MenuBuilder;
import parcel.ParcelHelper;
import app.session.AppSession;
import app.sso.ActivityWebViewCallback;
import androidx.appcompat.app.AppCompatDelegate;
import webviews.WebActivityCallbacks;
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


import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class HeartBeatStore implements FlashMessageListener, BooleanResponseCallback, MenuBuilder.Callback {
    /**
     * Selects the role of this instance. Each switch below reads it, so it must match the runtime
     * type that target is cast to.
     */
    public final int kind;
    /**
     * Holds the object for the chosen role: an Activity, an AppCompatDelegate, a MainActivity, a
     * SharedPreferences file, or one of the callback wrappers that onButtonClick unwraps.
     */
    public Object target;

    public HeartBeatStore(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves target null for every kind. Case 21 only makes that explicit, so callers must set
     * target before any method casts it.
     */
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

    public HeartBeatStore(Context context, String suffix) {
        super();
        this.kind = 27;
        // Mode 0 is Context.MODE_PRIVATE. Each suffix gets its own preferences file, so the
        // heartbeat data kept under different suffixes stays separate.
        this.target = context.getSharedPreferences("FirebaseHeartBeat" + suffix, 0);
    }

    /**
     * For kind 14 it prefers the framework action bar's themed context and falls back to the
     * Activity itself when there is no action bar. Every other kind goes through the
     * AppCompatDelegate's drawer toggle delegate.
     */
    public Context getContext() {
        switch(this.kind) {
            case 14: {
                Activity activity = (Activity)this.target;
                ActionBar actionBar = activity.getActionBar();
                return actionBar == null ? activity : actionBar.getThemedContext();
            }
            default: {
                return ((AppCompatDelegate)this.target).getDrawerToggleDelegate().getActionBarThemedContext();
            }
        }
    }

    /**
     * Sets the content description on whichever action bar the kind points to. It does nothing
     * when that bar is absent, so calling it before an action bar exists is harmless.
     */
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
                AppCompatDelegate host = (AppCompatDelegate)this.target;
                androidx.appcompat.app.ActionBar actionBar = host.getSupportActionBar();
                if(actionBar != null) {
                    actionBar.setHomeActionContentDescription(resId);
                }
                return;
            }
        }
    }

    // The name the drawer toggle (DrawerNavListener) calls.
    public void setHomeContentDescription(int resId) {
        setActionBarDescription(resId);
    }

    /**
     * Scans every preference entry, skips non-set values such as "fire-count" and
     * "last-used-date", and returns the key of the first set that contains the value. If several
     * sets hold the same date, the map's iteration order decides which key wins; if none does, it
     * returns null.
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
     * ISO_LOCAL_DATE gives "yyyy-MM-dd" in UTC, so millis 0 and 86_399_999 both give "1970-01-01"
     * and 86_400_000 gives "1970-01-02". Because this fixed-width form sorts lexicographically in
     * date order, removeLastDate can compare dates with compareTo.
     */
    public String formatDate(long millis) {
        synchronized(this) {
            return new Date(millis).toInstant().atOffset(ZoneOffset.UTC).toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE);
        }
    }

    // Stores the time of the global heart beat and reports whether it falls on a new UTC day.
    public boolean isNewDay(long millis) {
        // Java monitors are reentrant, so the nested synchronized block and the formatDate calls
        // on the same lock cannot deadlock.
        synchronized(this) {
            if(((SharedPreferences)this.target).contains("fire-global")) {
                long lastGlobal = ((SharedPreferences)this.target).getLong("fire-global", -1L);
                synchronized(this) {
                    // On the same UTC day it returns false without overwriting the stored time.
                    // With a stored 0 and an incoming 86_399_999 it returns false; an incoming
                    // 86_400_000 is stored and returns true.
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
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // With no MainActivity attached it reports the item as not handled and changes nothing.
        Object listener = this.target;
        if(listener == null) {
            return false;
        }
        MainActivity activity = (MainActivity) listener;
        // Stays empty except for the web page items, which put a wrapped WebModule under
        // "Module_PARCEL_KEY" for the fragment to read.
        Bundle arguments = new Bundle();
        androidx.fragment.app.Fragment fragment;
        switch(item.getItemId()) {
            case R.id.accounts: {
                fragment = new AccountFragment();
                break;
            }
            case R.id.club_1: {
                // Any failure while selecting the club is swallowed, so the club home fragment
                // opens even when the switch fails. Items club_1 to club_4 map to indexes 0 to 3.
                try {
                    MainActivity.selectClub(activity, 0);
                }
                catch(Exception ignored) {
                }
                fragment = new ClubHomeFragment();
                break;
            }
            case R.id.club_2: {
                try {
                    MainActivity.selectClub(activity, 1);
                }
                catch(Exception ignored) {
                }
                fragment = new ClubHomeFragment();
                break;
            }
            case R.id.club_3: {
                try {
                    MainActivity.selectClub(activity, 2);
                }
                catch(Exception ignored) {
                }
                fragment = new ClubHomeFragment();
                break;
            }
            case R.id.club_4: {
                try {
                    MainActivity.selectClub(activity, 3);
                }
                catch(Exception ignored) {
                }
                fragment = new ClubHomeFragment();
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
                // The base URL comes from session preferences. When a session language is set, it
                // is added as a "language" query parameter, so the page opens in the app's current
                // language.
                String url = AppSession.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", null);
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
                // Launches the scanner without touching the checked item. It returns false so the
                // drawer does not mark the scanner as selected.
                activity.drawerLayout.closeDrawers();
                Intent scannerIntent = new Intent(activity, QRCodeScannActivity.class);
                scannerIntent.putExtra("isFromDrawer", true);
                activity.startActivity(scannerIntent);
                return false;
            }
            case R.id.staff_login: {
                // Updates the checked item the same way as the shared path below. It then opens
                // the trainer login screen with an empty Module instead of swapping fragments.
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
                // MainActivity.lastSelectedClubId holds the previous tap time here and
                // sessionCounter the run length. Taps at 0, 400, 800 and 1200 ms count 1 to 4 and
                // show the dialog; a gap over 1000 ms resets the run, so that tap counts as 1.
                if(now - MainActivity.lastSelectedClubId > 1000L) {
                    MainActivity.sessionCounter = 0;
                }
                int taps = ++MainActivity.sessionCounter;
                MainActivity.lastSelectedClubId = tapTime;
                if(taps == 4) {
                    // Both statics are reset before the dialog is shown, so a fifth quick tap
                    // starts a new run instead of reopening it.
                    MainActivity.lastSelectedClubId = 0L;
                    MainActivity.sessionCounter = 0;
                    new MainActivity.PasswordDialogFragment(0).show(activity.getFragmentManager(), "password");
                    return false;
                }
                return false;
            }
            default: {
                fragment = new ClubHomeFragment();
                break;
            }
        }
        fragment.setArguments(arguments);
        activity.getFragmentManager().getBackStackEntryCount();
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fade animations apply only when entering and exiting. Pop animations are 0, so back
        // navigation switches without a fade.
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0);
        transaction.replace(R.id.fragment_container, fragment, null);
        // ClubHomeFragment skips this step, which every other fragment takes.
        if(!(fragment instanceof ClubHomeFragment)) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        item.setChecked(true);
        // Unchecks the previously selected item only when it is a different item, then remembers
        // this one, so only one drawer entry stays checked.
        MenuItem previousItem = activity.selectedMenuItem;
        if(previousItem != null && previousItem.getItemId() != item.getItemId()) {
            activity.selectedMenuItem.setChecked(false);
        }
        activity.selectedMenuItem = item;
        activity.drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public void onResult(Boolean success, ApiError error) {
        ((ActivityWebView)((ActivityWebClient)this.target).target).runOnUiThread(new RewardsTaskRunnable(this, 29));
    }

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        switch(this.kind) {
            case 5: {
                // Kinds 5 and 6 do the same thing: hide the fragment's flash message, then call
                // loginWithProvider. They differ only in whether the owner is reached through a
                // ResultRunnable or a CallbackTask.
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
                profileCallback.fragment.flashMessage.hide(true);
                profileCallback.fragment.reloadProfile();
                return;
            }
            case 10: {
                ActivityWebView webView = ((ActivityWebViewCallback)((TaskDispatcher)this.target).target).webView;
                // Reloads the URL the web view already holds and leaves its flash message as it
                // is.
                webView.loadPage(webView.url);
                return;
            }
            case 11: {
                ActivityWebViewCallback ssoHandler = (ActivityWebViewCallback)((TaskDispatcher)this.target).target;
                // When offline it does nothing, so the flash message stays up and the user can
                // press again later.
                if(AppUtils.isOnline()) {
                    ActivityWebView webView = ssoHandler.webView;
                    int requestCode = ActivityWebView.requestCode;
                    new AnalyticsEvent(new ActivityWebViewCallback(webView, 1), 14, ((byte)0)).start();
                    ssoHandler.webView.flashMessage.hide(false);
                }
                return;
            }
            case 12: {
                ActivityWebView webView = (ActivityWebView)this.target;
                if(AppUtils.isOnline()) {
                    webView.loadPage(webView.url);
                    webView.flashMessage.hide(false);
                }
                return;
            }
            default: {
                // Every kind without its own case is treated as the agreements list: it turns the
                // refresh spinner on, reloads the agreements and hides the message. A target of
                // any other shape fails the cast.
                ActivityRef activityRef = (ActivityRef)((ResultRunnable)this.target).owner;
                ((MFAgreementsListActivity)activityRef.activity).swipeRefreshLayout.setRefreshing(true);
                ((MFAgreementsListActivity)activityRef.activity).loadAgreements(false);
                ((MFAgreementsListActivity)activityRef.activity).flashMessage.hide(true);
                return;
            }
        }
    }

    /**
     * MenuBuilder.Callback requires this method, and no action is taken on menu mode changes.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    // Keeps only today's date for each user agent and resets "fire-count" to the number kept.
    public synchronized void purgeStaleDates() {
        // All removals and writes go into one editor committed once at the end, so the sets and
        // "fire-count" change together.
        SharedPreferences.Editor editor = ((SharedPreferences)this.target).edit();
        int kept = 0;
        Map<String, ?> entries = ((SharedPreferences)this.target).getAll();
        for(Map.Entry<String, ?> entry : entries.entrySet()) {
            if(entry.getValue() instanceof Set) {
                Set dates = (Set)entry.getValue();
                String today = this.formatDate(System.currentTimeMillis());
                String userAgent = entry.getKey();
                // With sets A {today, yesterday} and B {yesterday}, A becomes {today}, B is
                // removed and "fire-count" becomes 1. "fire-count" is removed when no agent used
                // today.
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
        if(kept == 0) {
            editor.remove("fire-count");
        }
        else {
            editor.putLong("fire-count", ((long)kept));
        }
        editor.commit();
    }

    public synchronized void recordDate(String key, String date) {
        // First takes the date away from whichever agent held it, deleting that agent's key if its
        // set empties, so a date ends up under exactly one agent.
        this.removeValue(date);
        // Copies the stored set before changing it, because Android does not allow a set returned
        // by getStringSet to be modified.
        HashSet usageSet = new HashSet(((SharedPreferences)this.target).getStringSet(key, new HashSet()));
        usageSet.add(date);
        ((SharedPreferences)this.target).edit().putStringSet(key, usageSet).commit();
    }

    // Dates are stored as string sets keyed by user agent; "fire-count" holds their total.
    public synchronized void recordHeartBeat(long timestamp, String agent) {
        String gmt = this.formatDate(timestamp);
        String last = ((SharedPreferences)this.target).getString("last-used-date", "");
        // On a repeat call within the same UTC day, the count stays the same; today's date only
        // moves to the calling agent if another agent holds it. If no set contains today's date,
        // for example after it was removed, nothing is written.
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
            // Caps the log: at count 29 the oldest date is dropped first (29 to 28) before today
            // is added (back to 29), so this path never stores more than 29.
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
        // Walks every date in every agent's set and keeps the lexicographically smallest, which is
        // the earliest day given formatDate's format, along with the agent that owns it.
        for (Map.Entry<String,?> entry : ((SharedPreferences)this.target).getAll().entrySet()) {
            if (entry.getValue() instanceof Set<?>) {
                for (String date : (Set<String>) entry.getValue()) {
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
        // Does nothing when no agent holds the date, so clearing a date that was never recorded is
        // a no-op.
        String key = this.findKeyForValue(date);
        if (key == null) {
            return;
        }
        HashSet usageSet = new HashSet(((SharedPreferences)this.target).getStringSet(key, new HashSet()));
        usageSet.remove(date);
        // Removes the key instead of storing an empty set, so findKeyForValue and purgeStaleDates
        // never see agents without dates from this path.
        if (usageSet.isEmpty()) {
            ((SharedPreferences)this.target).edit().remove(key).commit();
        } else {
            ((SharedPreferences)this.target).edit().putStringSet(key, usageSet).commit();
        }
    }
}
