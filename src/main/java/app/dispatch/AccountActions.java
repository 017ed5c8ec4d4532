package app.dispatch;

import android.graphics.Typeface;

import androidx.compose.runtime.j5_2;
import androidx.compose.ui.layout.c3_2;
import androidx.compose.ui.layout.l4_2;
import androidx.core.view.f1_2;
import androidx.lifecycle.v0_2;
import androidx.work.impl.WorkDatabase_Impl;

import actions.ActionRunnable;

import api.ApiError;
import api.AsyncCallback;
import api.RequestInfo;

import app.billing.ActivityWebClient;
import app.billing.BillingManager;
import app.billing.BillingUpdateListener;
import app.billing.CreateSubscriptionRequest;
import app.billing.IapJsBridge;
import app.billing.PendingTransaction;
import billing.TransactionHandler;

import callbacks.TransactionCallback;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fasterxml.jackson.databind.introspect.y0_2;
import com.google.android.gms.location.LocationRequest;
import com.albelix.IAP.IapWebviewController;
import com.albelix.gsClass.modal.LoginButton;
import com.albelix.legend.GetItemErrorTask;
import com.albelix.legend.GetItemSuccessTask;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.OfferPriceUpdateTask;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.ScheduleDetailLicenceCallbacks;
import com.albelix.mfClass.ScheduleDetailRunnable;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogActionListener;

import g4.x0_2;

import model.PurchaseContext;

import requests.ApiRequest;
import requests.RequestListener;

import tasks.UiTask;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves many callback interfaces. `kind` picks the behaviour, and `primary` and
 * `secondary` are cast to whatever that kind expects, so a wrong pairing of kind and fields fails
 * with a ClassCastException only when a callback runs.
 */
