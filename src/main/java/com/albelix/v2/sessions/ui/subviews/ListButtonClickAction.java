/*
 * Binds one session list item to the view model's list button handler, giving the UI a no-argument
 * click callback. The session and view model are captured at construction and read on each call.
 */
package com.albelix.v2.sessions.ui.subviews;

import com.albelix.v2.sessions.model.SessionListItemPresentable;
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract;

import wm.v0_2;

public final class ListButtonClickAction
implements kn.a_2 {
    public final SessionListItemPresentable $session;
    public final int $id;
    public final SessionsViewModelContract $viewModel;

    public ListButtonClickAction(SessionsViewModelContract sessionsViewModelContract, SessionListItemPresentable sessionListItemPresentable, int n) {
        this.$id = n;
        this.$viewModel = sessionsViewModelContract;
        this.$session = sessionListItemPresentable;
    }

    @Override
    public final Object invoke() {
        // The default branch and id 0, which falls out of the switch, make the same call, so every
        // id gives the same result.
        switch (this.$id) {
            default: {
                this.$viewModel.onListButtonClicked(this.$session);
                return v0_2.INSTANCE;
            }
            case 0: 
        }
        this.$viewModel.onListButtonClicked(this.$session);
        return v0_2.INSTANCE;
    }
}
