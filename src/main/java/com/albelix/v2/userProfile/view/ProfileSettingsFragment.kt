package com.albelix.v2.userProfile.view

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * The profile's settings part, a child of UserProfileFragment: it shares the parent's view model
 * and runs the delete-account confirmation screen, whose confirmed result (b_2 kind 7) starts the
 * account deletion.
 */
class ProfileSettingsFragment : Fragment() {

    @Suppress("UNCHECKED_CAST")
    private val deleteConfirmationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        androidx.activity.compose.b_2(this, 7) as ActivityResultCallback<ActivityResult>
    )

    /** The parent UserProfileFragment's UserProfileViewModel. */
    fun getViewModel(): Any? = (parentFragment as UserProfileFragment?)?.viewModel

    /** Opens the delete-account confirmation with the setup's texts. */
    fun openDeleteConfirmation(message: String?, acknowledgement: String?, buttonTitle: String?) {
        val intent = Intent(requireContext(), DeleteAccountConfirmationActivity::class.java)
        intent.putExtra("confirm_message", message)
        intent.putExtra("confirm_ack_message", acknowledgement)
        intent.putExtra("delete_button_title", buttonTitle)
        deleteConfirmationLauncher.launch(intent)
    }
}
