/*
 * Lets the user scan an NFC tag and opens the URI held in the first record of its first NDEF
 * message. Tags arrive in two ways while the activity is resumed: foreground dispatch delivers
 * intents to onNewIntent, and reader mode calls onTagDiscovered. onResume turns both on and
 * onPause turns both off. Every intent records an analytics event: success with the URL, or
 * failure otherwise.
 */
package com.albelix.home;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.session.AppSession;

import app.login.ui.ClickDispatcher;
import app.activity.callbacks.ScreenUpdateTask;

import com.devspark.robototextview.widget.RobotoButton;
import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.albelix.bettergll.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventType;

import java.io.IOException;

@SuppressLint("NewApi")
public class NFCReader extends BaseActivity implements NfcAdapter.ReaderCallback {

    public static final int scanFlag = 0;
    public NfcAdapter nfcAdapter;
    public String moduleName = "";
    public RobotoButton scanButton;
    public RipplePulseLayout ripplePulseLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.nfc_scanning_layout);
        AppUtils.configureActivity(this, Boolean.TRUE);
        applyThemeColors();
        super.onCreate(savedInstanceState);

        try {
            moduleName = getIntent().getStringExtra("moduleName");
            getDelegate().setTitle(moduleName);
        }catch (Exception e){
            e.printStackTrace();
        }

        scanButton = findViewById(R.id.scan_button);
        ripplePulseLayout = findViewById(R.id.layout_ripplepulse);
        scanButton.setOnClickListener(new ClickDispatcher(this, 16));
        // Null on devices without NFC, which onResume and onPause check for.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }


    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();

        // The failure event is built up front and recorded on every path that does not open a
        // link.
        AnalyticsEvent ae = new AnalyticsEvent();
        ae.putHeadAttribute(EventType.NFC_SCAN_FAILURE.getValue(),"eventType");

        if(NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)){
            // Only the first record of the first message is read; an intent with no NDEF messages
            // counts as a failure.
            Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMessages == null || rawMessages.length == 0) {
                ae.recordAndFlush();
                return;
            }

            //get the first message
                NdefMessage msg = (NdefMessage) rawMessages[0];


                Uri httGeoUri = msg.getRecords()[0].toUri();

                // toUri returns null for a record that holds no URI, which leads to the failure
                // branch.
                String url = httGeoUri != null ? httGeoUri.toString() : null;


            if (url != null) {
                SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
                // The scan type is stored as "NFC" before openLink runs.
                editor.putString("SHARED_PREFERENCE_SCAN_TYPE", "NFC");
                editor.apply();
                openLink(url);
                AnalyticsEvent aeSuccess = new AnalyticsEvent();
                aeSuccess.putHeadAttribute(EventType.NFC_SCAN_SUCCESS.getValue(),"eventType");
                aeSuccess.putDetailAttribute("url",url);
                aeSuccess.recordAndFlush();
            } else {
                ae.recordAndFlush();
            }

        }
        else {
            ae.recordAndFlush();
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        if(nfcAdapter != null){
            nfcAdapter.disableForegroundDispatch(this);
            nfcAdapter.disableReaderMode(this);
        }
    }

    @Override
    public final void onResume() {

        super.onResume();
        ripplePulseLayout.startRippleAnimation();
        // The PendingIntent reopens this class with SINGLE_TOP, so dispatched tags reach
        // onNewIntent on this instance instead of starting a new one; null filters and tech lists
        // dispatch every tag.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, new Intent(this,
                        getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE);
        if(nfcAdapter != null){
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
            int flags = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
                    | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V
                    | NfcAdapter.FLAG_READER_NFC_BARCODE;
            Bundle extras = new Bundle();
            // Reader mode checks that the tag is still present every 250 ms.
            extras.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 250);
            nfcAdapter.enableReaderMode(this, this, flags, extras);
        }
    }

    @Override
    public final void onTagDiscovered(Tag tag) {

        // Reader-mode callbacks run off the main thread, so the URI is passed to the UI thread
        // with runOnUiThread. Only the message cached at discovery is read, so no I/O is done on
        // the tag.
        Ndef ndefTag = Ndef.get(tag);
        if(ndefTag != null) {
            NdefMessage ndefMessage = ndefTag.getCachedNdefMessage();
            // Assume the NDEF message contains
            // one URI
            Uri tagUri = ndefMessage != null ? ndefMessage.getRecords()[0].toUri() : null;
            String uri = tagUri != null ? tagUri.toString() : null;
            if (uri != null) {
                runOnUiThread(new ScreenUpdateTask(20, this, uri));

                try {
                    ndefTag.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
