package basket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

/** The cart icon's count badge (written from its caller, CartToolbarBadgeIcon): the count in a small circle, nothing while the cart is empty. */
@Composable
fun BasketCounter(count: Int, modifier: Modifier, size: Dp) {
    if (count <= 0) return
    Box(modifier.size(size).background(Color.Red, CircleShape), contentAlignment = Alignment.Center) {
        Text(count.toString(), color = Color.White, fontSize = 10.sp)
    }
}
