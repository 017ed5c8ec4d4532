package app.challenge;

import kn.a_2;
import kn.c_2;

import wm.v0_2;

/**
 * Reports a status to onStatusSelected. 0 gives UPCOMING, 1 gives IN_PROGRESS, and any other
 * value, negative included, gives COMPLETED.
 */
public final class StatusSelectAction implements a_2 { public StatusSelectAction(int status, c_2 onStatusSelected) { this.status = status; this.onStatusSelected = onStatusSelected; } public final Object invoke() { switch (status) { case 0: onStatusSelected.invoke(ChallengeStatus.UPCOMING); return v0_2.INSTANCE; case 1: onStatusSelected.invoke(ChallengeStatus.IN_PROGRESS); return v0_2.INSTANCE; default: onStatusSelected.invoke(ChallengeStatus.COMPLETED); return v0_2.INSTANCE; } } public final int status; public final c_2 onStatusSelected;
}
