/*
 * Handles two clicks on the delete-confirmation screen, chosen by mode: 0 finishes with a
 * confirmed result, and any other value copies the checkbox state onto the confirm button.
 */
package com.albelix.v2.userProfile.view

import android.view.View

class ConfirmClickListener(
    private val activity: DeleteAccountConfirmationActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // when the button is clicked
            0 -> DeleteAccountConfirmationActivity.finishWithConfirmation(activity)
            // when the checkbox is toggled
            else -> activity.run {
                val isChecked = checkBox.isChecked
                btnConfirm.isEnabled = isChecked
                // Half alpha marks the disabled state.
                btnConfirm.alpha = if (isChecked) 1.0f else 0.5f
            }
        }

    }

}
