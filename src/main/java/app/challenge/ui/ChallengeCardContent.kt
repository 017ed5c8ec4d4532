/*
 * Builds the content of one challenge card from a Challenge model and returns it as a composable
 * lambda. A grey header band shows the start text and a status icon. The badge image is offset so
 * it hangs over the header's lower edge. Below that, a column stacks the title, description, date
 * range, participant count and a full-width action button. The only interaction is that button,
 * which passes the same challenge back through onClick.
 */
package app.challenge.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.challenge.model.Challenge
import app.common.ui.DateRangeView
import coil3.compose.AsyncImage
import com.albelix.bettergll.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Returns the UI as a lambda rather than drawing it, so nothing is composed until the caller
 * invokes the result inside a composition; challenge and onClick are captured when the lambda is
 * created.
 */
internal fun challengeCardContent(
    challenge: Challenge,
    onClick: (Challenge) -> Unit
): @Composable () -> Unit = {
    Box(modifier = Modifier) {
        // Header band, fixed at 62dp tall and pinned to the top-left, so the badge and column
        // below are positioned against it by fixed offsets.
        Box(
            modifier = Modifier
                .background(Color(0xFFF9FAFB))
                .fillMaxWidth()
                .height(62.dp)
                .align(Alignment.TopStart)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null start text renders as an empty string, which keeps the Row's SpaceBetween
                // layout and the icon box on the right.
                Text(
                    text = challenge.challengeStartText ?: "",
                    style = TextStyle(
                        color = Color(0xFF004ECC),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        lineHeight = 16.sp
                    )
                )

                // Traced cases: isTrending true with progress 40 draws the orange icon; progress
                // 100 or isTrending null reaches the tick via the elvis; isTrending false with
                // progress 40 runs let, draws nothing, and let returns Unit, so the elvis is
                // skipped and the 18dp box stays empty.
                Box(
                    modifier = Modifier
                        .width(18.dp)
                        .height(18.dp)
                ) {
                    // The trending flag only counts until progress reaches 100; without it a tick is shown
                    challenge.isTrending
                        ?.takeIf { (challenge.userProgress?.value ?: 0L) != 100L }
                        ?.let { trending ->
                            if (trending) {
                                // Drawn at 12dp and aligned to the end of the 18dp box, so it
                                // lines up with the right edge where the larger tick would sit.
                                Icon(
                                    painter = painterResource(R.drawable.ic_fitness_trending),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .width(12.dp)
                                        .height(12.dp)
                                        .align(Alignment.CenterEnd),
                                    tint = Color(0xFFF48B33)
                                )
                            }
                        }
                        ?: Icon(
                            painter = painterResource(R.drawable.ic_fitness_tick),
                            contentDescription = null,
                            modifier = Modifier
                                .width(18.dp)
                                .height(18.dp),
                            tint = Color(0xFF048000)
                        )
                }
            }
        }

        // Spans y 33dp to 90dp, so it crosses the header's 62dp bottom edge; it also sits above
        // the header because it is declared after it in the Box.
        AsyncImage(
            model = challenge.badgeIcon?.iconUrl,
            contentDescription = null,
            modifier = Modifier
                .offset(x = 12.dp, y = 33.dp)
                .align(Alignment.TopStart)
                .width(49.dp)
                .height(57.dp),
            contentScale = ContentScale.Crop
        )

        // Offset moves the column's drawing down 102dp without changing its measured size, and the
        // inner 102dp bottom padding shrinks the content by the same amount. In a card 300dp tall,
        // content therefore runs from y 102 to 288, ending 12dp above the bottom.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(bottom = 12.dp)
                .offset(y = 102.dp)
                .padding(bottom = 102.dp)
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the title take all width the recurring icon leaves, so long
                // titles wrap to two lines and then ellipsize instead of pushing the icon off.
                Text(
                    text = challenge.title ?: "",
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        color = Color(0xFF000000),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                        lineHeight = 18.sp
                    )
                )

                Icon(
                    painter = painterResource(R.drawable.ic_recurring),
                    contentDescription = null,
                    modifier = Modifier
                        .width(8.dp)
                        .height(12.dp),
                    tint = Color(0xFF030712)
                )
            }

            Spacer(modifier = Modifier.height(2.dp))

            Text(
                text = challenge.shortDescription ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = Color(0xFF030712),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                    lineHeight = 16.sp
                )
            )

            // Takes all leftover height, pushing the dates, participants and button to the bottom;
            // this works only when the Box gets a bounded height from its caller.
            Spacer(modifier = Modifier.weight(1f))

            // The date range appears only when both dates are non-null.
            challenge.startDate?.let { startDate ->
                challenge.endDate?.let { endDate ->
                    val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
                    // Both strings must be ISO offset date-times, or parse throws
                    // DateTimeParseException during composition. toLocalDate keeps the calendar
                    // date in the string's own offset, with no conversion to the device zone.
                    val start = OffsetDateTime.parse(startDate, formatter).toLocalDate()
                    val end = OffsetDateTime.parse(endDate, formatter).toLocalDate()
                    DateRangeView(
                        start,
                        end,
                        TextStyle(
                            color = Color(0xFF374151),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                            lineHeight = 16.sp
                        ),
                        Modifier
                    )
                }
            }

            Spacer(modifier = Modifier.height(6.dp))

            Row(modifier = Modifier) {
                Icon(
                    painter = painterResource(R.drawable.ic_fitness_participants),
                    contentDescription = null,
                    modifier = Modifier
                        .width(16.dp)
                        .height(16.dp),
                    tint = Color(0xFF000000)
                )

                Spacer(modifier = Modifier.width(4.dp))

                // A null count becomes "" and a number becomes its decimal text, so the label is
                // never the string "null".
                Text(
                    text = (challenge.participantCount ?: "").toString(),
                    style = TextStyle(
                        color = Color(0xFF000000),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        lineHeight = 16.sp
                    )
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The third argument is true unless hasJoined is exactly true; a null hasJoined counts
            // as not joined.
            ActivityButton(
                { onClick(challenge) },
                Modifier
                    .fillMaxWidth()
                    .height(28.dp),
                !(challenge.hasJoined ?: false)
            )
        }
    }
}
