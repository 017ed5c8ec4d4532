package com.albelix.legend;

import app.api.callback.DeepLinkUtils;
import app.api.callback.LegendPaymentOwner;
import requests.CartRequest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiRequestData;

import app.api.callback.LegendPaymentCallbacks;
import app.dispatch.AccountActions;
import app.member.MemberProfile;
import app.session.AppSession;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.CartSummary;
import com.albelix.legend.modal.PaymentCard;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

import payment.PaymentCardAdapter;

import java.util.ArrayList;

/**
 * Pays the member's Legend cart with a saved card: lists the cards (LegendPaymentCallbacks 0 ->
 * ResponseTask 16/17), adds a card in a web page (LegendPaymentCallbacks 1 -> ResponseTask 20/21),
 * removes one (AccountActions -> f1_2 20 / ResponseTask 22) and pays with the selected one. The
 * card and payment urls below the Legend base (/paymentcards, /orders/{cartId}/payments/card) are
 * inferred from the sibling order urls (/orders/{orderId}/payments/creditnote).
 */
public class LegendPaymentActivity extends LegendScheduleBaseActivity {
    /** Request code of the add-card web page (ResponseTask 20). */
    public static final int ADD_CARD_REQUEST_CODE = 23;

    /** Where the payment flow is. */
    public enum PaymentStep { GetCart, GetPaymentCards, Pay, GetSession }

    /** What performAction does. */
    public enum Action { pay, removeCard, addCard }

