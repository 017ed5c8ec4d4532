/*
 * One object implements several listener interfaces (login flow, flash message, sync, result,
 * boolean response, tab selection, request) and the integer kind picks which branch runs and which
 * concrete type target is cast to. Callers build it with a target and a kind and hand it to a
 * flash message, licence check, sync or network request. When those call back, it forwards to the
 * target's reload methods, view-model LiveData or buttonActionProcessor, or posts a runnable to
 * the UI thread. Both fields are fixed at construction, so a kind paired with the wrong target
 * type fails with a ClassCastException at callback time.
 */
package com.albelix.mfClass

import android.content.ComponentName
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.viewModelScope

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.albelix.bettergll.R
import com.albelix.info.DispatchCallback
import com.albelix.legend.modal.ModalActionHandler
import com.albelix.module.Module
import com.albelix.news.NewsListViewActivity
import com.albelix.personalComm.ConversationListFragment
import com.albelix.personalComm.MessageListActivity
import com.albelix.personalComm.PCConversation
import com.albelix.rewards.IncentivesActivity
import com.albelix.rewards.RewardsActivity
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.BaseActivity
import com.albelix.utils.BooleanResponseCallback
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.utils.LoginFlowListener
import com.albelix.utils.NotificationPayload
import com.albelix.utils.SourceInfo
import com.albelix.v2.appointments.viewmodel.AppointmentViewModel
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.profile.ProfileActivity
import com.albelix.v2.sessionDetail.viewmodel.BCSessionDetailViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.albelix.v2.userProfile.view.UserProfileFragment
import com.albelix.v2.userProfile.vm.UserProfileViewModel
import com.albelix.videoPlayer.CallbackTask
import com.albelix.mfClass.UiActionRunnable as CallbackRunnable
import com.albelix.mfClass.ScheduleListFragment as MfClassFragment
import com.albelix.views.TabSelectionListener

import callbacks.ResultListener
import app.account.TaskDispatcher as TaskRunnable
import app.account.AccountsActivityCallback as VideoCategoryCallback
import app.account.ProfileRequestCallback as VideoListCallback
import inbox.ConversationsResponse
import app.location.ClubsFetchedRunnable as ItemLoadedRunnable
import app.location.LocationFinderFragment as ListingFragment
import app.location.ClubsFailedRunnable as RequestFailedRunnable
import network.RequestInfo as Request
import network.ApiError as RequestError
import network.AsyncCallback as RequestListener
import app.login.BaseLoginActivity as ModuleScreenActivity
import app.login.LoginResultCallback as ScreenController
import app.session.AppSession as AppSettings
import sync.SyncListener
import app.sync.SyncRequest
import app.callbacks.ResultRunnable as CallbackHolder



import kotlinx.coroutines.launch

/**
 * Shared callback whose behaviour depends on [kind]; [target] is the object it acts on.
 */
