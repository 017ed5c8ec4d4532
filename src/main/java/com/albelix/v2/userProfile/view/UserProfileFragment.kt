/*
 * Builds its view in code: a RecyclerView with a FlashMessage laid over it. onViewCreated gets
 * UserProfileViewModel from the host activity's repository, collects its state into render and its
 * events into onEvent, then asks for a first load. Delete events open a confirmation screen whose
 * approved result starts the deletion, and any other event reloads the list. The viewModel field
 * is set only in onViewCreated, so performAction, openAction and the listener callbacks need that
 * step to have run first.
 */
package com.albelix.v2.userProfile.view

import accounts.AccountsState
import accounts.LogoutFailedRow
import accounts.ShowDeleteConfirmationRow
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albelix.bettergll.R
import com.albelix.mfClass.MultiCallback
import com.albelix.utils.AuthFlowHandler
import com.albelix.utils.BaseActivity
import com.albelix.utils.FlashMessage
import com.albelix.utils.LoginFlowListener
import com.albelix.utils.NotificationPayload
import com.albelix.v2.userProfile.UserProfileActivity
import com.albelix.v2.userProfile.vm.UserProfileViewModel
import com.albelix.v2.userProfile.vm.UserProfileViewModelFactory
import com.albelix.v2.userProfile.vm.accountDeleteCoroutine
import kotlinx.coroutines.launch

/**
 * The user profile screen's account list (UserProfileActivity): the rows of UserProfileViewModel,
 * its errors in a flash message with retry, and the rows' sign-out, delete-account and master-login
 * actions.
 */
class UserProfileFragment : Fragment(), AccountActionListener {
    lateinit var flashMessage: FlashMessage
    /**
     * Null until onViewCreated; every cast to UserProfileViewModel in this class throws if it runs
     * before then. ProfileSettingsFragment also reads it through its parent fragment.
     */
    var viewModel: Any? = null
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        flashMessage = FlashMessage(context, null)
        root.addView(recyclerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Added second, so it is drawn above the list, across the top at its own height.
        root.addView(flashMessage, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        flashMessage.hide(false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be UserProfileActivity, otherwise this cast throws.
        val repository = (requireActivity() as UserProfileActivity).userProfileRepository
        // With this fragment as owner, the same view model comes back after a configuration
        // change, and the factory runs only when none exists yet.
        val vm = ViewModelProvider(this, UserProfileViewModelFactory(repository))[UserProfileViewModel::class.java]
        viewModel = vm
        // Collecting a StateFlow never returns, so state and events each need their own coroutine;
        // both stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { vm.ui.collect { render(it) } }
        viewLifecycleOwner.lifecycleScope.launch { vm.events.collect { onEvent(it) } }
        vm.refresh()
    }

    private fun render(state: AccountsState) {
        // A new adapter is built for every state, so the whole list is replaced on each update.
        recyclerView.adapter = UserProfileAdapter(requireContext(), this, state.rows, state.profile)
        // The message is shown when either the title or the description is present.
        if (state.errorTitle == null && state.errorDescription == null) {
            flashMessage.hide(false)
            return
        }
        flashMessage.setTitleText(state.errorTitle)
        flashMessage.setSubTitleText(state.errorDescription)
        if (state.canRetry) {
            flashMessage.setReTryButtonText(getString(R.string.re_try))
            // MultiCallback 14 hides the message and reloads the view model.
            flashMessage.setOnButtonClickListener(MultiCallback(this, 14))
        } else {
            flashMessage.hideRetryButton()
        }
        flashMessage.show()
    }

    private fun onEvent(event: Any) {
        when (event) {
            is ShowDeleteConfirmationRow -> {
                val intent = Intent(requireContext(), DeleteAccountConfirmationActivity::class.java)
                intent.putExtra("confirm_message", event.message)
                intent.putExtra("confirm_ack_message", event.acknowledgement)
                intent.putExtra("delete_button_title", event.buttonTitle)
                // The answer comes back through onActivityResult with this request code.
                startActivityForResult(intent, REQUEST_DELETE_CONFIRMATION)
            }
            is LogoutFailedRow -> (activity as BaseActivity?)?.showAlert(event.title, event.description, null)
            // Logged out or account deleted: the list shows the remaining accounts.
            else -> (viewModel as UserProfileViewModel).refresh()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelling, another result code, or a result without the key set to true leaves the
        // account untouched.
        if (requestCode == REQUEST_DELETE_CONFIRMATION && resultCode == Activity.RESULT_OK &&
            data?.getBooleanExtra(DeleteAccountConfirmationActivity.getResultKey(), false) == true
        ) {
            (viewModel as UserProfileViewModel).accountDeleteCoroutine(true)
        }
    }

    /** 4 signs out of the accounts, 3 asks to confirm deleting the account. */
    fun performAction(action: Int) {
        val vm = viewModel as UserProfileViewModel
        // Action numbers other than 3 and 4 do nothing.
        when (action) {
            4 -> vm.accountDeleteCoroutine(false)
            3 -> vm.showAccountDeleteDialog()
        }
    }

    /** Starts the named login flow (e.g. "master.login"); the list reloads when it completes. */
    fun openAction(action: String) {
        // Loading changes are ignored; completion and handled actions reload the list, errors show
        // as an alert with the provider id as title, and paywall or page links open only when
        // non-null.
        AuthFlowHandler.getInstance().start(requireActivity(), action, null, null, object : LoginFlowListener {
            override fun setLoading(loading: Boolean) {}
            override fun onComplete() {
                (viewModel as UserProfileViewModel).refresh()
            }
            override fun onResult(providerId: String?, error: String?) {
                (activity as BaseActivity?)?.showAlert(providerId, error, null)
            }
            override fun openPaywall(url: String?) {
                url?.let { (activity as BaseActivity?)?.openAppLink(it) }
            }
            override fun openUrl(url: String?) {
                url?.let { (activity as BaseActivity?)?.openAppLink(it) }
            }
            override fun handleAction(notificationPayload: NotificationPayload?) {
                (viewModel as UserProfileViewModel).refresh()
            }
        })
    }

    companion object {
        /** Request code of the delete-account confirmation screen. */
        const val REQUEST_DELETE_CONFIRMATION = 1080
    }
}
