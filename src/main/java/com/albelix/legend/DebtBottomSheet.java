/*
 * Lists the user's outstanding debts and adds them to a cart through a small queue of pending
 * actions. processPendingActions acts only on the head of pendingActions. CreateCart and AddToCart
 * send API requests, with listeners built from this sheet, and show a progress wheel. GetDebtItem
 * picks the next debt that is neither in the cart nor ignored, then queues AddToCart or
 * ConfirmOrder. ConfirmOrder opens the cart on the host and dismisses the sheet. The host activity
 * is always cast to LegendActivityScheduleDetails, so the sheet must be shown from that activity.
 */
package com.albelix.legend;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DebtAdapter;
import alert.AlertDialogParams;
import app.api.callback.BottomSheetShowListener;
import app.api.callback.DebtCartClickListener;
import app.api.callback.DialogClickListener;
import com.albelix.bettergll.R;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.legend.modal.CartSummary;
import com.albelix.legend.modal.DebtItem;
import com.albelix.legend.modal.LegendVoucher;
import com.albelix.module.LegendModule;
import app.task.AlertDialogBuilder;
import app.dispatch.DispatchAdapter;
import app.dispatch.LottieCacheHolder;
import network.ApiError;
import request.ApiRequestBuilder;
import api.ApiRequestData;
import request.SessionApiRequest;
import app.session.AppSession;
import sheet.BottomSheetBase;

import java.util.ArrayList;

public class DebtBottomSheet extends BottomSheetBase {

    public RecyclerView debtRecyclerView;
    /**
     * The adapter is given this same list instance in onViewCreated, so the sheet and the list
     * view share one collection, which GetDebtItem also scans.
     */
    public ArrayList<DebtItem> debts;
    public DebtAdapter debtAdapter;
    public MFProgressWheel progressWheel;
    public FrameLayout viewContainer;
    public LegendModule legendModule;
    /**
     * AddToCart and GetDebtItem dereference the cart, so it must be set before either action runs.
     */
    public CartSummary cart = null;
    /**
     * Set by GetDebtItem and sent as the identifier parameter by AddToCart. It is null when every
     * debt is already in the cart or ignored.
     */
    public String debtIdentifier;
    /**
     * Only index 0 is acted on. GetDebtItem clears the queue and replaces it with its single
     * follow-up action.
     */
    public final ArrayList<LegendActivityScheduleDetails.PendingAction> pendingActions = new ArrayList<>();
    /**
     * Debt identifiers that GetDebtItem skips, compared case-insensitively, as the cart's voucher
     * codes are.
     */
    public final ArrayList<String> ignoredDebtIds = new ArrayList<>();

