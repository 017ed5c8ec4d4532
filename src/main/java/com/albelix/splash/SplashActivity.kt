/*
 * Runs the app's start-up checks behind a splash screen. checkStartupState is entered again and
 * again. Each pass finds the first unmet condition, starts one request for it and returns, in this
 * order: anonymous token, app config, installation, user, licence, clubs, logout migration, club
 * account, conversation, pending identities, club details and profile sync. Every step it starts
 * is added to executedTasks, a JSON array that hasExecutedTask reads to block repeats and that is
 * attached to the closing event. retryCount stops the passes after maxRetries. onCreate starts the
 * Realm-to-Room migration, and finishSplashAndNavigate posts navigation one second after recording
 * the close event.
 */
package com.albelix.splash

import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import androidx.compose.runtime.q2_2
import app.account.AccountRequest
import app.callbacks.MigrationCallback
import app.callbacks.SplashFlashCallback
import app.callbacks.SplashLoginCallback
import app.callbacks.SplashNavigationTask
import app.callbacks.StartupCrashTask
import app.callbacks.TaggedHolder
import app.listeners.AnalyticsEvent
import app.login.ui.UserDataRequest
import app.session.AppSession
import app.session.ClubManager
import api.requests.RequestFactory
import com.albelix.appUser.repository.AppUserRepository
import com.albelix.bettergll.R
import com.albelix.mfClass.MultiCallbackHandler
import com.albelix.myfitapplib.App
import com.albelix.myfitapplib.Preferences
import com.albelix.utils.AnonymousAuthRequest
import com.albelix.utils.AuthFlowHandler
import com.albelix.utils.BaseActivity
import com.albelix.utils.EventType
import com.albelix.utils.FlashMessage
import com.albelix.utils.RealmToRoomMigrator
import com.albelix.utils.RegionResolver
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import provider.ProviderLoginRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.store.UserStore

class SplashActivity : BaseActivity() {

    companion object {
        const val defaultZero = 0

        /**
         * Fills the flash message's title, subtitle and retry label, sets
         * SplashFlashCallback(pActivity, 1) as its button listener and shows it. flashMessage must
         * already be set by onCreate, or the lateinit access throws.
         */
        @JvmStatic
        fun showRetryError(pActivity: SplashActivity, s: String?, s1: String?) {
            pActivity.flashMessage.setTitleText(s)
            pActivity.flashMessage.setSubTitleText(s1)
            pActivity.flashMessage.setReTryButtonText(pActivity.getString(
                R.string.re_try))
            pActivity.flashMessage.setOnButtonClickListener(
                SplashFlashCallback(pActivity, 1)
            )
            pActivity.flashMessage.show()
        }

        /**
         * Example: ("auth", 2, "x") gives "[auth_2_x]", and ("auth", null, "requestid") gives
         * "[auth]". A null moduleName is written as the text null, while a null version or
         * debugTag is left out.
         */
        @JvmStatic
        fun buildRequestTag(
            moduleName: String?,
            version: Int?,
            debugTag: String?
        ): String {
            val b = StringBuilder()
            b.append("[").append(moduleName)
            if (version != null) {
                b.append("_").append(version)
            }
            // The comparison is case-sensitive, so only the exact text requestid is dropped;
            // "RequestId" would still be appended.
            if (debugTag != null && !debugTag.equals("requestid")) {
                b.append("_").append(debugTag)
            }
            b.append("]")
            return b.toString()
        }

        /**
         * The request part of an error's details: a new line with the HTTP method and endpoint,
         * then the server's error detail on its own line; null parts are left out.
         */
        @JvmStatic
        fun formatErrorDetails(endpoint: String?, errorDetail: String?, httpMethod: String?): String {
            val b = StringBuilder()
            // Example: ("/users", "not found", "GET") gives "\nGET /users\nnot found". An endpoint
            // on its own gives "\n/users", and all nulls give an empty string.
            if (httpMethod != null || endpoint != null) {
                b.append("\n").append(listOfNotNull(httpMethod, endpoint).joinToString(" "))
            }
            if (errorDetail != null) {
                b.append("\n").append(errorDetail)
            }
            return b.toString()
        }

        /** Shows a start-up error on the splash screen's flash message, with its retry button. */
        @JvmStatic
        fun showErrorDialog(pActivity: SplashActivity, title: String?, details: String?) {
            showRetryError(pActivity, title, details)
        }
    }

