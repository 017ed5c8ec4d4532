package com.albelix.v2.appointments.repository

import org.json.JSONObject

/** The appointment types (services) a service lookup answers, as their JSON objects. */
class AppointmentTypesResponse(json: JSONObject) {
    @JvmField
    val appointmentTypes: List<JSONObject> = json.optJSONArray("appointmentTypes")?.let { array ->
        (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    } ?: emptyList()
}
