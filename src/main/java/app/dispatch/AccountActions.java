/*
 * Routes asynchronous callbacks from network requests, Play Billing queries, flash-message buttons
 * and dialogs to the right screen. The `kind` field picks the behaviour, and `primary` and
 * `secondary` hold the context objects that each kind casts them to. Most callbacks do no UI work
 * themselves: they wrap the result in a task and post it to an activity's `runOnUiThread` or to
 * `ThreadUtils`. The billing callbacks do more. They turn SKU details into pending transactions,
 * analytics events and a JSON array for the web view bridge. `obtain` lazily builds one shared
 * instance whose list `updateFromJson` refills with login buttons.
 */
package app.dispatch;

import androidx.core.view.f1_2;

import app.billing.ControllerTask;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import app.billing.ActivityWebClient;
import app.billing.BillingManager;
import app.billing.BillingUpdateListener;
import app.billing.CreateSubscriptionRequest;
import app.billing.IapJsBridge;
import app.billing.PendingTransaction;
import app.billing.PurchaseView;

import app.subscription.SubscriptionProduct;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.albelix.IAP.IapWebviewController;
import com.albelix.login.LoginViewButton;
import com.albelix.legend.GetItemErrorTask;
import com.albelix.legend.GetItemSuccessTask;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.OfferPriceUpdateTask;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.ScheduleDetailLicenceCallbacks;
import com.albelix.mfClass.ActionRunnable;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogActionListener;

import com.android.billingclient.api.BillingResult;

import response.ScheduleDetailResponse;

import api.ApiRequest;
import api.RequestListener;