    /**
     * Set in onCreate only when the splash is not skipped; on the skip path it stays unset.
     */
    lateinit var flashMessage: FlashMessage
    lateinit var viewContainer: LinearLayout
    val maxRetries = 15
    /**
     * Increased on every entry to checkStartupState, including the entry made by the
     * pending-identity branch when it recurses.
     */
    var retryCount = 0
    // Limits attempts to create pending external identities
    val maxPendingIdentityAttempts = 3
    /**
     * Counts pending-identity requests for this activity instance; once it reaches
     * maxPendingIdentityAttempts, that step is passed over.
     */
    var pendingIdentityAttempts = 0

    /**
     * Holds step markers as strings in the order they ran; the same marker may appear more than
     * once, as anonymousAuthentication can.
     */
    val executedTasks = JSONArray()

    /**
     * Set true only by markStartupComplete; while it is false and the licence key is on, each pass
     * starts the licence flow.
     */
    var licenceCheckDone = false

    @JvmField
    var clubsFetched = false

    enum class StartupStep {
        LOAD_DEEP_LINK,
        LOAD_MODULE_INFO,
        LOAD_APP_CONFIG,
        CREATE_OR_UPDATE_APP_INSTALLATION,
        ADD_OR_UPDATE_USER,
        LOAD_PROFILE,
        SYNC_PROFILE,
        NONE
    }

    /**
     * Records the closing event with executedTasks attached, then delays navigation. This is the
     * exit for every path: completion, club search and too many retries.
     */
    fun finishSplashAndNavigate() {
        val initializeSplashScreenClosedEventSL = createEvent()
        q2_2.t(
            EventType.SPLASH_SCREEN_CLOSED,
            initializeSplashScreenClosedEventSL,
            "eventType",
            "sourceId",
            null
        )
        initializeSplashScreenClosedEventSL.putDetailAttribute("tasksExecuted", executedTasks)
        initializeSplashScreenClosedEventSL.recordEvent()
        initializeSplashScreenClosedEventSL.flushEvents()
        // Handler() with no arguments binds to the current thread's Looper, so this must run on a
        // thread that has one, such as the UI thread.
        val h = Handler()
        val r = SplashNavigationTask(this, 0)
        h.postDelayed(r, 1000)
    }

