/*
 * Runs the cart checkout screen. It loads the cart with CartRequest, shows empty or error states,
 * and steps through the chain of actions held in scheduleButtons. confirmAction may ask the user
 * first, then creates the actions and calls handleNextAction, which acts on the next action's
 * kind: a payment API request, an allowed deep link, an eligibility check, or a success action
 * that opens the bookings list or reloads the cart and bookings. Payment results return through
 * onActivityResult with request code 44 and lead to showSuccessDialog or showFailureDialog.
 * programId from the intent is added as a "programid" parameter to the cart request and the
 * payment request.
 */
package com.albelix.mfClass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.albelix.mfClass.model.MFCart;
import com.albelix.bettergll.R;
import com.albelix.info.DispatchCallback;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.mfClass.model.BookedEvent;
import com.albelix.mfClass.model.EventDetails;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentTemplateResult;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.NextAction;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.NotificationPayload;
import com.albelix.utils.RegionResolver;
import com.albelix.views.AlertDialogBuilder;

import inapp.listeners.AnimationDispatcher;
import fonts.FontResult;
import app.dispatch.DispatchAdapter;
import mfapi.CartRequest;
import payment.PaymentFlowResponse;
import app.feed.ActionRunnable;
import api.ApiRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import parcel.ParcelHelper;

public class MFCartListActivity extends MFScheduleBaseActivity {

    public static final int DEFAULT_CODE = 0;

    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read by logEvent and showSuccessDialog only when it is non-null; its fields supply the
     * sourceId and the extra analytics details.
     */
    public MFCart cartResponse;
    public String sourceId;
    /**
     * Final and false, so putScheduleItemParams in logEvent always receives false.
     */
    public final Boolean isBusy = false;
    /**
     * The current button set whose action chain handleNextAction walks; cleared when the chain
     * ends or navigates away.
     */
    public MFEventScheduleButtons scheduleButtons;

    /**
     * showSuccessDialog casts each entry to BookedEvent and records one payment-success analytics
     * event for each entry.
     */
    public ArrayList purchasedItems = new ArrayList();
    public ArrayList cartItems = new ArrayList();
    public LottieAnimationView successAnimation;

    /**
     * Holds the event name of the button set whose payment request was last started.
     */
    public String pendingEventName;

    @Override
    public final void onErrorMessage(NotificationPayload payload) {
        // Passes the payload to AuthFlowHandler.startAction with this activity and a
        // DispatchCallback as the continuation.
        AuthFlowHandler.getInstance().startAction(this, payload, new DispatchCallback(this, 7));
    }
    /**
     * Fills the recorder with the event type, the sourceId, the schedule-item parameters and
     * whichever payment-response fields are non-null, then records and flushes. sourceId keeps its
     * last value when no cart is loaded. The request is cast to PaymentFlowResponse, so callers
     * must pass that type or null.
     */
    public final void logEvent(EventRecorder recorder, ApiRequest request, String method) {

        recorder.putHeadAttribute(method, "eventType");

        if (this.cartResponse != null) {
            this.sourceId = (String) this.cartResponse.a;
        }

        PaymentFlowResponse paymentFlowResponse = (PaymentFlowResponse) request;
        if (paymentFlowResponse != null) {
            String message = paymentFlowResponse.message;
            if (message != null) {
                recorder.putApiRequestAttribute(message, "message");
            }

            String paymentFlowResponseTitle = paymentFlowResponse.title;
            if (paymentFlowResponseTitle != null) {
                recorder.putApiRequestAttribute(paymentFlowResponseTitle, "title");
            }

            String paymentFlowResponseCode = paymentFlowResponse.code;
            if (paymentFlowResponseCode != null) {
                recorder.putApiRequestAttribute(paymentFlowResponseCode, "code");
            }

            String paymentFlowResponseRequestId = paymentFlowResponse.requestId;
            if (paymentFlowResponseRequestId != null) {
                recorder.putApiRequestAttribute(paymentFlowResponseRequestId, "requestId");
            }
        }

        recorder.putHeadAttribute(method, "eventType");
        recorder.putHeadAttribute(this.sourceId, "sourceId");

        // isBusy is final and false, so the schedule-item parameters are always built with false.
        Boolean bool = this.isBusy;

        putScheduleItemParams(null, recorder, bool);
        recorder.recordAndFlush();

    }

