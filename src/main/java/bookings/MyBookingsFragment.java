/*
 * Shows the member's bookings in one of two ways, chosen in onCreateView. A v2 module of type
 * SESSION or GS2_LIST gets the Compose my-bookings graph; any other module gets a button over a
 * pull-to-refresh list built in code. Only the list path loads data itself: onViewCreated starts
 * loadBookings, which sends a fresh BookingsRequest, and the answer comes back through onSuccess
 * or onFailure on this fragment. The bookings field holds the rows the adapter draws, and the
 * request field carries the current member filter from one reload to the next.
 */
package bookings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.login.ui.ClickDispatcher;
import app.member.MemberProfile;
import app.paging.PagedRequest;
import app.session.AppSession;
import app.store.UserStore;

import com.albelix.bettergll.R;
import com.albelix.module.Module;
import com.albelix.utils.BaseFragment;
import com.albelix.v2.mybookings.ui.BookingsNavigationKt;
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelFactory;
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelImpl;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONObject;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * The member's GS bookings. The filter button (ClickDispatcher 6) switches between all the
 * account's bookings and the member's own: it sets request.bookingFilter to getMyBookingsFilter(),
 * or null for all, and reloads. The list url ({base}/api/getbookings) and its "memberId" filter
 * param follow the other GS list requests (inferred).
 */
public class MyBookingsFragment extends BaseFragment implements AsyncCallback {
    public boolean myBookingsOnly;
    public Button filterButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    /**
     * Holds the filter between loads. This first instance is never sent, and its null filter means
     * the first load asks for all bookings.
     */
    public BookingsRequest request = new BookingsRequest(this);
    public final ArrayList<JSONObject> bookings = new ArrayList<>();
    /**
     * Draws straight from the bookings field, so every change to that list must be followed by a
     * notify call.
     */
    private final BookingRowsAdapter adapter = new BookingRowsAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Module v2Module = getModule();
        if (v2Module != null && (v2Module.getType() == Module.ModuleType.SESSION || v2Module.getType() == Module.ModuleType.GS2_LIST)) {
            // a v2 module's bookings: the my-bookings graph (BookingsNavigation) with its view model
            MyBookingsViewModelImpl viewModel = new ViewModelProvider(this, new MyBookingsViewModelFactory(v2Module)).get(MyBookingsViewModelImpl.class);
            ComposeView composeView = new ComposeView(inflater.getContext());
            composeView.setContent((composer, changed) -> {
                BookingsNavigationKt.openSessionDetail(v2Module, viewModel, composer, 0);
                return Unit.INSTANCE;
            });
            // Returning here leaves swipeRefreshLayout null, which onViewCreated uses to skip the
            // list load.
            return composeView;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        filterButton = new Button(inflater.getContext());
        filterButton.setText(R.string.gs_tab_my_bookings);
        filterButton.setOnClickListener(new ClickDispatcher(this, 6));
        root.addView(filterButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        swipeRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.addView(recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::loadBookings);
        // Height 0 with weight 1 lets the list take all the height left under the button.
        root.addView(swipeRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (swipeRefreshLayout == null) {
            return;
        }
        // The spinner is shown before the first load; onSuccess and onFailure both turn it off.
        swipeRefreshLayout.setRefreshing(true);
        loadBookings();
    }

    /** The member id the "my bookings" filter sends: the signed-in GS member of this module's provider. */
    public String getMyBookingsFilter() {
        Module module = getModule();
        MemberProfile user = module != null ? UserStore.getUserByProviderId(module.getProviderIdAsString()) : null;
        // With no module, or no stored member for its provider, the filter is null, which
        // loadBookings treats as all bookings.
        return user != null ? user.getMemberId() : null;
    }

    /** Asks for the bookings again with the current filter (a request runs once, so a new one is sent). */
    public void loadBookings() {
        BookingsRequest next = new BookingsRequest(this);
        // Each reload builds a new request but copies the filter, so a pull-to-refresh keeps the
        // all-or-mine choice.
        next.bookingFilter = request.bookingFilter;
        Module module = getModule();
        next.providerId = module != null ? module.getProviderIdAsString() : null;
        next.url = AppSession.getInstance().getBaseUrl() + "/api/getbookings";
        // Only a set filter adds the memberId param: filter "123" sends memberId=123, while null
        // sends no param.
        if (next.bookingFilter != null) {
            next.addParam("memberId", next.bookingFilter);
        }
        // Stored before execute, so a later reload or filter switch reads the filter of this
        // request.
        request = next;
        next.execute();
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object result) {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, and the answer is then dropped.
        if (activity == null) {
            return;
        }
        // The list and spinner are changed on the UI thread, since the callback is not relied on
        // to arrive there.
        activity.runOnUiThread(() -> {
            // The new rows replace the old ones rather than adding to them.
            bookings.clear();
            bookings.addAll((ArrayList<JSONObject>) result);
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError error) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // On failure the rows already shown stay; only the spinner stops.
        activity.runOnUiThread(() -> swipeRefreshLayout.setRefreshing(false));
    }

    /** The bookings list request: the callback gets the "bookings" rows as JSONObjects. */
    public static final class BookingsRequest extends PagedRequest {
        /** Member id whose bookings are asked for; null for all the account's bookings. */
        public String bookingFilter;

        public BookingsRequest(AsyncCallback callback) {
            super(callback, 0);
        }

        @Override
        protected String listKey() {
            return "bookings";
        }
    }

    /** One row per booking: the activity's name and the booking's start time. */
    private final class BookingRowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return bookings.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform two-line row gives the text1 and text2 views filled below.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            JSONObject booking = bookings.get(position);
            JSONObject activity = booking.optJSONObject("activity");
            // The name comes from a nested "activity" object when the row has one, else from the
            // row's own "name", else empty; {"activity":{"name":"Yoga"}} shows Yoga. A missing
            // startTime leaves the second line empty.
            String name = activity != null ? activity.optString("name", "") : booking.optString("name", "");
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(name);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(booking.optString("startTime", ""));
        }
    }
}
