/*
 * Delivers the outcome of one API call back to the screen that started it. The constructor stores
 * the call's owner, result and request plus a kind number, and run() switches on that kind to pick
 * a handler. Each handler casts the target to its callback holder and reads the screen from it. It
 * then applies the payload, which is a parsed result on success and an ApiError on failure, to
 * that screen's state and views, and reports the outcome through logSuccess/logFailure,
 * AnalyticsEvent and an EventRecorder. Some success handlers start the next step in a chain: the
 * activity-info result fetches a price, the login profile sends a token request, and the token
 * result calls loginWithToken.
 */
package app.agreement.ui;

import app.account.AccountRequest;
import app.account.MultiCallbackAdapter;
import app.account.EventHelper;
import app.activity.ActivityFetchCallback;
import app.activity.ActivityListFragment;
import app.activity.FlashRetryListener;
import app.activity.FragmentHolder;
import app.activity.LoginResponseHandler;
import app.activity.SlotPickerHolder;
import app.activity.TokenCallback;
import api.ApiRequest;
import app.billing.ActionClickListener;
import app.booking.ProviderBookingFragment;
import app.client.DispatchHolder;
import app.club.Club;
import app.flash.ActivityFlashListener;
import app.ralrilix.BookingStatus;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSBookingRequest;
import app.ralrilix.GSTokenRequest;
import app.gsdata.GlobalInfoResult;
import app.gsdata.MultiDaySlots;
import app.fentelor.BookingActionCallback;
import app.fentelor.PostActionFlashListener;
import app.fentelor.ScheduleListResultHandler;
import app.holders.LongHolder;
import listeners.ActivityRef;
import app.listeners.AnalyticsEvent;
import app.language.LanguageRunnable;
import network.ApiError;
import network.RequestInfo;
import app.member.MemberProfile;
import app.results.ActivityInfoResult;
import app.requests.ActivityListRequest;
import app.results.PriceResult;
import app.results.SingleDaySlotsResult;
import app.schedule.BookingsAdapter;
import app.schedule.DayAdapter;
import app.schedule.ResponseData;
import app.schedule.SlotGridAdapter;
import app.session.AppSession;
import app.state.FlagHolder;
import app.store.UserStore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.bettergll.R;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.BookingResult;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.entity.ActivityGroup;
import com.albelix.gsActivity.entity.SlotsEntity;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.gsActivity.views.GSSingleDaySlotPickerView;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.ApiResultCode;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The four fields are final and set only by the constructor, so each task delivers exactly one
 * result. Every branch casts target, payload and request without checking, so a kind that does not
 * match the objects passed in ends in a ClassCastException inside run().
 */
public final class ApiResultTask implements Runnable {
    /**
     * Selects the branch in run(). Kinds 0, 2 to 17 and 19 to 28 each have their own branch, and
     * every other value goes to the default branch.
     */
    public final int kind;
    /**
     * Holds the parsed result object on success kinds and an ApiError on failure kinds. Only kinds
     * 10, 11, 13 and 28 check it for null before use, and case 15 checks the multiDaySlots field
     * read from it.
     */
    public final Object payload;
    /**
     * The same request object is cast in different ways: to RequestInfo for its url, to
     * GSBaseRequest when building an EventRecorder, or to ApiRequest for putRequestResult and the
     * q2_2 calls.
     */
    public final Object request;
    /**
     * This is the callback holder that received the response. Each branch reads the screen from a
     * field on it, such as details, fragment, activity or host.
     */
    public final Object target;