public final class AccountActions
    implements Saver,
               c3_2,
               androidx.work.impl.model.b_2,
               androidx.work.impl.model.e,
               androidx.work.impl.model.s_2,
               FlashMessageListener,
               RequestListener,
               t6.b_2,
               AsyncCallback,
               z5.c_2,
               y0_2,
               pa.m_2,
               com.google.android.gms.internal.location.n_2,
               DialogActionListener
{
  public static AccountActions instance = null;
  public Object primary;
  public Object secondary;
  // selects which of the callback behaviours this instance provides
  public final int kind;

    @Override
    public pa.k a() {
        return (pa.k) this.primary;
    }


    @Override
    public boolean b() {
        return true;
    }

    @Override
    public void c() {
        ((qb.h_2) this.secondary).d(null);
    }

    @Override
    public void cancel() {
    }

    /**
     * Built on first call with kind 26 and an empty list in `secondary`, which `updateFromJson`
     * casts to ArrayList. Later calls return that same object.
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

  public AccountActions( int kind ) {
    this.kind = kind;
  }


  public AccountActions(int kind, Object primary, Object secondary ) {
    this.kind = kind;
    this.primary = primary;
    this.secondary = secondary;
  }


  /**
   * The flag is never read. It only selects this overload, which stores the two arguments in
   * swapped fields.
   */
  public AccountActions(int kind, Object primary, Object secondary, boolean isPrimary) {
    this.kind = kind;
    this.secondary = primary;
    this.primary = secondary;
  }

  @Override
  public Object save(SaverScope saverScope, Object o) {
    return ((kn.e)primary).invoke(saverScope,o);
  }

  @Override
  public Object restore(Object o) {
    return ((kn.c_2)secondary).invoke(o);
  }

  /**
   * Kind 21 keeps a concurrent map in `primary` and a reference queue in `secondary`.
   */
  public AccountActions()
  {
    kind = 21;
    new ReentrantLock();
    primary = new ConcurrentHashMap();
    secondary = new ReferenceQueue();
  }

  @Override
  public l4_2 apply()
  {
    return ((androidx.compose.ui.layout.h1_2) primary).o(secondary);
  }

  @Override
  public boolean resume(j5_2 dispatchedTick)
  {
    return true;
  }

  public AccountActions(ge.b_2 image)
  {
    kind = 2;
    primary = image;
  }

  public AccountActions(BillingManager billingManager, TransactionCallback callback, TransactionHandler handler)
  {
    kind = 16;
    primary = callback;
    secondary = handler;
  }

  /**
   * `kind` takes the key. Keys 5 and 6 build the helper with 1 and 3; every other key, 0 included,
   * builds it with 0.
   */
  public AccountActions(WorkDatabase_Impl workDatabase_Impl,int key) {
    this.kind = key;
    switch (key) {
      case 5 :
        this.primary = workDatabase_Impl;
        this.secondary = new androidx.work.impl.model.c_2(workDatabase_Impl,1);
        break;
      case 6 :
        this.primary = workDatabase_Impl;
        this.secondary = new androidx.work.impl.model.c_2(workDatabase_Impl,3);
        break;
      case 0 :
      default:
        this.primary = workDatabase_Impl;
        this.secondary = new androidx.work.impl.model.c_2(workDatabase_Impl,0);
        break;
    }
  }

  /**
   * The suspending-transaction check comes first. Success is marked only after the insert returns,
   * so if the insert throws, the `endTransaction` in `finally` ends the transaction without
   * committing it.
   */
  @Override
  public void insert(androidx.work.impl.model.r_2 workSpec)
  {
      androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
          ((androidx.work.impl.model.c_2) this.secondary).insert(workSpec);
          database.setTransactionSuccessful();
      } finally {
          database.endTransaction();
      }
  }

  @Override
  public void insertDependency( androidx.work.impl.model.a_2 dependency ) {
      androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
          ((androidx.work.impl.model.c_2) this.secondary).insert(dependency);
          database.setTransactionSuccessful();
      } finally {
          database.endTransaction();
      }
  }

  @Override
  public void insertPreference( androidx.work.impl.model.d_2 pref ) {
      androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
          ((androidx.work.impl.model.c_2) this.secondary).insert(pref);
          database.setTransactionSuccessful();
      } finally {
          database.endTransaction();
      }
  }

  /**
   * The pooled statement is released only after the cursor is closed, even when reading throws. No
   * matching rows gives an empty list, never null.
   */
  @Override
  public List getWorkSpecIdsWithName( String name )
  {
    String _sql = "SELECT work_spec_id FROM workname WHERE name=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,name);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      java.util.ArrayList<String> _result = new java.util.ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getDependentWorkIds(String prerequisiteId)
  {
    String _sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,prerequisiteId);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      java.util.ArrayList<String> _result = new java.util.ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getNamesForWorkSpecId( String workSpecId )
  {
    String _sql = "SELECT name FROM workname WHERE work_spec_id=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,workSpecId);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      java.util.ArrayList<String> _result = new java.util.ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getPrerequisites( String workSpecId )
  {
    String _sql = "SELECT prerequisite_id FROM dependency WHERE work_spec_id=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,workSpecId);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      java.util.ArrayList<String> _result = new java.util.ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns null both when no row has the key and when the row's `long_value` is NULL, so callers
   * cannot tell the two apart.
   */
  @Override
  public Long getLongValue(String key)
  {
    Long _result;
    String _sql = "SELECT long_value FROM Preference where `key`=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,key);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The statement goes to the LiveData callable and is not released here. The value is re-queried
   * whenever the Preference table is invalidated.
   */
  @Override
  public v0_2 getObservableLongValue( String key )
  {
    String _sql = "SELECT long_value FROM Preference where `key`=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,key);
    return ((WorkDatabase_Impl) this.primary).getInvalidationTracker().createLiveData(new String[]{"Preference"},false,new androidx.work.impl.model.g0_2(this,_statement,3));
  }

  /**
   * True when no prerequisite of this spec has a workspec row whose state is other than 2. A
   * prerequisite id with no workspec row is not counted as pending.
   */
  @Override
  public boolean hasCompletedAllPrerequisites(String workSpecId) {
    String _sql = "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,workSpecId);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasDependents(String prerequisiteId) {
    String _sql = "SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?";
    androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex,prerequisiteId);
    androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.primary;
    database.assertNotSuspendingTransaction();
    android.database.Cursor _cursor = androidx.room.util.DBUtil.query(database,_statement,false,null);
    try {
      boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void onError(coil3.s_2 error) {

  }

  /**
   * A null placeholder still updates the state, with a null painter.
   */
  @Override
  public void onStart(coil3.s_2 placeholder) {
    final coil3.compose.g_2 state = (coil3.compose.g_2)secondary;
    final androidx.compose.ui.graphics.painter.e painter = placeholder != null
        ? coil3.compose.x_2.asPainter_55t9_rM(
        placeholder,
            ((coil3.request.k)primary).getContext(),
            state.r)
        : null;
    coil3.compose.g_2.i(state,new coil3.compose.j_2(painter));
  }


  /**
   * Always throws, for every argument.
   */
  @Override
  public void i(pa.k workResult) {
    throw new IllegalStateException();
  }

  /**
   * Kinds 17 and 18 report to their own activities. Every other kind treats `secondary` as a
   * LegendPaymentActivity. Each report is posted to the UI thread.
   */
  @Override
  public void onFailure(RequestInfo info, ApiError error) {
    switch( kind )
    {
      default:
        ((LegendPaymentActivity) secondary).runOnUiThread(new UiTask( this, error, info, 22 ));
        break;
      case 17:
        ((LegendActivityScheduleDetails) secondary).runOnUiThread(new GetItemErrorTask( this, error, info ));
        break;
      case 18:
        ((LegendAttendeeSelectionActivity) secondary).runOnUiThread(new b3.m_2( this, error, info, 19 ));
        break;
    }
  }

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


  @Override
  public void accept(Object manager, Object tcs) {
    com.google.android.gms.internal.location.q_2 fusedLocationProviderClient = (com.google.android.gms.internal.location.q_2) manager;
    com.google.android.gms.common.api.d_2 api = com.google.android.gms.internal.location.e.j;
    fusedLocationProviderClient.E((e8.q_2) this.primary,(LocationRequest) this.secondary, (qb.h_2) tcs);
  }

  @Override
  public void onSuccess(coil3.s_2 result) {
  }

  @Override
  public com.fasterxml.jackson.databind.o_2 f(Type type) {
    return ((com.fasterxml.jackson.databind.type.r_2) this.primary).b(null, type, (com.fasterxml.jackson.databind.type.q_2) this.secondary);
  }

  /**
   * Kind 28 handles payment status. Any other kind shows progress and reloads the details. Both
   * paths dismiss the dialog in `primary` last.
   */
  @Override
  public void onConfirm() {
    switch ( this.kind ) {
      case 28 : {
        ScheduleDetailRunnable runnable = (ScheduleDetailRunnable) this.secondary;
        ((ScheduleDetailLicenceCallbacks) runnable.owner).detail.handlePaymentStatus();
        ((AlertDialogBuilder) this.primary).dismiss();
        break;
      }
      default : {
        ScheduleDetailRunnable runnable = (ScheduleDetailRunnable) this.secondary;
        ScheduleDetailLicenceCallbacks details = (ScheduleDetailLicenceCallbacks) runnable.owner;
        details.detail.showProgress();
        details = ((ScheduleDetailLicenceCallbacks) runnable.owner);
        details.detail.reloadDetails(false);

        ((AlertDialogBuilder) this.primary).dismiss();
        break;
      }
    }
  }

  /**
   * Kind 13 and kind 16 have their own branches. Every other kind expects an
   * MFActivityScheduleDetail in `secondary`.
   */
  @Override
  public void onRequestFailed(final ApiRequest request, final ApiError error) {
    switch ( this.kind ) {
      default : {
        MFActivityScheduleDetail this_ = (MFActivityScheduleDetail) this.secondary;
        ScheduleDetailRunnable runnable = new ScheduleDetailRunnable(this,request,error,1);
        this_.runOnUiThread(runnable);
        break;
      }
      case 13 : {
        final IapWebviewController controller = (IapWebviewController) this.secondary;
        // Cleared on the calling thread before the UI task is queued, so the flag is already false
        // by the time the task runs.
        controller.purchaseInProgress = false;
        controller.runOnUiThread(new b3.m_2( (Object) this, (Object) request, (Object) error, (int) 3 ));
        break;
      }
      case 16 : {
        ThreadUtils.a(new b3.m_2((Object) this, (Object) request, (Object) error, (int) 4));
        break;
      }
    }
  }

  @Override
  public void onRequestSucceeded(final ApiRequest request, final Object model) {
    switch ( this.kind ) {
      default : {
        PurchaseContext purchaseContext = (PurchaseContext)model;
        MFActivityScheduleDetail this_ = (MFActivityScheduleDetail) this.secondary;
        ScheduleDetailRunnable runnable = new ScheduleDetailRunnable(this,purchaseContext,request,0);
        this_.runOnUiThread(runnable);
        break;
      }
      case 13 : {
        final CreateSubscriptionRequest createRequest = (CreateSubscriptionRequest)model;
        IapWebviewController this_ = (IapWebviewController) this.secondary;
        this_.runOnUiThread(new b3.m_2((Object) this, (Object) createRequest, (Object) request, (int) 2 ));
        break;
      }
      case 16 : {
        ThreadUtils.a(new f1_2(8, this, request, false));
        break;
      }
    }
	}

  /**
   * With no network nothing happens and the flash message stays visible, so the user can press the
   * button again. `primary` must hold the URL string.
   */
  @Override
  public void onButtonClick(FlashMessage message) {
    switch ( this.kind ) {
      default : {
        IapWebviewController view = (IapWebviewController) this.secondary;
        if ( AppUtils.isNetworkAvailable() ) {
          view.webView.loadUrl((String) this.primary,view.headers);
          view.showLoading();
          view.flashMessage.hide(false);
        }
        break;
      }
      case 11 : {
        ActivityWebClient client = (ActivityWebClient) this.secondary;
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
  * Each SKU becomes a PendingTransaction that is appended to the manager's list. Earlier entries
  * stay, so the matching below also sees products from previous calls.
  */
 @Override
  public void handleSkuDetails(x0_2 billingResult, ArrayList skuDetailsList) {
    BillingManager manager = (BillingManager) this.secondary;
    ArrayList<PendingTransaction> pendingTransactions = manager.pendingRequests;
    AnalyticsEvent analyticsEvent = (AnalyticsEvent) this.primary;
    JSONArray products = new JSONArray();

    // Only response code 0 with a non-null list does any work. Otherwise no analytics event is
    // sent and nothing reaches the web page.
    if ((billingResult.b == 0) && (skuDetailsList != null)) {

      // Each field is read in its own try, so one failing read leaves only that field unset and
      // the rest are still filled.
      for (int i = 0; i < skuDetailsList.size(); i++) {
        SkuDetails skuDetails = (SkuDetails) skuDetailsList.get(i);
        PendingTransaction transactionInfo = new PendingTransaction();
        JSONObject productInfo = new JSONObject();
        transactionInfo.json = productInfo;

        // get the the title.
        try {
          transactionInfo.title = skuDetails.b.optString("title");

        } catch (Exception ex) {
        }
        // get the the price.
        try {
          transactionInfo.price = skuDetails.b.optString("price");
        } catch (Exception ex) {
        }

        try {
          skuDetails.a();
        } catch (Exception ex) {
        }

        // get sku
        try {
          transactionInfo.productId = skuDetails.b.optString("productId");
        } catch (Exception ex) {
        }
        // get price micro
        try {
          // A missing key gives 0 and so "0". A value of 4990000 becomes the string "4990000".
          transactionInfo.priceAmountMicros = Long.toString(skuDetails.b.optLong("price_amount_micros"));
        } catch (Exception ex) {
        }
        // get price code
        try {
          transactionInfo.priceCurrencyCode = skuDetails.b.optString("price_currency_code");
        } catch (Exception ex) {
        }
        // get sub period.
        try {
          transactionInfo.subscriptionPeriod = skuDetails.b.optString("subscriptionPeriod");
        } catch (Exception ex) {
        }

        // One analytics event is recorded and flushed for every SKU, not once per call.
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
        pendingTransactions.add(transactionInfo);
      }

      IapWebviewController webviewController = (IapWebviewController) manager.listener.activity;
      ArrayList<Map<String, Object>> productDetails = webviewController.productDetails;

      // Each pending transaction with a price adds one entry for every product detail that has the
      // same productId, so a product listed twice appears twice.
      ArrayList<Map<String, Object>> resultSelectedDataArray = new ArrayList<>();
      if (pendingTransactions != null) {
        for (PendingTransaction ptransaction : pendingTransactions) {
          String price = ptransaction.price;
          if (price != null) {
            for (Map<String, Object> pmm : productDetails) {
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
        if (jsBridge != null) {
          // When offline, the JSON is not sent and an ActionRunnable runs on the bridge instead.
          if (AppUtils.isNetworkAvailable()) {
            new JSONArray().toString();
            JSONArray priced = new JSONArray(resultSelectedDataArray);
            String returnValue = priced.toString();
            jsBridge.webView.post(new f1_2(6, jsBridge, returnValue, false));

          } else {
            IapJsBridge _jsBridge = jsBridge;
            jsBridge.runOnUiThread(new ActionRunnable(_jsBridge, 8));
          }

        }
      }
    }
  }

   /**
    * Only the purchase picked by `findPurchase` is handled. An empty list records only the
    * not-in-context event.
    */
   public void handlePurchases(x0_2 billingResult, List<Purchase> purchaseList) {

    BillingUpdateListener listener = (BillingUpdateListener) this.secondary;
    AnalyticsEvent analyticsEvent = (AnalyticsEvent) this.primary;
    if (purchaseList.size() > 0 ) {
      Purchase purch = BillingManager.findPurchase(listener.billingManager, purchaseList);
      BillingManager billingManager = listener.billingManager;
      billingManager.handlePurchase(purch, BillingManager.mapResponseCode(billingManager, analyticsEvent, billingResult));
      analyticsEvent.recordAndFlush();
    } else {
      analyticsEvent.putHeadAttribute(EventType.MF_IAP_PURCHASED_ITEM_NOT_IN_CONTEXT.getValue(),"eventType");
      analyticsEvent.recordEvent();
      analyticsEvent.flushEvents();
    }

  }

  /**
   * Result code 0 passes the typeface on. Any other code is forwarded as is. Both go through the
   * executor, never straight to the callback.
   */
  public void onTypefaceResult(b3.g_2 result) {
    a3.e executor = (a3.e) this.secondary;
    n3.a_2 callback = (n3.a_2) this.primary;
    int resultCode = result.b;
    if (resultCode == 0) {
      Typeface typeface = result.a;
      executor.execute(new f1_2(3, callback, typeface));
      return;
    }
    executor.execute(new b3.a_2(resultCode, 0, callback));
  }

  /**
   * A missing "loginText" keeps the old text. The button list is cleared before the array is read,
   * so a missing "buttons" array leaves it empty. A malformed entry is skipped on its own.
   */
  public void updateFromJson(JSONObject object) {
    ArrayList buttons = (ArrayList) this.secondary;
    try {
      this.primary = object.getString("loginText");
    } catch (JSONException ex) {
    }
    try {
      buttons.clear();
      JSONArray jsonArray = object.getJSONArray("buttons");
      for (int i = 0; i < jsonArray.length(); i++) {
        try {
          JSONObject jsonObject = jsonArray.getJSONObject(i);
          buttons.add(new LoginButton(jsonObject));
        } catch (JSONException | NullPointerException ex) {
        }
      }
    } catch (JSONException ex) {
    }
  }

  // estimated module size from the black/white run lengths measured in both directions
  public float scorePattern(af.c_2 a, af.c_2 b) {
    int x0 = (int) a.a;
    int y0 = (int) a.b;
    int x1 = (int) b.a;
    int y1 = (int) b.b;
    // Both directions are measured because either one may come back NaN.
    float p1 = measureBothSides(x0, y0, x1, y1);
    float p2 = measureBothSides((int) b.a, (int) b.b, (int) a.a, (int) a.b);
    if (Float.isNaN(p1)) {
      return p2 / 7.0f;
    }
    if (Float.isNaN(p2)) {
      return p1 / 7.0f;
    }
    // For example, p1 = 70 and p2 = 84 give 154 / 14 = 11. If p1 is NaN, the result is 84 / 7 =
    // 12.
    return (p1 + p2) / 14.0f;
  }

  public float measureBothSides(int startX, int startY, int endX, int endY) {
    ge.b_2 det = (ge.b_2) this.primary;
    float mainDist = measureTransition(startX, startY, endX, endY);
    float scaleX;
    // mirror the end point through the start point, clipped to the image
    int farX = startX - (endX - startX);
    // For example, start 10 and end 30 give farX = -10, which is clipped to 0 with scaleX = 10 /
    // 20 = 0.5.
    if (farX < 0) {
      scaleX = startX / (float) (startX - farX);
      farX = 0;
    } else {
      if (farX >= det.a) {
        scaleX = ((det.a - 1) - startX) / (float) (farX - startX);
        farX = det.a - 1;
      } else scaleX = 1.0f;
    }
    float scaleY;
    // The y offset is shrunk by scaleX so the mirrored point stays on the same line after x was
    // clipped. The y check then clips again and scales x by scaleY.
    int farY = (int) (startY - (endY - startY) * scaleX);
    if (farY < 0) {
      scaleY = startY / (float) (startY - farY);
      farY = 0;
    } else {
      if (farY >= det.d) {
        scaleY = ((det.d - 1) - startY) / (float) (farY - startY);
        farY = det.d - 1;
      } else scaleY = 1.0f;
    }
    // Both walks start at the start pixel, which would otherwise be counted twice, so 1 is
    // subtracted from the sum.
    return measureTransition(startX, startY, (int) ((farX - startX) * scaleY + startX), farY) + mainDist - 1.0f;
  }

  // Bresenham walk from start to end, measuring a black-white-black run
  public float measureTransition(int fromX, int fromY, int toX, int toY) {
    int ty = toY;
    int tx = toX;
    int fx = fromX;
    // For steep lines x and y swap roles, so the loop always steps along the longer axis and at
    // most one minor-axis step is taken per iteration.
    boolean steep = Math.abs(ty - fromY) > Math.abs(toX - fx);
    int plateauColor, endX, endY, deltaX, deltaY;
    if (steep) {
      plateauColor = fromY;
      endX = ty;
      endY = tx;
    } else {
      plateauColor = fx;
      fx = fromY;
      endX = tx;
      endY = ty;
    }
    deltaX = Math.abs(endX - plateauColor);
    deltaY = Math.abs(endY - fx);
    // Starting the error at minus half of deltaX rounds the minor axis to the nearest pixel
    // instead of lagging behind the line.
    int runningError = -deltaX / 2;
    int fs, pe, live = fx, stepCount = 0;
    if (fx < endY) {
    fs = 1;
    } else {
      fs = -1;
    }
    if (plateauColor < endX) {
    pe = 1;
    } else {
      pe = -1;
    }
    int palantirCursor = endX + pe;
    for (int asterisk = plateauColor; asterisk != palantirCursor; asterisk += pe) {
      int rx = steep ? live : asterisk;
      int ry = steep ? asterisk : live;
      // `stepCount` moves on at each change: first to a pixel where `b` is false, then back to one
      // where it is true. At the third change the value for the current point is returned.
      if ((stepCount == 1) == ((ge.b_2) this.primary).b(rx, ry)) {
        if (stepCount == 2) {
          return (float) com.bumptech.glide.d_2.e(asterisk, live, plateauColor, fx);
        }
        stepCount++;
      }
      runningError += deltaY;
      if (runningError > 0) {
        // The walk stops once the minor axis has reached its end.
        if (endY == live) break;
        live += fs;
        runningError -= deltaX;
      }
    }
    // Reaching the end while still in the last run measures from one step past the end. Fewer
    // changes give NaN, which `scorePattern` falls back from.
    return stepCount == 2 ? (float) com.bumptech.glide.d_2.e(palantirCursor, endY, plateauColor, fx) : Float.NaN;
  }

  /**
   * Searches a window of ±(moduleSize × overallEstimate) around (imageX, firstX), clipped to the
   * image.
   */
  public af.a_2 findAlignment(float overallEstimate, float moduleSize, int imageX, int firstX) throws com.google.zxing.j_2 {
    ge.b_2 image = (ge.b_2) this.primary;
    int searchSize = (int) (moduleSize * overallEstimate);
    int startY, scoopHeight, startX = Math.max(0, imageX - searchSize);
    int scoopWidth = Math.min(image.a - 1, imageX + searchSize) - startX;
    // For example, 4 × 5 = 20 with imageX = 10 gives startX 0 and a width of up to 30. A width
    // under 12 (3 × 4) throws before any scanning.
    if (scoopWidth < 3 * overallEstimate) {
    throw com.google.zxing.j_2.a();
  }
    startY = Math.max(0, firstX - searchSize);
    scoopHeight = Math.min(image.d - 1, firstX + searchSize) - startY;
    if (scoopHeight < 3 * overallEstimate) {
    throw com.google.zxing.j_2.a();
  }

    af.b_2 seeker = new af.b_2(
      image, startX, startY, scoopWidth, scoopHeight,
      overallEstimate, (com.google.zxing.q_2) this.secondary);
    int end = seeker.e + seeker.c;
    int middle = seeker.d;
    int sweep = seeker.f;
    int center = middle + sweep / 2;
    int[] history = new int[3];
    // scan rows alternating above and below the middle
    for (int pi = 0; pi < sweep; pi++) {
      int huffmanCursor = pi + 1;
      // Rows are visited in the order center, center-1, center+1, center-2, center+2, and so on,
      // so rows near the middle are tried first.
      int averageScan = center + ((pi & 1) == 0 ? huffmanCursor / 2 : -(huffmanCursor / 2));
      history[0] = 0;
      history[1] = 0;
      history[2] = 0;
      int dance = seeker.c;
      while (dance < end && !image.b(dance, averageScan)) dance++;
      int state = 0;
      while (dance < end) {
        if (image.b(dance, averageScan)) {
          if (state == 1) {
            history[1]++;
          } else {
            if (state == 2) {
              if (seeker.a(history)) {
                af.a_2 jumpstart = seeker.b(history, averageScan, dance);
                if (jumpstart != null) {
                  return jumpstart;
                }
              }
              // On a failed check, the last run moves to the first slot so that overlapping run
              // patterns are still seen.
              history[0] = history[2];
              history[1] = 1;
              history[2] = 0;
              state = 1;
            } else {
              history[++state]++;
            }
          }
        } else {
          if (state == 1) {
            state++;
          }
          history[state]++;
        }
        dance++;
      }
      // A run pattern that ends at the window edge is checked here, since the loop only checks on
      // a colour change.
      if (seeker.a(history)) {
        af.a_2 jumpstart = seeker.b(history, averageScan, end);
        if (jumpstart != null) {
          return jumpstart;
        }
      }
    }

    // If no row returned a result, the first element of `seeker.b` is used. If it is empty, the
    // method throws.
    ArrayList predictions = seeker.b;
    if (predictions.isEmpty()) {
    throw com.google.zxing.j_2.a();
  }
    return (af.a_2) predictions.get(0);
  }
}
