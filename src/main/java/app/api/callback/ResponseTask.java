/*
 * Handles the outcome of API requests for the cart, debt, login, membership, payment, bookings,
 * event-type and info-article screens. One task object carries the screen's callback holder, the
 * outcome and the request metadata, and run() casts them according to an integer kind. Success
 * kinds receive a payload such as a cart, profile, card list or article. Failure kinds receive an
 * ApiError whose code decides between a session-expiry or login path, a dialog, or a flash message
 * with a retry button. Most branches then fill an EventRecorder with an event type, ids, price and
 * the request's duration and url. Because run() touches Android views and dialogs, it must execute
 * on the thread that owns those views.
 */
package app.api.callback;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;

import app.account.AccountRequest;
import app.account.ObjectUtils;
import app.dispatch.AccountActions;
import app.dispatch.DispatchAdapter;
import app.dispatch.LottieCacheHolder;
import app.legend.ui.CartAdapter;
import com.albelix.bettergll.R;
import com.albelix.eventTypeList.Event;
import com.albelix.eventTypeList.EventTypeDetailActivity;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.eventTypeList.EventTypeListAdapter;
import com.albelix.eventTypeList.EventTypeListCallback;
import com.albelix.eventTypeList.EventTypesRequest;
import com.albelix.eventTypeList.EventTypeListRequest;
import com.albelix.info.DispatchCallback;
import com.albelix.info.Info;
import com.albelix.info.InfoDetailActivity;
import com.albelix.legend.DebtBottomSheet;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.modal.CartSummary;
import com.albelix.legend.modal.LegendPayment;
import com.albelix.legend.modal.LegendVoucher;
import com.albelix.legend.modal.PaymentCard;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import app.holder.LegendActivityHolder;
import network.ApiError;
import network.RequestInfo;
import parcel.ParcelHelper;
import payment.PaymentCardAdapter;
import app.member.MemberProfile;
import api.ApiRequest;
import app.store.UserStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Runs one of several API response handlers, selected by {@link #kind}.
 */
public final class ResponseTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 each have their own case. Any other value,
     * including negatives, falls to the default info-article failure branch, so a wrong kind fails
     * with a ClassCastException rather than being ignored.
     */
    public final int kind;
    /**
     * The callback object whose concrete type depends on kind. OrderCallback serves 0, 1 and 4;
     * CartFlashCallback 2 and 3; CartCallback 5; LottieCacheHolder 6, 8, 9, 24 and 25;
     * DispatchAdapter 7; LoginCallback 10 to 13; LegendActivityHolder 14 and 23;
     * LegendPaymentOwner 15 and 18; LegendPaymentCallbacks 16, 17, 20 and 21; DeepLinkUtils 19;
     * AccountActions 22; EventTypeListCallback 26 and 27; DispatchCallback 28 and the default.
     */
    public final Object holder;
    /**
     * The outcome, which is an ApiError for every failure kind. On success it is a CartSummary for
     * 2, a MemberProfile for 8 and 10, a list of PaymentCard for 16, a URL String for 20, an
     * EventTypesRequest for 24, an EventTypeListRequest for 26 and an Info for 28.
     */
    public final Object result;
    /**
     * Request metadata used for analytics. It is an ApiRequest for kinds 10 to 13 and 24 to 27,
     * and a RequestInfo for all others. Only the default branch checks it for null.
     */
    public final Object response;

    /**
     * The parameter order (holder, result, response, kind) differs from the field order, and
     * nothing is validated here. A mismatch between kind and the object types only surfaces when
     * run() casts them.
     */
    public ResponseTask(Object holder, Object result, Object response, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.result = result;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object response = this.response;
        Object result = this.result;
        Object holder = this.holder;
        switch (i) {
            // Apply-voucher failure on the cart screen. A code of 1013 calls onSessionExpired but
            // does not return, so the error dialog and the analytics below still run in that case.
            case 0:
                RequestInfo requestInfo = (RequestInfo) response;
                OrderCallback requestCompletionListener = (OrderCallback) holder;
                LegendVoucher legendVoucher = requestCompletionListener.voucher;
                LegendCartListActivity legendCartListActivity = requestCompletionListener.activity;
                legendCartListActivity.hideProgress();
                ApiError apiError = (ApiError) result;
                if (apiError.getCode() == 1013) {
                    legendCartListActivity.onSessionExpired();
                }
                // Each dialog branch builds its OK listener with its own number. This branch
                // passes 8.
                new AlertDialog.Builder(legendCartListActivity).setTitle(apiError.getTitle()).setMessage(apiError.getDescription()).setPositiveButton(R.string.ok, new DialogClickListener(8)).show();
                EventRecorder recorder = legendCartListActivity.getRequestEventRecorder(requestInfo);
                recorder.putErrorAttributes(apiError);
                recorder.putHeadAttribute(EventType.LEGEND_APPLY_VOUCHER_FAILURE.getValue(), "eventType");
                CartSummary cartSummary = legendCartListActivity.cart;
                // The cart-derived attributes (sourceId, price and cartItemsCount) are added only
                // when the activity already holds a cart. Once a cart exists, its items list must
                // be non-null for the size call.
                if (cartSummary != null) {
                    recorder.putHeadAttribute(cartSummary.id, "sourceId");
                    new DecimalFormat("#.####");
                    // Here the price is the raw total widened to double, with no rounding. Case 5
                    // instead rounds it to four decimals.
                    recorder.putHeadAttribute((double) legendCartListActivity.cart.getTotal(), "price");
                    recorder.putHeadAttribute(legendCartListActivity.cart.items.size(), "cartItemsCount");
                }
                // The voucher taken from the callback, and its getVoucher() result, must both be
                // non-null, or these lines throw after the dialog is already on screen.
                recorder.putDetailAttribute("orderItemId", legendVoucher.id);
                recorder.putDetailAttribute("voucherId", legendVoucher.getVoucher().id);
                recorder.putApiRequestAttribute(requestInfo.duration, "duration");
                q2_2.D(recorder, "url", requestInfo.url);
                return;
            // Remove-voucher failure. It follows the same shape as the apply-voucher case but
            // records LEGEND_REMOVE_VOUCHER_FAILURE and takes the voucher id from a payment
            // instead of getVoucher().
            case 1:
                RequestInfo requestInfo2 = (RequestInfo) response;
                OrderCallback requestCompletionListener2 = (OrderCallback) holder;
                LegendVoucher legendVoucher2 = requestCompletionListener2.voucher;
                LegendCartListActivity legendCartListActivity2 = requestCompletionListener2.activity;
                legendCartListActivity2.hideProgress();
                ApiError apiError2 = (ApiError) result;
                if (apiError2.getCode() == 1013) {
                    legendCartListActivity2.onSessionExpired();
                }
                new AlertDialog.Builder(legendCartListActivity2).setTitle(apiError2.getTitle()).setMessage(apiError2.getDescription()).setPositiveButton(R.string.ok, new DialogClickListener(10)).show();
                EventRecorder recorder2 = legendCartListActivity2.getRequestEventRecorder(requestInfo2);
                recorder2.putErrorAttributes(apiError2);
                recorder2.putHeadAttribute(EventType.LEGEND_REMOVE_VOUCHER_FAILURE.getValue(), "eventType");
                CartSummary cartSummary2 = legendCartListActivity2.cart;
                if (cartSummary2 != null) {
                    recorder2.putHeadAttribute(cartSummary2.id, "sourceId");
                    new DecimalFormat("#.####");
                    recorder2.putHeadAttribute((double) legendCartListActivity2.cart.getTotal(), "price");
                    recorder2.putHeadAttribute(legendCartListActivity2.cart.items.size(), "cartItemsCount");
                }
                recorder2.putDetailAttribute("orderItemId", legendVoucher2.id);
                // The voucherId comes from the first payment only. With an empty payments list the
                // attribute is left out entirely. For example, a voucher with two payments records
                // the id of the payment at index 0.
                if (legendVoucher2.payments.size() > 0) {
                    recorder2.putDetailAttribute("voucherId", ((LegendPayment) legendVoucher2.payments.get(0)).getId());
                }
                recorder2.putDetailAttribute("orderItemId", legendVoucher2.id);
                recorder2.putApiRequestAttribute(requestInfo2.duration, "duration");
                q2_2.D(recorder2, "url", requestInfo2.url);
                return;
            // Fetch-cart success. The returned cart, which may be null, is stored on the activity
            // before anything else. Because of that, updateCartViews, applyCredit and the
            // analytics below all read the new cart, not the previous one.
            case 2:
                RequestInfo requestInfo3 = (RequestInfo) response;
                LegendCartListActivity legendCartListActivity3 = ((CartFlashCallback) holder).activity;
                CartSummary cartSummary3 = (CartSummary) result;
                legendCartListActivity3.cart = cartSummary3;
                // A null or empty cart shows the empty-cart message. The swipe refresh is
                // stopped in both branches.
                if (cartSummary3 == null || cartSummary3.items.size() <= 0) {
                    legendCartListActivity3.swipeContainer.setRefreshing(false);
                    legendCartListActivity3.flashMessage.setTitleText(legendCartListActivity3.getString(R.string.your_cart_is_empty));
                    legendCartListActivity3.flashMessage.setSubTitleText("");
                    legendCartListActivity3.flashMessage.hideRetryButton();
                    legendCartListActivity3.flashMessage.setIcon(2131231014);
                    legendCartListActivity3.flashMessage.show();
                } else {
                    // The adapter receives the cart's own items list, not a copy made here, so
                    // later changes to cart.items show up in the adapter after the next notify.
                    CartAdapter legendCartAdapter = legendCartListActivity3.adapter;
                    legendCartAdapter.items = legendCartListActivity3.cart.items;
                    legendCartAdapter.notifyDataSetChanged();
                    legendCartListActivity3.swipeContainer.setRefreshing(false);
                }
                // Runs for both the empty and non-empty branches, so the cart views always reflect
                // the cart just stored, including a null one.
                LegendCartListActivity.updateCartViews(legendCartListActivity3);
                legendCartListActivity3.hideProgress();
                // A credit request that was waiting on the cart is applied only after the cart and
                // its views are updated, so applyCredit sees the fresh cart.
                if (legendCartListActivity3.creditPending) {
                    LegendCartListActivity.applyCredit(legendCartListActivity3);
                }
                EventRecorder recorder3 = legendCartListActivity3.getRequestEventRecorder(requestInfo3);
                q2_2.t(EventType.LEGEND_FETCH_CART_SUCCESS, recorder3, "eventType", "sourceId", null);
                CartSummary cartSummary4 = legendCartListActivity3.cart;
                // On this success path the cart id goes under "cartId" rather than "sourceId", and
                // is added only when the fetched cart is non-null. A null cart leaves both cartId
                // and price out.
                if (cartSummary4 != null) {
                    recorder3.putHeadAttribute(cartSummary4.id, "cartId");
                    new DecimalFormat("#.####");
                    recorder3.putHeadAttribute((double) legendCartListActivity3.cart.getTotal(), "price");
                }
                recorder3.putApiRequestAttribute(requestInfo3.duration, "duration");
                recorder3.putApiRequestAttribute(requestInfo3.url, "url");
                // The success flag and an HTTP status of 200 are fixed values here; they are not
                // read from requestInfo.
                ObjectUtils.sendFields(recorder3, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            // Fetch-cart failure. The adapter's items are set to null rather than an empty list,
            // and the cart views are refreshed before the error is shown.
            case 3:
                RequestInfo requestInfo4 = (RequestInfo) response;
                ApiError apiError3 = (ApiError) result;
                LegendCartListActivity legendCartListActivity4 = ((CartFlashCallback) holder).activity;
                CartAdapter legendCartAdapter2 = legendCartListActivity4.adapter;
                legendCartAdapter2.items = null;
                legendCartAdapter2.notifyDataSetChanged();
                LegendCartListActivity.updateCartViews(legendCartListActivity4);
                // The pending credit is still applied on failure, against whatever cart the
                // activity held before this fetch.
                if (legendCartListActivity4.creditPending) {
                    LegendCartListActivity.applyCredit(legendCartListActivity4);
                }
                // A code of 1013 only calls onSessionExpired. In that path no flash message is
                // shown and the swipe refresh is not stopped here.
                if (apiError3.getCode() == 1013) {
                    legendCartListActivity4.onSessionExpired();
                } else {
                    legendCartListActivity4.swipeContainer.setRefreshing(false);
                    legendCartListActivity4.flashMessage.setTitleText(apiError3.getTitle());
                    legendCartListActivity4.flashMessage.setSubTitleText(apiError3.getDescription());
                    // A code of 1005 shows the flash message without retry text or a retry
                    // listener. Any other code gets a retry button whose listener is built from
                    // this task with the number 16.
                    if (apiError3.getCode() != 1005) {
                        legendCartListActivity4.flashMessage.setReTryButtonText(legendCartListActivity4.getString(R.string.re_try));
                        legendCartListActivity4.flashMessage.setOnButtonClickListener(new LottieCacheHolder(this, 16));
                    }
                    legendCartListActivity4.flashMessage.show();
                }
                EventRecorder recorder4 = legendCartListActivity4.getRequestEventRecorder(requestInfo4);
                recorder4.putErrorAttributes(apiError3);
                q2_2.t(EventType.LEGEND_FETCH_CART_FAILURE, recorder4, "eventType", "sourceId", null);
                recorder4.putApiRequestAttribute(requestInfo4.duration, "duration");
                q2_2.D(recorder4, "url", requestInfo4.url);
                return;
            // Remove-from-cart failure. For code 1013 only onSessionExpired runs. Otherwise
            // progress is hidden and a dialog uses getMessage() rather than getDescription().
            case 4:
                RequestInfo requestInfo5 = (RequestInfo) response;
                OrderCallback requestCompletionListener3 = (OrderCallback) holder;
                LegendCartListActivity legendCartListActivity5 = requestCompletionListener3.activity;
                ApiError apiError4 = (ApiError) result;
                if (apiError4.getCode() != 1013) {
                    legendCartListActivity5.hideProgress();
                    // Showing a dialog on a finishing or destroyed activity makes Android throw a
                    // window-token exception, so the dialog is skipped in that state while the
                    // analytics still run.
                    if (!legendCartListActivity5.isFinishing() && !legendCartListActivity5.isDestroyed()) {
                        new AlertDialog.Builder(legendCartListActivity5).setTitle(apiError4.getTitle()).setMessage(apiError4.getMessage()).setPositiveButton(R.string.ok, new DialogClickListener(12)).show();
                    }
                } else {
                    legendCartListActivity5.onSessionExpired();
                }
                EventRecorder recorder5 = legendCartListActivity5.getRequestEventRecorder(requestInfo5);
                recorder5.putErrorAttributes(apiError4);
                recorder5.putHeadAttribute(EventType.LEGEND_REMOVE_FROM_CART_ERROR.getValue(), "eventType");
                // cart.id is read without a null check here, so this failure path requires the
                // activity to still hold a cart. The callback's voucher id is used as sourceId.
                recorder5.putHeadAttribute(legendCartListActivity5.cart.id, "cartId");
                recorder5.putHeadAttribute(requestCompletionListener3.voucher.id, "sourceId");
                recorder5.putApiRequestAttribute(requestInfo5.duration, "duration");
                q2_2.D(recorder5, "url", requestInfo5.url);
                return;
            // Order-confirm failure. The whole branch, including the analytics, is skipped when
            // the activity is finishing or destroyed. In that case nothing is hidden or recorded.
            case 5:
                RequestInfo requestInfo6 = (RequestInfo) response;
                ApiError apiError5 = (ApiError) result;
                LegendCartListActivity legendCartListActivity6 = ((CartCallback) holder).activity;
                if (!legendCartListActivity6.isFinishing() && !legendCartListActivity6.isDestroyed()) {
                    legendCartListActivity6.hideProgress();
                    if (apiError5.getCode() == 1013) {
                        legendCartListActivity6.onSessionExpired();
                    }
                    new AlertDialog.Builder(legendCartListActivity6).setTitle(apiError5.getTitle()).setMessage(apiError5.getMessage()).setPositiveButton(R.string.ok, new DialogClickListener(13)).show();
                    EventRecorder recorder6 = legendCartListActivity6.getRequestEventRecorder(requestInfo6);
                    recorder6.putErrorAttributes(apiError5);
                    recorder6.putHeadAttribute(EventType.LEGEND_ORDER_CONFIRM_FAILURE.getValue(), "eventType");
                    CartSummary cartSummary5 = legendCartListActivity6.cart;
                    if (cartSummary5 != null) {
                        recorder6.putHeadAttribute(cartSummary5.id, "sourceId");
                        // The total is formatted with the pattern "#.####" and US symbols, then
                        // parsed back, which rounds it to at most four decimals. For example,
                        // 12.345678 becomes "12.3457" and then 12.3457. US symbols keep the
                        // decimal point a dot, so Double.valueOf can parse it; a comma separator
                        // would throw NumberFormatException.
                        recorder6.putHeadAttribute(Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(legendCartListActivity6.cart.getTotal())), "price");
                        recorder6.putHeadAttribute(legendCartListActivity6.cart.items.size(), "cartItemsCount");
                    }
                    recorder6.putApiRequestAttribute(requestInfo6.duration, "duration");
                    q2_2.D(recorder6, "url", requestInfo6.url);
                }
                return;
            // Debt create-cart failure on a bottom sheet. Pending actions are cleared before the
            // error dialog appears. For code 1013 the sheet is dismissed, and showErrorDialog
            // still runs afterwards.
            case 6:
                DebtBottomSheet debtBottomSheet = (DebtBottomSheet) ((LottieCacheHolder) holder).target;
                debtBottomSheet.hideLoading();
                debtBottomSheet.pendingActions.clear();
                ApiError apiError6 = (ApiError) result;
                if (apiError6.getCode() == 1013) {
                    debtBottomSheet.dismissSheet();
                }
                debtBottomSheet.showErrorDialog(apiError6);
                // The result of debtBottomSheet.getActivity() must be a LegendActivityScheduleDetails, or
                // this cast throws.
                EventRecorder recorder7 = ((LegendActivityScheduleDetails) debtBottomSheet.getActivity()).getRequestEventRecorder((RequestInfo) response);
                recorder7.putHeadAttribute(EventType.LEGEND_CREATE_CART_FAILURE.getValue(), "eventType");
                recorder7.putErrorAttributes(apiError6);
                // The debt identifier is recorded as sourceId. The event is then recorded and
                // flushed in that order, since this branch builds the event itself.
                recorder7.putHeadAttribute(debtBottomSheet.debtIdentifier, "sourceId");
                recorder7.recordEvent();
                recorder7.flushEvents();
                return;
            // Add-debt-to-cart failure. The session is cleared and the sheet dismissed only for
            // code 1013 while no login is pending. Unlike the create-cart case, pending actions
            // are cleared after the dialog.
            case 7:
                DebtBottomSheet debtBottomSheet2 = (DebtBottomSheet) ((DispatchAdapter) holder).target;
                debtBottomSheet2.hideLoading();
                ApiError apiError7 = (ApiError) result;
                // Each getActivity() result is cast to LegendActivityScheduleDetails, so the sheet
                // must be attached to that activity type. A detached sheet returns null and throws
                // on the first method call.
                if (apiError7.getCode() == 1013 && !((LegendActivityScheduleDetails) debtBottomSheet2.getActivity()).isLoginPending()) {
                    ((LegendActivityScheduleDetails) debtBottomSheet2.getActivity()).clearSession();
                    debtBottomSheet2.dismissSheet();
                }
                debtBottomSheet2.showErrorDialog(apiError7);
                debtBottomSheet2.pendingActions.clear();
                EventRecorder recorder8 = ((LegendActivityScheduleDetails) debtBottomSheet2.getActivity()).getRequestEventRecorder((RequestInfo) response);
                recorder8.putHeadAttribute(EventType.LEGEND_ADD_DEBT_TO_CART_FAILURE.getValue(), "eventType");
                recorder8.putHeadAttribute(debtBottomSheet2.debtIdentifier, "sourceId");
                recorder8.putErrorAttributes(apiError7);
                // The sheet's cart is read without a null check, so it must be set before this
                // failure can be recorded.
                recorder8.putHeadAttribute(debtBottomSheet2.cart.id, "cartId");
                recorder8.recordEvent();
                recorder8.flushEvents();
                return;
            // Login success. The profile is forwarded to sendExternalIdentity before analytics.
            // The profile must be non-null, because its member id is recorded as
            // externalIdentityId together with the activity's username.
            case 8:
                LottieCacheHolder lottieCacheHolder = (LottieCacheHolder) holder;
                LegendLoginActivity legendLoginActivity = (LegendLoginActivity) lottieCacheHolder.target;
                MemberProfile memberProfile = (MemberProfile) result;
                legendLoginActivity.sendExternalIdentity(memberProfile);
                EventRecorder recorder9 = ((LegendLoginActivity) lottieCacheHolder.target).getEventRecorder();
                q2_2.t(EventType.LEGEND_LOGIN_SUCCESS, recorder9, "eventType", "sourceId", null);
                recorder9.putHeadAttribute(memberProfile.getMemberId(), "externalIdentityId");
                recorder9.putHeadAttribute(((LegendLoginActivity) lottieCacheHolder.target).username, "username");
                RequestInfo requestInfo7 = (RequestInfo) response;
                recorder9.putApiRequestAttribute(requestInfo7.duration, "duration");
                recorder9.putApiRequestAttribute(requestInfo7.url, "url");
                ObjectUtils.sendFields(recorder9, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            // Login error. Progress is hidden and an alert is attempted. If the alert throws
            // IllegalArgumentException or IllegalStateException, for example on a window that is
            // gone, the exception is swallowed so the failure event is still recorded and flushed.
            case 9:
                RequestInfo requestInfo8 = (RequestInfo) response;
                ApiError apiError8 = (ApiError) result;
                LegendLoginActivity legendLoginActivity2 = (LegendLoginActivity) ((LottieCacheHolder) holder).target;
                legendLoginActivity2.hideProgress();
                try {
                    legendLoginActivity2.showAlert(apiError8.getTitle(), apiError8.getDescription(), null);
                } catch (IllegalArgumentException | IllegalStateException ignored) {
                }
                EventRecorder recorder10 = legendLoginActivity2.getEventRecorder();
                recorder10.putErrorAttributes(apiError8);
                q2_2.t(EventType.LEGEND_LOGIN_ERROR, recorder10, "eventType", "sourceId", null);
                recorder10.putApiRequestAttribute(requestInfo8.duration, "duration");
                recorder10.putApiRequestAttribute(requestInfo8.url, "url");
                recorder10.putHeadAttribute(legendLoginActivity2.username, "username");
                recorder10.recordEvent();
                recorder10.flushEvents();
                return;
            // Login-user success. A non-null profile is passed through the provider's withMfUserId
            // with its member id. The resulting profile is saved to UserStore, then
            // AccountRequest.logout runs, then the same profile goes to syncProfile, in that
            // order.
            case 10:
                LoginCallback regionResolver = (LoginCallback) holder;
                LegendLoginActivity legendLoginActivity3 = regionResolver.activity;
                try {
                    MemberProfile memberProfile2 = (MemberProfile) result;
                    if (memberProfile2 != null) {
                        MemberProfile withMfUserId = regionResolver.provider.withMfUserId(memberProfile2.getMemberId());
                        UserStore.save(withMfUserId);
                        AccountRequest.logout();
                        legendLoginActivity3.syncProfile(withMfUserId);
                    }
                } catch (Exception ignored) {
                }
                EventRecorder recorder11 = legendLoginActivity3.getEventRecorder();
                q2_2.t(EventType.SL_LOGIN_USER_SUCCESS, recorder11, "eventType", "sourceId", null);
                q2_2.v(recorder11, (ApiRequest) response, true);
                return;
            // Login-user failure. It mirrors the login error case: an alert failure of either
            // listed type is swallowed so that SL_LOGIN_USER_FAILED is still recorded.
            case 11:
                ApiError apiError9 = (ApiError) result;
                LegendLoginActivity legendLoginActivity4 = ((LoginCallback) holder).activity;
                legendLoginActivity4.hideProgress();
                try {
                    legendLoginActivity4.showAlert(apiError9.getTitle(), apiError9.getDescription(), null);
                } catch (IllegalArgumentException | IllegalStateException ignored) {
                }
                EventRecorder recorder12 = legendLoginActivity4.getEventRecorder();
                recorder12.putErrorAttributes(apiError9);
                q2_2.t(EventType.SL_LOGIN_USER_FAILED, recorder12, "eventType", "sourceId", null);
                q2_2.v(recorder12, (ApiRequest) response, false);
                return;
            // Profile fetch failure. The login is still submitted externally with the same
            // activity and provider before the failure is recorded, so a failed profile lookup
            // does not block the external login.
            case 12:
                LoginCallback regionResolver2 = (LoginCallback) holder;
                LegendLoginActivity.submitExternalLogin(regionResolver2.activity, regionResolver2.provider);
                EventRecorder recorder13 = regionResolver2.activity.getEventRecorder();
                recorder13.putErrorAttributes((ApiError) result);
                q2_2.t(EventType.MF_PROFILE_FAILURE, recorder13, "eventType", "sourceId", null);
                q2_2.v(recorder13, (ApiRequest) response, false);
                return;
            // Profile sync failure. It takes the same external-login path as the fetch failure and
            // differs only in the recorded event type, MF_PROFILE_SYNC_FAILURE.
            case 13:
                LoginCallback regionResolver3 = (LoginCallback) holder;
                LegendLoginActivity.submitExternalLogin(regionResolver3.activity, regionResolver3.provider);
                EventRecorder recorder14 = regionResolver3.activity.getEventRecorder();
                recorder14.putErrorAttributes((ApiError) result);
                q2_2.t(EventType.MF_PROFILE_SYNC_FAILURE, recorder14, "eventType", "sourceId", null);
                q2_2.v(recorder14, (ApiRequest) response, false);
                return;
            // Get-current-contact failure on the membership screen. A code of 1013 with no login
            // pending ends the session and opens login. Otherwise a flash message appears only
            // when a profile exists but has no metadata. With no profile, or with metadata
            // present, the error is only recorded.
            case 14:
                RequestInfo requestInfo9 = (RequestInfo) response;
                LegendMembershipActivity legendMembershipActivity = (LegendMembershipActivity) ((LegendActivityHolder) holder).target;
                legendMembershipActivity.hideProgress();
                ApiError apiError10 = (ApiError) result;
                if (apiError10.getCode() == 1013 && !legendMembershipActivity.isLoginPending()) {
                    legendMembershipActivity.onSessionExpired();
                    legendMembershipActivity.openLogin();
                } else {
                    MemberProfile memberProfile3 = legendMembershipActivity.getMemberProfile();
                    if (memberProfile3 != null && memberProfile3.getMetaData() == null) {
                        legendMembershipActivity.flashMessage.setTitleText(apiError10.getTitle());
                        legendMembershipActivity.flashMessage.setSubTitleText(apiError10.getDescription());
                        // The retry button is hidden first. For any code other than 1008 it is
                        // re-enabled by setting buttonHidden directly and attaching a listener
                        // built from this task with the number 15.
                        legendMembershipActivity.flashMessage.hideRetryButton();
                        if (apiError10.getCode() != 1008) {
                            legendMembershipActivity.flashMessage.setReTryButtonText(legendMembershipActivity.getString(R.string.re_try));
                            FlashMessage flashMessage = legendMembershipActivity.flashMessage;
                            flashMessage.buttonHidden = false;
                            flashMessage.setOnButtonClickListener(new DispatchAdapter(this, 15));
                        }
                        legendMembershipActivity.flashMessage.show();
                    }
                }
                EventRecorder recorder15 = legendMembershipActivity.getRequestEventRecorder(requestInfo9);
                recorder15.putErrorAttributes(apiError10);
                q2_2.t(EventType.LEGEND_GET_CURRENT_CONTACT_FAILURE, recorder15, "eventType", "sourceId", null);
                recorder15.putApiRequestAttribute(requestInfo9.duration, "duration");
                q2_2.D(recorder15, "url", requestInfo9.url);
                // The loading flag is reset in every path of this branch, after the analytics, so
                // another contact request can start.
                legendMembershipActivity.loading = Boolean.FALSE;
                return;
            // Payment-screen cart fetch failure. For code 1013 login is opened, but the flash
            // message is still filled and shown afterwards. The event type is the same
            // LEGEND_FETCH_CART_FAILURE that the cart screen records.
            case 15:
                RequestInfo requestInfo10 = (RequestInfo) response;
                LegendPaymentActivity legendPaymentActivity = ((LegendPaymentOwner) holder).activity;
                legendPaymentActivity.hideProgress();
                legendPaymentActivity.swipeContainer.setRefreshing(false);
                ApiError apiError11 = (ApiError) result;
                if (apiError11.getCode() == 1013) {
                    legendPaymentActivity.openLogin();
                }
                legendPaymentActivity.flashMessage.setTitleText(apiError11.getTitle());
                legendPaymentActivity.flashMessage.setSubTitleText(apiError11.getDescription());
                if (apiError11.getCode() != 1005) {
                    legendPaymentActivity.flashMessage.setReTryButtonText(legendPaymentActivity.getString(R.string.re_try));
                    legendPaymentActivity.flashMessage.setOnButtonClickListener(new LottieCacheHolder(this, 20));
                }
                legendPaymentActivity.flashMessage.show();
                EventRecorder recorder16 = legendPaymentActivity.getRequestEventRecorder(requestInfo10);
                recorder16.putErrorAttributes(apiError11);
                q2_2.t(EventType.LEGEND_FETCH_CART_FAILURE, recorder16, "eventType", "sourceId", null);
                recorder16.putApiRequestAttribute(requestInfo10.duration, "duration");
                q2_2.D(recorder16, "url", requestInfo10.url);
                return;
            // Payment cards success. The returned list becomes the activity's cards and is then
            // changed in place: a single card is auto-selected and a placeholder is appended.
            case 16:
                RequestInfo requestInfo11 = (RequestInfo) response;
                LegendPaymentActivity legendPaymentActivity2 = ((LegendPaymentCallbacks) holder).activity;
                legendPaymentActivity2.cards = (ArrayList) result;
                TextView textView = (TextView) legendPaymentActivity2.findViewById(R.id.info_text);
                // The info text is chosen before the placeholder is appended, so it reflects only
                // real cards. For example, zero cards shows the no-card text, and two cards show
                // the header with neither card selected.
                if (legendPaymentActivity2.cards.size() == 0) {
                    textView.setText(legendPaymentActivity2.getString(R.string.payment_page_info_no_card_text));
                } else {
                    textView.setText(legendPaymentActivity2.getString(R.string.payment_page_info_header));
                }
                if (legendPaymentActivity2.cards.size() == 1) {
                    ((PaymentCard) legendPaymentActivity2.cards.get(0)).selected = true;
                }
                // Placeholder entry for the "add new card" row
                PaymentCard paymentCard = new PaymentCard();
                // The id "-1" marks the appended entry apart from real cards. It is always added
                // last, so with one real card the list becomes [card, placeholder].
                paymentCard.id = "-1";
                legendPaymentActivity2.cards.add(paymentCard);
                if (legendPaymentActivity2.cards.size() > 0) {
                    legendPaymentActivity2.swipeContainer.setRefreshing(false);
                    LegendPaymentActivity.showPaymentCards(legendPaymentActivity2);
                }
                ((ViewGroup) legendPaymentActivity2.findViewById(R.id.title_card_view)).setVisibility(0);
                EventRecorder recorder17 = legendPaymentActivity2.getRequestEventRecorder(requestInfo11);
                recorder17.putHeadAttribute(EventType.LEGEND_GET_PAYMENT_CARD_SSUCCESS.getValue(), "eventType");
                CartSummary cartSummary6 = legendPaymentActivity2.cart;
                if (cartSummary6 != null) {
                    recorder17.putHeadAttribute(cartSummary6.id, "sourceId");
                    // The price is rounded to four decimals through a US-symbol DecimalFormat and
                    // parsed back. It is added with sourceId only when the activity holds a cart.
                    recorder17.putHeadAttribute(Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(legendPaymentActivity2.cart.getTotal())), "price");
                }
                recorder17.putApiRequestAttribute(requestInfo11.url, "url");
                recorder17.putApiRequestAttribute(requestInfo11.duration, "duration");
                recorder17.putApiRequestAttribute(requestInfo11.url, "url");
                ObjectUtils.sendFields(recorder17, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            // Payment cards failure. The cards list is cleared and refilled with only the "-1"
            // placeholder, so the add-card row stays visible while the error is shown. This path
            // requires cards to be non-null.
            case 17:
                RequestInfo requestInfo12 = (RequestInfo) response;
                LegendPaymentActivity legendPaymentActivity3 = ((LegendPaymentCallbacks) holder).activity;
                legendPaymentActivity3.cards.clear();
                PaymentCard paymentCard2 = new PaymentCard();
                paymentCard2.id = "-1";
                legendPaymentActivity3.cards.add(paymentCard2);
                PaymentCardAdapter paymentCardAdapter = legendPaymentActivity3.adapter;
                paymentCardAdapter.items = legendPaymentActivity3.cards;
                paymentCardAdapter.notifyDataSetChanged();
                LegendPaymentActivity.showPaymentCards(legendPaymentActivity3);
                ApiError apiError12 = (ApiError) result;
                legendPaymentActivity3.swipeContainer.setRefreshing(false);
                legendPaymentActivity3.flashMessage.setTitleText(apiError12.getTitle());
                legendPaymentActivity3.flashMessage.setSubTitleText(apiError12.getDescription());
                // For any code other than 1005, a retry button is attached with a listener built
                // from this task with the number 19. For code 1005 the message has no retry.
                if (apiError12.getCode() != 1005) {
                    legendPaymentActivity3.flashMessage.setReTryButtonText(legendPaymentActivity3.getString(R.string.re_try));
                    legendPaymentActivity3.flashMessage.setOnButtonClickListener(new LegendActivityHolder(this, 19));
                }
                legendPaymentActivity3.flashMessage.show();
                EventRecorder recorder18 = legendPaymentActivity3.getRequestEventRecorder(requestInfo12);
                recorder18.putErrorAttributes(apiError12);
                recorder18.putHeadAttribute(EventType.LEGEND_GET_PAYMENT_CARDS_FAILURE.getValue(), "eventType");
                CartSummary cartSummary7 = legendPaymentActivity3.cart;
                if (cartSummary7 != null) {
                    recorder18.putHeadAttribute(cartSummary7.id, "sourceId");
                    recorder18.putHeadAttribute(Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(legendPaymentActivity3.cart.getTotal())), "price");
                }
                recorder18.putApiRequestAttribute(requestInfo12.duration, "duration");
                q2_2.D(recorder18, "url", requestInfo12.url);
                return;
            // Web payment trigger failure. Code 1013 opens login without a dialog, and any other
            // code shows a dialog. The price and item count go into detail attributes here instead
            // of head attributes.
            case 18:
                RequestInfo requestInfo13 = (RequestInfo) response;
                LegendPaymentActivity legendPaymentActivity4 = ((LegendPaymentOwner) holder).activity;
                legendPaymentActivity4.hideProgress();
                ApiError apiError13 = (ApiError) result;
                if (apiError13.getCode() == 1013) {
                    legendPaymentActivity4.openLogin();
                } else {
                    new AlertDialog.Builder(legendPaymentActivity4).setTitle(apiError13.getTitle()).setMessage(apiError13.getDescription()).setPositiveButton(R.string.alert_dialog_ok, new DialogClickListener(16)).show();
                }
                EventRecorder recorder19 = legendPaymentActivity4.getRequestEventRecorder(requestInfo13);
                recorder19.putErrorAttributes(apiError13);
                recorder19.putHeadAttribute(EventType.LEGEND_WEB_PAYMENT_TRIGGER_FAILURE.getValue(), "eventType");
                CartSummary cartSummary8 = legendPaymentActivity4.cart;
                if (cartSummary8 != null) {
                    recorder19.putHeadAttribute(cartSummary8.id, "sourceId");
                    recorder19.putDetailAttribute("price", Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(legendPaymentActivity4.cart.getTotal())));
                    recorder19.putDetailAttribute("cartItemsCount", legendPaymentActivity4.cart.items.size());
                }
                // selectedCard must be non-null, since its id is recorded even when the activity
                // has no cart.
                recorder19.putDetailAttribute("cardId", legendPaymentActivity4.selectedCard.id);
                recorder19.putApiRequestAttribute(requestInfo13.duration, "duration");
                q2_2.D(recorder19, "url", requestInfo13.url);
                return;
            // Payment failure. It has the same structure as the web trigger failure, but price,
            // cartItemsCount and cardId go into head attributes and the event type is
            // LEGEND_PAYMENT_FAILURE.
            case 19:
                RequestInfo requestInfo14 = (RequestInfo) response;
                LegendPaymentActivity legendPaymentActivity5 = ((DeepLinkUtils) holder).activity;
                legendPaymentActivity5.hideProgress();
                ApiError apiError14 = (ApiError) result;
                if (apiError14.getCode() == 1013) {
                    legendPaymentActivity5.openLogin();
                } else {
                    new AlertDialog.Builder(legendPaymentActivity5).setTitle(apiError14.getTitle()).setMessage(apiError14.getDescription()).setPositiveButton(R.string.alert_dialog_ok, new DialogClickListener(17)).show();
                }
                EventRecorder recorder20 = legendPaymentActivity5.getRequestEventRecorder(requestInfo14);
                recorder20.putErrorAttributes(apiError14);
                recorder20.putHeadAttribute(EventType.LEGEND_PAYMENT_FAILURE.getValue(), "eventType");
                CartSummary cartSummary9 = legendPaymentActivity5.cart;
                if (cartSummary9 != null) {
                    recorder20.putHeadAttribute(cartSummary9.id, "sourceId");
                    recorder20.putHeadAttribute(Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(legendPaymentActivity5.cart.getTotal())), "price");
                    recorder20.putHeadAttribute(legendPaymentActivity5.cart.items.size(), "cartItemsCount");
                }
                recorder20.putHeadAttribute(legendPaymentActivity5.selectedCard.id, "cardId");
                recorder20.putApiRequestAttribute(requestInfo14.duration, "duration");
                q2_2.D(recorder20, "url", requestInfo14.url);
                return;
            // Add-new-card URL success. Only a non-null, non-empty URL opens the web view. The
            // success event is recorded either way, so an empty URL still counts as success in
            // analytics.
            case 20:
                RequestInfo requestInfo15 = (RequestInfo) response;
                LegendPaymentActivity legendPaymentActivity6 = ((LegendPaymentCallbacks) holder).activity;
                legendPaymentActivity6.hideProgress();
                String str = (String) result;
                if (str != null && !str.isEmpty() && str.length() > 0) {
                    Intent intent = new Intent(legendPaymentActivity6, ActivityWebView.class);
                    WebModule webModule = new WebModule();
                    webModule.setName("Add New card");
                    webModule.setWebViewUrl(str);
                    // The WebModule travels wrapped under the extra key "Module_PARCEL_KEY". The
                    // request code 23 is what the payment activity's onActivityResult receives
                    // when the web view finishes.
                    intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, webModule));
                    legendPaymentActivity6.startActivityForResult(intent, 23);
                }
                EventRecorder recorder21 = legendPaymentActivity6.getRequestEventRecorder(requestInfo15);
                q2_2.t(EventType.LEGEND_GET_ADD_NEW_CARD_URL_SUCCESS, recorder21, "eventType", "sourceId", null);
                recorder21.putApiRequestAttribute(requestInfo15.url, "url");
                recorder21.putApiRequestAttribute(requestInfo15.duration, "duration");
                recorder21.putApiRequestAttribute(requestInfo15.url, "url");
                ObjectUtils.sendFields(recorder21, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            // Add-new-card URL failure. Code 1013 opens login. Any other code shows a dialog with
            // the error title and description.
            case 21:
                RequestInfo requestInfo16 = (RequestInfo) response;
                LegendPaymentActivity legendPaymentActivity7 = ((LegendPaymentCallbacks) holder).activity;
                legendPaymentActivity7.hideProgress();
                ApiError apiError15 = (ApiError) result;
                if (apiError15.getCode() == 1013) {
                    legendPaymentActivity7.openLogin();
                } else {
                    new AlertDialog.Builder(legendPaymentActivity7).setTitle(apiError15.getTitle()).setMessage(apiError15.getDescription()).setPositiveButton(R.string.alert_dialog_ok, new DialogClickListener(18)).show();
                }
                EventRecorder recorder22 = legendPaymentActivity7.getRequestEventRecorder(requestInfo16);
                recorder22.putErrorAttributes(apiError15);
                q2_2.t(EventType.LEGEND_GET_ADD_NEW_CARD_URL_FAILURE, recorder22, "eventType", "sourceId", null);
                recorder22.putApiRequestAttribute(requestInfo16.duration, "duration");
                q2_2.D(recorder22, "url", requestInfo16.url);
                return;
            // Card removal failure. The activity is reached through the holder's secondary field,
            // so that field must hold a LegendPaymentActivity.
            case 22:
                RequestInfo requestInfo17 = (RequestInfo) response;
                LegendPaymentActivity legendPaymentActivity8 = (LegendPaymentActivity) ((AccountActions) holder).secondary;
                legendPaymentActivity8.hideProgress();
                ApiError apiError16 = (ApiError) result;
                if (apiError16.getCode() == 1013) {
                    legendPaymentActivity8.openLogin();
                } else {
                    new AlertDialog.Builder(legendPaymentActivity8).setTitle(apiError16.getTitle()).setMessage(apiError16.getDescription()).setPositiveButton(R.string.alert_dialog_ok, new DialogClickListener(19)).show();
                }
                EventRecorder recorder23 = legendPaymentActivity8.getRequestEventRecorder(requestInfo17);
                recorder23.putErrorAttributes(apiError16);
                recorder23.putHeadAttribute(EventType.LEGEND_PAYMENT_CARD_REMOVAL_FAILURE.getValue(), "eventType");
                // The removed card is looked up by selectedCardIndex. The index must be within
                // cards, or get throws IndexOutOfBoundsException before the duration and url are
                // recorded.
                recorder23.putDetailAttribute("cardId", ((PaymentCard) legendPaymentActivity8.cards.get(legendPaymentActivity8.selectedCardIndex)).id);
                recorder23.putHeadAttribute(null, "sourceId");
                recorder23.putApiRequestAttribute(requestInfo17.duration, "duration");
                q2_2.D(recorder23, "url", requestInfo17.url);
                return;
            // Bookings list failure. Loading is marked finished first. Only the list for the
            // selected tab is cleared: tab 0 clears upcomingBookings and any other tab clears
            // pastBookings. The displayed bookings list is always cleared before the adapter is
            // notified.
            case 23:
                RequestInfo requestInfo18 = (RequestInfo) response;
                ApiError apiError17 = (ApiError) result;
                MyBookingsListViewActivity myBookingsListViewActivity = (MyBookingsListViewActivity) ((LegendActivityHolder) holder).target;
                myBookingsListViewActivity.isLoading = false;
                myBookingsListViewActivity.swipeContainer.setRefreshing(false);
                if (myBookingsListViewActivity.selectedTab == 0) {
                    myBookingsListViewActivity.upcomingBookings.clear();
                } else {
                    myBookingsListViewActivity.pastBookings.clear();
                }
                myBookingsListViewActivity.bookings.clear();
                myBookingsListViewActivity.adapter.notifyDataSetChanged();
                myBookingsListViewActivity.hideProgress();
                myBookingsListViewActivity.flashMessage.setTitleText(apiError17.getTitle());
                myBookingsListViewActivity.flashMessage.setSubTitleText(apiError17.getDescription());
                myBookingsListViewActivity.flashMessage.hideRetryButton();
                // The retry button stays hidden for code 1008. Any other code re-enables it with a
                // listener built from this task with the number 18.
                if (apiError17.getCode() != 1008) {
                    myBookingsListViewActivity.flashMessage.setReTryButtonText(myBookingsListViewActivity.getString(R.string.re_try));
                    FlashMessage bookingsFlashMessage = myBookingsListViewActivity.flashMessage;
                    bookingsFlashMessage.buttonHidden = false;
                    bookingsFlashMessage.setOnButtonClickListener(new DispatchAdapter(this, 18));
                }
                myBookingsListViewActivity.flashMessage.show();
                EventRecorder recorder24 = myBookingsListViewActivity.getRequestEventRecorder(requestInfo18);
                recorder24.putErrorAttributes(apiError17);
                q2_2.t(EventType.LEGEND_CONTACTS_RESERVATIONS_API_FAILURE, recorder24, "eventType", "sourceId", null);
                recorder24.putApiRequestAttribute(requestInfo18.duration, "duration");
                q2_2.D(recorder24, "url", requestInfo18.url);
                return;
            // Event-type detail success. The event is stored before showArticle and
            // invalidateOptionsMenu, so both the article view and the rebuilt options menu see the
            // loaded event.
            case 24:
                EventTypeDetailActivity eventTypeDetailActivity = (EventTypeDetailActivity) ((LottieCacheHolder) holder).target;
                eventTypeDetailActivity.hideProgress();
                eventTypeDetailActivity.event = ((EventTypesRequest) result).event;
                eventTypeDetailActivity.showArticle();
                eventTypeDetailActivity.invalidateOptionsMenu();
                eventTypeDetailActivity.trackScreen((ApiRequest) response);
                return;
            // Event-type detail failure. When no event is loaded, or the loaded event has no id,
            // the articleId becomes sourceId. Otherwise the event's id is used and the event's
            // item analytics are added.
            case 25:
                EventTypeDetailActivity eventTypeDetailActivity2 = (EventTypeDetailActivity) ((LottieCacheHolder) holder).target;
                eventTypeDetailActivity2.hideProgress();
                ApiError apiError18 = (ApiError) result;
                eventTypeDetailActivity2.showFlashMessage(apiError18.getTitle(), apiError18.getDescription());
                EventRecorder recorder25 = eventTypeDetailActivity2.getEventRecorder();
                recorder25.putErrorAttributes(apiError18);
                recorder25.putRequestResult((ApiRequest) response, false);
                recorder25.putHeadAttribute(EventType.MF_SCHEDULE_DETAIL_FAILURE.getValue(), "eventType");
                Event event = eventTypeDetailActivity2.event;
                if (event == null || event.getId() == null) {
                    recorder25.putHeadAttribute(eventTypeDetailActivity2.articleId, "sourceId");
                } else {
                    recorder25.putHeadAttribute(eventTypeDetailActivity2.event.getId(), "sourceId");
                    eventTypeDetailActivity2.addItemAnalytics(eventTypeDetailActivity2.event, recorder25);
                }
                recorder25.recordEvent();
                recorder25.flushEvents();
                return;
            // Both event-type list outcomes are handled in separate methods that catch
            // NullPointerException, so a missing view does not stop hideProgress.
            case 26:
                onEventTypeListSuccess();
                return;
            case 27:
                onEventTypeListFailure();
                return;
            // Info article success. The info is stored first because invalidateOptionsMenu and
            // loadArticle both read it. The view is then logged with the request info.
            case 28:
                InfoDetailActivity infoDetailActivity = (InfoDetailActivity) ((DispatchCallback) holder).target;
                infoDetailActivity.info = (Info) result;
                infoDetailActivity.invalidateOptionsMenu();
                infoDetailActivity.loadArticle();
                infoDetailActivity.hideProgress();
                infoDetailActivity.logArticleView((RequestInfo) response);
                return;
            // Info article failure, which is also where any kind outside 0 to 28 ends up. The
            // request info may be null here. In that case the url, duration, body, params and
            // error attributes are all left out, and only the article id attributes are recorded.
            default:
                InfoDetailActivity infoDetailActivity2 = (InfoDetailActivity) ((DispatchCallback) holder).target;
                infoDetailActivity2.hideProgress();
                infoDetailActivity2.invalidateOptionsMenu();
                ApiError apiError19 = (ApiError) result;
                infoDetailActivity2.showError(apiError19.getTitle(), apiError19.getDescription());
                EventRecorder recorder26 = infoDetailActivity2.getEventRecorder();
                recorder26.putHeadAttribute(EventType.INFO_ARTICLE_VIEW_FAILURE.getValue(), "eventType");
                recorder26.putHeadAttribute(infoDetailActivity2.articleId, "sourceId");
                recorder26.putDetailAttribute("infoArticleId", infoDetailActivity2.articleId);
                recorder26.putDetailAttribute("infoArticleName", null);
                RequestInfo requestInfo19 = (RequestInfo) response;
                if (requestInfo19 != null) {
                    recorder26.putApiRequestAttribute(requestInfo19.url, "url");
                    recorder26.putApiRequestAttribute(requestInfo19.duration, "duration");
                    // When method equals 1, the request body goes under "body" and params is null.
                    // For any other method the same body text goes under "params" and body is
                    // null.
                    if (requestInfo19.method == 1) {
                        recorder26.putApiRequestAttribute(requestInfo19.body, "body");
                        recorder26.putApiRequestAttribute(null, "params");
                    } else {
                        recorder26.putApiRequestAttribute(null, "body");
                        recorder26.putApiRequestAttribute(requestInfo19.body, "params");
                    }
                    recorder26.putErrorAttributes(apiError19);
                }
                recorder26.recordEvent();
                recorder26.flushEvents();
                return;
        }
    }

    /**
     * Handles an event-type list error. Code 1007 shows the authentication error texts with a
     * retry listener numbered 29 and leaves the list and swipe refresh untouched. Any other code
     * empties the adapter, stops refreshing and shows the API error with a retry listener numbered
     * 28.
     */
    private final void onEventTypeListFailure() {
        ApiError apiError = (ApiError) this.result;
        EventTypeListActivity eventTypeListActivity = ((EventTypeListCallback) this.holder).activity;
        try {
            if (apiError.getCode() == 1007) {
                eventTypeListActivity.flashMessage.setTitleText(eventTypeListActivity.getString(R.string.default_user_authentication_error_title));
                eventTypeListActivity.flashMessage.setSubTitleText(eventTypeListActivity.getString(R.string.default_user_authentication_description));
                eventTypeListActivity.flashMessage.setReTryButtonText(eventTypeListActivity.getString(R.string.re_try));
                eventTypeListActivity.flashMessage.setOnButtonClickListener(new LegendActivityHolder(this, 29));
                eventTypeListActivity.flashMessage.show();
            } else {
                EventTypeListAdapter eventTypeListAdapter = eventTypeListActivity.adapter;
                eventTypeListAdapter.events = new ArrayList<>();
                eventTypeListAdapter.notifyDataSetChanged();
                eventTypeListActivity.swipeContainer.setRefreshing(false);
                eventTypeListActivity.flashMessage.setTitleText(apiError.getTitle());
                eventTypeListActivity.flashMessage.setSubTitleText(apiError.getDescription());
                eventTypeListActivity.flashMessage.setReTryButtonText(eventTypeListActivity.getString(R.string.re_try));
                eventTypeListActivity.flashMessage.setOnButtonClickListener(new LottieCacheHolder(this, 28));
                eventTypeListActivity.flashMessage.show();
            }
            EventRecorder recorder = eventTypeListActivity.getEventRecorder();
            recorder.putHeadAttribute(EventType.MF_SCHEDULE_EVENT_TYPE_LIST_FAILURE.getValue(), "eventType");
            recorder.putHeadAttribute(null, "sourceId");
            eventTypeListActivity.addItemAnalytics(null, recorder);
            recorder.putRequestResult((ApiRequest) this.response, false);
            recorder.putErrorAttributes(apiError);
            recorder.recordEvent();
            recorder.flushEvents();
        } catch (NullPointerException ignored) {
        }
        eventTypeListActivity.hideProgress();
    }

    /**
     * Handles an event-type list success. The events go to the adapter, the layout is applied with
     * false, and the flash message is hidden. For example, a list of size 0 hides menu item 0,
     * when the menu exists, and shows the no-news subtitle.
     */
    private final void onEventTypeListSuccess() {
        EventTypeListRequest eventsResponse = (EventTypeListRequest) this.result;
        EventTypeListActivity eventTypeListActivity = ((EventTypeListCallback) this.holder).activity;
        try {
            eventTypeListActivity.swipeContainer.setRefreshing(false);
            EventTypeListAdapter eventTypeListAdapter = eventTypeListActivity.adapter;
            eventTypeListAdapter.events = eventsResponse.eventsList;
            eventTypeListAdapter.notifyDataSetChanged();
            EventTypeListActivity.applyLayout(eventTypeListActivity, false);
            eventTypeListActivity.flashMessage.hide(false);
            // The options menu is null until it has been created, so the visibility of item 0 is
            // only set when it exists. The item is shown first and then hidden again for an empty
            // list.
            Menu menu = eventTypeListActivity.optionsMenu;
            if (menu != null) {
                menu.getItem(0).setVisible(true);
                if (eventsResponse.eventsList.size() == 0) {
                    eventTypeListActivity.optionsMenu.getItem(0).setVisible(false);
                }
            }
            if (eventsResponse.eventsList.size() == 0) {
                eventTypeListActivity.flashMessage.setSubTitleText(eventTypeListActivity.getString(R.string.No_News_found_));
                eventTypeListActivity.flashMessage.show();
            }
            EventRecorder recorder = eventTypeListActivity.getEventRecorder();
            recorder.putHeadAttribute(EventType.MF_SCHEDULE_EVENT_TYPE_LIST_SUCCESS.getValue(), "eventType");
            recorder.putHeadAttribute(null, "sourceId");
            eventTypeListActivity.addItemAnalytics(null, recorder);
            recorder.putRequestResult((ApiRequest) this.response, true);
            recorder.recordEvent();
            recorder.flushEvents();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        eventTypeListActivity.hideProgress();
    }
}
