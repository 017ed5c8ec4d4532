/*
 * Loads the member's bookings and shows them in a RecyclerView, with a tab row, pull-to-refresh
 * and a flash message for errors and the login prompt. onCreate binds the views and reads the
 * cart-payment flag and any deep-link eventId and function. It then calls loadBookings, which
 * builds a BookingsRequest for a UTC date window chosen by showPast. requestInFlight lets only one
 * request start at a time, and results from other screens come back through onActivityResult and
 * trigger reloads. The adapter is bound to adapterItems, so the list shows whatever is placed in
 * that list.
 */
package com.albelix.mfClass;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.home.MainActivity;
import com.albelix.module.MFBookingModule;
import com.albelix.module.Module;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AuthFlowHandler;
import app.state.FlagHolder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.NotificationPayload;
import com.albelix.utils.RecyclerTouchListener;
import com.albelix.utils.RegionResolver;

import adapters.ItemAdapter;
import app.api.callback.SectionTabSelectedListener;
import listeners.TabTouchListener;
import mfapi.BookingsRequest;
import app.signature.SignatureUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MFBookingsListViewActivity extends MFScheduleBaseActivity {

    /**
     * Created in onCreate with ItemAdapter(2); its items list is replaced by adapterItems before
     * the first refresh.
     */
    public ItemAdapter adapter;
    public ArrayList bookings = new ArrayList();
    public ArrayList pastBookings = new ArrayList();
    /**
     * Final and handed to the adapter as its items, so entries must be changed inside this list;
     * assigning a new list here would leave the adapter showing the old one.
     */
    public final ArrayList adapterItems = new ArrayList();
    public RecyclerView recyclerView;
    /**
     * Set true just before a request executes; while it is true, loadBookings returns at once, so
     * repeated refresh triggers cannot start overlapping requests.
     */
    public boolean requestInFlight = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FlashMessage flashMessage;
    public TabLayout tabLayout;
    /**
     * loadBookings treats 0 as the upcoming window and any other value as the past window, and
     * sends the value as request.past.
     */
    public int showPast = 0; //0 = upcoming 1 = past booking
    /**
     * Filled from the deep link's "function" query parameter in onCreate and cleared by
     * showBookingDialog.
     */
    public String functionName = "";
    /**
     * Filled from the deep link's "eventId" query parameter and passed to the booking popup.
     */
    public String eventId = "";
    /**
     * Read from the "isFromCartAfterPaymentSuccess" extra, which the cart screen sets when its
     * success action navigates here.
     */
    public Boolean fromCartAfterPayment = false;

    public final SignatureUtils pendingQueue = new SignatureUtils(8);

    @Override
    public final Module getModule() {
        return (MFBookingModule) super.getModule();
    }

    public final MFBookingModule getBookingModule() {
        return (MFBookingModule) super.getModule();
    }

    /**
     * Delegates error notifications to the shared AuthFlowHandler, with the flag argument set to
     * true.
     */
    @Override
    public final void onErrorMessage(NotificationPayload payload) {
        AuthFlowHandler.getInstance().handleAction(payload, true);
    }

    /**
     * Builds a BookingsRequest for a date window and executes it. The upcoming window runs from
     * now to now plus the module's until-midnight days, or 730 days when the module is missing or
     * the value is 0 or less. The past window runs from now minus the past-midnight days, or 14,
     * up to now. Example: pastMidnightDays 30 gives the 30 days ending now, and 0 falls back to
     * 14.
     */
    public final void loadBookings(boolean showProgress) {
        if (requestInFlight == true) {
            return;
        }

        try {

            if (showProgress == true) {
                showLoading();
            }

            BookingsRequest request = new BookingsRequest(new BookingsListCallbacks(this));

            // Both ends are formatted as UTC timestamps with milliseconds and a literal Z; the
            // English locale keeps the digits ASCII whatever the device language is.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (showPast == 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.add(Calendar.DAY_OF_MONTH, getBookingModule() != null && getBookingModule().getUntilMidnightDays() > 0 ? getBookingModule().getUntilMidnightDays() : 730);
                request.from = df.format(new Date());
                request.to = df.format(calendar.getTime());
            } else {
                Calendar calendarBefore = Calendar.getInstance();
                calendarBefore.setTime(new Date());
                calendarBefore.add(Calendar.DAY_OF_MONTH, -(getBookingModule() != null && getBookingModule().getPastMidnightDays() > 0 ? getBookingModule().getPastMidnightDays() : 14));
                Calendar calendarAfter = Calendar.getInstance();
                calendarAfter.setTime(new Date());
                request.from = df.format(calendarBefore.getTime());
                request.to = df.format(calendarAfter.getTime());
            }
            // Raised only after the request is fully built, so a NullPointerException while
            // building leaves it false and a later call can try again.
            requestInFlight = true;
            request.past = showPast;
            request.execute();

        } catch (NullPointerException npe) {

        }
    }

    /**
     * Shows the loading view and opens the booking popup with this activity, the source type, the
     * booking module and the deep-link eventId; exceptions are swallowed.
     */
    public final void showBookingDialog() {

        try {
            showLoading();
            MFBookingPopupFragment dialogFragment = new MFBookingPopupFragment();
            Integer sourceType = getSourceInfo().getSourceType();
            dialogFragment.activity = this;
            dialogFragment.sourceType = sourceType;
            dialogFragment.bookingModule = getBookingModule();
            dialogFragment.eventId = this.eventId;
            functionName = "";
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());


        } catch (Exception ex) {
        }

    }

    //region Overrides

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 14 reloads only if the shared FlagHolder asks for a refresh. Code 112 with result 5
        // hides the flash message and reloads; any other result shows the not-logged-in message
        // with a login button. The trailing checks reload again for 14 with result 24 and for any
        // result 5. When a reload has already started above, requestInFlight makes that second
        // loadBookings return at once.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 14) {
            if (FlagHolder.instance.refreshNeeded == true) {
                loadBookings(true);
            }

        } else if (requestCode == 112) {
            if (resultCode == 5) {
                flashMessage.hide(false);
                loadBookings(true);
            } else {
                try {
                    flashMessage.setTitleText(getString(R.string.gs_activity_booking_list_not_logged_in_error_description));
                    // The subtitle is cleared and hidden so the flash message shows only the title
                    // and the login button.
                    flashMessage.subTitleView.setText(null);
                    flashMessage.subTitleView.setVisibility(View.GONE);
                    flashMessage.setButtonText(getString(R.string.gs_activity_login_title));
                    flashMessage.setOnButtonClickListener(new BookingItemClickListener(this));
                    flashMessage.hideButtonIcon();
                    flashMessage.show();

                } catch (Exception exception) {

                }
            }
        }

        if (requestCode == 14 && resultCode == 24) {
            loadBookings(true);
        } else if (resultCode == 5) {
            loadBookings(true);
        }
    }

    @Override
    public final void onBackPressed() {

        // Only an entry flagged by the cart after a successful payment is routed to MainActivity
        // here. Any other entry uses the default back handling.
        if (this.fromCartAfterPayment) {

            Intent upIntent = new Intent(MFBookingsListViewActivity.this, MainActivity.class);
            startActivity(upIntent);

        } else {
            super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the module-open value is already in place while the
        // base activity's setup runs.
        this.pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        try {
            Intent i = getIntent();
            // Defaults to false when the extra is absent, which keeps the default back handling.
            fromCartAfterPayment = i.getBooleanExtra("isFromCartAfterPaymentSuccess", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.mf_my_bookings_list_activity);
        if (getModule() != null && ((MFBookingModule) getModule()).getName() != null) {
            setTitle(((MFBookingModule) getModule()).getName());
        }

        RegionResolver.applyRegion(this, Boolean.TRUE);

        setupToolbar();

        findViewById(R.id.group_by).setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        if(this.deepLinkInfo != null) {
            String url = this.deepLinkInfo.getAppUrl();
            try {
                // getQueryParameter returns null for a missing parameter, so eventId and
                // functionName can end up null instead of their empty defaults.
                Uri parsedUri = Uri.parse(url);
                this.eventId = parsedUri.getQueryParameter("eventId");
                this.functionName = parsedUri.getQueryParameter("function");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ItemAdapter(2);
        adapter.items = new ArrayList();

        // Bound with an empty list first, then switched to adapterItems and refreshed so the list
        // starts empty until data arrives.
        recyclerView.setAdapter(adapter);
        adapter.items = adapterItems;
        adapter.refresh();

        swipeRefreshLayout = findViewById(R.id.swipe_container);
        // Pull-to-refresh reports to the same BookingsListCallbacks type that receives the request
        // results.
        swipeRefreshLayout.setOnRefreshListener(new BookingsListCallbacks(this));
        applySwipeRefreshColors(swipeRefreshLayout);

        flashMessage = findViewById(R.id.flash_message);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new BookingItemClickListener(this)));
        tabLayout = findViewById(R.id.group_by);
        tabLayout.setBackgroundColor(GSSessionManager.getInstance().getPrimaryColor());
        tabLayout.setTabTextColors(GSSessionManager.getInstance().getAccentColor(),
                GSSessionManager.getInstance().getAccentColor());
        tabLayout.setSelectedTabIndicatorColor(GSSessionManager.getInstance().getAccentColor());

        try {
            // The tab views are the children of the TabLayout's first child strip, and each one
            // gets a TabTouchListener; a missing child raises NullPointerException, which is
            // caught, and the tabs then go without the listener.
            ViewGroup vg = (LinearLayout) tabLayout.getChildAt(0);
            int vgTabCount = vg.getChildCount();
            for (int j = 0; j < vgTabCount; j++) {
                View vgTab = vg.getChildAt(j);
                vgTab.setOnTouchListener(new TabTouchListener(this, 1));
            }
        } catch (NullPointerException npe) {

        }

        // Tab selection changes are handed to SectionTabSelectedListener.
        tabLayout.addOnTabSelectedListener(new SectionTabSelectedListener(this, 3));


        // The first load shows the progress view and runs only after every view and listener above
        // is bound.
        loadBookings(true);
        this.flashMessage = (FlashMessage) this.findViewById(R.id.flash_message);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow takes the same path as the back button, including the route to MainActivity
        // after a cart payment.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
