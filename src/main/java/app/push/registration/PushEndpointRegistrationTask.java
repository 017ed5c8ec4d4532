/*
 * Registers a push token with Amazon SNS as a platform endpoint on a background thread, then saves
 * the result on the UI thread. doInBackground reads the application ARN, the credentials and the
 * region from AppSession, and returns the created endpoint or null. onPostExecute acts only on a
 * non-null result: it stores the endpoint ARN, marks the session registered and asks for an
 * installation update.
 */
package app.push.registration;

import android.os.AsyncTask;

import app.session.AppSession;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.AppUtils;

public final class PushEndpointRegistrationTask extends AsyncTask<String, Void, CreatePlatformEndpointResult> {

    @Override
    public final CreatePlatformEndpointResult doInBackground(String... strings) {
        // Only the first argument is used as the token. With no arguments the task yields null and
        // nothing is stored.
        if (strings.length > 0) {
            String token = strings[0];
            final String arn = AppSession.getInstance().getSharedPreferences().getString("SHARED_PREFERENCE_APPLICATION_ARN", null);
            // An absent or empty application ARN, or missing credentials, ends the task with null
            // before any network call is made.
            if (arn != null && arn.length() > 0) {
                final BasicAWSCredentials credentials = AppSession.getInstance().getCredentials();
                if (credentials != null) {
                    AmazonSNSClient amazonSNSClient = new AmazonSNSClient(credentials);
                    amazonSNSClient.setRegion(RegionUtils.getRegion(AppUtils.parseRegion(AppSession.getInstance().getSharedPreferences().getString("SHARED_PREFERENCE_APP_EVENT_STREAM_REGION", null)).getName()));
                    try {
                        CreatePlatformEndpointRequest request = new CreatePlatformEndpointRequest();
                        request.setToken(token);
                        request.setPlatformApplicationArn(arn);
                        return amazonSNSClient.createPlatformEndpoint(request);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(CreatePlatformEndpointResult createPlatformEndpointResult) {
        if (createPlatformEndpointResult != null) {
            AppSession session = AppSession.getInstance();
            String endpointArn = createPlatformEndpointResult.getEndpointArn();
            String registrationId = MFFcmMessagingService.getRegistrationId();
            session.getEditor().putString("SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS", endpointArn);
            // The endpoint ARN is stored twice, once under a fixed key and once keyed by the
            // current registration id. Both edits go into the same editor and are committed
            // together on the next line.
            session.getEditor().putString(registrationId, endpointArn);
            session.getEditor().commit();
            AppSession.setRegistered(true);
            AppInstallationManager.updateAppInstallationIfNeeded();
        }
    }
}
