/*
 * Renders one challenge as a fixed-height card row: a badge image tile, a text column, and an
 * action button, with a "Completed" tick overlaid in the top-right corner. The class takes the
 * challenge, the caller's own joined flag and a click callback, and its invoke operator builds the
 * whole layout from them on each composition. The caller's flag and the challenge's own hasJoined
 * field together choose the button label, the button style and whether the tick can appear. Start
 * and end dates are parsed from ISO offset strings while composing, so a malformed value fails
 * there.
 */
package app.challenge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import buttons.BaseButton
import app.bridatro.ButtonStyle
import challenges.Challenge
import coil3.compose.AsyncImage
import com.albelix.bettergll.R
import daterange.DateRangeView

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Holds no mutable state, so every composition rebuilds the card from these three constructor
 * values. A change to the challenge is only shown when a new instance is composed.
 */
class ComposeContent(
    private val challenge: Challenge,
    private val hasJoined: Boolean,
    private val onButtonClick: () -> Unit

) {
    /**
     * Declared as an operator so a caller composes the card by calling the instance itself, as in
     * ComposeContent(challenge, joined, onClick)().
     */
    @Composable
    operator fun invoke() {
        // The outer Box exists so the completed tick can be aligned to its TopEnd and drawn over
        // the Row, which is placed first.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 120dp height less 8dp padding on each side leaves 104dp for the children, which
            // bounds the text column so its weighted spacer has a finite height to fill.
            Row(
                modifier = Modifier.fillMaxWidth().height(120.dp)
                    .padding(8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            )
            {

                // Gray 68dp tile. It stays empty when the badge icon or its URL is null.
                Box(
                    modifier = Modifier
                        .width(68.dp)
                        .fillMaxHeight()
                        .background(
                            color = Color(0xFFF9FAFB),
                            shape = RoundedCornerShape(8.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    challenge.badgeIcon?.iconUrl?.let { iconUrl ->
                        AsyncImage(
                            model = iconUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .size(49.dp),

                            )
                    }

                }

                // weight(1F) gives the column whatever width remains after the 68dp tile, the 80dp
                // button and two 8dp gaps, that is the row width less 180dp.
                Column(
                    modifier = Modifier.weight(1F).fillMaxWidth(1F),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {
                    // A null start text becomes an empty string. The Text still occupies one 16sp
                    // line plus the 4dp bottom padding, so the title does not move up.
                    Text(
                        text = challenge.challengeStartText ?: "",
                        style = TextStyle(
                            color = Color(0xFF004ECC),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                            lineHeight = 16.sp,
                        ),
                        modifier = Modifier
                            .padding(bottom = 4.dp)
                    )

                    // The title and both marker icons share this Box so the markers can be
                    // positioned relative to the title area and layered above it with zIndex.
                    Box(
                        modifier = Modifier.fillMaxWidth(1F)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(1F),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            val titleContent = challenge.title
                            Text(
                                titleContent,
                                style = TextStyle(
                                    color = Color(0xFF000000),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                                    lineHeight = 18.sp,
                                ),
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }


                        // The Box is checked as a Boolean, so a false or null isTrending draws
                        // nothing.
                        when (challenge.isTrending) {
                            true -> {
                                // Modifier order matters here. The Box is 16dp, the 2dp padding
                                // shrinks the white circle to 12dp, and offset(-16dp) moves it
                                // left past the column start, across the 8dp gap and 8dp into the
                                // badge tile.
                                Box(
                                    modifier = Modifier
                                        .size(16.dp)
                                        .padding(2.dp)
                                        .offset(x = (-16).dp)
                                        .zIndex(1F)
                                        .background(
                                            color = Color(0xFFFFFFFF),
                                            shape = CircleShape
                                        )
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_fitness_flash),
                                        tint = Color(0xFFF48B33),
                                        contentDescription = null,
                                        modifier = Modifier.align(Alignment.Center)

                                    )
                                }
                            }

                            else -> {}
                        }

                        // The Box is checked as a Boolean, so false or null shows no recurring
                        // icon.
                        when (challenge.isRecurring) {
                            true -> {
                                // The icon is aligned TopEnd of the title Box and then pushed 88dp
                                // right. That distance is the 8dp gap plus the 80dp button width,
                                // so the icon's right edge lines up with the button's right edge.
                                Icon(
                                    painter = painterResource(R.drawable.ic_recurring),
                                    tint = Color(0xFF030712),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp)
                                        .offset(x = 88.dp).zIndex(1F)
                                        .align(Alignment.TopEnd)

                                )
                            }

                            else -> {}
                        }

                    }

                    Spacer(modifier = Modifier.height(4.dp))
                    // The date range is shown only when both strings are non-null. If either is
                    // missing, nothing takes that space.
                    challenge.startDate?.let { start ->
                        challenge.endDate?.let { end ->
                            val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

                            // OffsetDateTime.parse throws DateTimeParseException for text that is
                            // not ISO offset date-time. toLocalDate keeps the calendar date in the
                            // string's own offset, not the device's zone.
                            val startDate = OffsetDateTime.parse(start, formatter).toLocalDate()
                            val convertedEndDate =
                                OffsetDateTime.parse(end, formatter).toLocalDate()

                            DateRangeView(
                                startDate = startDate,
                                endDate = convertedEndDate,
                                style = TextStyle(
                                    color = Color(0xFF374151),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                                    lineHeight = 16.sp,
                                ),
                                modifier = Modifier
                            )
                        }
                    }

                    // The weighted spacer takes the column's leftover height, which pins the
                    // participant row to the bottom of the 104dp content area.
                    Spacer(Modifier.weight(1F, fill = true))
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_fitness_participants),
                            tint = Color(0xFF030712),
                            contentDescription = "Participants",
                            modifier = Modifier
                                .size(16.dp)
                                .padding(1.dp)
                        )

                        // A null participantCount shows as 0, whether or not the challenge is joined.
                        val memberCount =
                            if (challenge.hasJoined == true) (challenge.participantCount ?: 0).toString()
                            else (challenge.participantCount ?: 0).toString()

                        Text(
                            text =
                                "$memberCount",

                            style = TextStyle(
                                color = Color(0xFF030712),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                                lineHeight = 16.sp,
                            ),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }

                // The label is "View" unless the caller's flag is true and the challenge's
                // hasJoined is false or null, which gives "Join".
                val buttonText =
                    if (!hasJoined || challenge.hasJoined == true)
                        "View"
                    else
                        "Join"
                // Traces for (caller flag, challenge.hasJoined) are: (false, any) gives Filled,
                // (true, true) gives Outlined, and (true, false or null) gives Filled.
                val style = if (!hasJoined) {
                    ButtonStyle.Filled
                } else {
                    if (challenge.hasJoined == true)
                        ButtonStyle.Outlined
                    else
                        ButtonStyle.Filled
                }

                // align(Bottom) places the 26dp button at the foot of the 104dp content height,
                // level with the participant row.
                BaseButton(
                    text = buttonText,
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .width(80.dp)
                        .height(26.dp),
                    onClick = onButtonClick,
                    style = style,
                    textStyle = TextStyle(
                        color = Color(0xFF4338CA),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                        lineHeight = 16.sp,
                    ),
                )

            }

            // Completed badge once a joined challenge reaches full progress
            if (hasJoined && challenge.hasJoined == true) {
                // The tick appears only when progress is exactly 100. A null userProgress makes
                // the comparison false, and a value above 100 also fails it.
                if (challenge.userProgress?.value == 100) {
                    // This Box is composed after the Row inside the outer Box, so it draws on top
                    // at the card's top-right corner, 8dp in from each edge.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(8.dp)
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_fitness_tick),
                            contentDescription = "Completed",
                            modifier = Modifier.size(18.dp),
                            tint = Color(0xFF06B300)
                        )
                    }
                }

            }
        }
    }
}
