/*
 * Gates onClick on the enabled flag, with the direction set by kind. Kind 0 runs onClick only when
 * enabled is true; any other kind runs it only when enabled is false. Both paths discard onClick's
 * result and return Unit.
 */
package app.ui;

import kn.Function0;

import wm.Unit;

public final class ConditionalAction implements Function0 {

    public final int kind;
    public final boolean  enabled;
    public final Function0 onClick;

    public ConditionalAction(boolean enabled, Function0 onClick, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                boolean isEnabled = this.enabled;
                Function0 action = this.onClick;
                if (isEnabled) {
                    action.invoke();
                }

                return (Object)Unit.INSTANCE;
            }
            default: {
                // Inverted test: with kind 1 and enabled false, onClick fires; with enabled true,
                // nothing happens.
                if (!this.enabled) {
                    this.onClick.invoke();
                }

                return (Object)Unit.INSTANCE;
            }
        }
    }
}
