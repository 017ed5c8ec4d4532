/*
 * Base activity that screens extend for shared behaviour. It builds analytics event recorders
 * tagged with the screen's source and module, and manages a lazily created loading wheel and
 * empty-message view. It routes links: handleDeepLink and openAppUrl choose between a licence
 * flow, a web view, server lookups by id or provider, and openModule. openModule launches by
 * module type and, in its generic branch, hands the built intents to startIntentsAndFinish.
 * onCreate must run before the other members rely on sourceInfo, deepLinkInfo, isModal and
 * redirectIfSingleItem, because it fills them from the launching intent's extras. It also holds
 * alert, toast, bottom-sheet and app-rating helpers.
 */
package com.albelix.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import api.ApiRequest;
import app.billing.ActionClickListener;
import callbacks.TokenCallback;
import egym.EgymLauncher;
import app.belrolor.BelroLorBottomSheet;
import focus.WellnessLauncher;
import fonts.FontResult;
import app.listeners.AnalyticsEvent;
import myzone.ProfileSwitchUtils;
import network.ApiError;
import network.RequestInfo;
import parcel.ParcelHelper;
import requests.ClubSwitchRequest;
import app.session.AppSession;
import app.session.ClubManager;
import app.sso.BaseThemedActivity;
import app.sso.ProviderSettingsRequest;

import com.albelix.bettergll.R;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.extend.MFRobotoTextView;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.home.MainActivity;
import com.albelix.home.RootedDeviceActivity;
import com.albelix.info.DispatchCallback;
import com.albelix.mfClass.MultiCallback;
import com.albelix.mfClass.MultiCallbackHandler;
import com.albelix.module.ClubSwitchModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.module.NativeAppModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses inherit the public fields below as shared screen state; most callers read them after
 * super.onCreate has copied the launching intent's extras into them.
 */
public abstract class BaseActivity extends BaseThemedActivity {

    /**
     * Created on first use by getProgressWheel and set back to null by removeLoadingViews once
     * detached, so the next show builds a fresh wheel.
     */
    public MFProgressWheel progressWheel;
    /**
     * Built lazily by getEmptyMessageView and cleared by removeLoadingViews the same way as the
     * wheel.
     */
    public MFRobotoTextView emptyMessageView;
    /**
     * Overwritten in onCreate from the REDIRECT_IF_SINGLE_ITEM extra, which defaults to true when
     * absent.
     */
    public boolean redirectIfSingleItem = true;
    /**
     * Set in onCreate from the IS_M_MODAL extra; openResolvedAppLink puts that extra on the last
     * intent of the chain it launches.
     */
    public boolean isModal = false;
    /**
     * onCreate always leaves this non-null: it is the parcelled SourceInfo extra, or a type-4
     * source with a null id when no extra came.
     */
    public SourceInfo sourceInfo;
    /**
     * Replaced in onCreate only when a DeepLinkInfo extra exists, and always replaced by
     * handleDeepLink, so it holds the most recent link this screen saw.
     */
    public DeepLinkInfo deepLinkInfo;
    /** Where the link being handled came from (set by handleDeepLink(DeepLinkInfo, String)). */
    public String deepLinkSource;
    /**
     * If non-null when onCreate runs, it is passed with the source and module to
     * AppUtils.handlePendingRequest.
     */
    public AnalyticsEventType pendingRequest;

    /**
     * Builds a new recorder on each call. It adds sourceTypeId when sourceInfo is set and, when
     * getModule returns a module, the provider id and the module itself. After onCreate with no
     * source extra, sourceTypeId is 4.
     */
    public EventRecorder createEventLogger() {
        EventRecorder recorder = new EventRecorder();
        if (sourceInfo != null) {
            // putHeadAttribute takes the value first and the attribute name second, here and in
            // every call below.
            recorder.putHeadAttribute(new Integer(sourceInfo.getSourceType()), "sourceTypeId");
        }
        Module m = getModule();
        if (m != null) {
            recorder.putHeadAttribute(getModule().getProviderIdAsString(),"externalIdentityProvider");
            recorder.module = m;
        }

        return recorder;
    }

    /** The same event as createEventLogger; the name several screens call. */
    public EventRecorder createEvent() {
        return createEventLogger();
    }

    /** Same as createEvent; the name other screens and callbacks call. */
    public EventRecorder getEventRecorder() {
        return createEvent();
    }

    /** Same as createEvent; the name other screens and callbacks call. */
    public EventRecorder createEventRecorder() {
        return createEvent();
    }

    /** Same as createEvent; the name other screens and callbacks call. */
    public EventRecorder newEventRecorder() {
        return createEvent();
    }

    /** Same as createEvent, typed as AnalyticsEvent (BaseLoginActivity overrides it). */
    public com.albelix.utils.AnalyticsEvent createAnalyticsEvent() {
        return createEvent();
    }

    /** Same as createEvent; the name the tag list and playlist screens call. */
    public EventRecorder getRecorder() {
        return createEvent();
    }

    /** The event of a screen with its extra parameters (screens add theirs after super). */
    public com.albelix.utils.AnalyticsEvent buildExtraParams() {
        return createAnalyticsEvent();
    }

