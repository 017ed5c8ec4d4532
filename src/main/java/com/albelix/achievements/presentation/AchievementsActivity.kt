/*
 * Builds its grid and refresh layout in code and wires up two view models. CategoryViewModel
 * fetches the member's rows through AchievementsRequest and publishes them as LiveData, which
 * feeds the adapter. BadgeViewModel's badgeInfo drives an alert showing a badge's name,
 * description and progress. onCreate starts the first load, and a badge click passes the badge's
 * id on to BadgeViewModel.
 */
package com.albelix.achievements.presentation

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiRequest
import api.RequestListener
import app.profile.BadgeViewModel
import app.session.AppSession
import app.ui.model.AchievementListItem
import app.ui.model.BadgeInfo
import com.albelix.achievements.presentation.adaptor.AchievementsAdapter
import com.albelix.achievements.presentation.adaptor.BadgeItemClickListener
import com.albelix.utils.BaseActivity
import network.ApiError
import org.json.JSONObject

/**
 * The achievements module's screen (Module type ACHIEVEMENTS): the member's badges by category in
 * a two-column grid (AchievementsAdapter, headers spanning both columns through
 * AchievementSpanSizeLookup), reloaded by pull-to-refresh (b_2's onRefresh calls
 * categoryViewModel.load(true)); a badge opens its detail (BadgeViewModel's badge info).
 */
class AchievementsActivity : BaseActivity(), BadgeItemClickListener {
    /**
     * These lateinit views and the adapter are assigned in onCreate and must not be used before it
     * runs.
     */
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: AchievementsAdapter

    /**
     * Lazy, so the ViewModelProvider lookup happens on first use, after the activity exists; the
     * view model outlives configuration changes.
     */
    val categoryViewModel: CategoryViewModel by lazy {
        ViewModelProvider(this)[CategoryViewModel::class.java]
    }
    val badgeViewModel: BadgeViewModel by lazy {
        ViewModelProvider(this)[BadgeViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView = RecyclerView(this)
        val layoutManager = GridLayoutManager(this, 2)
        recyclerView.layoutManager = layoutManager
        adapter = AchievementsAdapter(this, emptyList(), this)
        layoutManager.spanSizeLookup = AchievementSpanSizeLookup(this)
        recyclerView.adapter = adapter
        swipeRefreshLayout = SwipeRefreshLayout(this)
        // The grid fills the whole refresh layout, which becomes the content view.
        swipeRefreshLayout.addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(androidx.activity.compose.b_2(this, 0))
        categoryViewModel.categories.observe(this) {
            // Every emission stops the spinner, including the unchanged list re-emitted after an
            // error or when no member is signed in.
            swipeRefreshLayout.isRefreshing = false
            @Suppress("UNCHECKED_CAST")
            adapter.setCategories(it as List<AchievementListItem>)
        }
        badgeViewModel.badgeInfo.observe(this) { info ->
            if (info is BadgeInfo) {
                AlertDialog.Builder(this)
                    .setTitle(info.name)
                    .setMessage(info.description + "\n" + info.progress + "%")
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
        // The first load, run when the activity is created.
        categoryViewModel.load(false)
    }

    override fun onBadgeItemClick(badgeInfo: BadgeInfo?) {
        // A null badge or a badge without an id does nothing.
        badgeInfo?.id?.let { badgeViewModel.setAchievementId(it) }
    }

    /** The badge categories of the screen (user/{member}/achievements); load(force) reloads them. */
    class CategoryViewModel : ViewModel() {
        val categories = MutableLiveData<List<Any>>()

        fun load(force: Boolean) {
            // With no member profile, the current list is kept, or an empty one is set, so
            // observers still get a value and the spinner stops.
            val memberId = AppSession.getInstance().memberProfile()?.memberId
            if (memberId == null) {
                categories.value = categories.value ?: emptyList()
                return
            }
            AchievementsRequest(memberId, object : RequestListener {
                override fun onRequestSuccess(request: ApiRequest?, result: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    categories.postValue(result as List<Any>)
                }

                override fun onRequestError(request: ApiRequest?, error: ApiError?) {
                    // An error re-emits the current list, or an empty one, so the grid keeps its
                    // rows.
                    categories.postValue(categories.value ?: emptyList())
                }
            }).execute()
        }
    }

    /** GETs the member's badges by category; the listener gets the grid's rows (each category's header, then its badges). */
    class AchievementsRequest(private val memberId: String, listener: RequestListener) : ApiRequest(listener) {
        init {
            method = "GET"
        }

        override fun getPath(): String = "user/$memberId/achievements"

        override fun handleSuccessResponse(response: JSONObject?) {
            super.handleSuccessResponse(response)
            val rows = ArrayList<AchievementListItem>()
            // A missing data array gives zero rows, which is still reported as a success.
            val categories = response?.optJSONArray("data")
            for (i in 0 until (categories?.length() ?: 0)) {
                val category = categories!!.getJSONObject(i)
                // A header row has true, the category name and no badge; badge rows have false and
                // no name. For example, categories with 3 and 1 badges give 6 rows.
                rows.add(AchievementListItem(true, category.optString("category"), null))
                val badges = category.optJSONArray("badges")
                for (j in 0 until (badges?.length() ?: 0)) rows.add(AchievementListItem(false, null, BadgeInfo(badges!!.getJSONObject(j))))
            }
            listener?.onRequestSuccess(this, rows)
        }

        override fun handleErrorResponse(error: ApiError) {
            // Errors go to the listener unchanged, with no rows built.
            listener?.onRequestError(this, error)
        }
    }
}
