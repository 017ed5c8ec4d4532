/*
 * Covers the drawer's scanner, its NFC reader and the door access screen against a local
 * BackendServer, reading what the app sent from the DoorAccessService's recorded requests. Codes
 * are handed to the scanner's barcode callback, and NFC tags reach the reader through onNewIntent.
 * Tests that need a member first log in through the BL classes tile, so the access request carries
 * the card and member ids. Dialogs are told apart by comparing ShadowDialog's latest dialog with
 * the one noted before the action.
 */
package com.albelix.bettergll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.widget.EditText;
import app.session.AppSession;
import backend.BackendServer;
import backend.DoorAccessService;
import com.albelix.accessControl.AccessControlActivity;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.home.MainActivity;
import com.albelix.home.NFCReader;
import com.albelix.news.NewsListViewActivity;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer's scanner (its codes and its NFC reader) and the doors' access control, against the backend's door access stand-in.
 * The camera is not run: a code reaches the scanner's callback as the barcode library hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorAccessTest {

    /**
     * Each test starts with the replacement key store and no session.
     */
    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void scannedCheckInCodeIsSentAndTheDoorsAnswerShows() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // Turning on the licence check in the backend's app settings makes the scanner ask for
            // the scan.open licence when it opens.
            backend.api.app.addProperty("enableLicenceCheckOnScanOpen", true);
            MainActivity main = Screens.home();
            logIn(main);
            // the scanner asks for the scan.open licence, which the backend refuses; its alert shows over the scanner
            Dialog before = ShadowDialog.getLatestDialog();
            QRCodeScannActivity scanner = scanner(main);
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before);
            assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("scan.open"));
            // The alert is dismissed so that the scan below reaches the scanner itself.
            ShadowDialog.getLatestDialog().dismiss();
            // behind the check: a scanned check-in code
            scan(scanner, "https://frontdesk.backend.example/checkin/101-desk");
            AccessControlActivity door = (AccessControlActivity) Screens.open(scanner);
            Screens.waitFor(() -> Screens.texts(door).contains(door.getString(R.string.mf_particle_access_granted_message)));
            // the check-in code stands for the main entrance, whose current code the access request sends
            JsonObject request = DoorAccessService.of(backend.api).requests.get(0).getAsJsonObject();
            assertEquals("D-1", request.get("pin").getAsString());
            assertEquals("4711", request.getAsJsonObject("body").get("code").getAsString());
        }
    }

    @Test
    public void nfcTagsUriOpensItsScreen() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            // a device with NFC switched on
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
            shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
            MainActivity main = Screens.home();
            QRCodeScannActivity scanner = scanner(main);
            // The scan button opens the NFC reader.
            scanner.scanButton.performClick();
            NFCReader reader = (NFCReader) Screens.open(scanner);
            Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                    new Parcelable[] {new NdefMessage(NdefRecord.createUri("https://frontdesk.backend.example/news"))});
            // The tag read is delivered through onNewIntent as an ACTION_NDEF_DISCOVERED intent
            // whose message holds a single URI record.
            reader.onNewIntent(tag);
            // The tag's URI leads to the news list; the started intent is polled for up to 5000
            // ms.
            assertEquals(NewsListViewActivity.class.getName(), StartApp.nextStartedActivity(reader, 5000).getComponent().getClassName());
        }
    }

    @Test
    public void doorLinkWithPinAndCodeRequestsAccessAndAWrongCodeIsRefused() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = Screens.home();
            logIn(main);
            // A door link given to the home through onNewIntent carries the door id in its path
            // and the code in its c parameter.
            main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://frontdesk.backend.example/door/D-1?c=4711")));
            AccessControlActivity door = (AccessControlActivity) Screens.open(main);
            Screens.waitFor(() -> Screens.texts(door).contains(door.getString(R.string.mf_particle_access_granted_message)));
            JsonObject body = DoorAccessService.of(backend.api).requests.get(0).getAsJsonObject().getAsJsonObject("body");
            assertEquals("4711", body.get("code").getAsString());
            // The card and member ids come from the BL login done by logIn above.
            assertEquals("BL-CARD-1001", body.get("cardId").getAsString());
            assertEquals("BL-1001", body.get("memberId").getAsString());
            // a wrong code: the door refuses, the screen shows the code's mismatch error
            main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://frontdesk.backend.example/door/D-1?c=1234")));
            AccessControlActivity refused = (AccessControlActivity) Screens.open(main);
            Screens.waitFor(() -> Screens.texts(refused).contains(refused.getString(R.string.mf_otp_mismatch_error_title)));
        }
    }

    @Test
    public void unknownScannedCodeShowsTheBackendsError() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            QRCodeScannActivity scanner = scanner(Screens.home());
            Dialog before = ShadowDialog.getLatestDialog();
            scan(scanner, "https://frontdesk.backend.example/checkin/nowhere");
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before);
            // The scanner shows the backend's error text for a code it has no link for.
            assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No link https://frontdesk.backend.example/checkin/nowhere"));
            // the scanner scans again
            assertEquals(false, scanner.isScanPaused);
        }
    }

    /** The drawer's scanner. */
    private static QRCodeScannActivity scanner(MainActivity main) throws Exception {
        // The scanner is the drawer item R.id.scanner; opening it through the menu records the
        // started screen for open(main).
        main.navigationView.getMenu().performIdentifierAction(R.id.scanner, 0);
        return (QRCodeScannActivity) Screens.open(main);
    }

    /** The code as the camera reads it: twice, more than the scanner's 200 ms apart. */
    private static void scan(QRCodeScannActivity scanner, String code) throws InterruptedException {
        // The Result carries only the text and QR_CODE format, with no raw bytes or points, and
        // the BarcodeResult has no source image.
        BarcodeResult result = new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        scanner.barcodeCallback.barcodeResult(result);
        // A 300 ms pause puts the two reads far enough apart for the scanner to act on the code.
        Thread.sleep(300);
        scanner.barcodeCallback.barcodeResult(result);
    }

    /** The member's BL login, from the BL classes tile's login item. */
    private static void logIn(MainActivity main) throws Exception {
        // Logging in starts from the BL classes list's login menu item.
        Activity list = Screens.tile(main, "BL classes");
        shadowOf(list).clickMenuItem(R.id.login);
        BLLoginActivity login = (BLLoginActivity) Screens.open(list);
        ((EditText) login.findViewById(R.id.gs_login_username)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.gs_login_password)).setText("bl-pass-1");
        login.findViewById(R.id.gs_login_btn_login).performClick();
        // The login screen finishes once the backend accepts the login, so the wait ends only
        // after it succeeds.
        Screens.waitFor(login::isFinishing);
        // The list is closed so that later screens are opened from the home and not over the list.
        list.finish();
    }
}
