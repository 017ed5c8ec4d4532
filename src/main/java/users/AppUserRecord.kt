package users

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import app.member.MemberProfile

/**
 * A row of app_user (MFADatabase): a stored member login, one per providerId (AppUserDao), with the
 * member's id (membershipId), names and email, credentials and tokens; a member record copied over
 * from the old local database (AppUserMigration) fills the columns it has and is kept under its
 * membershipId.
 */
data class AppUserRecord(
    val membershipId: String?,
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
    val supervisor: String? = null,
    val providerId: String = membershipId ?: "",
    val userName: String? = null,
    val password: String? = null,
    val token: String? = null,
    val providerType: String? = null,
    val accessToken: String? = null,
    val cardId: String? = null,
    val metaData: String? = null,
    val accountId: String? = null,
    val mfUserId: String? = null
) {
    /** The stored login as the app's screens use it. */
    fun toProfile(): MemberProfile = MemberProfile(providerId, membershipId, userName, password, token,
        providerType, accessToken, cardId, metaData, accountId, first_name, last_name, mfUserId, email)

    /** The values in the order of [COLUMNS]. */
    fun values(): List<Any?> = listOf(membershipId, age, departmentId, email, end_date, facility_id,
        first_name, gender, gender_other, language_preference, last_name, membershipDate, mobile_no,
        push_token, start_date, status, sub_facility_id, supervisor, providerId, userName, password,
        token, providerType, accessToken, cardId, metaData, accountId, mfUserId)

    companion object {
        /** The columns of app_user, in the order of the constructor's parameters. */
        @JvmField
        val COLUMNS = listOf("membershipId", "age", "departmentId", "email", "end_date", "facility_id",
            "first_name", "gender", "gender_other", "language_preference", "last_name", "membershipDate",
            "mobile_no", "push_token", "start_date", "status", "sub_facility_id", "supervisor",
            "providerId", "userName", "password", "token", "providerType", "accessToken", "cardId",
            "metaData", "accountId", "mfUserId")

        /** The row of a login; the member id is kept as membershipId. */
        @JvmStatic
        fun of(profile: MemberProfile) = AppUserRecord(membershipId = profile.memberId,
            email = profile.email, first_name = profile.firstName, last_name = profile.lastName,
            providerId = profile.providerId, userName = profile.userName, password = profile.password,
            token = profile.token, providerType = profile.providerType,
            accessToken = profile.accessToken, cardId = profile.cardId, metaData = profile.metaData,
            accountId = profile.accountId, mfUserId = profile.mfUserId)

        /** Reads the statement's current row (a SELECT * FROM app_user). */
        @JvmStatic
        fun read(stmt: SQLiteStatement): AppUserRecord {
            val v = COLUMNS.map { name ->
                val i = getColumnIndexOrThrow(stmt, name)
                when {
                    stmt.isNull(i) -> null
                    name == "age" -> stmt.getLong(i).toInt()
                    else -> stmt.getText(i)
                }
            }
            fun s(i: Int) = v[i] as String?
            return AppUserRecord(s(0), v[1] as Int?, s(2), s(3), s(4), s(5), s(6), s(7), s(8), s(9),
                s(10), s(11), s(12), s(13), s(14), s(15), s(16), s(17), s(18)!!, s(19), s(20), s(21),
                s(22), s(23), s(24), s(25), s(26), s(27))
        }
    }
}
