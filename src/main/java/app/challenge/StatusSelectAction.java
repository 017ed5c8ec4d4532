/*
 * Wraps a status-selection callback as a no-argument action. invoke maps the stored index to a
 * ChallengeStatus, passes it to the callback and returns Unit.
 */
package app.challenge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Index 0 gives UPCOMING and 1 gives IN_PROGRESS. Any other value, such as 2 or -1, gives
 * COMPLETED.
 */
public final class StatusSelectAction implements Function0 { public StatusSelectAction(int status, Function1 onStatusSelected) { this.status = status; this.onStatusSelected = onStatusSelected; } public final Object invoke() { switch (status) { case 0: onStatusSelected.invoke(ChallengeStatus.UPCOMING); return Unit.INSTANCE; case 1: onStatusSelected.invoke(ChallengeStatus.IN_PROGRESS); return Unit.INSTANCE; default: onStatusSelected.invoke(ChallengeStatus.COMPLETED); return Unit.INSTANCE; } } public final int status; public final Function1 onStatusSelected;
}
