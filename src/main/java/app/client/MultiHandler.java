package app.client;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.compose.foundation.text.input.internal.selection.r0_2;
import androidx.compose.runtime.q2_2;
import androidx.core.view.w0_2;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.entity.Site;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.gsClass.modal.TopUpCreditsResponse;
import com.albelix.module.Module;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.BooleanResponseCallback;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import parcel.creators.DeleteAccountTask;

import activityresult.ResultCallback;
import activityresult.ResultData;

import apiclient.ApiCallbackTarget;
import apiclient.ApiClientImpl;
import apiclient.ClientCall;
import apiclient.ContextHolder;
import apiclient.CreateCartSuccessRunnable;

import binder.BinderProxy;
import binder.ParcelUtils;

import bookings.BookingList;

import callbacks.DispatchCallback;

import app.account.ObjectUtils;

import composite.CompositeClient;

import connection.ConnectionState;

import factories.InstanceFactory;

import gstoken.GSTokenClient;
import app.ralrilix.GSTokenRequest;

import holderloaders.HolderLoader;

import hosting.Host;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

import layout.AnalyticsEvent2;
import layout.ItemLayoutParams;
import layout.ListLayoutManager;

import listeners.CallListener;

import loaders.AccountActions;
import loaders.AssetFetcherFactory;
import loaders.AssetLoader;
import loaders.Loader;
import loaders.LoaderFactory;
import loaders.LocalUriLoader;
import loaders.UriFetcherFactory;

import app.member.MemberProfile;

import menu.MenuCallback;
import menu.MenuModel;
import menu.SubMenuModel;

import network.ApiError;
import network.NetworkRequest;
import network.ResponseCallback;

import parcel.ParcelHelper;

import providers.ServiceProvider;

import remote.RemoteClient;
import remote.RemoteRequest;

import remoteimpl.RemoteClientImpl;
import remoteimpl.ServiceProxy;

import api.ApiRequest;

import app.fentelor.ResponseRunnable;

import runners.UiRunnable;

import scanning.ScanCallback;
import scanning.ScanResult;

import services.AccountService;

import app.session.AppSession;

import settings.ServiceSettings;

import app.booking.SlotPickerActivity2;

import storage.ContextStore;

import tasks.TaskSource;

import tree.FieldSource;
import tree.FieldWriter;
import tree.Node;
import tree.NodeVisitor;

import settings.ui.DeveloperSettingsFragment;

import widget.ActionPresenter;
import widget.LoadingIndicator;

/**
 * One class serves many callback interfaces. Each method casts target to the type its interface
 * expects, so a handler is only valid for callbacks matching the target it was built with. Any
 * other call fails with ClassCastException. The kind field picks the branch in onSuccess,
 * onFailure and build.
 */
public final class MultiHandler implements FieldSource, Node, MenuCallback, LoadingIndicator, AnalyticsEvent2, CreateCartSuccessRunnable, ApiCallbackTarget, FlashMessageListener, CallListener, BooleanResponseCallback, ResultCallback, ClientCall, ResponseCallback, InstanceFactory, LoaderFactory, AssetFetcherFactory, UriFetcherFactory, Host, ScanCallback, AWSCredentialsProvider {

    public Object target;

    public final int kind;

    public MultiHandler(int source) {
        this.kind = source;
    }

    /**
     * Default handler: kind 25, with a DispatchHolder tagged 28 as its target.
     */
    public MultiHandler() {
        this.kind = 25;
        this.target = new DispatchHolder(28);
    }

    public MultiHandler(Object src, int source) {
        this.target = src;
        this.kind = source;
    }

