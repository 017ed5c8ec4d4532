/*
 * Its @JavascriptInterface methods let page JavaScript load product details, start a purchase or
 * finish with a redirect URI, each forwarded to iapController.
 */
package app.billing;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.BaseActivity;

public final class IapJsBridge {

    public IapWebviewController controller ;


    @JavascriptInterface
    public void loadProductsDetails(String products) {
        // If iapController is null the call only prints a stack trace, and the page gets no
        // response.
        try {
            iapController.loadProductsDetails(products);
        }catch (NullPointerException e ){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void purchaseProduct(String productId) {
        try {
            iapController.startPurchase(productId);
        }catch (NullPointerException e ){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openLink(String redirectUri){
        try {
            iapController.finishWithResult(redirectUri);
        }catch (Exception e ){
            e.printStackTrace();
        }
    }


    public WebView webView;
    public IapWebviewController iapController  ;

}
