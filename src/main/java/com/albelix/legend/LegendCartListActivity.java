/*
 * Shows the member's Legend cart as a pull-to-refresh list and lets them apply or remove a credit
 * note and then check out. loadCart sends a CartRequest with a CartFlashCallback bound to this
 * activity. The static updateCartViews, applyCredit and showCreditSuccessDialog take the activity
 * and read its public cart field to set the credit strip, the dialogs and the checkout button.
 * Checkout opens LegendPaymentActivity for request code 22 while a balance is owed, and otherwise
 * sends a CheckoutRequest straight away. A successful payment closes this screen, returning to My
 * Bookings when the screen was opened from there.
 */
package com.albelix.legend;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.callback.CartCallback;
import app.api.callback.CartFlashCallback;
import app.api.callback.CreditNoteClickListener;
import app.api.callback.DialogClickListener;
import app.feed.ActionRunnable;
import app.legend.ui.CartAdapter;
import app.session.AppSession;
import com.albelix.bettergll.R;
import com.albelix.legend.modal.CartSummary;
import com.albelix.legend.modal.LegendPayment;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlagHolder;
import com.albelix.utils.FlashMessage;
import app.member.MemberProfile;
import api.ApiRequestData;
import requests.CartRequest;
import requests.CheckoutRequest;
import sync.SyncHolder;

import java.util.ArrayList;

public class LegendCartListActivity extends LegendScheduleBaseActivity {

    public RecyclerView recyclerView;
    public CartAdapter adapter;
    public SwipeRefreshLayout swipeContainer;

