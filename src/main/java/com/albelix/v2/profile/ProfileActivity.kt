/*
 * Shows the profile tab: a header built from the signed-in user's stored details, a list of
 * profile rows fed by ProfileViewModel, and the bottom navigation bar with this tab selected.
 * onCreate looks up every required view and wraps them in a ProfileLayoutBinding, which this
 * screen reads through the extension properties at the end of the file. It then wires the adapter,
 * the navigation bar and the result launcher, and calls updateUserInfo. updateUserInfo reads a web
 * user record and a master identity from shared preferences keyed by the account id, and chooses
 * which header section to show; loadProfile reruns it after reloading the list. Row taps open
 * accounts, locations or preferences, or a password dialog, and most of them record a navigation
 * event first.
 */
package com.albelix.v2.profile

import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView


import com.albelix.accounts.AccountsActivity
import com.albelix.bettergll.R
import com.albelix.clubs.ClubListActivity
import com.albelix.home.HomeTile
import com.albelix.info.DispatchCallback
import com.albelix.gsClass.modal.GSSessionManager
import com.albelix.mfClass.MultiCallback
import com.albelix.module.NativeAppModule
import com.albelix.module.ScreenModule
import com.albelix.utils.AppUtils
import com.albelix.utils.AuthFlowHandler
import com.albelix.utils.BaseActivity
import com.albelix.utils.EventRecorder
import com.albelix.utils.EventType
import com.albelix.v2.mfaui.button.MFAPrimaryButtonXML
import com.albelix.v2.preferences.PreferencesActivity
import com.albelix.v2.userProfile.UserProfileActivity
import com.albelix.views.BottomNavEvent
import com.albelix.views.CustomBottomNavigationBar

import app.account.MasterIdentity
import app.account.UserProfile
import app.session.AppSession
import app.task.AlertDialogBuilder
import app.ui.ProfileLayoutBinding
import dialogs.PasswordDialog
import viewmodel.ProfileViewModel
import theme.ThemeManager
import items.ProfileItem
import items.ProfileItemType
import adapters.ProfileItemAdapter
import adapters.ProfileItemClickListener

import androidx.viewbinding.ViewBindings

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Also acts as the adapter's click listener, so every row tap in the list arrives in
 * onProfileItemClick.
 */
class ProfileActivity : BaseActivity(), ProfileItemClickListener {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, so
     * updateUserInfo must not run before onCreate has built the binding.
     */
    lateinit var binding: ProfileLayoutBinding
    lateinit var customBottomNavigationView: CustomBottomNavigationBar
    /**
     * Stays null until onCreate registers it; every launch uses ?., so a launch before
     * registration does nothing.
     */
    private var accountsLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Both identities are cleared and rebuilt on every updateUserInfo pass, so a record removed
     * from preferences stops showing on the next pass.
     */
    private var loggedUser: UserProfile? = null
    private var masterIdentityUser: MasterIdentity? = null
    /**
     * Created lazily by viewModels() and kept across configuration changes, so the list survives
     * rotation without a reload.
     */
    val profileViewModel: ProfileViewModel by viewModels()
    lateinit var profileAdapter: ProfileItemAdapter

    /**
     * The time of the last VERSION tap, in epoch milliseconds, and the number of taps in the
     * current burst; see the VERSION branch of onProfileItemClick.
     */
    var lastVersionClickTime: Long = 0
    var versionClickCount = 0
    val versionClickThreshold = 4
    /**
     * True only until the first signed-out pass of updateUserInfo, which turns it off; onResume
     * also clears it.
     */
    var firstLoad = true

    /** Set once the licence prompt (DispatchCallback kind 19) has granted access; loadProfile follows. */
    var licenceGranted = false

    companion object {
        /**
         * Passed to the listener on the content frame, while the login/sign-up button's listener
         * gets 1.
         */
        const val DEFAULT_TAB_INDEX: Int = 0
    }

