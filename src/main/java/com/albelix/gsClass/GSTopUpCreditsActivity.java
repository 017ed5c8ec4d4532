package com.albelix.gsClass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.billing.ActionClickListener;
import app.client.DispatchHolder;
import app.client.MultiHandler;
import app.fentelor.ScheduleBookingBase;
import app.ralrilix.GSBaseRequest;
import app.session.AppSession;

import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.WalletState;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

import network.AsyncCallback;

import org.json.JSONObject;

/**
 * The member's GS cashless wallet and the credit top-ups on offer (opened from a class's details,
 * MFActivityScheduleDetail.didClickOnTopUp). loadCredits reads the wallet (MultiHandler 18 ->
 * ResponseRunnable 3, which shows the balance and asks for the top-ups, DispatchHolder ->
 * ResponseRunnable 5 / 6); a tapped top-up is confirmed (ActionClickListener) and paid in
 * GSActivityPayment. The wallet url (/api/getprofile) and the top-up payment url are inferred from
 * the sibling GS urls (/api/gettopups, /api/token): the tree shows neither.
 */
public class GSTopUpCreditsActivity extends ScheduleBookingBase {

    public WalletState wallet;
    public TopUpAdapter topUpAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    /** Callback of the top-up list (ResponseRunnable 5 / 6 read it back). */
    public DispatchHolder dispatchHolder;
    /** The top-up the member chose and confirmed (a JSON row of /api/gettopups). */
    public JSONObject selectedTopUp;
    /** The details' item the top-up was opened for; the payment page reports on it. */
    public com.albelix.gsClass.modal.FenteLorItem scheduleItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_topup_credits_activity);
        setTitle(getString(R.string.gs_topup_credits_title));
        scheduleItem = (com.albelix.gsClass.modal.FenteLorItem) org.parceler.Parcels.unwrap(getIntent().getParcelableExtra("FenteLorItem.PARCEL_KEY"));
        dispatchHolder = new DispatchHolder(this, 5);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        topUpAdapter = new TopUpAdapter(this);
        recyclerView.setAdapter(topUpAdapter);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new app.fentelor.TopUpCallbacks(this));
        loadCredits();
    }

    /** Reads the member's wallet; its answer then loads the top-ups. */
    public void loadCredits() {
        swipeRefresh.setRefreshing(true);
        flashMessage.hide(true);
        WalletRequest request = new WalletRequest(new MultiHandler(this, 18));
        request.providerId = getModule() != null ? getModule().getProviderIdAsString() : null;
        request.execute();
    }

    /** Analytics event of a request of this screen, with the member and module parameters. */
    public EventRecorder createRequestRecorder(GSBaseRequest request) {
        return applyRequestParams(request);
    }

    /** Shows the error in the flash message, with a retry that loads the wallet again. */
    public static void showError(GSTopUpCreditsActivity activity, String title, String message) {
        activity.flashMessage.setTitleText(title);
        activity.flashMessage.setSubTitleText(message);
        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
        activity.flashMessage.setOnButtonClickListener(new app.fentelor.TopUpCallbacks(activity));
        activity.flashMessage.show();
    }

    /** A top-up was tapped: asks to confirm; the confirm button runs startTopUp. */
    public void confirmTopUp(JSONObject topUp) {
        selectedTopUp = topUp;
        new AlertDialog.Builder(this)
                .setTitle(topUp.optString("name", ""))
                .setMessage(R.string.gs_topup_confirm_message)
                .setPositiveButton(R.string.YES, new ActionClickListener(this, -1))
                .setNegativeButton(R.string.NO, null)
                .show();
    }

    /** Pays the confirmed top-up in the GS payment page (its url carries topUpId). */
    public void startTopUp() {
        if (selectedTopUp == null) {
            return;
        }
        String url = selectedTopUp.optString("paymentUrl", null);
        if (url == null) {
            url = AppSession.getInstance().getBaseUrl() + "/topup?topUpId=" + selectedTopUp.optString("id");
        }
        GSActivityPayment.launch(this, url, getModule(), scheduleItem, 0);
    }

    /** The payment page ended (paid or aborted): the wallet is read again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21) {
            loadCredits();
        }
    }

    /** The member's wallet (GS user profile); the callback gets the WalletState. */
    public static final class WalletRequest extends GSBaseRequest {
        WalletRequest(AsyncCallback callback) {
            super(callback);
            this.url = AppSession.getInstance().getBaseUrl() + "/api/getprofile";
            this.authMode = AUTHMODE_TOKEN;
        }

        @Override
        public void handleSuccessResponse(JSONObject responseJSON) {
            super.handleSuccessResponse(responseJSON);
            if (getError().getCode() != 0) {
                handleErrorResponse(getError());
                return;
            }
            if (callback != null) {
                callback.onSuccess(this, new WalletState(responseJSON));
            }
        }
    }

    /** The top-ups on offer (JSON rows: name, price): a tap asks to buy that top-up. */
    public static final class TopUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final GSTopUpCreditsActivity activity;
        public ArrayList items = new ArrayList();

        public TopUpAdapter(GSTopUpCreditsActivity activity) {
            this.activity = activity;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            JSONObject topUp = (JSONObject) items.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(topUp.optString("name", ""));
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(topUp.optString("price", ""));
            holder.itemView.setOnClickListener(view -> activity.confirmTopUp(topUp));
        }
    }
}