    public DebtBottomSheet() {
        this.debts = new ArrayList<>();
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((View) rootView.getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Creates the wheel lazily, with the host activity as context. Later calls return the same
     * instance until removeProgressWheel drops it.
     */
    public final MFProgressWheel getProgressWheel() {
        if (progressWheel == null) {
            progressWheel = new MFProgressWheel(getHostActivity());
        }
        return progressWheel;
    }

    /** Hides the loading wheel once the debts request answered (ResponseTask 6/7). */
    public final void hideLoading() {
        removeProgressWheel();
    }

    /**
     * Detaches the wheel from its parent and drops the reference, so the next getProgressWheel
     * builds a fresh one. A wheel that has no parent is kept. A NullPointerException during
     * removal is ignored.
     */
    public final void removeProgressWheel() {
        try {
            if (progressWheel != null) {
                ViewGroup parent = (ViewGroup) progressWheel.getParent();
                if (parent != null) {
                    parent.removeView(getProgressWheel());
                    progressWheel = null;
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Error code 1007 gets a login button and a cancel button, and any other code gets only OK.
     * BadTokenException, which Android throws when the window is no longer valid, and any other
     * failure to show the dialog are only printed.
     */
    public final void showErrorDialog(ApiError apiError) {
        try {
            AlertDialogBuilder builder = new AlertDialogBuilder(getHostActivity());
            AlertDialogParams params = (AlertDialogParams) builder.params;
            params.title = apiError.getTitle();
            params.message = apiError.getMessage();
            if (apiError.getCode() == 1007) {
                builder.setPositiveButton(R.string.gs_activity_login_title, new DialogClickListener(15));
                builder.setNegativeButton(R.string.gs_activity_login_cancel, null);
            } else {
                builder.setPositiveButton(R.string.ok, null);
            }
            builder.create().show();
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Adds the wheel to viewContainer at most once. A parent that itself has a parent counts as
     * already attached. Any other parent is detached first, because addView throws for a child
     * that already has a parent.
     */
    public final void attachProgressWheel() {
        ViewGroup parent = (ViewGroup) getProgressWheel().getParent();

        if (parent != null && parent.getParent() != null) {
            // The progressWheel is already added to viewContainer, skip adding again.
            return;
        }

        if (parent != null) {
            parent.removeView(getProgressWheel());
        }

        viewContainer.addView(getProgressWheel());
    }

    /**
     * With an empty queue this only removes the wheel. If the host has no logged-in user, login is
     * opened and the queue is left untouched.
     */
    public final void processPendingActions() {
        if (pendingActions.size() == 0) {
            removeProgressWheel();
            return;
        }

        LegendActivityScheduleDetails.PendingAction action = pendingActions.get(0);

        if (!((LegendActivityScheduleDetails) getHostActivity()).hasLoggedInUser()) {
            ((LegendActivityScheduleDetails) getHostActivity()).openLogin();
            return;
        }

        switch (action) {
            case CreateCart:
                // Cart creation goes to the API base URL, tagged with the module's provider id,
                // and its response is delivered to a LottieCacheHolder built from this sheet.
                String pathCart = AppSession.getInstance().getApiBaseUrl();
                ApiRequestData requestCart = new SessionApiRequest(pathCart, new LottieCacheHolder(this, 17));

                requestCart.providerId = legendModule.getProviderIdAsString();
                requestCart.send();
                attachProgressWheel();
                break;
            case AddToCart:
                String pathAdd = AppSession.getInstance().getApiBaseUrl();
                String cartId = cart.id;
                ApiRequestBuilder requestBuilderAdd = new ApiRequestBuilder(null, new DispatchAdapter(this, 14));
                new ArrayList<>();
                LegendActivityScheduleDetails.ItemType itemTypeClass = LegendActivityScheduleDetails.ItemType.CLASS;
                // Example: base "B" and cart id "42" give "B/orders/42/orderitems/billing-debt".
                // The request uses method 1 and a null body, with the chosen debt as the
                // identifier parameter.
                requestBuilderAdd.url = pathAdd + "/orders/" + cartId + "/orderitems/" + "billing-debt";
                requestBuilderAdd.body = null;
                requestBuilderAdd.method = 1;
                requestBuilderAdd.addParam("identifier", debtIdentifier);
                requestBuilderAdd.providerId = legendModule.getProviderIdAsString();
                requestBuilderAdd.send();
                attachProgressWheel();
                break;
            case GetDebtItem:
                int i, d;
                debtIdentifier = null;

                // Pick the first debt that is neither in the cart nor ignored
                for (i = 0; i < debts.size(); i++) {
                    boolean found = false;
                    for (d = 0; d < cart.vouchers.size(); d++) {
                        if (((LegendVoucher) cart.vouchers.get(d)).voucherCode.equalsIgnoreCase(debts.get(i).identifier)) {
                            found = true;
                            break;
                        }
                    }
                    for (d = 0; d < ignoredDebtIds.size(); d++) {
                        if (ignoredDebtIds.get(d).equalsIgnoreCase(debts.get(i).identifier)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        debtIdentifier = debts.get(i).identifier;
                        break;
                    }
                }

                // The follow-up runs at once through recursion. GetDebtItem therefore either sends
                // the AddToCart request or, with nothing left, confirms the order and dismisses
                // the sheet.
                if (debtIdentifier != null) {
                    pendingActions.clear();
                    pendingActions.add(LegendActivityScheduleDetails.PendingAction.AddToCart);
                    processPendingActions();
                } else {
                    pendingActions.clear();
                    pendingActions.add(LegendActivityScheduleDetails.PendingAction.ConfirmOrder);
                    processPendingActions();
                }
                // AddToCart has already attached the wheel by this point, so this call returns
                // early through attachProgressWheel's parent check.
                if (debtIdentifier != null) {
                    attachProgressWheel();
                }
                break;
            case ConfirmOrder:
                // The wheel is removed first. The host then opens the cart with false and
                // refreshes its cart item count before the sheet closes.
                removeProgressWheel();
                ((LegendActivityScheduleDetails) getHostActivity()).openCart(false);
                ((LegendActivityScheduleDetails) getHostActivity()).fetchCartItemCount();
                this.dismissSheet();
                break;
            default:
                break;
        }
    }

    /** The debt list may be taller than the sheet's peek height, so the sheet opens fully expanded. */
    public final void setupBottomSheet() {
        if (getDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog) {
            ((com.google.android.material.bottomsheet.BottomSheetDialog) getDialog()).getBehavior()
                    .setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Only sets the inherited configurationChanged flag. Nothing is rebuilt or laid out again
        // here.
        configurationChanged = true;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(0));
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        return inflater.inflate(R.layout.legend_debt_bottom_sheet_model, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayout line = view.findViewById(R.id.roundView);
        Button bv = view.findViewById(R.id.main_action_button);

        // The main action button and the close button share DebtCartClickListener and are told
        // apart by the second argument, 0 or 1.
        bv.setOnClickListener(new DebtCartClickListener(this, 0));

        debtRecyclerView = view.findViewById(R.id.debtRecyclerView);
        debtRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        debtRecyclerView.setAdapter(debtAdapter);

        setupBottomSheet();

        debtAdapter = new DebtAdapter(0);
        ArrayList<DebtItem> newDebts = new ArrayList<>();

        this.debtAdapter.items = this.debts;
        // refresh runs after items are assigned, so the list draws whatever debts were set on the
        // sheet before its view was created.
        this.debtAdapter.refresh();
        debtRecyclerView.setAdapter(debtAdapter);
        debtRecyclerView.setVisibility(View.VISIBLE);

        ImageButton closeButton = view.findViewById(R.id.closeButton1);
        closeButton.setOnClickListener(new DebtCartClickListener(this, 1));
        // viewContainer is looked up last. attachProgressWheel adds to it, so actions that show
        // the wheel must run after onViewCreated.
        viewContainer = view.findViewById(R.id.view_container);
    }

}
