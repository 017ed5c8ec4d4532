package mfa

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import app.melvevan.MFASwitchProfileBottomSheet
import mfa.ui.MFAProfileSwitchButton
import mfa.ui.MFAProfileSwitchItem

/**
 * The profile switch of the v2 sessions top bar (written from its caller, SessionsTopBar): the
 * current member's button, which opens the sheet of the members to switch to; nothing while there is
 * no other member. Picking a member reports it through onMemberSelect.
 */
@Composable
fun MFAProfileSwitch(
    currentMember: MFAProfileSwitchItem,
    isListOpen: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    members: List<MFAProfileSwitchItem>,
    onMemberSelect: (MFAProfileSwitchItem) -> Unit,
) {
    if (members.size < 2) return
    MFAProfileSwitchButton(
        initials = currentMember.initials,
        onClick = onClick,
        contentDescription = "Switch profile",
        modifier = modifier,
        colors = currentMember.avatarBackgroundColor,
    )
    if (isListOpen) {
        MFASwitchProfileBottomSheet(
            title = "Switch profile",
            subtitle = currentMember.name,
            members = members,
            selectedMemberId = currentMember.id,
            onMemberSelected = onMemberSelect,
            onDismiss = onClick,
            closeIcon = rememberVectorPainter(Icons.Filled.Close),
            closeContentDescription = "Close",
        )
    }
}
