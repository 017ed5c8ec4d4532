/*
 * Feeds a RecyclerView with a flat list of achievement rows and picks one of three layouts per
 * row: category header, badge item or an empty-state row. getItemViewType chooses the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills that holder from the
 * same list position. setCategories swaps the whole list and scrolls to the top, which needs
 * onAttachedToRecyclerView to have run first. Badge rows slide in only when a position higher than
 * any earlier one is bound. Each badge row loads its bitmap in a coroutine on the main dispatcher,
 * and taps on a row go to the BadgeItemClickListener.
 */
package com.albelix.achievements.presentation.adaptor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.model.AchievementListItem
import app.ui.model.BadgeInfo

import com.albelix.achievements.AchievementBadgeProgress
import com.albelix.bettergll.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AchievementsAdapter(
    private val context: Context,
    private var achievementListItems: List<AchievementListItem>,
    private val childBadgeClickListener: BadgeItemClickListener,
) : androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type codes are also read by AchievementSpanSizeLookup, which gives DEFAULT and
     * EMPTY rows two spans and ITEM rows one.
     */
    companion object {
        val DEFAULT_VIEW_TYPE = 0
        val ITEM_VIEW_TYPE = 1
        val EMPTY_VIEW_TYPE = 2
    }

    /**
     * Assigned in onAttachedToRecyclerView; calling setCategories with a non-empty list before
     * that throws UninitializedPropertyAccessException because the property is lateinit.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Highest position that has played the slide-in animation. It starts at -1 so position 0
     * animates on its first bind, and setCategories leaves it as it is, so after a list swap only
     * positions past the old maximum animate.
     */
    private var lastAnimatedPosition = -1

    override fun getItemCount(): Int = achievementListItems.size

    override fun getItemViewType(position: Int): Int {
        // A list of exactly one item is shown as the empty state whatever that item's isCategory
        // value is; for example, size 1 gives EMPTY_VIEW_TYPE at position 0.
        if(achievementListItems.size == 1){
            return EMPTY_VIEW_TYPE
        }
        return if (!achievementListItems[position].isCategory) {

            ITEM_VIEW_TYPE

        } else {
            DEFAULT_VIEW_TYPE
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = achievementListItems[position]
        when (holder) {
            is CategoryHeaderViewHolder -> {
                holder.bind(item.category)
            }
            is ItemViewHolder -> {
                holder.bind(item.badgeInfo)
                // For example, binding 5 after 3 animates the row and stores 5, while rebinding 4
                // when scrolling back does not animate.
                if (position > lastAnimatedPosition) {
                    val animation = android.view.animation.AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left)
                    holder.parent.startAnimation(animation)
                    lastAnimatedPosition = position
                }
            }
            else -> {
                // Empty rows show a fixed layout and need no data; the cast only asserts the
                // holder type.
                holder as EmptyViewHolder
            }
        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {

        // Any view type other than EMPTY or DEFAULT falls through to the badge item layout.
        return if (viewType == EMPTY_VIEW_TYPE){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.achievements_list_empty, parent, false)
            EmptyViewHolder(view)
        } else if (viewType == DEFAULT_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.achievements_category_header_item, parent, false)
            CategoryHeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.achievements_item, parent, false)
            ItemViewHolder(view)
        }
    }

    fun setCategories(categories: List<AchievementListItem>) {
        achievementListItems = categories
        // Every row is refreshed because the whole list reference is replaced.
        notifyDataSetChanged()

        if(categories.isNotEmpty()) {
            recyclerView.scrollToPosition(0)
        }

    }

    inner class CategoryHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleTextView: TextView =
            itemView.findViewById(R.id.titleTextView)
        fun bind(category: String?) {
            titleTextView.text = category
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: TextView = itemView.findViewById(R.id.title)
        private val subTitleTextView: TextView = itemView.findViewById(R.id.subTitle)
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val touchView: View = itemView.findViewById(R.id.achievementTouchView)
        val parent: View = itemView.findViewById(R.id.parent)

        fun bind(item: BadgeInfo?) {
            // Clears the image first so a recycled holder does not show the previous badge while
            // the new bitmap loads.
            imageView.setImageBitmap(null)
            // The click handler is set even when item is null and then passes null to the
            // listener.
            touchView.setOnClickListener {
                childBadgeClickListener.onBadgeItemClick(item)
            }
            // With a null item the text views keep whatever text the recycled holder showed
            // before.
            if (item != null) {
                titleTextView.text = item.name
                subTitleTextView.text = item.description
            }

            // A new coroutine is started on the main thread for each bind; a null bitmap result
            // leaves the image cleared.
            CoroutineScope(Dispatchers.Main).launch {
                if (item == null) {
                    return@launch
                }
                val badgeBitmap = AchievementBadgeProgress.setBadgeProgress(item, imageView.context)
                if (badgeBitmap != null) {
                    imageView.setImageBitmap(badgeBitmap)
                }
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
