package colorutil

import androidx.compose.ui.graphics.Color

// Written from its callers (TrialOfferDetailScreen): a theme colour as a Compose colour.

/** An ARGB colour int as a Compose colour. */
fun toComposeColor(argb: Int): Color = Color(argb)