    //region Action Buttons

    public final void handleNextAction() {

        // Nothing happens without a button set. When the chain has no next action left, the
        // loading view is hidden and the set cleared, which ends the chain.
        if (scheduleButtons == null) {
            return;
        }

        if (scheduleButtons.getNextAction() == null) {
            hideLoading();
            scheduleButtons = null;
            return;
        }

        NextAction action = scheduleButtons.getNextAction();

        if (action == null) {
            return;
        }

        switch (action.kind) {
            case apiRequest:

                // The set is captured locally so the response callback gets the set that started
                // this request even if scheduleButtons changes before the response.
                MFEventScheduleButtons currentButton = this.scheduleButtons;

                EventRecorder recorder = this.createEventRecorder();
                PaymentFlowResponse request;

                this.showLoading();

                this.pendingEventName = currentButton.eventName;

                // The request uses the set's URL, method and body, and FontResult receives the
                // recorder, the button set and the action as the response callback.
                request = new PaymentFlowResponse(currentButton.getUrl(), currentButton.getMethod(), currentButton.bodyString, new FontResult(this, recorder, currentButton, action, 8));
                if (programId != null) {
                    request.addParam("programid", programId);
                }
                request.execute();
                break;
            case deepLink:
                // Deep links open only when RegionResolver allows the URL; otherwise the step ends
                // with no action taken.
                if (RegionResolver.isAllowedUrl(scheduleButtons.getUrl()))
                    openDeepLink(scheduleButtons.getUrl());
                break;

            case eligibility:
                this.showLoading();
                // Shows loading and starts the eligibility flow with the set's licence and context
                // id; the outcome goes to a MultiCallbackHandler that holds this action.
                AuthFlowHandler.getInstance().start(
                        this,
                        this.scheduleButtons.getEligibility().licence,
                        this.scheduleButtons.getEligibility().contextId,
                        null,
                        new MultiCallbackHandler(5, this, action)
                );

                break;
            case successAction:

                // NAVIGATION opens the bookings list with the payment-success flag, so its back
                // button goes to MainActivity; it clears the button set and refreshes member
                // bookings. Any other success type reloads the cart with its loading view and
                // refreshes bookings.
                if (scheduleButtons.getSuccessActionType().equals(MFEventScheduleButtons.SuccessActionType.NAVIGATION.getValue())) {
                    Intent upIntent = new Intent(MFCartListActivity.this, MFBookingsListViewActivity.class);
                    upIntent.putExtra("isFromCartAfterPaymentSuccess", true);
                    startActivity(upIntent);
                    scheduleButtons = null;
                    this.fetchMemberBookings();
                } else {
                    this.fetchCart(true);
                    this.fetchMemberBookings();
                }

            break;
            default:
               break;
        }
    }

    /**
     * Shows loading only when asked, then runs CartRequest with a DispatchAdapter as its callback,
     * adding programid when the intent supplied one.
     */
    public final void fetchCart(Boolean loading) {
        if (loading == true) {
            this.showLoading();
        }
        ApiRequest cartRequest = new CartRequest(new DispatchAdapter(this, 28));
        if (programId != null) {
            cartRequest.addParam("programid", programId);
        }
        cartRequest.execute();

    }


    /**
     * Hides loading, then shows an error dialog with the template's failure title and message.
     * Each getter runs in its own try, so a null template or a throwing getter keeps the
     * string-resource default. An empty string also falls back: a title of "" with a real message
     * gives the default title and the template's message.
     */
    public final void showFailureDialog(MFPaymentTemplateResult templateResult) {
        hideLoading();

        String title = getString(R.string.mf_common_error_title);
        String message = getString(R.string.mf_common_error_description);

        try {
            title = templateResult.getFailureTitle();
        } catch (Exception e) {

        }
        try {
            message = templateResult.getFailureMessage();
        } catch (Exception e) {

        }

        if (title.equals("")) {
            title = getString(R.string.mf_common_error_title);
        }
        if (message.equals("")) {
            message = getString(R.string.mf_common_error_description);
        }

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setIcon(R.drawable.ic_error_red);
        alertDialogBuilder.setIconColor(R.color.android_full_badge_red_color);
        // The single Ok button closes the dialog through CartDialogAction with index 0.
        alertDialogBuilder.addButton("Ok",
                R.color.android_book_yes_color,
                new CartDialogAction(this, alertDialogBuilder, 0));
        alertDialogBuilder.show();
    }