    public static final int defaultFlag = 0;
    public FlashMessage flashMessage;
    public Dialog dialog;
    /**
     * Only ever assigned false in this class, by applyCredit and showCreditSuccessDialog.
     */
    public boolean creditPending = false;
    /**
     * Boxed Boolean filled in onCreate from the isFromMyBookings extra, then unboxed in
     * onActivityResult and in the home-button handler.
     */
    public Boolean fromMyBookings;
    /**
     * Read only by the home button, and nothing in this class changes it from false.
     */
    public Boolean returnToBookings = false;
    /**
     * Last cart received, or null before one arrives; updateCartViews hides the checkout button
     * while it is null.
     */
    public CartSummary cart = null;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.legend_cart_list_activity);

        this.setTitle(getString(R.string.legend_cart_header));

        getIntent().getStringExtra("GS_LIST_RESERVATION_ITEM_PARCEL_KEY");

        try {
            // getBooleanExtra returns the default false when the extra is missing.
            fromMyBookings = getIntent().getBooleanExtra("isFromMyBookings", false);
        } catch (Exception ex) {
        }


        AppUtils.setKeepScreenOn(this, true);

        setupToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells RecyclerView that item changes never change the list view's own size, so it can
        // skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        MemberProfile mfUser = findUser();
        LegendModule backendModule = (LegendModule) module;
        // The adapter is wired by direct field assignment: an empty item list, the app instance,
        // this activity as context and listener, the Legend module and the member found by
        // findUser.
        CartAdapter cartAdapter = new CartAdapter(1);
        cartAdapter.items = new ArrayList<>();
        cartAdapter.appData = App.instance;
        cartAdapter.context = this;
        cartAdapter.module = backendModule;
        cartAdapter.user = mfUser;
        adapter = cartAdapter;
        cartAdapter.listener = this;
        recyclerView.setAdapter(cartAdapter);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        // Pull-to-refresh only sends another cart request; this listener does not touch the
        // spinner.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCart();
            }
        });

        // Posting the runnable defers it until the swipe container's message queue runs, after the
        // view has been attached and laid out.
        swipeContainer.post(new ActionRunnable(this, 13));

        applyRefreshStyle(swipeContainer);


        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Button checkoutBtn = findViewById(R.id.pay_button);
        checkoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                didClickCheckoutButton(view);
            }
        });

        Button creditBtn = findViewById(R.id.credit_button);
        creditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                didClickCreditButton(view);
            }
        });

        loadCart();
    }

    @Override
    public final void loginWithUser(MemberProfile profile) {

        super.loginWithUser(profile);

        // After the base class has stored the login, pending items are cleared, group bookings are
        // synced and the menu is rebuilt. The flash prompt and spinner are then dismissed before
        // the cart is fetched for the new member.
        App.instance.clearPendingItems();

        syncContactGroupBookings();

        invalidateOptionsMenu();
        flashMessage.hide(true);
        hideLoading();

        loadCart();
    }

    /**
     * With a positive balance the payment screen opens for request code 22, and onActivityResult
     * handles its result. With a zero or negative balance the order is confirmed at once by a
     * CheckoutRequest marked Active, which answers to CartCallback. For example, a balance of
     * 12.50 opens payment, while a balance of 0 after a credit has covered it checks out directly.
     */
    public void didClickCheckoutButton(View view) {

        if (cart.getBalance() > 0) {
            Intent intent = new Intent(this, LegendPaymentActivity.class);
            putCartExtras(intent);
            startActivityForResult(intent, 22);
        } else {
            showLoading();

            CheckoutRequest request = new CheckoutRequest(AppSession.getInstance().getApiToken(), cart.cartId,
                    new CartCallback(this, 2));
            request.putString("orderStatus", "Active");
            request.providerId = getModule().getProviderIdAsString();
            request.send();
        }

    }

    /** The payment screen gets the cart and this screen's module and source. */
    public final void putCartExtras(Intent intent) {
        // Parceler's wrap makes the CartSummary Parcelable so it can travel in the intent.
        intent.putExtra("CartSummary.PARCEL_KEY", org.parceler.Parcels.wrap(CartSummary.class, cart));
        putLegendExtras(intent);
    }

    public void didClickCreditButton(View view) {
        // Showing a dialog on a finishing or destroyed activity fails with a window error, so the
        // method returns early instead.
        if(isFinishing() || isDestroyed()) {
            return;
        }

        // The dialog offered depends on the cart: remove when a credit is applied, apply
        // otherwise. The YES listeners pass 1 for remove and 0 for apply to
        // CreditNoteClickListener, and the apply dialog has a title but no message.
        if (cart.isCreditApplied()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.legend_remove_credit_title)
                    .setMessage(R.string.legend_remove_credit_message)
                    .setPositiveButton(R.string.YES, new CreditNoteClickListener(this, 1))
                    .setNegativeButton(R.string.NO, new DialogClickListener(14))
                    .show();

        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.legend_apply_credit_confirm_title)
                    .setMessage((String) null)
                    .setPositiveButton(R.string.YES, new CreditNoteClickListener(this, 0))
                    .setNegativeButton(R.string.NO, new DialogClickListener(2))
                    .show();
        }
    }


    public final void loadCart() {
        // Uses the session's API token and this module's provider id; the reply goes to
        // CartFlashCallback, not back to this method.
        ApiRequestData request = new CartRequest(AppSession.getInstance().getApiToken(), new CartFlashCallback(this));
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }


    /**
     * Turns the flash message into a login prompt: it sets a global flag, hides the spinner and
     * adds a button whose listener is a CartFlashCallback on this activity.
     */
    public final void showNotLoggedIn() {

        FlagHolder.INSTANCE.flagB = true;
        hideLoading();

        flashMessage.hide(false);

        // Any exception while filling in the prompt is swallowed, so this method never throws from
        // here.
        try {
            flashMessage.setTitleText(getString(R.string.legend_cart_not_logged_in_error_description));
            flashMessage.setButtonText(getString(R.string.gs_activity_login_title));
            flashMessage.setOnButtonClickListener(new CartFlashCallback(this));
            flashMessage.hideButtonIcon();
            flashMessage.show();
        }catch (Exception ex) {
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // For request code 23 the cart is reloaded only when the shared sync state asks for a
        // refresh, with the spinner turned on first.
        if (requestCode == 23) {
            if (SyncHolder.state.refreshNeeded) {
                swipeContainer.setRefreshing(true);
                loadCart();
            }
        }

        if (requestCode == 22) {
            // A completed payment ends this screen. When the screen came from My Bookings, that
            // screen is brought forward with CLEAR_TOP and SINGLE_TOP, which reuses the existing
            // instance and drops the screens above it; otherwise the caller gets RESULT_OK. Any
            // other result code leaves the cart open.
            if (fromMyBookings && resultCode == RESULT_OK) {
                Intent intent = new Intent(LegendCartListActivity.this, MyBookingsListViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else if (resultCode == RESULT_OK) {

                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    /**
     * Maps cart state onto the credit strip and the checkout button. The credit row shows a remove
     * label and the first applied payment's amount when credit is applied. It shows an apply label
     * and the first available payment's usable value when unapplied credit exists and a balance is
     * owed. Otherwise it is hidden; for example, unapplied credit on a zero balance hides the row.
     */
    public static void updateCartViews(LegendCartListActivity activity) {
        RelativeLayout credit = activity.findViewById(R.id.credit_view);
        TextView creditText = activity.findViewById(R.id.credit_text);
        Button creditButton = activity.findViewById(R.id.credit_button);
        Button checkoutButton = activity.findViewById(R.id.pay_button);
        if (activity.cart == null) {
            // With no cart only the checkout button is hidden, and the credit views keep whatever
            // state they had.
            checkoutButton.setVisibility(View.INVISIBLE);
            return;
        }
        CartSummary cart = activity.cart;

        if (cart.hasCredit()) {
            credit.setVisibility(View.VISIBLE);
            if (cart.isCreditApplied()) {
                creditButton.setText(activity.getString(R.string.legend_remove_credit_button_text));
                // Requires appliedPayments to hold at least one entry whenever isCreditApplied is
                // true.
                creditText.setText(String.format(activity.getString(R.string.legend_remove_credit_text),
                        cart.formatAmount(((LegendPayment) cart.appliedPayments.get(0)).amount)));
            } else {
                if (cart.getBalance() > 0) {
                    creditButton.setText(activity.getString(R.string.legend_apply_credit_button_text));
                    creditText.setText(String.format(activity.getString(R.string.legend_apply_credit_text),
                            cart.formatAmount(((LegendPayment) cart.availablePayments.get(0)).getUseableValue())));
                } else {
                    credit.setVisibility(View.GONE);
                }
            }
        } else {
            credit.setVisibility(View.GONE);
        }

        // A balance of 20 gives the pay text followed by " ( ", the formatted 20 and " ) ". A zero
        // or negative balance shows the plain checkout text.
        if (cart != null && cart.getBalance() > 0) {
            String balanceStr = cart.formatAmount(cart.getBalance());
            checkoutButton.setText(activity.getString(R.string.legend_pay_text) + " ( " + balanceStr + " ) ");
        } else {
            checkoutButton.setText(activity.getString(R.string.legend_checkout_text));
        }
        // An empty cart hides the button whatever its label says.
        if (cart.items.size() == 0) {
            checkoutButton.setVisibility(View.INVISIBLE);

        } else {
            checkoutButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cart reloaded after a credit note was applied (creditPending, set by the credit
     * request's success): the credit dialog is shown over the new balance. Without a cart (the
     * reload failed) only the pending flag is cleared.
     */
    public static void applyCredit(LegendCartListActivity activity) {
        if (activity.cart == null) {
            activity.creditPending = false;
            return;
        }
        showCreditSuccessDialog(activity);
    }

    /**
     * A cart request answered 1013 (the Legend session expired): the stored Legend login of this
     * module's provider is dropped, as GS requests do on INVALID_LOGIN, and the not-logged-in
     * prompt is shown.
     */
    public final void onSessionExpired() {
        // With no module or no provider id nothing is cleared, but the spinner still stops and the
        // prompt still appears.
        String providerId = getModule() != null ? getModule().getProviderIdAsString() : null;
        if (providerId != null) {
            // Both the stored provider login and the cached member for that provider are removed.
            AppUtils.clearProviderLogin(providerId, null);
            app.store.UserStore.removeUserByProvider(providerId);
        }
        swipeContainer.setRefreshing(false);
        showNotLoggedIn();
    }

    /** The flash message button: without a Legend login it opens the login, else the cart loads again. */
    public final void retryLoading() {
        if (!hasLoggedInUser()) {
            openLogin();
            return;
        }
        // The spinner is turned on here because loadCart does not show one itself.
        swipeContainer.setRefreshing(true);
        loadCart();
    }

    public static void showCreditSuccessDialog(LegendCartListActivity activity) {
        // The flag is cleared before the lifecycle check, so it resets even when no dialog can be
        // shown.
        activity.creditPending = false;
        String message;
        // The fully-covered message needs a balance of exactly 0 with credit applied; with, for
        // example, 5 still owed, the with-balance text is used.
        if (activity.cart.getBalance() == 0 && activity.cart.isCreditApplied()) {
            message = activity.getString(R.string.legend_apply_credit_success_message);
        } else {
            message = activity.getString(R.string.legend_apply_credit_success_message_with_balance);
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        builder1.setTitle(activity.getString(R.string.legend_apply_credit_success_title));
        builder1.setMessage(message);
        builder1.setPositiveButton(R.string.ok, new DialogClickListener(3));
        // Because the dialog is not cancelable, only the OK button closes it.
        builder1.setCancelable(false);
        builder1.show();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes to My Bookings only when both flags hold. This case has no break, so
                // control falls through to default and the superclass also handles the item, even
                // after finish.
                if (returnToBookings && fromMyBookings) {
                    Intent intent = new Intent(LegendCartListActivity.this, MyBookingsListViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
