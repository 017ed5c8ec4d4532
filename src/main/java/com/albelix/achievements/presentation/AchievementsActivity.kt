package com.albelix.achievements.presentation

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.albelix.utils.BaseActivity

/**
 * The achievements module's screen (Module type ACHIEVEMENTS): the member's badges by category in
 * a two-column grid, reloaded by pull-to-refresh (b_2's onRefresh calls categoryViewModel.load(true)).
 */
class AchievementsActivity : BaseActivity() {
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView

    val categoryViewModel: CategoryViewModel by lazy {
        ViewModelProvider(this)[CategoryViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView = RecyclerView(this)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        swipeRefreshLayout = SwipeRefreshLayout(this)
        swipeRefreshLayout.addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(androidx.activity.compose.b_2(this, 0))
        categoryViewModel.categories.observe(this) { swipeRefreshLayout.isRefreshing = false }
        categoryViewModel.load(false)
    }

    /** The badge categories of the screen; load(force) reloads them. */
    class CategoryViewModel : ViewModel() {
        val categories = MutableLiveData<List<Any>>()

        fun load(force: Boolean) {
            // The achievements request is not in the tree: the list kept so far (none at first)
            // is delivered again, which also ends the refresh spinner.
            categories.value = categories.value ?: emptyList()
        }
    }
}
