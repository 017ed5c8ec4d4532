/*
 * Draws one header row for a widget, with an optional bold, single-line title on the left and an
 * optional text button that calls onClick. The title appears only when showTitle is true and title
 * is non-null. The vertical padding also depends on both flags, so the caller's flags decide both
 * the content and the height of the row.
 */
package app.challenge.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.bettergll.R

@Composable
fun WidgetHeader(
    title: String?,
    showTitle: Boolean,
    showAction: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    actionText: String = "See all >",
){

    // Merges the two title inputs into one nullable value, so the row below only has to check for
    // null; showTitle = false hides even a non-null title.
    val topTitle=if(showTitle) title else null

    Row(modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .padding(vertical = if(showAction || !showTitle)  0.dp else 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        topTitle?.let {
            Text(
                modifier = Modifier.weight(1f),
                text = it, style = TextStyle(
                    color = Color(0xFF030712),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                    lineHeight = 20.sp
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        if(showAction) {
            TextButton(
                onClick =  onClick,
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 0.dp),
            ) {
                Text(actionText)
            }
        }
    }
}
