package com.albelix.v2.nps.vm

/** An NPS option's state: whether the member has chosen it (SwitchRunnable 10 toggles it). */
data class NpsUiState(val selected: Boolean = false)