    /**
     * Scans the array from the start and compares each entry exactly. Entries that cannot be read
     * are printed and skipped, so they do not count as a match.
     */
    fun hasExecutedTask(step: String): Boolean {
        var hasExecuted = false
        for (i in 0 until executedTasks.length()) {
            try {
                if (executedTasks.getString(i).equals(step)) {
                    hasExecuted = true
                    break
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return hasExecuted
    }

    /**
     * Checks run in a fixed order; each pass starts at most one request and returns, so the next
     * check runs only when this method is entered again.
     */
    fun checkStartupState() {
        // Reset on every pass, so it stays true only while a licence flow started by the previous
        // pass is the latest step.
        AppSession.getInstance().licenceCheckInProgress = false
        retryCount++
        if (retryCount > maxRetries) {
            executedTasks.put("retryCountExceeded")
            finishSplashAndNavigate()
            return
        }
        // Runs on every pass so the key exists before the anonymous token is created or read.
        addKeyStore()
        //check anonymous auth state
        if (AppSession.getInstance().getAnonymousToken() != null) {
            val anonymousJWT = AppSession.getInstance().getAnonymousToken()
            var isTokenValid = false
            try {
                val decodedToken = RegionResolver.decodeJwt(anonymousJWT)
                if (decodedToken != null) {
                    val token = JSONObject(decodedToken)
                    // The JWT times are in seconds. A missing exp gives -1, so expMillis is -1000;
                    // that passes the check below and counts as past, so the token is treated as
                    // expired.
                    val exp = token.optLong("exp", -1)
                    val expMillis = exp * 1000 // Convert to milliseconds
                    val currentTimeMillis = System.currentTimeMillis()
                    if (expMillis != Long.MIN_VALUE) {
                        val tokenIat = token.optLong("iat", 0)
                        val issuedAt = tokenIat * 1000
                        val validityDuration = expMillis - issuedAt
                        val twoMinutesInMillis = 2 * 60 * 1000
                        // Example: iat 1000 s and exp 4600 s give a validity of 3,600,000 ms,
                        // above 120,000, so the token counts as expired from 4,540,000 ms, one
                        // minute early. A token valid for 90 s expires exactly at exp. A missing
                        // iat makes the validity huge, so the one-minute margin applies.
                        val isTokenExpired = if (validityDuration > twoMinutesInMillis) {
                            currentTimeMillis >= (expMillis - (1 * 60 * 1000))
                        } else {
                            currentTimeMillis >= expMillis
                        }
                        isTokenValid = !isTokenExpired
                    }
                }
            } catch (e: Exception) {
                e.message
            }
            // Any decode or JSON failure above leaves isTokenValid false, so the token is
            // regenerated.
            if (!isTokenValid) {
                //anonymous auth state is invalid or expired and regenerate
                authenticateAnonymously()
                return
            }
        } else {
            //anonymous auth state is invalid and regenerate
            authenticateAnonymously()
            return
        }
        // retryCount == 1 only holds if the first pass already found a valid token. After an
        // anonymous login on the first pass, the config is fetched only when the session asks for
        // it.
        if (AppSession.getInstance().isAppConfigRequired() || retryCount == 1) {
            executedTasks.put("appConfigCalled")
            fetchAppConfig()
            return
        }
        //check app installation state
        if (AppSession.getInstallationId() == null) {
            executedTasks.put("appInstallationCalled")
            updateAppInstallation()
            return
        }
        //check if anonymous user exists
        val currentUser = UserStore.getMFUserForCurrentAccount()
        if (currentUser == null) {
            executedTasks.put("createAnonymousUserCalled")
            createAnonymousUser()
            return
        }
        //check app open licence
        val licenceCheckEnabled = q2_2.z("EnableLicenceCheckOnAppStart", false)


        if (licenceCheckEnabled && !licenceCheckDone) {
            AppSession.getInstance().licenceCheckInProgress = true
            AuthFlowHandler.getInstance()
                .start(this, "app.open", AppSession.getInstallationId(), null, SplashLoginCallback(this,3))
            return
        }
        //check if need to fetch user clubs
        val clubId = AppSession.getInstance().getClubId()
        // Fetch the user's clubs only if:
        // 1. Server control is enabled (enableFetchUserClubs)
        // 2. App is in multi-club mode (clubId == 0)
        // 3. Not already fetched during this launch
        val shouldFetchClubs =
            q2_2.z("enableFetchUserClubs", false) && !clubsFetched && clubId == 0
        if (shouldFetchClubs) {
            val request = RequestFactory(SplashLoginCallback(this,  1), RequestFactory.USER_CLUBS)
            request.execute()
            return
        }

        // With no external users stored, the migrateLogoutIssue preference is written as true.
        if(UserStore.getAllExternalUsers().size==0) {
            val editor = AppSession.getInstance().getEditor()
            editor.putBoolean("migrateLogoutIssue",true)
            editor.apply()
        }
        //proceed flow to migrate logout bug
        val isMigrateLogoutIssue = q2_2.z("migrateLogoutIssue", false)
        // When q2_2.z gives false for this key, an account request is made for the current member.
        // If there is no current user, the pass returns without a request and without navigating.
        if (!isMigrateLogoutIssue) {
            val user = AppSession.getInstance().getCurrentUser() ?: return
            val accountId = user.getMemberId()
            val request = AccountRequest(accountId, 0, MigrationCallback(this, 2))
            request.execute()
            return
        }

        //check selected club
        val selectedClubId = AppSession.getInstance().getSelectedClubId()

        // Both a selected club and a single-club id (not 0) are needed; otherwise the flow records
        // clubSearch and navigates at the end of the method.
        if (selectedClubId != 0L && clubId != 0) {
            val selectedClub = AppSession.getInstance().getSelectedClub()
            //fetch the selected club's account id
            if (selectedClub != null && selectedClub.accountId.isNullOrEmpty()) {
                executedTasks.put("getAccountIdCalled")
                // This clubId shadows the outer Int one and holds the selected club's own id.
                val clubId = selectedClub.id
                val analyticsEventTask =
                    AnalyticsEvent(SplashLoginCallback(this, 4), clubId)
                analyticsEventTask.start()
                return
            }
            //selected club has a valid account id
            if (selectedClub != null) {
                val userId = currentUser.getMemberId()
                // A conversation is requested at most once per member id, as
                // AppSession.isConversationCreated reports it.
                if (!userId.isNullOrEmpty() && !AppSession.isConversationCreated(userId)) {
                    executedTasks.put("createConversationsCalled")
                    val accountId = selectedClub.accountId
                    UserDataRequest(accountId, userId, SplashFlashCallback(this, 3)).execute()
                    return
                }
            }
            val pendingStorePrefs =
                AppSession.getInstance().getPreferences()
            val pendingJson = pendingStorePrefs.getString(
                "sl_external_user_login_pending_users", null
            )

            // A missing or unparseable value gives null, which skips the pending-identity step.
            val pendingUsersWithIdentities = try {
                if (pendingJson != null) JSONObject(pendingJson) else null
            } catch (e: Throwable) {
                null
            }

            if (pendingUsersWithIdentities != null && pendingUsersWithIdentities.length() > 0
                && pendingIdentityAttempts < maxPendingIdentityAttempts
            ) {
                val providerId = AppSession.getInstance().getProviderIds()[0]
                executedTasks.put("createPendingIdentity")
                pendingIdentityAttempts++
                val user = UserStore.getUserByProviderId(providerId)
                // If no user is stored for the provider, the method calls itself at once. This
                // uses up another retry, and the attempt counter limits it to three such calls.
                if (user != null) {
                    val callback = MultiCallbackHandler(29, this, providerId)
                    val request = AccountRequest(user.getToken(), callback)

                    // Send the current account user's id with the request
                    val leagueUser = UserStore.getMFUserForCurrentAccount()
                    if (leagueUser != null) {
                        request.addParam("id", leagueUser.getMemberId())
                    }

                    // externalIdentity object
                    try {
                        val extIdentity = JSONObject().apply {
                            put("id", user.getMemberId())
                            if (providerId != null) {
                                put("providerId", user.getProviderId())
                            }
                            put("type", 1)
                        }
                        request.addParam("externalIdentity", extIdentity)
                    } catch (e: JSONException) {
                        // skip
                    }

                    // profile object
                    try {
                        val profileJson = JSONObject()
                        profileJson.put("username", user.getUserName())
                        request.addParam("profile", profileJson)
                    } catch (e: JSONException) {
                        // skip
                    }

                    request.execute()
                } else {
                    checkStartupState()
                }
                return
            }

            // Runs once per activity instance. The ids of every club in ClubManager are sent, and
            // an empty array is sent when there are none.
            if (!hasExecutedTask("clubsUpdated")) {
                executedTasks.put("clubsUpdated")
                val allClubs = ClubManager.getAll()
                val allClubIds = JSONArray()
                if (allClubs.size > 0) {
                    for (i in 0 until allClubs.size) {
                        allClubIds.put(allClubs[i].id)
                    }
                }
                val clubUpdateTask =
                    AnalyticsEvent(SplashLoginCallback(this, 2), 1, '\u0000')
                val baseUrl = Preferences.getApiBaseUrl(App.instance)
                clubUpdateTask.platform = 1
                clubUpdateTask.reason = "MFA1009"
                clubUpdateTask.url = baseUrl + "/proxy/clubPub/details"
                clubUpdateTask.putParam("clubIds", allClubIds)
                clubUpdateTask.start()
                return
            }

            // Sync the first external user's profile on app open when the sync interval has passed;
            // "bl" and "ES" provider types are skipped.
            var hasExternalUsers = false
            // Blocks the calling thread for up to 10 s; a timeout or any other failure leaves
            // hasExternalUsers false, so the sync is skipped.
            try {
                val extCheck = AppUserRepository.getInstance().hasAnyExternalUsersForCurrentAccountAsync()
                    .get(10000, TimeUnit.MILLISECONDS)
                hasExternalUsers = extCheck
            } catch (e: Exception) {
            }
            if (hasExternalUsers && !hasExecutedTask("syncProfileOnAppOpen")) {
                val sm = AppSession.getInstance()
                val now = System.currentTimeMillis() / 1000
                val lastSyncAt = sm.getPreferences().getLong("SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT", 0L)
                val lastSyncDurationHour: Int =
                    sm.getPreferences().getInt("SHARED_PREFERENCE_SYNC_PROFILE_DURATION", 0)
                // Example: a 24 h interval with the last sync 100,000 s ago gives 100,000 >
                // 86,400, so the sync runs. An interval of 0 turns sync off, and a last-sync time
                // of 0 forces a sync for any non-zero interval.
                val forceSync = if (lastSyncDurationHour == 0) {
                    false
                } else {
                    (now - lastSyncAt) > (lastSyncDurationHour * 3600)
                }

                if (forceSync) {
                    // The marker is recorded before the user and provider checks, so a skipped
                    // sync is not tried again in this launch.
                    executedTasks.put("syncProfileOnAppOpen")
                    val user = UserStore.getFirstExternalUserForCurrentAccount()
                    if (user != null) {
                        // Provider types are compared ignoring case, so "Bl" and "es" are skipped
                        // too.
                        val skipSync = user.getProviderType().equals("bl", true) ||
                                       user.getProviderType().equals("ES", true)
                        if (!skipSync) {
                            val providerId  = user.getProviderId()
                            val clubId      = AppSession.getInstance().getClubId()
                            val callback    = TaggedHolder(0, this, user)
                            val request = ProviderLoginRequest(providerId, clubId, callback)
                            request.addParam("username",   user.getUserName())
                            request.addParam("password",   user.getPassword())
                            request.addParam("providerId", user.getProviderId())
                            request.addParam("clubId",     AppSession.getInstance().getClubId().toString())
                            request.execute()
                            return
                        }
                    }
                }
            }

            // Reached only when no earlier check started a request in this pass.
            markStartupComplete()
            executedTasks.put("completed")
            finishSplashAndNavigate()
            return
        }
        executedTasks.put("clubSearch")
        finishSplashAndNavigate()
    }

    /**
     * Creates the Android Keystore key that protects the stored anonymous token (see
     * AnonymousAuthRequest) when it is missing.
     */
    fun addKeyStore() {
        try {
            // load(null) must be called before the Android Keystore can be queried; failures here
            // are only printed, and start-up goes on.
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            if (!keyStore.containsAlias("MF_Proxy_AccessTokenkey")) {
                RegionResolver.generateKey()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Marks the startup as complete: no licence flow is running any more. */
    fun markStartupComplete() {
        licenceCheckDone = true
        AppSession.getInstance().licenceCheckInProgress = false
    }

    /** Called by the Realm-to-Room migration callback first, on success and on failure. */
    /** The start-up events' recorder (createEvent), typed as the event class with putValue/prepare/send. */
    override fun createAnalyticsEvent(): com.albelix.utils.EventRecorder = createEvent()

    /**
     * Only records the marker; the checks themselves begin through proceedToNextScreen.
     */
    fun onMigrationCompleted() {
        executedTasks.put("realmToRoomMigrationCompleted")
    }

    /** Called by the Realm-to-Room migration callback on success: the startup checks begin. */
    fun proceedToNextScreen() {
        checkStartupState()
    }

    private fun fetchAppConfig() {
        AnalyticsEvent(SplashFlashCallback(this, 0), 3, 0.toByte()).start()
    }

    private fun updateAppInstallation() {
        val callback = MigrationCallback(this,0)
        val request = RequestFactory(
            callback, RequestFactory.APP_INSTALLATION, false
        )
        // The installation request is sent as POST with its own reason code; the session's
        // installation id is checked again on the next pass.
        request.method = "POST"
        request.reason = "MFA1002"
        request.execute()
    }

    private fun createAnonymousUser() {
        val callback = MigrationCallback(this,3)
        val userRequest = RequestFactory(callback, RequestFactory.CREATE_ANONYMOUS_USER)
        userRequest.execute()
    }

    private fun authenticateAnonymously() {
        // Recorded on each call, with no hasExecutedTask guard, so repeated token renewals add
        // repeated markers.
        executedTasks.put("anonymousAuthentication")
        val anonymousAuthTask =
            AnonymousAuthRequest(
                SplashLoginCallback(this, 0)
            )
        anonymousAuthTask.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skip the splash flow entirely when it is not needed
        if (RegionResolver.shouldSkipSplash(this)) {
            runOnUiThread(SplashNavigationTask(this, 1))
            return
        }

        // StartupCrashTask runs on its own background thread, apart from the UI work below.
        Thread(StartupCrashTask(this, 0)).start()

        setContentView(R.layout.splash_screen)
        flashMessage = findViewById(R.id.flash_message)
        viewContainer=findViewById(R.id.view_container)

        // The started event is recorded and flushed before the migration begins, so it comes
        // before any step event.
        val splashScreenStartedSL = createEvent()
        splashScreenStartedSL.putHeadAttribute(EventType.SPLASH_SCREE_STARTED.value, "eventType")
        splashScreenStartedSL.putHeadAttribute(null, "sourceId")
        splashScreenStartedSL.recordEvent()
        splashScreenStartedSL.flushEvents()

        // The key is made before the migration; checkStartupState is not called from here but
        // follows the migration's success.
        addKeyStore()

        RealmToRoomMigrator.migrate(
            this,
            androidx.activity.compose.b_2(this, 11)
        )

        // Edge-to-edge setup needs viewContainer, so it comes after setContentView and
        // findViewById.
        enableEdgeToEdge(viewContainer)

    }
}
