/*
 * Registers this installation with the AppSync backend and links it to the signed-in member.
 * updateAppInstallation collects app version, club ids, default club, device details, member id,
 * locale and the push flag into a ClientInfo and enqueues an UpdateAppInstallationMutation.
 * queryUserIdentity enqueues a GetUserIdentityQuery whose UserIdentityCallback sends the merged
 * installation list back. updateAppInstallationIfNeeded runs both, gated by a stored flag and a
 * known installation id. All methods are static and read shared state from AppSession and
 * App.instance, and both requests complete asynchronously in no fixed order.
 */
package com.albelix.utils;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.amazonaws.amplify.generated.graphql.GetUserIdentityQuery;
import com.amazonaws.amplify.generated.graphql.UpdateAppInstallationMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.myfitapplib.App;

import app.store.UserStore;
import com.apollographql.apollo.api.Input;
import com.google.android.gms.common.internal.Preconditions;
import app.club.Club;
import app.client.ClientInfo;
import app.client.SwitchableFactory;
import app.client.TokenHolder;
import app.member.MemberProfile;
import app.session.AppSession;
import app.session.ClubManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AppInstallationManager {

    public static AppInstallationManager instance= null;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls;
     * the check and the assignment are not synchronized.
     */
    public static AppInstallationManager getInstance(){
        if(AppInstallationManager.instance != null) {
            return AppInstallationManager.instance;
        }
        AppInstallationManager.instance = new AppInstallationManager();
        return AppInstallationManager.instance;
    }

    public static void updateAppInstallation(){

        // Read once at the start and sent as the push-enabled argument of the installation record.
        boolean pushEnabled = RegionResolver.isAppLevelPushEnabled();

        AppInstallationManager.getInstance();
        AWSAppSyncClient client = AppSyncClientHolder.getAppSyncClient(App.instance);

        // Both start as -1, so if the package lookup throws, the request still goes out with -1 as
        // version name and code.
        String vn = "-1";
        String vc = "-1";
        try {
            PackageInfo packageInfo = App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 1);
            vc = String.valueOf(packageInfo.versionCode);
            vn = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // checkNotNull throws NullPointerException with the given message, which happens if the
        // package reports a null versionName.
        Preconditions.checkNotNull(vn, "version == null");
        Preconditions.checkNotNull(vc, "build == null");
        SwitchableFactory version = new SwitchableFactory(vn, vc);

        TokenHolder defaultClub;
        // An id of 0 means no default club and leaves defaultClub null for Input.fromNullable
        // below; for example, id 42 becomes TokenHolder("42").
        int n = AppSession.getInstance().getDefaultClubId();
        if (n != 0) {
            String id = String.valueOf(n);
            Preconditions.checkNotNull(id, "id == null");
            defaultClub = new TokenHolder(id);
        } else {
            defaultClub = null;
        }

        List<TokenHolder> clubIds = new ArrayList();
        // Each known club becomes a TokenHolder of its id string, in ClubManager order; with no
        // clubs an empty list is sent, never null.
        List<Club> allClubs = ClubManager.getAll();
        int size = allClubs.size();
        int i = 0;
        while (i < size) {
            String id = String.valueOf(allClubs.get(i).id);
            Preconditions.checkNotNull(id, "id == null");
            clubIds.add(new TokenHolder(id));
            i++;
        }

        // memberId stays null when there is no profile and is then wrapped as a null ccuserid
        // input.
        MemberProfile memberProfile = AppSession.getInstance().getMemberProfile();
        String memberId=null;
        Club club=null;

        if(memberProfile!=null){
            memberId=memberProfile.getMemberId();
        }

        club=AppSession.getInstance().getCurrentClub();

        if(club!=null) {

            String accountId=club.getAccountId();

            if(accountId!=null && accountId.length()>=0) {
                UserStore.getAllExternalUsersAccounts(club.getAccountId()).size();
            }
        }

        // Three separate absent Inputs fill the ClientInfo slots that this method leaves unset.
        Input absent = Input.absent();
        Input absentBeforeLast = Input.absent();
        Input absentLast = Input.absent();

        String installationId = AppSession.getAppInstallationId();
        String name = Build.DEVICE;
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String applicationId = AppSession.getAppId();
        // The app id must be a decimal integer string; a null or non-numeric id makes parseInt
        // throw NumberFormatException before any request is built.
        int applicationIdInt = Integer.parseInt(applicationId);
        Input clubIdsInput = Input.fromNullable(clubIds);
        Input defaultClubInput = Input.fromNullable(defaultClub);
        Input deviceNameInput = Input.fromNullable(AppSession.getInstance().getDeviceName());
        Input ccuserid = Input.fromNullable(memberId);
        // The pushkey slot carries the time of this call as formatted by DateHelper.
        Input pushkey = Input.fromNullable(DateHelper.formatUtcMillisEnglish(new Date()));

        // Uses the default locale's string form, such as en_US.
        String locale = Locale.getDefault().toString();
        // These checks throw NullPointerException before the mutation is created, so nothing is
        // sent when an installation id or a device field is missing.
        Preconditions.checkNotNull(installationId, "id == null");
        Preconditions.checkNotNull(name, "deviceName == null");
        Preconditions.checkNotNull(model, "deviceModel == null");
        Preconditions.checkNotNull(osVersion, "osVersion == null");
        Preconditions.checkNotNull(locale, "locale == null");
        ClientInfo appInstallationInput = new ClientInfo(
                installationId, locale, vc, applicationIdInt, version, absent, clubIdsInput, defaultClubInput, pushEnabled,
                deviceNameInput, ccuserid, pushkey, absentBeforeLast, absentLast
        );

        // Enqueued asynchronously: this method returns at once, and AppInstallationUpdateCallback
        // receives the outcome.
        client.mutate(new UpdateAppInstallationMutation(appInstallationInput)).enqueue(new AppInstallationUpdateCallback());

    }

    public static void updateAppInstallationIfNeeded(){

        // Both requests run only when the stored flag is true and an installation id exists; this
        // method does not clear the flag itself.
        SharedPreferences preferences = App.instance.getSharedPreferences("com.myfitapp.config.legend", 0);
        boolean needsUpdate = preferences.getBoolean("SHARED_PREFERENCE_SL_NEED_TO_UPDATE_APP_INSTALLATION", false);
        if (needsUpdate && AppSession.getAppInstallationId() != null) {
            updateAppInstallation();
            // Enqueued right after the installation mutation, without waiting for it to finish.
            queryUserIdentity();
        }

    }

    public static void queryUserIdentity(){
        AppInstallationManager.getInstance();
        AWSAppSyncClient client = AppSyncClientHolder.getAppSyncClient(App.instance);

        String deviceId = AppSession.getAppInstallationId();
        MemberProfile memberProfile = AppSession.getInstance().getMemberProfile();
        String memberId=null;

        if(memberProfile!=null){
            memberId=memberProfile.getMemberId();
        }

        AppSession.isLoggedIn();
        Club club = AppSession.getInstance().getCurrentClub();

        if(club!=null) {
            club.getAccountId();
        }

        AppSession.getInstance().getPreferences().getString("MFDefaultAccountId",null);

        // The query is sent only with a non-empty installation id and a non-empty member id;
        // otherwise nothing is enqueued and no callback runs.
        if (deviceId != null && deviceId.length() > 0 && memberProfile != null && memberId != null && !memberId.isEmpty()) {
            // UserIdentityCallback gets both ids so it can merge this device into the member's
            // installation list.
            client.query(new GetUserIdentityQuery(memberId)).enqueue(new UserIdentityCallback(deviceId, memberId));

        }
    }
}
