package daterange

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import java.time.LocalDate
import java.time.format.DateTimeFormatter

// The challenge card's date range in the form app.challenge.ComposeContent calls it (written from it).

/** The two dates as "d MMM - d MMM yyyy". */
@Composable
fun DateRangeView(startDate: LocalDate, endDate: LocalDate, style: TextStyle, modifier: Modifier) {
    Text(
        startDate.format(DateTimeFormatter.ofPattern("d MMM")) + " - " + endDate.format(DateTimeFormatter.ofPattern("d MMM yyyy")),
        style = style,
        modifier = modifier,
    )
}
