/*
 * Shows a payment page for a schedule item in the shared web view activity. launch builds a
 * one-off web module for the payment URL and passes the item and detail type as intent extras,
 * started with request code 21. onCreate clears all cookies, reads those extras and fills the
 * request headers before the base class is created. It then installs the payment web view client
 * and the native bridge, and records a payment-triggered event built from the URL's query
 * parameters.
 */
package com.albelix.myfitapplib.gs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;

import androidx.compose.runtime.q2_2;

import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.account.MultiCallbackAdapter;

import app.member.MemberProfile;

import org.json.JSONException;
import org.json.JSONObject;

import parcel.ParcelHelper;

import app.sybetix.PaymentJsBridge;
import app.sybetix.PaymentWebViewClient;

import app.fentelor.ScheduleBookingBase;

import app.session.AppSession;

import app.store.UserStore;

public class GSActivityPayment extends ActivityWebView {
    public FenteLorItem scheduleItem;
    /**
     * When true, an expired or unreadable access token is still sent as the bearer token instead
     * of requesting a new one.
     */
    public Boolean tokenFallbackAllowed = false;
    /**
     * Starts with the initial url, added in onCreate.
     */
    public final ArrayList visitedUrls = new ArrayList();
    /** The URL the payment page last redirected to (set by PaymentWebViewClient). */
    public String postPaymentRedirectUrl;
    /**
     * 332 by default; launch stores 333 when called with detailType 2.
     */
    public int detailType = 332;

    @Override
    public final EventRecorder createEvent() {
        EventRecorder recorder = new EventRecorder();
        recorder.module = getWebModule();
        // The provider id is recorded, and the stored member for it, if any, adds its member id
        // under both externalIdentityId and memberId.
        recorder.setString(getWebModule().getProviderIdAsString(), "externalIdentityProvider");
        recorder.setScreenName(getScreenName());

        MemberProfile member = null;
        member = UserStore.getUserByProviderId(getWebModule().getProviderIdAsString());
        if( member!=null ){
            recorder.setString(member.getMemberId(), "externalIdentityId");
            recorder.setString(member.getMemberId(), "memberId");
        }

        WebModule module  = getWebModule();
        if(module!=null){
            recorder.module = module;
        }

        return recorder;
    }

    public final EventRecorder buildSessionEvent(GSBaseRequest request){
        EventRecorder recorder = createEvent();

        if( request!=null ){
            recorder.setValue(request.url, "url");
            recorder.setValue(request.duration, "duration");
            recorder.setString(request.authType, "authType");
            if( request.tokenExpiry!=null ){
                // tokenExpiry is in seconds and is scaled to milliseconds for Date, so 1000
                // becomes Date(1000000 ms) before formatting.
                recorder.setString(DateHelper.formatUtcSeconds(new Date( request.tokenExpiry*1000L)), "tokenExpiry");
            }
            // With method 1 the payload is logged as body; otherwise it is logged as params. The
            // other key is set to null in both branches.
            if( request.requestMethod==1 ) {
                recorder.setValue(request.payload, "body");
                recorder.setValue(null, "params");

            }else{
                recorder.setValue(null, "body");
                recorder.setValue(request.payload, "params");
            }
            recorder.setValue(request.apiVersion, "apiVer");
        }
        return recorder;
    }

