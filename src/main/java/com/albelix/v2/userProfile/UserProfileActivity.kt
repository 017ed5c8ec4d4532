/*
 * Hosts the user profile screen. onCreate applies the theme before inflating the bound layout,
 * sets it as content, styles the status bar and insets, and puts a ClickDispatcher on
 * binding.secondary. The profile fragment is added only on a fresh start, because after recreation
 * the fragment manager restores it.
 */
package com.albelix.v2.userProfile

import android.os.Bundle
import androidx.fragment.app.commit
import app.callbacks.TaggedHolder
import com.albelix.bettergll.R
import com.albelix.utils.BaseActivity
import com.albelix.v2.userProfile.view.UserProfileFragment
import app.listeners.ClickDispatcher
import app.account.AccountRepository
import theme.ThemeManager

class UserProfileActivity : BaseActivity() {
    /**
     * Built on first access, not when the activity is created.
     */
    val userProfileRepository: AccountRepository by lazy {
        app.account.AccountRepositoryImpl()
    }

    lateinit var binding: TaggedHolder

    companion object {
        const val NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(ThemeManager.themeStyle())
        binding = TaggedHolder.bindAccounts(layoutInflater)
        setContentView(binding.root)
        applyStatusBarStyle()
        applyWindowInsets()
        (binding.secondary as android.view.View).setOnClickListener(
            ClickDispatcher(this, 7)
        )
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.fragment_container, UserProfileFragment(), null)
            }
        }
    }
}
