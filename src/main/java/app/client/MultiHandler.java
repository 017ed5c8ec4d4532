/*
 * Implements many unrelated callback interfaces in one class, with the public target object cast
 * to whatever type each callback needs. The kind number chooses a branch in onSuccess and
 * onFailure. Most other methods ignore kind and rely only on target: scanner activity, API
 * request, settings fragment, slot picker, DispatchHolder or SwitchableFactory. A caller must pair
 * each constructor with the interface it will be used through. A target of another type makes that
 * method throw ClassCastException.
 */
package app.client;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.apollographql.apollo.api.Input;
import androidx.compose.runtime.q2_2;
import com.apollographql.apollo.api.InputFieldMarshaller;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.apollographql.apollo.api.InputFieldWriter;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.entity.ActivityGroup;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.gsClass.modal.WalletState;
import com.albelix.module.Module;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.BooleanResponseCallback;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;





import app.bookings.BookingsResponse;

import com.albelix.info.DispatchCallback;

import app.account.ObjectUtils;




import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;



import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;




import app.member.MemberProfile;


import network.ApiError;
import network.RequestInfo;
import network.AsyncCallback;

import parcel.ParcelHelper;




import api.ApiRequest;

import app.fentelor.ResponseRunnable;

import app.activity.callbacks.ScreenUpdateTask;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;


import app.session.AppSession;


import app.booking.SlotPickerBase;




import settings.ui.DeveloperSettingsFragment;


/**
 * Which interface method works depends on the runtime type of target, so one instance serves only
 * the callbacks whose cast matches it.
 */
public final class MultiHandler implements InputFieldMarshaller, InputFieldWriter.ListWriter, FlashMessageListener, BooleanResponseCallback, AsyncCallback, BarcodeCallback, AWSCredentialsProvider, Preference.OnPreferenceClickListener {

    /**
     * Public and not final; the single-int constructor leaves it null until a caller assigns it.
     */
    public Object target;

    /**
     * Read only by onSuccess and onFailure: 18, 27 and 28 have their own branches, and every other
     * value falls to the token-request branch.
     */
    public final int kind;

    public MultiHandler(int source) {
        this.kind = source;
    }

    /**
     * Sets kind 25 with a DispatchHolder(28) target, the shape write() needs, because write()
     * reads instance_field from that holder.
     */
    public MultiHandler() {
        this.kind = 25;
        this.target = new DispatchHolder(28);
    }

    /**
     * SwitchableFactory uses this form with kind 1, so that marshal() can read the factory's
     * primary and secondary inputs.
     */
    public MultiHandler(Object src, int source) {
        this.target = src;
        this.kind = source;
    }

    @Override
    public AWSCredentials getCredentials() {
        // Returns the stored credentials object itself, so the same keys are handed out on every
        // call.
        return (BasicAWSCredentials) target;
    }

    /** The credentials are fixed, so there is nothing to refresh. */
    @Override
    public void refresh() {
    }

    /**
     * Debounces scans: a code is acted on only when the same text is seen again more than 200 ms
     * after it first appeared. For example, "A" read at t=1000 sets lastScanTime to 1000 and
     * elapsed is 0, so nothing happens; "A" again at t=1250 gives 250 > 200 and the code fires.
     */
    @Override
    public void barcodeResult(BarcodeResult barcodeScannedEvent) {

        com.google.zxing.Result result = barcodeScannedEvent.getResult();

        // Frames with no decoded text leave all timer state untouched.
        if (result.getText() != null) {
            // Returning before any state update means frames seen while a scan is being opened
            // neither move the timer nor change lastScannedCode.
            if (((QRCodeScannActivity) target).isScanOpenRequested) {
                return;
            }
            // Reset the timer if we encounter a different barcode
            if (!result.getText().equals(((QRCodeScannActivity) target).lastScannedCode)) {
                ((QRCodeScannActivity) target).lastScanTime = System.currentTimeMillis();
            }

            // Update the last scanned QR code content
            ((QRCodeScannActivity) target).lastScannedCode = result.getText();

            // Check if the delay has finished and the QR code hasn't been scanned again
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - ((QRCodeScannActivity) target).lastScanTime;
            // After a hit, lastScanTime is 0 and lastScannedCode keeps its text, so if
            // isScanPaused is later cleared, the same code passes the 200 ms test on its next
            // frame.
            if (elapsedTime > 200 && !((QRCodeScannActivity) target).isScanPaused) {
                // Mark scanning as paused to prevent multiple scans
                ((QRCodeScannActivity) target).isScanPaused = true;

                // Reset the timer
                ((QRCodeScannActivity) target).lastScanTime = 0;

                // Perform the desired operation with the scanned QR code content
                ((QRCodeScannActivity) target).onCodeScanned(((QRCodeScannActivity) target).lastScannedCode);
                ((QRCodeScannActivity) target).barcodeScanner.pause();

                // Vibrate the device for 400 milliseconds
                Vibrator vibrator = (Vibrator) ((QRCodeScannActivity) target).getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(400);
            }
        }

    }

    @Override
    public void onResult(Boolean success, ApiError error) {
        // Either way, the request's own error response is passed to handleErrorResponse. On
        // failure it is first flagged with isForceLogoutFailed and code 1013; on success it goes
        // on unchanged.
        ApiRequest request = (ApiRequest) target;
        if (!success) {
            request.getErrorResponse().isForceLogoutFailed = true;
            request.getErrorResponse().setErrorCode(1013);
        }
        request.handleErrorResponse(request.getErrorResponse());
    }