    /**
     * Runs for kind 21. It sets the shared refreshNeeded flag, hides progress, lets handleApiError
     * present the error, and then calls onCancelFailed. It logs CANCEL_ERROR with the error text
     * and url and records a GS_CANCEL_FAILURE event. It reads scheduleItem.getId() without a null
     * check, so it expects a loaded schedule item.
     */
    private final void handleCancelFailure() {
        GSActivityScheduleDetails activity = ((ScheduleListResultHandler) this.target).details;
        FlagHolder.instance.refreshNeeded = true;
        activity.hideProgress();
        ApiError error = (ApiError) this.payload;
        GSActivityScheduleDetails.handleApiError(activity, error);
        activity.onCancelFailed();
        // The failure log gets the error description and the request url, and the recorder below
        // takes the same request cast to GSBaseRequest.
        GSActivityScheduleDetails.logFailure(activity, ApiResultCode.CANCEL_ERROR, error.getDescription(), ((RequestInfo) this.request).url);
        EventRecorder recorder = activity.createEventRecorder((GSBaseRequest) this.request);
        // In every putHeadAttribute call in this file the value comes first and the key second.
        recorder.putHeadAttribute(EventType.GS_CANCEL_FAILURE.getValue(), "eventType");
        recorder.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
        activity.addItemAttributes(activity.scheduleItem, recorder);
        recorder.putErrorAttributes(error);
        // The event is recorded first and then flushed, and every failure handler here follows
        // that same order.
        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Runs for kind 22. It copies the price, pay option and add-on list from the PriceResult into
     * the current schedule item, turns loyalty on, and only then hides progress and redraws. This
     * order means updateViews reads the finished item.
     */
    private final void handlePriceSuccess() {
        RequestInfo requestInfo = (RequestInfo) this.request;
        PriceResult result = (PriceResult) this.payload;
        GSActivityScheduleDetails activity = ((BookingActionCallback) this.target).details;
        // The price string is written only when a slot is selected. Without a slot the item keeps
        // its earlier price, while the pay option and add-ons below are always overwritten.
        if (activity.scheduleItem.getSlot() != null) {
            activity.scheduleItem.setPriceFromString(result.price);
        }
        activity.scheduleItem.setPayOption(result.payOption);
        activity.scheduleItem.setAddonOptions(result.addonOptions);
        // Loyalty is enabled on every price success, whatever the result contains.
        activity.scheduleItem.setEnableLoyalty(true);
        activity.hideProgress();
        activity.updateViews();
        GSActivityScheduleDetails.logSuccess(activity, ApiResultCode.ACTIVITY_PRICE_SUCCESS, requestInfo.url);
        EventRecorder recorder = activity.createEventRecorder((GSBaseRequest) requestInfo);
        recorder.putHeadAttribute(EventType.GS_ACTIVITY_PRICE_SUCCESS.getValue(), "eventType");
        activity.addItemAttributes(activity.scheduleItem, recorder);
        recorder.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
        // This success path ends with EventHelper.putResult, which is passed success TRUE and
        // status 200 under "httpStatus". It does not call recordEvent and flushEvents directly.
        EventHelper.putResult(recorder, "success", Boolean.TRUE, 200, "httpStatus");
    }

    /**
     * Runs for kind 23. It mirrors the cancel failure but does not touch the shared refresh flag.
     * It logs ACTIVITY_PRICE_ERROR and records a GS_ACTIVITY_PRICE_FAILURE event tied to the
     * current item's id.
     */
    private final void handlePriceFailure() {
        GSActivityScheduleDetails activity = ((BookingActionCallback) this.target).details;
        activity.hideProgress();
        ApiError error = (ApiError) this.payload;
        GSActivityScheduleDetails.handleApiError(activity, error);
        GSActivityScheduleDetails.logFailure(activity, ApiResultCode.ACTIVITY_PRICE_ERROR, error.getDescription(), ((RequestInfo) this.request).url);
        EventRecorder recorder = activity.createEventRecorder((GSBaseRequest) this.request);
        recorder.putHeadAttribute(EventType.GS_ACTIVITY_PRICE_FAILURE.getValue(), "eventType");
        recorder.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
        activity.addItemAttributes(activity.scheduleItem, recorder);
        recorder.putErrorAttributes(error);
        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Runs for kind 24. It replaces the screen's schedule item and activity details with the fresh
     * ones, carries the old slot across, redraws, and then calls fetchPrice with the same request
     * before updating the actions. The price step therefore always starts after new activity info
     * arrives.
     */
    private final void handleActivityInfoSuccess() {
        RequestInfo requestInfo = (RequestInfo) this.request;
        ActivityInfoResult result = (ActivityInfoResult) this.payload;
        FlagHolder.instance.refreshNeeded = true;
        GSActivityScheduleDetails activity = ((PostActionFlashListener) this.target).details;
        FenteLorItem scheduleItem = activity.scheduleItem;
        // keep the previously selected slot on the refreshed item
        GSSlot slot = scheduleItem != null ? scheduleItem.getSlot() : null;
        // result.scheduleItem is used without a null check. When the screen had no previous item,
        // the slot carried over is null.
        activity.scheduleItem = result.scheduleItem;
        activity.scheduleItem.setSlot(slot);
        activity.activityDetails = result.activityDetails;
        activity.hideProgress();
        activity.updateViews();
        GSActivityScheduleDetails.logSuccess(activity, ApiResultCode.ACTIVITY_INFO_SUCCESS, requestInfo.url);
        // handlePriceSuccess writes a price only when the item has a slot. The slot restored just
        // above therefore decides whether a later price result changes the displayed price.
        activity.fetchPrice(requestInfo);
        activity.updateActions();
    }

    /**
     * Runs for kind 25. Unlike the other failure handlers it shows the error through showError
     * with the flag true instead of handleApiError. It adds item attributes only when an item with
     * an id exists, because this failure can come before any item has loaded.
     */
    private final void handleActivityInfoFailure() {
        GSActivityScheduleDetails activity = ((PostActionFlashListener) this.target).details;
        FlagHolder.instance.refreshNeeded = true;
        activity.hideProgress();
        ApiError error = (ApiError) this.payload;
        GSActivityScheduleDetails.showError(activity, error.getTitle(), error.getDescription(), true);
        GSActivityScheduleDetails.logFailure(activity, ApiResultCode.ACTIVITY_INFO_ERROR, error.getDescription(), ((RequestInfo) this.request).url);
        EventRecorder recorder = activity.createEventRecorder((GSBaseRequest) this.request);
        recorder.putHeadAttribute(EventType.GS_SINGLE_ACTIVITY_FAILURE.getValue(), "eventType");
        recorder.putErrorAttributes(error);
        // Without a loaded item, the event goes out with no sourceId and no item attributes.
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            recorder.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            activity.addItemAttributes(activity.scheduleItem, recorder);
        }
        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Runs for kind 26. It stores the booking reference from the BookingResult on the schedule
     * item, logs success and builds the booking event. It then either starts payment or refreshes
     * the booking state and fires the AFTER_SUCCESSFULL_BOOKING trigger, and it records the event
     * only after that branch has run.
     */
    private final void handleBookSuccess() {
        FlagHolder.instance.refreshNeeded = true;
        BookingActionCallback target = (BookingActionCallback) this.target;
        // The booking reference is written through details.scheduleItem directly, so this line
        // needs a non-null item even though the sourceId check below allows for a null one.
        target.details.scheduleItem.setBookingRef(((BookingResult) this.payload).bookingRef);
        GSActivityScheduleDetails activity = target.details;
        ApiResultCode resultCode = ApiResultCode.ACTIVITY_BOOK_SUCCESS;
        RequestInfo requestInfo = (RequestInfo) this.request;
        GSActivityScheduleDetails.logSuccess(activity, resultCode, requestInfo.url);
        EventRecorder recorder = target.details.createEventRecorder((GSBaseRequest) requestInfo);
        recorder.putHeadAttribute(EventType.GS_ACTIVITY_BOOKING_SUCCESS.getValue(), "eventType");
        // The sourceId is the item id when one is present. Otherwise it falls back to the screen's
        // scheduleId, so the event always names the booked schedule.
        if (target.details.scheduleItem != null && target.details.scheduleItem.getId() != null) {
            recorder.putHeadAttribute(target.details.scheduleItem.getId(), "sourceId");
            GSActivityScheduleDetails detailsRef = target.details;
            detailsRef.addItemAttributes(detailsRef.scheduleItem, recorder);
        } else {
            recorder.putHeadAttribute(target.details.scheduleId, "sourceId");
        }
        recorder.putDetailAttribute("itemType", "activity");
        // The raw response from the BookingResult is attached as a detail next to the item type.
        recorder.putDetailAttribute("bookingResponse", ((BookingResult) this.payload).response);
        recorder.putApiRequestAttribute(Boolean.TRUE, "success");
        recorder.putApiRequestAttribute(200, "httpStatus");
        // When payment is required, startPayment is called and the booking state is not refreshed
        // here. The trigger fires only on the no-payment path.
        if (((BookingResult) this.payload).paymentRequired) {
            target.details.startPayment();
        } else {
            target.details.refreshBookingState();
            BaseActivity baseActivity = target.details;
            // The screen is passed as both the receiver and the first argument of fireTrigger.
            baseActivity.fireTrigger(baseActivity, "AFTER_SUCCESSFULL_BOOKING");
        }
        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Runs for kind 27. It sets the refresh flag, hides progress and presents the error through
     * handleApiError. It logs ACTIVITY_BOOK_ERROR and records a booking failure event, using the
     * same sourceId fallback to scheduleId as the success path.
     */
    private final void handleBookFailure() {
        GSActivityScheduleDetails activity = ((BookingActionCallback) this.target).details;
        FlagHolder.instance.refreshNeeded = true;
        activity.hideProgress();
        ApiError error = (ApiError) this.payload;
        GSActivityScheduleDetails.handleApiError(activity, error);
        GSActivityScheduleDetails.logFailure(activity, ApiResultCode.ACTIVITY_BOOK_ERROR, error.getDescription(), ((RequestInfo) this.request).url);
        EventRecorder recorder = activity.createEventRecorder((GSBaseRequest) this.request);
        recorder.putErrorAttributes(error);
        recorder.putHeadAttribute(EventType.GS_ACTIVITY_BOOKING_FAILURE.getValue(), "eventType");
        if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
            recorder.putHeadAttribute(activity.scheduleItem.getId(), "sourceId");
            activity.addItemAttributes(activity.scheduleItem, recorder);
        } else {
            recorder.putHeadAttribute(activity.scheduleId, "sourceId");
        }
        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Runs for kind 28. When the payload is null the old item stays in place, but views are still
     * redrawn and BOOKING_LIST_SUCCESS is still logged.
     */
    private final void handleBookingListSuccess() {
        GSActivityScheduleDetails activity = ((ScheduleListResultHandler) this.target).details;
        FlagHolder.instance.refreshNeeded = true;
        activity.hideProgress();
        FenteLorItem incoming = (FenteLorItem) this.payload;
        if (incoming != null) {
            FenteLorItem current = activity.scheduleItem;
            // carry the user's payment choices over to the refreshed item
            if (current != null && (incoming.showPay || incoming.showBook)) {
                // The four selections are copied only when an old item exists and the new one
                // shows pay or book. For example, if incoming.showBook is true, the loyalty and
                // cashless choices plus both interface flags come from the old item. If both flags
                // are false, the incoming item keeps its own values.
                incoming.setSelectedLoyalty(current.getSelectedLoyalty());
                incoming.setSelectedCashLess(activity.scheduleItem.getSelectedCashLess());
                incoming.setEnableCashlessInInterface(activity.scheduleItem.isEnableCashlessInInterface());
                incoming.setEnableLoyaltyInInterface(activity.scheduleItem.isEnableLoyaltyInInterface());
            }
            // The incoming item always replaces the current one once it is non-null, whether or
            // not the selections were copied.
            activity.scheduleItem = incoming;
        }
        activity.updateViews();
        GSActivityScheduleDetails.logSuccess(activity, ApiResultCode.BOOKING_LIST_SUCCESS, ((RequestInfo) this.request).url);
    }

    /**
     * Dispatches on kind. Inline cases handle the agreements list, activity list, login,
     * my-bookings, slot pickers and class bookings, and kinds 21 to 28 call the private handlers
     * above. Each branch ends in a break, so exactly one handler runs for each task.
     */
    @Override
    public final void run() {
        int kindValue = this.kind;
        Integer productId = null;
        // index is the loop counter for the add-on walk in case 19. It is declared here and starts
        // at 0 on every run.
        int index = 0;
        switch (kindValue) {
            // This case handles an error from the agreements list screen. It stops the swipe
            // spinner and hides progress, chooses the alert text, shows the alert, and records an
            // AGREEMENT_CANCELLATION_API_FAILURE event with a null sourceId.
            case 0: {
                MFAgreementsListActivity activity = (MFAgreementsListActivity) ((LanguageRunnable) this.target).host;
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.hideProgress();
                ApiError error = (ApiError) this.payload;
                String title = error.getTitle();
                String description = error.getDescription();

                // The app's own strings replace the server text for two codes: 1007 uses the
                // authentication strings and 1002 uses the network strings. For example, an error
                // with code 1002 shows the network title whatever title the server sent. Any other
                // code shows the server's title and description unchanged.
                if (error.getCode() == 1007) {
                    title = activity.getString(R.string.default_user_authentication_error_title);
                    description = activity.getString(R.string.default_user_authentication_description);
                } else if (error.getCode() == 1002) {
                    title = activity.getString(R.string.mf_list_network_error_title);
                    description = activity.getString(R.string.mf_list_networ_error_description);
                }

                activity.showAlert(title, description, null);
                EventRecorder recorder = activity.newEventRecorder();
                recorder.putErrorAttributes(error);
                // The request is recorded with the result flag false, which marks the call as
                // failed in the event.
                recorder.putRequestResult((ApiRequest) this.request, false);
                recorder.putHeadAttribute(EventType.AGREEMENT_CANCELLATION_API_FAILURE.getValue(), "eventType");
                recorder.putHeadAttribute(null, "sourceId");
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            // This case handles activity list success. It sets the refresh flag and copies items,
            // sites and global info onto the fragment. It optionally marks everything selected,
            // rebuilds the groups and resets the loading UI, and then records the success event
            // and may run the automatic action.
            case 2: {
                FlagHolder.instance.refreshNeeded = true;
                ActivityListFragment fragment = ((ActivityFetchCallback) this.target).fragment;
                ActivityListRequest result = (ActivityListRequest) this.payload;
                fragment.items = result.items;
                fragment.locations = result.sites;
                fragment.globalInfo = result.globalInfo;
                // When shouldMarkItems is true, every item's site and every site in the list are
                // set to selected. The loops cast each element to FenteLorItem and ActivityGroup
                // respectively.
                if (fragment.shouldMarkItems()) {
                    for (Object item : result.items) {
                        ((FenteLorItem) item).getSite().selected = true;
                    }
                    for (Object item : result.sites) {
                        ((ActivityGroup) item).selected = true;
                    }
                }
                // A NullPointerException anywhere in this block is printed and swallowed, which
                // skips the rest of the block. If rebuildGroups throws, for example, the spinner
                // keeps turning and loading stays true, while event recording below still runs.
                try {
                    ActivityListFragment.rebuildGroups(fragment);
                    fragment.swipeRefresh.setRefreshing(false);
                    fragment.loading = false;
                    fragment.sectionTabs.setVisibility(0);
                    // While optionsMenuLocked is set, the menu is not invalidated on a list
                    // refresh.
                    if (!fragment.optionsMenuLocked) {
                        fragment.getActivity().invalidateOptionsMenu();
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
                EventRecorder recorder2 = fragment.buildRequestEvent((GSBaseRequest) this.request);
                q2_2.t(EventType.GS_ACTIVITY_LIST_SUCCESS, recorder2, "eventType", "sourceId", null);
                EventHelper.putResult(recorder2, "success", Boolean.TRUE, 200, "httpStatus");
                fragment.updateToggleFab();
                // The automatic action runs at most once per fragment. autoActionDone is set
                // before runAutoAction is called, so a later list success does not start it again.
                if (GSSessionManager.getInstance().isAutoLaunchEnabled() && !fragment.autoActionDone) {
                    fragment.autoActionDone = true;
                    fragment.runAutoAction();
                }
                break;
            }
            // This case handles activity list failure. It stops the spinner, fills the fragment's
            // flash message with the error and a retry button whose listener holds the fragment,
            // shows it, clears loading, and records a GS_ACTIVITY_LIST_FAILURE event.
            case 3: {
                ActivityListFragment currentFragment = ((ActivityFetchCallback) this.target).fragment;
                currentFragment.swipeRefresh.setRefreshing(false);
                ApiError currentError = (ApiError) this.payload;
                String currentTitle = currentError.getTitle();
                String currentDescription = currentError.getDescription();
                currentFragment.flashMessage.setTitleText(currentTitle);
                // When the description is null, setSubTitleText is not called, so the message
                // keeps whatever subtitle it already had.
                if (currentDescription != null) {
                    currentFragment.flashMessage.setSubTitleText(currentDescription);
                }
                currentFragment.flashMessage.setReTryButtonText(currentFragment.getString(R.string.re_try));
                currentFragment.flashMessage.setOnButtonClickListener(new FlashRetryListener(currentFragment));
                currentFragment.flashMessage.show();
                currentFragment.loading = false;
                EventRecorder retryRecorder = currentFragment.buildRequestEvent((GSBaseRequest) this.request);
                retryRecorder.putErrorAttributes(currentError);
                retryRecorder.putHeadAttribute(EventType.GS_ACTIVITY_LIST_FAILURE.getValue(), "eventType");
                retryRecorder.putHeadAttribute(null, "sourceId");
                retryRecorder.recordEvent();
                retryRecorder.flushEvents();
                break;
            }
            // This case handles a profile failure reported to the login screen through a
            // LanguageRunnable. It records an MF_PROFILE_FAILURE event with the error and request,
            // and then hands control to onProfileFailed.
            case 4: {
                LanguageRunnable languageTask = (LanguageRunnable) this.target;
                EventRecorder languageRecorder = ((GSLoginActivity) languageTask.host).newEventRecorder();
                languageRecorder.putErrorAttributes((ApiError) this.payload);
                q2_2.t(EventType.MF_PROFILE_FAILURE, languageRecorder, "eventType", "sourceId", null);
                q2_2.v(languageRecorder, (ApiRequest) this.request, false);
                GSLoginActivity.onProfileFailed((GSLoginActivity) languageTask.host);
                break;
            }
            // This case matches case 4, but the target is a LoginResponseHandler and the event
            // type is MF_PROFILE_SYNC_FAILURE. It ends in the same onProfileFailed call.
            case 5: {
                LoginResponseHandler handler = (LoginResponseHandler) this.target;
                EventRecorder handlerRecorder = handler.activity.newEventRecorder();
                handlerRecorder.putErrorAttributes((ApiError) this.payload);
                q2_2.t(EventType.MF_PROFILE_SYNC_FAILURE, handlerRecorder, "eventType", "sourceId", null);
                q2_2.v(handlerRecorder, (ApiRequest) this.request, false);
                GSLoginActivity.onProfileFailed(handler.activity);
                break;
            }
            // This case handles global info success on the login screen. It stores the global info
            // and applies its keyboard types and labels to the username and password fields. It
            // then hides progress, sends an ACTIVITY_GLOBAL_INFO_SUCCESS analytics event and
            // records the success.
            case 6: {
                RequestInfo settingsRequest = (RequestInfo) this.request;
                GSLoginActivity loginActivity = (GSLoginActivity) ((ActivityRef) this.target).activity;
                TextInputLayout usernameLayout = (TextInputLayout) loginActivity.findViewById(R.id.gs_login_username_layout);
                TextView usernameView = null;
                // The view lookups and every setup step below sit inside catch-all blocks. If a
                // view is absent or globalInfo is null, the field keeps its layout defaults and
                // the branch still reaches hideProgress.
                try {
                    usernameView = (EditText) loginActivity.findViewById(R.id.gs_login_username);
                } catch (Exception ignored) {
                }
                GSGlobalInfo info = ((GlobalInfoResult) this.payload).globalInfo;
                loginActivity.globalInfo = info;
                if (info != null) {
                    info.isAllowsSelfRegistration();
                }
                try {
                    // When globalInfo is null this read throws, the exception is ignored, and
                    // neither the username input type nor its hint is applied.
                    int authUserKbType = loginActivity.globalInfo.authUserKbType;
                    // e-mail variation: use text class with suggestions turned off
                    if (32 == authUserKbType) {
                        usernameView.setInputType(524321);
                    } else {
                        // Any keyboard type other than 32 is passed to setInputType unchanged.
                        usernameView.setInputType(authUserKbType);
                    }
                    usernameLayout.setHint(loginActivity.globalInfo.getAuthUserLabel());
                } catch (Exception ignored) {
                }
                TextInputLayout passwordLayout = (TextInputLayout) loginActivity.findViewById(R.id.gs_login_password_layout);
                TextView passwordView = null;
                try {
                    passwordView = (EditText) loginActivity.findViewById(R.id.gs_login_password);
                } catch (Exception ignored) {
                }
                // The hint is set before the input type within one try, so if setHint throws, the
                // password input type is not applied either.
                try {
                    passwordLayout.setHint(loginActivity.globalInfo.getAuthPassLabel());
                    // always mask the password input
                    passwordView.setInputType(128 | loginActivity.globalInfo.authPassKbType);
                } catch (Exception ignored) {
                }
                loginActivity.hideProgress();
                ApiResultCode resultCode = ApiResultCode.ACTIVITY_GLOBAL_INFO_SUCCESS;
                String url = settingsRequest.url;
                // Every analytics event in this class carries rURL, and adds scopeId and mod only
                // when the screen has a module. The same pattern repeats in cases 7, 13, 14, 15
                // and 16.
                AnalyticsEvent event = new AnalyticsEvent(resultCode);
                Module module = loginActivity.getModule();
                event.putString("rURL", url);
                if (module != null) {
                    event.putString("scopeId", loginActivity.getModule().getParam1());
                    event.putValue("mod", loginActivity.getModule().getId());
                }
                event.send();
                EventRecorder settingsRecorder = loginActivity.createEventRecorder((GSBaseRequest) settingsRequest);
                q2_2.t(EventType.GS_GLOBAL_INFO_SUCCESS, settingsRecorder, "eventType", "sourceId", null);
                EventHelper.putResult(settingsRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            // This case handles global info failure. It only hides progress and reports the
            // outcome: an ACTIVITY_GLOBAL_INFO_ERROR analytics event carrying the error text, and
            // a GS_GLOBAL_INFO_FAILURE recorder event. This branch shows nothing to the user.
            case 7: {
                GSLoginActivity activity2 = (GSLoginActivity) ((ActivityRef) this.target).activity;
                activity2.hideProgress();
                ApiResultCode resultCode = ApiResultCode.ACTIVITY_GLOBAL_INFO_ERROR;
                ApiError error1 = (ApiError) this.payload;
                String errorMessage = error1.getDescription();
                RequestInfo requestInfo = (RequestInfo) this.request;
                String url = requestInfo.url;
                AnalyticsEvent event = new AnalyticsEvent(resultCode);
                Module module = activity2.getModule();
                event.putString("err", errorMessage);
                event.putString("rURL", url);
                if (module != null) {
                    event.putString("scopeId", activity2.getModule().getParam1());
                    event.putValue("mod", activity2.getModule().getId());
                }
                event.send();
                EventRecorder recorder = activity2.createEventRecorder((GSBaseRequest) requestInfo);
                q2_2.t(EventType.GS_GLOBAL_INFO_FAILURE, recorder, "eventType", "sourceId", null);
                recorder.putErrorAttributes(error1);
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            }
            // This case handles login profile success. It runs only when the session has a current
            // club with an account id, and otherwise does nothing at all. It builds memberProfile
            // from the payload plus the stored user name and password, the module's provider id
            // and the club's account id. It then records GS_LOGIN_SUCCESS and sends a token
            // request with those credentials.
            case 8: {
                RequestInfo profileRequest = (RequestInfo) this.request;
                LoginResponseHandler profileHandler = (LoginResponseHandler) this.target;
                GSLoginActivity activity1 = profileHandler.activity;
                Club club = AppSession.getInstance().getCurrentClub();
                if (club != null && club.getAccountId() != null) {
                    activity1.memberProfile = ((MemberProfile) this.payload)
                            .withUserName(activity1.userName)
                            .withPassword(activity1.password)
                            .withProviderId(activity1.getModule().getProviderIdAsString())
                            .withAccountId(club.getAccountId());
                    EventRecorder recorder2 = activity1.createEventRecorder((GSBaseRequest) profileRequest);
                    q2_2.t(EventType.GS_LOGIN_SUCCESS, recorder2, "eventType", "sourceId", null);
                    recorder2.putApiRequestAttribute(Boolean.TRUE, "success");
                    recorder2.putApiRequestAttribute(200, "httpStatus");
                    recorder2.putApiRequestAttribute(null, "body");
                    // The new profile's member id is recorded as externalIdentityId, and the
                    // handler's label is recorded as the username.
                    recorder2.putHeadAttribute(activity1.memberProfile.getMemberId(), "externalIdentityId");
                    recorder2.putHeadAttribute(profileHandler.label, "username");
                    recorder2.putApiRequestAttribute(null, "params");
                    // Splitting on an escaped question mark keeps only the part before the query
                    // string, so "list?page=2" is recorded as "list". A url with no query string
                    // is kept whole.
                    recorder2.putApiRequestAttribute(((RequestInfo) this.request).url.split("\\?")[0], "url");
                    recorder2.recordEvent();
                    recorder2.flushEvents();
                    UserStore.getMFUserForCurrentAccount();
                    // The token request is given a new TokenCallback for the same login screen. It
                    // sends the user and pw taken from the profile just built, and sets
                    // allowAnonymous on the request.
                    TokenCallback callback = new TokenCallback(activity1, 1);
                    GSTokenRequest tokenRequest = new GSTokenRequest(callback);
                    tokenRequest.providerId = activity1.getModule().getProviderIdAsString();
                    tokenRequest.addParam("user", activity1.memberProfile.getUserName());
                    tokenRequest.addParam("pw", activity1.memberProfile.getPassword());
                    tokenRequest.allowAnonymous = true;
                    tokenRequest.execute();
                }
                break;
            }
            // This case handles token success. It calls loginWithToken with the JWT taken from the
            // GSTokenRequest payload and records GS_TOKEN_SUCCESS with the fixed sourceId
            // "fetchTokenForLogin".
            case 9: {
                UserStore.getMFUserForCurrentAccount();
                TokenCallback callback = (TokenCallback) this.target;
                GSLoginActivity activity = callback.activity;
                String jwtToken = ((GSTokenRequest) this.payload).jwtToken;
                int[] loginStates = GSLoginActivity.LOGIN_STATES;
                activity.loginWithToken(jwtToken);
                EventRecorder recorder = callback.activity.createEventRecorder((GSBaseRequest) this.request);
                recorder.putHeadAttribute(EventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
                recorder.putHeadAttribute("fetchTokenForLogin", "sourceId");
                EventHelper.putResult(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            // This case handles the final login step. When the payload profile is non-null, the
            // stored memberProfile gets the handler's label as access token and the payload's
            // member id as its MF user id. The result is saved, made the screen's profile,
            // followed by AccountRequest.logout and onLoginComplete. Any exception in the whole
            // branch is ignored.
            case 10: {
                LoginResponseHandler handler = (LoginResponseHandler) this.target;
                GSLoginActivity activity = handler.activity;
                try {
                    MemberProfile finalProfile = (MemberProfile) this.payload;
                    if (finalProfile != null) {
                        finalProfile = activity.memberProfile
                                .withAccessToken(handler.label)
                                .withMfUserId(finalProfile.getMemberId());
                        try {
                            // The save is awaited for at most 10000 ms, blocking whichever thread
                            // runs this task. An interruption, failure or timeout is ignored, so
                            // login goes on even when the save has not finished.
                            AppUserRepository.getInstance()
                                    .saveModelAsync(finalProfile)
                                    .get(10000L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException | ExecutionException | TimeoutException ignored) {
                        }
                        activity.memberProfile = finalProfile;
                        AccountRequest.logout();
                        GSLoginActivity.onLoginComplete(activity);
                    }
                    // The success event is recorded even when the payload was null. In that case
                    // it reads the member id from the profile set earlier, in case 8.
                    EventRecorder recorder3 = activity.newEventRecorder();
                    recorder3.putHeadAttribute(EventType.SL_LOGIN_USER_SUCCESS.getValue(), "eventType");
                    recorder3.putHeadAttribute(null, "sourceId");
                    recorder3.putApiRequestAttribute(null, "body");
                    recorder3.putApiRequestAttribute(null, "params");
                    recorder3.putHeadAttribute(activity.memberProfile.getMemberId(), "memberId");
                    recorder3.putHeadAttribute(activity.memberProfile.getMemberId(), "externalIdentityId");
                    recorder3.putRequestResult((ApiRequest) this.request, true);
                    recorder3.recordEvent();
                    recorder3.flushEvents();
                } catch (Exception ignored) {
                }
                break;
            }
            // This case handles my-bookings success. The target is a MultiCallbackAdapter whose
            // own target is the FragmentHolder. The list is updated only for non-null data, but
            // progress is hidden and success is logged and recorded either way.
            case 11: {
                RequestInfo request = (RequestInfo) this.request;
                FragmentHolder bookingsHolder = (FragmentHolder) ((MultiCallbackAdapter) this.target).target;
                ResponseData responseData = (ResponseData) this.payload;
                if (responseData != null) {
                    bookingsHolder.bookings = responseData.bookings;
                    BookingsAdapter bookingsAdapter = bookingsHolder.adapter;
                    Integer.toString(bookingsAdapter.getItems().size());
                    // The adapter's data is assigned before notifyDataSetChanged, so the redraw
                    // reads the new bookings. The list is then shown and the swipe spinner
                    // stopped.
                    bookingsAdapter.data = responseData;
                    bookingsAdapter.notifyDataSetChanged();
                    bookingsHolder.listView.setVisibility(0);
                    bookingsHolder.swipeRefreshLayout.setRefreshing(false);
                }
                bookingsHolder.hideProgress();
                FragmentHolder.logSuccess(bookingsHolder, ApiResultCode.BOOKING_LIST_SUCCESS, request.url);
                EventRecorder recorder5 = bookingsHolder.createEventRecorder((GSBaseRequest) request);
                q2_2.t(EventType.GS_MYBOOKINGS_SUCCESS, recorder5, "eventType", "sourceId", null);
                EventHelper.putResult(recorder5, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            // This case handles my-bookings failure. It stops the spinner, then either shows the
            // login prompt or a flash message with a visible retry button, and logs and records
            // BOOKING_LIST_ERROR in both cases.
            case 12: {
                RequestInfo apiRequest = (RequestInfo) this.request;
                FragmentHolder bookingsHolder = (FragmentHolder) ((MultiCallbackAdapter) this.target).target;
                bookingsHolder.swipeRefreshLayout.setRefreshing(false);
                ApiError error = (ApiError) this.payload;
                // Code 1007 sends the user to the login prompt without showing a flash message.
                // Any other code shows the server's title and description, with a listener that
                // holds this task.
                if (error.getCode() == 1007) {
                    bookingsHolder.showLoginPrompt();
                } else {
                    bookingsHolder.flashMessage.setTitleText(error.getTitle());
                    bookingsHolder.flashMessage.setSubTitleText(error.getDescription());
                    bookingsHolder.flashMessage.actionButton.setVisibility(View.VISIBLE);
                    bookingsHolder.flashMessage.setOnButtonClickListener(new ActivityFlashListener(this, 5));
                    bookingsHolder.flashMessage.show();
                }
                FragmentHolder.logFailure(bookingsHolder, ApiResultCode.BOOKING_LIST_ERROR, error.getDescription(), apiRequest.url);
                EventRecorder recorder6 = bookingsHolder.createEventRecorder((GSBaseRequest) apiRequest);
                q2_2.t(EventType.GS_MYBOOKINGS_FAILURE, recorder6, "eventType", "sourceId", null);
                recorder6.putErrorAttributes(error);
                recorder6.recordEvent();
                recorder6.flushEvents();
                break;
            }
            // This case handles single-day slot success. The loading state is cleared before
            // branching, so it ends whether or not slots came back. An empty result shows the
            // no-data message. Otherwise the branch syncs the selected date, sizes and caches the
            // day, feeds the grid adapter, redraws, and reports success.
            case 13: {
                RequestInfo availabilityRequest = (RequestInfo) this.request;
                SingleDaySlotPickerActivity pickerActivity = ((SlotPickerHolder) this.target).activity;
                pickerActivity.hideProgress();
                pickerActivity.loading = false;
                pickerActivity.stopLoading();
                SingleDaySlotsResult slotsResult = (SingleDaySlotsResult) this.payload;
                // A null result or a day with zero slots shows the single-day no-data text, and
                // nothing is cached or reported for that day.
                if (slotsResult == null || slotsResult.daySlots.slots.size() == 0) {
                    pickerActivity.getFlashMessage().setSubTitleText(pickerActivity.getResources().getString(R.string.gs_activity_slot_picker_single_no_data_found));
                    pickerActivity.getFlashMessage().show();
                } else {
                    Long requestedDate = slotsResult.daySlots.date;
                    LongHolder holder = pickerActivity.selectedDate;
                    // The header is redrawn only when this comparison finds the result's date
                    // different from the held one, after the held value has been updated.
                    if (requestedDate != (Long) holder.value) {
                        holder.setValue(requestedDate);
                        pickerActivity.headerView.invalidate();
                    }
                    // Slot height is the normal dimension unless the module turns density on and
                    // this day is marked dense. In that case the large dimension is used instead.
                    int baseHeight = (int) pickerActivity.getResources().getDimension(R.dimen.gs_slot_height);
                    if (pickerActivity.getModule().getShowActivityDensity().booleanValue() && slotsResult.daySlots.dense) {
                        baseHeight = (int) pickerActivity.getResources().getDimension(R.dimen.gs_slot_height_large);
                    }
                    pickerActivity.slotPickerView.slotHeight = baseHeight;
                    // The day is cached under its dayIndex as a string, and cacheKeys keeps the
                    // insertion order that eviction relies on.
                    pickerActivity.slotCache.put(Integer.toString(slotsResult.dayIndex), slotsResult.daySlots);
                    SlotGridAdapter gridAdapter = pickerActivity.slotAdapter;
                    SlotsEntity daySlots = slotsResult.daySlots;
                    // The grid gets a new list built from the values of the day's slot map, in
                    // that map's iteration order.
                    ArrayList<GSSlot> slots = new ArrayList<>(slotsResult.daySlots.slots.values());
                    gridAdapter.daySlots = daySlots;
                    gridAdapter.slots = slots;
                    pickerActivity.cacheKeys.add(Integer.toString(slotsResult.dayIndex));
                    // evict the oldest cached day once the cache grows too large
                    int CACHE_SIZE = 6;
                    // Only one entry is evicted per result. For example, with 6 days cached, a
                    // seventh makes the size 7, which is more than 6, so the oldest key is polled
                    // and removed to bring the size back to 6. Caching a day that is already
                    // present replaces it without growing the cache, but its key is still queued
                    // again.
                    if (pickerActivity.slotCache.size() > CACHE_SIZE) {
                        String oldestKey = pickerActivity.cacheKeys.poll();
                        pickerActivity.slotCache.remove(oldestKey);
                    }
                    GSSingleDaySlotPickerView slotPickerView = pickerActivity.slotPickerView;
                    slotPickerView.refresh(true);
                    slotPickerView.invalidate();
                    ApiResultCode resultCode = ApiResultCode.ACTIVITY_AVAILABILITY_SUCCESS;
                    String url = availabilityRequest.url;
                    AnalyticsEvent event = new AnalyticsEvent(resultCode);
                    Module module = pickerActivity.getModule();
                    event.putString("rURL", url);
                    if (module != null) {
                        event.putString("scopeId", pickerActivity.getModule().getParam1());
                        event.putValue("mod", pickerActivity.getModule().getId());
                    }
                    // Both the availability analytics event and the recorder event carry the
                    // schedule item's id, which is read here without a null check.
                    event.putString("activityId", pickerActivity.scheduleItem.getId());
                    event.send();
                    EventRecorder recorder7 = pickerActivity.createEventRecorder((GSBaseRequest) availabilityRequest);
                    recorder7.putHeadAttribute(EventType.GS_ACTIVITY_AVAILABILITY_SUCCESS.getValue(), "eventType");
                    pickerActivity.addItemAttributes(pickerActivity.scheduleItem, recorder7);
                    recorder7.putHeadAttribute(pickerActivity.scheduleItem.getId(), "sourceId");
                    EventHelper.putResult(recorder7, "success", Boolean.TRUE, 200, "httpStatus");
                }
                break;
            }
            // This case handles single-day slot failure. It clears loading, puts the error into
            // the activity's flash message and shows it, then sends ACTIVITY_AVAILABILITY_ERROR
            // analytics and records a GS_ACTIVITY_AVAILABILITY_FAILURE event.
            case 14: {
                RequestInfo errorRequest = (RequestInfo) this.request;
                SingleDaySlotPickerActivity pickerActivity2 = ((SlotPickerHolder) this.target).activity;
                pickerActivity2.loading = false;
                pickerActivity2.hideProgress();
                pickerActivity2.stopLoading();
                FlashMessage flashMessage = pickerActivity2.getFlashMessage();
                ApiError error3 = (ApiError) this.payload;
                flashMessage.setTitleText(error3.getTitle());
                pickerActivity2.getFlashMessage().setSubTitleText(error3.getDescription());
                // For code 1007, the stored user for this provider is removed and a
                // GS_FORCED_LOGOUT event is recorded, and the button reads "Login". Both branches
                // attach a listener that holds this task, built through a different listener class
                // in each branch.
                if (error3.getCode() == 1007) {
                    UserStore.removeUserByProvider(pickerActivity2.getModule().getProviderIdAsString());
                    EventRecorder loginRecorder = pickerActivity2.newEventRecorder();
                    loginRecorder.putHeadAttribute(EventType.GS_FORCED_LOGOUT.getValue(), "eventType");
                    loginRecorder.recordEvent();
                    loginRecorder.flushEvents();
                    pickerActivity2.getFlashMessage().setButtonText("Login");
                    pickerActivity2.getFlashMessage().setOnButtonClickListener(new MultiCallbackAdapter(this, 26));
                } else {
                    pickerActivity2.getFlashMessage().setOnButtonClickListener(new ActivityRef(this, 26));
                }
                pickerActivity2.getFlashMessage().show();
                ApiResultCode resultCode2 = ApiResultCode.ACTIVITY_AVAILABILITY_ERROR;
                String errorText = error3.getDescription();
                String url2 = errorRequest.url;
                AnalyticsEvent event2 = new AnalyticsEvent(resultCode2);
                Module module2 = pickerActivity2.getModule();
                event2.putString("err", errorText);
                event2.putString("rURL", url2);
                if (module2 != null) {
                    event2.putString("scopeId", pickerActivity2.getModule().getParam1());
                    event2.putValue("mod", pickerActivity2.getModule().getId());
                }
                event2.putString("activityId", pickerActivity2.scheduleItem.getId());
                event2.send();
                EventRecorder recorder8 = pickerActivity2.createEventRecorder((GSBaseRequest) errorRequest);
                recorder8.putHeadAttribute(EventType.GS_ACTIVITY_AVAILABILITY_FAILURE.getValue(), "eventType");
                recorder8.putHeadAttribute(pickerActivity2.scheduleItem.getId(), "sourceId");
                pickerActivity2.addItemAttributes(pickerActivity2.scheduleItem, recorder8);
                recorder8.putErrorAttributes(error3);
                recorder8.recordEvent();
                recorder8.flushEvents();
                break;
            }
            // This case handles multi-day slot success. It stores the MultiDaySlots on the
            // activity even when it is null. An empty result adds a fresh no-data message to the
            // container. Otherwise it sizes the slots, feeds the day adapter, builds day labels,
            // redraws, clears loading and reports success.
            case 15: {
                RequestInfo slotRequest = (RequestInfo) this.request;
                SlotPickerActivity slotPickerActivity = (SlotPickerActivity) ((ActivityFlashListener) this.target).host;
                slotPickerActivity.hideProgress();
                MultiDaySlots multiDaySlots = ((SingleDaySlotsResult) this.payload).multiDaySlots;
                slotPickerActivity.multiDaySlots = multiDaySlots;
                if (multiDaySlots == null || multiDaySlots.slots.size() == 0) {
                    // A new FlashMessage is created and added to the container each time an empty
                    // result arrives.
                    FlashMessage flashMessage1 = new FlashMessage(slotPickerActivity, null);
                    flashMessage1.setSubTitleText(slotPickerActivity.getResources().getString(R.string.gs_activity_slot_picker_single_no_data_found));
                    ((ViewGroup) slotPickerActivity.findViewById(R.id.container)).addView(flashMessage1);
                    flashMessage1.show();
                } else {
                    int itemHeight = (int) slotPickerActivity.getResources().getDimension(R.dimen.gs_slot_height);
                    if (slotPickerActivity.getModule().getShowActivityDensity().booleanValue() && slotPickerActivity.multiDaySlots.dense) {
                        itemHeight = (int) slotPickerActivity.getResources().getDimension(R.dimen.gs_slot_height_large);
                    }
                    slotPickerActivity.slotPickerView.slotHeight = itemHeight;
                    GSMulitDaySlotPickerView slotPicker = slotPickerActivity.slotPickerView;
                    // The extended flag on the picker view is only ever turned on here. A later
                    // result without it leaves the view extended.
                    if (slotPickerActivity.multiDaySlots.extended) {
                        slotPicker.extended = true;
                    }
                    DayAdapter adapter = slotPickerActivity.dayAdapter;
                    adapter.slots = slotPickerActivity.multiDaySlots;
                    // The day count is read after the adapter's slots are assigned, so the labels
                    // match the data just received.
                    int days = adapter.getDayCount();
                    // one label per day, counted from the adapter's start date
                    DateFormat df = new SimpleDateFormat("dd-M-yy");
                    // The label list is replaced on each result, so labels from an earlier
                    // response do not carry over.
                    adapter.dayLabels = new ArrayList<>();
                    for (int i = 0; i < days; i++) {
                        // Cloning keeps the adapter's startDate unchanged. Because the default
                        // Calendar is lenient, setting a day past the month's end rolls into the
                        // next month, so 30 plus 3 becomes the 2nd or 3rd of the following month.
                        Calendar date = (Calendar) adapter.startDate.clone();
                        date.set(5, date.get(Calendar.DAY_OF_MONTH) + i);
                        // The "dd-M-yy" pattern gives a two-digit day, a month without padding,
                        // and a two-digit year.
                        String dayName = df.format(date.getTime());
                        adapter.dayLabels.add(dayName);
                    }
                    slotPicker.invalidate();
                    // Both loading flags are cleared only on this non-empty path.
                    slotPicker.loading = false;
                    slotPickerActivity.loading = false;
                    ApiResultCode resultCode3 = ApiResultCode.ACTIVITY_AVAILABILITY_SUCCESS;
                    String url3 = slotRequest.url;
                    AnalyticsEvent event3 = new AnalyticsEvent(resultCode3);
                    Module module3 = slotPickerActivity.getModule();
                    event3.putString("rURL", url3);
                    if (module3 != null) {
                        event3.putString("scopeId", slotPickerActivity.getModule().getParam1());
                        event3.putValue("mod", slotPickerActivity.getModule().getId());
                    }
                    event3.send();
                    EventRecorder recorder9 = slotPickerActivity.createEventRecorder((GSBaseRequest) slotRequest);
                    recorder9.putHeadAttribute(EventType.GS_ACTIVITY_AVAILABILITY_SUCCESS.getValue(), "eventType");
                    slotPickerActivity.addItemAttributes(slotPickerActivity.scheduleItem, recorder9);
                    // The sourceId comes from bookableItem.id, while the item attributes come from
                    // scheduleItem.
                    recorder9.putHeadAttribute(slotPickerActivity.bookableItem.id, "sourceId");
                    EventHelper.putResult(recorder9, "success", Boolean.TRUE, 200, "httpStatus");
                }
                break;
            }
            // This case handles multi-day slot failure. For code 1007 it clears the provider's
            // data and stored user and shows nothing. Any other code adds a new flash message with
            // a retry listener holding this task. Both paths send analytics and record a failure
            // event.
            case 16: {
                RequestInfo slotErrorRequest = (RequestInfo) this.request;
                SlotPickerActivity slotPickerActivity2 = (SlotPickerActivity) ((ActivityFlashListener) this.target).host;
                slotPickerActivity2.loading = false;
                slotPickerActivity2.hideProgress();
                ApiError error4 = (ApiError) this.payload;
                if (error4.getCode() == 1007) {
                    AppUtils.clearProviderData(slotPickerActivity2.getModule().getProviderIdAsString(), null);
                    UserStore.removeUserByProvider(slotPickerActivity2.getModule().getProviderIdAsString());
                } else {
                    FlashMessage flashMessage2 = new FlashMessage(slotPickerActivity2, null);
                    flashMessage2.setTitleText(error4.getTitle());
                    flashMessage2.setSubTitleText(error4.getDescription());
                    flashMessage2.setOnButtonClickListener(new ActivityRef(this, 27));
                    ((ViewGroup) slotPickerActivity2.findViewById(R.id.container)).addView(flashMessage2);
                    flashMessage2.show();
                }
                ApiResultCode resultCode4 = ApiResultCode.ACTIVITY_AVAILABILITY_ERROR;
                String errorText = error4.getDescription();
                RequestInfo requestInfo = slotErrorRequest;
                String url2 = requestInfo.url;
                AnalyticsEvent event2 = new AnalyticsEvent(resultCode4);
                Module module2 = slotPickerActivity2.getModule();
                event2.putString("err", errorText);
                event2.putString("rURL", url2);
                if (module2 != null) {
                    event2.putString("scopeId", slotPickerActivity2.getModule().getParam1());
                    event2.putValue("mod", slotPickerActivity2.getModule().getId());
                }
                event2.send();
                EventRecorder recorder11 = slotPickerActivity2.createEventRecorder((GSBaseRequest) slotErrorRequest);
                recorder11.putErrorAttributes(error4);
                recorder11.putHeadAttribute(EventType.GS_ACTIVITY_AVAILABILITY_FAILURE.getValue(), "eventType");
                // The sourceId and item attributes are added only when the bookable item and its
                // id exist. Otherwise a null sourceId is recorded.
                if (slotPickerActivity2.bookableItem != null && slotPickerActivity2.bookableItem.id != null) {
                    recorder11.putHeadAttribute(slotPickerActivity2.bookableItem.id, "sourceId");
                    slotPickerActivity2.addItemAttributes(slotPickerActivity2.scheduleItem, recorder11);
                } else {
                    recorder11.putHeadAttribute(null, "sourceId");
                }
                recorder11.recordEvent();
                recorder11.flushEvents();
                break;
            }
            // This case handles a profile failure on the provider booking fragment, which is read
            // from the DispatchHolder's instance_field. It hides progress and records an
            // MF_PROFILE_FAILURE event.
            case 17: {
                ProviderBookingFragment bookingFragment = (ProviderBookingFragment) ((DispatchHolder) this.target).instance_field;
                bookingFragment.hideProgress();
                EventRecorder bookingRecorder = bookingFragment.newEventRecorder();
                bookingRecorder.putErrorAttributes((ApiError) this.payload);
                q2_2.t(EventType.MF_PROFILE_FAILURE, bookingRecorder, "eventType", "sourceId", null);
                q2_2.v(bookingRecorder, (ApiRequest) this.request, false);
                break;
            }
            // This case handles class or activity booking success with a GSBookingRequest payload.
            // It stores the booking ref, sets the refresh flag, logs BOOK_SUCCESS and records the
            // event, including any party add-ons. It then starts payment, or refreshes the state
            // and shows a success or waiting-list alert.
            case 19: {
                GSActivityScheduleDetails activity3 = ((BookingActionCallback) this.target).details;
                activity3.hideProgress();
                activity3.scheduleItem.setBookingRef(((GSBookingRequest) this.payload).bookingRef);
                FlagHolder.instance.refreshNeeded = true;
                ApiResultCode bookResultCode = ApiResultCode.BOOK_SUCCESS;
                RequestInfo bookRequest = (RequestInfo) this.request;
                GSActivityScheduleDetails.logSuccess(activity3, bookResultCode, bookRequest.url);
                // This listener is created on every run but is attached only to the plain success
                // alert. The waiting-list alert gets null.
                ActionClickListener listener = new ActionClickListener(this, 16);
                GSBookingRequest actionClickListener = (GSBookingRequest) this.payload;
                EventRecorder recorder2 = activity3.createEventRecorder((GSBaseRequest) bookRequest);
                // 333 marks an activity booking, anything else is a class
                if (activity3.itemType == 333) {
                    recorder2.putHeadAttribute(EventType.GS_ACTIVITY_BOOKING_SUCCESS.getValue(), "eventType");
                    recorder2.putDetailAttribute("itemType", "activity");
                } else {
                    recorder2.putHeadAttribute(EventType.GS_CLASS_BOOKING_SUCCESS.getValue(), "eventType");
                    recorder2.putDetailAttribute("itemType", "class");
                }
                if (activity3.scheduleItem != null && activity3.scheduleItem.getId() != null) {
                    recorder2.putHeadAttribute(activity3.scheduleItem.getId(), "sourceId");
                    activity3.addItemAttributes(activity3.scheduleItem, recorder2);
                } else {
                    recorder2.putHeadAttribute(activity3.scheduleId, "sourceId");
                }
                recorder2.putDetailAttribute("bookingResponse", actionClickListener.responseJson);
                recorder2.putApiRequestAttribute(Boolean.TRUE, "success");
                recorder2.putApiRequestAttribute(200, "httpStatus");
                // Add-ons are reported only when the session settings turn
                // SUPPORT_PARTY_BOOKING_CAPABILITY on, and the setting defaults to false.
                if (GSSessionManager.getInstance().getSettings().getBoolean("SUPPORT_PARTY_BOOKING_CAPABILITY", false)) {
                    try {
                        JSONArray addonsJson = new JSONArray();
                        // Only options with a selected count above zero are added. For example,
                        // counts of 0, 2 and 1 give an array of two objects, each with id, name,
                        // cost and count. An empty array is not attached.
                        for (; index < activity3.scheduleItem.getAddonOptions().size(); index++) {
                            AddOnOption option = activity3.scheduleItem.getAddonOptions().get(index);
                            if (option.getSelectedCount() > 0) {
                                JSONObject addonJson = new JSONObject();
                                addonJson.put("id", option.getId());
                                addonJson.put("name", option.getName());
                                addonJson.put("cost", option.getCost());
                                addonJson.put("count", option.getSelectedCount());
                                addonsJson.put(addonJson);
                            }
                        }
                        if (addonsJson.length() > 0) {
                            recorder2.putDetailAttribute("partyBookingAddons", addonsJson);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                // Here the event is recorded before the payment or alert branch, whereas
                // handleBookSuccess records after it.
                recorder2.recordEvent();
                recorder2.flushEvents();
                if (actionClickListener.paymentRequired) {
                    activity3.startPayment();
                } else {
                    activity3.refreshBookingState();
                    // Only the BookedOnWaitingList status gets the waiting-list message. Every
                    // other status gets the standard success message.
                    if (actionClickListener.bookingStatus == BookingStatus.BookedOnWaitingList) {
                        activity3.showAlert(activity3.getString(R.string.GS_BOOKING_MSGTITLE_SUCCESS_ONWAITLIST), activity3.getString(R.string.GS_BOOKING_MSG_SUCCESS_ONWAITLIST), null);
                    } else {
                        activity3.showAlert(activity3.getString(R.string.GS_BOOKING_MSGTITLE_SUCESS), activity3.getString(R.string.GS_BOOKING_MSG_SUCESS), listener);
                    }
                }
                break;
            }
            // This case handles class booking failure. It presents the error first, then hides
            // progress, refreshes the booking state and logs BOOK_ERROR, and finally sets the
            // refresh flag and records a GS_CLASS_BOOKING_FAILURE event.
            case 20: {
                RequestInfo errorRequest = (RequestInfo) this.request;
                GSActivityScheduleDetails classDetails = ((BookingActionCallback) this.target).details;
                ApiError apiResult = (ApiError) this.payload;
                GSActivityScheduleDetails.handleApiError(classDetails, apiResult);
                // A NullPointerException in these three calls is ignored. It skips whichever calls
                // come after the one that failed, but the flag and event below still run.
                try {
                    classDetails.hideProgress();
                    classDetails.refreshBookingState();
                    GSActivityScheduleDetails.logFailure(classDetails, ApiResultCode.BOOK_ERROR, apiResult.getDescription(), errorRequest.url);
                } catch (NullPointerException ignored) {
                }
                FlagHolder.instance.refreshNeeded = true;
                EventRecorder recorder10 = classDetails.createEventRecorder((GSBaseRequest) errorRequest);
                recorder10.putErrorAttributes(apiResult);
                recorder10.putHeadAttribute(EventType.GS_CLASS_BOOKING_FAILURE.getValue(), "eventType");
                if (classDetails.scheduleItem != null && classDetails.scheduleItem.getId() != null) {
                    recorder10.putHeadAttribute(classDetails.scheduleItem.getId(), "sourceId");
                    classDetails.addItemAttributes(classDetails.scheduleItem, recorder10);
                } else {
                    recorder10.putHeadAttribute(classDetails.scheduleId, "sourceId");
                }
                recorder10.recordEvent();
                recorder10.flushEvents();
                break;
            }
            // Kinds 21 to 28 delegate to the private handlers defined above, which read the same
            // four fields as the inline cases.
            case 21:
                handleCancelFailure();
                break;
            case 22:
                handlePriceSuccess();
                break;
            case 23:
                handlePriceFailure();
                break;
            case 24:
                handleActivityInfoSuccess();
                break;
            case 25:
                handleActivityInfoFailure();
                break;
            case 26:
                handleBookSuccess();
                break;
            case 27:
                handleBookFailure();
                break;
            case 28:
                handleBookingListSuccess();
                break;
            // Every kind without its own case, including 1, 18 and any value outside 0 to 28, is
            // treated as a booking-list failure for a ScheduleListResultHandler target. It sets
            // the flag, hides progress, presents the error and logs BOOKING_LIST_ERROR, but builds
            // no recorder event.
            default: {
                GSActivityScheduleDetails details = ((ScheduleListResultHandler) this.target).details;
                FlagHolder.instance.refreshNeeded = true;
                details.hideProgress();
                ApiError result = (ApiError) this.payload;
                GSActivityScheduleDetails.handleApiError(details, result);
                GSActivityScheduleDetails.logFailure(details, ApiResultCode.BOOKING_LIST_ERROR, result.getDescription(), ((RequestInfo) this.request).url);
                break;
            }
        }
    }

    /**
     * The parameter order (target, payload, request, kind) differs from the field order. Because
     * payload and request are both Object, swapping them at a call site compiles and only fails
     * when run() casts them.
     */
    public ApiResultTask(Object target, Object payload, Object request, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.request = request;
    }
}