import app.api.callback.ResponseTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountActions
    implements com.android.billingclient.api.SkuDetailsResponseListener,
               com.android.billingclient.api.PurchasesResponseListener,
               FlashMessageListener,
               RequestListener,
               AsyncCallback,
               DialogActionListener
{
  /**
   * Shared instance created on the first `obtain` call and returned unchanged on every later call.
   */
  public static AccountActions instance = null;
  /**
   * What `primary` and `secondary` hold depends on `kind`. For example, kind 16 keeps the
   * subscription product and purchase view, kind 13 keeps an `IapWebviewController` in
   * `secondary`, and the shared instance keeps login text and a button list.
   */
  public Object primary;
  public Object secondary;
  // selects which of the callback behaviours this instance provides
  public final int kind;

    /**
     * Builds the shared instance as kind 26 with an empty list in `secondary`, because
     * `updateFromJson` casts that field to `ArrayList`. `primary` stays null until a `loginText`
     * value is read.
     */
    public static AccountActions obtain()
  {
    if ( instance == null ) {
      AccountActions action = new AccountActions(26);
      action.secondary = new ArrayList<Object>();
      instance = action;
    }
    return instance;
  }

  /**
   * Leaves `primary` and `secondary` null, so the caller must set them before any callback casts
   * them.
   */
  public AccountActions( int kind ) {
    this.kind = kind;
  }


  public AccountActions(int kind, Object primary, Object secondary ) {
    this.kind = kind;
    this.primary = primary;
    this.secondary = secondary;
  }


  public AccountActions(int kind, Object primary, Object secondary, boolean isPrimary) {
    this.kind = kind;
    this.secondary = primary;
    this.primary = secondary;
  }

  /**
   * Fixes the kind at 16, which makes request success and failure go through `ThreadUtils`, since
   * no activity is held.
   */
  public AccountActions(BillingManager billingManager, SubscriptionProduct callback, PurchaseView handler)
  {
    kind = 16;
    primary = callback;
    secondary = handler;
  }

  /**
   * Every kind except 17 and 18 treats `secondary` as a `LegendPaymentActivity`. If the field
   * holds another type, the cast throws `ClassCastException` on the callback thread.
   */
  @Override
  public void onFailure(RequestInfo info, ApiError error) {
    switch( kind )
    {
      default:
        ((LegendPaymentActivity) secondary).runOnUiThread(new ResponseTask( this, error, info, 22 ));
        break;
      case 17:
        ((LegendActivityScheduleDetails) secondary).runOnUiThread(new GetItemErrorTask( this, error, info ));
        break;
      case 18:
        ((LegendAttendeeSelectionActivity) secondary).runOnUiThread(new app.task.ApiResultTask( this, error, info, 19 ));
        break;
    }
  }

  /**
   * Kinds 17 and 18 cast the model to a `LegendScheduleItem`. The default branch ignores the model
   * and passes only this object and the request info on.
   */
  @Override
  public void onResponse(RequestInfo info, Object model) {
    switch( kind )
    {
      default:
        ((LegendPaymentActivity) secondary).runOnUiThread(new f1_2(20, this, info, false));
        break;
      case 17:
        ((LegendActivityScheduleDetails) secondary).runOnUiThread(new GetItemSuccessTask( this, (LegendScheduleItem) model, info ));
        break;
      case 18:
        ((LegendAttendeeSelectionActivity) secondary).runOnUiThread(new OfferPriceUpdateTask( this, (LegendScheduleItem) model ));
        break;
    }
  }


  /**
   * Both branches expect `secondary` to be an `ActionRunnable` whose target is a
   * `ScheduleDetailLicenceCallbacks`, and `primary` to be the open dialog. The dialog is dismissed
   * only after the detail screen has been told what to do.
   */
  @Override
  public void onConfirm() {
    switch ( this.kind ) {
      case 28 : {
        ActionRunnable runnable = (ActionRunnable) this.secondary;
        ((ScheduleDetailLicenceCallbacks) runnable.target).detail.handlePaymentStatus();
        ((AlertDialogBuilder) this.primary).dismiss();
        break;
      }
      default : {
        ActionRunnable runnable = (ActionRunnable) this.secondary;
        ScheduleDetailLicenceCallbacks details = (ScheduleDetailLicenceCallbacks) runnable.target;
        // Progress is shown first so that it stays visible while `reloadDetails(false)` fetches
        // the details again.
        details.detail.showProgress();
        details = ((ScheduleDetailLicenceCallbacks) runnable.target);
        details.detail.reloadDetails(false);

        ((AlertDialogBuilder) this.primary).dismiss();
        break;
      }
    }
  }

  /**
   * Each branch forwards the request and error to a UI-thread task, and the trailing number is
   * passed through to that task's constructor.
   */
  @Override
  public void onRequestFailed(final ApiRequest request, final ApiError error) {
    switch ( this.kind ) {
      default : {
        MFActivityScheduleDetail this_ = (MFActivityScheduleDetail) this.secondary;
        ActionRunnable runnable = new ActionRunnable(this,request,error,1);
        this_.runOnUiThread(runnable);
        break;
      }
      case 13 : {
        final IapWebviewController controller = (IapWebviewController) this.secondary;
        // The in-progress flag is cleared on the callback thread, before the posted task runs, so
        // the flag is already reset when the UI reacts.
        controller.purchaseInProgress = false;
        controller.runOnUiThread(new app.task.ApiResultTask( (Object) this, (Object) request, (Object) error, (int) 3 ));
        break;
      }
      case 16 : {
        ThreadUtils.runOnUiThread(new app.task.ApiResultTask((Object) this, (Object) request, (Object) error, (int) 4));
        break;
      }
    }
  }

  @Override
  public void onRequestSucceeded(final ApiRequest request, final Object model) {
    switch ( this.kind ) {
      default : {
        // The default kind expects the model to be a `ScheduleDetailResponse`, and the cast fails
        // for any other model type.
        ScheduleDetailResponse purchaseContext = (ScheduleDetailResponse)model;
        MFActivityScheduleDetail this_ = (MFActivityScheduleDetail) this.secondary;
        ActionRunnable runnable = new ActionRunnable(this,purchaseContext,request,0);
        this_.runOnUiThread(runnable);
        break;
      }
      case 13 : {
        final CreateSubscriptionRequest createRequest = (CreateSubscriptionRequest)model;
        IapWebviewController this_ = (IapWebviewController) this.secondary;
        this_.runOnUiThread(new app.task.ApiResultTask((Object) this, (Object) createRequest, (Object) request, (int) 2 ));
        break;
      }
      case 16 : {
        // the server took the purchase: its subscription is no longer pending (the start replays pending ones)
        new app.billing.RepositoryTask(((SubscriptionProduct) this.primary).getId(), 1).invoke();
        ThreadUtils.runOnUiThread(new f1_2(8, this, request, false));
        break;
      }
    }
	}

  /**
   * Nothing happens while the network is unavailable, so the flash message stays on screen until a
   * click arrives with connectivity.
   */
  @Override
  public void onButtonClick(FlashMessage message) {
    switch ( this.kind ) {
      default : {
        IapWebviewController view = (IapWebviewController) this.secondary;
        if ( AppUtils.isNetworkAvailable() ) {
          // The default kind reloads the URL stored in `primary`, reusing the controller's
          // headers.
          view.webView.loadUrl((String) this.primary,view.headers);
          view.showLoading();
          view.flashMessage.hide(false);
        }
        break;
      }
      case 11 : {
        ActivityWebClient client = (ActivityWebClient) this.secondary;
        // Kind 11 reaches the controller through the web client's `target` and calls `openUrl`
        // instead of loading directly.
        final IapWebviewController this_ = (IapWebviewController) client.target;
        if ( AppUtils.isNetworkAvailable() ) {
          this_.openUrl((String) this.primary);
          this_.showLoading();
          this_.flashMessage.hide(false);
        }
        break;
      }
    }
  }

 /**
  * Reads `secondary` as the `BillingManager` and `primary` as the analytics event, whatever the
  * kind.
  */
 @Override
  public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
    BillingManager manager = (BillingManager) this.secondary;
    ArrayList<PendingTransaction> pendingTransactions = manager.pendingRequests;
    AnalyticsEvent analyticsEvent = (AnalyticsEvent) this.primary;
    JSONArray products = new JSONArray();

    // In Play Billing, response code 0 means OK. Any other result, or a null list, produces no
    // transactions, no analytics and no JSON.
    if ((billingResult.getResponseCode() == 0) && (skuDetailsList != null)) {

      for (int i = 0; i < skuDetailsList.size(); i++) {
        SkuDetails skuDetails = (SkuDetails) skuDetailsList.get(i);
        PendingTransaction transactionInfo = new PendingTransaction();
        JSONObject productInfo = new JSONObject();
        transactionInfo.json = productInfo;

        // get the the title.
        try {
          // Each getter sits in its own try, so one failing field stays null while the rest are
          // still filled.
          transactionInfo.title = skuDetails.getTitle();

        } catch (Exception ex) {
        }
        // get the the price.
        try {
          transactionInfo.price = skuDetails.getPrice();
        } catch (Exception ex) {
        }

        try {
        } catch (Exception ex) {
        }

        // get sku
        try {
          transactionInfo.productId = skuDetails.getSku();
        } catch (Exception ex) {
        }
        // get price micro
        try {
          // Micros are millionths of the currency unit. For example, a price of 1.99 arrives as
          // 1990000 and is stored as the string "1990000".
          transactionInfo.priceAmountMicros = Long.toString(skuDetails.getPriceAmountMicros());
        } catch (Exception ex) {
        }
        // get price code
        try {
          transactionInfo.priceCurrencyCode = skuDetails.getPriceCurrencyCode();
        } catch (Exception ex) {
        }
        // get sub period.
        try {
          transactionInfo.subscriptionPeriod = skuDetails.getSubscriptionPeriod();
        } catch (Exception ex) {
        }

        // The same event object is reused, and it is recorded and flushed once per SKU.
        analyticsEvent.putHeadAttribute(EventType.MF_IAP_LOAD_PRODUCT_INFO_SUCCESS.getValue(), "eventType");
        HashMap<String, String> productDetailsMap = new HashMap<String, String>();
        productDetailsMap.put("priceLocale", transactionInfo.priceCurrencyCode);
        productDetailsMap.put("priceInMicros", transactionInfo.priceAmountMicros);
        productDetailsMap.put("productIdentifier", transactionInfo.productId);
        analyticsEvent.putDetailAttribute("providerProduct", productDetailsMap);
        analyticsEvent.recordEvent();
        analyticsEvent.flushEvents();


        try {
          productInfo.put("price", transactionInfo.price);
          productInfo.put("productID", transactionInfo.productId);
          productInfo.put("title", transactionInfo.title);
          productInfo.put("subscriptionPeriod", transactionInfo.subscriptionPeriod);
        } catch (Exception ex) {
        }

        products.put(productInfo);
        // The manager's list is not cleared here, so transactions added by earlier responses stay
        // in it and are matched again below.
        pendingTransactions.add(transactionInfo);
      }

      // Assumes the billing listener's target is the `IapWebviewController` that owns the product
      // list received from the page.
      IapWebviewController webviewController = (IapWebviewController) manager.listener.target;
      ArrayList<HashMap<String, String>> productDetails = webviewController.productDetails;

      ArrayList<Map<String, Object>> resultSelectedDataArray = new ArrayList<>();
      if (pendingTransactions != null) {
        // Each priced transaction yields one map for every page product with the same id. For
        // example, transaction "gold" at "$1.99" plus page entry {productId "gold", methodId "m1"}
        // gives {priceToDisplay "$1.99", productId "gold", methodId "m1"}.
        for (PendingTransaction ptransaction : pendingTransactions) {
          String price = ptransaction.price;
          if (price != null) {
            for (Map<String, String> pmm : productDetails) {
              String prodId = (String) pmm.get("productId");
              if (prodId.equals(ptransaction.productId)) {
                Map<String, Object> pm = new HashMap<>();
                pm.put("priceToDisplay", price);
                pm.put("title", price);
                pm.put("productId", ptransaction.productId);
                String methodId = (String) pmm.get("methodId");
                pm.put("methodId", methodId);
                resultSelectedDataArray.add(pm);
              }
            }
          }
        }

        IapJsBridge jsBridge = webviewController.bridge;
        // Without a bridge, the matched list is built but never delivered.
        if (jsBridge != null) {
          // When offline, the JSON is not sent and a ControllerTask shows the no-network error instead.
          if (AppUtils.isNetworkAvailable()) {
            new JSONArray().toString();
            JSONArray priced = new JSONArray(resultSelectedDataArray);
            String returnValue = priced.toString();
            // The JSON string is posted to the bridge's web view queue rather than delivered on
            // the billing callback thread.
            jsBridge.webView.post(new f1_2(6, jsBridge, returnValue, false));

          } else {
            IapJsBridge _jsBridge = jsBridge;
            jsBridge.controller.runOnUiThread(new ControllerTask(_jsBridge.controller, 1));
          }

        }
      }
    }
  }

   /**
    * Expects `secondary` to be the `BillingUpdateListener` and `primary` the analytics event.
    */
   public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {

    BillingUpdateListener listener = (BillingUpdateListener) this.secondary;
    AnalyticsEvent analyticsEvent = (AnalyticsEvent) this.primary;
    if (purchaseList.size() > 0 ) {
      // From a non-empty list, `findPurchase` picks one purchase. That purchase is handled with
      // the response code mapped by the manager, and the event is then recorded and flushed.
      Purchase purch = BillingManager.findPurchase(listener.billingManager, purchaseList);
      BillingManager billingManager = listener.billingManager;
      billingManager.handlePurchase(purch, BillingManager.mapResponseCode(billingManager, analyticsEvent, billingResult));
      analyticsEvent.recordAndFlush();
    } else {
      // An empty list records only the not-in-context event and handles no purchase.
      analyticsEvent.putHeadAttribute(EventType.MF_IAP_PURCHASED_ITEM_NOT_IN_CONTEXT.getValue(),"eventType");
      analyticsEvent.recordEvent();
      analyticsEvent.flushEvents();
    }

  }

  /**
   * Needs `secondary` to be the list created by `obtain`. If `loginText` is missing, the previous
   * value in `primary` is kept.
   */
  public void updateFromJson(JSONObject object) {
    ArrayList buttons = (ArrayList) this.secondary;
    try {
      this.primary = object.getString("loginText");
    } catch (JSONException ex) {
    }
    try {
      // The list is cleared before the array is read, so a missing `buttons` key leaves it empty
      // rather than stale.
      buttons.clear();
      JSONArray jsonArray = object.getJSONArray("buttons");
      for (int i = 0; i < jsonArray.length(); i++) {
        // A bad entry is skipped and the others are kept. For example, three entries whose second
        // is not an object give two buttons.
        try {
          JSONObject jsonObject = jsonArray.getJSONObject(i);
          buttons.add(new LoginViewButton(jsonObject));
        } catch (JSONException | NullPointerException ex) {
        }
      }
    } catch (JSONException ex) {
    }
  }

}
