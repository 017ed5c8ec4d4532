/*
 * Runs a camera barcode scanner screen that decodes continuously, with an optional NFC route and a
 * family-access banner. onCreate first calls setupScanner, which runs super.onCreate, checks the
 * camera permission and builds the decoder from intent extras. onCreate then binds the views,
 * decides whether NFC controls appear from the adapter, the module settings and the drawer flag,
 * and may start a "scan.open" licence check. onPause and onResume pause and resume decoding and
 * refresh the family-access banner, which also publishes the current member to AppSession.
 * onCodeScanned records the scan type, opens the code as an app link and logs it; a failed link
 * restarts decoding.
 */
package com.albelix.qrcodescanner;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v4.media.session.r_2;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;

import app.session.AppSession;

import app.client.MultiHandler;

import app.belrolor.BelroLorBottomSheet;
import belrolor.GetSessionRunnable;
import belrolor.GetSessionResultRunnable;

import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.bettergll.R;
import com.albelix.gsClass.belroLor.LinkedMemberBooking;
import com.albelix.home.NFCReader;
import com.albelix.module.QRCodeScanner;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SourceInfo;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.EnumMap;
import java.util.Set;


import loading.LoadingIndicator;

import network.ApiError;

import org.json.JSONObject;

import loaders.FontLoader;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import callbacks.FavouriteState;
import app.listeners.LegendLicenceCallback;

import listeners.BannerClickListener;
import listeners.AddToWaitListSuccessRunnable;

public class QRCodeScannActivity extends BaseActivity implements LoadingIndicator {
    public DecoratedBarcodeView barcodeScanner;
    public ProgressBar progressBar;
    public String lastScannedCode = null;
    public long lastScanTime = 0L;
    public boolean isScanPaused = false;
    public FlashMessage flashMessage;
    public String moreInfoUrl;
    public boolean isScanOpenRequested = false;

    public LinearLayout alwaysUseLayout, nfcSwitchView, nfcTitleView, orLayoutView, belroLorInfoLayout;
    public ImageView nfcButtonImage;
    public RobotoButton scanButton, moreInfoButton;
    public Switch nfcSwitch;
    public TextView scanDetailsText, scanPositionText;
    /**
     * Built at field initialization so the handler already exists when setupScanner passes it to
     * decodeContinuous.
     */
    public final MultiHandler barcodeCallback = new MultiHandler((Object) this, 24);
    public Boolean isNfcEnabled, hasNfcAdapter, isFromDrawer;
    public NfcAdapter nfcAdapter;
    public AlertDialog alertDialog;
    public boolean isBelroLor;
    public GetSessionResultRunnable belroLorManager;

    /**
     * The boxed Booleans start as false, so later unboxing such as `if (isFromDrawer)` and
     * `hasNfcAdapter && isNfcEnabled` never meets a null default.
     */
    public QRCodeScannActivity() {
        isNfcEnabled = false;
        isFromDrawer = false;
        hasNfcAdapter = false;
        isBelroLor = false;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qr_code_scanning_activity);
        // setupScanner runs super.onCreate and looks up zxing_barcode_scanner and title_view, so
        // the layout must already be inflated here.
        setupScanner(savedInstanceState);

