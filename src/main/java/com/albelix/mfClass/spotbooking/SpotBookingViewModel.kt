package com.albelix.mfClass.spotbooking

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** State of the spot booking screen: the spot layout and the spot the member picked. */
class SpotBookingViewModel : ViewModel() {
    private val _spotData = MutableStateFlow<SpotData?>(null)
    val spotData: StateFlow<SpotData?> = _spotData.asStateFlow()

    private val _selectedSpot = MutableStateFlow<SpotElement?>(null)
    val selectedSpot: StateFlow<SpotElement?> = _selectedSpot.asStateFlow()

    /** Reads the layout from the activity's extra; missing or unreadable JSON leaves no spots. */
    fun setSpotDataFromJson(json: String?) {
        _spotData.value = if (json.isNullOrBlank()) null else try {
            Gson().fromJson(json, SpotData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** Picks a free spot; a taken spot can't be picked. */
    fun selectSpot(spot: SpotElement) {
        if (spot.available) {
            _selectedSpot.value = spot
        }
    }
}
