/*
 * Builds the sessions top bar as a composable lambda that the caller places later. The State
 * parameters are read inside the lambda, so changes to search mode, query, members or list-open
 * state recompose only that content. currentMember is a plain value, fixed when the lambda is
 * built. In search mode, edits go to setSearchQuery. Otherwise the navigation bar shows the
 * profile switch plus search and cart actions, all wired to view-model methods.
 */
package com.albelix.v2.sessions.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.albelix.bettergll.R
import com.albelix.v2.sessions.model.ProfileSwitchMember
import com.albelix.v2.sessions.ui.subviews.SessionSearchBar
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import mfa.MFAProfileSwitch
import mfa.ui.MFAProfileSwitchItem
import navbar.MFANavigationBar
import navbar.MFAPageTitle
import theme.AppTheme
import themecolors.primaryAltColor

/**
 * Top bar content: the search field while searching, otherwise the navigation bar.
 */
fun SessionsTopBar(
    theme: AppTheme,
    activity: Activity,
    onBack: () -> Unit,
    viewModel: SessionsViewModelContract,
    searchActive: State<Boolean>,
    searchQuery: State<String>,
    navController: NavHostController,
    currentMember: MFAProfileSwitchItem,
    members: State<List<ProfileSwitchMember>?>,
    isMemberListOpen: MutableState<Boolean>
): @Composable () -> Unit {
    // Nothing is read when the function is called; every state value is read when the returned
    // lambda composes.
    return {

        if (searchActive.value) {
            // Status-bar padding is needed because the activity draws edge-to-edge. The background
            // comes after that padding in the chain, so it fills only the row below the status
            // bar.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .background(Color(theme.primary.background()))
                    .padding(horizontal = 16.dp)
                    .padding(top = 10.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SessionSearchBar(
                    query = searchQuery.value,
                    onQueryChange = viewModel::setSearchQuery,
                    placeholder = stringResource(R.string.search),
                    onClearClick = onBack,
                    onBackClick = { viewModel.closeSearch() },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        } else {
            // The left button finishes the whole activity rather than popping the navController
            // back stack.
            MFANavigationBar(
                onLeftClick = { activity.finish() },
                modifier = Modifier.padding(top = 10.dp)
                    .offset(x = (-6).dp),
                backgroundColor = primaryAltColor(theme),
                pageTitle = {
                    MFAPageTitle(
                        title = "Sessions",
                        modifier = Modifier
                    )
                },
                rightAction = {
                    MFAProfileSwitch(
                        currentMember = currentMember,
                        isListOpen = isMemberListOpen.value,
                        modifier = Modifier,
                        onClick = viewModel::toggleMemberList,
                        members = members.value?.toUiItems() ?: emptyList(),
                        onMemberSelect = viewModel::switchMember
                    )
                    SessionsNavigationBarRightAction(
                        onSearchClick = viewModel::openSearch,
                        navController = navController,
                        cartCount = viewModel.cartItemCount.collectAsState().value
                    )
                }
            )
        }
    }
}
