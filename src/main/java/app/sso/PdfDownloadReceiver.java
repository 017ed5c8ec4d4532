/*
 * One-shot receiver for a DownloadManager broadcast about a PDF download. When the broadcast
 * arrives, it hides the viewer's progress view and unregisters itself. It then looks up the
 * download by the id in the intent and shows an error in the viewer unless the status is
 * successful.
 */
package app.sso;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.PDFViewerActivity;

import java.io.File;

public final class PdfDownloadReceiver extends BroadcastReceiver {
    public final PDFViewerActivity viewer;
    public final DownloadManager downloadManager;
    public final String fileName;

    public PdfDownloadReceiver(PDFViewerActivity viewer, DownloadManager downloadManager, String fileName) {
        this.viewer = viewer;
        this.downloadManager = downloadManager;
        this.fileName = fileName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        viewer.progressView.setVisibility(View.INVISIBLE);
        // Unregistering first means only the first broadcast is handled. The context must have
        // registered this exact instance.
        context.unregisterReceiver(this);
        // A missing extra yields -1. The filter then matches no row, moveToFirst returns false,
        // and no error is shown.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = this.downloadManager.query(query);
        if (cursor.moveToFirst()) {
            // This holds the status column. Pending, running, paused and failed all fall into the
            // error branch.
            int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (reason == DownloadManager.STATUS_SUCCESSFUL) {
                new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), this.fileName);
            } else {
                viewer.showError(viewer.getString(R.string.pdf_show_local_error));
            }
        }
        // The cursor is closed whether or not a row was found.
        cursor.close();
    }

}
