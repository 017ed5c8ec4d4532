package lk

import org.json.JSONArray
import org.json.JSONObject

/** One of the member's profiles at the provider, as the OTP check lists them (UpdateProfileCoroutine logs in with one). */
data class ProfileDetail(
    val id: Long?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val studioId: Long?
) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): ProfileDetail = ProfileDetail(
            if (json.has("id")) json.optLong("id") else null,
            json.optString("firstName", "").ifEmpty { null },
            json.optString("lastName", "").ifEmpty { null },
            json.optString("email", "").ifEmpty { null },
            if (json.has("studioId")) json.optLong("studioId") else null
        )

        @JvmStatic
        fun fromJsonArray(array: JSONArray): List<ProfileDetail> =
            (0 until array.length()).mapNotNull { array.optJSONObject(it)?.let(::fromJson) }
    }
}
