/*
 * Binds a list of ProfileRow items to RecyclerView rows. onCreateViewHolder uses each row's
 * viewType to choose a layout and holder, and onBindViewHolder casts the row to its concrete type.
 * Five nested holders cover the user account, master identity, missing master ID, logout and
 * action button rows. Click listeners hold a holder and a mode, and the companion methods forward
 * to actionClickListener cast to UserProfileFragment. reloadData replaces rows and profileData
 * together and redraws everything.
 */
package com.albelix.v2.userProfile.view

import app.account.AccountInfo
import account.ActionButtonClickListener
import app.account.MasterIdentity
import app.account.ObjectUtils as StringHelper
import app.account.UserProfile
import accounts.AccountRow
import accounts.ActionButtonsRow
import accounts.MasterIdentityRow
import accounts.ProfileRow
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.albelix.bettergll.R
import com.albelix.gsClass.modal.GSSessionManager
import com.albelix.utils.AppUtils
import app.listeners.ClickDispatcher
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as y0_2

class UserProfileAdapter(
    private val context: Context,
    private val actionClickListener: AccountActionListener?,
    private var rows: List<ProfileRow>,
    private var profileData: UserProfile?
) : RecyclerView.Adapter<y0_2>() {

    override fun getItemViewType(position: Int): Int {
        // Must return one of the TYPE_ constants below, otherwise onCreateViewHolder throws.
        return rows[position].viewType
    }

    override fun getItemCount(): Int = rows.size

    class LogoutViewHolder(itemView: View) : y0_2(itemView)


    class UserAccountViewHolder(
        itemView: View,
        private val actionClickListener: AccountActionListener?
    ) : y0_2(itemView) {
        private val profileInitial: TextView = itemView.findViewById(R.id.profileInitial)
        private val userNameView: TextView = itemView.findViewById(R.id.userName)
        private val memberIdView: TextView = itemView.findViewById(R.id.userId)
        private val userEmailView: TextView = itemView.findViewById(R.id.userEmail)
        var loggedUser: UserProfile? = null

        /**
         * Either argument may be null. A null part leaves its views untouched, so a recycled
         * holder keeps the text from its previous bind.
         */
        fun bind(accountInfo: AccountInfo?, profile: UserProfile?) {
            accountInfo?.apply {
                userEmailView.text = primary
                memberIdView.text = secondary
            }

            profile?.apply {
                val displayData = displayInfo
                profileInitial.text = displayData.initials
                userNameView.text = displayData.userName
            }

            // Tints the avatar circle with a colour computed from secondary. The safe casts skip
            // the tint when the parent is not a FrameLayout or its background is not a
            // GradientDrawable, and a null secondary leaves the previous tint in place.
            val masterId = accountInfo?.secondary
            val circularBg =
                profileInitial.parent as? FrameLayout
            if (masterId != null) {
                (circularBg?.background as? GradientDrawable)?.apply {
                    setColor(AppUtils.colorFromString(masterId))
                }
            }
        }
    }


    class MasterIdentityViewHolder(
        itemView: View,
        private val actionClickListener: AccountActionListener?
    ) : y0_2(itemView) {
        private val profileInitial: TextView = itemView.findViewById(R.id.profileInitial)
        private val userNameView: TextView = itemView.findViewById(R.id.userName)
        private val memberIdView: TextView = itemView.findViewById(R.id.userId)
        private val userEmailView: TextView = itemView.findViewById(R.id.userEmail)

        /**
         * Uses the same layout as the account row, filled from a MasterIdentity alone, and returns
         * the value of the with block.
         */
        fun bind(masterIdentity: MasterIdentity) = with(masterIdentity) {
            profileInitial.text = initials
            userNameView.text = primary
            memberIdView.text = secondary
            val circularBg =
                profileInitial.parent as? FrameLayout
            // Tints only when secondary is non-null, with the same cast fallbacks as
            // UserAccountViewHolder.
            if (masterIdentity.secondary != null) {
                (circularBg?.background as? GradientDrawable)?.apply {
                    setColor(AppUtils.colorFromString(secondary))
                }
            }
        }
    }


    class ActionButtonsViewHolder(
        itemView: View,
        private val actionClickListener: AccountActionListener?
    ) : y0_2(itemView) {
        private val signOutButtonContainer: LinearLayout =
            itemView.findViewById(R.id.sign_out_button_container)
        private val deleteAccountButtonContainer: LinearLayout =
            itemView.findViewById(R.id.delete_account_button_container)

        /**
         * Visibility follows the row flags. Listeners are attached again on every bind, with mode
         * 0 for sign-out and mode 1 for delete account, and each one holds this holder.
         */
        fun bind(actionButtonsRow: ActionButtonsRow) {
            signOutButtonContainer.visibility =
                if (actionButtonsRow.showSignOut) View.VISIBLE else View.GONE
            deleteAccountButtonContainer.visibility =
                if (actionButtonsRow.showDeleteAccount) View.VISIBLE else View.GONE
            signOutButtonContainer.setOnClickListener(
                ActionButtonClickListener(
                    this,
                    0
                )
            )
            deleteAccountButtonContainer.setOnClickListener(
                ActionButtonClickListener(
                    this,
                    1
                )
            )
        }

        companion object {
            /**
             * Does nothing when no listener was given; otherwise it passes action code 4 to the
             * fragment.
             */
            fun onSignOutClick(holder: ActionButtonsViewHolder) {
                holder.actionClickListener?.let {
                    (it as UserProfileFragment).performAction(4)
                }
            }

            /**
             * Works the same way as sign-out but passes action code 3.
             */
            fun onDeleteAccountClick(holder: ActionButtonsViewHolder) {
                holder.actionClickListener?.let {
                    (it as UserProfileFragment).performAction(3)
                }
            }
        }
    }

    class NoMasterIdViewHolder(
        itemView: View,
        private val actionClickListener: AccountActionListener?
    ) : y0_2(itemView) {
        private val addMasterIdButton: LinearLayout = itemView.findViewById(R.id.add_master_id)
        private val masterIcon: ImageView = itemView.findViewById(R.id.master_validation_icon)
        private val masterText: TextView = itemView.findViewById(R.id.master_validate)

        /**
         * The brand colour is read once, when the holder is created, so a later colour change
         * shows only on newly created holders.
         */
        init {
            val color = GSSessionManager.getInstance().getBrandColor()
            masterIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            masterText.setTextColor(color)
        }


        /**
         * Replaces the listener on every bind with a ClickDispatcher that holds this holder and
         * mode 4.
         */
        fun attachClickListener() {
            addMasterIdButton.setOnClickListener(
                ClickDispatcher(
                    this,
                    4
                )
            )
        }

        companion object {
            /**
             * Opens the "master.login" action through the fragment; a null listener makes this a
             * no-op.
             */
            @JvmStatic fun handleClick(holder: NoMasterIdViewHolder) {
                holder.actionClickListener?.let {
                    (it as UserProfileFragment).openAction("master.login")
                }
            }
        }
    }

    /**
     * IDs are plain positions, so an item's ID changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * View type codes; each entry's viewType in rows must match one of these.
     */
    companion object {
        const val TYPE_USER_ACCOUNT = 1
        const val TYPE_NO_MASTER_ID = 2
        const val TYPE_LOGOUT = 3
        const val TYPE_MASTER_IDENTITY = 6
        const val TYPE_ACTION_BUTTONS = 8
    }

    /**
     * Account and master identity rows share accounts_user_item, and both of those holders get a
     * null listener, while the no-master-ID and action button holders receive actionClickListener.
     * An unknown type throws IllegalStateException with a message built from the viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): y0_2 {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_USER_ACCOUNT -> {
                val view = inflater.inflate(R.layout.accounts_user_item, parent, false)
                UserAccountViewHolder(view, null)
            }

            TYPE_NO_MASTER_ID -> {
                val view = inflater.inflate(R.layout.accounts_no_master_id, parent, false)
                NoMasterIdViewHolder(view, actionClickListener)
            }

            TYPE_LOGOUT -> {
                val view = inflater.inflate(R.layout.accounts_logout, parent, false)
                LogoutViewHolder(view)
            }

            TYPE_MASTER_IDENTITY -> {
                val view = inflater.inflate(R.layout.accounts_user_item, parent, false)
                MasterIdentityViewHolder(view, null)
            }

            TYPE_ACTION_BUTTONS -> {
                val view = inflater.inflate(R.layout.accounts_buttons, parent, false)
                ActionButtonsViewHolder(view, actionClickListener)
            }

            else -> throw IllegalStateException(
                StringHelper.concatIntString(
                    viewType,
                    "Unexpected viewType: "
                )
            )

        }
    }

    /**
     * The holder type picks the branch, not the row. If a row's class does not match its viewType,
     * the safe casts fail: the account holder then gets bind(null, null), which changes nothing,
     * and the other holders skip binding.
     */
    override fun onBindViewHolder(holder: y0_2, position: Int) {
        val item = rows[position]
        when (holder) {

            is UserAccountViewHolder -> {
                (item as? AccountRow)?.let {
                    holder.bind(it.account, profileData)
                } ?: run { holder.bind(null, null) }
            }
            is NoMasterIdViewHolder -> {
                // This row carries no data, so binding only refreshes its click listener.
                holder.attachClickListener()
            }

            is MasterIdentityViewHolder -> {
                val masterIdentity = item as? MasterIdentityRow
                masterIdentity?.let { holder.bind(it.profile) }
            }

            is ActionButtonsViewHolder -> {
                val actionButtonsRow = item as? ActionButtonsRow
                actionButtonsRow?.let { holder.bind(it) }
            }

            is LogoutViewHolder -> {}
        }
    }

    /**
     * Replaces both inputs and calls notifyDataSetChanged, so every visible row is bound again.
     * For example, swapping a three-row list for a two-row one drops the third row.
     */
    fun reloadData(newRows: List<ProfileRow>, profileData: UserProfile?) {
        this.rows = newRows
        this.profileData = profileData
        notifyDataSetChanged()
    }
}