        // updateBelroLorInfo, reached from onResume, and release in onDestroy both read this
        // field, so it must be assigned before the first resume.
        belroLorManager = new GetSessionResultRunnable(new GetSessionRunnable());
        AppUtils.applyActivityFlag(this, true);
        if (getModule() != null && getModule().getName() != null)
            getDelegate().setTitle(getModule().getName());
        else
            getDelegate().setTitle(getString(R.string.scanner));
        applyToolbarStyle();
        // Each extra is read in its own try, so a failure leaves the constructor's false in place
        // without skipping the next read.
        try {
            isFromDrawer = getIntent().getBooleanExtra("isFromDrawer", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isBelroLor = getIntent().getBooleanExtra("isBelroLor", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        alwaysUseLayout = (LinearLayout) findViewById(R.id.always_use_layout);
        nfcButtonImage = (ImageView) findViewById(R.id.nfc_button_img);
        scanButton = (RobotoButton) findViewById(R.id.scan_button);
        nfcSwitchView = (LinearLayout) findViewById(R.id.nfc_switch_view);
        nfcSwitch = (Switch) findViewById(R.id.nfc_switch);
        moreInfoButton = (RobotoButton) findViewById(R.id.more_info);
        orLayoutView = (LinearLayout) findViewById(R.id.or_layout_view);
        nfcTitleView = (LinearLayout) findViewById(R.id.nfc_title_view);
        WebView contentWebView = null;
        try {
            contentWebView = (WebView) findViewById(R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is false both when the device has no NFC and when getDefaultAdapter threw.
        hasNfcAdapter = nfcAdapter != null;

        if (getModule() != null) {
            QRCodeScanner mModule = getModule();
            if (mModule != null) {
                try {
                    isNfcEnabled = mModule.getNfcEnabled();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    moreInfoUrl = mModule.getMoreInfoUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Opening from the drawer turns the NFC option on whatever the module says.
        if (isFromDrawer) isNfcEnabled = true;

        if (hasNfcAdapter && isNfcEnabled) {
            nfcButtonImage.setVisibility(View.VISIBLE);
            alwaysUseLayout.setVisibility(View.VISIBLE);

            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                orLayoutView.setVisibility(View.VISIBLE);
                nfcSwitchView.setVisibility(View.VISIBLE);
                //Show moreInfo button
                if (moreInfoUrl != null) {
                    moreInfoButton.setVisibility(View.VISIBLE);

                    moreInfoButton.setOnClickListener(new BannerClickListener(this, 1));

                }

                // When q2_2.z returns true for "isNfcChosenBydefault", the switch starts checked
                // and the NFC reader screen opens straight from onCreate.
                if (q2_2.z("isNfcChosenBydefault", false)) {
                    //set Nfc_switch_On by default
                    nfcSwitch.setChecked(true);

                    //open nfc reader screen by default
                    this.openNfcReader();

                } else {
                    nfcSwitch.setChecked(false);

                }

                //set switch on or off listner
                nfcSwitch.setOnCheckedChangeListener(new AddToWaitListSuccessRunnable());


            } else {
                hideNfcViews();
            }


        } else {
            hideNfcViews();
        }

        // The scan button listener is attached on every path, even when hideNfcViews has made the
        // button invisible.
        scanButton.setOnClickListener(new BannerClickListener(this, 0));

        if (r_2.q == null) {
            r_2.q = new r_2(12);
        }

        r_2.q.r(this);

        // initialize family access layouts
        belroLorInfoLayout = (LinearLayout) findViewById(R.id.llBelroLorInfo);
        scanDetailsText = (TextView) findViewById(R.id.tvScanDetails);
        scanPositionText = (TextView) findViewById(R.id.tvScanPosition);

        // licence check when the scanner opens
        if (q2_2.z("LICENCE_CHECK_SCAN_OPEN_KEY", false)) {
            // The family-access route passes ignoreBookingList=true. The other route sets
            // isScanOpenRequested and passes a callback bound to this activity.
            if (isBelroLor) {
                JSONObject params = new JSONObject();
                // put can throw JSONException; catching it lets the licence check still start,
                // with empty params in that case.
                try {
                    params.put("ignoreBookingList", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AuthFlowHandler.getInstance().start(this, "scan.open", null, params, new FontLoader(25));
            } else {
                isScanOpenRequested = true;
                AuthFlowHandler.getInstance().start(this, "scan.open", null, null, new LegendLicenceCallback(this, 3));
            }
        }
    }

    /**
     * GONE views give up their layout space while INVISIBLE ones keep it, so the surrounding
     * layout holds its shape where INVISIBLE is used.
     */
    public final void hideNfcViews() {
        orLayoutView.setVisibility(View.GONE);
        nfcButtonImage.setVisibility(View.INVISIBLE);
        nfcSwitch.setVisibility(View.GONE);
        scanButton.setVisibility(View.INVISIBLE);
        moreInfoButton.setVisibility(View.INVISIBLE);
        alwaysUseLayout.setVisibility(View.INVISIBLE);

        nfcTitleView.setVisibility(View.GONE);

    }

    public final void setupScanner(Bundle savedInstanceState) {
        pendingRequest = AnalyticsEventType.MODULE_OPEN;

        super.onCreate(savedInstanceState);

        AppUtils.applyActivityFlag(this, true);

        // When the rationale flag is set, the in-screen message replaces the system dialog.
        // Otherwise the permission is requested with code 100, the code onRequestPermissionsResult
        // checks.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showCameraPermissionMessage();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            }
        }

        barcodeScanner = findViewById(R.id.zxing_barcode_scanner);
        // decode continuously, passing results through the wrapped callback
        // Continuous mode keeps decoding after each result instead of stopping at the first one.
        barcodeScanner.decodeContinuous(barcodeCallback);

        // Formats, hints, character set and scan type all come from the launching intent.
        // SCAN_TYPE falls back to 2 when absent.
        Set formats = com.google.zxing.client.android.DecodeFormatManager.parseDecodeFormats(getIntent());
        EnumMap hints = (EnumMap) com.google.zxing.client.android.DecodeHintManager.parseDecodeHints(getIntent());
        String characterSet = getIntent().getStringExtra("CHARACTER_SET");
        int scanType = getIntent().getIntExtra("SCAN_TYPE", 2);

        barcodeScanner.setDecoderFactory(new com.journeyapps.barcodescanner.DefaultDecoderFactory(formats, hints, characterSet, scanType));

        // set title
        TextView titleView = findViewById(R.id.title_view);
        titleView.setText(R.string.mf_qr_scan_alert_message);
    }

    /**
     * pauseScanner and resumeScanner themselves call super.onPause and super.onResume, which is
     * why onPause and onResume only delegate to them.
     */
    public final void pauseScanner() {
        super.onPause();
        barcodeScanner.pause();
    }

    public final void resumeScanner() {
        super.onResume();
        barcodeScanner.resume();
        // Clearing these keeps scan state from before the pause out of the resumed session.
        isScanPaused = false;
        lastScannedCode = null;

        // flashMessage is only set once showCameraPermissionMessage has run, and it is hidden here
        // once the camera permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (flashMessage != null)
                flashMessage.hide(true);
        }
    }

    @Override
    public final void onPause() {
        pauseScanner();
    }

    @Override
    public final void onResume() {
        resumeScanner();
        updateBelroLorInfo();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only an explicit non-granted result for request 100 shows the message again. An empty
        // grantResults array, which is what a cancelled request gives, is ignored.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showCameraPermissionMessage();
        }
    }

    public final void openNfcReader() {
        // The reader receives "moduleName" with the same fallback to the scanner string as the
        // title in onCreate.
        Intent reader = new Intent(this, NFCReader.class);
        if (getModule() != null && getModule().getName() != null)
            reader.putExtra("moduleName", getModule().getName());
        else
            reader.putExtra("moduleName", getString(R.string.scanner));
        startActivity(reader);
    }

    /**
     * Handle permissions
     */
    public final void showCameraPermissionMessage() {
        // Assigning the field here lets resumeScanner hide the message later.
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        flashMessage.setSubTitleText(getString(R.string.qr_code_scanner_grand_permission_suggestion));
        flashMessage.hideButtonIcon();
        flashMessage.setButtonText(getString(R.string.open_settings));
        flashMessage.setOnButtonClickListener(new FavouriteState(this, 3));
        flashMessage.show();
    }

    @Override
    public final QRCodeScanner getModule() {
        // Narrows the base module with a cast, which throws ClassCastException if the module is
        // not a QRCodeScanner.
        return (QRCodeScanner) super.getModule();
    }

    public final void updateBelroLorInfo() {
        LinkedMemberBooking user = belroLorManager.getUserForScan();
        // faLinkedMemberDetails (what the gate.open licence check sends) is overwritten on every
        // resume, including with null and outside family access.
        AppSession.getInstance().faLinkedMemberDetails = user;
        // The banner appears only in family-access mode and only when a member is available.
        if (isBelroLor && user != null) {
            // family access info
            belroLorInfoLayout.setVisibility(View.VISIBLE);
            String memberName = user.getName();
            String text = String.format(getString(R.string.family_access_info), memberName);
            // Hypothetical example: for text "Scanning for Ana", indexOf gives 13 and the end is
            // 16. Characters 0–16 get gray and 0.85 size, then 13–16 are overlaid with black, bold
            // and 1.25. Because RelativeSizeSpans multiply, the name ends up at about 1.06 times
            // the base size.
            int indexOfMemberName = text.indexOf(memberName), endOfMemberName = indexOfMemberName + memberName.length();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(text);
            // gray up to the end of the member name
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.android_gray_dark)), 0, endOfMemberName, 0);
            spannableStringBuilder.setSpan(new RelativeSizeSpan(0.85f), 0, endOfMemberName, 0);
            if (indexOfMemberName >= 0 && endOfMemberName >= 0) {
                // black for member name
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), indexOfMemberName, endOfMemberName, 0);
                spannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), indexOfMemberName, endOfMemberName, 0);
                spannableStringBuilder.setSpan(new RelativeSizeSpan(1.25f), indexOfMemberName, endOfMemberName, 0);
            }
            scanDetailsText.setText(spannableStringBuilder);

