/*
 * Lays out a full-width top bar in one row: a back arrow that calls onLeftClick, a title slot that
 * takes whatever width is left, then the caller's actions at the right end. Both title and actions
 * are composable slots that default to empty, so the caller decides their content.
 */
package navbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The v2 screens' top bar (written from its callers, SessionsTopBar): a back button, the page title
 * and the right-hand actions, on the given background.
 */
@Composable
fun MFANavigationBar(
    onLeftClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    pageTitle: @Composable () -> Unit = {},
    rightAction: @Composable RowScope.() -> Unit = {},
) {
    // The background is drawn before statusBarsPadding, so the colour also fills the area behind
    // the status bar; the caller's modifier comes last, so its padding lands inside the coloured
    // area.
    Row(
        modifier = Modifier.fillMaxWidth().background(backgroundColor).statusBarsPadding().then(modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onLeftClick) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
        }
        // weight(1f) keeps rightAction at the far end even when the title is empty.
        Box(Modifier.weight(1f)) { pageTitle() }
        rightAction()
    }
}

/** The page title of the top bar. */
@Composable
fun MFAPageTitle(title: String, modifier: Modifier = Modifier) {
    Text(text = title, modifier = modifier.padding(horizontal = 4.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
}
