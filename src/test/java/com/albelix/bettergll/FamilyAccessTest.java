package com.albelix.bettergll;

import static com.albelix.bettergll.Screens.home;
import static com.albelix.bettergll.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.belrolor.BelroLorBottomSheet;
import app.session.AppSession;
import backend.BackendServer;
import belrolor.BelroLor;
import belrolor.GetSessionRunnable;
import com.albelix.home.MainActivity;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Family access: the home's family-access sheet lists the account's linked members; the member
 * picked there is the one the scanner checks in at the gate. A granted "app.refresh" licence check
 * brings the linked members (faUserList) and broadcasts com.mfa.FAMILY_ACCESS; the backend's
 * stand-in refuses every licence, so the tests start behind that gate: MainActivity gets the
 * grant's members and its broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyAccessTest {

    private static final String FAMILY = "[{\"memberId\":\"M-1\",\"name\":\"Sam Lee\"},{\"memberId\":\"M-2\",\"name\":\"Kim Lee\"}]";

    @Before
    public void freshInstall() {
        AndroidKeyStoreStandIn.install();
        AppSession.setSession(null);
    }

    @Test
    public void memberPickedInTheSheetIsTheMemberTheGateCheckIsFor() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            BelroLorBottomSheet sheet = openSheet(main, FAMILY);
            assertTrue(StartApp.texts(sheet.membersRecycler).containsAll(List.of("Sam Lee", "Kim Lee")));
            Dialog sheetDialog = sheet.getDialog();
            sheet.membersRecycler.getChildAt(1).performClick();
            QRCodeScannActivity scanner = (QRCodeScannActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
            assertTrue(screen(scanner).contains("Scan for Kim Lee"));
            // the gate's code, as the camera reads it (twice, 200 ms apart)
            BarcodeResult code = new BarcodeResult(new Result("https://frontdesk.backend.example/gate/101-main", null, null, BarcodeFormat.QR_CODE), null);
            scanner.barcodeCallback.barcodeResult(code);
            Thread.sleep(300);
            scanner.barcodeCallback.barcodeResult(code);
            // the code's link asks for the gate.open licence, whose check names the picked member
            waitFor(() -> ShadowDialog.getLatestDialog() != sheetDialog);
            String refusal = StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
            assertTrue(refusal, refusal.contains("gate.open") && refusal.contains("linked member Kim Lee (M-2)"));
        }
    }

    @Test
    public void scanAllQueuesEveryMemberAndCancelEndsTheFamilyScan() throws Exception {
        try (BackendServer backend = BackendServer.start().applySystemProperties()) {
            MainActivity main = home();
            // without linked members the broadcast shows no sheet
            LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.mfa.FAMILY_ACCESS"));
            ShadowLooper.idleMainLooper();
            assertNull(main.getSupportFragmentManager().findFragmentByTag("BelroLorBottomSheet"));
            // four members: all are queued, the first is scanned first
            BelroLorBottomSheet sheet = openSheet(main, "[{\"memberId\":\"M-1\",\"name\":\"Sam Lee\"},{\"memberId\":\"M-2\",\"name\":\"Kim Lee\"},"
                    + "{\"memberId\":\"M-3\",\"name\":\"Joe Lee\"},{\"memberId\":\"M-4\",\"name\":\"Ada Lee\"}]");
            sheet.getView().findViewById(R.id.main_action_button).performClick();
            QRCodeScannActivity scanner = (QRCodeScannActivity) StartApp.run(StartApp.nextStartedActivity(main, 5000), 1000);
            assertTrue(screen(scanner).containsAll(List.of("Scan for Sam Lee", "Member 1 of 4")));
            scanner.finish();
            // cancel closes the sheet with no scan pending
            sheet = openSheet(main, FAMILY);
            sheet.cancelButton.performClick();
            ShadowLooper.idleMainLooper();
            assertNull(main.getSupportFragmentManager().findFragmentByTag("BelroLorBottomSheet"));
            assertFalse(GetSessionRunnable.scanRequested);
            assertNull(StartApp.nextStartedActivity(main, 500));
        }
    }

    /** What a granted app.refresh check does: keeps its linked members and broadcasts FAMILY_ACCESS. */
    private static BelroLorBottomSheet openSheet(MainActivity main, String faUserList) throws Exception {
        BelroLor.saveLinkedMembersBookings(new JSONArray(faUserList));
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.mfa.FAMILY_ACCESS"));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("BelroLorBottomSheet") instanceof BelroLorBottomSheet
                && ((BelroLorBottomSheet) main.getSupportFragmentManager().findFragmentByTag("BelroLorBottomSheet")).membersRecycler != null);
        BelroLorBottomSheet sheet = (BelroLorBottomSheet) main.getSupportFragmentManager().findFragmentByTag("BelroLorBottomSheet");
        waitFor(() -> sheet.membersRecycler.getChildCount() > 0);
        return sheet;
    }

    private static List<String> screen(QRCodeScannActivity scanner) {
        return StartApp.texts(scanner.getWindow().getDecorView());
    }
}