    /**
     * Picks one of four header states: web user, master identity, signed-out (either the
     * first-load spinner or a refresh button), or login prompt or nothing. The web user record
     * wins over the master identity when both exist.
     */
    fun updateUserInfo() {
        val loginText = binding.subtitleText
        val userIdView = binding.footerText
        val userEmailView = binding.actionText
        val ProfileInitialView = binding.emailText

        val email = AppSession.getAccountId()
        val loggedUserString =
            AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_WEB_USER_INFO_$email", "")
        val loggedIn = AppSession.getInstance().getPreferences()
            .getBoolean("SHARED_PREFERENCE_LOGGED_IN_STATUS_$email", true)

        loggedUser = null
        masterIdentityUser = null

        // A malformed record only logs its JSONException and leaves loggedUser null, so the master
        // identity or a signed-out layout is used instead.
        if (loggedUserString!!.isNotEmpty()) {
            try {
                val loggedUserJSON = JSONObject((loggedUserString))
                // This local shadows the field, and the field is set only after every read has
                // run; optString returns an empty string for an absent key, so missing keys give
                // blank text rather than an exception.
                val loggedUser = UserProfile()
                loggedUser.accounts = ArrayList()
                loggedUser.userName = loggedUserJSON.optString("userName")
                loggedUser.email = loggedUserJSON.optString("email")
                loggedUser.initials = loggedUserJSON.optString("initials")
                loggedUser.providerId = loggedUserJSON.optString("externalId")
                this.loggedUser = loggedUser
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        }

        val email_ = AppSession.getAccountId()
        var masterIdentity:MasterIdentity? = null
        // With no account id, the master identity lookup is skipped and masterIdentity stays null.
        if(email_ != null) {
            val mString =
                AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_MASTER_IDENTITY_OBJECT_ACCOUNT_ID_$email_", "")

            if (!mString.isNullOrEmpty()) {
                try {
                    val masterIdentityJSON = JSONObject((mString))
                    val userMasterIdentity = MasterIdentity(masterIdentityJSON)
                    masterIdentity = userMasterIdentity
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        val masterIdentity_ = masterIdentity
        masterIdentityUser = masterIdentity_

        if (loggedUser != null || masterIdentity_ != null) {
            val iconUrl: String?

            if (loggedUser != null) {
                loginText.text = loggedUser!!.initials
                userIdView.text = loggedUser!!.userName
                ProfileInitialView.text = loggedUser!!.email
                userEmailView.text = loggedUser!!.providerId
                userEmailView.visibility = View.VISIBLE
                iconUrl = loggedUser!!.providerId
            } else {
                val masterIdentity = masterIdentityUser
                loginText.text = masterIdentity?.secondary
                userIdView.text = masterIdentity?.primary
                ProfileInitialView.text = masterIdentity?.initials
                userEmailView.visibility = View.GONE
                iconUrl = masterIdentity?.initials
            }

            // The tint applies only when loginText's parent is a FrameLayout with a
            // GradientDrawable background; otherwise the as? casts yield null and the colour is
            // left unchanged.
            val drawable: Drawable? = (loginText.parent as? FrameLayout)?.background
            var append = drawable as? GradientDrawable
            // The colour source is the provider id for a web user and the initials for a master
            // identity.
            if (iconUrl != null) {
                append?.setColor(
                    AppUtils.getColorFromString(
                        iconUrl
                    )
                )
            }
            binding.profileTopContainer.visibility = View.GONE
            binding.loggedInSection.visibility = View.VISIBLE
        } else {
            // The logged-in flag defaults to true when nothing is stored, so a missing flag leads
            // to the login prompt branch, not the refresh one.
            if (!loggedIn) {
                // Only show the progress wheel and load the user details on the first load.
                if (firstLoad) {
                    // Returning here skips removeLoadingViews, so the progress wheel attached on
                    // this path is still showing when the method returns.
                    attachProgressWheel()
                    firstLoad = false
                    lifecycleScope.launch { getUserDetails(this@ProfileActivity) }
                    return
                } else {
                    // On later signed-out passes the same button is relabelled as a profile
                    // refresh instead of login/sign-up.
                    binding.loginSignupButton.setText(getString(R.string.refresh_profile))
                    binding.loginSignupButton.visibility = View.VISIBLE
                    binding.profileTopContainer.visibility = View.VISIBLE
                    binding.messageText.visibility = View.VISIBLE
                    binding.loggedInSection.visibility = View.GONE
                }
            } else {
                if (AppSession.getInstance().isLoginEnabled()) {
                    binding.loginSignupButton.setText(getString(R.string.login_signup))
                    binding.loginSignupButton.visibility = View.VISIBLE
                    binding.messageText.visibility = View.VISIBLE
                    binding.profileTopContainer.visibility = View.VISIBLE
                    binding.loggedInSection.visibility = View.GONE
                } else {
                    // With login disabled, neither the button nor the message is shown; only the
                    // top container is visible.
                    binding.loginSignupButton.visibility = View.GONE
                    binding.messageText.visibility = View.GONE
                    binding.profileTopContainer.visibility = View.VISIBLE
                    binding.loggedInSection.visibility = View.GONE
                }
            }
        }
        // Reached on every path except the first-load return above.
        removeLoadingViews()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before inflation so that the views inflated below resolve their attributes against
        // this theme.
        setTheme(ThemeManager.themeStyle())

        // Inflated with no parent; the root is cast to RelativeLayout further down, which throws
        // ClassCastException if the layout's root is another type.
        val view = layoutInflater.inflate(R.layout.activity_profile, null, false)

        // Every required view of the layout has to be present
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val bottomDivider = b_2.f(R.id.bottom_divider, view) as View? ?: missingView(R.id.bottom_divider)
        val customBottomNav = b_2.f(R.id.customBottomNav, view) as CustomBottomNavigationBar?
            ?: missingView(R.id.customBottomNav)
        // The fragment container, main container and welcome text are only checked for presence;
        // they are not kept or passed to the binding.
        b_2.f(R.id.fragment_container, view) as FrameLayout? ?: missingView(R.id.fragment_container)
        val loggedInSection = b_2.f(R.id.loggedInSection, view) as LinearLayout?
            ?: missingView(R.id.loggedInSection)
        val loggedOutSection = b_2.f(R.id.loggedOutSection, view) as LinearLayout?
            ?: missingView(R.id.loggedOutSection)
        val loginSignupButton = b_2.f(R.id.loginSignupButton, view) as MFAPrimaryButtonXML?
            ?: missingView(R.id.loginSignupButton)
        val loginText = b_2.f(R.id.loginText, view) as TextView? ?: missingView(R.id.loginText)
        b_2.f(R.id.mainContainer, view) as RelativeLayout? ?: missingView(R.id.mainContainer)
        val profileInitial = b_2.f(R.id.profileInitial, view) as TextView? ?: missingView(R.id.profileInitial)
        val profileTopContainer = b_2.f(R.id.profileTopContainer, view) as FrameLayout?
            ?: missingView(R.id.profileTopContainer)
        val recyclerView = b_2.f(R.id.recyclerView, view) as RecyclerView? ?: missingView(R.id.recyclerView)
        val userEmail = b_2.f(R.id.userEmail, view) as TextView? ?: missingView(R.id.userEmail)
        val userId = b_2.f(R.id.userId, view) as TextView? ?: missingView(R.id.userId)
        val userName = b_2.f(R.id.userName, view) as TextView? ?: missingView(R.id.userName)
        val root = view as RelativeLayout
        b_2.f(R.id.welcomeText, view) as TextView? ?: missingView(R.id.welcomeText)

        // The arguments are positional and must follow the constructor order listed above the
        // extension properties at the end of the file.
        val binding = ProfileLayoutBinding(
            root, bottomDivider, customBottomNav, loggedInSection, loggedOutSection,
            loginSignupButton, loginText, profileInitial, profileTopContainer, recyclerView, userEmail,
            userId, userName
        )

        setContentView(root)
        // Assigned before setupToolbar and the other calls below, which read the views through
        // this.binding.
        this.binding = binding
        setupToolbar()
        setupWindowInsets()

        // Initialize RecyclerView and Adapter
        this.binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        // The LiveData observer registered on the next lines is bound to this activity's
        // lifecycle, so submitList only receives updates while the activity is at least started.
        profileAdapter = ProfileItemAdapter(this)
        this.binding?.recyclerView?.adapter = profileAdapter

        // Observe data from ViewModel

        profileViewModel.profileList.observe(this) { profileAdapter.submitList(it) }
        this.customBottomNavigationView = binding.bottomNavigationBar
        this.customBottomNavigationView.visibility = View.VISIBLE
        this.customBottomNavigationView.initWithActivity(this)

        // The profile tab sits at index 2, or 3 when an extra tab exists; onProfileItemClick and
        // onResume use the same expression and must stay in step with it.
        var profileIndex = if (!AppSession.getInstance().hasExtraTab()) 2 else 3
        customBottomNavigationView.populateTabs(profileIndex)

        customBottomNavigationView!!.setOnTabSelectedListener(MultiCallback(this, 11))

        // If the content view has no layout params yet, both the height and the background colour
        // steps are skipped.
        val layoutParams = this.binding?.contentView?.layoutParams
        if (layoutParams != null) {
            // getIdentifier returns 0 when the platform resource is absent, which makes
            // hasEdgeToEdgeNavigation false.
            val resourceId: Int = getResources().getIdentifier(
                "config_navBarInteractionMode",
                "integer", "android"
            )
            var hasEdgeToEdgeNavigation =
                if (resourceId > 0)
                    getResources().getInteger(resourceId)==2
                else false
            var height = 0
            // Height is in dp scaled by density: below API 35 it is 0; on API 35 or later it is 25
            // dp when the interaction mode reads 2, otherwise 50 dp. For example, at density 3.0
            // this gives 75 px or 150 px, and at 2.75 the value 25 × 2.75 = 68.75 truncates to 68
            // px.
            if(Build.VERSION.SDK_INT < 35){
                height =  (0 * resources.displayMetrics.density).toInt()
            }else{
                if( hasEdgeToEdgeNavigation ){
                    height =  (25 * resources.displayMetrics.density).toInt()
                }else{
                    height =  (50* resources.displayMetrics.density).toInt()
                }
            }
            layoutParams.height = height
            this.binding?.contentView?.layoutParams = layoutParams
            val color = GSSessionManager.getInstance().getCustomColor()
            // Falls back to the session's default colour when no custom colour is set.
            val defaultColor = color ?: GSSessionManager.getInstance().getDefaultColor()
            this.binding?.contentView?.setBackgroundColor(defaultColor)
        }
        updateUserInfo()

        // Registered during onCreate because the Activity Result API requires registration before
        // the activity reaches STARTED; openUserProfile and the ACCOUNT row both launch through
        // this launcher.
        accountsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            androidx.activity.compose.b_2(this, 6) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>
        )

        // contentFrame and loggedInSection read the same binding field, so this listener is
        // attached to the signed-in section's view.
        this.binding?.contentFrame?.setOnClickListener(BannerClickListener(this,DEFAULT_TAB_INDEX))

        this.binding?.loginSignupButton?.setOnClickListener(BannerClickListener(this,1))
    }

/**
 * Does nothing unless a web user was loaded on the last updateUserInfo pass or login is enabled.
 * It then decides from the stored record itself, not from loggedUser.
 */
fun openUserProfile(){
    if(loggedUser != null || AppSession.getInstance().isLoginEnabled()){
        val email = AppSession.getAccountId()
        val loggedUserString = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_WEB_USER_INFO_$email", "")
        // A non-empty stored record opens the profile screen through accountsLauncher, so its
        // result reaches the registered callback; an empty one starts the unified login flow
        // instead.
        if(loggedUserString!!.length>0){
            val eventRecorder = EventRecorder();
            eventRecorder.putHeadAttribute(EventType.BOTTOM_NAVIGATION_GENERIC.value, "eventType")
            eventRecorder.putDetailAttribute("bottomNavBarEvent", BottomNavEvent.PROFILE_DETAILS_OPEN.value)
            eventRecorder.recordEvent();
            eventRecorder.flushEvents();

            val intent = Intent(this, UserProfileActivity::class.java)
            accountsLauncher?.launch(intent)
        } else {
            AuthFlowHandler.getInstance().start(
                this,
                "unified.login",
                null, null,
                DispatchCallback(this, 19)
            )
        }
    }
}

    /**
     * Types without a branch below fall through with no action.
     */
    override fun onProfileItemClick(item: ProfileItem, position: Int) {
        when (item.type) {
            ProfileItemType.ACCOUNT -> {
                // getTileConfig may return null; the ?. call then leaves jSONObject2 null, which
                // leads to the AccountsActivity fallback.
                val jSONObject = AppSession.getInstance().getTileConfig(
                    AppSession.getAppId().toString()
                )
                var jSONObject2: JSONObject? = null
                try {
                    // getJSONObject throws when the "accounts" key is missing or is not an object;
                    // the catch logs it and the fallback path is taken.
                    jSONObject2 =
                        jSONObject?.getJSONObject("accounts")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val eventRecorder = EventRecorder();
                var tile:HomeTile? = null
                if(jSONObject2 != null) {
                     try {
                     // A tile that fails to build is logged and also ends in the fallback path.
                     tile = HomeTile(jSONObject2)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
                }
                if(tile?.linkedModule != null) {
                    var module = tile.linkedModule
                    // A screen module opened from here is marked as not a tab root, and the
                    // profile tab stays selected.
                    if(module is ScreenModule) {
                        module.setIsTabRoot(false)
                        module.setSelectedTabIndex(if (!AppSession.getInstance().hasExtraTab()) 2 else 3)
                    }
                    eventRecorder.putHeadAttribute(EventType.BOTTOM_NAVIGATION_GENERIC.value, "eventType")
                    eventRecorder.putDetailAttribute("bottomNavBarEvent", BottomNavEvent.ACCOUNTS_OPEN.value)
                    // A null module id is recorded as an empty string.
                    eventRecorder.putDetailAttribute("moduleTypeID", module.id ?: "")
                    eventRecorder.putDetailAttribute("moduleName", module.name)
                    eventRecorder.recordEvent();
                    eventRecorder.flushEvents();

                    val AlertDialogBuilder =
                        AlertDialogBuilder(this as Any)
                    // SSO extras on a native module are cleared before it opens, so none from an
                    // earlier open are sent again.
                    if (module is NativeAppModule) module.ssoExtraParams.clear()
                    AlertDialogBuilder.openModule(module)
                } else {
                    eventRecorder.putHeadAttribute(EventType.BOTTOM_NAVIGATION_GENERIC.value, "eventType")
                    eventRecorder.putDetailAttribute("bottomNavBarEvent", BottomNavEvent.ACCOUNTS_OPEN.value)
                    eventRecorder.recordEvent();
                    eventRecorder.flushEvents();
                    val intent = Intent(this, AccountsActivity::class.java)
                    accountsLauncher?.launch(intent)
                }
            }
                ProfileItemType.LOCATIONS -> {
                    val eventRecorder = EventRecorder();
                    eventRecorder.putHeadAttribute(EventType.BOTTOM_NAVIGATION_GENERIC.value, "eventType")
                    eventRecorder.putDetailAttribute("bottomNavBarEvent", BottomNavEvent.LOCATIONS_OPEN.value)
                    eventRecorder.recordEvent();
                    eventRecorder.flushEvents();
                    // Started without the launcher, so no result comes back from the locations
                    // screen.
                    val intent = Intent(this, ClubListActivity::class.java)
                    startActivity(intent)
                }

                // Unlike the other branches, this one records no navigation event.
                ProfileItemType.PREFERENCES -> {
                    val intent = Intent(this, PreferencesActivity::class.java)
                    startActivity(intent)
                }
                ProfileItemType.VERSION -> {
                    val currentTime = System.currentTimeMillis()
                    // For example, taps at 0, 400, 900 and 1300 ms count 1, 2, 3 and 4, and the
                    // fourth opens the dialog. A pause longer than 1000 ms restarts the count at
                    // 1, while a gap of exactly 1000 ms keeps counting.
                    if (currentTime - lastVersionClickTime > 1000) { // Reset count if time gap > 1s
                        versionClickCount = 0
                    }

                   versionClickCount++
                    lastVersionClickTime = currentTime

                    // The exact-match test is reachable because both fields are reset right after,
                    // so a fifth quick tap starts a new burst at 1.
                    if (versionClickCount == versionClickThreshold) {
                        // Reset count before showing the password dialog
                        versionClickCount = 0
                        lastVersionClickTime = 0

                        val dialog = PasswordDialog()
                        // Shown through the activity's fragmentManager under the tag "password".
                        dialog.show(fragmentManager,"password")
                    }
                }
            }

    }

    /** The themed activity's window-insets set-up (edge to edge with bottom padding, or fit the system bars). */
    private fun setupWindowInsets() {
        applyWindowInsets()
    }

    /** Rebuilds the profile rows and the signed-in header (after a licence grant or the developer login). */
    fun loadProfile() {
        // The list reload is requested before the header is rebuilt; both read the current
        // session.
        profileViewModel.reload()
        updateUserInfo()
    }

    /** The same reload when a screen opened from here (accounts, user profile) returns. */
    fun reloadProfile() {
        loadProfile()
    }

    override fun onResume() {
        super.onResume()
        // Cleared before fetching, so the first-load spinner path can only be taken by the
        // updateUserInfo call in onCreate, which runs before the first onResume.
        firstLoad = false
        // Runs on lifecycleScope, so the fetch is cancelled if the activity is destroyed.
        lifecycleScope.launch { getUserDetails(this@ProfileActivity) }
        // The tab index is set again on each resume, because another screen may have changed the
        // selection while this one was hidden.
        customBottomNavigationView!!.selectedIndex = if (!AppSession.getInstance().hasExtraTab()) 2 else 3
        this.customBottomNavigationView.postSelectionUpdate()
    }
}


// ProfileLayoutBinding keeps activity_profile's views in fields named for its other (loader) role
// (constructor order: root, bottomDivider, customBottomNav, loggedInSection, loggedOutSection,
// loginSignupButton, loginText, profileInitial, profileTopContainer, recyclerView, userEmail, userId,
// userName); these are the names this screen reads them by.
private val ProfileLayoutBinding.contentView get() = loadingIndicator as View
/**
 * The view that onCreate sizes and colours for the navigation area.
 */
private val ProfileLayoutBinding.bottomNavigationBar get() = navigationBar as CustomBottomNavigationBar
/**
 * loggedInSection and contentFrame both return the config field, so they are the same view.
 */
private val ProfileLayoutBinding.loggedInSection get() = config as LinearLayout
private val ProfileLayoutBinding.contentFrame get() = config as LinearLayout
private val ProfileLayoutBinding.loginSignupButton get() = executor as MFAPrimaryButtonXML
private val ProfileLayoutBinding.messageText get() = callback as TextView
private val ProfileLayoutBinding.subtitleText get() = fontLoader as TextView
private val ProfileLayoutBinding.profileTopContainer get() = items as FrameLayout
private val ProfileLayoutBinding.recyclerView get() = subscriptionManager as RecyclerView
private val ProfileLayoutBinding.emailText get() = resultHandler as TextView
private val ProfileLayoutBinding.actionText get() = callbackDispatcher as TextView
private val ProfileLayoutBinding.footerText get() = fontResult as TextView

/** R8 left ViewBindings.findChildViewById here under this name, with the arguments (id, view). */
private object b_2 {
    /**
     * Returns null rather than throwing when no child has this id, so each lookup in onCreate can
     * fall through to missingView.
     */
    fun f(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
