/*
 * Gathers unrelated callbacks into one class, where each instance's instance_field is its target
 * and the target's runtime type depends on the behaviour in use. Targets include a ClientInfo for
 * GraphQL marshalling, a cached Cognito credentials provider, a fragment or activity for request
 * callbacks, an EditTextPreference for the app id setting, or an ArrayDeque. dispatchKey only
 * selects branches in onFailure and onSuccess, where key 22 differs from all other keys. The other
 * methods cast instance_field without checking, so calling a method on an instance built for
 * another purpose throws ClassCastException. getInstance lazily keeps one shared instance whose
 * field starts null, which the credentials provider methods fill and clear.
 */
package app.client;

import android.content.SharedPreferences;
import android.os.Build;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSEnhancedCognitoIdentityProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.myfitapplib.App;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.session.AppSession;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;

import app.dispatch.TaskRunnable;

import app.agreement.ui.ApiResultTask;

import api.ApiRequest;
import api.RequestListener;

import network.ApiError;
import network.AsyncCallback;

import app.dispatch.DispatchRunnable;

import app.booking.ProviderBookingFragment;

import network.RequestInfo;

import app.fentelor.ResponseRunnable;
import app.fentelor.ScheduleBookingBase;
import app.fentelor.ScheduleListCallbacks;
import app.fentelor.ScheduleResult;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class DispatchHolder implements InputFieldMarshaller, RequestListener, SwipeRefreshLayout.OnRefreshListener, FlashMessageListener, AsyncCallback, ScheduleResult, androidx.preference.Preference.OnPreferenceChangeListener {
    /**
     * Created on the first getInstance call with key 15 and a null instance_field.
     */
    public static DispatchHolder instance;
    // Selects which of the merged behaviours this instance provides.
    public final int dispatchKey;
    /**
     * Target of the current behaviour; its runtime type must match the method called, as each
     * method casts it directly.
     */
    public Object instance_field;

    /**
     * The flag is ignored and instance_field starts null.
     */
    public DispatchHolder(int key, boolean flag) {
        this.dispatchKey = key;
    }

    private final void ignore(RequestInfo requestInfo, ApiError apiError) {
    }

    public static DispatchHolder getInstance() {
        if (instance == null) {
            instance = new DispatchHolder(15, false);
        }
        return instance;
    }

    /**
     * When nothing is held yet, a provider is built first so clear() can still run on it. If no pool
     * id is stored, nothing is built and the call does nothing. Afterwards the field is null, so
     * the next ensure call builds a new provider.
     */
    public void clearCredentialsProvider() {
        if (((CognitoCachingCredentialsProvider) this.instance_field) == null) {
            ensureCredentialsProvider();
        }
        CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider = (CognitoCachingCredentialsProvider) this.instance_field;
        if (cognitoCachingCredentialsProvider != null) {
            cognitoCachingCredentialsProvider.clear();
            this.instance_field = null;
        }
    }

    @Override
    public void marshal(InputFieldWriter fieldWriter) throws IOException {
        // instance_field must hold a ClientInfo, as set by ClientInfo.marshaller().
        ClientInfo clientInfo = (ClientInfo) this.instance_field;
        fieldWriter.writeString("id", clientInfo.deviceId);
        // Device name, model and OS version come from Build when marshal runs, not from ClientInfo
        // fields.
        fieldWriter.writeString("deviceName", Build.DEVICE);
        fieldWriter.writeString("deviceModel", Build.MODEL);
        fieldWriter.writeString("os", "Android");
        fieldWriter.writeString("osVersion", Build.VERSION.RELEASE);
        fieldWriter.writeString("locale", clientInfo.locale);
        fieldWriter.writeString("build", clientInfo.build);
        fieldWriter.writeInt("appId", clientInfo.appId);
        SwitchableFactory paramKey = clientInfo.appVersion;
        // appVersion must be non-null; its own marshaller writes the nested object.
        fieldWriter.writeObject("appVersion", paramKey.marshaller());
        Object clubs = clientInfo.clubs.value;
        InputFieldMarshaller currentClubWriter = null;
        // A non-null clubs value is written through a MultiHandler bound to this holder; a null
        // value writes a null list.
        fieldWriter.writeList("clubs", clubs != null ? new MultiHandler(this, 0) : null);
        Object currentClub = clientInfo.currentClub.value;
        // An absent current club writes null; otherwise the value is cast to TokenHolder and its
        // marshaller writes the nested object.
        if (currentClub != null) {
            currentClubWriter = ((TokenHolder) currentClub).marshaller();
        }
        fieldWriter.writeObject("currentClub", currentClubWriter);
        fieldWriter.writeBoolean("pushEnabled", clientInfo.pushEnabled);
        // An absent value in any of these wrappers is written as a null string.
        fieldWriter.writeString("endPointArn", (String) clientInfo.endPointArn.value);
        fieldWriter.writeString("currentIdentity", (String) clientInfo.currentIdentity.value);
        fieldWriter.writeString("lastUsed", (String) clientInfo.lastUsed.value);
    }

    /**
     * Stores the target as given; marshal and the callback methods cast it to the type they
     * expect.
     */
    public DispatchHolder(Object target, int key) {
        this.dispatchKey = key;
        this.instance_field = target;
    }

    /**
     * Returns the cached provider when present. Otherwise it builds one from the identity pool id
     * and region stored in the session preferences, caches it in instance_field and returns it.
     * When no pool id is stored it returns null without caching anything, so a later call tries
     * again.
     */
    public CognitoCachingCredentialsProvider ensureCredentialsProvider() {
        CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider = (CognitoCachingCredentialsProvider) this.instance_field;
        if (cognitoCachingCredentialsProvider != null) {
            return cognitoCachingCredentialsProvider;
        }
        String string = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_IDENTITY_POOL_ID", null);
        if (string == null) {
            return null;
        }
        Regions regions = Regions.fromName(AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_IDENTITY_REGION", null));
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        AmazonCognitoIdentityClient identityClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), clientConfiguration);
        AWSEnhancedCognitoIdentityProvider identityProvider = new AWSEnhancedCognitoIdentityProvider(null, string, identityClient);
        // The same region is used for the identity client endpoint and for the caching provider.
        identityClient.setRegion(RegionUtils.getRegion(regions.getName()));
        CognitoCachingCredentialsProvider newProvider = new CognitoCachingCredentialsProvider(App.instance, identityProvider, regions);
        this.instance_field = newProvider;
        return newProvider;
    }

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        // instance_field must be a ResponseRunnable whose owner is a ScheduleListCallbacks. The
        // button shows the refresh spinner, reloads the schedule, then shows progress.
        ScheduleListCallbacks scheduleListCallbacks = (ScheduleListCallbacks) ((ResponseRunnable) this.instance_field).owner;
        scheduleListCallbacks.list.swipeRefreshLayout.setRefreshing(true);
        scheduleListCallbacks.list.reloadSchedule();
        scheduleListCallbacks.list.showProgress();
    }

    @Override
    public void onRequestFailure(ApiRequest apiRequest, ApiError apiError) {
        // instance_field must be a ProviderBookingFragment.
        Fragment fragment = (ProviderBookingFragment) this.instance_field;
        // Posted to the UI thread only when getActivity() returns a host; otherwise the error is dropped.
        if (fragment.getActivity() != null) {
            // The error is handled on the UI thread by an ApiResultTask with key 17.
            fragment.getActivity().runOnUiThread(new ApiResultTask(this, apiError, apiRequest, 17));
        }
    }

    /** Key 25, the developer settings' app id field: stores the new app id (k). */
    @Override
    public boolean onPreferenceChange(androidx.preference.Preference preference, Object newValue) {
        k(newValue);
        return true;
    }

    /**
     * Ignores null. Otherwise saves the value's string form under SHARED_PREFERENCE_APP_ID in the
     * config preferences with a synchronous commit, then shows the same text in the
     * EditTextPreference held in instance_field.
     */
    public void k(Object newValue) {
        if (newValue != null) {
            newValue.toString();
            String appId = newValue.toString();
            SharedPreferences.Editor edit = App.instance.getSharedPreferences("com.myfitapp.config", 0).edit();
            edit.putString("SHARED_PREFERENCE_APP_ID", appId);
            edit.commit();
            ((EditTextPreference) this.instance_field).setText(newValue.toString());
        }
    }

    @Override
    public void onRequestSuccess(ApiRequest apiRequest, Object result) {
        Fragment fragment = (ProviderBookingFragment) this.instance_field;
        if (fragment.getActivity() != null) {
            // Success is posted to the UI thread as a TaskRunnable with key 18, or dropped when
            // the fragment has no activity.
            fragment.getActivity().runOnUiThread(new TaskRunnable(18, this, apiRequest, false));
        }
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError apiError) {
        // Key 22 ignores failures. Every other key treats instance_field as a
        // GSTopUpCreditsActivity and posts the error through a ResponseRunnable with key 6.
        switch (this.dispatchKey) {
            case 22:
                return;
            default:
                ((GSTopUpCreditsActivity) this.instance_field).runOnUiThread(new ResponseRunnable(this, apiError, requestInfo, 6));
                return;
        }
    }

    @Override
    public void onRefresh() {
        // Swipe to refresh reloads the schedule list held in instance_field.
        GSActivityScheduleList scheduleList = (GSActivityScheduleList) this.instance_field;
        String tag = GSActivityScheduleList.class.getSimpleName();
        scheduleList.reloadSchedule();
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object result) {
        // Key 22 posts a DispatchRunnable with key 7 on the ScheduleBookingBase. Other keys cast
        // the result to ArrayList and post it through a ResponseRunnable with key 5 on the top-up
        // activity.
        switch (this.dispatchKey) {
            case 22:
                ((ScheduleBookingBase) this.instance_field).runOnUiThread(new DispatchRunnable(this, 7));
                return;
            default:
                ((GSTopUpCreditsActivity) this.instance_field).runOnUiThread(new ResponseRunnable(this, (ArrayList) result, requestInfo, 5));
                return;
        }
    }

    public DispatchHolder(int key) {
        this.dispatchKey = key;
        // The switch has only a default branch, so every key gets a new empty ArrayDeque as its
        // target.
        switch (key) {
            default:
                this.instance_field = new ArrayDeque();
                return;
        }
    }

}
