/*
 * Shows the details of one scheduled class or event and runs the action buttons the server sends
 * for it. onCreate reads the schedule item from the intent, or only an article id when no item was
 * passed, and the screen it came from. It wires the share, calendar and favourite buttons, binds
 * every detail view, and asks a BookingRequest to fetch fresh details. Tapping a server button
 * sets scheduleButtons, and handleNextAction then walks that button's chain of next actions:
 * links, API calls, eligibility checks, livestreams and success actions. Results from started
 * screens return through onActivityResult by request code, and analytics events are recorded and
 * flushed throughout.
 */
package com.albelix.mfClass;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TypefaceSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.bettergll.R;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.mfClass.model.BookingStatus;
import com.albelix.mfClass.model.EventStatus;
import com.albelix.mfClass.model.MFBookingAvailability;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentStatus;
import com.albelix.mfClass.model.MFReservation;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.MFScheduleItemCategory;
import com.albelix.mfClass.model.NextAction;
import com.albelix.mfClass.model.VideoContent;
import com.albelix.module.MFBookingModule;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AuthFlowHandler;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.AppUtils;
import com.albelix.utils.NotificationPayload;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.albelix.views.AlertDialogBuilder;

import app.store.UserStore;
import inapp.listeners.AnimationDispatcher;
import api.ApiRequest;
import callback.FavouriteConsumer;
import app.dispatch.AccountActions;
import network.ApiError;
import app.favourite.FavouriteStore;
import app.feed.ActionRunnable;
import fonts.FontResult;
import app.listeners.AnalyticsEvent;
import app.listeners.ClickHandler;
import app.member.MemberProfile;
import parcel.ParcelHelper;
import requests.BookingRequest;
import payment.PaymentFlowResponse;
import requests.PaymentRequest;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members such as showProgress, getModule, analyticsParams, programId, putScheduleItemParams,
 * createEventRecorder, openLink and fetchMemberBookings are not declared here, so they come from
 * the superclass chain; this class fills in the schedule-detail behaviour on top of them.
 */
public class MFActivityScheduleDetail extends MFScheduleBaseActivity {

    /**
     * Null when the screen was opened with only an article id; every request and analytics event
     * then falls back to articleId as the event id or sourceId.
     */
    public MFScheduleItem  scheduleItem;
    public String eventName;
    public ImageView detailImage;
    /**
     * Set from the "detail_view_article_id" extra only when no parceled item was supplied;
     * reloadDetails uses it as the event id until details are loaded.
     */
    public String articleId;

    /**
     * When true, share and favourite buttons are dimmed to half alpha and disabled, and the flag
     * is passed to putScheduleItemParams for every analytics event.
     */
    public Boolean fromEventTypeDetail = false;

    /**
     * Set by the spot picker result (request 66), sent with the next detail request, and cleared
     * in handleBookingSuccess so a later reload does not resend an old spot.
     */
    public String spotId, spotLabel;

    /**
     * Read from the "from" extra and defaults to MF_CLASS_LIST; when it is MF_CART_LIST,
     * bindScheduleDetails does not build the server action buttons.
     */
    public ScheduleSource source;

    /**
     * True only when a parceled item arrived in the intent; onCreate combines it with
     * isDetailsAvailable to decide whether the passed item can be treated as already loaded.
     */
    public boolean hasScheduleItem = false;

    public enum ScheduleSource {
        MF_CLASS_LIST,
        MF_MY_BOOKINGS,
        MF_CART_LIST;
    }

    /**
     * In this file only AddToCalendar and Share are assigned to pendingAction, each just before
     * createDeepLink starts the deep link request.
     */
    public enum ScheduleAction {
        Book,
        Pay,
        Cancel,
        UpdatePrice,
        AddToCalendar,
        Share,
        UpdateView,
        None,
        MediaAction;
    };

    public ScheduleAction pendingAction = ScheduleAction.None;

    /**
     * The inherited cart opening uses programId, so it is copied from the current item first; this
     * needs scheduleItem to be non-null.
     */
    @Override
    public void openCart() {
        programId = scheduleItem.getProgramId();
        super.openCart();

    }

    /**
     * Read by handlePaymentStatus, which may reload the details and follow an app link carried by
     * the status.
     */
    public MFPaymentStatus paymentStatus;
    public LottieAnimationView checkAnimation;
    public FlashMessage flashMessage;

    /**
     * Error payloads are handed to AuthFlowHandler together with a licence callback bound to this
     * activity, so the auth flow can report back here.
     */
    @Override
    public void onErrorMessage(NotificationPayload payload) {
        AuthFlowHandler.getInstance().startAction(this, payload, new ScheduleDetailLicenceCallbacks(this));
    }

    /**
     * Held while a payment screen is open; request 44 with an EXERP_PAYMENT_SUCCESS type takes
     * these values, clears them and passes them to handleBookingSuccess.
     */
    public EventRecorder pendingAnalytics;
    public ApiRequest pendingCallback;

    public JSONObject pendingJson;
    /**
     * The step of the button chain that was waiting on payment; handleBookingSuccess marks it
     * handled before continuing the chain.
     */
    public NextAction pendingNextAction;

    /**
     * The server button whose action chain is currently running; handleNextAction reads its next
     * action and sets the field back to null when the chain ends or a success action runs.
     */
    public MFEventScheduleButtons scheduleButtons;

    /**
     * deepLinkCallback is final, so it must be assigned here; createDeepLink passes this one
     * instance to every deep link request.
     */
    public MFActivityScheduleDetail() {
        deepLinkCallback = new ScheduleDetailCallbacks(this);
    }