            // family access scan position
            int currentPosition = user.getPos() + 1; // position starts from 1
            int totalMemberCount = belroLorManager.getMemberCount();
            if (totalMemberCount > 1) { // only show if more than 1 members are mapped
                scanPositionText.setVisibility(View.VISIBLE);
                scanPositionText.setText(String.format(getString(R.string.family_access_position), currentPosition, totalMemberCount));
            } else {
                // hide member count when only one member is mapped
                scanPositionText.setVisibility(View.GONE);
                // The text is also cleared, so a stale position does not reappear if the view is
                // shown again without new text.
                scanPositionText.setText("");
            }
        } else {
            // hide family access info
            belroLorInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        // isSheetShowing is a static field that outlives this activity, so it is reset here to
        // keep a later screen from seeing a stale true.
        belroLorManager.release();
        BelroLorBottomSheet.isSheetShowing = false;
        super.onDestroy();
    }

    public final void onCodeScanned(String code) {
        SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
        // The scan type is stored as "QR" before the link opens. apply writes asynchronously, but
        // later in-process reads through this SharedPreferences already see the value.
        editor.putString("SHARED_PREFERENCE_SCAN_TYPE", "QR");
        editor.apply();

        openAppLink(code);

        // The analytics event is logged after openAppLink, with the raw code as its source
        // payload.
        AppUtils.logEvent(new SourceInfo(Integer.valueOf(6), code), AnalyticsEventType.CODE_SCAN, getModule());
    }

    @Override
    public final void didFailedToOpenAppLink(ApiError error) {
        super.didFailedToOpenAppLink(error);
        // reactivate scanner
        barcodeScanner.resume();
        isScanPaused = false;
    }
}
