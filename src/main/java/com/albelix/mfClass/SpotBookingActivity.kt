package com.albelix.mfClass

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels

import com.google.gson.Gson
import com.albelix.bettergll.R
import com.albelix.mfClass.spotbooking.SpotBookingViewModel
import com.albelix.mfClass.spotbooking.SpotData
import com.albelix.utils.BaseActivity

/**
 * Activity host that renders the Spot Booking Compose screen.
 * Intent extras:
 *   - "spotData" (String): JSON of SpotData for the selected spot
 */
class SpotBookingActivity : BaseActivity() {

    /**
     * Activity-scoped, so it survives configuration changes, but onCreate re-sends the extra on
     * every recreation.
     */
    val viewModel: SpotBookingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val spotData = intent.getStringExtra(EXTRA_SPOT_DATA)
        val selectedSpot = spotData

        // Falls back to the default title when the JSON is missing, has no title or cannot be parsed
        val title = if (!selectedSpot.isNullOrBlank()) {
            try { Gson().fromJson(selectedSpot, SpotData::class.java)?.title ?: getString(R.string.mf_spot_book_title) }
            catch (e: Exception) { getString(R.string.mf_spot_book_title) }
        } else getString(R.string.mf_spot_book_title)

        // Hands over the raw extra, which may be null or blank. The title is parsed separately
        // above, so bad JSON still opens the screen with the default title.
        viewModel.setSpotDataFromJson(selectedSpot)

        setContent {
            BridgeTheme {
                SpotBookingScreen(title = title, viewModel = viewModel)
            }
        }
    }

    companion object {
        /**
         * Callers must put the SpotData JSON under this key.
         */
        const val EXTRA_SPOT_DATA = "spotData"
        const val EXTRA_SELECTED_SPOT = "selectedSpot"
    }
}
