/*
 * WebChromeClient shared by two activities that picks its behaviour by mode and casts
 * parentActivity to the matching activity type, so a mismatched pair throws ClassCastException.
 */
package app.billing;

import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.albelix.IAP.IapWebviewController;
import com.albelix.customerClever.CustomerCleverWebViewActivity;
import com.albelix.utils.BaseActivity;

import app.account.TaskDispatcher;

public final class IapWebChromeClient extends WebChromeClient {

    // 0: the IAP web view; otherwise the Customer Clever web view.
    public final int mode;
    public final BaseActivity parentActivity;
    public IapWebChromeClient(BaseActivity webview, int mode) {
      this.mode = mode;
      parentActivity = webview;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        switch (mode) {
            // Only mode 1 hands the permission request to a TaskDispatcher on the UI thread; mode
            // 0 and any other value use the default handling, which denies it.
            case 1:
                ((CustomerCleverWebViewActivity) parentActivity).runOnUiThread(new TaskDispatcher(8, this, request));
                return;
            default:
                super.onPermissionRequest(request);
                return;
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        switch (mode) {
            case 0:
                super.onProgressChanged(view, newProgress);
                ((IapWebviewController)parentActivity).refreshProgress();
                return;
            default:
                // The loading view is hidden from 98 upward: 97 keeps it shown and 98 hides it,
                // and nothing here shows it again.
                if (newProgress >= 98) {
                    ((CustomerCleverWebViewActivity) parentActivity).loadingView.setVisibility(View.INVISIBLE);
                }
                Integer.toString(newProgress);
                return;
        }
    }
}
