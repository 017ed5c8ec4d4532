package users

/**
 * A member record of the old local database as kept after the move to Room (copied over by
 * AppUserMigration); membershipId identifies it.
 */
data class AppUserRecord(
    val membershipId: String,
    val age: Int? = null,
    val departmentId: String? = null,
    val email: String? = null,
    val end_date: String? = null,
    val facility_id: String? = null,
    val first_name: String? = null,
    val gender: String? = null,
    val gender_other: String? = null,
    val language_preference: String? = null,
    val last_name: String? = null,
    val membershipDate: String? = null,
    val mobile_no: String? = null,
    val push_token: String? = null,
    val start_date: String? = null,
    val status: String? = null,
    val sub_facility_id: String? = null,
    val supervisor: String? = null
)
