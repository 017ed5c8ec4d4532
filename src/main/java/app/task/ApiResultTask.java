/*
 * Applies the outcome of a finished API call to the screen that made it, with the step number
 * choosing one handler in run(). Each handler casts source to a known callback or holder type to
 * reach its activity, and casts data and extra to the result, error or request info that its step
 * expects. It then updates views such as progress, flash messages, dialogs and lists. Most
 * handlers then build an EventRecorder with event type, source id, error and request attributes
 * and send it. All inputs live in the instance fields, so they must be set before run() is called,
 * either by the four-argument constructor or by assignment, and step cannot change once
 * constructed.
 */
package app.task;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.compose.runtime.q2_2;

import app.sso.ClubSearchAdapter;
import app.api.callback.CartCallback;
import app.api.callback.DialogClickListener;
import app.api.callback.IntPair;
import app.api.callback.LegendActivityListCallbacks;
import app.api.callback.QueryState;
import app.api.callback.ResponseHandler;
import app.api.callback.ResultCallback;
import app.api.callback.ScheduleCallback;
import app.api.callback.ScheduleDetailsCallback;
import app.api.callback.ScheduleDetailsRequestCallback;
import app.billing.BillingManager;
import app.billing.CreateSubscriptionRequest;
import app.billing.DialogMessage;
import app.billing.IapErrorType;
import app.billing.PendingTransaction;
import app.billing.PurchaseFlowRunnable;
import app.billing.PurchaseView;
import app.billing.SubscriptionManager;
import app.clubsearch.ClubSearchCallback;
import app.dispatch.AccountActions;
import app.legend.ui.SectionFilter;
import app.holder.LegendActivityHolder;
import api.ApiRequestData;
import api.ApiRequestData;
import app.model.ScheduleDetailsResponse;
import app.legend.api.CartCountResponse;
import request.ContactGroupMembersResponse;
import network.LegendSessionsRequest;
import app.dispatch.DispatchAdapter;
import app.dispatch.LottieCacheHolder;
import network.ApiError;
import network.RequestInfo;
import app.member.MemberProfile;
import api.ApiRequest;
import kotlin.Unit;
import app.session.AppSession;
import app.state.StateHolder;
import app.subscription.SubscriptionProduct;
import app.account.ObjectUtils;

import com.albelix.IAP.IapWebviewController;
import com.albelix.bettergll.R;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.legend.modal.CartSummary;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.LegendPayment;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.Site;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlagHolder;
import com.albelix.utils.FlashMessage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;

// Handles a finished API call on the UI side; step selects which result handler runs.
public final class ApiResultTask implements Runnable {
    /**
     * Selects the branch of run(): values 1 to 28 each have their own handler. Any other value,
     * including the 0 set by the no-argument constructor, falls to the default branch, which
     * handles a failed credit removal on the cart screen.
     */
    public final int step;
    /**
     * The callback or holder that issued the request. Each step casts it to a different type, such
     * as ClubSearchCallback, AccountActions, ScheduleDetailsCallback, ResponseHandler,
     * ResultCallback or LegendActivityHolder, and reads its activity, details, scheduleList,
     * primary or secondary field. A source that does not match the step fails with
     * ClassCastException.
     */
    public Object source;
    /**
     * Usually the response body on success or the ApiError on failure. Steps 17, 18, 25, 26 and 27
     * put the RequestInfo here instead, and steps 3 and 4 put an ApiRequest, so check the matching
     * case before changing what a caller passes.
     */
    public Object data;
    /**
     * Most steps read the request info here, used to seed the event and to add its url and
     * duration. Exceptions: steps 2 and 14 read an ApiRequest, steps 3, 4, 18, 25 and 27 an
     * ApiError (nullable in 3 and 4), step 17 a LegendSessionsRequest, and step 26 a DeepLinkInfo.
     */
    public Object extra;

    /**
     * Leaves source, data and extra null with step 0. They must be assigned before run().
     */
    public ApiResultTask() {
        // Step 0 matches no case label, so an instance built this way runs the default branch once
        // its fields are filled in.
        step = 0;
    }