    public CartSummary cart;
    public ArrayList cards = new ArrayList();
    public PaymentCardAdapter adapter;
    public RecyclerView recyclerView;
    public PaymentCard selectedCard;
    public int selectedCardIndex = -1;
    public Action action = Action.pay;
    public PaymentStep paymentState = PaymentStep.GetPaymentCards;
    public FlashMessage flashMessage;
    public SwipeRefreshLayout swipeContainer;
    /** The same SwipeRefreshLayout as swipeContainer, under the names the callbacks use. */
    public SwipeRefreshLayout swipeRefresh;
    public SwipeRefreshLayout swipeRefreshLayout;
    public boolean creditPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_payment_activity);
        setTitle(getString(R.string.payment_page_title));
        cart = (CartSummary) Parcels.unwrap(getIntent().getParcelableExtra("CartSummary.PARCEL_KEY"));
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PaymentCardAdapter(this);
        adapter.items = cards;
        recyclerView.setAdapter(adapter);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh = swipeContainer;
        swipeRefreshLayout = swipeContainer;
        swipeContainer.setOnRefreshListener(this::reloadData);
        Button payButton = (Button) findViewById(R.id.pay_button);
        if (payButton != null) {
            payButton.setOnClickListener(v -> {
                action = Action.pay;
                performAction();
            });
        }
        swipeContainer.setRefreshing(true);
        paymentState = PaymentStep.GetCart;
        showPaymentState();
    }

    /** Runs the step paymentState names: the cart is fetched (FetchCartSuccess), then the cards loaded. */
    public void showPaymentState() {
        switch (paymentState) {
            case GetCart: {
                CartRequest request = new CartRequest(AppSession.getInstance().getApiToken(), new LegendPaymentOwner(this, 0));
                request.providerId = getModule().getProviderIdAsString();
                request.send();
                break;
            }
            case GetPaymentCards:
                loadData();
                break;
            default:
                showNextState();
                break;
        }
    }

    /** The cart is paid: the flow ends and the caller gets the result set. */
    public void showNextState() {
        finish();
    }

    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_CARD_REQUEST_CODE) {
            // A card may have been added in the web page.
            reloadData();
        }
    }

    /** The login that loadData asked for succeeded (the base's result for request 112): the cards load. */
    @Override
    public void loginWithUser(MemberProfile profile) {
        super.loginWithUser(profile);
        reloadData();
    }

    /** Loads the member's saved cards. */
    public void loadData() {
        if (!hasLoggedInUser()) {
            swipeContainer.setRefreshing(false);
            openLogin();
            return;
        }
        paymentState = PaymentStep.GetPaymentCards;
        CardsRequest request = new CardsRequest(AppSession.getInstance().getApiBaseUrl() + "/paymentcards",
                new LegendPaymentCallbacks(this, 0));
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    public void reloadData() {
        flashMessage.hide(true);
        selectedCard = null;
        loadData();
    }

    /** Shows the loaded cards (ResponseTask 16/17). */
    public static void showPaymentCards(LegendPaymentActivity activity) {
        activity.adapter.items = activity.cards;
        activity.adapter.notifyDataSetChanged();
        activity.selectedCard = null;
        for (Object o : activity.cards) {
            if (((PaymentCard) o).selected) {
                activity.selectedCard = (PaymentCard) o;
            }
        }
        activity.recyclerView.setVisibility(View.VISIBLE);
    }

    /** A row was tapped: the "add a new card" row asks for a card page, any other row is selected. */
    public void onCardClicked(int position) {
        if (position < 0 || position >= cards.size()) {
            return;
        }
        PaymentCard card = (PaymentCard) cards.get(position);
        if ("-1".equals(card.id)) {
            action = Action.addCard;
            performAction();
            return;
        }
        for (Object o : cards) {
            ((PaymentCard) o).selected = false;
        }
        card.selected = true;
        selectedCard = card;
        selectedCardIndex = position;
        adapter.notifyDataSetChanged();
    }

    /** Runs action: pay with selectedCard, remove the card at selectedCardIndex, or add a card. */
    public void performAction() {
        switch (action) {
            case removeCard: {
                PaymentCard card = (PaymentCard) cards.get(selectedCardIndex);
                showProgress();
                CardsRequest request = new CardsRequest(AppSession.getInstance().getApiBaseUrl() + "/paymentcards/" + card.id,
                        new AccountActions(0, null, this));
                request.method = RequestInfo.DELETE;
                request.providerId = getModule().getProviderIdAsString();
                request.send();
                break;
            }
            case addCard: {
                showProgress();
                CardsRequest request = new CardsRequest(AppSession.getInstance().getApiBaseUrl() + "/paymentcards/new",
                        new LegendPaymentCallbacks(this, 1));
                request.providerId = getModule().getProviderIdAsString();
                request.send();
                break;
            }
            default: {
                if (selectedCard == null || cart == null) {
                    showAlert(getString(R.string.payment_page_title), getString(R.string.payment_page_info_header), null);
                    return;
                }
                pay();
                break;
            }
        }
    }

    private void pay() {
        paymentState = PaymentStep.Pay;
        showProgress();
        String cartId = cart.cartId != null ? cart.cartId : cart.id;
        CardsRequest request = new CardsRequest(AppSession.getInstance().getApiBaseUrl() + "/orders/" + cartId + "/payments/card",
                new DeepLinkUtils(this));
        request.method = RequestInfo.POST;
        request.addParam("cardId", selectedCard.id);
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    /**
     * Legend request of the payment screen: a card list answer ("data" array) becomes an ArrayList
     * of PaymentCard, a url answer ("url") a String, anything else the request itself.
     */
    static final class CardsRequest extends ApiRequestData {
        CardsRequest(String url, AsyncCallback callback) {
            super(callback);
            this.url = url;
            this.method = GET;
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            this.response = response;
            Object result = this;
            JSONArray data = response.optJSONArray("data");
            if (data != null) {
                ArrayList<PaymentCard> list = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json = data.optJSONObject(i);
                    if (json != null) {
                        PaymentCard card = new PaymentCard();
                        card.id = json.optString("id", null);
                        card.selected = json.optBoolean("isDefault", false);
                        list.add(card);
                    }
                }
                result = list;
            } else if (response.has("url")) {
                result = response.optString("url");
            }
            if (callback != null) {
                callback.onSuccess(this, result);
            }
        }
    }
}
