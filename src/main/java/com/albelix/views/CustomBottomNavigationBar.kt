package com.albelix.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.albelix.bettergll.R
import com.albelix.gsClass.modal.GSSessionManager
import com.albelix.home.HomeTile
import com.albelix.home.MainActivity
import com.albelix.module.NativeAppModule
import com.albelix.module.ScreenModule
import com.albelix.utils.EventRecorder
import com.albelix.utils.EventType
import com.albelix.utils.MessageSubscriptionManager
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import app.session.AppSession
import app.task.AlertDialogBuilder
import theme.TypefaceProvider

class CustomBottomNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tabIcons = mutableListOf<Int>()
    private val tabTitles = mutableListOf<String>()
    private var listener: GetSessionRunnable? = null

    var selectedIndex: Int = DEFAULT_TAB
    private lateinit var selectionLine: ImageView
    private var hostActivity: FragmentActivity? = null

    private val disposables = DisposableBag()
    private var unreadCount = 0
    private var messagesEnabled = false

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_custom_bottom_nav, this, true)
    }

    private fun getSafeActivity(): FragmentActivity? {
        val activity = hostActivity ?: return null
        if (activity.isFinishing || activity.isDestroyed) return null
        return activity
    }

    fun handleTabTap(index: Int) {
        val activity = getSafeActivity() ?: return

        val tab = BottomNavTab.entries.firstOrNull { it.getIndex() == index } ?: return

        val recorder = EventRecorder()

        when (tab) {
            BottomNavTab.HOME -> {
                val intent = Intent(activity, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                activity.startActivity(intent)
            }

            BottomNavTab.BOOKINGS -> {
                var bookingsJson: org.json.JSONObject? = null
                val cacheKey = AppSession.getInstance().getActiveId().toString()
                val cachedData = AppSession.getInstance().getConfig(cacheKey)
                if (cachedData != null) {
                    try {
                        bookingsJson = cachedData.getJSONObject("bookings")
                    } catch (e: org.json.JSONException) {
                        e.printStackTrace()
                    }
                }
                var homeTile: HomeTile? = null
                if (bookingsJson != null) {
                    try {
                        homeTile = HomeTile(bookingsJson)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                if (homeTile != null && homeTile.getLinkedModule() != null) {
                    val linkedModule = homeTile.getLinkedModule()

                    if (linkedModule is ScreenModule) {
                        linkedModule.setIsTabRoot(true)
                        linkedModule.setSelectedTabIndex(index)
                    }

                    recorder.putHeadAttribute(
                        EventType.BOTTOM_NAVIGATION_GENERIC.getValue(),
                        "eventType"
                    )
                    recorder.putDetailAttribute(
                        "bottomNavBarEvent",
                        BottomNavEvent.BOOKINGS_TAB_OPEN.getValue()
                    )
                    recorder.putDetailAttribute("moduleTypeID", linkedModule.id ?: "")
                    recorder.putDetailAttribute("moduleName", linkedModule.name)
                    recorder.recordEvent()
                    recorder.flushEvents()

                    val alertBuilder = AlertDialogBuilder(activity as Any)
                    if (linkedModule is NativeAppModule) {
                        linkedModule.getSsoExtraParams().clear()
                    }

                    alertBuilder.openModule(linkedModule)
                }
            }

            BottomNavTab.MESSAGES -> {
                if (messagesEnabled) {
                    recorder.putHeadAttribute(
                        EventType.BOTTOM_NAVIGATION_GENERIC.getValue(),
                        "eventType"
                    )
                    recorder.putDetailAttribute(
                        "bottomNavBarEvent",
                        BottomNavEvent.MESSAGES_TAB_OPEN.getValue()
                    )
                    recorder.recordEvent()
                    recorder.flushEvents()

                    activity.startActivity(
                        Intent(
                            activity,
                            com.albelix.personalComm.ConversationsListActivity::class.java
                        )
                    )
                } else {
                    recorder.putHeadAttribute(
                        EventType.BOTTOM_NAVIGATION_GENERIC.getValue(),
                        "eventType"
                    )
                    recorder.putDetailAttribute(
                        "bottomNavBarEvent",
                        BottomNavEvent.MORE_TAB_OPEN.getValue()
                    )
                    recorder.recordEvent()
                    recorder.flushEvents()

                    activity.startActivity(
                        Intent(
                            activity,
                            com.albelix.v2.profile.ProfileActivity::class.java
                        )
                    )
                }
            }

            BottomNavTab.MORE -> {
                recorder.putHeadAttribute(
                    EventType.BOTTOM_NAVIGATION_GENERIC.getValue(),
                    "eventType"
                )
                recorder.putDetailAttribute(
                    "bottomNavBarEvent",
                    BottomNavEvent.MORE_TAB_OPEN.getValue()
                )
                recorder.recordEvent()
                recorder.flushEvents()

                activity.startActivity(
                    Intent(
                        activity,
                        com.albelix.v2.profile.ProfileActivity::class.java
                    )
                )
            }
        }
    }

    fun setOnTabSelectedListener(listener: GetSessionRunnable) {
        this.listener = listener
    }

    fun setUnreadCount(count: Int) {
        unreadCount = count
        if (!messagesEnabled) return

        val tabContainer = findViewById<LinearLayout>(R.id.tab_container)
        val messageTabIndex = BottomNavTab.MESSAGES.getIndex()
        if (messageTabIndex >= tabContainer.childCount) return

        val tabView = tabContainer.getChildAt(messageTabIndex) as FrameLayout
        val iconFrame = tabView.findViewWithTag<FrameLayout>("iconFrame_$messageTabIndex")
            ?: return

        // Find existing badge
        var badge: TextView? = null
        for (i in 0 until iconFrame.childCount) {
            val child = iconFrame.getChildAt(i)
            if (child is TextView) {
                badge = child
                break
            }
        }

        if (unreadCount <= 0) {
            badge?.visibility = GONE
            return
        }

        if (badge == null) {
            val density = resources.displayMetrics.density
            val iconSize = (25 * density).toInt()
            val badgeView = TextView(context).apply {
                setTextColor(Color.WHITE)
                textSize = 9f
                background = context.getDrawable(R.drawable.badge_red_circle)
                gravity = Gravity.CENTER
            }
            val badgeSize = (18 * density).toInt()
            val params = FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP or Gravity.END).apply {
                setMarginEnd((iconSize * 0.25f).toInt().let { -it })
                topMargin = -(iconSize * 0.25f).toInt()
            }
            badgeView.layoutParams = params
            iconFrame.addView(badgeView)
            badge = badgeView
        }

        badge.visibility = VISIBLE
        badge.text = if (unreadCount > 99) "99+" else unreadCount.toString()
    }

    /** Selects the tab at index as a tap on it would, telling the listener. */
    fun selectTab(index: Int) {
        selectTab(this, index)
    }

    /** Moves the selection line to the selected tab after the next layout pass. */
    fun postSelectionUpdate() {
        setSelectedTab()
    }

    fun initWithActivity(activity: FragmentActivity) {
        hostActivity = activity
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeUnreadCount()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }

    private fun observeUnreadCount() {
        if (!messagesEnabled) return
        disposables.clear()

        val manager = MessageSubscriptionManager.getInstance()

        post {
            val initial = manager.lastUpdatedTotalUnreadCount.toInt()
            setUnreadCount(initial)
        }

        val messageSubject = manager.messageSubject
        val observer = ConsumerSingleObserver<Any?>(
            { messageEventModel ->
                val current = MessageSubscriptionManager.getInstance().lastUpdatedTotalUnreadCount.toInt()
                setUnreadCount(current)
            },
            { throwable ->
                throwable.printStackTrace()
            }
        )
        messageSubject.subscribe(observer)
        disposables.add(observer)
    }

    fun populateTabs(selectedIndex: Int) {
        tabIcons.clear()
        tabTitles.clear()

        tabIcons.add(R.drawable.bottom_nav_home)
        tabTitles.add(context.getString(R.string.navBar_home))

        tabIcons.add(R.drawable.bottom_nav_bookings)
        tabTitles.add(context.getString(R.string.navBar_bookings))

        messagesEnabled = AppSession.getInstance().isMessagingEnabled()
        if (messagesEnabled) {
            val unread = MessageSubscriptionManager.getInstance().lastUpdatedTotalUnreadCount.toInt()
            unreadCount = unread

            tabIcons.add(R.drawable.bottom_nav_chat)
            tabTitles.add(context.getString(R.string.profile_messages))
        }

        tabIcons.add(R.drawable.more)
        tabTitles.add(context.getString(R.string.navBar_more))

        this.selectedIndex = selectedIndex

        val tabContainer = findViewById<LinearLayout>(R.id.tab_container)
        val navContainer = findViewById<LinearLayout>(R.id.nav_bar)
        selectionLine = findViewById(R.id.selection_bar)

        clipChildren = false
        clipToPadding = false
        tabContainer.clipChildren = false
        tabContainer.clipToPadding = false
        navContainer.clipChildren = false
        navContainer.clipToPadding = false
        (selectionLine.parent as? ViewGroup)?.let {
            it.clipChildren = false
            it.clipToPadding = false
        }

        val navColorText = GSSessionManager.getInstance().getNavBarBackgroundColor()
            ?: GSSessionManager.getInstance().getDefaultBackgroundColor()
        navContainer.setBackgroundColor(navColorText)
        tabContainer.setBackgroundColor(navColorText)

        val tintColor = GSSessionManager.getInstance().getNavBarTintColor()
            ?: GSSessionManager.getInstance().getDefaultTintColor()
        selectionLine.drawable?.setTint(tintColor)


        tabContainer.removeAllViews()

        navContainer.visibility = VISIBLE

        val navColorText2 = GSSessionManager.getInstance().getNavBarBackgroundColor()
            ?: GSSessionManager.getInstance().getDefaultBackgroundColor()
        navContainer.setBackgroundColor(navColorText2)
        tabContainer.setBackgroundColor(navColorText2)

        val tintColor2 = GSSessionManager.getInstance().getNavBarTintColor()
            ?: GSSessionManager.getInstance().getDefaultTintColor()
        selectionLine.drawable?.setTint(tintColor2)



        for (i in tabIcons.indices) {
            val tabView = FrameLayout(context).apply {
                layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                clipChildren = false
                clipToPadding = false
            }

            val iconSize = (25 * resources.displayMetrics.density).toInt()
            val textSize = 12f
            val margin = (8 * resources.displayMetrics.density).toInt()

            val topWrapper = FrameLayout(context).apply {
                clipChildren = false
                clipToPadding = false
                tag = "iconFrame_$i"
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
            }

            val drawable = context.getDrawable(tabIcons[i])!!.apply {
                setBounds(0, 0, iconSize, iconSize)
                setTint(
                    GSSessionManager.getInstance().getNavBarTintColor()
                        ?: GSSessionManager.getInstance().getDefaultTintColor()
                )
            }

            val imageView = ImageView(context).apply {
                setImageDrawable(drawable)
                layoutParams = FrameLayout.LayoutParams(iconSize, iconSize)
            }

            topWrapper.addView(imageView)

            if (messagesEnabled && i == BottomNavTab.MESSAGES.getIndex() && unreadCount > 0) {
                val density = resources.displayMetrics.density
                val iconSize = (25 * density).toInt()
                val badgeView = TextView(context).apply {
                    text = if (unreadCount > 99) "99+" else unreadCount.toString()
                    setTextColor(Color.WHITE)
                    this.textSize = 9f
                    background = context.getDrawable(R.drawable.badge_red_circle)
                    gravity = Gravity.CENTER
                }
                val badgeSize = (18 * density).toInt()
                val params = FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP or Gravity.END).apply {
                    setMarginEnd(-(iconSize * 0.25f).toInt())
                    topMargin = -(iconSize * 0.25f).toInt()
                }
                badgeView.layoutParams = params
                topWrapper.addView(badgeView)
            }

            // --- Label ---
            val textView = TextView(context).apply {
                text = tabTitles[i]
                this.textSize = textSize
                gravity = Gravity.CENTER
                typeface = TypefaceProvider.copy04MediumTypeface(context)
                setTextColor(
                    GSSessionManager.getInstance().getNavBarTintColor()
                        ?: GSSessionManager.getInstance().getDefaultTintColor()
                )
            }

            val column = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                clipChildren = false
                clipToPadding = false
                setPadding(0, margin, 0, 0)
            }

            column.addView(topWrapper)
            column.addView(textView)

            tabView.addView(column)
            tabView.setOnClickListener { selectTab(this, i) }

            tabContainer.addView(tabView)
        }

        setSelectedTab()
        observeUnreadCount()
    }

    private fun setSelectedTab() {
        val tabContainer = findViewById<LinearLayout>(R.id.tab_container)
        if (selectedIndex in 0 until tabContainer.childCount) {
            post { updateSelectionLine(this) }
        }
    }


    companion object {
        const val DEFAULT_TAB = 0

        private fun selectTab(bar: CustomBottomNavigationBar, index: Int) {
            bar.selectedIndex = index
            bar.listener?.onTabSelected(index)
            bar.setSelectedTab()
        }

        // Centres the selection line under the selected tab
        private fun updateSelectionLine(bar: CustomBottomNavigationBar) {
            val tabContainer: LinearLayout = bar.findViewById(R.id.tab_container)
            val selectedChild = tabContainer.getChildAt(bar.selectedIndex)
            val centerX = selectedChild.x + selectedChild.width / 2f - bar.selectionLine.width / 2f
            bar.selectionLine.x = centerX
        }
    }
}
