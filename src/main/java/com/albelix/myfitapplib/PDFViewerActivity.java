package com.albelix.myfitapplib;

import android.app.AlertDialog;
import android.view.View;

import com.albelix.bettergll.R;
import com.albelix.utils.BaseActivity;

import app.billing.ActionClickListener;

/**
 * Shows a downloaded PDF: progressView spins while PdfDownloadReceiver waits for the download, and
 * showError reports a failed download in a dialog whose OK button (ActionClickListener kind 11)
 * closes the screen.
 */
public class PDFViewerActivity extends BaseActivity {
    public View progressView;

    public void showError(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new ActionClickListener(this, 11))
                .show();
    }
}
