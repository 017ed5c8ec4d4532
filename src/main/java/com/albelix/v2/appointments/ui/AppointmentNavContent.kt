/*
 * Renders one of three navigation destinations for a module, with the branch chosen by index:
 * appointment types, profile selection, or trial offer services. Each branch casts the untyped
 * arguments to the back-stack entry and the Composer. It then gets a view model from a factory
 * built with the module, caches its callbacks in the composer's remembered slots, calls the screen
 * composable and returns Unit. The appointment and trial branches scope their view model to the
 * back-stack entry. Profile selection scopes it to the current LocalViewModelStoreOwner and also
 * launches two effects built from that view model, the parsed profiles and the login state.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.material3.a1_2
import androidx.compose.material3.q3_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.i6_2
import androidx.compose.runtime.j1_2
import androidx.lifecycle.m_2
import com.albelix.module.Module
import com.albelix.v2.appointments.viewmodel.AppointmentTypesFactory
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel
import com.albelix.v2.login.ui.LoginFinishSuspendLambda
import com.albelix.v2.login.ui.SetProfilesSuspendLambda
import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.login.viewmodel.LoginViewModelFactory
import com.albelix.v2.trialoffers.ui.TrialOffersServiceList
import com.albelix.v2.trialoffers.viewmodel.TrialOffersServiceFactory
import com.albelix.v2.trialoffers.viewmodel.TrialOffersServiceViewModel
import com.albelix.v2.utility.UiState
import h4.m1_2
import java.net.URLDecoder
import navigation.NavigationCallback
import org.json.JSONArray
import profiles.Profile
import profileselection.ProfileSelectionScreen

/**
 * Composable destination content, selected by [index]: appointment types (0),
 * profile selection (1) or the trial offer services list (otherwise).
 */
