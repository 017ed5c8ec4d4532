/*
 * Renders a modal bottom sheet from which the user picks one profile out of a list, with a title,
 * a subtitle and a close button above a scrollable list of rows. MFASwitchProfileBottomSheet
 * creates the sheet state and a height cap, then passes everything to SheetContent. SheetContent
 * lays out the header and a LazyColumn of MemberRow entries, each showing an initials avatar, the
 * name and a SelectionIndicator. Selection is held by the caller: it passes selectedMemberId and
 * gets taps through onMemberSelected, so the checkmark moves only when the caller recomposes with
 * a new id. Colors are read from ThemeManager.getTheme() at each level.
 */
package app.melvevan

import android.content.res.Configuration

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.albelix.bettergll.R

import app.account.ObjectUtils

import mfa.ui.MFAProfileSwitchItem

import theme.ColorScheme
import theme.ThemeManager

/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MFASwitchProfileBottomSheet(
    title: String,
    subtitle: String,
    members: List<MFAProfileSwitchItem>,
    selectedMemberId: String,
    onMemberSelected: (MFAProfileSwitchItem) -> Unit,
    onDismiss: () -> Unit,
    closeIcon: Painter,
    closeContentDescription: String,
    modifier: Modifier = Modifier,
) {
    val theme = ThemeManager.getTheme()
    // With skipPartiallyExpanded the sheet opens straight to full height, and a downward swipe
    // dismisses it instead of stopping at a half-open state.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // The sheet content is capped at 60% of the screen height
    val maxHeight = LocalConfiguration.current.screenHeightDp.dp * 0.6f

    // onDismissRequest fires on a scrim tap, a swipe down or back navigation, and the close button
    // calls the same onDismiss, so the caller must stop showing the sheet in every case.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        modifier = modifier,
        containerColor = Color(ObjectUtils.primaryAltColor(theme).toULong()),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        dragHandle = { BottomSheetDefaults.DragHandle(color = Color(ObjectUtils.primaryColor(theme).toULong())) }
    ) {
        // maxHeight reaches SheetContent's heightIn; for example, a screen 800dp tall gives a cap
        // of 480dp.
        SheetContent(
            maxHeight = maxHeight,
            title = title,
            subtitle = subtitle,
            members = members,
            selectedMemberId = selectedMemberId,
            onMemberSelected = onMemberSelected,
            onDismiss = onDismiss,
            theme = theme,
            closeIcon = closeIcon,
            closeContentDescription = closeContentDescription
        )
    }
}

@Composable
private fun SheetContent(
    maxHeight: Dp,
    title: String,
    subtitle: String,
    members: List<MFAProfileSwitchItem>,
    selectedMemberId: String,
    onMemberSelected: (MFAProfileSwitchItem) -> Unit,
    onDismiss: () -> Unit,
    theme: ColorScheme,
    closeIcon: Painter,
    closeContentDescription: String

) {
    // The two padding calls stack, giving 16dp on each side and 32dp below the list, all inside
    // the height cap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = maxHeight)
            .padding(horizontal = 16.dp)
            .padding(bottom = 32.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Weight makes the text column take all width left after the close button, so a long
            // title wraps instead of pushing the button off the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                    color = Color(ObjectUtils.primaryColor(theme).toULong()),
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    fontSize = 14.sp,
                    color = Color(ObjectUtils.primaryColor(theme).toULong()),
                )
            }
            IconButton(
                onClick = onDismiss,
            ) {
                Icon(
                    painter = closeIcon,
                    contentDescription = closeContentDescription,
                    tint = Color(ObjectUtils.primaryColor(theme).toULong())
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // weight with fill = false lets the list use at most the space left under the header, but
        // no more than its items need, so a short list keeps the sheet short and a long one
        // scrolls inside the cap.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .clip(RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            // Items are keyed by member.id, which keeps each row tied to its member when the list
            // changes; LazyColumn throws if two members share an id.
            members.forEach { member ->
                item(key = member.id) {
                    // A row is selected only when its id equals selectedMemberId exactly, so an id
                    // that matches no member leaves every row unselected.
                    MemberRow(
                        member = member,
                        isSelected = member.id == selectedMemberId,
                        onClick = { onMemberSelected(member) },
                    )
                }
            }
        }
    }
}

@Composable
fun MemberRow(
    member: MFAProfileSwitchItem,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val theme = ThemeManager.getTheme()
    // The interaction source is remembered so the same instance survives recomposition, and
    // indication = null turns off the ripple, leaving the selected background as the only visual
    // feedback.
    val interactionSource = remember { MutableInteractionSource() }

    val rowBg = Color(theme.tintAndShade.highlight())

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(if (isSelected) rowBg else Color.Transparent)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A 40dp circle filled with the member's own avatar color, with the initials centered
        // inside.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(member.avatarBackgroundColor),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = member.initials,
                style = TextStyle(
                    color = Color(ObjectUtils.primaryAltColor(theme).toULong()),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                ),
            )
        }

        // Weight gives the name all remaining width, which pins the indicator to the row's end
        // however long the name is.
        Text(
            text = member.name,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = Color(ObjectUtils.primaryColor(theme).toULong()),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
            ),
        )

        SelectionIndicator(isSelected = isSelected)
    }
}

/**
 * Both states draw a 24dp circle, so toggling selection never shifts the row layout: selected is a
 * filled primary circle with a 14dp check, unselected is a hollow ring with a 2dp outline.
 */
@Composable
fun SelectionIndicator(isSelected: Boolean) {
    val theme = ThemeManager.getTheme()
    val selectedColor = Color(theme.primary.main())
    val borderColor = Color(theme.tintAndShade.outline())
    // The check is tinted with primaryAltColor, the same value the sheet uses for its background.
    val checkColor = Color(ObjectUtils.primaryAltColor(theme).toULong())

    when (isSelected) {
        true -> {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(selectedColor),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = checkColor
                )
            }
        }

        false -> {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .border(
                        width = 2.dp,
                        color = borderColor,
                        shape = androidx.compose.foundation.shape.CircleShape
                    )
            )
        }
    }
}
