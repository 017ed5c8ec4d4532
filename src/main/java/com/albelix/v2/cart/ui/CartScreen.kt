/*
 * Compose screen showing the member's cart, loaded through CartViewModel when it first enters
 * composition. It collects the cart and error flows and shows a back button with the cart's name,
 * an error line and an empty notice. Below them comes one row per cart item with its name,
 * formatted date and price.
 */
package com.albelix.v2.cart.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.albelix.v2.cart.viewmodel.CartViewModel

/**
 * The cart destination of the sessions graph (written from its caller, SessionsNavGraph): the member's
 * cart items (name, date, price), loaded when the screen opens.
 */
@Composable
fun CartScreen(navController: NavHostController, cartViewModel: CartViewModel) {
    val cart by cartViewModel.cart.collectAsState()
    val error by cartViewModel.error.collectAsState()
    // Keyed on Unit, so the load runs once per entry into composition, not on recompositions.
    LaunchedEffect(Unit) { cartViewModel.loadCart() }
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            // Falls back to Cart until a cart has loaded, or when the cart has no name.
            Text(cart?.cartName ?: "Cart", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        // A failed load keeps the previous cart, so the error can appear above items that are
        // still listed.
        error?.let { Text(it, Modifier.padding(16.dp)) }
        val items = cart?.items ?: emptyList()
        // The empty notice needs a loaded cart, so while the cart is still null nothing is shown
        // here.
        if (cart != null && items.isEmpty()) Text("Your cart is empty.", Modifier.padding(16.dp))
        LazyColumn(Modifier.fillMaxWidth()) {
            items(items) { row ->
                val detail = row.item.detail
                Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
                    Text(detail?.name?.toString() ?: "", fontWeight = FontWeight.Bold)
                    detail?.formattedDate()?.let { Text(it) }
                    // The currency is appended only when present: a price whose text is 12.5 with
                    // currency EUR reads 12.5 EUR, and without a currency it reads just 12.5.
                    detail?.price?.let { Text(listOfNotNull(it.toString(), row.item.currency).joinToString(" ")) }
                }
            }
        }
    }
}