    @Override
    public void onSuccess(RequestInfo request, Object resultPayload) {
        // The three screen cases hand the result to the activity through runOnUiThread, so views
        // are touched only on the UI thread. The success codes are 3, 15 and 2, and onFailure uses
        // 4, 16 and 3 for the same screens.
        switch (kind) {
            case 18:
                WalletState response = (WalletState) resultPayload;
                ((GSTopUpCreditsActivity) target).runOnUiThread(new ResponseRunnable(this, response, request, 3));
                return;
            case 27:
                MemberProfile memberProfile = (MemberProfile) resultPayload;
                ((BLLoginActivity) target).runOnUiThread(new ResponseRunnable(this, memberProfile, request, 15));
                return;
            case 28:
                BookingsResponse bookings = (BookingsResponse) resultPayload;
                ((BLMyBookingsViewActivity) target).runOnUiThread(new ScreenUpdateTask(2, this, bookings));
                return;
            // Reached for any kind other than 18, 27 or 28, and treats target as the GSBaseRequest
            // that issued the call.
            default:
                GSTokenRequest tokenResult = (GSTokenRequest) resultPayload;
                GSBaseRequest eventTracker = ((GSBaseRequest) target);

                // The request is completed before its success event is built.
                eventTracker.complete();
                EventRecorder recorder = eventTracker.createEvent(((GSBaseRequest) request));
                q2_2.t(EventType.GS_TOKEN_SUCCESS, recorder, "eventType", "sourceId", null);
                // The status 200 is a constant here, not read from the response.
                ObjectUtils.sendFields(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
        }
    }

    @Override
    public void onFailure(RequestInfo request, ApiError apiError) {
        // Mirrors onSuccess kind for kind, sending the ApiError instead of a payload.
        switch (kind) {
            case 18:
                ((GSTopUpCreditsActivity) target).runOnUiThread(new ResponseRunnable(this, apiError, request, 4));
                return;
            case 27:
                ((BLLoginActivity) target).runOnUiThread(new ResponseRunnable(this, apiError, request, 16));
                return;
            case 28:
                ((BLMyBookingsViewActivity) target).runOnUiThread(new ScreenUpdateTask(3, this, apiError));
                return;
            default:
                GSBaseRequest eventTracker = ((GSBaseRequest) target);
                ApiError error = apiError;
                // The request's listener hears of the failure first. An event is then built, given
                // the error's attributes, recorded and flushed at once.
                eventTracker.listener.onFailure(request, error);
                EventRecorder recorder = eventTracker.createEvent(((GSBaseRequest) request));
                q2_2.t(EventType.GS_TOKEN_FAILURE, recorder, "eventType", "sourceId", null);
                recorder.putErrorAttributes(error);
                recorder.recordEvent();
                recorder.flushEvents();
                return;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ClipboardManager clipboard = (ClipboardManager) ((DeveloperSettingsFragment) target).getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the session identifier under the clip label "id".
        ClipData clip = ClipData.newPlainText("id", AppSession.getIdentifier()
        );
        clipboard.setPrimaryClip(clip);

        //Toast message on preference click
        Toast.makeText(((DeveloperSettingsFragment) target).getActivity(),
                "Copied",
                Toast.LENGTH_SHORT)
                .show();
        // Returning true tells the preference framework the click was handled.
        return true;
    }

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        try {
            Module module;
            ActivityGroup site;

            SlotPickerBase activity = (SlotPickerBase) target;
            module = activity.getModule();
            site = activity.scheduleItem.getSite();

            Intent loginIntent = new Intent(activity, GSLoginActivity.class);
            loginIntent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.class, module));
            loginIntent.putExtra("SITE_PARCEL_KEY", ParcelHelper.wrap(ActivityGroup.class, site));
            // The login result comes back to the slot picker's onActivityResult with request code
            // 111.
            activity.startActivityForResult(loginIntent, 111);
        } catch (Exception e) {
        }
    }

    @Override
    public void write(InputFieldWriter.ListItemWriter visitor) throws IOException {
        // Walks the clubs list held in the ClientInfo inside the DispatchHolder target, writing
        // one object per item; an empty list writes nothing.
        Iterator iterator = ((List) ((ClientInfo) ((DispatchHolder) target).instance_field).clubs.value).iterator();
        while (iterator.hasNext()) {
            TokenHolder holder = (TokenHolder) iterator.next();
            // Each item is a TokenHolder, whose marshaller writes that club's entry.
            InputFieldMarshaller node = holder.marshaller();
            visitor.writeObject(node);
        }
    }

    @Override
    public void possibleResultPoints(List list) {
    }

    @Override
    public void marshal(InputFieldWriter writer) throws IOException {
        // Target is a SwitchableFactory of kind 1, whose primary and secondary are Input values,
        // so the casts below hold.
        SwitchableFactory factory = (SwitchableFactory) target;
        writer.writeString("id", (String) ((Input) factory.primary).value);
        // Stays null when the installations input has no value, so writeList receives a null list
        // writer.
        InputFieldWriter.ListWriter installations = null;
        if (((Input) factory.secondary).value != null) {
            installations = new DispatchCallback(this, 9);
        }
        writer.writeList("appInstallations", installations);
    }

}
