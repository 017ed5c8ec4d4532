package com.albelix.v2.trialoffers.ui

import app.trial.model.ServiceItem

/**
 * Parsed from [com.albelix.module.Module.filters] JSON for the Trial Offers feature.
 *
 * Supported JSON keys:
 * - `numberOfDays`: Int or Int string (default 7, clamped 1..366).
 * - `isServiceFilterApplied`: when true and the service filter has a non-empty `id`, that service
 *   becomes [preselectedService].
 * - `trialOffersFilters` (or `trialoffersFilters`): optional object whose `servicefilters`
 *   (or `serviceFilters`) object holds `id` and optional `name`. If absent or id empty, no service is preselected.
 */
data class TrialOffersFiltersConfig(
    val numberOfDays: Int = 7,
    val preselectedService: ServiceItem? = null,
    val showDesiredTimeScreenAfterDate: Boolean = false
)
