package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import com.albelix.v2.sessions.ui.CartToolbarBadgeIcon
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState
import com.albelix.v2.sessions.model.SessionListItemPresentable

/*
 * The session detail screen's subviews, written from their caller (SessionDetailScreen).
 */

/** The label a schedule button shows: its name, else its title. */
val MFEventScheduleButtons.resolvedActionButtonLabel: String?
    get() = buttonName ?: title

/** The details text cut to maxLines, with a "Read more" link. */
@Composable
fun ReadMoreInline(text: String, textColor: Color, onReadMore: () -> Unit, maxLines: Int) {
    Column {
        Text(text, color = textColor, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
        Text("Read more", color = textColor, fontWeight = FontWeight.Bold, modifier = Modifier.clickable(onClick = onReadMore))
    }
}

/** The full details text in a popup. */
@Composable
fun MFAReadMorePopup(title: String, text: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
    )
}

/** Where the session takes place: the module (club) it belongs to. */
@Composable
fun LocationInfoSection(module: Module, session: SessionListItemPresentable) {
    Column {
        Text("Location", fontWeight = FontWeight.Bold)
        Text(module.name ?: "")
    }
}

/** The session's state (its status, time and duration). */
@Composable
fun ExpandableStatusCard(
    uiState: SessionDetailsUiState,
    formattedTime: String,
    duration: String,
    showBCButtons: Boolean,
    primaryButtonText: @Composable () -> Unit,
) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            // Keyed by the status, so the caller's text shows each new status.
            key(uiState.statusText) { primaryButtonText() }
            Text(formattedTime)
            if (duration.isNotEmpty()) Text(duration)
        }
    }
}

/** The detail's top bar: back, and the cart with its count. */
@Composable
fun SessionDetailTopBar(
    hasBannerImage: Boolean,
    onBackClick: () -> Unit,
    onCartClick: () -> Unit,
    onShareClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    showCartIcon: Boolean,
    cartCount: Int,
    showShareIcon: Boolean,
    showFavoriteIcon: Boolean,
) {
    Row(Modifier.fillMaxWidth().statusBarsPadding(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
        Box(Modifier.weight(1f))
        if (showCartIcon) {
            CartToolbarBadgeIcon(cartCount, onCartClick, rememberVectorPainter(Icons.Filled.ShoppingCart), useIconButton = true)
        }
    }
}
