/*
 * Callbacks that read or write a single MutableState, with the id choosing the operation. Id 0
 * reads the state as a List and returns a count; the other ids write a Boolean or null and return
 * the unit instance.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.runtime.MutableState;

import java.util.List;

import wm.v0_2;

public final class ListStateUpdateAction
implements kn.a_2 {
    public final MutableState $state;
    public final int $id;

    public ListStateUpdateAction(MutableState mutableState, int n) {
        this.$id = n;
        this.$state = mutableState;
    }

    @Override
    public final Object invoke() {
        int n = this.$id;
        // For id 0 the state must hold a List, or the cast fails; this branch returns an Integer
        // instead of the unit instance.
        if (n == 0) {
            // Item count of the held list, at least 1.
            int n2 = ((List) this.$state.getValue()).size();
            // An empty list gives 1 and a list of 7 items gives 7.
            return n2 < 1 ? Integer.valueOf(1) : Integer.valueOf(n2);
        }
        // Ids 1 and 2 set TRUE, and ids 3 and 4 set FALSE; any other id except 0 clears the state
        // to null.
        switch (n) {
            case 4: {
                this.$state.setValue(Boolean.FALSE);
                return v0_2.INSTANCE;
            }
            case 2: {
                this.$state.setValue(Boolean.TRUE);
                return v0_2.INSTANCE;
            }
            case 3: {
                this.$state.setValue(Boolean.FALSE);
                return v0_2.INSTANCE;
            }
            case 1: {
                this.$state.setValue(Boolean.TRUE);
                return v0_2.INSTANCE;
            }
        }
        this.$state.setValue(null);
        return v0_2.INSTANCE;
    }
}