class MultiCallback(@JvmField val target: Any, @JvmField val kind: Int):
    LoginFlowListener,
    FlashMessageListener,
    SyncListener,
    ResultListener,
    BooleanResponseCallback,
    TabSelectionListener,
    RequestListener {

    /**
     * Ignores kind and requires a ProfileActivity target.
     */
    override fun onTabSelected(index: Int) {
        val activity = target as ProfileActivity
        // The special index is 3 when AppSettings reports an extra tab and 2 otherwise. Example:
        // with an extra tab, index 1 calls selectTab(1), while index 3 skips the branch and the
        // method selects nothing.
        if (index != (if (AppSettings.getInstance().hasExtraTab()) 3 else 2)) {
            activity.customBottomNavigationView.selectTab(index)
            return
        }
    }

    /**
     * Handles the retry button of a flash message. Each listed kind hides the message with
     * hide(true) and then reloads its own screen. Any kind not listed, including 0, falls into the
     * else branch and starts login instead.
     */
    override fun onButtonClick(message: FlashMessage) {
        when (kind) {
            1 -> {
                // The activity sits two levels down: target is a CallbackRunnable whose receiver
                // is a DispatchCallback, and that callback's target is the activity. The message
                // is hidden before refreshList(true), then showProgress runs, so a spinner
                // replaces the message while the reload is under way.
                val callback = (target as CallbackRunnable).receiver as DispatchCallback
                (callback.target as NewsListViewActivity).flashMessage.hide(true)
                NewsListViewActivity.refreshList(callback.target as NewsListViewActivity, true)
                (callback.target as NewsListViewActivity).showProgress()
            }
            3 -> {
                val activity = target as MessageListActivity
                activity.flashMessage.hide(true)
                // The activity passes itself as the only argument to fetchConversations.
                activity.conversationRepository.fetchConversations(activity)
            }
            4 -> {
                val callback = (target as CallbackRunnable).receiver as DispatchCallback
                (callback.target as IncentivesActivity).flashMessage.hide(true)
                IncentivesActivity.loadIncentives(callback.target as IncentivesActivity)
                (callback.target as IncentivesActivity).showProgress()
            }
            6 -> {
                val callback = (target as CallbackRunnable).receiver as DispatchCallback
                (callback.target as RewardsActivity).flashMessage.hide(true)
                (callback.target as RewardsActivity).loadRewards()
                (callback.target as RewardsActivity).showProgress()
            }
            14 -> {
                // Kind 14 hides the message and refreshes the view model, but shows no progress
                // indicator here.
                val fragment = target as UserProfileFragment
                fragment.flashMessage.hide(true)
                (fragment.viewModel as UserProfileViewModel).refresh()
            }
            25 -> {
                // Kinds 25 and 26 both start from a CallbackTask but cast its owner to different
                // callback types. Kind 27 reaches a VideoCategoryCallback through a CallbackHolder
                // instead, so swapping these numbers breaks the casts.
                val callback = (target as CallbackTask).owner as VideoListCallback
                callback.fragment.flashMessage.hide(true)
                callback.fragment.reload()
            }
            26 -> {
                val callback = (target as CallbackTask).owner as VideoCategoryCallback
                callback.fragment.flashMessage.hide(true)
                callback.fragment.reload()
            }
            27 -> {
                val callback = (target as CallbackHolder).owner as VideoCategoryCallback
                callback.fragment.flashMessage.hide(true)
                callback.fragment.reload()
            }
            else -> {
                ((target as TaskRunnable).target as ScreenController).activity.startLogin()
            }
        }
    }

    /**
     * Kinds 0 and 7 open a DeepLinkInfo with isLicenceCheck set through a BaseActivity. The
     * view-model kinds first clear their loader and then pass the url to onLicenseGrantAction.
     */
    override fun openUrl(url: String) {
        when (kind) {
            0 -> {
                val info = DeepLinkInfo(url)
                info.isLicenceCheck = true
                ((target as MfClassFragment).activity as BaseActivity).openDeepLink(info, null)
            }
            7 -> {
                val info = DeepLinkInfo(url)
                info.isLicenceCheck = true
                (target as BaseActivity).openDeepLink(info, SourceInfo(8, url))
            }
            9 -> {
                val viewModel = target as AppointmentViewModel
                viewModel._showLoader.value = false
                // Only the appointment view model is called inside viewModelScope.launch, which
                // ties the call to that view model's lifetime. The cart, session-detail and
                // sessions view models go through buttonActionProcessor directly.
                viewModel.viewModelScope.launch {
                    viewModel.onLicenseGrantAction(url)
                }
            }
            10 -> {
                val viewModel = target as CartViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.onLicenseGrantAction(url)
            }
            12 -> {
                val viewModel = target as BCSessionDetailViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.onLicenseGrantAction(url)
            }
            else -> {
                // This branch covers every kind other than 0, 7, 9, 10 and 12, and the target must
                // then be a SessionsViewModel.
                val viewModel = target as SessionsViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.onLicenseGrantAction(url)
            }
        }
    }

    /**
     * Ignores kind, request and error, and only clears the fragment's isLoading flag. No error is
     * shown to the user from here.
     */
    override fun onSyncFinished(request: SyncRequest, error: RequestError) {
        (target as ConversationListFragment).isLoading = false
    }

    /**
     * Kind 0 ignores the message and kind 7 shows it with showMessage. Kind 9 only clears the
     * loader. The remaining kinds clear the loader and publish the title and text.
     */
    override fun onResult(title: String, msg: String) {
        when (kind) {
            0 -> {
            }
            7 -> {
                (target as BaseActivity).showMessage(title, msg, null)
            }
            9 -> {
                (target as AppointmentViewModel)._showLoader.value = false
            }
            10 -> {
                val viewModel = target as CartViewModel
                viewModel._showLoader.value = false
                // title to msg builds one Pair, so observers receive both strings in a single
                // emission.
                viewModel._licenseUserMessage.value = title to msg
            }
            12 -> {
                val viewModel = target as BCSessionDetailViewModel
                viewModel._showLoader.value = false
                viewModel._licenseUserMessage.value = title to msg
            }
            else -> {
                val viewModel = target as SessionsViewModel
                viewModel._showLoader.value = false
                viewModel._licenseUserMessage.value = title to msg
            }
        }
    }

    /**
     * Appends one loaded page of conversations to the fragment's lists and tells the adapter where
     * the new rows start.
     */
    override fun onConversationsLoaded(request: SyncRequest, result: Any?) {
        val fragment = target as ConversationListFragment
        val response = result as ConversationsResponse?
        val userConversations = response?.userConversations
        if (response != null && userConversations != null) {
            // startIndex is taken before appending, and the notify call uses startIndex + 1, which
            // equals the old size. Example: with 10 existing conversations and 5 new ones,
            // startIndex is 9 and notifyItemRangeInserted(10, 5) covers positions 10 to 14. With
            // an empty list it inserts from 0.
            val startIndex = fragment.conversations.size - 1
            for (userConversation in userConversations) {
                // The two lists grow in step, one PCConversation for each raw entry, so the same
                // index refers to the same conversation in both.
                fragment.userConversations.add(userConversation)
                val conversation = PCConversation(userConversation)
                fragment.conversations.add(conversation)
            }
            // The adapter must be notified on the main thread, so the call is posted there.
            // Without an activity the notification is skipped, even though the lists were already
            // changed.
            if (fragment.activity != null) {
                fragment.activity?.runOnUiThread { fragment.adapter.notifyItemRangeInserted(startIndex + 1, userConversations.size) }
            }
        }
        // Runs whether or not the response or its list was null, so loading is always cleared.
        fragment.isLoading = false
    }

    /**
     * Kind 0 toggles a progress wheel in the fragment's root view and kind 7 toggles the
     * activity's progress. The view-model kinds mirror the flag into _showLoader.
     */
    override fun setLoading(loading: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as MfClassFragment
                if (loading) {
                    // Requires the fragment's view to exist and to be a ViewGroup.
                    fragment.showProgressWheel(fragment.view as ViewGroup)
                } else {
                    fragment.removeProgressWheel()
                }
            }
            7 -> {
                val activity = target as BaseActivity
                if (loading) {
                    activity.showProgress()
                } else {
                    activity.hideProgress()
                }
            }
            9 -> {
                (target as AppointmentViewModel)._showLoader.value = loading
            }
            10 -> {
                (target as CartViewModel)._showLoader.value = loading
            }
            12 -> {
                (target as BCSessionDetailViewModel)._showLoader.value = loading
            }
            else -> {
                (target as SessionsViewModel)._showLoader.value = loading
            }
        }
    }

    /**
     * Kind 21 posts a RequestFailedRunnable to the fragment's activity, and only while one is
     * attached. Other kinds post TaskRunnable code 5. Both runnables receive this callback and the
     * error, which may be null.
     */
    override fun onRequestFailed(request: Request, error: RequestError?) {
        when (kind) {
            21 -> {
                val fragment = target as ListingFragment
                if (fragment.activity != null) {
                    fragment.activity?.runOnUiThread(RequestFailedRunnable(this, error, request))
                }
            }
            else -> {
                (target as ModuleScreenActivity).runOnUiThread(TaskRunnable(5, this, error))
            }
        }
    }

    /**
     * Kind 0 shows a licence-check failure flash message. Its retry layout is made visible and its
     * button is handled by ModalActionHandler(this, 6). Kind 7 does nothing. The view-model kinds
     * clear the loader and call onLicenceCheckFailed.
     */
    override fun onComplete() {
        when (kind) {
            0 -> {
                val fragment = target as MfClassFragment
                val flashMessage = fragment.flashMessage
                // If the fragment has no flash message, only the progress wheel below is removed.
                if (flashMessage != null) {
                    flashMessage.setTitleText(fragment.getString(R.string.mf_class_licence_check_failed_title))
                    flashMessage.setSubTitleText(fragment.getString(R.string.mf_class_licence_check_failed))
                    flashMessage.retryLayout.visibility = View.VISIBLE
                    flashMessage.setOnButtonClickListener(ModalActionHandler(this, 6))
                    flashMessage.show()
                }
                fragment.removeProgressWheel()
            }
            7 -> {
            }
            9 -> {
                val viewModel = target as AppointmentViewModel
                viewModel._showLoader.value = false
                viewModel.onLicenceCheckFailed()
            }
            10 -> {
                val viewModel = target as CartViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.onLicenceCheckFailed()
            }
            12 -> {
                val viewModel = target as BCSessionDetailViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.onLicenceCheckFailed()
            }
            else -> {
                val viewModel = target as SessionsViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.onLicenceCheckFailed()
            }
        }
    }

    /**
     * Ignores kind and requires a RewardsActivity target.
     */
    override fun onLoginCompleted() {
        (target as RewardsActivity).loadRewards()
    }

    /**
     * For kind 19 the target is a ComponentName and is printed in its short flattened form. Other
     * kinds use the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            19 -> "ProviderMetadata{ componentName=" + (target as ComponentName).flattenToShortString() + " }"
            else -> super.toString()
        }
    }

    /**
     * Kind 21 posts an ItemLoadedRunnable with the raw result.
     */
    override fun onItemLoaded(request: Request, result: Any?) {
        when (kind) {
            21 -> {
                val fragment = target as ListingFragment
                if (fragment.activity != null) {
                    fragment.activity?.runOnUiThread(ItemLoadedRunnable(this, result, request))
                }
            }
            else -> {
                // The cast to Module happens on the calling thread, so a null or non-Module result
                // throws here before anything is posted. A valid Module goes to TaskRunnable code
                // 4.
                val module = result as Module
                (target as ModuleScreenActivity).runOnUiThread(TaskRunnable(4, this, module))
            }
        }
    }

    override fun onResult(success: Boolean?, error: RequestError?) {
        // Ignores success and kind, and posts CallbackRunnable code 23 with the error through
        // ThreadUtils.runOnUiThread.
        ThreadUtils.runOnUiThread(CallbackRunnable(23, this, error))
    }

    override fun openPaywall(url: String) {
        // Nothing to do for any kind of callback
    }

    /**
     * The payload is unused. Kind 0 reloads schedules with true and kind 7 does nothing. The
     * view-model kinds clear the loader before calling onLicenceAction.
     */
    override fun handleAction(payload: NotificationPayload) {
        when (kind) {
            0 -> {
                (target as MfClassFragment).loadSchedules(true)
            }
            7 -> {
            }
            9 -> {
                val viewModel = target as AppointmentViewModel
                viewModel._showLoader.value = false
                viewModel.onLicenceAction()
            }
            10 -> {
                val viewModel = target as CartViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.onLicenceAction()
            }
            12 -> {
                val viewModel = target as BCSessionDetailViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.onLicenceAction()
            }
            else -> {
                val viewModel = target as SessionsViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.onLicenceAction()
            }
        }
    }
}