    /** The screen name the events carry: this screen's class name. */
    public String getScreenName() {
        return getClass().getSimpleName();
    }


    public static final int DEFAULT_FLAG = 0;
    /**
     * Invoked after every permission result, whatever the request code or grant outcome, and left
     * in place afterwards.
     */
    public Callback permissionCallback;


    /**
     * Final, so one DispatchCallback bound to this activity serves it for its whole lifetime.
     */
    public final DispatchCallback retryCallback = new DispatchCallback(this, 16);

    public BaseActivity() {
        toolbarDelegate = null;
    }

    /** The constructor the rewards screens call with their mode; the mode changes nothing here. */
    public BaseActivity(int mode) {
        // Delegates to the no-argument constructor, so toolbarDelegate starts null for both
        // constructors.
        this();
    }


    /**
     * Static, so it needs no activity. A null view is a no-op; otherwise it enables pinch zoom
     * while hiding the on-screen zoom buttons and installs WebTouchListener.
     */
    public static void configureWebView(WebView webView) {
        if (webView == null) return;
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.setOnTouchListener(new WebTouchListener());
    }

    /**
     * Always returns the same wheel until removeLoadingViews nulls the field; attaching it to a
     * layout is attachProgressWheel's job.
     */
    public final MFProgressWheel getProgressWheel() {
        if (progressWheel == null) {
            progressWheel = new MFProgressWheel(this);
        }

        return progressWheel;
    }

    /**
     * Only builds and styles the view; the caller must add it to a layout. Its top margin of 250
     * is in raw pixels, because layout params take pixels, while the 15 text size is in sp.
     */
    public final MFRobotoTextView getEmptyMessageView() {
        if (emptyMessageView == null) {
            emptyMessageView = new MFRobotoTextView(this, null, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17.0f);
            layoutParams.topMargin = 250;
            emptyMessageView.setLayoutParams(layoutParams);
            emptyMessageView.setTypeface(FontResult.getInstance().getTypeface());
            emptyMessageView.setGravity(android.view.Gravity.CENTER);
            emptyMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            emptyMessageView.setTextColor(Color.DKGRAY);
        }

        return emptyMessageView;
    }

    /**
     * Lazily supplies the same type-4 default that onCreate uses, for callers that run before
     * onCreate or after the field was cleared.
     */
    public final SourceInfo getSourceInfo() {

        if (sourceInfo == null) {
            sourceInfo = new SourceInfo(4, null);
        }
        return sourceInfo;
    }