class AppointmentNavContent(
    val module: Module,
    val onBack: kn.a_2,
    val navController: m1_2,
    val index: Int
) : kn.g_2 {
    /**
     * The parameters arrive untyped and each branch casts entry, composer and changed itself, so
     * other types fail with ClassCastException. scope is never read.
     */
    override fun f(
        scope: Any,
        entry: Any,
        composer: Any,
        changed: Any
    ): Any {
        return when (index) {
            0 -> {
                val entry = entry as h4.b0_2
                val composer = composer as Composer
                val changed = changed as Int
                val vmFactory = AppointmentTypesFactory(module)
                val defaultViewModelCreationExtras = entry.defaultViewModelCreationExtras
                // The flags expression keeps only bits 4 to 6 of changed, so it equals changed and
                // 0x70. For example, changed = 0x35 gives 0x35 shr 3 = 6, then 6 and 0xe = 6, then
                // shl 3 = 0x30.
                val viewModel = z3.c_2.viewModel(
                    AppointmentTypesViewModel::class,
                    entry,
                    null,
                    vmFactory,
                    defaultViewModelCreationExtras,
                    composer,
                    (changed shr 3 and 0xe) shl 3 and 0x70,
                    0
                ) as AppointmentTypesViewModel
                // Remembered values are read by position in the composer's slot table, so these
                // blocks must keep the same order on every recomposition. The callback is rebuilt
                // only on first composition (Composer.Empty) or when onBack changes.
                val backChanged = composer.changed(onBack)
                var onBackClick = composer.rememberedValue()
                if (backChanged || onBackClick == Composer.Empty) {
                    onBackClick = q3_2(7, onBack)
                    composer.updateRememberedValue(onBackClick)
                }
                // changedInstance compares by reference, so a new navController instance rebuilds
                // the callback even if it is equal to the old one.
                val navChanged = composer.changedInstance(navController)
                var onTypeClick = composer.rememberedValue()
                if (navChanged || onTypeClick == Composer.Empty) {
                    onTypeClick = NavigationCallback(navController, 1)
                    composer.updateRememberedValue(onTypeClick)
                }
                AppointmentTypesScreen(
                    viewModel,
                    onBackClick as kn.a_2,
                    onTypeClick as kn.c_2,
                    module.name,
                    composer,
                    0,
                    0
                )
                Unit
            }
            1 -> {
                val entry = entry as h4.b0_2
                val composer = composer as Composer
                val arguments = entry.arguments
                // A missing arguments bundle or key falls back to "[]", which gives an empty
                // profile list. The value is URL-decoded first, so "%5B%5D" becomes "[]". Invalid
                // JSON makes the JSONArray constructor throw JSONException.
                val profilesJson = arguments?.getString("profilesJson") ?: "[]"
                val array = JSONArray(URLDecoder.decode(profilesJson, "UTF-8"))
                val profiles: List<Profile> = Profile.fromJsonArray(array)
                val vmFactory = LoginViewModelFactory(module)
                // Unlike the other two branches, this view model is scoped to the composition's
                // current ViewModelStoreOwner rather than to entry. Composing without an owner
                // fails with IllegalStateException.
                val current = z3.a_2.getCurrent(composer, 6)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // Owners of type m_2 supply their own default creation extras, and any other owner
                // gets y3.b_2.
                val extras = if (current is m_2) current.defaultViewModelCreationExtras else y3.b_2
                val profileViewModel = z3.c_2.viewModel(
                    LoginViewModel::class,
                    current,
                    null,
                    vmFactory,
                    extras,
                    composer,
                    0,
                    0
                ) as LoginViewModel
                // Reading this state below subscribes the composition, so each new login state
                // value triggers recomposition.
                val loginApiState = i6_2.collectAsState(profileViewModel.loginApiState, null, composer, 0, 1)
                val setProfilesChanged =
                    composer.changedInstance(profileViewModel) or composer.changedInstance(profiles)
                // This lambda is rebuilt when the view model or profile list instance changes. The
                // effect that runs it is keyed on Unit, though, so it launches once per entry into
                // composition and a rebuilt lambda does not restart it.
                var setProfilesEffect = composer.rememberedValue()
                if (setProfilesChanged || setProfilesEffect == Composer.Empty) {
                    setProfilesEffect = SetProfilesSuspendLambda(profileViewModel, profiles, null)
                    composer.updateRememberedValue(setProfilesEffect)
                }
                j1_2.LaunchedEffect(Unit, setProfilesEffect as kn.e, composer, 6)
                // This value is the key of the second effect, which is cancelled and relaunched
                // whenever the value changes. The lambda itself receives the State object, not
                // this snapshot.
                val apiState = loginApiState.getValue_3() as UiState
                val loginFinishChanged = composer.changed(loginApiState) or composer.changed(onBack) or
                    composer.changedInstance(profileViewModel)
                var loginFinishEffect = composer.rememberedValue()
                // The effect is keyed only on apiState, so a lambda rebuilt because onBack or the
                // view model changed is picked up only when apiState also changes.
                if (loginFinishChanged || loginFinishEffect == Composer.Empty) {
                    loginFinishEffect = LoginFinishSuspendLambda(onBack, profileViewModel, loginApiState, null)
                    composer.updateRememberedValue(loginFinishEffect)
                }
                j1_2.LaunchedEffect(apiState, loginFinishEffect as kn.e, composer, 0)
                val navChanged = composer.changedInstance(navController)
                var onProfileBack = composer.rememberedValue()
                if (navChanged || onProfileBack == Composer.Empty) {
                    onProfileBack = NavControllerAction(navController, 3)
                    composer.updateRememberedValue(onProfileBack)
                }
                val selectChanged = composer.changedInstance(module) or composer.changedInstance(profileViewModel)
                var onSelectProfile = composer.rememberedValue()
                if (selectChanged || onSelectProfile == Composer.Empty) {
                    onSelectProfile = a1_2(24, module, profileViewModel)
                    composer.updateRememberedValue(onSelectProfile)
                }
                ProfileSelectionScreen(
                    onProfileBack as kn.a_2,
                    onSelectProfile as kn.c_2,
                    profileViewModel,
                    composer,
                    0
                )
                Unit
            }
            else -> {
                // Any index other than 0 or 1 lands here, including negative ones.
                val entry = entry as h4.b0_2
                val composer = composer as Composer
                val changed = changed as Int
                val vmFactory = TrialOffersServiceFactory(module)
                val defaultViewModelCreationExtras = entry.defaultViewModelCreationExtras
                // This uses the same flag forwarding as the appointment branch and scopes the view
                // model to entry.
                val viewModel = z3.c_2.viewModel(
                    TrialOffersServiceViewModel::class,
                    entry,
                    null,
                    vmFactory,
                    defaultViewModelCreationExtras,
                    composer,
                    (changed shr 3 and 0xe) shl 3 and 0x70,
                    0
                ) as TrialOffersServiceViewModel
                val backChanged = composer.changed(onBack)
                var onBackClick = composer.rememberedValue()
                if (backChanged || onBackClick == Composer.Empty) {
                    onBackClick = q3_2(16, onBack)
                    composer.updateRememberedValue(onBackClick)
                }
                // The service and cart callbacks occupy separate remember slots, so each checks
                // navController on its own. Both rebuild together when it changes and differ only
                // in the NavigationCallback index, 7 versus 6.
                val serviceNavChanged = composer.changedInstance(navController)
                var onServiceClick = composer.rememberedValue()
                if (serviceNavChanged || onServiceClick == Composer.Empty) {
                    onServiceClick = NavigationCallback(navController, 7)
                    composer.updateRememberedValue(onServiceClick)
                }
                val cartNavChanged = composer.changedInstance(navController)
                var onCartClick = composer.rememberedValue()
                if (cartNavChanged || onCartClick == Composer.Empty) {
                    onCartClick = NavigationCallback(navController, 6)
                    composer.updateRememberedValue(onCartClick)
                }
                TrialOffersServiceList(
                    viewModel,
                    onBackClick as kn.a_2,
                    onServiceClick as kn.c_2,
                    onCartClick as kn.c_2,
                    module.name,
                    composer,
                    0,
                    0
                )
                Unit
            }
        }
    }
}
