package com.albelix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLFavouriteList;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.customerClever.CustomerCleverWebViewActivity;
import com.albelix.accessControl.AccessControlActivity;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.info.InfoListViewActivity;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendFavouritesListActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.news.NewsListViewActivity;
import com.albelix.personalComm.ConversationsListActivity;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.rewards.RewardsActivity;
import com.albelix.screen.ScreenActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.v2.login.ui.MagicLineLoginActivity;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * Turns a module into the intents that open its screen (the module-type to screen table) and
 * starts them; also reads module ids and providers out of app links.
 */
public final class ModuleLauncher {

    public static final String MODULE_PARCEL_KEY = "Module_PARCEL_KEY";

    private ModuleLauncher() {
    }

    /**
     * Opens a module from a tile or notification: logs MODULE_OPEN, then lets the hosting
     * BaseActivity open the types it handles itself (eGym, MyWellness, MyZone, native apps, club
     * switch); every other module's screen is started here.
     */
    public static void launch(Context context, Module module, int clubId, EventSourceType sourceType, String sourceId) {
        if (context == null || module == null) {
            return;
        }
        AppUtils.logModuleEvent(AnalyticsEventType.MODULE_OPEN, module, clubId, sourceType, sourceId, "", "");
        SourceInfo sourceInfo = new SourceInfo(sourceType.getValue(), sourceId);
        Module.ModuleType type = module.getType();
        if (context instanceof BaseActivity && (type == Module.ModuleType.EGYM
                || type == Module.ModuleType.MY_WELLNESS || type == Module.ModuleType.MY_ZONE
                || type == Module.ModuleType.NATIVE_APP || type == Module.ModuleType.CLUB_SWITCH)) {
            ((BaseActivity) context).openModule(module, null, sourceInfo, false);
            return;
        }
        ArrayList<Intent> intents = buildIntents(context, module, null, sourceInfo, false);
        if (intents.isEmpty()) {
            return;
        }
        if (!(context instanceof android.app.Activity)) {
            for (Intent intent : intents) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        context.startActivities(intents.toArray(new Intent[0]));
    }

    /** The intent that opens the module's screen, or null when the module has none. */
    public static Intent createIntent(Context context, Module module) {
        ArrayList<Intent> intents = buildIntents(context, module, null, null, false);
        return intents.isEmpty() ? null : intents.get(intents.size() - 1);
    }

    /**
     * The intents that open the module's screen, each carrying the module, the source info and
     * the deep link info as parcels. Empty when the module type has no screen.
     */
    public static ArrayList<Intent> buildIntents(Context context, Module module, DeepLinkInfo deepLinkInfo, SourceInfo sourceInfo, boolean clearTop) {
        ArrayList<Intent> intents = new ArrayList<>();
        if (module == null) {
            return intents;
        }
        // A login link comes with an empty module (BaseActivity.handleDeepLink, openAppUrl).
        Intent intent = module.getType() == null ? loginIntent(context, deepLinkInfo)
                : attendanceLink(module, deepLinkInfo) ? new Intent(context, MFBookingsListViewActivity.class) : screenIntent(context, module);
        if (intent == null) {
            return intents;
        }
        intent.putExtra(MODULE_PARCEL_KEY, Parcels.wrap(module.getClass(), module));
        if (sourceInfo != null) {
            intent.putExtra("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, sourceInfo));
        }
        if (deepLinkInfo != null) {
            intent.putExtra("DeepLinkInfo_PARCEL_KEY", Parcels.wrap(DeepLinkInfo.class, deepLinkInfo));
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intents.add(intent);
        // a conversation's link (".../conversations/<id>") opens that conversation over the list
        Uri link = deepLinkInfo != null ? Uri.parse(deepLinkInfo.getAppLinkToParse()) : null;
        String conversationId = module.getType() == Module.ModuleType.PERSONAL_COMM && link != null
                && SourceType.fromString(link.getHost()) == SourceType.Conversations ? DeepLinkUtils.getLinkId(link) : null;
        if (conversationId != null) {
            intents.add(new Intent(context, MessageListActivity.class).putExtra("detail_view_article_id", conversationId));
        }
        return intents;
    }

    /** An MF booking link to a class's attendance (function=attendance): the member's bookings show its popup. */
    private static boolean attendanceLink(Module module, DeepLinkInfo deepLinkInfo) {
        String appUrl = deepLinkInfo != null ? deepLinkInfo.getAppUrl() : null;
        return module.getType() == Module.ModuleType.MF_BOOKING && appUrl != null
                && "attendance".equals(Uri.parse(appUrl).getQueryParameter("function"));
    }

    /** The login of a login link (app url host "login"), the access control of an access link, else null. */
    private static Intent loginIntent(Context context, DeepLinkInfo deepLinkInfo) {
        String appUrl = deepLinkInfo != null ? deepLinkInfo.getAppUrl() : null;
        SourceType type = appUrl == null ? null : SourceType.fromString(Uri.parse(appUrl).getHost());
        // a door's access link (host "accessControl", params p = the door's pin, c = its code) opens the access control
        return type == SourceType.Login ? new Intent(context, MagicLineLoginActivity.class)
                : type == SourceType.AccessControl ? new Intent(context, AccessControlActivity.class) : null;
    }

    /** The screen of each module type; screens outside today's build are named by class name. */
    private static Intent screenIntent(Context context, Module module) {
        switch (module.getType()) {
            case WEB_VIEW:
                // a page whose settings hold an SSO template signs its member in (SSOActivityWebView)
                return new Intent(context, module instanceof WebModule && ((WebModule) module).ssoTemplate != null
                        ? SSOActivityWebView.class : ActivityWebView.class);
            case NEWS:
                return new Intent(context, NewsListViewActivity.class);
            case INFO:
                return new Intent(context, InfoListViewActivity.class);
            case MF_BOOKING:
                return new Intent(context, MFActivityScheduleList.class);
            case GS_LIST:
                return new Intent(context, GSActivityScheduleList.class);
            case BL_LIST:
                // the BL timetable, or its member's bookings / favourites when param1 names them
                return new Intent(context, "MY_BOOKINGS".equals(module.getParam1()) ? BLMyBookingsViewActivity.class
                        : "FAVOURITES".equals(module.getParam1()) ? BLFavouriteList.class : BLActivityScheduleList.class);
            case LEGEND_LIST:
                // a module that groups its activities (defaultGrouping, read only by the activity list) lists its activities;
                // as for BL, param1 MY_BOOKINGS / FAVOURITES opens the member's bookings / favourites
                return new Intent(context, "MY_BOOKINGS".equals(module.getParam1()) ? MyBookingsListViewActivity.class
                        : "FAVOURITES".equals(module.getParam1()) ? LegendFavouritesListActivity.class
                        : module instanceof LegendModule && ((LegendModule) module).getDefaultGrouping() != null
                        ? LegendActivityListActivity.class : LegendActivityScheduleList.class);
            case GS_ACTIVITY:
                return new Intent().setClassName(context, "com.albelix.gsActivity.TabActivity");
            case SCREEN:
                return new Intent(context, ScreenActivity.class);
            case PERSONAL_COMM:
                return new Intent(context, ConversationsListActivity.class);
            case REWARDS:
                return new Intent(context, RewardsActivity.class);
            case EVENT_TYPE:
                return new Intent(context, EventTypeListActivity.class);
            case AGREEMENTS:
                return new Intent(context, MFAgreementsListActivity.class);
            case QR_CODE_SCANNER:
                return new Intent(context, QRCodeScannActivity.class);
            case BRADA_LOR:
                return new Intent(context, BradaLorTabActivity.class);
            case ES_WEB:
                return new Intent(context, ESLoginActivity.class);
            case MEMBERSHIP_CARD:
                // the member's card: a Legend member's contact (Module.fromJson), else the provider login's synced card
                return new Intent(context, module instanceof LegendModule ? LegendMembershipActivity.class : MFMembershipActivity.class);
            case CUSTOMER_CLEVER:
                return new Intent(context, CustomerCleverWebViewActivity.class);
            case SESSION:
            case GS2_LIST:
                // the sessions, or the member's bookings (v2 my bookings) when param1 names them
                if ("MY_BOOKINGS".equals(module.getParam1())) {
                    return new Intent(context, bookings.MyBookingsActivity.class);
                }
                return new Intent().setClassName(context, "com.albelix.v2.sessions.ui.SessionsActivity");
            case ACHIEVEMENTS:
                return new Intent().setClassName(context, "com.albelix.achievements.presentation.AchievementsActivity");
            case NPS:
                // the NPS survey is hosted by the fitness screen's activity (no activity of its own)
                return new Intent().setClassName(context, "com.albelix.v2.fitness.FitnessActivity");
            case TRIAL_OFFERS:
                return new Intent().setClassName(context, "com.albelix.v2.trialoffers.TrialOffersActivity");
            case FITNESS:
                return new Intent().setClassName(context, "com.albelix.v2.fitness.FitnessActivity");
            case APPOINTMENTS:
                return new Intent().setClassName(context, "com.albelix.v2.appointments.AppointmentActivity");
            default:
                return null;
        }
    }

    /**
     * The module id of an app link: its "moduleId" query parameter, else the path segment after
     * "module" (e.g. ".../module/42"); null when there is none or it is not a number.
     */
    public static Long extractId(String appUrl) {
        if (appUrl == null) {
            return null;
        }
        Uri uri = Uri.parse(appUrl);
        String value = null;
        if (uri.isHierarchical()) {
            value = uri.getQueryParameter("moduleId");
        }
        if (value == null) {
            value = segmentAfter(uri, "module");
        }
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The identity provider of an app link: its "provider" query parameter, else the path segment
     * after "provider"; null when there is none.
     */
    public static String extractProvider(String appUrl) {
        if (appUrl == null) {
            return null;
        }
        Uri uri = Uri.parse(appUrl);
        String value = null;
        if (uri.isHierarchical()) {
            value = uri.getQueryParameter("provider");
        }
        if (value == null) {
            value = segmentAfter(uri, "provider");
        }
        return value == null || value.isEmpty() ? null : value;
    }

    private static String segmentAfter(Uri uri, String name) {
        ArrayList<String> parts = new ArrayList<>();
        if (uri.getHost() != null) {
            parts.add(uri.getHost());
        }
        parts.addAll(uri.getPathSegments());
        for (int i = 0; i < parts.size() - 1; i++) {
            if (parts.get(i).equalsIgnoreCase(name)) {
                return parts.get(i + 1);
            }
        }
        return null;
    }
}
