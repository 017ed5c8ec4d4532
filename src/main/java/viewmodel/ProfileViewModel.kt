package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.albelix.bettergll.R
import items.ProfileItem
import items.ProfileItemType

/** Rows of the profile screen: accounts, locations, preferences and the app version (as the old drawer menu showed it). */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {
    private val items = MutableLiveData<List<ProfileItem>>()
    val profileList: LiveData<List<ProfileItem>> get() = items

    init {
        reload()
    }

    /** Builds the rows again; the version row reads the installed package's version name and code. */
    fun reload() {
        val context = getApplication<Application>()
        val version = try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            String.format(context.getString(R.string.app_version), info.versionName, info.versionCode)
        } catch (e: Exception) {
            context.getString(R.string.app_version)
        }
        items.value = listOf(
            ProfileItem(ProfileItemType.ACCOUNT, context.getString(R.string.accounts)),
            ProfileItem(ProfileItemType.LOCATIONS, context.getString(R.string.locations)),
            ProfileItem(ProfileItemType.PREFERENCES, context.getString(R.string.preferences)),
            ProfileItem(ProfileItemType.VERSION, version),
        )
    }
}