    // Builds an insert-event intent for the device calendar from the schedule item and the shared deep link.
    public static void addToCalendar(MFActivityScheduleDetail detail, DeepLinkInfo info) {
        // The intent starts as null so that, if the item or its start time is missing, the
        // NullPointerException is caught before assignment and no calendar screen is launched.
        Intent intent = null;
        try {
            // The raw insert action, extra keys and events URI are the platform calendar
            // contract's; availability 0 is the contract's busy value.
            intent = new Intent("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra("beginTime", detail.scheduleItem.getStartTime().getTime())
                    .putExtra("title", detail.scheduleItem.title)
                    .putExtra("customAppPackage", detail.getPackageName())
                    .putExtra("availability", 0);
            // The time zone has its own catch, so an item without a site simply gets no zone
            // rather than losing the rest of the extras.
            try {
                intent.putExtra("eventTimezone", detail.scheduleItem.getSite().getTimeZone());
            } catch (NullPointerException ex) {
            }

            // The calendar description joins the item description and the shared deep link with a
            // newline; when both are null no description extra is added.
            List<String> descriptionParts = new ArrayList<String>();
            if (detail.scheduleItem.getDescription() != null) {
                descriptionParts.add(detail.scheduleItem.getDescription());
            }
            if (info != null && info.getDeepLinkUrl() != null) {
                descriptionParts.add(info.getDeepLinkUrl());
            }
            if (descriptionParts.size() > 0) {
                intent.putExtra("description", TextUtils.join("\n", descriptionParts));
            }

            // Duration is in minutes and wins over an explicit end time; for example 45 minutes
            // gives 45 * 60000 + 60 = 2,700,060 ms after the start. With neither duration nor end
            // time, no end time is passed.
            if (detail.scheduleItem.getDuration() != null) {
                int durationMillis = detail.scheduleItem.getDuration().intValue() * 60000 + 60;
                intent.putExtra("endTime", detail.scheduleItem.getStartTime().getTime() + durationMillis);
            } else if (detail.scheduleItem.getEndTime() != null) {
                intent.putExtra("endTime", detail.scheduleItem.getEndTime().getTime());
            }
            // A missing site throws here, but the intent already exists at this point, so the
            // outer catch logs the error and the event is still offered without a location.
            intent.putExtra("eventLocation", detail.scheduleItem.getSite().getName());
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        if (intent != null) {
            try {
                // Request code 26 is matched in onActivityResult, where the success event is
                // recorded.
                detail.startActivityForResult(intent, 26);
            } catch (ActivityNotFoundException ex) {
                AppUtils.showMessage(detail, detail.getString(R.string.GS_SHARE_ERROR_NO_CALENDAR));

                EventRecorder eventRecorder = detail.createEventRecorder();
                eventRecorder.putHeadAttribute(EventType.MF_SCHEDULE_ADD_TO_CALENDAR_FAILURE.getValue(), "eventType");
                MFScheduleItem scheduleItem = detail.scheduleItem;
                if (scheduleItem != null && scheduleItem.getId() != null) {
                    eventRecorder.putHeadAttribute(detail.scheduleItem.getId(), "sourceId");
                    detail.putScheduleItemParams(detail.scheduleItem, eventRecorder, detail.fromEventTypeDetail);
                } else {
                    eventRecorder.putHeadAttribute(detail.articleId, "sourceId");
                }
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call in the steps below, and the intent
        // must be read before the buttons and views are bound, since both depend on scheduleItem,
        // articleId and source.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_activity_schedule_detail);


        AppUtils.setupWindow(this,true );
        getSupportActionBar().setTitle("");

        setupToolbar();

        try {
            // Each extra is read inside its own try, so a bad value leaves that flag at its
            // default false instead of stopping the screen.
            showFavourite = getIntent().getBooleanExtra("isShowFavourite", false);
        } catch (Exception ex){}

        try {
            fromEventTypeDetail = getIntent().getBooleanExtra("isFromEventTypeDetail", false);
        } catch (Exception ex){}

        // A missing or empty parcel yields a null item, which switches the screen to the
        // article-id path.
        scheduleItem = (MFScheduleItem) ParcelHelper.fromParcel(getIntent().getParcelableExtra("MFScheduleItem_PARCEL_KEY"));
        if (scheduleItem == null)
            articleId = getIntent().getStringExtra("detail_view_article_id");
        else
            hasScheduleItem = true;

        source = (ScheduleSource) getIntent().getSerializableExtra("from");
        if (source == null)
            source = ScheduleSource.MF_CLASS_LIST;

        setupActionButtons();

        bindScheduleDetails();

        // With an item present, hasScheduleItem is true, so this branch needs isDetailsAvailable;
        // it records the detail-loaded event with no request and still refetches. An item without
        // ready details matches neither branch and shows only the parceled data.
        if ((!hasScheduleItem || (scheduleItem!=null && scheduleItem.isDetailsAvailable)) && scheduleItem != null) {
            onDetailsLoaded(null);
            reloadDetails(false);
        } else if (scheduleItem == null) {
            // With no item, the details are requested here; bindScheduleDetails may already have
            // requested them when an article id was given.
            reloadDetails(false);
        }
    }

    /**
     * Each button is shown only when the item asks for it, and each gets its own click listener
     * instance with a distinct code. With no item, share and calendar are hidden.
     */
    public void setupActionButtons() {
        Button shareButton = (Button) findViewById(R.id.share_button);
        if (scheduleItem!=null && scheduleItem.isShowShare) {
            shareButton.setOnClickListener(
                    new MFScheduleDetailClickListener(this, 1)
            );
            shareButton.setAlpha(1);
            shareButton.setClickable(true);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        Button addToCalendarButton = (Button) findViewById(R.id.add_to_calendar_button);
        if (scheduleItem!=null && scheduleItem.isShowAddToCal) {
            addToCalendarButton.setVisibility(View.VISIBLE);
            addToCalendarButton.setOnClickListener(
                new MFScheduleDetailClickListener(this, 2)
            );
        } else {
            addToCalendarButton.setVisibility(View.GONE);
        }

        Boolean isShowFavourite;
        // With a booking module, the item decides whether favourites show; without one, the
        // "isShowFavourite" intent extra decides.
        if ((MFBookingModule)getModule() != null) {
            isShowFavourite = scheduleItem != null ? scheduleItem.isShowFavourite : Boolean.FALSE;
        } else {
            isShowFavourite = this.showFavourite;
        }

        Button favouritesButton = (Button) findViewById(R.id.favourites_button);
        favouritesButton.setAlpha(1);
        favouritesButton.setClickable(true);
        // When favourites are not to be shown, the button is left with its layout visibility here;
        // setupFavouriteAndCalendar revisits it after binding.
        if (((isShowFavourite))) {
            favouritesButton.setVisibility(View.VISIBLE);
            favouritesButton.setAlpha(1);
            favouritesButton.setEnabled(true);
            favouritesButton.setOnClickListener(
                new MFScheduleDetailClickListener(this, 3)
            );
        }

        // Opened from an event-type detail, share and favourite stay visible but are dimmed to 0.5
        // and disabled.
        if (fromEventTypeDetail) {
            if (shareButton != null) {
                shareButton.setAlpha(0.5f);
                shareButton.setEnabled(false);
            }

            favouritesButton.setAlpha(0.5f);
            favouritesButton.setEnabled(false);

        }

    }

    /**
     * Records a button event such as "ScheduleBookingSuccess". The request must be a
     * PaymentFlowResponse or null, and its message, title, code and request id are added as error
     * attributes only when present. scheduleItem must be non-null, because its reservation is read
     * below.
     */
    public void recordButtonEvent(EventRecorder eventRecorder, ApiRequest apiRequest, String eventType) {
        eventRecorder.putHeadAttribute(eventType, "eventType");
        if (scheduleItem != null && scheduleItem.getId() != null) {
            eventRecorder.putHeadAttribute(scheduleItem.getId(), "sourceId");
        } else {
            eventRecorder.putHeadAttribute(articleId, "sourceId");
        }

        PaymentFlowResponse flowResponse = (PaymentFlowResponse) apiRequest;
        if (flowResponse != null) {
            if (flowResponse.message != null) {
                eventRecorder.putErrorAttribute(flowResponse.message, "message");
            }
            if (flowResponse.title != null) {
                eventRecorder.putErrorAttribute(flowResponse.title, "title");
            }
            if (flowResponse.code != null) {
                eventRecorder.putErrorAttribute(flowResponse.code, "code");
            }
            if (flowResponse.requestId != null) {
                eventRecorder.putErrorAttribute(flowResponse.requestId, "requestId");
            }
        }

        // When the item has a reservation with availability, a snapshot is put into
        // analyticsParams, e.g. {"capacity":20,"attendees":18,"available":2,"waitingList":0} under
        // reservation, along with attended and userStatus.
        MFScheduleItem item = this.scheduleItem;
        MFReservation reservation = item.reservation;
        if (reservation != null) {
            MFBookingAvailability availability = reservation.availability;
            if (availability != null) {
                Boolean attended = reservation.attended;

                JSONObject availabilityJson = new JSONObject();
                try {
                    availabilityJson.put("capacity", availability.getCapacity());
                    availabilityJson.put("attendees", availability.getAttendees());
                    availabilityJson.put("available", availability.getAvailable());
                    availabilityJson.put("waitingList", availability.getWaitlist());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                JSONObject reservationJson = new JSONObject();
                try {
                    reservationJson.put("enabled", reservation.getEnabled());
                    reservationJson.put("availability", availabilityJson);
                    reservationJson.put("bookFrom", reservation.bookFrom);
                    reservationJson.put("bookUntil", reservation.bookUntil);
                    reservationJson.put("cancelFrom", reservation.cancelFrom);
                    reservationJson.put("cancelUntil", reservation.cancelUntil);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // analyticsParams is the shared inherited map, so these entries stay for later
                // events; currentStatus, set by onDetailsLoaded, is removed because userStatus now
                // carries the status.
                HashMap params = analyticsParams;
                params.put("reservation", reservationJson);
                params.put("attended", attended);
                try {
                    params.put("userStatus", item.bookingStatus.getToString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                params.remove("currentStatus");
            }
        }

        putScheduleItemParams(this.scheduleItem, eventRecorder, fromEventTypeDetail);
        eventRecorder.recordAndFlush();
    }

    public final ScheduleDetailCallbacks deepLinkCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 29) {
            fetchMemberBookings();
            reloadDetails(false);
        }


        switch (requestCode) {
            // Return from the admin web view opened in the options menu; shouldReturnResult makes
            // onStop set result 24 again before the screen stops.
            case 33: {
                shouldReturnResult = true;
                reloadDetails(false);
                setResult(24, new Intent());
                break;
            }

            case 21: {
                reloadDetails(false);
                break;
            }

            // Return from the calendar screen started in addToCalendar; the event is recorded as
            // confirmed whatever result code the calendar returned.
            case 26: {

                EventRecorder eventRecorder = createEventRecorder();
                eventRecorder.putHeadAttribute(EventType.MF_SCHEDULE_ADD_TO_CALENDAR_SUCCESS.getValue(),"eventType");

                if (scheduleItem != null && scheduleItem.getId() != null) {
                    eventRecorder.putHeadAttribute(scheduleItem.getId(),"sourceId");
                    putScheduleItemParams(scheduleItem,eventRecorder,fromEventTypeDetail);
                } else {
                    eventRecorder.putHeadAttribute(articleId,"sourceId");
                }
                eventRecorder.putHeadAttribute(true,"confirmed");
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();

                break;
            }

            // The share success event carries null shared channel and share URL, then the
            // after-share tracking hook runs.
            case 25: {

                EventRecorder eventRecorder = createEventRecorder();
                eventRecorder.putHeadAttribute(EventType.MF_SCHEDULE_SESSION_SHARE_SUCCESS.getValue(),"eventType");
                if (scheduleItem != null && scheduleItem.getId() != null) {
                    eventRecorder.putHeadAttribute(scheduleItem.getId(),"sourceId");
                    putScheduleItemParams(scheduleItem,eventRecorder,fromEventTypeDetail);
                } else {
                    eventRecorder.putHeadAttribute(articleId,"sourceId");
                }

                eventRecorder.putDetailAttribute("sharedChannel",null);
                eventRecorder.putDetailAttribute("shareUrl",null);

                eventRecorder.putHeadAttribute(true,"confirmed");
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();

                trackAfterEvent(this, "AFTER_SUCCESSFULL_SHARE");
                break;
            }

            // The spot picker returns a map with spotId and an optional label. A missing spotId
            // changes nothing; otherwise the current buttons are cleared and details are reloaded
            // with the spot-change flag set.
            case 66: {
                if (data != null && data.getSerializableExtra("selectedSpot") != null) {
                    HashMap<String, String> selectedSpot = (HashMap<String, String>) data.getSerializableExtra("selectedSpot");

                    String selectedSpotId = selectedSpot.get("spotId");
                    String selectedSpotLabel = selectedSpot.get("label");

                    if (selectedSpotId !=null ) {
                        spotId = selectedSpotId;
                        if (selectedSpotLabel != null)
                            spotLabel = selectedSpotLabel;
                        scheduleItem.scheduleButtons.clear();
                        reloadDetails(true);
                    }
                }
                break;
            }

            // Payment screen result. A success type resumes the stored booking chain; a "CANCEL"
            // type does nothing more; a null type makes the equals call throw, which is caught and
            // treated like any other type.
            case 44 : {
                if (data != null) {

                    if ("EXERP_PAYMENT_SUCCESS".equals(data.getStringExtra("type")) ) {
                        EventRecorder paymentEventRecorder = pendingAnalytics;
                        ApiRequest apiRequest = pendingCallback;
                        NextAction ns = pendingNextAction;

                        // The pending fields are cleared before the call so a later payment result
                        // cannot run the same chain a second time.
                        pendingAnalytics = null;
                        pendingCallback = null;
                        pendingNextAction = null;

                        handleBookingSuccess(null, null, paymentEventRecorder, apiRequest, ns);

                        return;
                    } else {
                        try {
                            String kind = data.getStringExtra("type");
                            if (kind.equals("CANCEL")) {

                                return;
                            }

                        } catch (Exception ex) {

                        }
                    }

                    // Any other result is forwarded to the server as a payment request: url,
                    // ssoTemplate, paymentMeta and eventId, plus a result object that has
                    // expression and type only when expr is set.
                    String eventId = scheduleItem != null ? scheduleItem.getId() : articleId;
                    String url = data.getStringExtra("url");
                    String expr = data.getStringExtra("expr");
                    String ssoTemplate = data.getStringExtra("ssoTemplate");

                    String paymentMeta = data.getStringExtra("paymentMeta");
                    String type = data.getStringExtra("type");

                    JSONObject postBody = new JSONObject();

                    try {
                        postBody.put ("url", url);
                        postBody.put ("ssoTemplate",ssoTemplate);
                        postBody.put ("paymentMeta",paymentMeta);
                        postBody.put ("eventId",eventId);

                        JSONObject result = new JSONObject();

                        if (expr != null) {
                            try {
                                result.put("expression", expr);
                                result.put("type", type);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        postBody.put ("result",result);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // JSONObject.put drops null values, but result is always put as an object, so
                    // the body is non-empty whenever building ends without a JSONException.
                    if (postBody.length() > 0) {

                        PaymentRequest paymentRequest = new PaymentRequest(new ScheduleDetailLicenceCallbacks(this));
                        paymentRequest.bodyJson = postBody;
                        paymentRequest.execute();
                        showProgress();

                    }

                }
                break;
            }

        }
    }

    /**
     * The calendar intent needs the shared deep link first, so the click only records the intended
     * action and starts the deep link request.
     */
    public void didClickOnAddToCalender(View v) {
        pendingAction = ScheduleAction.AddToCalendar;
        createDeepLink();
    }

    /**
     * Like the calendar click, sharing waits for the deep link request and records Share as the
     * intended action.
     */
    public void didClickOnShareButton(View view) {
        pendingAction = ScheduleAction.Share;
        createDeepLink();
    }

    /**
     * Started with code 116, which the switch does not match; a result from it reaches this class
     * only through the result-code 29 check.
     */
    public void didClickOnTopUp(View v) {
        Intent intent = new Intent(this, GSTopUpCreditsActivity.class);
        startActivityForResult(intent, 116);
    }

    public static final int DEFAULT_FLAG2 = 0;

    /**
     * Taken from the "isShowFavourite" extra; only used when no booking module is present.
     */
    public Boolean showFavourite = false;
    public Boolean unusedFlag = false;

    /**
     * Builds a BookingRequest for the item id, or the article id when no item is loaded, with a
     * callback bound to this activity and the changeSpot flag.
     */
    public void reloadDetails(Boolean changeSpot) {

        String eventId;

        if (scheduleItem != null) {
            eventId = scheduleItem.getId();
        } else {
            eventId = articleId;
        }

        String memberId = null;

        MemberProfile profile = UserStore.getMFUserForCurrentAccount();
        if (profile != null) {
            memberId = profile.getMemberId();
        }

        BookingRequest detailRequest = new BookingRequest(eventId, new AccountActions(27, this, changeSpot, false));

        // The chosen spot is sent only when a spot id exists; a label without an id is never sent.
        if (spotId != null) {
            detailRequest.spotId = spotId;
            if (spotLabel != null)
                detailRequest.spotLabel = spotLabel;
        }

        detailRequest.execute();
        showProgress();
    }

    /**
     * shouldReturnResult is a one-shot flag: result 24 is set once and the flag is cleared so a
     * later stop does not repeat it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (shouldReturnResult) {
            setResult(24, new Intent());
            shouldReturnResult = false;
        }
    }

    /**
     * Posts to "/event/createDeepLink" with the item id as externalId and, when a booking module
     * exists, its id. scheduleItem must be non-null; the share and calendar buttons only get
     * listeners when it is.
     */
    public void createDeepLink() {
        showProgress();
        MFBookingModule module = (MFBookingModule)getModule();
        AnalyticsEvent event = new AnalyticsEvent("/event/createDeepLink",deepLinkCallback);
        event.addParam("externalId", scheduleItem.getId().toString());
        if (module != null)
            event.addParam("moduleId",module.getId().toString());
        event.send();

    }

    /**
     * Called after a booking step succeeds, either straight from the API callback or after
     * payment. It picks one feedback: a dialog, a check animation, a toast, or nothing. It then
     * continues the button chain, records "<eventName>Success" and sets result 24.
     */
    public void handleBookingSuccess(String title, String message, EventRecorder eventRecorder, ApiRequest apiRequest, NextAction nextAction) {
        Integer successColor = R.color.android_book_yes_color;
        // The spot choice applied to this booking is dropped so the next reload fetches the plain
        // details.
        spotId = null;
        spotLabel = null;

        // Whitespace-only text counts as absent; for example title "  " and message null give
        // false, so no dialog is shown.
        boolean hasMessage = (title != null && !title.trim().isEmpty()) || (message != null && !message.trim().isEmpty());

        MFEventScheduleButtons scheduleButtons = this.scheduleButtons;
        if (scheduleButtons != null) {
            MFEventScheduleButtons.ClientSuccessAction clientSuccessAction = scheduleButtons.getClientSuccessAction();
            // The dialog needs the button's showOkButton flag and some text; the animation branch
            // plays the check and posts a runnable after 2000 ms. Only the toast branch and the
            // fallbacks call reloadDetails directly here.
            if (!isFinishing() && this.scheduleButtons.showOkButton && hasMessage) {
                AlertDialogBuilder successDialog = new AlertDialogBuilder(this);
                successDialog.setHeading(title == null ? "" : title);
                successDialog.setBody(message == null ? "" : message);
                successDialog.setHeaderIcon(R.drawable.ic_check_circle_black_18dp);
                successDialog.setHeaderIconColor(successColor);
                successDialog.addButton("Ok", successColor, new MultiCallbackHandler(3, this, successDialog));
                successDialog.show();
            } else if (!isFinishing() && this.scheduleButtons.showSuccessAnimation) {
                playCheckAnimation();
                new Handler().postDelayed(new ActionRunnable(this, 22), 2000L);
            } else if (!isFinishing() && clientSuccessAction != null
                    && clientSuccessAction.equals(MFEventScheduleButtons.ClientSuccessAction.ShowToast)
                    && message != null && !message.trim().isEmpty()) {
                // The custom toast layout shows only the message text and sits 200 px above the
                // bottom edge.
                View toastLayout = getLayoutInflater().inflate(R.layout.mf_cart_toast,
                        (ViewGroup) findViewById(R.id.mf_toast_layout_root));
                ((TextView) toastLayout.findViewById(R.id.toast_message)).setText(message);

                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.BOTTOM, 0, 200);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastLayout);
                toast.show();
                reloadDetails(false);
            } else {
                reloadDetails(false);
            }
        } else {
            reloadDetails(false);
        }

        // The step that triggered this success is marked handled before handleNextAction continues
        // with the button's chain; selectedButtonIndex then returns to -1 for no selection.
        if (nextAction != null) {
            nextAction.handled = true;
        }
        handleNextAction();
        selectedButtonIndex = -1;

        // A button event is recorded only when both recorder and request are known and an
        // eventName was set by callApiRequest; for example "ScheduleBooking" becomes
        // "ScheduleBookingSuccess".
        if (eventRecorder != null && apiRequest != null && this.eventName != null) {
            String eventType = this.eventName + "Success";
            eventRecorder.setRequest(apiRequest, true);
            recordButtonEvent(eventRecorder, apiRequest, eventType);
        }

        // The comparison ignores case, so "schedulebooking" also triggers the after-booking
        // tracking hook.
        if (eventName != null && eventName.equalsIgnoreCase("ScheduleBooking")) {
            trackAfterEvent(this, "AFTER_SUCCESSFULL_BOOKING");
        }
        setResult(24, new Intent());
    }

    /**
     * Records the detail-loaded event. The request is null for the first call from onCreate and is
     * attached only when given. For a loaded item, currentStatus is stored in the shared
     * analyticsParams until recordButtonEvent removes it.
     */
    public void onDetailsLoaded(ApiRequest request) {
        EventRecorder eventRecorder = createEventRecorder();
        eventRecorder.putHeadAttribute(EventType.MF_SCHEDULE_DETAIL_SUCCESS.getValue(), "eventType");
        if (scheduleItem != null && scheduleItem.getId() != null) {
            eventRecorder.putHeadAttribute(scheduleItem.getId(), "sourceId");
            putScheduleItemParams(scheduleItem, eventRecorder, fromEventTypeDetail);
            try {
                analyticsParams.put("currentStatus", scheduleItem.bookingStatus.getToString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            eventRecorder.putHeadAttribute(articleId, "sourceId");
        }
        if (request != null) {
            eventRecorder.setRequest(request, true);
        }
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
    }

    /**
     * Each open type is compared in its own if: a web view module, the external browser, or a
     * black-toolbar Custom Tab. The "web" video event is reported whichever branch ran, including
     * none; videoContent must be non-null.
     */
    public void openVideoContent() {
        if (scheduleItem.videoContent.getWebUrlOpenType().equals(VideoContent.OPEN_TYPE_WEB_VIEW)) {
            Intent webViewIntent = new Intent(this, ActivityWebView.class);
            WebModule module = new WebModule();
            module.setName(scheduleItem.videoContent.getLinkLabel());
            module.setWebViewUrl(scheduleItem.videoContent.getWebUrl());
            webViewIntent.putExtra("Module_PARCEL_KEY", ParcelHelper.toParcel(WebModule.class, module));
            startActivity(webViewIntent);
        }
        if (scheduleItem.videoContent.getWebUrlOpenType().equals(VideoContent.OPEN_TYPE_EXTERNAL_BROWSER)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(scheduleItem.videoContent.getWebUrl()));
            startActivity(browserIntent);
        }
        if (scheduleItem.videoContent.getWebUrlOpenType().equals(VideoContent.OPEN_TYPE_SECURE_WEB_VIEW)) {
            String webUrl = scheduleItem.videoContent.getWebUrl();
            CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
            customTabsBuilder.setToolbarColor(Color.BLACK);
            CustomTabsIntent customTabsIntent = customTabsBuilder.build();
            customTabsIntent.launchUrl(this, Uri.parse(webUrl));
        }
        reportVideoOpened("web");
    }

    /**
     * Does nothing without a status. A reload flag refetches the details, and an app link is
     * followed unless it is empty or the literal text "null".
     */
    public void handlePaymentStatus() {
        MFPaymentStatus paymentStatus = this.paymentStatus;
        if (paymentStatus != null) {
            if (paymentStatus.getReload()) {
                reloadDetails(false);
            }
            if (this.paymentStatus.getApplink() != null && !this.paymentStatus.getApplink().isEmpty()
                    && !"null".equals(this.paymentStatus.getApplink())) {
                handleDeepLink(new DeepLinkInfo(this.paymentStatus.getApplink()), null);
            }
        }
    }

    /**
     * success must be non-null, since it is unboxed. When the item exists but has no id, the else
     * branch puts that null id as sourceId rather than the article id.
     */
    public void reportPaymentResult(MFScheduleItem item, ApiRequest request, ApiError error, Boolean success) {
        EventRecorder eventRecorder = createEventRecorder();
        if (success) {
            eventRecorder.putHeadAttribute(EventType.MF_SCHEDULE_PAYMENT_SUCCESS.getValue(), "eventType");
            eventRecorder.setRequest(request, true);
        } else {
            eventRecorder.putHeadAttribute(EventType.MF_SCHEDULE_PAYMENT_FAILURE.getValue(), "eventType");
            eventRecorder.setRequest(request, false);
            eventRecorder.setError(error);
        }
        if (item != null && item.getId() != null) {
            eventRecorder.putHeadAttribute(item.getId(), "sourceId");
            putScheduleItemParams(item, eventRecorder, fromEventTypeDetail);
        } else {
            eventRecorder.putHeadAttribute(item != null ? item.getId() : articleId, "sourceId");
        }
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
    }

    /**
     * The video JSON is read before the null check below, so scheduleItem and its videoContent
     * must both be non-null here.
     */
    public void reportVideoOpened(String medium) {
        EventRecorder eventRecorder = createEventRecorder();
        eventRecorder.putHeadAttribute(EventType.SCHEDULE_EVENT_VIDEO_OPENED.getValue(), "eventType");
        eventRecorder.putDetailAttribute("videoContent", this.scheduleItem.videoContent.getEventJson());
        eventRecorder.putDetailAttribute("medium", medium);
        if (scheduleItem != null && scheduleItem.getId() != null) {
            eventRecorder.putHeadAttribute(scheduleItem.getId(), "sourceId");
            putScheduleItemParams(scheduleItem, eventRecorder, fromEventTypeDetail);
        } else {
            eventRecorder.putHeadAttribute(articleId, "sourceId");
        }
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
    }

    /**
     * The "more" item opens the admin URL from preferences with "[EVENT_ID]" replaced by the item
     * id, e.g. ".../events/[EVENT_ID]" with id "abc" becomes ".../events/abc", in
     * CockpitWebViewActivity for request 33. The "live" item closes the screen; every item still
     * reaches super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.mf_schedule_detail_more: {
                AppSession session = AppSession.getInstance();
                String appAdminURLStr = session.getPreferences().getString("SHARED_PREFERENCE_EVENT_SCHEDULE_APP_ADMIN_URL", null);
                if (appAdminURLStr != null && scheduleItem != null && scheduleItem.getId() != null) {

                    String urlStr = appAdminURLStr.replace("[EVENT_ID]", scheduleItem.getId());
                    if (urlStr != null) {
                        Intent intent = new Intent(this, CockpitWebViewActivity.class);
                        WebModule module = new WebModule();
                        module.setWebViewUrl(urlStr);

                        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.toParcel(WebModule.class, module));

                        startActivityForResult(intent, 33);

                    }


                }
                break;
            }

            case R.id.mf_schedule_detail_live:
                finish();
                break;


        }

        return super.onOptionsItemSelected(item);
    }

    /** The button's action chain has run to its end: the progress shown for it goes (as the cart's chain does). */
    public void onNoNextAction() {
        hideProgress();
    }

    /**
     * Walks the active button's next action. appLink opens the link when it is an app link, marks
     * the step handled and recurses; apiRequest hands off to callApiRequest; deepLink opens a deep
     * link and otherwise falls through. With no button active the method does nothing; with no
     * next action it hides progress and clears the button.
     */
    public void handleNextAction() {

        MFEventScheduleButtons scheduleButtons = this.scheduleButtons;

        if (scheduleButtons != null) {
            if (scheduleButtons.getNextAction() != null) {
                NextAction nextAction = this.scheduleButtons.getNextAction();
            if (nextAction != null) {
                switch (nextAction.kind) {
                    case appLink: {
                        if (this.scheduleButtons != null && this.scheduleButtons.getLinkUrl() != null) {
                            if (AppUtils.isAppLink(this.scheduleButtons.getLinkUrl())) {
                                openLink(this.scheduleButtons.getLinkUrl());
                            }

                        }

                        nextAction.handled = true;
                        handleNextAction();

                        return;
                    }
                    case apiRequest: {
                        callApiRequest(this.scheduleButtons, nextAction);
                        return;
                    }

                    case deepLink: {
                        if (this.scheduleButtons != null && this.scheduleButtons.getLinkUrl() != null) {
                            if (AppUtils.isDeepLink(this.scheduleButtons.getLinkUrl())) {
                                openLink(this.scheduleButtons.getLinkUrl());
                                return;
                            }

                        }

                        break;
                    }

                    // Eligibility runs the auth flow with the button's licence and context id; the
                    // callback gets the pending next action so the chain can resume after it.
                    case eligibility: {
                        showProgress();
                        AuthFlowHandler.getInstance().start(this, this.scheduleButtons.getEligibility().licence, this.scheduleButtons.getEligibility().contextId, null, new MultiCallbackHandler(
                                1,
                                this,
                                nextAction
                        ));

                        return;
                    }

                    // Livestream first tries the Android app URL. If no app handles it and a store
                    // URL exists, a dialog offers install, web view or cancel. Otherwise it uses
                    // the native player for "MfaLive" content set to the native type, or
                    // openVideoContent.
                    case livestream: {

                        if (scheduleItem.videoContent == null) {
                            break;
                        }

                        if (scheduleItem.videoContent.getAppUrlAndroid() != null) {
                            try {
                                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheduleItem.videoContent.getAppUrlAndroid()));
                                // The app intent is started from the application context, which
                                // needs FLAG_ACTIVITY_NEW_TASK because it has no activity task of
                                // its own.
                                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                App.instance.startActivity(appIntent);

                                reportVideoOpened("app");
                                return;

                            } catch (ActivityNotFoundException ex) {
                                if (scheduleItem.videoContent.getPlayStoreURL() != null) {
                                    try {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                                        builder.setMessage(scheduleItem.videoContent.getMessage()).setTitle(null);

                                        builder.setPositiveButton(R.string.install_app, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent goToUriInBrowser = new Intent(Intent.ACTION_VIEW);
                                                goToUriInBrowser.setData(Uri.parse(scheduleItem.videoContent.getPlayStoreURL()));
                                                startActivity(goToUriInBrowser);
                                            }
                                        });

                                        builder.setNegativeButton(R.string.continue_with_web_view, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                openVideoContent();
                                            }
                                        });

                                        builder.setNeutralButton(R.string.Cancel, null);

                                        builder.create().show();
                                        return;
                                    } catch (WindowManager.BadTokenException badTokenException) {
                                        badTokenException.printStackTrace();
                                        return;
                                    } catch (Exception dialogException) {
                                        dialogException.printStackTrace();
                                        return;
                                    }
                                }
                            }
                        }

                        if (scheduleItem.videoContent.getVideoType()!=null && scheduleItem.videoContent.getVideoType().equals("MfaLive") && scheduleItem.videoContent.getWebUrlOpenType().equals(VideoContent.OPEN_TYPE_NATIVE_PLAYER) ) {
                            Intent videoPlayerActivity = new Intent(this, VideoPlayerActivity.class);
                            videoPlayerActivity.putExtra("MF_VIDEO_STREAM_ID", scheduleItem.videoContent.getContentId());
                            videoPlayerActivity.putExtra("Module_PARCEL_KEY", ParcelHelper.toParcel(Module.class, getModule()));
                            startActivity(videoPlayerActivity);
                        } else {
                            openVideoContent();
                        }

                        break;
                    }

                    // A checkout navigation opens the cart list with the item's program id for
                    // request 27; add-to-cart refreshes the member's bookings; any other success
                    // action opens the button's app link. The button is then cleared, which ends
                    // the chain.
                    case successAction: {
                        if (this.scheduleButtons.getSuccessActionType().equals(MFEventScheduleButtons.SuccessActionType.NAVIGATION.getValue()) && this.scheduleButtons.getTitle().equals(MFEventScheduleButtons.ButtonTitle.CHECKOUT.getValue())) {
                            Intent checkoutActivity = new Intent(this, MFCartListActivity.class);
                            checkoutActivity.putExtra( "programId",scheduleItem.getProgramId());
                            startActivityForResult(checkoutActivity, 27);
                        } else if (this.scheduleButtons.getTitle().equals(MFEventScheduleButtons.ButtonTitle.ADDTOCART.getValue()) ) {
                            fetchMemberBookings();
                        }  else {
                            if (this.scheduleButtons != null && this.scheduleButtons.getLinkUrl() != null) {
                                if (AppUtils.isAppLink(this.scheduleButtons.getLinkUrl())) {
                                    openLink(this.scheduleButtons.getLinkUrl());
                                }

                            }
                        }

                        this.scheduleButtons = null;

                        return;
                    }

                    default:
                        break;
                }
            }
            } else {
               onNoNextAction();
               this.scheduleButtons = null;
            }
        }

    }

    /**
     * Shows progress and sends the button's URL, method and body as a PaymentFlowResponse. The
     * callback carries the recorder, the button and the next action. eventName is stored first so
     * handleBookingSuccess can name the success event; scheduleItem must be non-null for the
     * program id check.
     */
    public void callApiRequest(MFEventScheduleButtons scheduleButtons, NextAction nextAction) {

        EventRecorder

                eventRecorder = createEventRecorder();
        showProgress();

        eventName = scheduleButtons.eventName;

        PaymentFlowResponse apiRequest = new PaymentFlowResponse(scheduleButtons.getUrl(), scheduleButtons.getMethod(), scheduleButtons.bodyString, new FontResult(
                this, eventRecorder, scheduleButtons, nextAction, 7
        ));

        if (scheduleItem.getProgramId() != null) {
            apiRequest.addParam("programid",scheduleItem.getProgramId());
        }
        apiRequest.execute();

    }

    /**
     * Live is always hidden, more is visible only to a stored trainer with app-admin permission,
     * and the cart follows the booking module's basket flag, staying false when there is no
     * module.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.schedule_detail, menu);

        liveMenuItem = menu.findItem(R.id.mf_schedule_detail_live);
        moreMenuItem = menu.findItem(R.id.mf_schedule_detail_more);

        cartMenuItem = menu.findItem(R.id.cart);

        Trainer self = Trainer.getFromLocalStore();

        MFBookingModule bookingModule = (MFBookingModule) getModule();
        if (bookingModule != null) showBasket = bookingModule.getIsShowBasket();
        
        boolean isAdmin = self != null ? self.hasAppAdminPermission() : false;
        
        liveMenuItem.setVisible(false);
        moreMenuItem.setVisible(isAdmin);
        
        cartMenuItem.setVisible(showBasket);

        return true;
    }

    /**
     * Defaults to false and is only updated from the booking module while the menu is created.
     */
    public boolean showBasket = false;

    public Boolean shouldReturnResult = false;

    /**
     * Seconds since the epoch at the last pause; 0 means the activity has never paused, so the
     * first onResume skips the refresh check.
     */
    public Long lastPauseTime = 0L;

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (lastPauseTime > 0) {
            Long current = System.currentTimeMillis() / 1000;
            // Details are refetched only when the item asks for it and the activity was paused for
            // more than 300 seconds. For example, a pause at 1000 s and a resume at 1301 s
            // reloads; a resume at 1300 s does not. Nothing is refetched while no item is loaded.
            if (scheduleItem != null && scheduleItem.getRefreshDetail() && (current - lastPauseTime) > 5 * 60 ) {
                reloadDetails(false);
                // The caller gets result 24 whenever the details were refreshed after a long
                // pause.
                setResult(24, new Intent());
            }
        }


    }

    /**
     * Called only from bindScheduleDetails after its null check, so scheduleItem is non-null here.
     * The favourites view must be a ToggleButton in the layout. Every module branch ends the same
     * way, at full alpha, clickable and with its saved state loaded; an event-type origin dims it
     * again.
     */
    public void setupFavouriteAndCalendar() {
        boolean isShowFavourite;

        if ((MFBookingModule)getModule() == null) {
            isShowFavourite = this.showFavourite;
        } else {
            isShowFavourite = scheduleItem.isShowFavourite;
        }

        if (isShowFavourite) {
            ToggleButton favouritesButton = (ToggleButton) findViewById(R.id.favourites_button);
            favouritesButton.setVisibility(View.VISIBLE);
            if ((MFBookingModule)getModule() != null) {
                if (scheduleItem.getActivityId() != null && ((MFBookingModule)getModule()).getFavouriteFilters() != null && !((MFBookingModule)getModule()).getFavouriteFilters().isEmpty()) {
                    favouritesButton.setAlpha(1);
                    favouritesButton.setClickable(true);
                    loadFavouriteState(favouritesButton);
                } else {
                    favouritesButton.setAlpha(1);
                    favouritesButton.setClickable(true);
                    loadFavouriteState(favouritesButton);

                }
            } else {
                favouritesButton.setAlpha(1);
                favouritesButton.setClickable(true);
                loadFavouriteState(favouritesButton);
            }

            if (fromEventTypeDetail) {
                favouritesButton.setAlpha(0.5f);
                favouritesButton.setClickable(false);
            }




        }
        // The calendar button stays visible with full alpha when the item allows it and is removed
        // from the layout otherwise.
        Button addToCalendarButton = (Button) findViewById(R.id.add_to_calendar_button);
        if (scheduleItem!=null && scheduleItem.isShowAddToCal) {
                if (scheduleItem!=null) {
                    addToCalendarButton.setAlpha(1);
                    addToCalendarButton.setClickable(true);

                } else {
                    addToCalendarButton.setAlpha(0.5f);
                    addToCalendarButton.setClickable(false);
                }


        } else {
            addToCalendarButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the favourite by the item's type id asynchronously, with a FavouriteConsumer bound
     * to this activity and the button; an item without a type leaves the button untouched.
     */
    public void loadFavouriteState(ToggleButton favouritesButton) {
        if (scheduleItem != null && scheduleItem.getType() != null) {

            FavouriteStore.getByIdAndTypeAsync(scheduleItem.getType().id, 2)
                    .thenAccept(new FavouriteConsumer(4, this, favouritesButton));
        }
    }

    /**
     * The previous update listener is removed before a new one is added, so repeated successes do
     * not stack listeners on the same animation view.
     */
    public void playCheckAnimation() {
        checkAnimation = (LottieAnimationView) findViewById(R.id.check_circle);
        checkAnimation.setVisibility(View.VISIBLE);


        if (checkAnimationListener != null) {
            checkAnimation.removeUpdateListener(checkAnimationListener);
        }
        checkAnimationListener = new AnimationDispatcher(1);
        checkAnimation.addAnimatorUpdateListener(checkAnimationListener);
        checkAnimation.playAnimation();

    }

    /**
     * Kept so the next playCheckAnimation call can detach it.
     */
    private AnimationDispatcher checkAnimationListener;

    public MenuItem liveMenuItem;
    public MenuItem moreMenuItem;
    public MenuItem cartMenuItem;

    /**
     * Fills every detail view from scheduleItem. Rows are shown or hidden by which fields are
     * present, and the server buttons are rebuilt each time. It is called again after every
     * reload, so each block must set visibility in both directions or keep the layout default.
     */
    public void bindScheduleDetails() {
        NestedScrollView nestedScrollView = findViewById(R.id.nested_view);
        // With no item the content is hidden and, when an article id exists, details are
        // requested; nothing else is bound.
        if (scheduleItem == null) {
            nestedScrollView.setVisibility(View.INVISIBLE);

            if ( articleId != null) {
                reloadDetails(false);
            }

            return;
        } else {
            nestedScrollView.setVisibility(View.VISIBLE);
        }

        detailImage = (ImageView) findViewById(R.id.mf_schedule_details_image);
        RelativeLayout imageWrapper = (RelativeLayout) findViewById(R.id.imageviewWrapper);

        // A URL of five characters or fewer counts as missing; for example "x.png" hides the
        // image. Glide is not asked to load for a finishing or destroyed activity, since it
        // rejects loads for a destroyed activity.
        if (scheduleItem.imageURL != null && scheduleItem.imageURL.length() > 5) {
            detailImage.setVisibility(View.VISIBLE);
                Uri kk = Uri.parse(scheduleItem.imageURL);
                if (!this.isFinishing() && !isDestroyed()) {
                    RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap().load(kk);
                    builder.into(new ImageLoadTarget(this, 0));
                }

        } else {
            imageWrapper.setVisibility(View.GONE);
            detailImage.setVisibility(View.GONE);

        }

        TextView title = (TextView)findViewById( R.id.mf_schedule_details_title);
        title.setText(scheduleItem.getTitle());

        if (scheduleItem.getSecondaryName() != null) {
            TextView secondaryName = (TextView)findViewById(R.id.mf_schedule_Detail_item_secondary_name);
            secondaryName.setText(scheduleItem.getSecondaryName());
        }

        TextView descriptionView = (TextView) findViewById(R.id.description_view);

        if (scheduleItem.getDescription() != null && scheduleItem.getDescription().length() > 0) {
            // HTML is rendered with links made tappable. Plain-text URLs are auto-linked only when
            // the description has no href, and a condensed typeface span covers the whole text.
            Spannable descriptionText =(Spannable) Html.fromHtml(scheduleItem.getDescription(), 0);
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionView.setLinksClickable(true);

            if (!scheduleItem.getDescription().contains("href")) {
                descriptionView.setAutoLinkMask( Linkify.WEB_URLS);
            }


            descriptionText.setSpan(new TypefaceSpan("roboto_condensed_regular"), 0, descriptionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionView.setText(descriptionText);


        } else {
            descriptionView.setVisibility(View.GONE);
        }


        // The location row appears only when at least one of resource, site or non-empty sub-site
        // name exists; the text shown in the row is getLocationToDisplay.
        List<String> addressStringArray = new ArrayList<String>();

        if (scheduleItem.getResourceName()!=null) {
            addressStringArray.add(scheduleItem.getResourceName());
        }

        if (scheduleItem.getSite()!=null && scheduleItem.getSite().getName()!=null) {
            addressStringArray.add(scheduleItem.getSite().getName());
        }

        if (scheduleItem.getSubSite()!=null && scheduleItem.getSubSite().getName()!=null && !scheduleItem.getSubSite().getName().equals("")) {
            addressStringArray.add(scheduleItem.getSubSite().getName());
        }

        if (addressStringArray.size() > 0) {
            String address = scheduleItem.getLocationToDisplay();

            if (addressStringArray.size() > 1) {
                address = TextUtils.join(", \n",addressStringArray);

            } else {
                address = TextUtils.join("",addressStringArray);
            }
            ViewGroup addressGroup = (ViewGroup)findViewById(R.id.group_location);
            bindInfoRow(addressGroup, R.drawable.ic_location_on_black_24dp, scheduleItem.getLocationToDisplay());


        }

        ViewGroup durationGroup = (ViewGroup)findViewById(R.id.group_duration);
        String duration = scheduleItem.getDurationToDisplay();
        if (duration != null) {

            bindInfoRow(durationGroup, R.drawable.ic_access_time_black_24dp, duration);
            durationGroup.setVisibility(View.VISIBLE);

        } else {
            durationGroup.setVisibility(View.GONE);
        }

        ViewGroup categoryGroup = (ViewGroup)findViewById(R.id.group_category);
        // Only the first category is shown; an empty list leaves the row with its layout
        // visibility.
        if (scheduleItem.getCategories().size() > 0) {
            String category = ((MFScheduleItemCategory) scheduleItem.getCategories().get(0)).getName();
            if (category != null) {
                bindInfoRow(categoryGroup, R.drawable.ic_local_offer_black_24dp, category);
                categoryGroup.setVisibility(View.VISIBLE);
            } else {
                categoryGroup.setVisibility(View.GONE);
            }

        }

        ViewGroup trainerGroup = (ViewGroup)findViewById(R.id.group_trainer);
        if (scheduleItem.getLeader() != null) {
            bindInfoRow(trainerGroup, R.drawable.ic_person_black_24dp, scheduleItem.getLeader().getName());
            trainerGroup.setVisibility(View.VISIBLE);
        } else {
            trainerGroup.setVisibility(View.GONE);
        }

        ViewGroup levelsGroup = (ViewGroup)findViewById(R.id.group_levels);
        if (scheduleItem.levels != null) {
            bindInfoRow(levelsGroup, R.drawable.ic_baseline_signal_cellular_alt_24px, scheduleItem.levels.getName());
            levelsGroup.setVisibility(View.VISIBLE);
        } else {
            levelsGroup.setVisibility(View.GONE);
        }

        ViewGroup priceGroup = (ViewGroup)findViewById(R.id.group_price);
        TextView priceDescriptionView = (TextView)findViewById(R.id.price_description);

        if (scheduleItem.getPriceDisplay() != null) {
            bindInfoRow(priceGroup, R.drawable.ic_price_label, scheduleItem.getPriceDisplay());
            priceDescriptionView.setText(scheduleItem.getPriceDescription());
            priceDescriptionView.setVisibility(View.GONE);

        } else {
            priceDescriptionView.setVisibility(View.GONE);
            priceGroup.setVisibility(View.GONE);
        }

        // This check runs after the price display block, so the formatted price text alone decides
        // whether the price row ends up visible, and it overwrites the row label.
        if (scheduleItem.getFormattedPriceText() != null) {

            bindInfoRow(priceGroup, R.drawable.ic_price_label, scheduleItem.getFormattedPriceText());
            priceGroup.setVisibility(View.VISIBLE);

        } else {
            priceGroup.setVisibility(View.GONE);
        }

        priceDescriptionView.setVisibility(View.GONE);
        setupFavouriteAndCalendar();

        ViewGroup  timeInfoGroup = findViewById(R.id.time_info_group);
        View timeInfoBottomBorder = findViewById(R.id.time_info_bottom_border);

        Button goBackToPreviousSlotButton = (Button) findViewById(R.id.pick_another_slot);
        timeInfoBottomBorder.setVisibility(View.VISIBLE);

        timeInfoGroup.setVisibility(View.VISIBLE);

        if (scheduleItem.isShowBook()) {
            goBackToPreviousSlotButton.setVisibility(View.GONE);
        } else {
            goBackToPreviousSlotButton.setVisibility(View.GONE);
        }

        TextView dateAndTimeView = (TextView)findViewById(R.id.date_and_time_view);
        dateAndTimeView.setText(scheduleItem.getDateAndTimeToDisplay());

        TextView dayView = (TextView)findViewById(R.id.day_view);
        dayView.setText(scheduleItem.getDay());

        TextView availabilityView = (TextView)findViewById(R.id.availability_view);
        // reservation must be non-null here; availability text is shown only when both the
        // availability and its text exist.
        if(scheduleItem.reservation.availability != null) {
            String text = scheduleItem.getAvailabilityInfo();
            if (text != null) {
                availabilityView.setText(text);
                availabilityView.setVisibility(View.VISIBLE);
            } else {
                availabilityView.setVisibility(View.GONE);
            }

        } else {
            availabilityView.setVisibility(View.GONE);
        }

        TextView waitlistDescription = (TextView)findViewById(R.id.waitlist_description);
        String txt = scheduleItem.getWaitlistInDetailPage();
        if (txt != null) {
            waitlistDescription.setText(txt);
            waitlistDescription.setVisibility(View.VISIBLE);
        } else {
            waitlistDescription.setVisibility(View.GONE);
        }
        //Spot Info

        View  spotInfoGroup = findViewById(R.id.spot_info_group);
        View  spotInfoBottomBorder = findViewById(R.id.spot_info_bottom_border);
        Button goBackToPreviousSpotButton = (Button) findViewById(R.id.pick_another_spot);

        TextView spotLabelView = (TextView) findViewById(R.id.spotLabel);

        // When the button name equals "PICK ANOTHER", this block changes nothing, so the spot
        // views keep whatever visibility they already had.
        if (scheduleItem.spotItemCellData != null && scheduleItem.spotItemCellData.getButtonName() != null) {
            if (!scheduleItem.spotItemCellData.getButtonName().equals("PICK ANOTHER")) {
                goBackToPreviousSpotButton.setVisibility(View.VISIBLE);

                spotLabelView.setText(scheduleItem.spotItemCellData.getTitle());
                spotLabelView.setVisibility(View.VISIBLE);
                goBackToPreviousSpotButton.setText(scheduleItem.spotItemCellData.getButtonName());

                spotInfoBottomBorder.setVisibility(View.VISIBLE);
                spotInfoGroup.setVisibility(View.VISIBLE);

                goBackToPreviousSpotButton.setOnClickListener(
                        new MFScheduleDetailClickListener(this, 0)
                );

            }
        } else {
            goBackToPreviousSpotButton.setVisibility(View.GONE);

            spotInfoBottomBorder.setVisibility(View.GONE);
            spotInfoGroup.setVisibility(View.GONE);
            spotLabelView.setVisibility(View.GONE);

        }

        ViewGroup priceInfoViewWrapper = findViewById(R.id.price_info_view_wrapper);
        View priceViewBottomBorder = findViewById(R.id.price_info_bottom_border);
        if (scheduleItem.getPaidPrice()!=null) {
            priceInfoViewWrapper.setVisibility(View.VISIBLE);
            priceViewBottomBorder.setVisibility(View.VISIBLE);
            TextView actualPriceView = (TextView) findViewById(R.id.actual_price);

            actualPriceView.setText(AppUtils.formatPrice(scheduleItem.getPaidPrice().getCurrency(), scheduleItem.getPaidPrice().price));

        } else {
            priceInfoViewWrapper.setVisibility(View.GONE);
            priceViewBottomBorder.setVisibility(View.GONE);

        }

        ViewGroup statusWrapper = findViewById(R.id.status_wrapper);
        TextView bookingStatusLabel = (TextView) findViewById(R.id.mf_schedule_detail_item_booking_status);
        ViewGroup eventStatusWrapper = findViewById(R.id.event_status_wrapper);
        TextView eventStatus = (TextView) findViewById(R.id.event_status);
        TextView eventStatusDesc = (TextView) findViewById(R.id.event_status_desc);
        ImageView imageView = (ImageView) findViewById(R.id.changeLabelIcon);
        TextView eventStatusLabel = (TextView) findViewById(R.id.event_status_label);

        ViewGroup layoutTypeMediaAction = findViewById(R.id.linear);
        // Old buttons are removed first, since this method runs again after every reload and would
        // otherwise append duplicates.
        layoutTypeMediaAction.removeAllViews();
        layoutTypeMediaAction.invalidate();
        if (scheduleItem.scheduleButtons.size() > 0 && source!=ScheduleSource.MF_CART_LIST) {

            for (int i = 0; i < scheduleItem.scheduleButtons.size(); i++) {
                layoutTypeMediaAction.setVisibility(View.VISIBLE);

                MFEventScheduleButtons
                        eventScheduleButton = scheduleItem.scheduleButtons.get(i);

                LinearLayout.LayoutParams
                        layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                RobotoButton
                        robotoButton = new RobotoButton(MFActivityScheduleDetail.this,
                        null);
                // The view id is the button's index in scheduleButtons, letting the click handler
                // find which server button was tapped.
                robotoButton.setId(i);

                // After the loop this holds the last button's index; it returns to -1 after a
                // booking success.
                selectedButtonIndex = i;

                robotoButton.setOnClickListener(new ClickHandler(5, this, robotoButton));
                // Min height is in pixels and text size in scaled pixels, the TextView defaults
                // for these setters.
                robotoButton.setMinHeight(48);
                robotoButton.setTextSize(20);
                robotoButton.setText("");

                    GradientDrawable drawable = new GradientDrawable();
                    // Colours arrive as hex without the leading "#"; for example "FF5722" becomes
                    // "#FF5722". parseColor throws on a malformed value.
                    drawable.setColor(Color.parseColor("#" + eventScheduleButton.getButtonBgColor()));
                    drawable.setStroke(2, Color.parseColor("#" + eventScheduleButton.getButtonBorderColor()));
                    drawable.setCornerRadius(6);
                    robotoButton.setBackgroundDrawable(drawable);

                robotoButton.setTextColor(Color.parseColor("#" + eventScheduleButton.getButtonTextColor()));
                robotoButton.setText(eventScheduleButton.getButtonName());

                layoutParams.bottomMargin = 10;
                layoutParams.setMargins(10, 10, 10, 10);
                layoutTypeMediaAction.setPadding(10, 10, 10, 10);
                robotoButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                layoutTypeMediaAction.addView(robotoButton, layoutParams);
                layoutTypeMediaAction.invalidate();

            }
        } else {
            layoutTypeMediaAction.setVisibility(View.GONE);
        }

        // The booking status block shows only for a booked state on an event that is not
        // cancelled. It is hidden when both title and message are empty, and a message equal to
        // the text "null" is hidden as well.
        if (scheduleItem.bookingStatus != BookingStatus.NONE && scheduleItem.getEventStatus() != EventStatus.CANCELLED) {

            String bookingStatusTitle = "";

            if (scheduleItem.getUserStatusTitle() != null) {
                bookingStatusTitle = scheduleItem.getUserStatusTitle();
            }

            String bookingStatusMsg = "";

            if (scheduleItem.getUserStatusMsg() != null) {
                bookingStatusMsg = scheduleItem.getUserStatusMsg();
            }

            if (bookingStatusTitle.equals("") && bookingStatusMsg.equals("")) {
                statusWrapper.setVisibility(View.GONE);
            } else {
                statusWrapper.setVisibility(View.VISIBLE);

            }

            TextView statusLabel = (TextView) findViewById(R.id.status_label);
            TextView statusView = (TextView) findViewById(R.id.status);

            // A server-sent hex background wins; otherwise the colour comes from the item's
            // booking status.
            if (scheduleItem.userStatusStyleInfo != null && scheduleItem.userStatusStyleInfo.bgColor != null) {
                statusLabel.setBackgroundColor(Color.parseColor("#"+scheduleItem.userStatusStyleInfo.bgColor));
            } else {
                statusLabel.setBackgroundColor(scheduleItem.getBookingStatusBgDetailColor());
            }
            statusView.setText(bookingStatusTitle);

            TextView statusDescription = (TextView) findViewById(R.id.status_description);

            if (scheduleItem.getUserStatusMsg() != null) {
                statusDescription.setVisibility(View.VISIBLE);
                statusDescription.setText(bookingStatusMsg);
                if(statusDescription.getText().toString().equals("null")){
                    statusDescription.setVisibility(View.GONE);
                }
            } else {
                statusDescription.setVisibility(View.GONE);
            }

        }

        // An item with originals shows the short status label with the change icon; a status
        // description equal to the text "null" or missing falls back to the item's spannable text.
        if (scheduleItem.getOriginals().size() > 0) {
            eventStatusWrapper.setVisibility(View.VISIBLE);

            eventStatusLabel.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            bookingStatusLabel.setText(scheduleItem.getEventStatusDisplayShortName());
            bookingStatusLabel.setVisibility(View.VISIBLE);

            bookingStatusLabel.setBackgroundResource(scheduleItem.getEventStatusBgResource());
            if (scheduleItem.getStatusDesc() != null && !scheduleItem.getStatusDesc().equals("null")) {

                eventStatus.setText(scheduleItem.getStatusDesc());
            } else {
                eventStatus.setText(scheduleItem.getSpannableString(), TextView.BufferType.SPANNABLE);
            }
            if(scheduleItem.getStatusDesc() == null){
                eventStatus.setText(scheduleItem.getSpannableString(), TextView.BufferType.SPANNABLE);
            }


        }
        // Runs after the originals block, so for a cancelled event this layout wins: the status
        // name and description are shown, the label is visible and the change icon is hidden.
        if (scheduleItem.getEventStatus() == EventStatus.CANCELLED) {

            eventStatusWrapper.setVisibility(View.VISIBLE);

            eventStatus.setText(scheduleItem.getStatusName());
            eventStatusDesc.setText(scheduleItem.getStatusDesc());


            eventStatusLabel.setBackgroundResource(scheduleItem.getEventStatusBgResource());
            eventStatusLabel.setVisibility(View.VISIBLE);

            bookingStatusLabel.setText(scheduleItem.getEventStatusDisplayShortName());
            bookingStatusLabel.setVisibility(View.VISIBLE);

            bookingStatusLabel.setBackgroundResource(scheduleItem.getEventStatusBgResource());
            imageView.setVisibility(View.GONE);


        }

    }

    /**
     * The group must contain views with ids label and icon; the group is made visible whatever the
     * info text is, including null.
     */
    public static void bindInfoRow(ViewGroup layout, int iconResource, String info) {
        TextView input= (TextView) layout.findViewById(R.id.label);

        input.setText(info);
        layout.setVisibility(View.VISIBLE);

        ((ImageView)layout.findViewById(R.id.icon)).setImageResource(iconResource);



    }

    /**
     * -1 means no button is selected.
     */
    public int selectedButtonIndex = -1;
}