    /**
     * Step 28 reports a failed apply-credit request on the cart screen; data is the ApiError and
     * extra the RequestInfo. Unlike the default branch, the whole body is skipped once the
     * activity is finishing or destroyed, so progress stays as it is and neither the dialog nor
     * the event is produced then.
     */
    private void reportApplyCreditFailure() {
        RequestInfo requestInfo = (RequestInfo) extra;
        ApiError apiError = (ApiError) data;
        LegendCartListActivity activity = ((CartCallback) source).activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.hideProgress();
            // Code 1013 additionally switches the cart screen to its not-logged-in state; the
            // error dialog below is shown for every code, 1013 included.
            if (apiError.getCode() == 1013) {
                activity.showNotLoggedIn();
            }
            new AlertDialog.Builder(activity).setTitle(apiError.getTitle()).setMessage(apiError.getMessage()).setPositiveButton(R.string.ok, new DialogClickListener(4)).show();

            // The RequestInfo is cast to ApiRequestData to seed the event, so the request info
            // passed for this step must be of that subtype.
            final EventRecorder event = activity.createAuthEvent((ApiRequestData) requestInfo);

            event.putErrorAttributes(apiError);

            event.putHeadAttribute(EventType.LEGEND_APPLY_CREDIT_FAILURE.getValue(), "eventType");

            // Cart attributes are added only when a cart is loaded: sourceId is the cart id, price
            // is getTotal() widened to double, and cartItemsCount is the number of items.
            final CartSummary cart = activity.cart;
            if (cart != null) {
                event.putHeadAttribute(cart.cartId, "sourceId");
                new DecimalFormat("#.####");
                event.putHeadAttribute((double) activity.cart.getTotal(), "price");
                event.putHeadAttribute(activity.cart.items.size(), "cartItemsCount");
            }
            if (activity.cart != null) {
                // The first payment entry is read as a LegendPayment to supply the usable credit,
                // so a loaded cart must hold at least one payment of that type here.
                event.putDetailAttribute("useableCredit", ((LegendPayment) activity.cart.payments.get(0)).getUseableValue());
                event.putDetailAttribute("cartId", activity.cart.cartId);
            }

            // The request duration goes in last among the attributes, followed by the url together
            // with the recorder.
            event.putApiRequestAttribute(requestInfo.duration, "duration");

            q2_2.D(event, "url", requestInfo.url);
        }
    }

    @Override
    public final void run() {
        switch (step) {
            // Step 1 handles delivered club search results: data is the list of clubs, which may
            // be null or empty, and extra is the RequestInfo, which may also be null.
            case 1: {
                RequestInfo requestInfo = (RequestInfo) extra;
                final ClubSearchActivity clubSearchActivity = ((ClubSearchCallback) this.source).activity;
                clubSearchActivity.progressView.setVisibility(View.INVISIBLE);

                final ArrayList clubresponse = (ArrayList) this.data;
                // The list is stored on the activity first, and the adapter then takes it from
                // clubs, so activity and adapter hold the same list reference.
                clubSearchActivity.clubs = clubresponse;

                // The flash message is hidden first and shown again only for a null or empty list,
                // so a non-empty result clears any earlier no-clubs notice.
                clubSearchActivity.flashMessage.hide(false);
                if (clubresponse == null || clubresponse.size() == 0) {
                    clubSearchActivity.flashMessage.setSubTitleText(clubSearchActivity.getString(R.string.No_Clubs_are_found));
                    clubSearchActivity.flashMessage.setTitleText(null);
                    clubSearchActivity.flashMessage.hideRetryButton();
                    clubSearchActivity.flashMessage.show();
                }

                final ClubSearchAdapter adapter = clubSearchActivity.adapter;
                adapter.items = clubSearchActivity.clubs;
                String.valueOf(adapter.items);
                adapter.notifyDataSetChanged();
                clubSearchActivity.swipeRefresh.setRefreshing(false);

                EventRecorder recorder = new EventRecorder();
                // The event type mirrors the empty check above: a non-empty list records
                // CLUB_SEARCH_SUCCESS, and a null or empty one records CLUB_SEARCH_NO_RESULTS.
                if (clubresponse != null && clubresponse.size() > 0) {
                    recorder.putHeadAttribute(EventType.CLUB_SEARCH_SUCCESS.getValue(), "eventType");
                } else {
                    recorder.putHeadAttribute(EventType.CLUB_SEARCH_NO_RESULTS.getValue(), "eventType");
                }
                recorder.module = clubSearchActivity.getModule();
                recorder.putSourceInfo(clubSearchActivity.sourceInfo);
                // Request attributes are written only when request info was supplied; without it
                // the event carries no url, duration, body or params.
                if (requestInfo != null) {
                    recorder.putApiRequestAttribute(requestInfo.url, "url");
                    recorder.putApiRequestAttribute(requestInfo.duration, "duration");
                    // bodyType 1 stores the request body under body and leaves params null. Any
                    // other bodyType stores the same value under params with body null, so exactly
                    // one of the two keys carries the value.
                    if (requestInfo.bodyType == 1) {
                        recorder.putApiRequestAttribute(requestInfo.body, "body");
                        recorder.putApiRequestAttribute(null, "params");
                    } else {
                        recorder.putApiRequestAttribute(null, "body");
                        recorder.putApiRequestAttribute(requestInfo.body, "params");
                    }
                }
                String searchTerm = clubSearchActivity.searchTerm;
                // Only a non-empty search term is attached; a null or empty one leaves
                // clubSearchTerm off the event.
                if (searchTerm != null && searchTerm.length() > 0) {
                    recorder.putDetailAttribute("clubSearchTerm", clubSearchActivity.searchTerm);
                }
                // autoSearchTerm is written in both branches, explicitly null when the session has
                // none, so the key is present on each club search event.
                if (AppSession.getInstance().getAutoSearchTerm() != null) {
                    recorder.putDetailAttribute("autoSearchTerm", AppSession.getInstance().getAutoSearchTerm());
                } else {
                    recorder.putDetailAttribute("autoSearchTerm", null);
                }
                // Sends the event with success set to true and httpStatus 200.
                ObjectUtils.sendFields(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Step 2 follows a created subscription. source.primary is the PendingTransaction and
            // data the CreateSubscriptionRequest; when its subscription is null, nothing happens
            // at all.
            case 2: {
                PendingTransaction primary = (PendingTransaction) ((AccountActions) this.source).primary;
                CreateSubscriptionRequest createSubscriptionRequest = (CreateSubscriptionRequest) this.data;
                final SubscriptionProduct subscriptionProduct = createSubscriptionRequest.subscription;
                if (subscriptionProduct != null) {
                    subscriptionProduct.getId();
                    // The product is rebuilt with the pending transaction's productId and, when a
                    // member is signed in, that member's id; without a member, the user id is left
                    // as it came back.
                    SubscriptionProduct withProductId = subscriptionProduct.withProductId(primary.productId);
                    MemberProfile member = AppSession.getInstance().getMember();
                    SubscriptionProduct product = member != null ? withProductId.withUserId(member.getMemberId()) : withProductId;

                    // thenRun schedules PurchaseFlowRunnable variant 0 with this task, the
                    // product, the ApiRequest from extra and the pending transaction, to run only
                    // after the insert completes. If the insert completes exceptionally, thenRun
                    // does not run it.
                    CompletableFuture<Unit> insertFuture = SubscriptionManager.insertAsync(product);

                    ApiRequest request = (ApiRequest) extra;
                    insertFuture.thenRun(new PurchaseFlowRunnable(this, product, request, primary, 0));
                }
                return;
            }
            // Step 3 handles a failed subscription creation. source.secondary is the IAP web view
            // controller and source.primary the PendingTransaction; data is the ApiRequest and
            // extra an ApiError that may be null.
            case 3: {
                AccountActions dispatcher = (AccountActions) this.source;
                IapWebviewController webview = (IapWebviewController) dispatcher.secondary;
                // The progress indicator is turned off before the event and the dialog, so it is
                // gone whichever dialog appears.
                webview.setProgressVisible(Boolean.FALSE);
                EventRecorder recorder = webview.createEventRecorder();
                recorder.putHeadAttribute(EventType.MF_IAP_SUBSCRIPTION_CREATE_FAILURE.getValue(), "eventType");

                // The subscription detail map holds the pending transaction's methodId and
                // productId and a fixed provider value of googleInAppPurchase.
                HashMap<String, Object> hashMap = new HashMap<>();
                PendingTransaction pendingTransaction = (PendingTransaction) dispatcher.primary;
                hashMap.put("methodId", pendingTransaction.methodId);
                hashMap.put("productId", pendingTransaction.productId);
                hashMap.put("provider", "googleInAppPurchase");
                recorder.putDetailAttribute("subscription", hashMap);

                // The request is attached with the false flag, and the event is recorded and
                // flushed before the error dialog opens.
                recorder.putRequestResult((ApiRequest) this.data, false);
                recorder.recordEvent();
                recorder.flushEvents();
                DialogMessage dialogError = new DialogMessage(0);
                ApiError apiError = (ApiError) this.extra;
                // With an ApiError, the dialog uses its title and message tagged SLAPIERROR;
                // without one, it falls back to the DialogMessage(0) preset built just above.
                webview.showErrorDialog(apiError != null ? new DialogMessage(apiError.getTitle(), apiError.getMessage(), IapErrorType.SLAPIERROR) : dialogError);
                return;
            }
            // Step 4 handles a failed add-transaction request. source.primary is the
            // SubscriptionProduct and source.secondary the PurchaseView; data is the ApiRequest
            // and extra an ApiError that may be null.
            case 4: {
                final EventRecorder event = new EventRecorder();
                event.putRequestResult((ApiRequest) this.data, false);
                event.putHeadAttribute(EventType.MF_IAP_ADD_TRANSACTION_FAILURE.getValue(), "eventType");
                AccountActions dispatcher = (AccountActions) this.source;
                BillingManager.putPurchaseDetails(event, (SubscriptionProduct) dispatcher.primary);
                event.recordEvent();
                event.flushEvents();

                IapErrorType productErrorType = IapErrorType.SLAPIERROR;

                // The default title and description come from app string resources and are
                // replaced by the ApiError text when one is present; the error type is SLAPIERROR
                // either way.
                String str = App.instance.getString(R.string.inapp_failed_to_update_transaction_tittle);
                String str2 = App.instance.getString(R.string.inapp_failed_to_update_transaction_description);
                ApiError apiError = (ApiError) this.extra;
                if (apiError != null) {
                    str = apiError.getTitle();
                    str2 = apiError.getMessage();
                }
                final DialogMessage dialogMessage = new DialogMessage(str, str2, productErrorType);
                PurchaseView view = (PurchaseView) dispatcher.secondary;
                view.showError(dialogMessage);
                return;
            }
            // Step 5 handles a loaded activity list. data is the ApiRequestData holding the new
            // site and item lists, and extra is the request data that seeds the event.
            case 5: {
                ApiRequestData apiResult = (ApiRequestData) this.data;
                // The shared StateHolder flag is set before the screen update, so it stays true
                // even if the rebuild below throws.
                StateHolder.INSTANCE.loaded = true;

                LegendActivityListActivity activity2 = ((LegendActivityListCallbacks) this.source).activity;
                // Carries each old site's canShow value over to the newly loaded site with the
                // same id, so a visibility choice survives a refresh. For example, an old site A
                // with canShow false and a new list that also holds A gives the new A canShow
                // false, while sites seen for the first time keep their own value. Both lists must
                // hold Site objects with non-null ids on the old side.
                ArrayList locations = activity2.locations;
                if (locations != null) {
                    for (Object location : locations) {
                        LegendActivitySection section = (Site) location;
                        for (Object newLocation : apiResult.siteList) {
                            LegendActivitySection section2 = (Site) newLocation;
                            if (section.getId().equals(section2.getId())) {
                                section2.canShow = section.canShow;
                            }
                        }
                    }
                }
                // The new lists replace the old ones only after the copy above, which needs the
                // old and new site lists at the same time.
                activity2.locations = apiResult.siteList;
                activity2.scheduleItems = apiResult.itemList;
                // A NullPointerException during the rebuild or the view updates is printed and
                // swallowed, so the success event below is still sent.
                try {
                    LegendActivityListActivity.rebuildSections(activity2);
                    activity2.swipeRefresh.setRefreshing(false);
                    activity2.sectionTabs.setVisibility(View.VISIBLE);
                    activity2.invalidateOptionsMenu();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                EventRecorder recorder = activity2.createAuthEvent((ApiRequestData) this.extra);
                q2_2.t(EventType.LEGEND_ACTIVITY_LIST_SUCCESS, recorder, "eventType", "sourceId", null);
                ObjectUtils.sendFields(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Step 6 handles a failed activity list load; data is the ApiError and extra the
            // request data used for the event.
            case 6: {
                ApiError apiError2 = (ApiError) this.data;
                final LegendActivityListActivity activity = ((LegendActivityListCallbacks) this.source).activity;
                activity.swipeRefresh.setRefreshing(false);
                SectionFilter sectionFilter = activity.activeFilter;
                // When a filter is active, its section list is replaced by a new one holding only
                // defaultSection(), and its adapter is notified.
                if (sectionFilter != null) {
                    ArrayList arrayList = new ArrayList<>();
                    sectionFilter.sections = new ArrayList<>();
                    sectionFilter.sections.add(sectionFilter.defaultSection());
                    sectionFilter.sections.addAll(arrayList);
                    sectionFilter.notifyDataSetChanged();
                }
                // The flash message shows the error title and adds the message only when it is
                // non-null. Its retry button is wired to DispatchAdapter variant 12 on this
                // activity.
                String title = apiError2.getTitle();
                String message = apiError2.getMessage();
                activity.flashMessage.setTitleText(title);
                if (message != null) {
                    activity.flashMessage.setSubTitleText(message);
                }
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                activity.flashMessage.setOnButtonClickListener(new DispatchAdapter(activity, 12));
                activity.flashMessage.show();
                EventRecorder recorder2 = activity.createAuthEvent((ApiRequestData) this.extra);
                recorder2.putErrorAttributes(apiError2);
                recorder2.putHeadAttribute(EventType.LEGEND_ACTIVITY_LIST_FAILURE.getValue(), "eventType");
                recorder2.putHeadAttribute(null, "sourceId");
                recorder2.recordEvent();
                recorder2.flushEvents();
                return;
            }
            // Step 7 handles a failed order confirmation; data is the ApiError and extra the
            // RequestInfo. Steps 8, 9, 10, 13, 15 and 16 repeat the same order: hide progress,
            // refresh the session for code 1013 when details has none, show the error, then log a
            // failure event.
            case 7: {
                RequestInfo requestInfo2 = (RequestInfo) this.extra;
                final LegendActivityScheduleDetails details = ((ScheduleDetailsCallback) this.source).details;
                details.hideProgress();
                ApiError error = (ApiError) this.data;
                // The session refresh happens only for code 1013 when details reports no session;
                // the error is shown for every code.
                if (error.getCode() == 1013 && !details.hasSession()) {
                    details.refreshSession();
                }
                details.showError(error);
                EventRecorder recorder3 = details.createAuthEvent((ApiRequestData) requestInfo2);
                recorder3.putHeadAttribute(EventType.LEGEND_ORDER_CONFIRM_FAILURE.getValue(), "eventType");
                // details.cart must be non-null here, since its id and item count are read without
                // a check, while the schedule item below is checked.
                recorder3.putHeadAttribute(details.cart.cartId, "sourceId");
                recorder3.putHeadAttribute(details.cart.items.size(), "cartItemsCount");
                LegendScheduleItem item = details.scheduleItem;
                // Item details join the event only when a schedule item with a non-null id exists.
                if (item != null && item.getId() != null) {
                    LegendScheduleBaseActivity.addItemDetailsToEvent(details.scheduleItem, requestInfo2, recorder3);
                }
                recorder3.putErrorAttributes(error);
                recorder3.recordEvent();
                recorder3.flushEvents();
                return;
            }
            // Step 8 handles a failed add to the waitlist. sourceId is the schedule item id, and
            // it is left unset when there is no item with an id.
            case 8: {
                RequestInfo requestInfo3 = (RequestInfo) this.extra;
                final LegendActivityScheduleDetails details2 = ((ScheduleDetailsRequestCallback) this.source).details;
                details2.hideProgress();
                ApiError error2 = (ApiError) this.data;
                if (error2.getCode() == 1013 && !details2.hasSession()) {
                    details2.refreshSession();
                }
                details2.showError(error2);
                EventRecorder recorder4 = details2.createAuthEvent((ApiRequestData) requestInfo3);
                recorder4.putHeadAttribute(EventType.LEGEND_ADD_TO_WAITLIST_FAILURE.getValue(), "eventType");

                LegendScheduleItem item2 = details2.scheduleItem;
                if (item2 != null && item2.getId() != null) {
                    recorder4.putHeadAttribute(details2.scheduleItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemDetailsToEvent(details2.scheduleItem, requestInfo3, recorder4);
                }
                recorder4.putErrorAttributes(error2);
                recorder4.recordEvent();
                recorder4.flushEvents();
                return;
            }
            // Step 9 handles a failed order cancellation. Everything here, the event included, is
            // skipped once the details screen is finishing or destroyed.
            case 9: {
                RequestInfo requestInfo4 = (RequestInfo) this.extra;
                ApiError error3 = (ApiError) this.data;
                final LegendActivityScheduleDetails details3 = ((ScheduleCallback) this.source).details;
                if (!details3.isFinishing() && !details3.isDestroyed()) {
                    details3.hideProgress();
                    if (error3.getCode() == 1013 && !details3.hasSession()) {
                        details3.refreshSession();
                    }
                    details3.showError(error3);
                    EventRecorder recorder5 = details3.createAuthEvent((ApiRequestData) requestInfo4);
                    recorder5.putHeadAttribute(EventType.LEGEND_ORDER_CANCEL_FAILURE.getValue(), "eventType");

                    LegendScheduleItem item3 = details3.scheduleItem;
                    if (item3 != null && item3.getId() != null) {
                        // Cancellation events also carry the reservation id as bookingId, next to
                        // the item id as sourceId.
                        recorder5.putHeadAttribute(details3.scheduleItem.getReservationId(), "bookingId");
                        recorder5.putHeadAttribute(details3.scheduleItem.getId(), "sourceId");
                        LegendScheduleBaseActivity.addItemDetailsToEvent(details3.scheduleItem, requestInfo4, recorder5);
                    }
                    recorder5.putErrorAttributes(error3);
                    recorder5.recordEvent();
                    recorder5.flushEvents();
                }
                return;
            }
            // Step 10 handles a failed removal from the waitlist. When there is no item with an
            // id, sourceId falls back to fallbackSourceId.
            case 10: {
                RequestInfo requestInfo5 = (RequestInfo) this.extra;
                final LegendActivityScheduleDetails details4 = ((ScheduleCallback) this.source).details;
                details4.hideProgress();
                ApiError error4 = (ApiError) this.data;
                if (error4.getCode() == 1013 && !details4.hasSession()) {
                    details4.refreshSession();
                }
                details4.showError(error4);

                EventRecorder recorder6 = details4.createAuthEvent((ApiRequestData) requestInfo5);
                recorder6.putHeadAttribute(EventType.LEGEND_REMOVE_FROM_WAITLIST_FAILURE.getValue(), "eventType");
                LegendScheduleItem item4 = details4.scheduleItem;
                if (item4 != null && item4.getId() != null) {
                    recorder6.putHeadAttribute(details4.scheduleItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemDetailsToEvent(details4.scheduleItem, requestInfo5, recorder6);
                } else {
                    recorder6.putHeadAttribute(details4.fallbackSourceId, "sourceId");
                }
                // bookingId needs only a schedule item, not an id, so it is written even when
                // sourceId used the fallback.
                if (details4.scheduleItem != null) {
                    recorder6.putHeadAttribute(details4.scheduleItem.getReservationId(), "bookingId");
                }
                recorder6.putErrorAttributes(error4);
                recorder6.recordEvent();
                recorder6.flushEvents();
                return;
            }
            // Step 11 handles a failed reservation-details request. Code 1008 closes the details
            // screen with no error display and no event; any other code follows the usual error
            // path.
            case 11: {
                RequestInfo requestInfo6 = (RequestInfo) this.extra;
                final LegendActivityScheduleDetails details5 = ((ScheduleDetailsCallback) this.source).details;
                ApiError error5 = (ApiError) this.data;
                if (1008 == error5.getCode()) {
                    details5.finish();
                } else {
                    details5.hideProgress();
                    if (error5.getCode() == 1013 && !details5.hasSession()) {
                        details5.refreshSession();
                    }
                    details5.showError(error5);
                    EventRecorder recorder7 = details5.createAuthEvent((ApiRequestData) requestInfo6);
                    recorder7.putErrorAttributes(error5);
                    recorder7.putHeadAttribute(EventType.LEGEND_GET_RESERVATION_DETAILS_FAILURE.getValue(), "eventType");
                    LegendScheduleItem item5 = details5.scheduleItem;
                    if (item5 != null && item5.getId() != null) {
                        recorder7.putHeadAttribute(details5.scheduleItem.getId(), "sourceId");
                        LegendScheduleBaseActivity.addItemDetailsToEvent(details5.scheduleItem, requestInfo6, recorder7);
                    } else {
                        recorder7.putHeadAttribute(details5.fallbackSourceId, "sourceId");
                    }
                    // Flags the details screen for reloading. Among the details cases, only this
                    // failure path sets reloadRequired.
                    details5.reloadRequired = true;
                    recorder7.recordEvent();
                    recorder7.flushEvents();
                }
                return;
            }
            // Step 12 handles a saved cancellation message. data is the ScheduleDetailsResponse,
            // whose message is stored on the schedule item before onCancelMessageSaved runs.
            // scheduleItem must be non-null at that point, since it is used before the null check
            // further down.
            case 12: {
                RequestInfo requestInfo8 = (RequestInfo) this.extra;
                final LegendActivityScheduleDetails details6 = ((ScheduleDetailsRequestCallback) this.source).details;
                if (!details6.isFinishing() && !details6.isDestroyed()) {
                    details6.scheduleItem.setCancelMessage(((ScheduleDetailsResponse) this.data).message);
                    int cancelRequestCode = LegendActivityScheduleDetails.CANCEL_REQUEST_CODE;
                    details6.onCancelMessageSaved();

                    details6.hideProgress();
                    EventRecorder recorder8 = details6.createAuthEvent((ApiRequestData) requestInfo8);
                    recorder8.putHeadAttribute(EventType.LEGEND_CANCELLATION_USER_MESSAGE_SUCCESS.getValue(), "eventType");
                    LegendScheduleItem item6 = details6.scheduleItem;
                    if (item6 != null && item6.getId() != null) {
                        recorder8.putHeadAttribute(details6.scheduleItem.getId(), "sourceId");
                        LegendScheduleBaseActivity.addItemDetailsToEvent(details6.scheduleItem, requestInfo8, recorder8);
                    } else {
                        recorder8.putHeadAttribute(details6.fallbackSourceId, "sourceId");
                    }
                    // Duration and url are added directly, and then the event is sent with success
                    // set to true and httpStatus 200.
                    recorder8.putApiRequestAttribute(requestInfo8.duration, "duration");

                    recorder8.putApiRequestAttribute(requestInfo8.url, "url");

                    ObjectUtils.sendFields(recorder8, "success", Boolean.TRUE, 200, "httpStatus");
                }
                return;
            }
            // Step 13 handles a failure to save the cancellation message. It uses the same
            // finishing and destroyed guard as step 12 and falls back to fallbackSourceId when the
            // item has no id.
            case 13: {
                RequestInfo requestInfo9 = (RequestInfo) this.extra;
                ApiError error6 = (ApiError) this.data;
                final LegendActivityScheduleDetails details7 = ((ScheduleDetailsRequestCallback) this.source).details;
                if (!details7.isFinishing() && !details7.isDestroyed()) {
                    details7.hideProgress();
                    if (error6.getCode() == 1013 && !details7.hasSession()) {
                        details7.refreshSession();
                    }
                    details7.showError(error6);
                    EventRecorder recorder9 = details7.createAuthEvent((ApiRequestData) requestInfo9);
                    recorder9.putErrorAttributes(error6);
                    recorder9.putHeadAttribute(EventType.LEGEND_CANCELLATION_USER_MESSAGE_FAILURE.getValue(), "eventType");
                    LegendScheduleItem item7 = details7.scheduleItem;
                    if (item7 != null && item7.getId() != null) {
                        recorder9.putHeadAttribute(details7.scheduleItem.getId(), "sourceId");
                        LegendScheduleBaseActivity.addItemDetailsToEvent(details7.scheduleItem, requestInfo9, recorder9);
                    } else {
                        recorder9.putHeadAttribute(details7.fallbackSourceId, "sourceId");
                    }
                    recorder9.recordEvent();
                    recorder9.flushEvents();
                }
                return;
            }
            // Step 14 handles a failed member profile load; data is the ApiError and extra is the
            // ApiRequest, not a RequestInfo.
            case 14: {
                final LegendActivityScheduleDetails details8 = ((ScheduleDetailsCallback) this.source).details;
                details8.hideProgress();
                ApiError error7 = (ApiError) this.data;
                // The flash message appears only when a profile exists, its metadata is null and
                // the code is not 1013. Code 1008 gets just the title with the retry button
                // hidden. Any other code re-enables retry and wires it to LegendActivityHolder
                // variant 14 on this task.
                if (error7.getCode() != 1013 || details8.getProfile() == null) {
                    MemberProfile profile2 = details8.getProfile();
                    if (profile2 != null && profile2.getMetaData() == null) {
                        details8.flashMessage.setTitleText(error7.getTitle());
                        details8.flashMessage.hideRetryButton();
                        if (error7.getCode() != 1008) {
                            details8.flashMessage.setReTryButtonText(details8.getString(R.string.re_try));
                            FlashMessage flashMessage = details8.flashMessage;
                            // Set directly after hideRetryButton, so for codes other than 1008 the
                            // button is marked as not hidden again.
                            flashMessage.buttonHidden = false;
                            flashMessage.setOnButtonClickListener(new LegendActivityHolder(this, 14));
                        }
                        details8.flashMessage.show();
                    }
                }
                // The failure event is built with newRecorder rather than createAuthEvent, and it
                // is produced whatever the flash message did.
                EventRecorder recorder10 = details8.newRecorder();
                recorder10.putErrorAttributes(error7);
                q2_2.t(EventType.MF_PROFILE_FAILURE, recorder10, "eventType", "sourceId", null);
                q2_2.v(recorder10, (ApiRequest) this.extra, false);
                return;
            }
            // Step 15 handles a failed cart creation from the details screen; sourceId and item
            // details are added only when the item has an id.
            case 15: {
                RequestInfo requestInfo11 = (RequestInfo) this.extra;
                final LegendActivityScheduleDetails details9 = ((ScheduleDetailsCallback) this.source).details;
                details9.hideProgress();
                ApiError error10 = (ApiError) this.data;
                if (error10.getCode() == 1013 && !details9.hasSession()) {
                    details9.refreshSession();
                }
                details9.showError(error10);
                EventRecorder recorder11 = details9.createAuthEvent((ApiRequestData) requestInfo11);
                recorder11.putHeadAttribute(EventType.LEGEND_CREATE_CART_FAILURE.getValue(), "eventType");
                recorder11.putErrorAttributes(error10);

                LegendScheduleItem item8 = details9.scheduleItem;
                if (item8 != null && item8.getId() != null) {
                    recorder11.putHeadAttribute(details9.scheduleItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemDetailsToEvent(details9.scheduleItem, requestInfo11, recorder11);
                }
                recorder11.recordEvent();
                recorder11.flushEvents();
                return;
            }
            // Step 16 handles a failed reservation, skipped once the screen is finishing or
            // destroyed.
            case 16: {
                RequestInfo requestInfo12 = (RequestInfo) this.extra;
                ApiError error11 = (ApiError) this.data;
                final LegendActivityScheduleDetails details10 = ((ScheduleDetailsCallback) this.source).details;
                if (!details10.isFinishing() && !details10.isDestroyed()) {
                    details10.hideProgress();
                    if (error11.getCode() == 1013 && !details10.hasSession()) {
                        details10.refreshSession();
                    }
                    details10.showError(error11);
                    EventRecorder recorder12 = details10.createAuthEvent((ApiRequestData) requestInfo12);
                    recorder12.putHeadAttribute(EventType.LEGEND_RESERVE_ITEM_FAILURE.getValue(), "eventType");

                    // sourceId needs only a schedule item here, so a null id can be written, while
                    // the item details below still need a non-null id.
                    if (details10.scheduleItem != null) {
                        recorder12.putHeadAttribute(details10.scheduleItem.getId(), "sourceId");
                    }
                    LegendScheduleItem item9 = details10.scheduleItem;
                    if (item9 != null && item9.getId() != null) {
                        LegendScheduleBaseActivity.addItemDetailsToEvent(details10.scheduleItem, requestInfo12, recorder12);
                    }
                    recorder12.putErrorAttributes(error11);
                    recorder12.recordEvent();
                    recorder12.flushEvents();
                }
                return;
            }
            // Step 17 handles a loaded page of sessions. data is the RequestInfo whose payload is
            // an IntPair, with first used as the page number and second as the key of the list the
            // page belongs to. extra is the LegendSessionsRequest carrying the sessions and the
            // total count.
            case 17: {
                RequestInfo requestInfo13 = (RequestInfo) this.data;
                IntPair pair = (IntPair) requestInfo13.payload;
                LegendActivityScheduleList scheduleList = ((ResponseHandler) this.source).scheduleList;
                // A successful page resets the error counter.
                scheduleList.errorCount = 0;

                int second = pair.second;
                int first = pair.first;
                LegendSessionsRequest listRequest = (LegendSessionsRequest) this.extra;
                ArrayList sessions = listRequest.sessions;
                // The sessions are stored under their page number in the state for that key, and
                // page records the latest page loaded. Example: pair (3, 7) stores the sessions at
                // params[3] in state 7 and sets its page to 3.
                QueryState state = scheduleList.getOrCreatePageState(second);
                state.page = first;
                state.params.put(first, sessions);
                int pageKey = pair.second;
                // The state fetched for the same key takes the total count from the response.
                QueryState state2 = scheduleList.getPageState(pageKey);
                state2.count = listRequest.count;
                if (!scheduleList.showingMenu) {
                    scheduleList.invalidateOptionsMenu();
                }
                // Screen updates and the event happen only when the page belongs to the list
                // currently shown; pages for another key are only stored.
                if (pageKey == scheduleList.pageKey) {
                    scheduleList.filterItems();
                    scheduleList.refreshLayout.setRefreshing(false);
                    // When the current list is empty, the flash message shows the empty-list title
                    // and message with no retry button.
                    if (scheduleList.countItems(scheduleList.pageKey) == 0) {
                        scheduleList.flashMessage.setTitleText(scheduleList.getString(R.string.GS_LIST_MSGTITLE_EMPTY));
                        scheduleList.flashMessage.setSubTitleText(scheduleList.getString(R.string.GS_LIST_MSG_EMPTY));
                        scheduleList.flashMessage.hideRetryButton();
                        scheduleList.flashMessage.show();
                    }
                    FlagHolder.INSTANCE.flagA = false;
                    scheduleList.setLoading(false);

                    // When the loaded item count for the key equals the total, the state's loading
                    // flag is set and the recycler's loading indicator is turned off. The flag
                    // keeps this from running twice. Example: a total of 40 with 40 items loaded
                    // triggers it; 39 does not.
                    if (!state2.loading && scheduleList.countItems(pageKey) == state2.count) {
                        state2.loading = true;
                        scheduleList.recyclerBinding.setLoading(false);
                    }
                    // The toggle button is hidden when the state holds no stored pages.
                    if (state2.params.size() <= 0) {
                        scheduleList.toggleButton.setVisibility(View.GONE);
                    }
                    EventRecorder event = scheduleList.createAuthEvent((ApiRequestData) requestInfo13);
                    q2_2.t(EventType.LEGEND_LIST_SUCCESS, event, "eventType", "sourceId", null);
                    event.putApiRequestAttribute(requestInfo13.url, "url");
                    event.putApiRequestAttribute(requestInfo13.duration, "duration");
                    event.putApiRequestAttribute(requestInfo13.url, "url");
                    ObjectUtils.sendFields(event, "success", Boolean.TRUE, 200, "httpStatus");
                }
                return;
            }
            // Step 18 handles a failed page of sessions. Here extra is the ApiError and data the
            // RequestInfo with the IntPair payload.
            case 18: {
                ApiError error12 = (ApiError) this.extra;
                RequestInfo requestInfo14 = (RequestInfo) this.data;
                IntPair pair2 = (IntPair) requestInfo14.payload;
                LegendActivityScheduleList scheduleList = ((ResponseHandler) this.source).scheduleList;
                int second = pair2.second;
                int listRequestCode = LegendActivityScheduleList.LIST_REQUEST_CODE;
                scheduleList.getPageState(second);
                // If the current list already has items, the error is shown over them, loading
                // stops, and no event is logged. If it is empty, the list is hidden and cleared,
                // paging, search and menu state are reset, and the error goes to the flash message
                // with a failure event.
                if (scheduleList.countItems(scheduleList.pageKey) > 0) {
                    scheduleList.errorCount = 0;
                    scheduleList.showError(error12);
                    scheduleList.setLoading(false);
                    scheduleList.recyclerBinding.setLoading(false);
                    scheduleList.refreshLayout.setRefreshing(false);
                } else {
                    scheduleList.listView.setVisibility(View.INVISIBLE);
                    scheduleList.allItems.clear();
                    scheduleList.visibleItems.clear();
                    scheduleList.hasMore = false;
                    scheduleList.toggleButton.setVisibility(View.GONE);
                    scheduleList.setLoading(false);
                    scheduleList.showingMenu = false;
                    scheduleList.searchQuery = null;
                    scheduleList.invalidateOptionsMenu();
                    scheduleList.refreshLayout.setRefreshing(false);
                    scheduleList.flashMessage.setTitleText(error12.getTitle());
                    scheduleList.flashMessage.setSubTitleText(error12.getMessage());
                    scheduleList.flashMessage.show();
                    EventRecorder event2 = scheduleList.createAuthEvent((ApiRequestData) requestInfo14);
                    event2.putErrorAttributes(error12);
                    q2_2.t(EventType.LEGEND_LIST_ERROR, event2, "eventType", "sourceId", null);
                    event2.putApiRequestAttribute(requestInfo14.duration, "duration");
                    q2_2.D(event2, "url", requestInfo14.url);
                }
                return;
            }
            // Step 19 handles a failed item fetch on attendee selection; source.secondary must be
            // the attendee selection screen, and extra the request data.
            case 19: {
                final LegendAttendeeSelectionActivity attendeeSelectionActivity = (LegendAttendeeSelectionActivity) ((AccountActions) this.source).secondary;
                attendeeSelectionActivity.hideProgress();
                ApiError error13 = (ApiError) this.data;
                attendeeSelectionActivity.showError(error13);
                EventRecorder event3 = attendeeSelectionActivity.createAuthEvent((ApiRequestData) this.extra);
                event3.putErrorAttributes(error13);
                event3.putHeadAttribute(EventType.LEGEND_GET_ITEM__ERROR.getValue(), "eventType");
                event3.recordEvent();
                event3.flushEvents();
                return;
            }
            case 20: {
                // Step 20 handles a failed contacts and guests fetch. source is a DispatchAdapter
                // whose target must be the attendee selection screen. No progress indicator is
                // hidden here.
                final LegendScheduleBaseActivity attendeeSelectionActivity2 = (LegendAttendeeSelectionActivity) ((DispatchAdapter) this.source).target;
                ApiError error14 = (ApiError) this.data;
                attendeeSelectionActivity2.showError(error14);
                RequestInfo requestInfo15 = (RequestInfo) this.extra;
                final EventRecorder event4 = attendeeSelectionActivity2.createAuthEvent((ApiRequestData) requestInfo15);
                event4.putHeadAttribute(EventType.LEGEND_GET_CONTACTS_GUESTS_FAILURE.getValue(), "eventType");
                event4.putErrorAttributes(error14);
                event4.putApiRequestAttribute(requestInfo15.url, "url");
                event4.putHeadAttribute(null, "sourceId");
                event4.putApiRequestAttribute(requestInfo15.duration, "duration");
                event4.recordEvent();
                event4.flushEvents();
                return;
            }
            case 21: {
                // Step 21 handles a failed cart creation from attendee selection. The attendee
                // list is cleared and refreshed, so no selection remains after the failure. The
                // event uses the same LEGEND_CREATE_CART_FAILURE type as step 15 but reads
                // selectedItem.
                final LegendAttendeeSelectionActivity attendeeSelectionActivity3 = (LegendAttendeeSelectionActivity) ((LegendActivityHolder) this.source).activity;
                attendeeSelectionActivity3.hideProgress();
                ApiError error15 = (ApiError) this.data;
                attendeeSelectionActivity3.showError(error15);
                attendeeSelectionActivity3.attendees.clear();
                attendeeSelectionActivity3.refreshAttendees();
                RequestInfo requestInfo16 = (RequestInfo) this.extra;
                EventRecorder event5 = attendeeSelectionActivity3.createAuthEvent((ApiRequestData) requestInfo16);
                event5.putHeadAttribute(EventType.LEGEND_CREATE_CART_FAILURE.getValue(), "eventType");
                event5.putErrorAttributes(error15);

                LegendScheduleItem item10 = attendeeSelectionActivity3.selectedItem;
                if (item10 != null && item10.getId() != null) {
                    event5.putHeadAttribute(attendeeSelectionActivity3.selectedItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemDetailsToEvent(attendeeSelectionActivity3.selectedItem, requestInfo16, event5);
                }
                event5.recordEvent();
                event5.flushEvents();
                return;
            }
            // Step 22 handles delivered contact group members. members must be non-null, since
            // isEmpty is called on it directly.
            case 22: {
                RequestInfo requestInfo17 = (RequestInfo) this.extra;
                ContactGroupMembersResponse members2 = (ContactGroupMembersResponse) this.data;
                // Only a non-empty member list replaces App.instance.pendingItems; an empty one
                // leaves the previous value in place.
                if (!members2.members.isEmpty()) {
                    App.instance.pendingItems = members2.members;
                }
                final EventRecorder event6 = ((ResultCallback) this.source).activity.createAuthEvent((ApiRequestData) requestInfo17);
                event6.putHeadAttribute(EventType.LEGEND_GET_CONTACT_GROUP_MEMBERS_SUCCESS.getValue(), "eventType");
                event6.putApiRequestAttribute(requestInfo17.url, "url");
                event6.putHeadAttribute(null, "sourceId");
                event6.putApiRequestAttribute(requestInfo17.duration, "duration");
                ObjectUtils.sendFields(event6, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Step 23 handles a failed contact group members fetch. Only the error is shown and
            // the event logged; pendingItems is not touched.
            case 23: {
                final LegendScheduleBaseActivity scheduleBaseActivity = ((ResultCallback) this.source).activity;
                ApiError error16 = (ApiError) this.data;
                scheduleBaseActivity.showError(error16);
                RequestInfo requestInfo18 = (RequestInfo) this.extra;
                final EventRecorder event7 = scheduleBaseActivity.createAuthEvent((ApiRequestData) requestInfo18);
                event7.putHeadAttribute(EventType.LEGEND_GET_CONTACT_GROUP_MEMBERS_FAILURE.getValue(), "eventType");
                event7.putErrorAttributes(error16);
                event7.putApiRequestAttribute(requestInfo18.url, "url");
                event7.putHeadAttribute(null, "sourceId");
                event7.putApiRequestAttribute(requestInfo18.duration, "duration");
                event7.recordEvent();
                event7.flushEvents();
                return;
            }
            // Step 24 handles a delivered cart count. The count is stored on the screen, and the
            // options menu is invalidated unless it is currently showing, so its next build picks
            // up the new count.
            case 24: {
                RequestInfo requestInfo19 = (RequestInfo) this.extra;
                CartCountResponse cartCountResponse = (CartCountResponse) this.data;
                final LegendScheduleBaseActivity scheduleBaseActivity2 = (LegendScheduleBaseActivity) ((LegendActivityHolder) this.source).activity;
                scheduleBaseActivity2.cartItemCount = cartCountResponse.count;
                if (!scheduleBaseActivity2.showingMenu) {
                    scheduleBaseActivity2.invalidateOptionsMenu();
                }
                EventRecorder event8 = scheduleBaseActivity2.createAuthEvent((ApiRequestData) requestInfo19);
                event8.putHeadAttribute(EventType.LEGEND_CART_COUNT_SUCCESS.getValue(), "eventType");
                LegendScheduleItem item11 = scheduleBaseActivity2.scheduleItem;
                // sourceId is the schedule item id when one exists and is otherwise written as an
                // explicit null.
                if (item11 != null && item11.getId() != null) {
                    event8.putHeadAttribute(scheduleBaseActivity2.scheduleItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemDetailsToEvent(scheduleBaseActivity2.scheduleItem, requestInfo19, event8);
                } else {
                    event8.putHeadAttribute(null, "sourceId");
                }
                // The cart count and cart id from the response go into the detail attributes.
                event8.putDetailAttribute("cartCount", cartCountResponse.count);
                event8.putDetailAttribute("cartId", cartCountResponse.cartId);
                event8.recordEvent();
                return;
            }
            // Step 25 handles a failed cart count request. data is the RequestInfo and extra the
            // ApiError. No error is shown to the user: progress is hidden and the failure event is
            // built.
            case 25: {
                final LegendScheduleBaseActivity scheduleBaseActivity3 = (LegendScheduleBaseActivity) ((LegendActivityHolder) this.source).activity;
                scheduleBaseActivity3.hideProgress();
                RequestInfo requestInfo21 = (RequestInfo) this.data;
                final EventRecorder event9 = scheduleBaseActivity3.createAuthEvent((ApiRequestData) requestInfo21);
                event9.putHeadAttribute(EventType.LEGEND_CART_COUNT_FAILURE.getValue(), "eventType");
                event9.putErrorAttributes((ApiError) this.extra);
                LegendScheduleItem item12 = scheduleBaseActivity3.scheduleItem;
                if (item12 != null && item12.getId() != null) {
                    event9.putHeadAttribute(scheduleBaseActivity3.scheduleItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemDetailsToEvent(scheduleBaseActivity3.scheduleItem, requestInfo21, event9);
                } else {
                    event9.putHeadAttribute(null, "sourceId");
                }
                event9.putApiRequestAttribute(requestInfo21.duration, "duration");
                q2_2.D(event9, "url", requestInfo21.url);
                return;
            }
            // Step 26 handles a created deep link for the action named in the RequestInfo payload,
            // which must be a non-null String. add_to_calendar passes the link to addToCalendar,
            // share opens a chooser, and any other payload only hides progress.
            case 26: {
                DeepLinkInfo deepLinkInfo = (DeepLinkInfo) this.extra;
                final LegendScheduleBaseActivity scheduleBaseActivity4 = ((ResultCallback) this.source).activity;
                scheduleBaseActivity4.hideProgress();
                String str5 = (String) ((RequestInfo) this.data).payload;
                if (str5.equals("add_to_calendar")) {
                    LegendScheduleBaseActivity.addToCalendar(scheduleBaseActivity4, deepLinkInfo);
                } else if (str5.equals("share")) {
                    scheduleBaseActivity4.getClass();
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    String str6;
                    // The template's #classname# and #clubname# are filled in only when title,
                    // site and site name are all present; otherwise the share text starts empty.
                    // quoteReplacement stops $ or backslash in those names from being read as
                    // group references.
                    if (scheduleBaseActivity4.scheduleItem.getTitle() != null && scheduleBaseActivity4.scheduleItem.getSite() != null && scheduleBaseActivity4.scheduleItem.getSite().getName() != null) {
                        str6 = scheduleBaseActivity4.getString(R.string.gs_class_share_template).replaceFirst("#classname#", Matcher.quoteReplacement(scheduleBaseActivity4.scheduleItem.getTitle())).replaceFirst("#clubname#", Matcher.quoteReplacement(scheduleBaseActivity4.scheduleItem.getSite().getName()));
                    } else {
                        str6 = "";
                    }
                    final String subject = scheduleBaseActivity4.getString(R.string.gs_share_title);
                    intent.putExtra("android.intent.extra.SUBJECT", subject);
                    String text = str6;
                    // When a link exists, the text becomes the share text, a colon and a space,
                    // and then the URL; a share text X gives X: followed by the URL.
                    if (deepLinkInfo != null && deepLinkInfo.getDeepLinkUrl() != null) {
                        text = ObjectUtils.newBuilderWithTwo(str6, ": ").append(deepLinkInfo.getDeepLinkUrl()).toString();
                    }
                    intent.putExtra("android.intent.extra.TEXT", text);
                    // The chooser is started for a result with request code 25.
                    scheduleBaseActivity4.startActivityForResult(Intent.createChooser(intent, scheduleBaseActivity4.getString(R.string.Share_Heading)), 25);
                }
                return;
            }
            // Step 27 handles a failed deep link creation; extra is the ApiError. The calendar
            // action still proceeds, with no link. Share replaces the error's title and message
            // with the create-deep-link-failed strings before showing it.
            case 27: {
                ApiError apiError3 = (ApiError) this.extra;
                final LegendScheduleBaseActivity scheduleBaseActivity5 = ((ResultCallback) this.source).activity;
                scheduleBaseActivity5.hideProgress();
                String str8 = (String) ((RequestInfo) this.data).payload;
                if (str8.equals("add_to_calendar")) {
                    LegendScheduleBaseActivity.addToCalendar(scheduleBaseActivity5, null);
                } else if (str8.equals("share")) {
                    apiError3.setTitleRes(R.string.create_deep_link_failed_title);
                    apiError3.setMessageRes(R.string.create_deep_link_failed_message);
                    scheduleBaseActivity5.showError(apiError3);
                }
                return;
            }
            case 28:
                reportApplyCreditFailure();
                return;
            // The default branch, also reached by step 0, handles a failed credit removal. source
            // is a LottieCacheHolder whose target must be the cart list screen. Unlike step 28,
            // progress is hidden and the event is built even when the screen is finishing; only
            // the dialog is skipped then.
            default: {
                RequestInfo requestInfo22 = (RequestInfo) this.extra;
                final LegendCartListActivity activity3 = (LegendCartListActivity) ((LottieCacheHolder) this.source).target;
                activity3.hideProgress();
                ApiError error17 = (ApiError) this.data;
                // Code 1013 also switches the screen to its not-logged-in state, whether or not
                // the dialog is shown.
                if (error17.getCode() == 1013) {
                    activity3.showNotLoggedIn();
                }
                if (!activity3.isFinishing() && !activity3.isDestroyed()) {
                    new AlertDialog.Builder(activity3).setTitle(error17.getTitle()).setMessage(error17.getMessage()).setPositiveButton(R.string.ok, new DialogClickListener(6)).show();
                }
                final EventRecorder event16 = activity3.createAuthEvent((ApiRequestData) requestInfo22);
                event16.putErrorAttributes(error17);
                event16.putHeadAttribute(EventType.LEGEND_REMOVE_CREDIT_FAILURE.getValue(), "eventType");
                CartSummary cartSummary = activity3.cart;
                if (cartSummary != null) {
                    event16.putHeadAttribute(cartSummary.cartId, "sourceId");
                    new DecimalFormat("#.####");
                    event16.putHeadAttribute((double) activity3.cart.getTotal(), "price");
                    event16.putHeadAttribute(activity3.cart.items.size(), "cartItemsCount");
                }
                // As in step 28, the first payment must be a LegendPayment for the usable credit
                // to be read.
                if (activity3.cart != null) {
                    event16.putDetailAttribute("useableCredit", ((LegendPayment) activity3.cart.payments.get(0)).getUseableValue());
                    event16.putDetailAttribute("cartId", activity3.cart.cartId);
                }
                event16.putApiRequestAttribute(requestInfo22.duration, "duration");
                q2_2.D(event16, "url", requestInfo22.url);
            }
        }
    }

    /**
     * Four-argument form: step is fixed here, and the three payload fields take the objects that
     * the step's case casts them to.
     */
    public ApiResultTask(Object source, Object data, Object extra, int step) {
        this.step = step;
        this.source = source;
        this.data = data;
        this.extra = extra;
    }
}
