package profile

import com.google.gson.Gson
import org.json.JSONArray

/** The login's profiles as JSON (NavigationCallback case 3 passes them to the profile selection route). */
object ProfileJson {
    @JvmStatic
    fun toJsonArray(profiles: List<*>): JSONArray = JSONArray(Gson().toJson(profiles))
}
