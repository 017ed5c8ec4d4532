/*
 * Re-runs SessionListView_V_9fs2A with captured arguments so the Compose runtime can redraw the
 * session list with a new Composer. It keeps the session list, module, list state, enabled flag,
 * retry callback, a long value and the view model. Unlike the other wrappers here, it stores only
 * a changed mask and no default mask.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.albelix.module.Module;
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract;

import h4.m1_2;

import java.util.List;

import wm.v0_2;

public final class SessionListViewContent
implements kn.e {
    public final List $sessions;
    public final Module $module;
    public final m1_2 $listState;
    public final boolean $enabled;
    public final kn.a_2 $onRetry;
    public final long $refreshIds;
    public final SessionsViewModelContract $viewModel;
    public final int $$changed;

    /**
     * Parameters come in the order SessionListView_V_9fs2A takes them, so the call in invoke can
     * pass the fields positionally.
     */
    public SessionListViewContent(List list, Module module, m1_2 listState, boolean bl, kn.a_2 onRetry, long l, SessionsViewModelContract sessionsViewModelContract, int n) {
        this.$sessions = list;
        this.$module = module;
        this.$listState = listState;
        this.$enabled = bl;
        this.$onRetry = onRetry;
        this.$refreshIds = l;
        this.$viewModel = sessionsViewModelContract;
        this.$$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // The lowest bit of the stored changed mask is set before updateChangedFlags; the call
        // takes no default mask, and the second invoke argument is unused.
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SessionListViews.SessionListView_V_9fs2A(this.$sessions, this.$module, this.$listState, this.$enabled, this.$onRetry, this.$refreshIds, this.$viewModel, composer, n2);
        return v0_2.INSTANCE;
    }
}
