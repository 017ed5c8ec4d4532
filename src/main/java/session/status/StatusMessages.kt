/*
 * Returns the display label of any badge state; NoneStatus gives an empty string.
 */
package session.status

fun BadgeState.getMessage(): String = when (this) {
    is Booked -> label
    is InCart -> label
    is Available -> label
    is Full -> label
    is OnAlertList -> label
    is Changed -> label
    is Unpaid -> label
    is Custom -> label
    NoneStatus -> ""
}
