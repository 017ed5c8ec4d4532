/*
 * Picks the list card's action button and maps a button's type string to a primary or secondary
 * style.
 */
package session.status

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessions.viewmodel.ScheduleButtonStyle

/**
 * Case is ignored, and a null buttonType counts as primary.
 */
fun MFEventScheduleButtons.isSecondaryScheduleButton(): Boolean =
    buttonType?.equals("secondary", ignoreCase = true) == true

/**
 * ADD TO WAITLIST wins over BOOK, and titles must match exactly. A null list or no match gives
 * null.
 */
fun List<MFEventScheduleButtons>?.resolveListCardActionButton(): MFEventScheduleButtons? =
    this?.firstOrNull { it.title == "ADD TO WAITLIST" }
        ?: this?.firstOrNull { it.title == "BOOK" }

fun MFEventScheduleButtons.toSessionListScheduleButtonStyle(): ScheduleButtonStyle =
    if (isSecondaryScheduleButton()) {
        ScheduleButtonStyle.Secondary
    } else {
        ScheduleButtonStyle.Primary
    }