    public final void attachAuthHeaders(){
        MemberProfile member = UserStore.getUserByProviderId(getWebModule().getProviderIdAsString());
        if( member==null )
            member=null;
        HashMap headers = requestHeaders;
        if( member!=null ){
            // With ACCEPT_JWT_TOKEN set, a bearer token is used; otherwise the member's user name
            // and password go out as plain headers.
            if( GSSessionManager.getInstance().getPreferences().getBoolean("ACCEPT_JWT_TOKEN", false) ){
                String jwtTokenToUse = null;

                if( member.getAccessToken()!=null ){
                    //check for token expiry ( 1 min )
                    String token = member.getAccessToken();
                    try {
                        String base64Payload = AppUtils.decodeJwtPayload(token);
                        JSONObject jsonPayload = new JSONObject(base64Payload);
                        // Subtracting 60 rejects a token that expires within a minute. For
                        // example, with exp 1000, the token is used only while the clock reads
                        // below 940 seconds.
                        Long expiry = jsonPayload.getLong("exp") - 60; //60 SECS BUFFER
                        if (expiry > (new Date()).getTime() / 1000)
                            jwtTokenToUse = member.getAccessToken();
                    } catch (Exception err) {
                        err.printStackTrace();
                    }

                    //if token expired or unreadable, reuse it when tokenFallback allowed, else request a new one
                    if( jwtTokenToUse==null ){
                        if( tokenFallbackAllowed ) {
                            headers.put("Authorisation", "Bearer " + member.getAccessToken());

                        }else{
                            // With no fallback allowed, no Authorisation header is set here; a
                            // token request is started through a callback adapter tagged 17.
                            showLoading();
                            GSBaseRequest request = new GSTokenRequest(new MultiCallbackAdapter(GSActivityPayment.this, 17));
                            request.providerId = getWebModule().getProviderIdAsString();
                            request.start();
                        }
                    }else {
                        headers.put("Authorisation", "Bearer " + jwtTokenToUse);
                    }
                }
            }else{
                headers.put("user", member.getUserName());
                headers.put("pw", member.getPassword());
            }
        }
        // Added even without a member; the value is null when the preference is absent.
        headers.put("AuthenticationKey", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_GS_API_KEY", null));
    }

    public static void launch(ScheduleBookingBase fragment, String paymentURL, com.albelix.module.Module module, FenteLorItem scheduleItem, int detailType ){
        Intent intent = new Intent(fragment, GSActivityPayment.class);
        WebModule wm = new WebModule();
        wm.setWebViewUrl(paymentURL);
        wm.setId(module.id);
        wm.setType(com.albelix.module.Module.ModuleType.WEB_VIEW);
        wm.setName("Payment");
        wm.setIdentityProviderId(module.getIdentityProviderId());
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, wm));
        intent.putExtra("FenteLorItem.PARCEL_KEY", ParcelHelper.wrap(FenteLorItem.class, scheduleItem));
        // Only detailType 2 maps to 333; every other value is stored as 332.
        if(detailType==2) {
            intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);
        }
        else
        {
            intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 332);
        }
        fragment.startActivityForResult(intent, 21);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Cookies are cleared first, so the payment page starts without any earlier session
        // cookies.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        scheduleItem = (FenteLorItem) ParcelHelper.unwrap(getIntent().getParcelableExtra("FenteLorItem.PARCEL_KEY"));
        detailType = getIntent().getIntExtra("GS_DETAIL_TYPE_PARCEL_KEY", 332);
        // Headers are filled before super.onCreate runs.
        attachAuthHeaders();
        super.onCreate(savedInstanceState);
        webView.setWebViewClient( new PaymentWebViewClient(this));
        visitedUrls.add(url);
        PaymentJsBridge bridge = new PaymentJsBridge();
        GSActivityPayment.class.toString();
        bridge.activity = this;
        webView.addJavascriptInterface(bridge, "NativeBridge");
        EventRecorder recorder = createEvent();
        recorder.setString(EventType.GS_PAYMENT_TRIGGERED.getValue(), "eventType");
        // For a URL with ?bookingRef=B7&useCashless=1, the payload is
        // {"bookingRef":"B7","useCashless":"1"} and sourceId is B7. The topUpId parameter is
        // stored under the key "topupId".
        Uri webSource = Uri.parse(url);
        String topUpId = webSource.getQueryParameter("topUpId");
        String bookingRef = webSource.getQueryParameter("bookingRef");
        JSONObject payload = new JSONObject();
        recorder.setValue(url, "url");
        if(topUpId!=null)
        {
            try {
                payload.put("topupId", topUpId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(bookingRef!=null)
        {
            try {
                payload.put("bookingRef", bookingRef);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(webSource.getQueryParameter("useCashless")!=null)
        {
            try {
                payload.put("useCashless", webSource.getQueryParameter("useCashless"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        recorder.setValue(payload, "params");
        // sourceId prefers topUpId over bookingRef and is left unset when neither is present.
        if(topUpId!=null)
        {
            recorder.setString(topUpId,"sourceId");
        }
        else if(bookingRef!=null)
        {
            recorder.setString(bookingRef,"sourceId");
        }
        recorder.addExtra("bookingRef", bookingRef);
        recorder.addExtra("topUpId", topUpId);
        recorder.addExtra("usePoints", webSource.getQueryParameter("usePoints"));
        q2_2.u(recorder, "useCashless", webSource.getQueryParameter("useCashless"));
    }
}