    /**
     * Each view is detached and its field nulled only when it has a parent. A created but
     * never-attached view stays cached, and the getter calls inside return that same instance
     * because the field is non-null.
     */
    public final void removeLoadingViews() {
        if (emptyMessageView != null) {
            try {

                ViewGroup parent = (ViewGroup) emptyMessageView.getParent();
                if (parent != null) {
                    parent.removeView(getEmptyMessageView());
                    emptyMessageView = null;
                }

            } catch (NullPointerException e) {

            }
        }
        if (progressWheel != null) {
            try {

                ViewGroup parent = (ViewGroup) progressWheel.getParent();
                if (parent != null) {
                    parent.removeView(getProgressWheel());
                    progressWheel = null;
                }

            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread. ActivityRunnable(this, 0) runs after 2 × 1000 = 2000 ms, and
     * nothing here cancels it if the activity finishes first.
     */
    public final void postDelayedTask() {

        final Handler handler = new Handler();
        handler.postDelayed(new ActivityRunnable(this, 0), 2 * 1000);
    }

    /**
     * startActivities stacks the intents so the last one ends on top. The fade transition and the
     * removal of loading views happen even for an empty array, and this activity finishes only
     * when fadeTransition is true.
     */
    public final void startIntentsAndFinish(Intent[] intents, boolean fadeTransition) {

        if (intents.length > 0) {
            startActivities(intents);
        }

        overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
        removeLoadingViews();

        if (fadeTransition) {
            finish();
        }
    }

    /**
     * When the module has an id, it records a MODULE_OPEN event. The explicit pSourceInfo wins
     * over the activity's own source for sourceTypeId and sourceId; with neither, the event
     * carries no source attributes.
     */
    public final void openModule(final Module module, final DeepLinkInfo deepLinkInfo, SourceInfo pSourceInfo, final boolean clearTop) {

        if (module != null && module.getId() != null) {
            EventRecorder recorder = new EventRecorder();
            recorder.putHeadAttribute(module.getProviderIdAsString(),"externalIdentityProvider");
            recorder.module = module;
            recorder.putHeadAttribute(EventType.MODULE_OPEN.getValue(), "eventType");
            if (pSourceInfo != null) {
                recorder.putHeadAttribute(pSourceInfo.getSourceType(), "sourceTypeId");
                recorder.putHeadAttribute(pSourceInfo.getSourceId(), "sourceId");
            } else if (sourceInfo != null) {
                recorder.putHeadAttribute(sourceInfo.getSourceType(), "sourceTypeId");
                recorder.putHeadAttribute(sourceInfo.getSourceId(), "sourceId");
            }

            recorder.recordEvent();
        }

        // EGYM, CLUB_SWITCH, MY_WELLNESS, MY_ZONE and NATIVE_APP go to their own launchers and
        // ignore deepLinkInfo and clearTop; every other type goes through ModuleLauncher in the
        // final branch.
        if (module.getType() == Module.ModuleType.EGYM) {

            EgymLauncher.open(this);

        } else if (module.getType() == Module.ModuleType.CLUB_SWITCH) {

            ClubSwitchModule switchModule = (ClubSwitchModule) module;
            // CLUB_SEARCH opens the search screen with an optional preset term. FIXED makes the
            // module's club the default and restarts home. AUTO asks the server and lets
            // UiThreadCallback handle the reply.
            switch (switchModule.getClubSwitchType()) {

                case CLUB_SEARCH:

                    String search = switchModule.getSearchTerm();
                    Intent intent = new Intent(this,ClubSearchActivity.class);

                    if (search != null) {
                        intent.putExtra("searchTerm", search);
                    }

                    startActivity(intent);
                    break;
                    
                case FIXED:

                    // Stored before MainActivity starts. NEW_TASK together with CLEAR_TASK removes
                    // every activity of the current task, this one included, so home becomes the
                    // only screen.
                    ClubManager.setAsDefaultClub(switchModule.club);

                    /*
                     * Open Main Activity
                     */
                    Intent homeIntent = new Intent(this, MainActivity.class);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(homeIntent);

                    break;

                case AUTO:

                    ApiRequest request = new ClubSwitchRequest(new UiThreadCallback(this), 5);
                    // The module id is sent as the moduleId parameter; addParam also takes the
                    // value before the key.
                    request.addParam(switchModule.getId(), "moduleId");
                    request.send();

                    break;
            }

        } else if (module.getType() == Module.ModuleType.MY_WELLNESS) {

            WellnessLauncher.open(this);

        } else if (module.getType() == Module.ModuleType.MY_ZONE) {

            ProfileSwitchUtils.open(this);

        } else if (module.getType() == Module.ModuleType.NATIVE_APP) {
            // The cast relies on modules of type NATIVE_APP being NativeAppModule instances.
            NativeAppModule nativeAppModule = (NativeAppModule)module;
            String packageName = nativeAppModule.getAndroidPackageName();
            String playStoreUrl = nativeAppModule.getPlayStoreUrl();
            String appName = "App";
            if(nativeAppModule.getFriendlyName() != null) {
                appName = nativeAppModule.getFriendlyName();
            }

            try {
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry. In that case the dialog offers the store instead, naming the
                // app by its friendly name or "App".
                Intent appIntent = App.instance.getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
                if(appIntent != null) {
                    // setFlags replaces the flags the launch intent came with rather than adding
                    // to them.
                    appIntent.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    startActivity(appIntent);
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage(
                                    String.format(App.getAppContext().
                                            getString(R.string.native_app_open_playstore_alert), appName))

                            .setPositiveButton(R.string.YES, new PlayStoreClickListener(0, playStoreUrl, packageName))
                            .setNegativeButton(R.string.alert_dialog_cancel, null)
                            .show();
                }

            } catch (ActivityNotFoundException ignored) {

            }

        } else {

            // When no source was passed, a copy of the activity's source is used, carrying type,
            // id, both meta values and club id; a passed source is used as given.
            SourceInfo sourceInfo = pSourceInfo;

            if (sourceInfo == null && this.sourceInfo != null) {
                sourceInfo = new SourceInfo(this.sourceInfo.getSourceType(), this.sourceInfo.getSourceId());
                sourceInfo.setMeta1(this.sourceInfo.getMeta1());
                sourceInfo.setMeta2(this.sourceInfo.getMeta2());
                sourceInfo.setClubId(this.sourceInfo.getClubId());
            }

            Intent[] intents;
            // An empty list ends the call at once: nothing starts, and loading views are left as
            // they are.
            ArrayList<Intent> intentsList = ModuleLauncher.buildIntents(this, module, deepLinkInfo, sourceInfo, clearTop);

            if (intentsList.size() == 0) return;

            intents = new Intent[intentsList.size()];

            int index = 0;
            for (Intent intent : intentsList) {

                // Every intent in the chain gets the licence marker, so whichever screen handles
                // it knows the check already ran.
                if (deepLinkInfo.isLicenceCheck) {
                    intent.putExtra("LICENCE_CHECK_ACTION", true);
                }

                intents[index++] = intent;

            }

            // Both the clearTop=1 query parameter and the clearTop flag on the link trigger the
            // fade-and-finish path. A query value such as clearTop=true does not count, because
            // only the exact string "1" matches.
            String clearTopStr = Uri.parse(deepLinkInfo.getAppLinkToParse()).getQueryParameter("clearTop");
            boolean fadeTransition = (clearTopStr != null && clearTopStr.equals("1")) || deepLinkInfo.clearTop;

            // A module that needs a licence and a link not yet checked go through the auth flow
            // under "module.open" with the module id as text, and TokenCallback receives the
            // prepared intents to start later. Otherwise they start right away.
            if (module.isLicenceCheckEnabled() && !deepLinkInfo.isLicenceCheck) {

                AuthFlowHandler.getInstance()
                        .start(
                                this,
                                "module.open",
                                Long.toString(module.id),
                                null,
                                new TokenCallback(this, intents, fadeTransition)
                        );
            } else {

                startIntentsAndFinish(intents, fadeTransition);
            }
        }
    }

    /**
     * An http or https app URL opens in ActivityWebView with a WebModule parcelled under
     * Module_PARCEL_KEY. Any other URL, or an exception while building that intent, falls through
     * to the id and provider lookups below.
     */
    public final void openAppUrl(DeepLinkInfo deepLinkInfo, SourceInfo sourceInfo) {

        if (deepLinkInfo.getAppUrl() != null) {

            Uri uri = Uri.parse(deepLinkInfo.getAppUrl());
            // contains matches any scheme with "http" in it, which already covers "https".
            if (uri.getScheme().contains("http") ||
                    uri.getScheme().contains("https")) {

                try {
                    WebModule webModule = new WebModule();
                    Uri.parse(deepLinkInfo.getAppUrl());
                    webModule.setWebViewUrl(deepLinkInfo.getAppUrl());
                    Intent intent = new Intent(App.instance, ActivityWebView.class);
                    intent.putExtra("Module_PARCEL_KEY", ParcelHelper.toParcel(WebModule.class, webModule));

                    if (deepLinkInfo.isLicenceCheck) {
                        intent.putExtra("LICENCE_CHECK_ACTION", true);
                    }

                    boolean isAuthenticated = AppSession.get().authenticated;

                    startActivity(intent);
                    return;

                } catch (Exception e) {

                    /*
                     * Do nothing, we'll handle it with a simpler method.
                     */
                }
            }
        }

        // The id is checked before the provider, so a URL that yields both is treated as an id
        // lookup.
        Long id = ModuleLauncher.extractId(deepLinkInfo.getAppUrl());
        String provider = ModuleLauncher.extractProvider(deepLinkInfo.getAppUrl());
        if (id != null) {
            // The link info travels on the request so the handler can continue with the same link
            // once the module arrives.
            AnalyticsEvent event = new AnalyticsEvent(new MultiCallbackHandler(14, this, sourceInfo), id);
            event.deepLinkInfo = deepLinkInfo;
            event.execute();

        }
        else if (provider != null) {
            ProviderSettingsRequest request = new ProviderSettingsRequest(provider, new UiThreadCallback(this));
            request.deepLinkInfo = deepLinkInfo;
            request.execute();
        } else {
            // When the URL names neither, an empty Module goes through openModule's generic
            // branch, which builds its intents from the link info.
            openModule(new Module(), deepLinkInfo, null, false);
        }
    }

    /** Handles a link given as its URL. */
    public void handleDeepLink(String url) {
        handleDeepLink(new DeepLinkInfo(url));
    }

    /** Same as openAppUrl; the name the login-flow callbacks call. */
    public void openDeepLink(DeepLinkInfo deepLinkInfo, SourceInfo sourceInfo) {
        openAppUrl(deepLinkInfo, sourceInfo);
    }

    /** Opens a link given as its URL (an in-app message's deep-link action) like openAppLink. */
    public void openDeepLink(String link) {
        openAppLink(link);
    }

    /** Shows a titled message in an alert (showAlertDialog takes the message first). */
    public void showAlert(String title, String message, DialogInterface.OnClickListener handler) {
        showAlertDialog(message, title, handler);
    }

    /** Shows a titled message in an alert (showAlertDialog takes the message first). */
    public void showMessage(String title, String message, DialogInterface.OnClickListener handler) {
        showAlertDialog(message, title, handler);
    }

    /** Handles the link like handleDeepLink(DeepLinkInfo), noting where it came from. */
    public final void handleDeepLink(DeepLinkInfo deepLinkInfo, String source) {
        this.deepLinkSource = source;
        handleDeepLink(deepLinkInfo);
    }

    /**
     * Routing order is: licence eligibility, then a module id, then a login host, then a provider,
     * then a generic openModule. Each earlier match returns before the later checks run.
     */
    public final void handleDeepLink(DeepLinkInfo deepLinkInfo) {

        // Stored before any routing, so it is kept even when the licence flow takes over.
        this.deepLinkInfo = deepLinkInfo;


        if (deepLinkInfo != null && deepLinkInfo.getEligibility() != null) {
            // The eligibility JSON needs a "license" key. getString throws when the key is missing
            // or the JSON is invalid; the error is printed and routing continues below. An empty
            // licence value such as "" also falls through.
            try {
                JSONObject eligibilityJson = new JSONObject(deepLinkInfo.getEligibility());
                String sourceType = eligibilityJson.getString("license");
                if (sourceType != null && !sourceType.isEmpty()) {
                    JSONObject extraParamsJson = new JSONObject();
                    try {
                        // A bad reference JSON leaves the extra parameters empty, but the licence
                        // flow still starts.
                        extraParamsJson.put("deepLinkInfo", new JSONObject(deepLinkInfo.getReferenceJSON()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The licence value names the flow, and the reference URL and extra parameters
                    // go with it. MultiCallback(this, 7) receives the outcome.
                    AuthFlowHandler.getInstance().start(this, sourceType, deepLinkInfo.getReferenceUrl(), extraParamsJson, new MultiCallback(this, 7));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Long id = ModuleLauncher.extractId(deepLinkInfo.getAppUrl());

        Uri uri = Uri.parse(deepLinkInfo.getAppUrl());
        // The link's host selects a SourceType; only the Login value matters below.
        SourceType sourceType = SourceType.fromString(uri.getHost());

        // The id check comes first, so a link carrying an id goes to openAppUrl even when its host
        // is the login host.
        if (id != null) {
            openAppUrl(deepLinkInfo, null);
            return;
        }
        //check for login
        if (sourceType == SourceType.Login) {
            // Login links open with clearTop set to true, unlike the fallback call at the end.
            openModule(new Module(), deepLinkInfo, null, true);
            return;
        }

        String provider = ModuleLauncher.extractProvider(deepLinkInfo.getAppUrl());
        if (provider != null) {
            ProviderSettingsRequest request = new ProviderSettingsRequest(provider, new UiThreadCallback(this));
            request.deepLinkInfo = deepLinkInfo;
            request.execute();
            return;
        }

        openModule(new Module(), deepLinkInfo, null, false);
    }

    /**
     * A value that AppUtils does not recognise as an app link is sent to the server as the url
     * parameter while the wheel shows. The handler gets the original value through
     * MultiCallbackHandler. Recognised app links open directly.
     */
    public final void openAppLink(final String value) {

        if (!AppUtils.isAppLink(value)) {

            /*
             * Need to show loading indicator
             */
            attachProgressWheel();

            /*
             * Ask for the module
             */
            AnalyticsEvent event = new AnalyticsEvent(
                    new MultiCallbackHandler(15, this, value),
                    8,
                    (byte) 0
            );
            event.putParam("url", value);
            event.execute();

        } else {

            openResolvedAppLink(value);
        }
    }

    /** Same as openAppLink; the name the screens call. */
    public void openLink(final String value) {
        openAppLink(value);
    }

    /** Shows a licence-flow result (a title and a message) in an alert. */
    public void handleResult(String title, String message, DialogInterface.OnClickListener handler) {
        showAlertDialog(message, title, handler);
    }

    /**
     * An empty intent list shows the failure alert with its default texts. fadeTransition stays
     * false, so this activity is never finished here.
     */
    public final void openResolvedAppLink(String value) {

        ArrayList<Intent> intentsList = AppUtils.buildAppLinkIntents(this, value);
        if (intentsList.size() == 0) {
            didFailedToOpenAppLink(null);
            return;
        }

        Intent[] intents = new Intent[intentsList.size()];

        int index = 0;
        for (Intent intent : intentsList) {

            /*
             * The last intent is opened as a modal.
             */
            if (intentsList.size() == index + 1) {
                intent.putExtra("IS_M_MODAL", true);
            }

            intents[index++] = intent;
        }

        boolean fadeTransition = false;

        startIntentsAndFinish(intents, fadeTransition);
    }

    /**
     * Non-final, so screens may override it. hideLoader, refresh and setLoadingVisibility go
     * through it, but hideProgress, hideProgressWheel and removeProgressWheel call
     * removeLoadingViews directly and skip any override.
     */
    public void hideLoading() {
        removeLoadingViews();
    }

    /**
     * Non-final like hideLoading. prepareLoading and setLoadingVisibility go through it, while
     * showProgress and showProgressWheel call attachProgressWheel directly.
     */
    public void showLoading() {
        attachProgressWheel();
    }

    /** Same as hideLoading; the name the screens' callbacks call. */
    public void hideProgress() {
        removeLoadingViews();
    }

    /** Same as showLoading; the name the screens' callbacks call. */
    public void showProgress() {
        attachProgressWheel();
    }

    /** Same as hideLoading; the name the screens' callbacks call. */
    public void hideLoader() {
        hideLoading();
    }

    /** Same as showAppRatingDialog(context, eventName); the names the booking/share success paths call. */
    public final void trackAfterEvent(Context context, String eventName) {
        showAppRatingDialog(context, eventName);
    }

    /** Same as showAppRatingDialog(context, eventName). */
    public final void fireTrigger(Context context, String eventName) {
        showAppRatingDialog(context, eventName);
    }

    /** Same as showAppRatingDialog(context, eventName). */
    public final void runTrigger(Context context, String eventName) {
        showAppRatingDialog(context, eventName);
    }

    /** Same as showAppRatingDialog(context, eventName). */
    public final void triggerEvent(Context context, String eventName) {
        showAppRatingDialog(context, eventName);
    }

    /** Same as showAppRatingDialog(context, eventName). */
    public final void handleTrigger(Context context, String eventName) {
        showAppRatingDialog(context, eventName);
    }

    /** Same as showLoading; the name the agreement list's cancel dialog calls before its request. */
    public void prepareLoading() {
        showLoading();
    }

    /** Same as showProgress; the name the login screens call. */
    public void showProgressWheel() {
        showProgress();
    }

    /** Same as hideProgress; the name the login and info screens call. */
    public void hideProgressWheel() {
        hideProgress();
    }

    /** Same as hideProgress. */
    public void removeProgressWheel() {
        hideProgress();
    }

    /** Same as hideLoading; the name ActivityRunnable calls after a failed load (comment queries). */
    public void refresh() {
        hideLoading();
    }

    /** View.VISIBLE shows the loading wheel, any other value hides it (the favourites list). */
    public void setLoadingVisibility(int visibility) {
        if (visibility == android.view.View.VISIBLE) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Called by the home screens after their tiles were reloaded (and the theme-loaded flag set);
     * a host whose chrome follows the loaded theme redoes it (MainActivity). Others keep theirs.
     */
    public void refreshData() {
    }

    /** Called by a home screen module's fragment when it resumes; MainActivity marks home as current. */
    public void onHomeScreenResumed() {
    }

    /** Same as setupToolbar; the name the news and legend list screens call. */
    public void initToolbar() {
        setupToolbar();
    }

    /** The screen's action bar (getToolbarDelegate); the name the cockpit web view calls. */
    public final androidx.appcompat.app.ActionBar getToolbarHelper() {
        return getToolbarDelegate();
    }

    /** Same as applySwipeRefreshColors; the names the list screens call for their pull-to-refresh colours. */
    public final void setupSwipeRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        applySwipeRefreshColors(layout);
    }

    /** Same as setupSwipeRefresh. */
    public final void setupSwipeRefreshLayout(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        applySwipeRefreshColors(layout);
    }

    /** Same as setupSwipeRefresh. */
    public final void styleRefreshLayout(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        applySwipeRefreshColors(layout);
    }

    /** Same as setupSwipeRefresh. */
    public final void applyRefreshStyle(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        applySwipeRefreshColors(layout);
    }

    /** Same as tintMenuIcons; the names the news and info lists call. */
    public final void applyMenuTint(android.view.Menu menu) {
        tintMenuIcons(menu);
    }

    /** Same as tintMenuIcons. */
    public final void applyMenuStyle(android.view.Menu menu) {
        tintMenuIcons(menu);
    }

    /** Same as applyThemeColors; the rewards screens override it and call super. */
    public void applyTheme() {
        applyThemeColors();
    }

    /** Same as putLegendExtras; the name the legend cart opener calls. */
    public final void putModuleExtras(Intent intent) {
        putLegendExtras(intent);
    }

    /**
     * Message comes before title. One OK button runs the handler, and a null handler just
     * dismisses. The button is recoloured after show because AlertDialog creates its buttons only
     * when shown. If the window is no longer valid, BadTokenException is swallowed and no dialog
     * appears.
     */
    public final void showAlertDialog(final String message, final String title, final DialogInterface.OnClickListener handler) {
        try {
            androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(this);
            ad.setTitle(title);
            ad.setMessage(message);
            ad.setPositiveButton(R.string.ok, handler);
            androidx.appcompat.app.AlertDialog alertDialog = ad.create();
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.mfa_login_color));
        } catch (WindowManager.BadTokenException e) {
        }
    }


    /** Shows a string resource as the error toast at the given gravity (showErrorToast). */
    public void showMessage(int messageRes, int gravity) {
        showErrorToast(messageRes, gravity);
    }

    /**
     * Despite its name, the second argument is passed as the toast gravity. The resource id is
     * resolved to text, shown in the custom gs_error_toast layout, and kept on screen for the long
     * duration.
     */
    public final void showErrorToast(int res, int offset) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.gs_error_toast, (ViewGroup) findViewById(R.id.toast_layout_root));

        String message = getResources().getString(res);

        TextView text = (TextView) layout.findViewById(R.id.error_message);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        // x offset 0 and y offset 100 pixels from the edge that the gravity picks.
        toast.setGravity(offset, 0, 100);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }



    /**
     * Adds the wheel to the content FrameLayout when it has no parent, or when its parent is no
     * longer attached to anything. It removes the wheel from that stale parent first, because a
     * view with a parent cannot be added again. While properly attached, repeated calls do
     * nothing.
     */
    public final void attachProgressWheel() {

        ViewGroup parent = (ViewGroup) getProgressWheel().getParent();
        if (parent == null || parent.getParent() == null) {


            if (parent != null) {
                parent.removeView(getProgressWheel());
            }
            FrameLayout layout = (FrameLayout) this.findViewById(android.R.id.content);
            layout.addView(getProgressWheel());

        }
    }

    /**
     * The lifecycle checks use the activity argument, but the sheet goes into this activity's
     * fragment manager. Nothing shows when the session has no accounts, and the tag lookup keeps a
     * second sheet from stacking. Any exception, such as one thrown after state was saved, is
     * swallowed.
     */
    public final void showBelroLorSheet(BaseActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) return;

        if (AppSession.get().accounts.isEmpty()) return;

        try {
            FragmentManager fm = getSupportFragmentManager();
            Fragment existingTag = fm.findFragmentByTag("BelroLorBottomSheet");
            if (existingTag == null) {
                BelroLorBottomSheet bottomSheet = new BelroLorBottomSheet();
                bottomSheet.show(fm, "BelroLorBottomSheet");

                // Recorded and flushed only when a new sheet was actually shown.
                EventRecorder eventRecorder = createEventLogger();
                eventRecorder.putHeadAttribute(EventType.FAMILY_ACCESS_VIEW_OPENED.getValue(), "eventType");
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parcels this.module as a LegendModule, together with the current source. getSourceInfo
     * creates the default source if none is set yet.
     */
    public final void putLegendExtras(Intent intent) {
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.toParcel(LegendModule.class, this.module));
        intent.putExtra("SourceInfo_PARCEL_KEY", ParcelHelper.toParcel(SourceInfo.class, this.getSourceInfo()));
    }

    /**
     * Hides loading first. An error with a message replaces the default title and description with
     * its own. No dialog is shown while the activity is finishing, and a stale window token is
     * ignored.
     */
    public void didFailedToOpenAppLink(final ApiError apiError) {

        removeLoadingViews();

        String errorTitle = getResources().getString(R.string.DEEP_LINK_API_ERROR_TITLE);
        String errorDescription = getResources().getString(R.string.DEEP_LINK_API_ERROR_DESCRIPTION);

        if (apiError != null && apiError.hasMessage()) {

            errorTitle = apiError.getTitle();
            errorDescription = apiError.getMessage();
        }

        if (!isFinishing()) {
            try {
                new AlertDialog.Builder(this)
                        .setTitle(errorTitle)
                        .setMessage(errorDescription)
                        .setNegativeButton(R.string.ok, null)
                        .show();
            } catch (WindowManager.BadTokenException e) {
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the framework action bar is touched here, when one exists; its up and home icons
        // are hidden.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(false);
            getActionBar().setDisplayShowHomeEnabled(false);
        }


        isModal = this.getIntent().getBooleanExtra("IS_M_MODAL", false);

        //set the source Info
        sourceInfo = ParcelHelper.fromParcel(getIntent().getParcelableExtra("SourceInfo_PARCEL_KEY"));
        if (sourceInfo == null) {
            sourceInfo = new SourceInfo(4, null);
        }


        DeepLinkInfo deepLinkInfo = ParcelHelper.fromParcel(getIntent().getParcelableExtra("DeepLinkInfo_PARCEL_KEY"));
        if (deepLinkInfo != null) {
            this.deepLinkInfo = deepLinkInfo;
        }

        redirectIfSingleItem = getIntent().getBooleanExtra("REDIRECT_IF_SINGLE_ITEM", true);

        // Each value is added in its own try block, so a failure such as a missing module on
        // moduleId does not drop the keys already added.
        JSONObject logCtxVar = new JSONObject();
        try {
            logCtxVar.put("className", getClass().getSimpleName());
        } catch (Exception err) {
            err.printStackTrace();
        }

        try {
            logCtxVar.put("clubId", AppSession.get().getClubId());
        } catch (Exception err) {
            err.printStackTrace();
        }

        try {
            logCtxVar.put("moduleId", getModule().getId());
        } catch (Exception err) {
        }

        // Raises the named request logger to Level.ALL, so every record it receives passes its
        // level check.
        Logger l = Logger.getLogger("com.amazonaws.request");
        l.setLevel(Level.ALL);
        l.getLevel();

        if (this.pendingRequest != null) {
            AppUtils.handlePendingRequest(this.sourceInfo, this.pendingRequest, getModule());
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Icons are tinted before super builds the menu result, so subclasses that inflate first
        // and then call super get tinted icons.
        tintMenuIcons(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home or up button finishes this screen instead of navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        // The callback runs after super, for every request code, and receives neither the
        // permissions nor the results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            permissionCallback.invoke();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, after super. A rooted device gets RootedDeviceActivity and this
        // screen finishes.
        if(AppUtils.isDeviceRooted(this)) {
            startActivity(new Intent(this,RootedDeviceActivity.class));
            finish();
        }
    }

    /**
     * A non-null link logs MF_GET_DEEPLINK_SUCCESS with its params, eligibility, app URL and the
     * requested URL string. A null link logs MF_GET_DEEPLINK_FAILURE with the error message when
     * one exists. sourceId is set to null in both cases.
     */
    public void sendDeepLinkLog(String urlString, RequestInfo requestInfo, DeepLinkInfo deepLinkInfo,ApiError apiError){
        EventRecorder eventRecorder = createEventLogger();

        eventRecorder.putHeadAttribute(null,"sourceId");

        if(deepLinkInfo!=null){
            eventRecorder.putHeadAttribute(EventType.MF_GET_DEEPLINK_SUCCESS.getValue(), "eventType");
            try {
                // params and eligibility share one try block, so unparseable params also skip
                // eligibility, but appUrl and deepLink are still logged.
                if(deepLinkInfo.getParams() != null) {
                    eventRecorder.putDetailAttribute("params", new JSONObject(deepLinkInfo.getParams()));
                }
                if(deepLinkInfo.getEligibility() != null) {
                    eventRecorder.putDetailAttribute("eligibility", new JSONObject(deepLinkInfo.getEligibility()));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            eventRecorder.putDetailAttribute("appUrl",deepLinkInfo.getAppUrl());
            eventRecorder.putDetailAttribute("deepLink",urlString);

        }else{
            eventRecorder.putHeadAttribute(EventType.MF_GET_DEEPLINK_FAILURE.getValue(), "eventType");
            if(apiError!=null){
                eventRecorder.putDetailAttribute("error",apiError.getMessage());
            }
        }

        // Recorded and then flushed at once.
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
    }

    /**
     * Reads a config of the form
     * {"events":[{"event":name,"eventCountToTrigger":n}],"restartFromAndroidBuild":v} from
     * preferences. With no config or no matching event, nothing happens. A JSONException anywhere,
     * such as a missing key, is printed and ends the call.
     */
    public final void showAppRatingDialog(final Context context, final String eventName) {
        try {
            String configString = AppSession.get().getPreferences().getString("APP_RATE_CONFIG_KEY", null);
            JSONObject configJson = null;
            if(configString != null) {
                try {
                    configJson = new JSONObject(configString);
                } catch (JSONException ignored) {
                }
            }

            Integer requiredEventCount = null;
            if(configJson != null) {
                JSONArray events = configJson.optJSONArray("events");
                if(events != null) {
                    // Get the required count of event.
                    for(int i = 0; i < events.length(); i++) {
                        // Every entry needs an "event" key, since getString throws otherwise. When
                        // several entries match, the last one's count wins.
                        JSONObject event = events.getJSONObject(i);
                        if(eventName.equals(event.getString("event"))) {
                            requiredEventCount = event.getInt("eventCountToTrigger");
                        }
                    }
                }
            }

            Integer requiredVersionCode = null;
            if(requiredEventCount != null) {
                // Read only after an event matched; a missing restartFromAndroidBuild throws, and
                // the method stops before anything is written.
                Integer _requiredVersionCode = configJson.getInt("restartFromAndroidBuild");
                requiredVersionCode = _requiredVersionCode;
                boolean showingAppRatingController = false;
                // Check for requiredVersionCode
                if(!AppSession.get().getPreferences().getBoolean("ShowedAppRatingController-" + requiredVersionCode.toString(), false)) {
                    try {
                        PackageInfo packageinfo = context.
                                getPackageManager().getPackageInfo(this.getPackageName(), 0);
                        // The prompt is eligible only when the installed versionCode is at least
                        // v. For example, with v 120, build 125 qualifies and build 110 does not.
                        if (packageinfo.versionCode >= _requiredVersionCode) {
                            showingAppRatingController = true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                if(showingAppRatingController) {
                    // Check for required count.
                    Integer eventCount = AppSession.get().getEventCount(eventName, requiredVersionCode.toString());
                    // The + 1 counts the current call. With n = 3 and getEventCount returning 2, 2
                    // + 1 >= 3 shows the prompt.
                    showingAppRatingController = (eventCount + 1) >= requiredEventCount;
                }

                // Written on every matched call, whether or not the prompt shows, as getEventCount
                // + 1 under the per-event, per-threshold key. commit saves it synchronously.
                AppSession.get().getEditor().putInt("ShowedAppRatingControllerForEvent-" + eventName + "-" + requiredVersionCode.toString(), AppSession.get().getEventCount(eventName, requiredVersionCode.toString()) + 1);
                AppSession.get().getEditor().commit();

                if(showingAppRatingController) {
                    // Each button's handler receives the threshold v, and the neutral one also
                    // receives the event name.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle(R.string.rate_this_app)
                            .setMessage(R.string.rate_this_description)
                            .setPositiveButton(R.string.rate_it_now, new DialogClickHandler(this, _requiredVersionCode, 1))
                            .setNegativeButton(R.string.rate_rate_no_thanks, new ActionClickListener(_requiredVersionCode, 5))
                            .setNeutralButton(R.string.rate_app_remind_me_later, new DialogClickHandler(eventName, _requiredVersionCode, 0));

                    AlertDialog ratingDialog = alertDialog.create();
                    ratingDialog.show();

                    // Log the event.
                    EventRecorder eventRecorder = createEventLogger();
                    eventRecorder.putHeadAttribute(EventType.APP_RATING_DISPLAYED.getValue(), "eventType");
                    eventRecorder.putHeadAttribute(null, "sourceId");
                    eventRecorder.putDetailAttribute("eventName", eventName);
                    eventRecorder.putDetailAttribute("restartFromBuild", _requiredVersionCode);
                    eventRecorder.putDetailAttribute("eventCount", AppSession.get().getEventCount(eventName, requiredVersionCode.toString()));
                    eventRecorder.recordEvent();
                    eventRecorder.flushEvents();
                }
            }
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

}
