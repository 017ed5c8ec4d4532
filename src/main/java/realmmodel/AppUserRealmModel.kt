package realmmodel

import io.realm.RealmObject

/** A member record as older app versions kept it in the realm database (see AppUserMigration). */
open class AppUserRealmModel : RealmObject() {
    var membershipId: String? = null
    var age: Int? = null
    var departmentId: String? = null
    var email: String? = null
    var end_date: String? = null
    var facility_id: String? = null
    var first_name: String? = null
    var gender: String? = null
    var gender_other: String? = null
    var language_preference: String? = null
    var last_name: String? = null
    var membershipDate: String? = null
    var mobile_no: String? = null
    var push_token: String? = null
    var start_date: String? = null
    var status: String? = null
    var sub_facility_id: String? = null
    var supervisor: String? = null
}
