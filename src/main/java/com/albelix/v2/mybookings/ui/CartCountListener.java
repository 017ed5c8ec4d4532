/*
 * Wraps a SessionsViewModel in a one-argument function that refreshes the cart count for the
 * program id it is given.
 */
package com.albelix.v2.mybookings.ui;

import com.albelix.v2.sessions.viewmodel.SessionsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Lambda class shared by several call sites; strategy picks the body that runs
public final class CartCountListener implements Function1 {
    public final int strategy;
    public final SessionsViewModel viewModel;

    public CartCountListener(SessionsViewModel viewModel, int strategy) {
        this.strategy = strategy;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object programId) {
        switch (strategy) {
            case 0: {
                SessionsViewModel vm = this.viewModel;
                vm.refreshCartCount((String) programId);
                return Unit.INSTANCE;
            }
            default: {
                SessionsViewModel vm = this.viewModel;
                vm.refreshCartCount((String) programId);
                return Unit.INSTANCE;
            }
        }
    }
}
