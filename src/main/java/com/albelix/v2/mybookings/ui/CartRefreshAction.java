/*
 * Wraps a SessionsViewModel in a no-argument function whose behaviour depends on strategy: one
 * mode refreshes the cart count, the other returns a resolved program id.
 */
package com.albelix.v2.mybookings.ui;

import com.albelix.v2.sessions.viewmodel.SessionsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Lambda class shared by several call sites; strategy picks the body that runs
public final class CartRefreshAction implements Function0 {
    public final int strategy;
    public final SessionsViewModel viewModel;

    public CartRefreshAction(SessionsViewModel viewModel, int strategy) {
        this.strategy = strategy;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (strategy) {
            case 0: {
                SessionsViewModel vm = this.viewModel;
                // Strategy 0 refreshes only while the profile switch is visible, using the view
                // model's own program-id hint; otherwise it does nothing and returns Unit.
                if (vm.isProfileSwitchVisible()) {
                    vm.refreshCartCount(vm.cartCountProgramIdHint());
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any strategy other than 0 returns whatever resolveProgramId gives instead of
                // Unit.
                SessionsViewModel vm = this.viewModel;
                return SessionsViewModel.resolveProgramId(vm);
            }
        }
    }
}
