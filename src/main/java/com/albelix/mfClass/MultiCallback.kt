package com.albelix.mfClass

import android.content.ComponentName
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.apollographql.apollo.api.internal.Action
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
import com.albelix.views.TabSelectionListener

import callbacks.ResultListener
import handlers.TaskRunnable
import handlers.VideoCategoryCallback
import handlers.VideoListCallback
import inbox.ConversationsResponse
import listing.ItemLoadedRunnable
import listing.ListingFragment
import listing.RequestFailedRunnable
import network.Request
import network.RequestError
import api.RequestListener
import screens.ModuleScreenActivity
import screens.ScreenController
import settings.AppSettings
import sync.SyncListener
import sync.SyncRequest
import tasks.CallbackHolder

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import java.io.IOException

import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.ContextualProvider
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.SerializersModuleCollector

/**
 * Shared callback whose behaviour depends on [kind]; [target] is the object it acts on.
 */
class MultiCallback(val target: Any, val kind: Int):
    LoginFlowListener,
    FlashMessageListener,
    SyncListener,
    ResultListener,
    BooleanResponseCallback,
    TabSelectionListener,
    Action<u6.a_2>,
    qb.e<Bundle>,
    RequestListener,
    SerializersModuleCollector,
    e3.p_2,
    Callback {

    /**
     * The cast runs before the empty branches, so a target that is not a c7.b_2 still throws
     * ClassCastException even though no branch acts.
     */
    override fun apply(callback: u6.a_2) {
        // No status event is forwarded for either fetch source
        when (target as c7.b_2) {
            c7.b_2.CACHE -> {
            }
            c7.b_2.NETWORK -> {
            }
            else -> {
            }
        }
    }

    override fun onTabSelected(index: Int) {
        val activity = target as ProfileActivity
        // The last tab index is 3 when the extra tab exists and 2 otherwise. Selecting that index
        // leaves the bottom navigation unchanged, and every other index is forwarded to it.
        if (index != (if (AppSettings.getInstance().hasExtraTab()) 3 else 2)) {
            activity.customBottomNavigationView.selectTab(index)
            return
        }
    }

    /**
     * The trailing true lets this registration replace an earlier one for the same class instead
     * of failing. The polymorphic registrations below pass it too.
     */
    override fun <T : Any> contextual(kClass: KClass<T>, serializer: KSerializer<T>) {
        (target as SerializersModuleBuilder).registerSerializer(kClass, ContextualProvider.Argless(serializer), true)
    }

    /**
     * Each branch hides the flash message before reloading, so it does not stay over the refreshed
     * content. Any kind not listed must have a TaskRunnable target wrapping a ScreenController.
     */
    override fun onButtonClick(message: FlashMessage) {
        when (kind) {
            1 -> {
                val callback = (target as CallbackRunnable).callback as DispatchCallback
                (callback.target as NewsListViewActivity).flashMessage.hide(true)
                NewsListViewActivity.loadNews(callback.target as NewsListViewActivity, true)
                (callback.target as NewsListViewActivity).showProgress()
            }
            3 -> {
                val activity = target as MessageListActivity
                activity.flashMessage.hide(true)
                activity.conversationManager.fetchConversations(activity)
            }
            4 -> {
                val callback = (target as CallbackRunnable).callback as DispatchCallback
                (callback.target as IncentivesActivity).flashMessage.hide(true)
                IncentivesActivity.loadIncentives(callback.target as IncentivesActivity)
                (callback.target as IncentivesActivity).showProgress()
            }
            6 -> {
                val callback = (target as CallbackRunnable).callback as DispatchCallback
                (callback.target as RewardsActivity).flashMessage.hide(true)
                (callback.target as RewardsActivity).loadRewards()
                (callback.target as RewardsActivity).showProgress()
            }
            14 -> {
                val fragment = target as UserProfileFragment
                fragment.flashMessage.hide(true)
                (fragment.viewModel as UserProfileViewModel).reload()
            }
            // Kinds 25 and 26 expect a CallbackTask target, while 27 expects a CallbackHolder.
            // Both need the right owner type or the cast throws.
            25 -> {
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
                ((target as TaskRunnable).target as ScreenController).activity.refresh()
            }
        }
    }

    override fun e(view: View): Boolean {
        val pager = view as ViewPager2
        val provider = target as vd.r_2
        // The next index comes from the view passed in, but the page change is applied to
        // provider.p. For example, a current item of 2 moves provider.p to 3, animated.
        val item = pager.currentItem + 1
        val viewPager = provider.p as ViewPager2
        // When C is false, nothing moves, yet the method still returns true.
        if (viewPager.C) {
            viewPager.c(item, true)
        }
        return true
    }

    /**
     * Kinds 9, 10 and 12 and the default clear the loader before handing over the URL. Any
     * unlisted kind is treated as a SessionsViewModel.
     */
    override fun openUrl(url: String) {
        when (kind) {
            0 -> {
                // The licence-check flag must be set before openDeepLink, which receives this same
                // object.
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
                // This runs in viewModelScope, so it is cancelled when the view model is cleared.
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
                val viewModel = target as SessionsViewModel
                viewModel._showLoader.value = false
                viewModel.buttonActionProcessor.onLicenseGrantAction(url)
            }
        }
    }

    /**
     * Owner fields are compared by identity (===), not equals. A value that arrives for the
     * pending state builds a new g4.x_2 and starts a transition only when it differs from owner.d.
     * A value for owner.e is applied to owner.d in place.
     */
    fun onStateChanged(state: g4.o_2?, value: g4.l_2?, collection: Collection<*>?) {
        val owner = target as g4.e
        val pendingState = owner.y
        var current: g4.x_2? = null
        if (state === pendingState && value != null) {
            val base = owner.x.a
            val key = value.d()
            val label = owner.b(base, key)
            val next: g4.a0_2 = g4.x_2(base, key, label)
            next.f(value)
            if (owner.d !== next) {
                val previousState = owner.y
                val previous = owner.x
                val running = owner.f
                // Any running transition is stopped before the new one replaces it. The i/j check
                // and setting j first mean this stop block runs at most once for a given instance.
                if (running != null) {
                    val player = running.a
                    if (!running.i && !running.j) {
                        running.j = true
                        if (player != null) {
                            player.h(0)
                            player.d()
                        }
                    }
                    owner.f = null
                }
                val transition = g4.y_2(owner, next, previousState, 3, true, previous, collection)
                owner.f = transition
                transition.a()
                // x and y are cleared only after the new transition has started, because its
                // constructor takes the old x and y. When next equals owner.d, they are left
                // untouched.
                owner.x = null
                owner.y = null
                return
            }
        } else if (state === owner.e) {
            if (value != null) {
                owner.n(owner.d, value)
            }
            val currentValue = owner.d
            if (currentValue is g4.x_2) {
                current = currentValue
            }
            // i is called even when value was null, as long as owner.d is a g4.x_2.
            if (current != null) {
                current.i(collection)
            }
        }
    }

    override fun onSyncFinished(request: SyncRequest, error: RequestError) {
        (target as ConversationListFragment).isLoading = false
    }

    override fun i(result: Bundle) {
        target as ga.a_2
        com.google.android.gms.internal.cast.j_2.h(result,
            "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES")
    }

    /**
     * Kind 0 ignores the message. View-model kinds clear the loader first and then publish title
     * and msg as one pair.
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

    override fun onConversationsLoaded(request: SyncRequest, result: Any?) {
        val fragment = target as ConversationListFragment
        val response = result as ConversationsResponse?
        val userConversations = response?.userConversations
        if (response != null && userConversations != null) {
            // This is taken before appending, so it is the index of the last old item. For
            // example, 5 existing conversations give 4, and an empty list gives -1.
            val startIndex = fragment.conversations.size - 1
            for (userConversation in userConversations) {
                // userConversations and conversations are appended in step, so matching positions
                // refer to the same conversation.
                fragment.userConversations.add(userConversation)
                val conversation = PCConversation(userConversation)
                fragment.conversations.add(conversation)
            }
            // With no activity attached, the UI update is dropped, but the items stay added and
            // isLoading is still reset.
            if (fragment.activity != null) {
                fragment.activity?.runOnUiThread(androidx.activity.g_2(this, startIndex, response, 4))
            }
        }
        // This runs even when the response or its list is null, so loading never stays stuck on.
        fragment.isLoading = false
    }

    /**
     * Kind 0 shows progress inside the fragment's rootView, which must be a ViewGroup.
     */
    override fun setLoading(loading: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as MfClassFragment
                if (loading) {
                    fragment.showProgress(fragment.rootView as ViewGroup)
                } else {
                    fragment.hideProgress()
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

    override fun onFailure(call: Call, e: IOException) {
        // While the owner's g is set, neither failure nor response reaches the callback.
        if (((target as CallbackHolder).owner as h7.d_2).g) {
            return
        }
        val holder = target as CallbackHolder
        val logger = (holder.owner as h7.d_2).d
        ((holder.request as c7.d_2).c as v6.j_2).name().name()
        logger.handle()
        ((target as CallbackHolder).callback as c7.a_2).a(a7.d_2("Failed to execute http call", e))
    }

    /**
     * c receives the wrapped response before d is called, and that order is kept.
     */
    override fun onResponse(call: Call, response: Response) {
        if (((target as CallbackHolder).owner as h7.d_2).g) {
            return
        }
        ((target as CallbackHolder).callback as c7.a_2).c(android.support.v4.media.session.r_2(response, null, null))
        ((target as CallbackHolder).callback as c7.a_2).d()
    }

    override fun <Base : Any, Sub : Base> polymorphic(
        baseClass: KClass<Base>,
        actualClass: KClass<Sub>,
        actualSerializer: KSerializer<Sub>
    ) {
        (target as SerializersModuleBuilder).registerPolymorphicSerializer(baseClass, actualClass, actualSerializer, true)
    }

    override fun <Base : Any> polymorphicDefaultDeserializer(
        baseClass: KClass<Base>,
        defaultDeserializerProvider: (className: String?) -> DeserializationStrategy<Base>?
    ) {
        (target as SerializersModuleBuilder).registerDefaultPolymorphicDeserializer(baseClass, defaultDeserializerProvider, true)
    }

    override fun <Base : Any> polymorphicDefaultSerializer(
        baseClass: KClass<Base>,
        defaultSerializerProvider: (value: Base) -> SerializationStrategy<Base>?
    ) {
        (target as SerializersModuleBuilder).registerDefaultPolymorphicSerializer(baseClass, defaultSerializerProvider, true)
    }

    /**
     * Kind 21 posts to the UI thread only while the fragment is attached, and otherwise the
     * failure is dropped. Other kinds need a ModuleScreenActivity target.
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

    override fun onLicenceCheckFailed() {
        when (kind) {
            0 -> {
                val fragment = target as MfClassFragment
                // The flash message is optional here, but hideProgress runs either way.
                val flashMessage = fragment.flashMessage
                if (flashMessage != null) {
                    flashMessage.setTitleText(fragment.getString(R.string.mf_class_licence_check_failed_title))
                    flashMessage.setSubTitleText(fragment.getString(R.string.mf_class_licence_check_failed))
                    flashMessage.actionButton.visibility = View.VISIBLE
                    flashMessage.setOnButtonClickListener(ModalActionHandler(this, 6))
                    flashMessage.show()
                }
                fragment.hideProgress()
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

    override fun onLoginCompleted() {
        (target as RewardsActivity).loadRewards()
    }

    /**
     * Only kind 19 formats the target, which must then be a ComponentName, and other kinds use the
     * default.
     */
    override fun toString(): String {
        return when (kind) {
            19 -> "ProviderMetadata{ componentName=" + (target as ComponentName).flattenToShortString() + " }"
            else -> super.toString()
        }
    }

    override fun onItemLoaded(request: Request, result: Any?) {
        when (kind) {
            21 -> {
                val fragment = target as ListingFragment
                if (fragment.activity != null) {
                    fragment.activity?.runOnUiThread(ItemLoadedRunnable(this, result, request))
                }
            }
            else -> {
                // The cast happens on the calling thread, so a non-Module result throws there
                // before anything is posted.
                val module = result as Module
                (target as ModuleScreenActivity).runOnUiThread(TaskRunnable(4, this, module))
            }
        }
    }

    /**
     * Only error is passed on, and success is ignored.
     */
    override fun onResult(success: Boolean?, error: RequestError?) {
        ThreadUtils.a(CallbackRunnable(23, this, error))
    }

    override fun openPaywall(url: String) {
        // Nothing to do for any kind of callback
    }

    /**
     * Kind 0 refreshes the fragment, while kind 7 does nothing. View-model kinds clear the loader
     * before reporting the licence action.
     */
    override fun handleAction(payload: NotificationPayload) {
        when (kind) {
            0 -> {
                (target as MfClassFragment).refresh(true)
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

    override fun <T : Any> contextual(
        kClass: KClass<T>,
        provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>
    ) {
        (target as SerializersModuleBuilder).registerSerializer(kClass, ContextualProvider.WithTypeArguments(provider), true)
    }
}
