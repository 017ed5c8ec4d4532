/*
 * Unlocks access from a deep link that carries a pin and a code. Once login gives a user, it works
 * through a queue of steps in pendingSteps. processNextStep only starts the step at the head of
 * the queue and never removes it. The callbacks AccessGrantedRunnable, AccessFailedRunnable and
 * UserProfileCallback each remove their own step before calling processNextStep again, or the same
 * step would run again. A reloaded profile with a different card adds a background access request
 * to the end of the queue.
 */
package com.albelix.accessControl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.foundation.text.input.internal.selection.r0_2;

import app.login.BaseLoginActivity;
import app.particle.ParticleAccessRequest;

import com.albelix.bettergll.R;
import com.albelix.utils.AppUtils;

import app.store.UserStore;
import app.member.MemberProfile;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessControlActivity extends BaseLoginActivity {

    /**
     * processNextStep has a branch for each of the first three values. None has no branch there.
     */
    public enum AccessStep {
        loadUserProfileInBackground,
        fireAccessControl,
        fireAccessBackground,
        None
    }

    public ImageView imageView;

    public TextView messageView;
    public ProgressBar progressBar;
    /**
     * The step at index 0 is always the one processNextStep acts on.
     */
    public final ArrayList<AccessStep> pendingSteps = new ArrayList<>();
    public String accessPin;
    public String accessCode;

    public String appUrl;

    public MemberProfile memberProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.access_control_activity);


        this.flashMessage =  this.findViewById(R.id.flash_message);
        RelativeLayout frame = this.findViewById(R.id.access_control_frame);
        progressBar = findViewById(R.id.loadingIndicator);
        imageView = findViewById(R.id.access_control_image);
        messageView = findViewById(R.id.access_control_info);

        AppUtils.setupActivity(this, true);

        getDelegate().setTitle("Access Control");
        setupToolbar();

        // The params must be JSON like {"p":"1234","c":"abcd"}. If "c" is missing, accessPin is
        // already set when getString throws, so accessCode stays null and the error flash below is
        // shown.
        if (deepLinkInfo != null && deepLinkInfo.getParams() != null) {
            appUrl = deepLinkInfo.getAppUrl();
            JSONObject jo = null;
            try {
                jo = new JSONObject(deepLinkInfo.getParams());
                accessPin = jo.getString("p");
                accessCode = jo.getString("c");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            progressBar.setVisibility(View.GONE);
            showFlashMessage(getString(R.string.mf_particle_not_found_error_title),getString(R.string.mf_particle_not_found_error_description));
        }

        if(accessPin != null && accessCode != null ) {
            startLogin();
        }else {
            progressBar.setVisibility(View.GONE);
            showFlashMessage(getString(R.string.mf_particle_not_found_error_title),getString(R.string.mf_particle_not_found_error_description));
        }

    }

    @Override
    public void onUserReady(MemberProfile profile) {

        memberProfile = profile;

        messageView.setText(getString(R.string.mf_particle_access_request_progress_message));

        // The access request is queued ahead of the background profile reload, so the user gets
        // access before the card is checked again.
        pendingSteps.add(AccessStep.fireAccessControl);
        pendingSteps.add(AccessStep.loadUserProfileInBackground);

        processNextStep();

    }

    @Override
    public boolean needsProfileSetup(MemberProfile profile) {
        // Example: a profile whose card id is "" needs setup only while no login is in progress.
        return (profile.getCardId() == null || profile.getCardId().isEmpty()) && !loginInProgress;
    }

    @Override
    public void showLoading() {

        messageView.setText(getString(R.string.mf_particle_access_request_progress_message));
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {

        progressBar.setVisibility(View.GONE);

    }

    public void requestAccess(boolean legendBackgroundRefresh) {


        // Only a known profile with no card id is refused here, and the member-card error is shown
        // without sending a request.
        if(memberProfile != null && (memberProfile.getCardId() == null || memberProfile.getCardId().isEmpty() )) {
            progressBar.setVisibility(View.GONE);
            showFlashMessage(getString(R.string.mf_particle_member_card_error_title),getString(R.string.mf_particle_member_card_error_description));
            return;
        }

        r0_2 key =  new r0_2(this,legendBackgroundRefresh);
        ParticleAccessRequest request = new ParticleAccessRequest(key);
        request.otpCode = "OTPMismatch";
        request.particleId = accessPin;
        request.httpMethod = "POST";
        JSONObject payload = new JSONObject();
        request.addParam("code",accessCode);
        // The request parameter url is appUrl, while the payload url set below is the full deep
        // link URL.
        request.addParam("url",appUrl);

        try {
            payload.put("code", accessCode);
            payload.put("url", deepLinkInfo.getDeepLinkUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //add provider specific params
        if(memberProfile.getProviderType().equalsIgnoreCase("legend")) {

            try {
                request.addParam("firstname",memberProfile.getFirstName());
                payload.put("firstname",memberProfile.getFirstName());
                request.addParam("lastName",memberProfile.getLastName());
                payload.put("lastName",memberProfile.getLastName());
                request.addParam("cardId",memberProfile.getCardId());
                payload.put("cardId",memberProfile.getCardId());

                JSONObject mdobj = null;
                String metaData = memberProfile.getMetaData();
                // Metadata like {"membership":{"memberNo":"77"}} adds memberId 77. If membership
                // is missing, the inner catch leaves memberId out. If the metadata is not JSON,
                // the outer catch stops here, after the names and cardId have already been added.
                mdobj = new JSONObject(metaData);

                try {
                    if(mdobj.getJSONObject("membership") !=null) {
                        if(mdobj.getJSONObject("membership").getString("memberNo") !=null) {
                            request.addParam("memberId", mdobj.getJSONObject("membership").getString("memberNo"));
                            payload.put("memberId", mdobj.getJSONObject("membership").getString("memberNo"));

                        }
                    }
                }catch (Exception ex) {
                    // member doesn't have a membership number
                }


            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        else if(memberProfile.getProviderType().equalsIgnoreCase("bl")) {

            request.addParam("firstname",memberProfile.getFirstName());
            request.addParam("lastName",memberProfile.getLastName());
            request.addParam("memberId",memberProfile.getMemberId());
            request.addParam("cardId",memberProfile.getCardId());

            try {

                payload.put("cardId",memberProfile.getCardId());
                payload.put("memberId",memberProfile.getMemberId());
                payload.put("lastName",memberProfile.getLastName());
                payload.put("firstname",memberProfile.getFirstName());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // userId is added for every provider type whenever UserStore has a user for the current
        // account.
        if(UserStore.getMFUserForCurrentAccount() != null) {
            request.addParam("userId",UserStore.getMFUserForCurrentAccount().getMemberId());
            try {
                payload.put("userId",UserStore.getMFUserForCurrentAccount().getMemberId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The payload is attached only after all the provider fields have been added to it.
        request.payload = payload;

        request.execute();

    }

    public void processNextStep() {

        // An empty queue only hides the loading indicator, which ends the chain.
        if(pendingSteps.size() == 0) {

            hideLoading();
        }else {

            AccessStep nextStep = pendingSteps.get(0);

            if(nextStep == AccessStep.fireAccessControl) {
                showLoading();
                requestAccess(false);
            }else if(nextStep == AccessStep.loadUserProfileInBackground ) {
                // The card id is taken before the reload so that UserProfileCallback can compare
                // it with the card id of the reloaded profile.
                final String cardID = memberProfile.getCardId();
                loginByProviderType(memberProfile, new UserProfileCallback(this, cardID));
            }else if(nextStep == AccessStep.fireAccessBackground) {
                requestAccess(true);
            }
        }

    }
}