    public MultiHandler(Context context, int source) {
        this.kind = source;
        switch (source) {
            case 23:
                // Kind 23 uses these preferences as its target instead of a ContextStore.
                SharedPreferences sharedPrefs = context.getSharedPreferences("com.google.android.gms.appid", 0);
                this.target = sharedPrefs;
                File noBackupFilesDir = context.getNoBackupFilesDir();
                File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
                // The no-backup directory is left out of Android backup. If the marker file is
                // missing, any stored preferences were restored from elsewhere, so they are wiped
                // once when the marker is first created.
                if (!file.exists()) {
                    try {
                        if (file.createNewFile()) {
                            boolean empty;
                            synchronized (this) {
                                empty = sharedPrefs.getAll().isEmpty();
                            }
                            if (!empty) {
                                synchronized (this) {
                                    sharedPrefs.edit().clear().commit();
                                }
                            }
                        }
                    } catch (IOException e) {
                        // If the marker cannot be created, the preferences are left as they are,
                        // and the check runs again on the next construction.
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            e.getMessage();
                        }
                    }
                }
                return;
            default:
                break;
        }
        // Every kind except 23 wraps the context in a ContextStore.
        ContextStore store = new ContextStore(context, 1);
        this.target = store;
    }

    @Override
    public AWSCredentials getCredentials() {
        // The target must be a BasicAWSCredentials instance.
        return (BasicAWSCredentials) target;
    }

    @Override
    public void onClientConnected(Bundle bundle) {
        CompositeClient client = (CompositeClient) target;
            ((Lock)client.lock).lock();
            try {
                // The first bundle becomes the connection hint, and later bundles are merged into
                // it. A null bundle leaves the hint unchanged.
                Bundle hint = (Bundle) client.connectionHint;
                if (hint == null) {
                    client.connectionHint = bundle;
                } else if (bundle != null) {
                    hint.putAll(bundle);
                }
                // The success is recorded and checked under the same lock, so checkResults sees
                // the merged hint.
                client.remoteResult = ConnectionState.SUCCESS;
                CompositeClient.checkResults(client);
            } finally {
                ((Lock)client.lock).unlock();
            }
    }

    @Override
    public void onClientSuspended(int flags) {
        CompositeClient client = (CompositeClient) target;
        ((Lock)client.lock).lock();
        try {
            // The suspension is forwarded to the remote client only once, and only after the local
            // side has succeeded. Otherwise the flag is reset and listeners are notified directly.
            if (!client.suspending && client.localResult != null && ((ConnectionState) client.localResult).isSuccess()) {
                client.suspending = true;
                ((ApiClientImpl) client.remoteClient).handleSuspension(flags);
            } else {
                client.suspending = false;
                CompositeClient.notifySuspended(client, flags);
            }
        } finally {
            ((Lock)client.lock).unlock();
        }
    }

    @Override
    public void onScanned(ScanResult barcodeScannedEvent) {

        com.google.zxing.n_2 result = barcodeScannedEvent.rawResult;

        // The scan is debounced. A code fires only after the same content has been seen for more
        // than 200 ms. For example, first seen at t=1000: a frame at 1100 gives 100 and waits, a
        // frame at 1250 gives 250 and fires.
        if (result.a != null) {
            // An open request already in progress suppresses all further scans.
            if (((QRCodeScannActivity) target).isScanOpenRequested) {
                return;
            }
            // Reset the timer if we encounter a different barcode
            if (!result.a.equals(((QRCodeScannActivity) target).lastScannedCode)) {
                ((QRCodeScannActivity) target).lastScanTime = System.currentTimeMillis();
            }

            // Update the last scanned QR code content
            ((QRCodeScannActivity) target).lastScannedCode = result.a;

            // Check if the delay has finished and the QR code hasn't been scanned again
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - ((QRCodeScannActivity) target).lastScanTime;
            // isScanPaused stops the same code firing on every later frame. The timer is set back
            // to 0 once the code has fired.
            if (elapsedTime > 200 && !((QRCodeScannActivity) target).isScanPaused) {
                // Mark scanning as paused to prevent multiple scans
                ((QRCodeScannActivity) target).isScanPaused = true;

                // Reset the timer
                ((QRCodeScannActivity) target).lastScanTime = 0;

                // Perform the desired operation with the scanned QR code content
                ((QRCodeScannActivity) target).onCodeScanned(((QRCodeScannActivity) target).lastScannedCode);
                ((QRCodeScannActivity) target).barcodeScanner.pause();

                // Vibrate the device for 400 milliseconds
                Vibrator vibrator = (Vibrator) ((QRCodeScannActivity) target).getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(400);
            }
        }

    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // Closing a submenu closes its whole root menu before the outer callback is told.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((ActionPresenter) target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuModel subMenu) {
        // Returns false when asked to open the presenter's own menu. Otherwise it records the item
        // id before delegating.
        if (subMenu == ((ActionPresenter) target).menu) {
            return false;
        }
        SubMenuModel subMenuModel = (SubMenuModel) subMenu;
        ActionPresenter presenter = ((ActionPresenter) target);
        presenter.openSubMenuId = subMenuModel.item.id;
        MenuCallback callback = presenter.callback;
        return callback != null ? callback.onOpenSubMenu(subMenu) : false;
    }

    @Override
    public View getChildAt(int index) {
        return ((ListLayoutManager) target).childAt(index);
    }

    @Override
    public boolean disconnect() {
        return true;
    }

    @Override
    public void onClientFailed(ConnectionState state) {
        CompositeClient client = (CompositeClient) target;
        ((Lock)client.lock).lock();
        try {
            client.remoteResult = state;
            CompositeClient.checkResults(client);
        } finally {
            ((Lock)client.lock).unlock();
        }
    }

    @Override
    public int getChildEnd(View view) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Right edge plus the right decoration inset plus the right margin. For example, 300 + 8 +
        // 12 = 320.
        return (((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + view.getRight()) + layoutParams.rightMargin;
    }

    public void removeViewAt(int index) {
        RecyclerView recyclerView = (RecyclerView) target;
        // The child is looked up so its animation can be cleared before removal. A missing child
        // goes straight to removal.
        View childAt = recyclerView.getChildAt(index);
        if (childAt != null) {
            recyclerView.p(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    @Override
    public void onResponse(Boolean success, ApiError error) {
        ApiRequest request = (ApiRequest) target;
        // A failed forced logout marks the error with code 1013. In both cases the error response
        // is then handled.
        if (!success) {
            request.getErrorResponse().isForceLogoutFailed = true;
            request.getErrorResponse().setErrorCode(1013);
        }
        request.handleErrorResponse(request.getErrorResponse());
    }

    @Override
    public void connect() {
        ApiClientImpl apiClient = (ApiClientImpl) target;
        apiClient.lock.lock();
        try {
            // The state is replaced and started under the client lock. signalAll wakes threads
            // waiting on stateChanged only after the new state exists.
            apiClient.state = new ContextHolder(apiClient, apiClient.settings, apiClient.apiOptions, apiClient.availability, apiClient.clientBuilder, apiClient.lock, apiClient.context);
            apiClient.state.begin();
            apiClient.stateChanged.signalAll();
        } finally {
            apiClient.lock.unlock();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onSuccess(NetworkRequest request, Object resultPayload) {
        // Each result is posted with runOnUiThread, so the screens update on the UI thread.
        switch (kind) {
            case 18:
                TopUpCreditsResponse response = (TopUpCreditsResponse) resultPayload;
                ((GSTopUpCreditsActivity) target).runOnUiThread(new ResponseRunnable(this, response, request, 3));
                return;
            case 27:
                MemberProfile memberProfile = (MemberProfile) resultPayload;
                ((BLLoginActivity) target).runOnUiThread(new ResponseRunnable(this, memberProfile, request, 15));
                return;
            case 28:
                BookingList bookings = (BookingList) resultPayload;
                ((BLMyBookingsViewActivity) target).runOnUiThread(new UiRunnable(2, this, bookings));
                return;
            default:
                // Default kind: the token request is completed, and a success event with HTTP
                // status 200 is recorded.
                GSTokenRequest tokenResult = (GSTokenRequest) resultPayload;
                GSTokenClient eventTracker = ((GSTokenClient) target);

                eventTracker.complete();
                EventRecorder recorder = eventTracker.createEvent(((GSTokenClient) request));
                q2_2.t(EventType.GS_TOKEN_SUCCESS, recorder, "eventType", "sourceId", null);
                ObjectUtils.putStatus(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
        }
    }

    @Override
    public void onFailure(NetworkRequest request, ApiError apiError) {
        switch (kind) {
            case 18:
                ((GSTopUpCreditsActivity) target).runOnUiThread(new ResponseRunnable(this, apiError, request, 4));
                return;
            case 27:
                ((BLLoginActivity) target).runOnUiThread(new ResponseRunnable(this, apiError, request, 16));
                return;
            case 28:
                ((BLMyBookingsViewActivity) target).runOnUiThread(new UiRunnable(3, this, apiError));
                return;
            default:
                GSTokenClient eventTracker = ((GSTokenClient) target);
                ApiError error = apiError;
                // The listener is told about the failure before the failure event is recorded and
                // flushed.
                eventTracker.listener.onFailure(request, error);
                EventRecorder recorder = eventTracker.createEvent(((GSTokenClient) request));
                q2_2.t(EventType.GS_TOKEN_FAILURE, recorder, "eventType", "sourceId", null);
                recorder.putErrorAttributes(error);
                recorder.recordEvent();
                recorder.flushEvents();
                return;
        }
    }

    @Override
    public int getParentEnd() {
        // Usable right bound. For example, a width of 1080 with right padding of 32 gives 1048.
        return ((ListLayoutManager) target).width - ((ListLayoutManager) target).paddingRight();
    }

    @Override
    public int getChildStart(View view) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Left edge minus the left decoration inset minus the left margin. For example, 20 − 4 − 6
        // = 10.
        return(view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left) - layoutParams.leftMargin;

    }

    @Override
    public boolean perform(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        boolean canSwipe = behavior.w(view);
        if (canSwipe) {
            WeakHashMap weakHashMap = w0_2.a;
            // Layout direction 1 is right-to-left. Direction 0 in right-to-left layout, or
            // direction 1 in left-to-right layout, slides the view left.
            boolean isRtl = view.getLayoutDirection() == 1;
            int swipeDirection = behavior.p;
            boolean moveLeft = swipeDirection == 0 && isRtl || (swipeDirection == 1 && !isRtl);
            int width = view.getWidth();
            if (moveLeft) {
                // The view is moved a full width off screen. For example, a width of 400 becomes
                // −400 when moving left.
                width = -width;
            }
            view.offsetLeftAndRight(width);
            // The view is made invisible before the dismiss listener runs. Returns false, changing
            // nothing, when the view cannot be swiped.
            view.setAlpha(0.0f);
            DispatchCallback listener = behavior.d;
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public com.google.android.gms.internal.location.c_2 execute(com.google.android.gms.internal.location.c_2 call) {
        // Calls are always refused while this handler is the active state.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public void onResult(Object output) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) target;
        ResultData activityResult = (ResultData) output;
        Intent data = activityResult.data;
        // The response code is read from the result intent, which may be null. That code and the
        // extras are forwarded to the receiver if one is set.
        int responseCode = q_2.b("ProxyBillingActivityV2", data).b;
        ResultReceiver receiver = activity.G;
        if (receiver != null) {
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }
        // A result code of -1 is RESULT_OK. The activity finishes whatever the outcome.
        if (activityResult.resultCode != -1 || responseCode != 0) {
            Log.isLoggable("ProxyBillingActivityV2", 5);
        }
        activity.finish();
    }

    @Override
    public void begin() {
        ApiClientImpl apiClient = (ApiClientImpl) target;
        Iterator iterator = apiClient.clients.values().iterator();
        while (iterator.hasNext()) {
            com.google.android.gms.common.api.c_2 client = (com.google.android.gms.common.api.c_2) iterator.next();
            client.f();
        }
        // After every registered client has been called, the requested scopes are reset to the
        // empty set.
        Set emptyScopes = Collections.EMPTY_SET;
        apiClient.registry.scopes = emptyScopes;
    }

    @Override
    public void onConnectionFailed(ConnectionState result, com.google.android.gms.common.api.e api, boolean isOptional) {
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ClipboardManager clipboard = (ClipboardManager) ((DeveloperSettingsFragment) target).g()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the session identifier to the clipboard. Returning true marks the click as
        // handled.
        ClipData clip = ClipData.newPlainText("id", AppSession.getIdentifier()
        );
        clipboard.setPrimaryClip(clip);

        //Toast message on preference click
        Toast.makeText(((DeveloperSettingsFragment) target).g(),
                "Copied",
                Toast.LENGTH_SHORT)
                .show();
        return true;
    }

    @Override
    public void onFlashMessage(FlashMessage flashMessage) {
        try {
            Module module;
            Site site;

            SlotPickerActivity2 activity = (SlotPickerActivity2) target;
            module = activity.getModule();
            site = activity.booking.getSite();

            // Opens the login screen for the current module and site with request code 111. Any
            // exception while doing so is dropped, so the message then has no effect.
            Intent loginIntent = new Intent(activity, GSLoginActivity.class);
            loginIntent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.class, module));
            loginIntent.putExtra("SITE_PARCEL_KEY", site);
            activity.startActivityForResult(loginIntent, 111);
        } catch (Exception e) {
        }
    }

    @Override
    public void visitChildren(NodeVisitor visitor) {
        // Visits every club entry, in list order, as a TokenHolder node.
        Iterator iterator = ((List) ((ClientInfo) ((DispatchHolder) target).target).clubs.items).iterator();
        while (iterator.hasNext()) {
            TokenHolder holder = (TokenHolder) iterator.next();
            Node node = holder.toNode();
            visitor.visit(node);
        }
    }

    @Override
    public void onResults(List list) {
    }

    @Override
    public int getParentStart() {
        return ((ListLayoutManager) target).paddingLeft();
    }

    @Override
    public void writeFields(FieldWriter writer) {
        // The target must be a kind-1 SwitchableFactory. Kind 0 stores strings, and the casts to
        // r0_2 would fail.
        SwitchableFactory factory = (SwitchableFactory) target;
        writer.putString("id", (String) ((r0_2) factory.primary).d);
        Node installations = null;
        // appInstallations is written as null unless the secondary handle's d is set.
        if (((r0_2) factory.secondary).d != null) {
            installations = new DispatchCallback(this, 9);
        }
        writer.putNode("appInstallations", installations);
    }

    @Override
    public com.bumptech.glide.load.data.e buildAssetFetcher(AssetManager manager, String path) {
        return new com.bumptech.glide.load.data.k(manager, path, 0);
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public Object create() {
        ServiceProvider provider = (ServiceProvider) target;
        return new AccountService((ServiceSettings) provider.settings, (DeleteAccountTask) provider.deleteTask);
    }

    @Override
    public com.bumptech.glide.load.data.e buildUriFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) target, uri, 0);
    }

    @Override
    public Loader build(AccountActions factory) {
        // Kind 20 needs an AssetManager target and kind 21 needs none. Every other kind needs a
        // DispatchHolder target.
        switch (kind) {
            case 20:
                return new AssetLoader(0, (AssetManager) target, this);
            case 21:
                return new LocalUriLoader(this);
            default:
                return new HolderLoader((DispatchHolder) target);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable rethrow) throws T {
        // T is inferred as RuntimeException at the call site. The unchecked cast lets the original
        // throwable escape as it is.
        throw (T) rethrow;
    }

    @Override
    public void accept(Object clientObject, Object taskObject) {
        try {
            RemoteClient client = (RemoteClientImpl) clientObject;
            TaskSource taskSource = (TaskSource) taskObject;
            BinderProxy result = (ServiceProxy) client.getService();
            Parcelable r = (RemoteRequest) target;
            Parcel request = Parcel.obtain();
            // Parcel layout: interface token, then a presence int (0 for no request, 1 followed by
            // the request itself).
            request.writeInterfaceToken(result.descriptor);

            // Write parcelable flag
            int marker = ParcelUtils.marker;
            if(r == null) {
                request.writeInt(0);
            } else {
                request.writeInt(1);
                r.writeToParcel(request, 0);
            }
            // Send request
            try {
                // Transaction code 1 with flag 1, which is FLAG_ONEWAY, so no reply parcel is
                // used. The request parcel is recycled even if the transaction throws.
                result.remote.transact(1, request, (Parcel)null, 1);
            } finally {
                request.recycle();
            }
            // The task completes with null only after the call has been sent. Any failure is
            // rethrown unchecked.
            taskSource.setResult(null);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
}
