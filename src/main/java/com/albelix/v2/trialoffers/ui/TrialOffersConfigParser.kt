/*
 * Turns a module's filters JSON into a config. The public extension falls back to defaults when
 * the input is absent or parsing throws. The private parser reads a clamped day count and an
 * optional preselected service.
 */
package com.albelix.v2.trialoffers.ui

import com.albelix.module.Module
import org.json.JSONObject
import app.trial.model.ServiceItem

private fun parseFilters(filtersJson: String): TrialOffersFiltersConfig {
    val root = JSONObject(filtersJson)
    // A Number is truncated: 12.9 becomes 12. A non-numeric string or any other type gives 7, so
    // "abc" yields 7.
    val rawDays = if (root.has("numberOfDays")) {
        when (val d = root.get("numberOfDays")) {
            is Number -> d.toInt()
            is String -> d.toIntOrNull() ?: 7
            else -> 7
        }
    } else 7
    // Values outside the range are pulled to its ends: 0 becomes 1 and 1000 becomes 366.
    val numberOfDays = rawDays.coerceIn(1, 366)
    val applyFilter = root.optBoolean("isServiceFilterApplied", false)

    val filtersBlock = root.optJSONObject("trialOffersFilters")
        ?: root.optJSONObject("trialoffersFilters")
    if (filtersBlock == null) {
        return TrialOffersFiltersConfig(numberOfDays = numberOfDays)
    }
    val serviceFilters = filtersBlock.optJSONObject("servicefilters")
        ?: filtersBlock.optJSONObject("serviceFilters")
    val sid = serviceFilters?.optString("id", "")?.trim()?.takeIf { it.isNotEmpty() }
    val sname = serviceFilters?.optString("name", "")?.trim()?.takeIf { it.isNotEmpty() }
    // A service is preselected only when the flag is true and the id is not blank after trimming.
    // The name may stay null.
    val preselected = if (applyFilter && sid != null) {
        ServiceItem(
            serviceId = sid,
            serviceName = sname
        )
    } else {
        null
    }
    return TrialOffersFiltersConfig(
        numberOfDays = numberOfDays,
        preselectedService = preselected
    )
}

fun Module.parseTrialOffersFiltersConfig(): TrialOffersFiltersConfig {
    val raw = filters ?: return TrialOffersFiltersConfig()
    // Any parse exception, such as malformed JSON, yields the default config instead of
    // propagating.
    return runCatching { parseFilters(raw) }.getOrElse { TrialOffersFiltersConfig() }
}