    /**
     * First records one payment-success analytics event per purchased item, then picks the success
     * feedback from the button set's client success action.
     */
    public final void showSuccessDialog(MFPaymentTemplateResult scheduleButtonTemplateResult) {

        ArrayList eventsToAdd = this.purchasedItems;
        if (eventsToAdd != null && !eventsToAdd.isEmpty()) {

            // One recorder serves the whole loop: the head attributes set here stay in place, and
            // each pass adds a fresh itemDetail map, then records and flushes it.
            EventRecorder recorder = this.createEventRecorder();
            String bookedItemEvent = EventType.MF_SCHEDULE_PAYMENT_SUCCESS.getValue();
            recorder.putHeadAttribute(bookedItemEvent, "eventType");

            for (Object event : eventsToAdd) {
                BookedEvent item = (BookedEvent) event;

                if (cartResponse != null) {
                    String sourceId = (String) cartResponse.a;
                    if (sourceId != null) {
                        recorder.putHeadAttribute(sourceId, "sourceId");
                    }
                }

                // Create a new map for additional details
                HashMap<String, Object> detailsMap = new HashMap<>();
                String eventId = item.eventId;
                if (eventId != null) {
                    detailsMap.put("eventId", eventId);
                }

                EventDetails eventDetails = item.details;

                if (eventDetails != null) {
                    // Start and end times go into the details as UTC strings at second precision
                    // via DateHelper.
                    Date startTimeUTC = (Date) eventDetails.startTime;
                    if (startTimeUTC != null) {
                        detailsMap.put("StartTimeUTC",
                                DateHelper.formatUtcSeconds(startTimeUTC));
                    }

                    Date endTimeUTC = (Date) eventDetails.endTime;
                    if (endTimeUTC != null) {
                        detailsMap.put("EndTimeUTC",
                                DateHelper.formatUtcSeconds(endTimeUTC));
                    }

                    Integer duration = (Integer) eventDetails.duration;
                    if (duration != null) {
                        detailsMap.put("duration", duration);
                    }

                    String id = (String) eventDetails.id;
                    if (id != null) {
                        detailsMap.put("id", id);
                    }

                    if ((JSONObject) eventDetails.location != null) {
                        // Only id and name are copied from the event's location into a new object,
                        // each only when present and not JSON null; any other location keys are
                        // left out.
                        JSONObject parentJsonObject = new JSONObject();
                        try {
                            JSONObject location = (JSONObject) eventDetails.location;
                            if (!location.isNull("id")) {
                                parentJsonObject.put("id", location.optString("id"));
                            }
                            if (!location.isNull("name")) {
                                parentJsonObject.put("name", location.optString("name"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        detailsMap.put("location", parentJsonObject);
                    }

                    String name = (String) eventDetails.name;
                    if (name != null) {
                        detailsMap.put("itemName", name);
                    }

                    // When that cart field holds a JSON object, its id and type entries are copied
                    // under providerId and providerType, each only when not null.
                    if (cartResponse != null && (JSONObject) cartResponse.e != null) {
                            JSONObject provider = (JSONObject) cartResponse.e;
                            JSONObject providerObject = new JSONObject();
                            if (!provider.isNull("id")) {
                                try {
                                    providerObject.put("providerId",
                                            provider.optString("id"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!provider.isNull("type")) {
                                try {
                                    providerObject.put("providerType",
                                            provider.optString("type"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            detailsMap.put("provider", providerObject);
                        }
                }

                //log event
                recorder.putDetailAttribute("itemDetail", detailsMap);
                recorder.recordAndFlush();

            }
        }

        // Same fallback rule as showFailureDialog: the resource strings stay unless a getter
        // succeeds with a non-empty value.
        String title = getString(R.string.mf_payment_api_success_title);
        String message = getString(R.string.mf_payment_api_success_msg);

        try {
            title = scheduleButtonTemplateResult.getSuccessTitle();
        } catch (Exception e) {

        }
        try {
            message = scheduleButtonTemplateResult.getSuccessMessage();
        } catch (Exception e) {

        }


        if (title.equals("")) {
            title = getString(R.string.mf_payment_api_success_title);
        }
        if (message.equals("")) {
            message = getString(R.string.mf_payment_api_success_msg);
        }

        // Without a button set the analytics above are still recorded, but no dialog, toast or
        // animation is shown.
        if (scheduleButtons == null) {
            return;
        }

        // Marks the current next action as handled before any feedback is chosen.
        scheduleButtons.getNextAction().handled = true;

        MFEventScheduleButtons.ClientSuccessAction action = scheduleButtons
                .getClientSuccessAction();

        // ShowOkButton shows a dialog closed through CartDialogAction index 2. ShowToast shows the
        // title as a toast and reloads the cart. ShowSuccessAnimation plays the check animation
        // and runs ActionRunnable after 2000 ms. Any other value continues the chain with
        // handleNextAction.
        if (action.equals(MFEventScheduleButtons.ClientSuccessAction.ShowOkButton)) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setIcon(R.drawable.ic_check_circle_green_18dp);
            alertDialogBuilder.setIconColor(R.color.android_book_yes_color);
            alertDialogBuilder.addButton("Ok",
                    R.color.android_book_yes_color,
                    new CartDialogAction(this, alertDialogBuilder, 2));
            alertDialogBuilder.show();

        } else if (action.equals(MFEventScheduleButtons.ClientSuccessAction.ShowToast)) {
            showToast(title);
            fetchCart(true);
        } else if (action.equals(MFEventScheduleButtons.ClientSuccessAction.ShowSuccessAnimation)) {
            playSuccessAnimation();
            Handler handler = new Handler();
            handler.postDelayed(new ActionRunnable(this, 23), 2000);
        } else {
            handleNextAction();
        }
    }

    /**
     * The view is looked up on each call; removeAllUpdateListeners before adding one keeps
     * repeated plays from stacking update listeners.
     */
    public final void playSuccessAnimation() {
        this.successAnimation = (LottieAnimationView) this.findViewById(R.id.cart_check_circle);
        this.successAnimation.setVisibility(View.VISIBLE);

        // Listen to the updates of the view's underlying animator
        this.successAnimation.removeAllUpdateListeners();
        this.successAnimation.addAnimatorUpdateListener(new AnimationDispatcher(2));
        this.successAnimation.playAnimation();
    }

    /**
     * With an alert title or message, and only while the activity is not finishing, the user is
     * asked first. Yes dismisses the dialog, creates the button's actions and continues with
     * handleNextAction; cancel goes to CartDialogAction index 1. Without alert text the actions
     * are created on scheduleButtons directly. handleNextAction reads scheduleButtons, so that
     * field must already hold the button set.
     */
    public final void confirmAction(MFEventScheduleButtons button) {

        if (button == null) {
            return;
        }

        if (button.alertTitle != null || button.alertMessage != null) {
            if (!isFinishing()) {
                AlertDialogBuilder alertDialogBuilder;

                alertDialogBuilder = new AlertDialogBuilder(this);
                alertDialogBuilder.setTitle(button.alertTitle);
                alertDialogBuilder.setMessage(button.alertMessage);
                alertDialogBuilder.setIcon(R.drawable.ic_touch_app_black_18dp);
                alertDialogBuilder.setIconColor(R.color.subtext_grey);
                alertDialogBuilder.addButton(getString(R.string.mf_cancel_button_areyousure_yes),
                        R.color.android_book_yes_color,
                        () -> { alertDialogBuilder.dismiss(); button.createActions(); handleNextAction(); });
                alertDialogBuilder.addButton(getString(R.string.mf_cancel_button_areyousure_cancel),
                        R.color.pdlg_color_gray,
                        new CartDialogAction(this, alertDialogBuilder, 1));
                alertDialogBuilder.show();
            }

        } else {
            scheduleButtons.createActions();
            handleNextAction();

        }

    }

    /**
     * Hides the cart list and the main container, and shows the empty container and cart image. A
     * null title or subtitle keeps the text already in the view. The retry button appears, with a
     * CartOrCastClickListener, only when showRetry is true.
     */
    public final void showEmptyState(Boolean showRetry, String title, String subTitle) {

        RecyclerView recyclerView = this.findViewById(R.id.mf_cart_recycler_view);
        recyclerView.setVisibility(View.GONE);
        ImageView cartImage = (ImageView) this.findViewById(R.id.cart_image);
        View emptyCartContainer = this.findViewById(R.id.empty_cart_container);
        View retryButton = this.findViewById(R.id.re_try_cart);
        ViewGroup container = this.findViewById(R.id.linear);
        TextView titleView = this.findViewById(R.id.cart_empty_title);
        TextView subTitleView = this.findViewById(R.id.cart_empty_message);

        if (title != null) {
            titleView.setText(title);
        }

        if (subTitle != null) {
            subTitleView.setText(subTitle);
        }

        emptyCartContainer.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
        cartImage.setVisibility(View.VISIBLE);

        if (showRetry == true) {
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new CartOrCastClickListener(this, emptyCartContainer, cartImage, 0));
        } else {
            retryButton.setVisibility(View.GONE);
        }
    }

    /** The login the cart's error action asks for (DispatchCallback 7): the empty-cart view with the message and its retry button. */
    public final void showLoginPrompt(Boolean showRetry, String title, String message) {
        showEmptyState(showRetry, title, message);
    }

    /** Reloads the cart with the loading view (DispatchCallback 7, after the error action ran). */
    public final void loadCart() {
        fetchCart(true);
    }

    /** Refreshes the member's bookings the checkout changed (DispatchCallback 7), as a success action does after fetchCart. */
    public final void updateCheckoutState(Boolean refresh) {
        if (Boolean.TRUE.equals(refresh)) {
            fetchMemberBookings();
        }
    }

    //endregion

    public final void showToast(String message) {

        LayoutInflater inflater = getLayoutInflater();
        // The root view is passed only for layout parameters; the inflated toast layout is not
        // attached to it.
        View layout = inflater.inflate(R.layout.mf_cart_toast, (ViewGroup) findViewById(R.id.mf_toast_layout_root));

        TextView text = layout.findViewById(R.id.toast_message);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        // Placed at the bottom of the screen and raised 250 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 44. Without data the cart is reloaded. Otherwise the "type"
        // extra decides: the cancel value reloads the cart, the success value shows the success
        // dialog, any other value shows the failure dialog, and a missing type does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 44) {

            if (data == null) {
                this.fetchCart(true);
                return;
            }

            String typeString;
            String resultType;

            MFPaymentTemplateResult matchedExpression = new MFPaymentTemplateResult();

            MFScheduleItem.ResultType resultTypeEnum = MFScheduleItem.ResultType.CANCEL;


            try {
                // If the "matchedExpression" extra cannot be unwrapped, the dialogs get the empty
                // template made above.
                matchedExpression = (MFPaymentTemplateResult) ParcelHelper.unwrap(data.getParcelableExtra("matchedExpression"));
            } catch (Exception e) {
            }

            try {

                resultType = data.getStringExtra("type");
                if (resultType != null) {
                    resultTypeEnum = MFScheduleItem.ResultType.fromString(resultType);
                    typeString = MFScheduleItem.ResultType.CANCEL.getValue();
                    if (resultType.equals(typeString)) {
                        fetchCart(true);
                    } else {
                        typeString = MFScheduleItem.ResultType.SUCCESS.getValue();
                        if (resultType.equals(typeString)) {
                            showSuccessDialog(matchedExpression);
                        } else {
                            showFailureDialog(matchedExpression);
                        }
                    }
                }
            } catch (Exception e) {
            }


        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.mf_activity_schedule_cart);

        RegionResolver.applyRegion(this, Boolean.TRUE);
        this.getSupportActionBar().setTitle(getString(R.string.mf_cart_actionbar_title));

        try {
            Intent i = getIntent();
            // getStringExtra returns null when the extra is absent, and then no programid
            // parameter is added.
            programId = i.getStringExtra("programId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupToolbar();

        // The cart starts loading before the refresh listener is attached; later pulls go through
        // CallbackDispatcher.
        this.fetchCart(true);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 4));

    }
}
